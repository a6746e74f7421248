/*
 * Holds the search criteria for an air query: airports, departure and return dates, arrival
 * cutoff, policy filter and lowest price flags, corporate code, traveller ids and product type.
 * Values are set through setters and only lowestPrice has a getter. Nothing here checks or parses
 * the string dates and codes.
 */
package com.brisatix.app.shop.entity.persion.request;

import java.util.List;

public class GeneralAirRequest {


    /**
     * 抵达机场代码
     */
    private String arriveAirportCode;

    /**
     * 关联信息id
     */
    private String corpCode;

    /**
     * 出发日期
     */
    private String departureDate;

    /**
     * 查询最低价
     */
    private String lowestPrice;

    /**
     * 是否过滤政策
     */
    private String needFilterPolicy;

    /**
     *截止时间字段，意思是指定航班必须在这个点之前到达
     */
    private String preArrTime;

    /**
     * 回程日期
     */
    private String returnDate;

    /**
     *出发机场代码
     */
    private String takeOffAirportCode;

    /**
     * 差旅人id
     */
    private List<String> travellerUids;

    /**
     * 产品类型
     */
    private Integer type;

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setNeedFilterPolicy(String needFilterPolicy) {
        this.needFilterPolicy = needFilterPolicy;
    }

    public void setPreArrTime(String preArrTime) {
        this.preArrTime = preArrTime;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setTakeOffAirportCode(String takeOffAirportCode) {
        this.takeOffAirportCode = takeOffAirportCode;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen here.
     */
    public void setTravellerUids(List<String> travellerUids) {
        this.travellerUids = travellerUids;
    }

    /**
     * An Integer, so the type stays null until set rather than defaulting to 0.
     */
    public void setType(Integer type) {
        this.type = type;
    }


    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
