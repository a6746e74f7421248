/*
 * Request for an international flight list: airport codes, dates as long values, company and
 * policy settings, traveller ids, and which leg is being searched. The type field picks one-way,
 * round-trip outbound or round-trip return. For the return leg, preArrTime and goFlightNos
 * describe the outbound choice already made. Both cache ids travel as plain strings.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 国际机票列表查询请求
 */
public class AirListQuest extends BaseBean {
    private String version;
    private String takeOffAirportCode;
    private String arriveAirportCode;
    /**
     * Dates are primitive longs, so an unset departure, return or arrival time is sent as 0, never
     * null.
     */
    private long departureDate;
    private long returnDate;
    private long preArrTime;//去程到达时间
    private String corpCode;
    private String needFilterPolicy;
    private String travelPolicyId;
    /**
     * Stays null until set; the setter keeps the caller's list itself, so later changes to that
     * list show in this request.
     */
    private List<String> travellerUid;
    /**
     * Defaults to 0, so a request built without calling setType is a one-way query.
     */
    private int type;//0单程 1往返去程 2往返返程
    private String queryCacheId;
    private String cabinCacheId;
    /**
     * Multiple outbound flight numbers are joined into one string; two flights give two numbers
     * with one comma between them.
     */
    private String goFlightNos;//已选去程航班号，逗号分隔

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTakeOffAirportCode() {
        return takeOffAirportCode;
    }

    public void setTakeOffAirportCode(String takeOffAirportCode) {
        this.takeOffAirportCode = takeOffAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public long getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(long departureDate) {
        this.departureDate = departureDate;
    }

    public long getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(long returnDate) {
        this.returnDate = returnDate;
    }

    public long getPreArrTime() {
        return preArrTime;
    }

    public void setPreArrTime(long preArrTime) {
        this.preArrTime = preArrTime;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getNeedFilterPolicy() {
        return needFilterPolicy;
    }

    public void setNeedFilterPolicy(String needFilterPolicy) {
        this.needFilterPolicy = needFilterPolicy;
    }

    public String getTravelPolicyId() {
        return travelPolicyId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }

    public List<String> getTravellerUid() {
        return travellerUid;
    }

    public void setTravellerUid(List<String> travellerUid) {
        this.travellerUid = travellerUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public void setQueryCacheId(String queryCacheId) {
        this.queryCacheId = queryCacheId;
    }

    public String getCabinCacheId() {
        return cabinCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public String getGoFlightNos() {
        return goFlightNos;
    }

    public void setGoFlightNos(String goFlightNos) {
        this.goFlightNos = goFlightNos;
    }
}
