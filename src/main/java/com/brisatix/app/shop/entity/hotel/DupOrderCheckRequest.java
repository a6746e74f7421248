/*
 * Request body that carries an order type, a list of ids and a list of trip relations. It has
 * setters and no getters, so callers fill it in and no method of the class reads the fields back.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;

import java.util.List;

public class DupOrderCheckRequest {

    private String orderType;
    private List<String> parIds;
    private List<BusinessTripRelTrip> params;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setParIds(List<String> parIds) {
        this.parIds = parIds;
    }

    public void setParams(List<BusinessTripRelTrip> params) {
        this.params = params;
    }
}
