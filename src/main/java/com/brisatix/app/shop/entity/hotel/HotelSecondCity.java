/*
 * Names a city by id and name together with a district id, all strings with unchecked setters.
 */
package com.brisatix.app.shop.entity.hotel;

public class HotelSecondCity {
    private String cityId;
    private String cityName;
    /**
     * Null when no district has been set, and then only the city id and name are available.
     */
    private String distId; //行政区id

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }
}
