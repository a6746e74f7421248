/*
 * A read-only row holding order number, product name, total amount, status and creation time as
 * strings. It has getters but no setters or constructor, so nothing in the class itself assigns
 * the fields.
 */
package com.brisatix.app.shop.entity.persion;

/**
 * 个人订单列表的一行
 */
public class POrderList {
    private String orderNo;
    private String productName;
    private String orderTotalAmount;
    private String orderStatus;//POrderStatusListEnum
    private String createDate;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getCreateDate() {
        return createDate;
    }
}
