/*
 * Holds display details for one hotel order: order number, hotel and rate plan names, room and
 * night counts, check-in and check-out times, and guest name. Every field is a String, the counts
 * included, so a caller must parse roomCount and nightNum before any arithmetic.
 */
package com.brisatix.app.shop.entity.persion.response;

public class hotelCounterDetailDTO {
    private String orderNo;
    private String hotelName;
    private String ratePlanName;
    /**
     * Stored as text; a non-numeric value is accepted without complaint.
     */
    private String roomCount;
    private String nightNum;
    /**
     * Check-in and check-out are separate strings, with no ordering check between them.
     */
    private String checkInTime;
    private String checkOutTime;
    private String checkInPeopleName;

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

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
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

    public String getCheckInPeopleName() {
        return checkInPeopleName;
    }

    public void setCheckInPeopleName(String checkInPeopleName) {
        this.checkInPeopleName = checkInPeopleName;
    }
}
