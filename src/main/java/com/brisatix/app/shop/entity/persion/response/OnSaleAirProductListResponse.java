/*
 * Carries one result of a discounted fare search: the fare list, a separate list of airline
 * companies, origin and destination airport names, three cache identifiers and a set of outbound
 * and return date fields. Every field is a plain property with a getter and setter pair, with no
 * validation or defaults, so an unset field stays null. Nothing in the class ties one field to
 * another.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CAirlineCompany;

import java.util.List;

/**
 * Desc  国际特价机票返回封装对象
 */

public class OnSaleAirProductListResponse {

    /**
     * setAirfares stores the caller's list reference and getAirfares returns that same reference,
     * so a change made to the list through either side shows up in this response.
     */
    private List<CAirfare> airfares;//	特价机票
    private String arriveAirportName;//	到达机场
    private String cacheId;//	缓存ID
    /**
     * Held apart from airfares, and no link between a company entry and a fare is kept here;
     * either list can be null on its own.
     */
    private List<CAirlineCompany> companys;
    /**
     * cacheId, queryCacheId and interCacheId are three independent strings; the class neither
     * compares them nor derives one from another.
     */
    private String queryCacheId;
    private String returnDate;//	返程日期
    private String takeOffAirportName;//	起飞机场

    /**
     * All date fields are plain strings, so no format is checked and no order is enforced between
     * a start date and its matching end date.
     */
    private String takeOffDate;//	去程日期
    private String departureDateFrom;//	出发日期
    private String departureDateFromTo;
    private String returnDateFrom;//	返程日期从
    private String returnDateTo;//	返程日期到

    private String interCacheId;

    public List<CAirfare> getAirfares() {
        return airfares;
    }

    public void setAirfares(List<CAirfare> airfares) {
        this.airfares = airfares;
    }

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public List<CAirlineCompany> getCompanys() {
        return companys;
    }

    public void setCompanys(List<CAirlineCompany> companys) {
        this.companys = companys;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public void setQueryCacheId(String queryCacheId) {
        this.queryCacheId = queryCacheId;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getTakeOffAirportName() {
        return takeOffAirportName;
    }

    public void setTakeOffAirportName(String takeOffAirportName) {
        this.takeOffAirportName = takeOffAirportName;
    }

    public String getTakeOffDate() {
        return takeOffDate;
    }

    public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
    }

    public String getDepartureDateFrom() {
        return departureDateFrom;
    }

    public void setDepartureDateFrom(String departureDateFrom) {
        this.departureDateFrom = departureDateFrom;
    }

    public String getDepartureDateFromTo() {
        return departureDateFromTo;
    }

    public void setDepartureDateFromTo(String departureDateFromTo) {
        this.departureDateFromTo = departureDateFromTo;
    }

    public String getReturnDateFrom() {
        return returnDateFrom;
    }

    public void setReturnDateFrom(String returnDateFrom) {
        this.returnDateFrom = returnDateFrom;
    }

    public String getReturnDateTo() {
        return returnDateTo;
    }

    public void setReturnDateTo(String returnDateTo) {
        this.returnDateTo = returnDateTo;
    }

    /**
     * The setter comes before the getter here, unlike the other pairs; order in the source has no
     * effect on behaviour.
     */
    public void setInterCacheId(String interCacheId) {
        this.interCacheId = interCacheId;
    }

    public String getInterCacheId() {
        return interCacheId;
    }
}
