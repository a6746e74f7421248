/*
 * Three String fields exposed only through getters. nightNumCancel and customerRefund stay as
 * text, so callers parse them before doing arithmetic.
 */
package com.brisatix.app.shop.entity.hotel;

/**
 * 退订审批详情实体类
 */
public class HotelCheckOutBean {
    private String nightNumCancel;       //间夜数
    private String passengerName;        //出行人
    private String customerRefund;

    public String getNightNumCancel() {
        return nightNumCancel;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getCustomerRefund() {
        return customerRefund;
    }
}
