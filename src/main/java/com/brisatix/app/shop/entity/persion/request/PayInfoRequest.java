/*
 * Gathers payment request data: corp, order, order type and source, a list of order numbers, a
 * price, a settlement type and a settlement mode, each with a plain getter and setter. Unlike
 * CheckoutCounterRequest, which shares its first fields, this class is not Serializable. No field
 * is validated or derived from another.
 */
package com.brisatix.app.shop.entity.persion.request;

import java.util.List;

public class PayInfoRequest {
    private String corp;
    private String order;
    private String orderType;
    private String orderSource;
    /**
     * The list is stored by reference and may be null, empty or hold duplicates, and none of this
     * is checked here.
     */
    private List<String> orderNos;
    /**
     * Boxed, so an unset price is null, and unboxing it into an int throws NullPointerException.
     */
    private Integer price;
    private String settlementType;
    /**
     * This is a primitive int, so an unset mode reads as 0 rather than null.
     */
    private int settlementMode; //支付方式

    public String getCorp() {
        return corp;
    }

    public void setCorp(String corp) {
        this.corp = corp;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public List<String> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public int getSettlementMode() {
        return settlementMode;
    }

    public void setSettlementMode(int settlementMode) {
        this.settlementMode = settlementMode;
    }
}
