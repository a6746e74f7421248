/*
 * Collects the product parameters of a hotel booking: hotel, city, country, rate plan, room type,
 * and the stay dates as yyyy-MM-dd strings. Only the two dates can be read back; the other fields
 * have setters alone.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 酒店预订的产品参数
 */
public class HotelProductParameters extends BaseBean {
    private String hotelId;
    private String cityId;
    private String country;
    /**
     * Boxed Integer, so the rate plan id is null until set, while the other ids are strings.
     */
    private Integer ratePlanId;
    private String roomTypeId;
    private String arrivalDate;//yyyy-MM-dd
    private String departureDate;//yyyy-MM-dd

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRatePlanId(Integer ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }
}
