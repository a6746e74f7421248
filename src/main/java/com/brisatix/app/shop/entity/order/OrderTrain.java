/*
 * Describes one train segment of an order: departure and arrival times, station names with their
 * codes, the train code, how many days the trip crosses, running minutes, and rebooking details
 * through reorderStatus and reorderId. All members are plain accessors with no parsing, so times
 * stay as strings.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;

public class OrderTrain extends BaseBean {
    private String startTime;
    private String arriveTime;
    /**
     * Each station has a name and a code; the setters keep them independent, so changing one never
     * updates the other.
     */
    private String startStationName;
    private String startStationCode;
    private String endStationName;
    private String endStationCode;
    private String trainCode;
    /**
     * Primitive, so it is 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int trainDay; //跨天数
    /**
     * Boxed, so a missing value is null, unlike trainDay; unboxing it for arithmetic would then
     * throw NullPointerException.
     */
    private Integer runTime; //运行分钟
    private String reorderStatus;
    /**
     * Kept as a plain string; this class does not look up any rebooking record from it.
     */
    private String reorderId;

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

    public String getStartStationCode() {
        return startStationCode;
    }

    public void setStartStationCode(String startStationCode) {
        this.startStationCode = startStationCode;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public String getEndStationCode() {
        return endStationCode;
    }

    public void setEndStationCode(String endStationCode) {
        this.endStationCode = endStationCode;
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

    public String getReorderStatus() {
        return reorderStatus;
    }

    public void setReorderStatus(String reorderStatus) {
        this.reorderStatus = reorderStatus;
    }

    public String getReorderId() {
        return reorderId;
    }

    public void setReorderId(String reorderId) {
        this.reorderId = reorderId;
    }
}
