/*
 * Holds one recommended hotel entry: hotel and external ids, an activity name and picture, the
 * city and its id, a price, a corp code, a special-price flag and a region type. Every field is a
 * string, including the price, so the price must be parsed before any arithmetic, and flags are
 * compared as text. Unlike HotelCity, it does not extend BaseBean.
 */
package com.brisatix.app.shop.entity.hotel;

public class HotelRecommndBean {
    private String hotelId;
    private String elongId;
    private String activitiesName;
    private String activitiesPic;
    private String hotelCity;
    private String hotelCityId;
    /**
     * Kept as text, so sorting entries by this field compares characters, and "90" then sorts
     * after "100".
     */
    private String hotelPrice;
    private String corpCode;
    /**
     * Any value other than "1", null included, falls outside the special-price case.
     */
    private String isSp; //1特价
    /**
     * Stays null until set and is not checked against any list of allowed values.
     */
    private String regionType;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getElongId() {
        return elongId;
    }

    public void setElongId(String elongId) {
        this.elongId = elongId;
    }

    public String getActivitiesName() {
        return activitiesName;
    }

    public void setActivitiesName(String activitiesName) {
        this.activitiesName = activitiesName;
    }

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public void setActivitiesPic(String activitiesPic) {
        this.activitiesPic = activitiesPic;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public String getHotelCityId() {
        return hotelCityId;
    }

    public void setHotelCityId(String hotelCityId) {
        this.hotelCityId = hotelCityId;
    }

    public String getHotelPrice() {
        return hotelPrice;
    }

    public void setHotelPrice(String hotelPrice) {
        this.hotelPrice = hotelPrice;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getIsSp() {
        return isSp;
    }

    public void setIsSp(String isSp) {
        this.isSp = isSp;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }
}
