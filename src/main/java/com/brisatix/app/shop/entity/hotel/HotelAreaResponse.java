/*
 * Holds the area filter data for one city: commercial areas, districts and landmarks as flat
 * lists, and metro lines and transport hubs as lists of name-to-areas maps. It also holds a brand
 * map, a per-person price limit list, title entries, the current title, a city level and a layout
 * type. travelPolicyLimits, geoTitleInfoList and cityLevel have getters but no setters.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;
import java.util.Map;

public class HotelAreaResponse {
    private List<HotelArea> commerical;
    private List<HotelArea> district;
    private List<HotelArea> landmark;
    /**
     * Each element is a map from a group name to its areas, so one list entry can hold several
     * named groups.
     */
    private List<Map<String, List<HotelArea>>> subTrain; //地铁
    private List<Map<String, List<HotelArea>>> trafficCenter; //交通枢纽
    /**
     * A single int limit, separate from the per-person travelPolicyLimits list.
     */
    private int travelpolicyLimit;
    /**
     * GeoOptionInfo.setData parses each key with Integer.valueOf, so keys passed there must be
     * integer strings or that call throws NumberFormatException.
     */
    private Map<String, List<HotelBrand>> cityBrandInfos;
    private List<PeoplePriceLimit> travelPolicyLimits;
    private List<GeoTitleInfo> geoTitleInfoList;
    private String curTitle;
    private String cityLevel;
    /**
     * Defaults to 1 until setLayoutType is called.
     */
    private int layoutType = 1;


    public List<PeoplePriceLimit> getTravelPolicyLimits() {
        return travelPolicyLimits;
    }

    public Map<String, List<HotelBrand>> getCityBrandInfos() {
        return cityBrandInfos;
    }

    public void setCityBrandInfos(Map<String, List<HotelBrand>> cityBrandInfos) {
        this.cityBrandInfos = cityBrandInfos;
    }

    public List<GeoTitleInfo> getGeoTitleInfoList() {
        return geoTitleInfoList;
    }

    public List<HotelArea> getCommerical() {
        return commerical;
    }

    public void setCommerical(List<HotelArea> commerical) {
        this.commerical = commerical;
    }

    public List<HotelArea> getDistrict() {
        return district;
    }

    public void setDistrict(List<HotelArea> district) {
        this.district = district;
    }

    public List<HotelArea> getLandmark() {
        return landmark;
    }

    public void setLandmark(List<HotelArea> landmark) {
        this.landmark = landmark;
    }

    public int getTravelpolicyLimit() {
        return travelpolicyLimit;
    }

    public void setTravelpolicyLimit(int travelpolicyLimit) {
        this.travelpolicyLimit = travelpolicyLimit;
    }

    public List<Map<String, List<HotelArea>>> getSubTrain() {
        return subTrain;
    }

    public void setSubTrain(List<Map<String, List<HotelArea>>> subTrain) {
        this.subTrain = subTrain;
    }

    public List<Map<String, List<HotelArea>>> getTrafficCenter() {
        return trafficCenter;
    }

    public void setTrafficCenter(List<Map<String, List<HotelArea>>> trafficCenter) {
        this.trafficCenter = trafficCenter;
    }

    public String getCurTitle() {
        return curTitle;
    }

    public void setCurTitle(String curTitle) {
        this.curTitle = curTitle;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing HotelAreaResponse.
     * limitPrice is kept as a String and must be parsed before any numeric comparison.
     */
    public class PeoplePriceLimit {
        private String limitPrice;
        private String travelPolicyId;

        public String getLimitPrice() {
            return limitPrice;
        }

        public String getTravelPolicyId() {
            return travelPolicyId;
        }

    }

    public String getCityLevel() {
        return cityLevel;
    }
}
