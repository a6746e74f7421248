/*
 * Response holder pairing a total, kept as a string, with BusinessOrder1 rows; both are read-only
 * here.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import java.util.List;

/**
 * @Function 出差列表
 * <p>
 */
public class BusinessOrderList{
    private String total;
    private List<BusinessOrder1> tripList;

    public String getTotal() {
        return total;
    }
    public List<BusinessOrder1> getTripList() {
        return tripList;
    }
}
