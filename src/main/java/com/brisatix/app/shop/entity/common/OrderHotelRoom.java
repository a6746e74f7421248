/*
 * Holds one booked room: its guest list, the earliest and latest arrival times as HH:mm strings,
 * and bed-type and other requests for the hotel. The earliest arrival time can only be read here,
 * while the latest has both a getter and a setter.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 一间房的入住人和到店要求
 */
public class OrderHotelRoom extends BaseBean {
    private List<OrderHotelRoomCustomer> orderHotelRoomCustomersList;
    private String earliestArrivalTime;//HH:mm
    private String latestArrivalTime;//HH:mm
    private String noteToHotelBed;//床型要求
    private String noteToHotels;//其他要求

    public List<OrderHotelRoomCustomer> getOrderHotelRoomCustomersList() {
        return orderHotelRoomCustomersList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list change this room's guests.
     */
    public void setOrderHotelRoomCustomersList(List<OrderHotelRoomCustomer> orderHotelRoomCustomersList) {
        this.orderHotelRoomCustomersList = orderHotelRoomCustomersList;
    }

    public String getEarliestArrivalTime() {
        return earliestArrivalTime;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getNoteToHotelBed() {
        return noteToHotelBed;
    }

    public void setNoteToHotelBed(String noteToHotelBed) {
        this.noteToHotelBed = noteToHotelBed;
    }

    public String getNoteToHotels() {
        return noteToHotels;
    }

    public void setNoteToHotels(String noteToHotels) {
        this.noteToHotels = noteToHotels;
    }
}
