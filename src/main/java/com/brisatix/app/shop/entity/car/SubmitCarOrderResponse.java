/*
 * Result of a car order submission: payment time left, one order id, a list of order numbers, and
 * an alert typed as the flight response's nested AlertMsg, so car and flight flows share one alert
 * shape.
 */
package com.brisatix.app.shop.entity.car;

import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;

import java.util.ArrayList;

public class SubmitCarOrderResponse {
    /**
     * 剩余支付时间
     */
    private Long remainingTime;
    private String orderId;
    public Long getRemainingTime() {
        return remainingTime;
    }
    /**
     * Kept as a list beside the single orderId, and the getter returns the stored list itself.
     */
    private ArrayList<String> orderNo;

    public void setRemainingTime(Long remainingTime) {

        this.remainingTime = remainingTime;
    }

    public ArrayList<String> getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(ArrayList<String> orderNo) {
        this.orderNo = orderNo;
    }

    public CFlightOrderVOResponse.AlertMsg getAlertMsg() {
        return alertMsg;
    }

    private CFlightOrderVOResponse.AlertMsg alertMsg;

    public String getOrderId() {
        return orderId;
    }
}
