/*
 * Wraps a hotel search answer as a count and a list of HotelNew entries; count is primitive and
 * reads 0 when absent.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class HotelQueryRequest {
    private int count;
    private List<HotelNew> result;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<HotelNew> getResult() {
        return result;
    }

    public void setResult(List<HotelNew> result) {
        this.result = result;
    }
}
