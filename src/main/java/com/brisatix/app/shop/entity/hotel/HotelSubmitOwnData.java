/*
 * Holds the hotel, room, policy, contact, arrival and travel details of an order, kept by
 * HotelOrderSubmit as submitOwnData. The fields fall into groups: hotel identity and location, the
 * chosen rate plan and room, the agreement and travel policy flags with a reason, the contact
 * person, the arrival window with a count, and travel application and trip data. Most values are
 * strings with unchecked setters. The int and Integer fields differ in how an unset value reads, 0
 * for an int and null for an Integer.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

public class HotelSubmitOwnData extends BaseBean {
    /**
     * Stored beside hotelOwnId; the two are set independently and either may be null.
     */
    private String hotelElongId;
    private String hotelOwnId;
    private String hotelName;
    private String hotelAddress;
    private String hotelCity;
    private String hotelDesc;
    private String hotelFax;
    /**
     * Latitude and longitude are strings, so any numeric check or distance calculation must parse
     * them first.
     */
    private String hotelLat;
    private String hotelLong;
    /**
     * Named ratePlanId here but ratePlainId in HotelProductInfo, so copying a chosen plan needs an
     * explicit mapping.
     */
    private String ratePlanId;
    private String ratePlanName;
    private String roomTypeId;
    private String bedType;
    /**
     * Boxed like HotelProductInfo's needShowCard, so a value copied from there keeps null as null.
     */
    private Integer needShowCard;
    /**
     * Starts at 0 when never set, which matches neither listed value.
     */
    private int agreementHotel; //1协议酒店 2非协议
    /**
     * A string, unlike agreementHotel's int, so a check must compare against "1" or "0", and null
     * is a third state.
     */
    private String accordPolicy; //1符合差标 0不符合
    /**
     * Independent of accordPolicy, and nothing here requires a reason when the policy flag is "0".
     */
    private String disPolicyReason;
    /**
     * Free text that nothing here ties to the int guarantee flag of HotelProductInfo.
     */
    private String guaranteeTypeStr;
    private String contactName;
    /**
     * Contact fields are stored as given, with no format check on the phone or email here.
     */
    private String contactPhone;
    private String contactEmail;
    private String contactParid;
    /**
     * Both arrival bounds are text, so their order can only be checked by parsing, and nothing
     * here stops the latest from preceding the earliest.
     */
    private String latestArrivalTime;
    private String earliestArrivalTime;
    /**
     * Boxed, so null is distinct from 0.
     */
    private Integer numberOfCustorm;
    /**
     * Separate from HotelOrderSubmit's orderSource, so setting one does not change the other.
     */
    private int orderSource;
    private String remark;
    /**
     * A string flag, and nothing here ties travelApplyId or the travel fields below to its value.
     */
    private String hasTravelApply;
    private String travelApplyId;
    private String travelDest;
    private String travelPurpose;
    private String travelReason;
    /**
     * Both times are text, and nothing here checks that travelRetTime comes after travelTime.
     */
    private String travelTime;
    private String travelRetTime;
    /**
     * Stored as given, and nothing here requires it for any flag value.
     */
    private String projectNo;
    /**
     * tripStart and tripEnd are held apart from the travel application times, so both pairs may be
     * set with different values.
     */
    private String tripStart;
    private String tripEnd;

    public String getHotelElongId() {
        return hotelElongId;
    }

    public void setHotelElongId(String hotelElongId) {
        this.hotelElongId = hotelElongId;
    }

    public String getHotelOwnId() {
        return hotelOwnId;
    }

    public void setHotelOwnId(String hotelOwnId) {
        this.hotelOwnId = hotelOwnId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public String getHotelDesc() {
        return hotelDesc;
    }

    public void setHotelDesc(String hotelDesc) {
        this.hotelDesc = hotelDesc;
    }

    public String getHotelFax() {
        return hotelFax;
    }

    public void setHotelFax(String hotelFax) {
        this.hotelFax = hotelFax;
    }

    public String getHotelLat() {
        return hotelLat;
    }

    public void setHotelLat(String hotelLat) {
        this.hotelLat = hotelLat;
    }

    public String getHotelLong() {
        return hotelLong;
    }

    public void setHotelLong(String hotelLong) {
        this.hotelLong = hotelLong;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public Integer getNeedShowCard() {
        return needShowCard;
    }

    public void setNeedShowCard(Integer needShowCard) {
        this.needShowCard = needShowCard;
    }

    public int getAgreementHotel() {
        return agreementHotel;
    }

    public void setAgreementHotel(int agreementHotel) {
        this.agreementHotel = agreementHotel;
    }

    public String getAccordPolicy() {
        return accordPolicy;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public String getDisPolicyReason() {
        return disPolicyReason;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public String getGuaranteeTypeStr() {
        return guaranteeTypeStr;
    }

    public void setGuaranteeTypeStr(String guaranteeTypeStr) {
        this.guaranteeTypeStr = guaranteeTypeStr;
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

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactParid() {
        return contactParid;
    }

    public void setContactParid(String contactParid) {
        this.contactParid = contactParid;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getEarliestArrivalTime() {
        return earliestArrivalTime;
    }

    public void setEarliestArrivalTime(String earliestArrivalTime) {
        this.earliestArrivalTime = earliestArrivalTime;
    }

    public Integer getNumberOfCustorm() {
        return numberOfCustorm;
    }

    public void setNumberOfCustorm(Integer numberOfCustorm) {
        this.numberOfCustorm = numberOfCustorm;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHasTravelApply() {
        return hasTravelApply;
    }

    public void setHasTravelApply(String hasTravelApply) {
        this.hasTravelApply = hasTravelApply;
    }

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

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getTravelRetTime() {
        return travelRetTime;
    }

    public void setTravelRetTime(String travelRetTime) {
        this.travelRetTime = travelRetTime;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getTripStart() {
        return tripStart;
    }

    public void setTripStart(String tripStart) {
        this.tripStart = tripStart;
    }

    public String getTripEnd() {
        return tripEnd;
    }

    public void setTripEnd(String tripEnd) {
        this.tripEnd = tripEnd;
    }
}
