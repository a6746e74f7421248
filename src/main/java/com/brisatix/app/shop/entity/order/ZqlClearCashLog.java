/*
 * One settlement record: creation time, order type, order status and settlement channel as
 * numbers, plus the total amount as text. Primitive fields default to 0 when they are never set,
 * so a missing type, status or channel cannot be told apart from a real 0.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;

public class ZqlClearCashLog extends BaseBean {
    private long createTime;
    private int orderType;
    private int orderStatus;
    private int channel; //结算方式
    /**
     * Unlike the numeric codes, the total is a string and is not parsed here.
     */
    private String totalAmount;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
