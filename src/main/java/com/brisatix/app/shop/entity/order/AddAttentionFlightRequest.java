/*
 * Builds a request naming one flight to follow through write-only String setters: route endpoints,
 * flight number, order id, and takeoff and arrival times.
 */
package com.brisatix.app.shop.entity.order;

/**
 * 创建常飞航班
 */
public class AddAttentionFlightRequest {

    private String arr;
    /**
     * The times are kept as raw text, and no format is checked or converted here.
     */
    private String arriveTime;
    private String dep;
    private String flightNo;
    private String orderId;
    private String takeoffTime;

    public void setArr(String arr) {
        this.arr = arr;
    }
    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }
    public void setDep(String dep) {
        this.dep = dep;
    }
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }
}
