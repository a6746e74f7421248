/*
 * Airport record holding a code, names in several languages, airportPy, type, city and country
 * codes. Most values are plain strings set through setters. isInter derives its result from
 * cityType. The Hong Kong/Macao and Taiwan flags are computed from a name string passed to their
 * setters, not stored directly. clone gives an independent copy because every field is an
 * immutable String or a boolean.
 */
package com.brisatix.app.shop.entity.air;

public class AirAirport implements Cloneable {// 机场信息

    private String airportCode;

    private String airportName;

    private String airportNameEn;

    private String airportNameJp;

    private String airportPy;

    private String airportType;
    private String cityType;

    private String cityCode;
    private String countryCode;
    private boolean isHKAndMacao;
    private boolean isTw;


    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }


    public String getAirportNameEn() {
        return airportNameEn;
    }


    public String getAirportNameJp() {
        return airportNameJp;
    }


    public String getAirportPy() {
        return airportPy;
    }


    public String getAirportType() {
        return airportType;
    }


    public String getCityCode() {
        return cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    /**
     * True only for cityType exactly "1"; null or any other string gives false.
     */
    public boolean isInter() {
        return "1".equals(cityType);
    }

    /**
     * Shallow Object.clone is enough here: no field holds a mutable object, so the copy shares
     * nothing that can change.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AirAirport o = null;
        o = (AirAirport) super.clone();
        return o;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }


    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setAirportNameEn(String airportNameEn) {
        this.airportNameEn = airportNameEn;
    }

    public void setAirportNameJp(String airportNameJp) {
        this.airportNameJp = airportNameJp;
    }


    public void setAirportPy(String airportPy) {
        this.airportPy = airportPy;
    }

    public void setAirportType(String airportType) {
        this.airportType = airportType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }


    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public boolean isHKAndMacao() {
        return isHKAndMacao;
    }

    /**
     * True when name is a substring of the fixed text "香港澳门": "香港" or "澳门" gives true, "北京" gives
     * false, an empty string gives true, and null throws NullPointerException.
     */
    public void setHKAndMacao(String name) {
        isHKAndMacao = "香港澳门".contains(name);
    }

    public boolean isTw() {
        return isTw;
    }

    /**
     * Same substring test against "台湾": "台湾" or "台" gives true, an empty string gives true, and
     * null throws NullPointerException.
     */
    public void setTw(String name) {
        isTw = "台湾".contains(name);
    }
}
