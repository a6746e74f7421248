/*
 * Wraps one untyped payload with an OrderDetailsType tag, an optional extra object and two boolean
 * display flags. Callers can carry differently typed order-detail items in one kind of container
 * and choose how to cast object by the tag.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.shop.constant.OrderDetailsType;

public class OrderDetialsDataBean {

    private OrderDetailsType orderDetailsType;
    /**
     * Primitive flags, so isInter and isShowHead start false unless their setters are called.
     */
    private boolean isInter;
    private Object object;
    private Object extra;


    public OrderDetialsDataBean(OrderDetailsType orderDetailsType, Object object) {
        this.orderDetailsType = orderDetailsType;
        this.object = object;
    }

    /**
     * extra is the second argument and the payload the third, so swapping them type-checks
     * silently; the two-argument constructor leaves extra null.
     */
    public OrderDetialsDataBean(OrderDetailsType orderDetailsType,Object extra,Object object) {
        this.orderDetailsType = orderDetailsType;
        this.extra=extra;
        this.object = object;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public OrderDetailsType getOrderDetailsType() {
        return orderDetailsType;
    }

    public void setOrderDetailsType(OrderDetailsType orderDetailsType) {
        this.orderDetailsType = orderDetailsType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        isInter = inter;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public boolean isShowHead() {
        return isShowHead;
    }

    private boolean isShowHead;
}
