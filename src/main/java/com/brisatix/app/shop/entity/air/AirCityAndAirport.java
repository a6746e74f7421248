/*
 * One row of a city/airport list. It is either a data row with codes, names, country, continent
 * and an AirAirport list, or a group-header row that uses only title. String flags such as hotCity
 * and cityType are exposed as booleans that are true only for "1". clone copies the airport list
 * so the copy's list can change independently.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class AirCityAndAirport implements Cloneable {// 机场和城市数据对象

    private String cityCode;

    private String cityPy;

    private String cnName;

    private String countryName;

    private String enName;

    private String jpName;

    private String title;//分组标题

    private int type = 0;//是否为标题：0一般数据，1分组标题

    private String cityType;

    private String hotCity;

    private String continent;

    private boolean isAirport;

    private boolean isHKAndMacao;// 香港和澳门

    private boolean isTw;//台湾

    private List<AirAirport> airportList;

    public String getContinent() {
        return continent;
    }

    /**
     * Never returns the raw value when Validator.isNotEmpty rejects it; returns "" instead, so
     * callers can display or concatenate the result directly.
     */
    public String getCountryName() {
        return Validator.isNotEmpty(countryName) ? countryName : "";
    }

    public void setAirportList(List<AirAirport> airportList) {
        this.airportList = airportList;
    }

    public List<AirAirport> getAirportList() {
        return airportList;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityPy() {
        return cityPy;
    }

    public String getCnName() {
        return cnName;
    }


    public String getEnName() {
        return enName;
    }

    /**
     * Only the exact string "1" marks a hot city; null, "0" or anything else gives false.
     */
    public boolean isHotCity() {
        return "1".equals(hotCity);
    }

    public String getJpName() {
        return jpName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityPy(String cityPy) {
        this.cityPy = cityPy;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }


    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AirCityAndAirport o = null;
        o = (AirCityAndAirport) super.clone();
        if (ListUtil.isNotEmpty(o.getAirportList()))
            o.setAirportList(new ArrayList<>(o.getAirportList()));
        return o;
    }

    /**
     * Same rule as AirAirport.isInter: true only when cityType is exactly "1".
     */
    public boolean isInter() {
        return "1".equals(cityType);
    }

    public boolean isAirport() {
        return isAirport;
    }

    public void setAirport(boolean airport) {
        isAirport = airport;
    }

    public boolean isHKAndMacao() {
        return isHKAndMacao;
    }

    public void setHKAndMacao(boolean HKAndMacao) {
        isHKAndMacao = HKAndMacao;
    }

    public boolean isTw() {
        return isTw;
    }

    public void setTw(boolean tw) {
        isTw = tw;
    }

}
