/*
 * Holds a flight order's ids, one passenger, that passenger's segments, the contact, policy
 * fields, status and refund figures, plus a check flag. Every member is a plain getter or setter
 * with no validation or conversion, so money values stay as the strings they were given.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.CarContact;

import java.util.List;

public class AirReBookBean extends BaseBean {
    /**
     * Both an id and a number are kept as strings; neither is checked against or derived from the
     * other.
     */
    private String orderId;
    private String orderNo;
    private OrderAirPassenger passenger; //乘机人
    /**
     * One passenger but a list of segments, so every leg of a multi-leg trip belongs to this
     * single passenger; the list is stored as given, not copied.
     */
    private List<OrderAirSegment> airSegmentLis; //航段
    private CarContact contact; //联系人
    /**
     * airPolicyShow and policyId are independent strings; setting one never updates the other.
     */
    private String airPolicyShow;
    private String policyId;
    private String status; //订单状态
    /**
     * Money values stay as text and nothing in this class parses them, so callers must convert
     * before adding or comparing amounts.
     */
    private String deduction; //退票手续费
    private String airlineRefund; //航司退回金额
    /**
     * A primitive, so a new object starts as false until setCheck(true) is called.
     */
    private boolean check;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderAirPassenger getPassenger() {
        return passenger;
    }

    public void setPassenger(OrderAirPassenger passenger) {
        this.passenger = passenger;
    }

    public List<OrderAirSegment> getAirSegmentLis() {
        return airSegmentLis;
    }

    public void setAirSegmentLis(List<OrderAirSegment> airSegmentLis) {
        this.airSegmentLis = airSegmentLis;
    }

    public CarContact getContact() {
        return contact;
    }

    public void setContact(CarContact contact) {
        this.contact = contact;
    }

    public String getAirPolicyShow() {
        return airPolicyShow;
    }

    public void setAirPolicyShow(String airPolicyShow) {
        this.airPolicyShow = airPolicyShow;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getAirlineRefund() {
        return airlineRefund;
    }

    public void setAirlineRefund(String airlineRefund) {
        this.airlineRefund = airlineRefund;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
