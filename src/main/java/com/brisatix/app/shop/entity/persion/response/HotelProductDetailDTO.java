/*
 * Holds the hotel part of an order as strings: order number, hotel name, room type, room count,
 * night count, and check-in and check-out times. Each field has a plain getter and setter, and the
 * class is Serializable. No value is parsed, checked or computed here.
 */
package com.brisatix.app.shop.entity.persion.response;

import java.io.Serializable;

public class HotelProductDetailDTO implements Serializable {
    private String orderNo;
    private String hotelName;
    private String roomType;
    /**
     * The room count is text, so callers must parse it and deal with empty or non-numeric values
     * themselves.
     */
    private String roomCount;
    /**
     * The night count is set directly; nothing here derives it from the check-in and check-out
     * times.
     */
    private String nightNum;
    /**
     * Check-in and check-out are free-text strings with no format or ordering enforced.
     */
    private String checkInTime;
    private String checkOutTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getNightNum() {
        return nightNum;
    }

    public void setNightNum(String nightNum) {
        this.nightNum = nightNum;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }
}
