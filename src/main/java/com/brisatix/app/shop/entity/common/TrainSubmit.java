/*
 * Holds the data of a train order submission. It carries order identifiers, travel-application
 * details, a nested ContactInfo and TrainTripBean legs for go, back and now. Every field is a
 * plain string or a nested bean with no defaults or validation, so any unset field reads as null.
 * The accessors only store and return references and never derive one field from another.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

public class TrainSubmit extends BaseBean {

    /**
     * orderId and outOrderId are independent strings. Nothing here links them or checks one
     * against the other.
     */
    private String orderId;
    private String outOrderId;
    private String businessTripId;
    /**
     * hasTravelApply is text rather than a boolean, so no parsing or value check happens in this
     * class.
     */
    private String hasTravelApply;
    private String orderSource;

    /**
     * The travel-application details are all raw strings, including travelRetTime and travelTime.
     * They are stored and returned without any date parsing or format check.
     */
    private String travelApplyId;
    private String travelNo;
    private String travelDest;
    private String travelPurpose;
    private String travelReason;
    private String travelRetTime;
    private String travelTime;

    /**
     * The nested contact is stored by reference, and the accessors pass a null value through
     * unchanged.
     */
    private ContactInfo contactInfo;
    /**
     * The trip legs are separate fields. Setting one never changes the others, and a one-way
     * submission can leave backTrip null.
     */
    private TrainTripBean backTrip;
    private TrainTripBean nowTrip;

    private String orderNo;
    private TrainTripBean goTrip;

    public void setNowTrip(TrainTripBean nowTrip) {
        this.nowTrip = nowTrip;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public TrainTripBean getBackTrip() {
        return backTrip;
    }

    public void setBackTrip(TrainTripBean backTrip) {
        this.backTrip = backTrip;
    }

    public TrainTripBean getGoTrip() {
        return goTrip;
    }

    public void setGoTrip(TrainTripBean goTrip) {
        this.goTrip = goTrip;
    }

    public String getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(String travelNo) {
        this.travelNo = travelNo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHasTravelApply() {
        return hasTravelApply;
    }

    public void setHasTravelApply(String hasTravelApply) {
        this.hasTravelApply = hasTravelApply;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * These two fields are declared below the accessors that use them. Java resolves fields
     * regardless of where they appear in the class, so moving them changes nothing.
     */
    private String accountId;
    private String projectNo;

    public String getTravelApplyId() {
        return travelApplyId;
    }

    public void setTravelApplyId(String travelApplyId) {
        this.travelApplyId = travelApplyId;
    }

    public String getTravelDest() {
        return travelDest;
    }

    public void setTravelDest(String travelDest) {
        this.travelDest = travelDest;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getTravelPurpose() {
        return travelPurpose;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    public String getTravelRetTime() {
        return travelRetTime;
    }

    public void setTravelRetTime(String travelRetTime) {
        this.travelRetTime = travelRetTime;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public void setBusinessTripId(String businessTripId) {
        this.businessTripId = businessTripId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * A static nested class, so it can be created without a TrainSubmit instance. It keeps the
     * contact's email, name and phone as unvalidated strings.
     */
    public static class ContactInfo {
        private String contactEmail;
        private String contactName;
        private String contactPhone;

        public String getContactEmail() {
            return contactEmail;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }
    }
}
