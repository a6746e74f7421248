/*
 * Carries the query values for a hotel list request: a city, a date string, paging, count bounds,
 * region, star rate, a list of corp codes and a hotel name. Every field is an object type, so each
 * one left unset stays null, which is distinct from an explicit 0.
 */
package com.brisatix.app.shop.entity.persion.request;

import java.util.List;

public class SpecialHotelListRequest {

    private String cityCode;
    private String dateStr;
    /**
     * An Integer rather than an int, so null means no bound was given, while 0 is a real bound;
     * startCount works the same way.
     */
    private Integer endCount;
    /**
     * pageNum and pageSize are stored as given; nothing here checks that they are positive or that
     * they fit together.
     */
    private Integer pageNum;
    private Integer pageSize;
    private String regionType;
    private String starRate;
    private Integer startCount;
    /**
     * Holds the list reference as passed in, so later changes the caller makes to it show in this
     * request.
     */
    private List<String> corpCode;
    private String hotelName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(List<String> corpCode) {
        this.corpCode = corpCode;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public Integer getEndCount() {
        return endCount;
    }

    public void setEndCount(Integer endCount) {
        this.endCount = endCount;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public Integer getStartCount() {
        return startCount;
    }

    public void setStartCount(Integer startCount) {
        this.startCount = startCount;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }
}
