/*
 * Mutable bean of string fields plus a boolean check flag. The avalible value drives
 * BusinessOrderBean.setCanUsetrips, where a "0" on any segment drops every segment with the same
 * passengerId. Start and end each carry a code and a name beside the raw value, and tripType,
 * tripExtra, id and btId pass through unchanged.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * @Function 出差个人行程
 * <p>
 */
public class BusinessTripRelTrip extends BaseBean{
    /**
     * Compared only against the literal "0" by the filtering code, so null or any other value
     * counts as usable.
     */
    private String avalible;
    /**
     * Grouping key in BusinessOrderBean.setCanUsetrips; segments with equal ids are kept or
     * dropped together, and null ids form one group.
     */
    private String passengerId;
    private String passengerName;
    private String tripEnd;
    private String tripEndCode;
    private String tripEndName;
    private String tripExtra;
    private String tripStart;
    private String tripStartCode;
    private String tripStartName;
    private String tripType;
    private String id;
    private String btId;
    /**
     * Plain flag that defaults to false and changes only through setCheck.
     */
    private boolean check;

    public String getAvalible() {
        return avalible;
    }
    public void setAvalible(String avalible) {
        this.avalible = avalible;
    }

    public String getPassengerId() {
        return passengerId;
    }
    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }
    public String getPassengerName() {
        return passengerName;
    }
    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }
    public String getTripEnd() {
        return tripEnd;
    }
    public void setTripEnd(String tripEnd) {
        this.tripEnd = tripEnd;
    }
    public String getTripEndCode() {
        return tripEndCode;
    }
    public void setTripEndCode(String tripEndCode) {
        this.tripEndCode = tripEndCode;
    }
    public String getTripEndName() {
        return tripEndName;
    }
    public void setTripEndName(String tripEndName) {
        this.tripEndName = tripEndName;
    }
    public String getTripStart() {
        return tripStart;
    }
    public void setTripStart(String tripStart) {
        this.tripStart = tripStart;
    }
    public String getTripStartCode() {
        return tripStartCode;
    }
    public void setTripStartCode(String tripStartCode) {
        this.tripStartCode = tripStartCode;
    }
    public String getTripStartName() {
        return tripStartName;
    }
    public void setTripStartName(String tripStartName) {
        this.tripStartName = tripStartName;
    }
    public String getTripType() {
        return tripType;
    }
    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getTripExtra() {
        return tripExtra;
    }

    public void setTripExtra(String tripExtra) {
        this.tripExtra = tripExtra;
    }
}
