/*
 * Describes one city for hotel search, with its code, Chinese and English names, country code and
 * name, an external id and a region type. All of these are strings, and the setters store them
 * unchecked.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

public class HotelCity extends BaseBean {
    private String cityCode;
    private String cnName;
    private String countryCode;
    private String countryName;
    /**
     * Held as a string, unlike HotelBrand's int id, so comparing ids across the two classes needs
     * a conversion.
     */
    private String elongId;
    private String enName;
    /**
     * A check must compare against the strings "1" or "2", not numbers, and null means the type
     * was never set.
     */
    private String regionType; //1国内 2国际

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getElongId() {
        return elongId;
    }

    public void setElongId(String elongId) {
        this.elongId = elongId;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }
}
