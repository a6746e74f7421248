/*
 * Collects the parameters of a rebooking flight-list query: company code, departure date, flight
 * number, a policy filter switch, order and traveller ids, the selected rebook item and a list of
 * query beans. Several fields, such as corpCode, departureDate and travelPolicyId, have setters
 * but no getter in this class.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.shop.entity.order.AirReBookBean;

import java.util.ArrayList;

public class ReBookAirListRequest {
    private String corpCode;
    private String departureDate;
    private String flightNo;
    /**
     * Stored as a String rather than a boolean; no values are checked here.
     */
    private String needFilterPolicy;
    private String orderId;
    private String orderNo;
    private String travelPolicyId;
    private String parId;
    private AirReBookBean airReBookSel;

    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * directly without going through the accessors.
     */
    ArrayList<AirQueryBean> airQueryBeanList;


    /**
     * A public field, so it can be written directly as well as through setChoiceTicketForOther.
     */
    public boolean isChoiceTicketForOther;

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setNeedFilterPolicy(String needFilterPolicy) {
        this.needFilterPolicy = needFilterPolicy;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    /**
     * Requires an ArrayList, not any List, and keeps the caller's list reference, so later changes
     * the caller makes to that list show here.
     */
    public void setAirQueryBeanList(ArrayList<AirQueryBean> airQueryBeanList) {
        this.airQueryBeanList = airQueryBeanList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public ArrayList<AirQueryBean> getAirQueryBeanList() {
        return airQueryBeanList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    public AirReBookBean getAirReBookSel() {
        return airReBookSel;
    }

    public void setAirReBookSel(AirReBookBean airReBookSel) {
        this.airReBookSel = airReBookSel;
    }
}
