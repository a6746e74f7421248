/*
 * Holds three HotelCity lists, one per getter. hotCities and hotcities are separate fields that
 * differ only in case, so filling one leaves the other untouched.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.hotel.HotelCity;

import java.util.List;

public class GeneralHotelCityResponse {

    private List<HotelCity> cities;
    private List<HotelCity> hotCities;
    private List<HotelCity> hotcities;

    public List<HotelCity> getCities() {
        return cities;
    }

    public List<HotelCity> getHotCities() {
        return hotCities;
    }

    public List<HotelCity> getHotcities() {
        return hotcities;
    }
}
