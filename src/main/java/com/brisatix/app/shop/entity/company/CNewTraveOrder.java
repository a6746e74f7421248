/*
 * Holds a business trip's details: departure and return dates as Long values, a list of
 * destinations, and text for purpose, project number and reason, each with a getter and a setter.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 出差信息
 */
public class CNewTraveOrder extends BaseBean {
    /**
     * Both dates are boxed, so either may be null, and nothing here checks that returnDate is not
     * before departureDate.
     */
    private Long departureDate;
    private Long returnDate;
    private List<String> destinations;
    private String purpose;
    private String projectNo;
    private String reason;

    public Long getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Long departureDate) {
        this.departureDate = departureDate;
    }

    public Long getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Long returnDate) {
        this.returnDate = returnDate;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through
     * getDestinations.
     */
    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
