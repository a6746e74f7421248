/*
 * Write-only request body pairing an order number with a delivery address; only setters are
 * declared.
 */
package com.brisatix.app.shop.entity.persion.visa;

public class DeliveryRequest {
    private String deliveryUrl;// 配送地址
    private String orderId;// 订单号

    public void setDeliveryUrl(String deliveryUrl) {
        this.deliveryUrl = deliveryUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
