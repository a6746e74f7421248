/*
 * Returns the identifiers and status of a newly created tour order as three getter-only strings.
 */
package com.brisatix.app.shop.entity.persion.response;

/**
 * Desc  订单响应参数
 */

public class TourOrderCreateResponse {

    private String orderId;//	订单ID
    private String orderNo;//	订单号
    /**
     * The status is a free-form string, so no set of allowed values is enforced here.
     */
    private String orderStatus;//	订单状态

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
