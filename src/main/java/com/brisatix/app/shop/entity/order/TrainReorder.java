/*
 * Holds one train rebooking: its ids, new departure and arrival, stations, train code, days
 * crossed and running minutes, ticket and seat details, price and refund figures, and the
 * accordPolicy and disPolicyReason strings. Apart from getPriceDouble every member is a plain
 * accessor, so money and statuses stay as strings.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.Validator;

public class TrainReorder extends BaseBean {
    /**
     * reorderId and reOrderNo are two separate identifiers; neither is derived from the other.
     */
    private String reorderId;
    private String reOrderNo;
    private String startTime;
    private String arriveTime;
    private String startStationName;
    private String endStationName;
    private String trainCode;
    /**
     * Primitive int defaulting to 0, while runTime below is a nullable Integer, so only runTime
     * can show that a value is missing.
     */
    private int trainDay;
    private Integer runTime;
    private String ticketNo;
    /**
     * siteCodeCH and siteInfo are separate strings; neither is computed from the other here.
     */
    private String siteCodeCH;
    private String siteInfo;
    /**
     * Stored as text; use getPriceDouble when a number is needed.
     */
    private String price;
    /**
     * Refund amount and status are strings this class never parses, and no numeric helper exists
     * for them.
     */
    private String refundAmount;
    private String refundStatus;
    private String accordPolicy;
    private String disPolicyReason;

    public String getReorderId() {
        return reorderId;
    }

    public void setReorderId(String reorderId) {
        this.reorderId = reorderId;
    }

    public String getReOrderNo() {
        return reOrderNo;
    }

    public void setReOrderNo(String reOrderNo) {
        this.reOrderNo = reOrderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public int getTrainDay() {
        return trainDay;
    }

    public void setTrainDay(int trainDay) {
        this.trainDay = trainDay;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getSiteCodeCH() {
        return siteCodeCH;
    }

    public void setSiteCodeCH(String siteCodeCH) {
        this.siteCodeCH = siteCodeCH;
    }

    public String getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(String siteInfo) {
        this.siteInfo = siteInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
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

    /**
     * Returns 0.0 when price is empty per Validator.isNotEmpty, otherwise parses it, so "350.5"
     * gives 350.5. A non-numeric string such as "abc" makes Double.valueOf throw
     * NumberFormatException, and the Double result is unboxed to the primitive return.
     */
    public double getPriceDouble() {
        return Validator.isNotEmpty(price) ? Double.valueOf(price) : 0d;
    }
}
