/*
 * Describes one bookable rate plan of a room, with its ids and name, average rate, payment type,
 * meal and card needs, guarantee flag, rule and text, refund text, per-night price list and two
 * booking flags. HotelRoomNew holds a list of these, and every value is stored as received with no
 * checks.
 */
package com.brisatix.app.shop.entity.hotel;

import java.util.List;

public class HotelProductInfo {
    /**
     * Named ratePlainId here while HotelSubmitOwnData uses ratePlanId, so code moving the id into
     * an order must map between the two names.
     */
    private String ratePlainId;
    private String ratePlanName;
    private String roomTypeId;
    /**
     * Primitive, so a missing rate reads 0.0 rather than null.
     */
    private double rate; //均价
    private String corpCode;
    private String payType;
    private String valueAdd; //早餐
    /**
     * Boxed, so null is distinct from a count of 0.
     */
    private Integer mealCount;
    private Integer needShowCard;
    /**
     * Starts at 0, which, like any value other than 1, falls outside the guarantee case.
     */
    private int isGuarantee; //1需要担保
    private String guaranteeDesc;
    private HotelGuaranteeRule guaranteeRuleInfo;
    private String refundDesc; //退款规则
    private List<RoomNightPrice> nightRateList;
    /**
     * Starts at 0, which is neither 1 nor 2, so a reader must handle this third value too.
     */
    private int isTravelPolicy; //1符合差标 2不符合
    private boolean status; //可预订
    /**
     * status and canBook are separate flags, both false until set; the getter for canBook uses a
     * get prefix while status uses isStatus.
     */
    private boolean canBook;

    public String getRatePlainId() {
        return ratePlainId;
    }

    public void setRatePlainId(String ratePlainId) {
        this.ratePlainId = ratePlainId;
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

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getValueAdd() {
        return valueAdd;
    }

    public void setValueAdd(String valueAdd) {
        this.valueAdd = valueAdd;
    }

    public Integer getMealCount() {
        return mealCount;
    }

    public void setMealCount(Integer mealCount) {
        this.mealCount = mealCount;
    }

    public Integer getNeedShowCard() {
        return needShowCard;
    }

    public void setNeedShowCard(Integer needShowCard) {
        this.needShowCard = needShowCard;
    }

    public int getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(int isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public String getGuaranteeDesc() {
        return guaranteeDesc;
    }

    public void setGuaranteeDesc(String guaranteeDesc) {
        this.guaranteeDesc = guaranteeDesc;
    }

    public HotelGuaranteeRule getGuaranteeRuleInfo() {
        return guaranteeRuleInfo;
    }

    public void setGuaranteeRuleInfo(HotelGuaranteeRule guaranteeRuleInfo) {
        this.guaranteeRuleInfo = guaranteeRuleInfo;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public List<RoomNightPrice> getNightRateList() {
        return nightRateList;
    }

    public void setNightRateList(List<RoomNightPrice> nightRateList) {
        this.nightRateList = nightRateList;
    }

    public int getIsTravelPolicy() {
        return isTravelPolicy;
    }

    public void setIsTravelPolicy(int isTravelPolicy) {
        this.isTravelPolicy = isTravelPolicy;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCanBook(boolean canBook) {
        this.canBook = canBook;
    }

    public boolean getCanBook() {
        return canBook;
    }
}
