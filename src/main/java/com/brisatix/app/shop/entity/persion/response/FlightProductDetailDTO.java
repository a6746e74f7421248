/*
 * Holds an order number and a list of SegmentsDTO entries, both with getters and setters. The
 * class is Serializable and stores the list reference as given.
 */
package com.brisatix.app.shop.entity.persion.response;

import java.io.Serializable;
import java.util.List;

public class FlightProductDetailDTO implements Serializable {
    private String orderNo;
    private List<SegmentsDTO> segments;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<SegmentsDTO> getSegments() {
        return segments;
    }

    public void setSegments(List<SegmentsDTO> segments) {
        this.segments = segments;
    }
}
