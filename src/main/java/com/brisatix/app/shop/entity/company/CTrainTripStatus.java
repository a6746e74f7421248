/*
 * Reports a train seat-hold result: a status string, a message, an alert object that reuses the
 * flight response's AlertMsg type, travel-order and order numbers as lists, and a remaining time.
 * Values are exposed through getters only.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;

import java.util.ArrayList;

/**
 * 火车票占座状态
 */
public class CTrainTripStatus extends BaseBean {
    private String status;//TrainEnum.TripStatus
    private String msg;
    private CFlightOrderVOResponse.AlertMsg alertMsg;
    private ArrayList<String> travelOrderNo;
    private ArrayList<String> orderNo;
    /**
     * Boxed, so callers must check for null before unboxing.
     */
    private Long remainingTime;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public CFlightOrderVOResponse.AlertMsg getAlertMsg() {
        return alertMsg;
    }

    public ArrayList<String> getTravelOrderNo() {
        return travelOrderNo;
    }

    public ArrayList<String> getOrderNo() {
        return orderNo;
    }

    public Long getRemainingTime() {
        return remainingTime;
    }
}
