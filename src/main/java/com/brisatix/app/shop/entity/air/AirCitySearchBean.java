/*
 * One row of a flight city or airport search: names, code, country, and two string flags for
 * city-versus-airport and domestic-versus-international. A city row can hold its airports as a
 * nested list of the same type.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 机票城市/机场搜索结果
 */
public class AirCitySearchBean extends BaseBean {
    private String cityName;
    private String cityCode;
    private String countryName;
    private String airportName;
    private String dataType;//0城市 1机场
    private String cityType;//0国内 1国际
    private List<AirCitySearchBean> airportList;//城市下的机场

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public List<AirCitySearchBean> getAirportList() {
        return airportList;
    }

    public boolean isCity() {
        // Only the exact string "0" counts as a city; null or any other value reads as not a city.
        return "0".equals(dataType);
    }

    public boolean isInter() {
        // Only "1" means international, so a null cityType reads as domestic.
        return "1".equals(cityType);
    }
}
