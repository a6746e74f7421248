/*
 * Holds a count and a list of visa products, readable only through getters.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.persion.visa.Visa;

import java.util.List;

public class VisaProductResponse {
    /**
     * A primitive int, so an absent count reads as 0 rather than null, unlike the Integer counts
     * in other responses.
     */
    private int count;
    private List<Visa> responses;

    public int getCount() {
        return count;
    }

    public List<Visa> getResponses() {
        return responses;
    }
}
