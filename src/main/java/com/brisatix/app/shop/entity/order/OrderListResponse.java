/*
 * Wraps the list of orders returned for a query; the list is held and returned by reference.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class OrderListResponse {
    private List<Order> orderInfos;

    public List<Order> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<Order> orderInfos) {
        this.orderInfos = orderInfos;
    }
}
