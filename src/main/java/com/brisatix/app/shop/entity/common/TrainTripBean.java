/*
 * Describes one train leg as it is sent when placing or changing a ticket order: route id,
 * policy-compliance flag and reason, station codes and names, dates and times, price, seat choice,
 * remark, 12306 account fields and the passenger list. Apart from passengers, every field is
 * write-only through this class, because only setters exist for them. Values are stored as given
 * with no checks, so the filling code is responsible for their formats, such as trainDate in
 * yyyy-MM-dd.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.company.CTrainPassengersBean;

import java.util.List;

/**
 * 火车票下单/改签的一段行程
 */
public class TrainTripBean extends BaseBean {
    private String routeId;
    /**
     * Holds "0" when the leg is within policy and "1" when it exceeds it. If it is "1",
     * disPolicyReason is the matching reason text.
     */
    private String accordPolicy;//是否符合差标 0符合 1超标
    private String arriveDay;
    private String arriveTime;
    private String endStationName;
    /**
     * Station code, as opposed to fromStationName, which holds the display name.
     */
    private String fromStation;//出发站代码
    private String fromStationName;
    private String runTime;
    private String startStationName;
    private String startTime;
    private String toStation;//到达站代码
    private String toStationName;
    private String trainCode;
    /**
     * Kept as text; the setter does not check the yyyy-MM-dd format.
     */
    private String trainDate;//yyyy-MM-dd
    private String trainNo;
    private String trainStartDate;
    private String trainType;
    /**
     * A String price, unlike the double getters on TrainAvailInfosBean, so it is stored exactly as
     * the caller formats it.
     */
    private String ticketPrice;
    private String siteSelect;//选座
    private String disPolicyReason;//超标理由
    private String remark;
    /**
     * Passed along as set, with no check or transformation in this class.
     */
    private String userName12306;
    private String userPass12306;
    private List<CTrainPassengersBean> passengers;

    /**
     * The only field with a getter. It returns the stored list itself, not a copy.
     */
    public List<CTrainPassengersBean> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<CTrainPassengersBean> passengers) {
        this.passengers = passengers;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public void setArriveDay(String arriveDay) {
        this.arriveDay = arriveDay;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setTrainStartDate(String trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setSiteSelect(String siteSelect) {
        this.siteSelect = siteSelect;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserName12306(String userName12306) {
        this.userName12306 = userName12306;
    }

    public void setUserPass12306(String userPass12306) {
        this.userPass12306 = userPass12306;
    }
}
