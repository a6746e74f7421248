/*
 * Holds a page of special tour products with a count, each field having a getter and setter.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.persion.tour.SpecialTourProduct;

import java.util.List;

public class SpecialTourProductListResponse {
    /**
     * A boxed Integer, so an unset count is null rather than zero, and it is not tied to
     * responses.size().
     */
    private Integer count;
    private List<SpecialTourProduct> responses;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<SpecialTourProduct> getResponses() {
        return responses;
    }

    public void setResponses(List<SpecialTourProduct> responses) {
        this.responses = responses;
    }
}
