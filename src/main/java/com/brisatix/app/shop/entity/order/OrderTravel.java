/*
 * Holds a business trip's start and end times, place, purpose, project number and reason as plain
 * strings with get/set pairs. The start and end times are stored as given, without being parsed or
 * compared with each other.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;

public class OrderTravel extends BaseBean {
    private String startTime; //出差开始时间
    private String endTime; //出差结束时间
    private String address; //出差地点
    private String target; //出差目的
    /**
     * Project number is text, so leading zeros or letters survive exactly as entered.
     */
    private String projectNo; //项目号
    private String reason; //出差事由

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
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
