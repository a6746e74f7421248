/*
 * Describes one room type in a hotel's room list: its external id, name, bed type, small and large
 * cover images, a sold-out flag and its rate plans, each a HotelProductInfo.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class HotelRoomNew {
    private String roomElongId;
    private String roomTypeName;
    private String bedType;
    private String cover;
    private String coverBig;
    /**
     * Compared as a string, so null or any value other than "1" does not mark the room as sold
     * out.
     */
    private String canSale; //1售罄
    /**
     * Null until set and may also be empty, so callers should check both cases before showing
     * plans.
     */
    private List<HotelProductInfo> ratePlanInfoList;

    public String getRoomElongId() {
        return roomElongId;
    }

    public void setRoomElongId(String roomElongId) {
        this.roomElongId = roomElongId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

    public String getCanSale() {
        return canSale;
    }

    public void setCanSale(String canSale) {
        this.canSale = canSale;
    }

    public List<HotelProductInfo> getRatePlanInfoList() {
        return ratePlanInfoList;
    }

    public void setRatePlanInfoList(List<HotelProductInfo> ratePlanInfoList) {
        this.ratePlanInfoList = ratePlanInfoList;
    }
}
