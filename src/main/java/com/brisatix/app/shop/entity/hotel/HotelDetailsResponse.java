/*
 * Pairs one hotel's detail record with the list of its rooms; getters and setters only, with no
 * checks that the two belong together.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class HotelDetailsResponse {
    private HotelNew hotelDetailInfo;
    /**
     * Stays null until setHotelRoomInfoList is called, so readers should expect null as well as
     * empty.
     */
    private List<HotelRoomNew> hotelRoomInfoList;

    public HotelNew getHotelDetailInfo() {
        return hotelDetailInfo;
    }

    public void setHotelDetailInfo(HotelNew hotelDetailInfo) {
        this.hotelDetailInfo = hotelDetailInfo;
    }

    public List<HotelRoomNew> getHotelRoomInfoList() {
        return hotelRoomInfoList;
    }

    public void setHotelRoomInfoList(List<HotelRoomNew> hotelRoomInfoList) {
        this.hotelRoomInfoList = hotelRoomInfoList;
    }
}
