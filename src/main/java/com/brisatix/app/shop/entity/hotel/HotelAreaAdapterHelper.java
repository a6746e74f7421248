/*
 * Groups a list of HotelArea entries under one category name; both fields start null and nothing
 * here checks them.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class HotelAreaAdapterHelper {
    private String name; //区域分类名称
    /**
     * May be null or empty, so callers must check before iterating over it.
     */
    private List<HotelArea> hotelAreas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HotelArea> getHotelAreas() {
        return hotelAreas;
    }

    public void setHotelAreas(List<HotelArea> hotelAreas) {
        this.hotelAreas = hotelAreas;
    }
}
