/*
 * Holds one leg of a multi-leg flight query: departure airport name and code, arrival airport name
 * and code, and a travel date kept as a yyyy-MM-dd string. The two constructors fill different
 * subsets of these fields, and the setters fill in the rest afterwards.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 多程查询的一段航程
 */
public class AirQueryMenuBean extends BaseBean {
    private String startAirportCode;
    private String startAirport;
    private String endAirport;
    private String endAirportCode;
    private String date;//yyyy-MM-dd

    /**
     * Builds a leg with both ends known but no date, so date stays null until setDate is called.
     */
    public AirQueryMenuBean(String startAirportCode, String startAirport, String endAirport, String endAirportCode) {
        this.startAirportCode = startAirportCode;
        this.startAirport = startAirport;
        this.endAirport = endAirport;
        this.endAirportCode = endAirportCode;
    }

    /**
     * Builds a leg from its departure end and date only, so both arrival fields stay null until
     * their setters run.
     */
    public AirQueryMenuBean(String startAirportCode, String startAirport, String date) {
        this.startAirportCode = startAirportCode;
        this.startAirport = startAirport;
        this.date = date;
    }

    public String getStartAirportCode() {
        return startAirportCode;
    }

    public void setStartAirportCode(String startAirportCode) {
        this.startAirportCode = startAirportCode;
    }

    public String getStartAirport() {
        return startAirport;
    }

    public void setStartAirport(String startAirport) {
        this.startAirport = startAirport;
    }

    public String getEndAirport() {
        return endAirport;
    }

    public void setEndAirport(String endAirport) {
        this.endAirport = endAirport;
    }

    public String getEndAirportCode() {
        return endAirportCode;
    }

    public void setEndAirportCode(String endAirportCode) {
        this.endAirportCode = endAirportCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
