/*
 * Serializable holder for one flight segment: carrier name, flight number, origin and destination
 * cities, departure and arrival times, and a description of the airport at each end. Every field
 * is a String passed straight through its getter and setter with no parsing or validation, so
 * times keep whatever format the caller supplies.
 */
package com.brisatix.app.shop.entity.persion.response;

import java.io.Serializable;

public class SegmentsDTO implements Serializable {
    private String airCodeName; //航司
    private String flightNo;
    private String fromCity;
    private String toCity;
    /**
     * Raw text; nothing here compares it with arrTime or checks its format.
     */
    private String depTime;
    private String arrTime;
    /**
     * Describes the airport itself, kept apart from fromCity, which holds the city.
     */
    private String depAirportDescribe;
    private String arrAirportDescribe;

    public String getAirCodeName() {
        return airCodeName;
    }

    public void setAirCodeName(String airCodeName) {
        this.airCodeName = airCodeName;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getDepAirportDescribe() {
        return depAirportDescribe;
    }

    public void setDepAirportDescribe(String depAirportDescribe) {
        this.depAirportDescribe = depAirportDescribe;
    }

    public String getArrAirportDescribe() {
        return arrAirportDescribe;
    }

    public void setArrAirportDescribe(String arrAirportDescribe) {
        this.arrAirportDescribe = arrAirportDescribe;
    }
}
