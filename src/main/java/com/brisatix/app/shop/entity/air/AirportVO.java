/*
 * Holds a selected airport or city: its display name, code, pinyin, departure date and flags for
 * international, Hong Kong/Macao and Taiwan. It is filled through the constructors and setters, or
 * from a city search result through setData.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 选中的机场(城市)
 */
public class AirportVO extends BaseBean {
    private String airportName;
    private String airportCode;
    private String airportPy;
    private String date;//出发日期 yyyy-MM-dd
    private boolean isInter;
    private boolean isHKAndMacao;// 香港和澳门
    private boolean isTw;//台湾

    public AirportVO() {
    }

    public AirportVO(String airportName, String airportCode) {
        this.airportName = airportName;
        this.airportCode = airportCode;
    }

    /**
     * 由搜索结果取值：城市取城市名和城市三字码，机场取机场名
     */
    public void setData(AirCitySearchBean bean) {
        // A city result takes the city name and an airport result takes its airport name, but the
        // code comes from getCityCode in both cases, so an airport carries its city's code.
        this.airportName = bean.isCity() ? bean.getCityName() : bean.getAirportName();
        this.airportCode = bean.getCityCode();
        // Only name, code and the international flag are replaced here; date, pinyin and the Hong
        // Kong/Macao and Taiwan flags keep their earlier values.
        this.isInter = bean.isInter();
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportPy(String airportPy) {
        this.airportPy = airportPy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        isInter = inter;
    }

    public void setHKAndMacao(boolean HKAndMacao) {
        isHKAndMacao = HKAndMacao;
    }

    public void setTw(boolean tw) {
        isTw = tw;
    }
}
