/*
 * Holds a city for a list sorted by pinyin: ids, code, Chinese and English names, parent city,
 * uppercase spelling, coordinates and a domestic/international marker. getText and setText work on
 * the same name field, so code written for the base text type reads and writes the city name.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.shop.entity.BaseTextBean;

/**
 * 按拼音排序的城市
 */
public class CitySortModel extends BaseTextBean {
    private String cityId;
    private String code;
    private String name;
    private String enname;
    private String city;
    private String spell;//拼音，大写
    private double latitue;
    private double longitude;
    private String tripExtra;//0国内 1国际

    @Override
    public String getText() {
        return name;
    }

    @Override
    public void setText(String text) {
        this.name = text;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * enname has a getter but no setter, so it cannot be changed through this class.
     */
    public String getEnname() {
        return enname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public double getLatitue() {
        return latitue;
    }

    public void setLatitue(double latitue) {
        this.latitue = latitue;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTripExtra() {
        return tripExtra;
    }

    public void setTripExtra(String tripExtra) {
        this.tripExtra = tripExtra;
    }
}
