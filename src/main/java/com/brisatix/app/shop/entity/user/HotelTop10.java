/*
 * One city and its count, as strings, for hotel ranking charts; the constructor replaces the
 * empty-string defaults with whatever is passed, including null.
 */
package com.brisatix.app.shop.entity.user;

public class HotelTop10 {

    private String cityName = "";
    private String totalCount = "";

    public HotelTop10(String cityName,String totalCount){
        this.cityName = cityName;
        this.totalCount = totalCount;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
