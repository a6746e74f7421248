/*
 * Describes one flight segment of an order for a related-order lookup: the order and passenger ids
 * plus the take-off and arrival airport, city and time. Every field is a string except the Integer
 * id, and no accessor validates or converts anything.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;

public class QueryRelationOrderRequest extends BaseBean {
    /**
     * Boxed Integer, so an id that was never set stays null rather than 0.
     */
    private Integer id;
    private String orderNo;
    /**
     * Passenger id is a string although id above is numeric; this class does not relate the two.
     */
    private String psgId;
    /**
     * Airport and city are kept apart at each end, so either can be set without the other.
     */
    private String takeoffAirport;
    private String takeoffCity;
    /**
     * Times are stored as text and not parsed here, unlike Order, which turns its times into
     * numbers through DateUtil.
     */
    private String takeoffTime;
    private String arrivalAirport;
    private String arrivalCity;
    private String arrivalTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPsgId() {
        return psgId;
    }

    public void setPsgId(String psgId) {
        this.psgId = psgId;
    }

    public String getTakeoffAirport() {
        return takeoffAirport;
    }

    public void setTakeoffAirport(String takeoffAirport) {
        this.takeoffAirport = takeoffAirport;
    }

    public String getTakeoffCity() {
        return takeoffCity;
    }

    public void setTakeoffCity(String takeoffCity) {
        this.takeoffCity = takeoffCity;
    }

    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getArrivalAirport() {
        return arrivalAirport;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
}
