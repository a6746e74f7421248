/*
 * Carries the details of one hotel order as text fields: order number and status, total amount,
 * hotel and room data, stay dates and nights, room count, guest and contact, note, latest arrival
 * time, creation time and the guarantee flag. Every field is a String with a plain getter and
 * setter, so no amount, count or date is parsed, checked or derived here. The class is
 * Serializable, so any field type added later must also be serializable for instances to
 * serialize.
 */
package com.brisatix.app.shop.entity.persion;

import java.io.Serializable;

public class POrderHotelDetail implements Serializable {
    private String orderNo;
    private String orderHotelStatus;
    /**
     * The amount is text, so callers that need arithmetic must parse it themselves and handle
     * null, empty or non-numeric values.
     */
    private String orderTotalAmount;
    private String hotelName;
    private String hotelAddress;
    private String hotelPhone;
    private String roomName;
    private String roomBedType;
    private String productBreakfast;
    /**
     * Arrival and departure dates are separate strings. Nothing here checks that departure comes
     * after arrival or that the night count matches the gap between them.
     */
    private String arrivalDate;
    private String departureDate;
    /**
     * The night count is set on its own rather than computed from the two dates, so the caller
     * must keep it in step with them.
     */
    private String nightDay;
    /**
     * The room count is text, so zero, negative or non-numeric values pass through unchanged.
     */
    private String numberOfRooms;
    private String customerName;
    private String contactName;
    private String contactPhone;
    private String noteToHotel;
    /**
     * The latest arrival time is free text with no time format enforced.
     */
    private String latestArrlivalTime;
    /**
     * The creation time is stored as given, with no parsing or format check.
     */
    private String createDate;
    /**
     * This is compared as text, so a check for this flag must match the string "1", not the number
     * 1.
     */
    private String isGuarantee; //1担保

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderHotelStatus() {
        return orderHotelStatus;
    }

    public void setOrderHotelStatus(String orderHotelStatus) {
        this.orderHotelStatus = orderHotelStatus;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public void setHotelPhone(String hotelPhone) {
        this.hotelPhone = hotelPhone;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomBedType() {
        return roomBedType;
    }

    public void setRoomBedType(String roomBedType) {
        this.roomBedType = roomBedType;
    }

    public String getProductBreakfast() {
        return productBreakfast;
    }

    public void setProductBreakfast(String productBreakfast) {
        this.productBreakfast = productBreakfast;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getNightDay() {
        return nightDay;
    }

    public void setNightDay(String nightDay) {
        this.nightDay = nightDay;
    }

    public String getNumberOfRooms() {
        return numberOfRooms;
    }

    public void setNumberOfRooms(String numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getNoteToHotel() {
        return noteToHotel;
    }

    public void setNoteToHotel(String noteToHotel) {
        this.noteToHotel = noteToHotel;
    }

    public String getLatestArrlivalTime() {
        return latestArrlivalTime;
    }

    public void setLatestArrlivalTime(String latestArrlivalTime) {
        this.latestArrlivalTime = latestArrlivalTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(String isGuarantee) {
        this.isGuarantee = isGuarantee;
    }
}
