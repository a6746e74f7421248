/*
 * Holds one hotel-room guest on an order: who they are and how to reach them, which cost center is
 * charged, and the approval rule and travel policy that apply to them. It also keeps two flags
 * held as strings and an optional roommate of the same type. Every accessor stores or returns the
 * field as given, with no checks or conversion, so null simply means the value was never set.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 酒店入住人
 */
public class OrderHotelRoomCustomer extends BaseBean {
    private String customerId;
    private String customerEmployeeNo;
    private String name;
    private String gender;
    private String phone;
    private String email;
    private String costCenterCode;
    private String costCenterName;
    private String apvRuleId;//审批规则
    private String travelPolicyId;
    /**
     * Kept as a raw String rather than a boolean. No accessor here interprets it, so its allowed
     * values are whatever the code that fills the object uses.
     */
    private String hotelPolicyShow;
    /**
     * Also a String flag that this class never parses. Callers must compare it against the same
     * values the producer writes.
     */
    private String canOrder;
    /**
     * The roommate is a full second customer, so it has its own cost center, policy ids and even
     * its own cohabitantCustomer slot, which allows nesting to any depth.
     */
    private OrderHotelRoomCustomer cohabitantCustomer;//同住人

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerEmployeeNo(String customerEmployeeNo) {
        this.customerEmployeeNo = customerEmployeeNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCostCenterCode() {
        return costCenterCode;
    }

    public void setCostCenterCode(String costCenterCode) {
        this.costCenterCode = costCenterCode;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getApvRuleId() {
        return apvRuleId;
    }

    public void setApvRuleId(String apvRuleId) {
        this.apvRuleId = apvRuleId;
    }

    public String getTravelPolicyId() {
        return travelPolicyId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }

    public String getHotelPolicyShow() {
        return hotelPolicyShow;
    }

    public void setHotelPolicyShow(String hotelPolicyShow) {
        this.hotelPolicyShow = hotelPolicyShow;
    }

    public String getCanOrder() {
        return canOrder;
    }

    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }

    public OrderHotelRoomCustomer getCohabitantCustomer() {
        return cohabitantCustomer;
    }

    /**
     * Stores the given reference itself, so later changes to that object show through here.
     * Passing null removes the roommate.
     */
    public void setCohabitantCustomer(OrderHotelRoomCustomer cohabitantCustomer) {
        this.cohabitantCustomer = cohabitantCustomer;
    }
}
