/*
 * Bundles the details of one special hotel offer, read only through getters: usable-date entries,
 * a room list and a base hotel record. No field is assigned by this class.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.entity.persion.hotel.HotelUsableDateInfo;
import com.brisatix.app.shop.entity.persion.hotel.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class SpecialHotelDetailResponse {
    /**
     * Declared as ArrayList while roomInfoList is a List, so the getter's return types differ.
     */
    private ArrayList<HotelUsableDateInfo> hotelUsableDateInfos;
    private List<RoomInfo> roomInfoList;
    private HotelNew specialHotelBaseResponse;

    public ArrayList<HotelUsableDateInfo> getHotelUsableDateInfos() {
        return hotelUsableDateInfos;
    }

    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public HotelNew getSpecialHotelBaseResponse() {
        return specialHotelBaseResponse;
    }
}
