/*
 * Wraps a list of HotelNew items under result; the list is held by reference and stays null until
 * setResult is called.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.hotel.HotelNew;

import java.util.List;

public class SpecialHotelListResponse {
    private List<HotelNew> result;

    public List<HotelNew> getResult() {
        return result;
    }

    public void setResult(List<HotelNew> result) {
        this.result = result;
    }
}
