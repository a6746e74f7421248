/*
 * Holds an order number paired with a status name, both plain Strings that start null and change
 * only through their setters.
 */
package com.brisatix.app.shop.entity.persion.response;

public class OrderErrorStatuses {
    private String orderNo;
    private String statusName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
