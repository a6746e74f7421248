/*
 * Request values for a query keyed by departure and arrival airport codes, a date and a flight
 * number, with a cabin list and a String marker named isChina. Each field has a plain getter and
 * setter, and nothing is validated or derived.
 */
package com.brisatix.app.shop.entity.air;

import java.util.List;

public class RequestQueryHappiness {
    /**
     * 到达三字码
     */
    private String arrAirCode;
    /**
     * 出发三字码
     */
    private String depAirCode;

    /**
     * Elements carry a cabin code, sub-cabin code, carrier and luggage text; the caller's list
     * reference is stored as given.
     */
    private List<VariFlightCabin> cabinList;
    private String date;
    private String fnum;
    /**
     * A String, not a boolean; this class enforces no format on it.
     */
    private String isChina;


    public List<VariFlightCabin> getCabinList() {
        return cabinList;
    }

    public String getDate() {
        return date;
    }

    public String getFnum() {
        return fnum;
    }

    public String getIsChina() {
        return isChina;
    }

    public void setCabinList(List<VariFlightCabin> cabinList) {
        this.cabinList = cabinList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setIsChina(String isChina) {
        this.isChina = isChina;
    }

    public String getArrAirCode() {
        return arrAirCode;
    }

    public void setArrAirCode(String arrAirCode) {
        this.arrAirCode = arrAirCode;
    }

    public String getDepAirCode() {
        return depAirCode;
    }

    public void setDepAirCode(String depAirCode) {
        this.depAirCode = depAirCode;
    }
}
