/*
 * Business-trip details attached to a car order: start and end dates as strings, a travel order
 * number, a destination, a trip purpose and a trip reason. It is a plain bean; each field is set
 * and read on its own, and nothing checks the date format or that the end comes after the start.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 用车订单的出差信息
 */
public class CarOrderVo extends BaseBean {
    private String startDate;
    private String endDate;
    private String travelOrderNo;
    private String travelDestination;//目的地
    private String travelPurposen;//出差事由
    private String travelReason;//出差理由

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The travel order number has a setter but no getter in this class.
     */
    public void setTravelOrderNo(String travelOrderNo) {
        this.travelOrderNo = travelOrderNo;
    }

    public String getTravelDestination() {
        return travelDestination;
    }

    public void setTravelDestination(String travelDestination) {
        this.travelDestination = travelDestination;
    }

    public String getTravelPurposen() {
        return travelPurposen;
    }

    public void setTravelPurposen(String travelPurposen) {
        this.travelPurposen = travelPurposen;
    }

    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }
}
