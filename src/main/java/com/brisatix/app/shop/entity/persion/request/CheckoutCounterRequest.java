/*
 * Bundles a corp value, an order value, an order type and a list of order numbers, each with a
 * getter and setter, and is Serializable. The single order string and the orderNos list are
 * separate fields. Nothing here keeps them consistent, and the list is stored by reference, so it
 * may be null, empty or hold duplicates.
 */
package com.brisatix.app.shop.entity.persion.request;

import java.io.Serializable;
import java.util.List;

public class CheckoutCounterRequest implements Serializable {
    private String corp;
    private String order;
    private String orderType;
    private List<String> orderNos;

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

    public List<String> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }
}
