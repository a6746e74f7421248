/*
 * Carries the train part of an order's product details, with the same seven string fields and JSON
 * keys as TrainCounterDetailDTO, and is Java-serializable so it can sit inside
 * OrderProductInfoVODTO. The two classes share no base type, so a field added or renamed in one
 * does not reach the other.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All fields are Strings, which are Serializable, so Java serialization of this class needs no
 * further setup.
 */
public class TrainProductDetailDTO implements Serializable {
    @SerializedName("arrTime")
    private String arrTime;
    @SerializedName("arrTrainStation")
    private String arrTrainStation;
    @SerializedName("depTime")
    private String depTime;
    /**
     * Same key spelling as depTime's counterpart in TrainCounterDetailDTO, and input must match
     * this exact key.
     */
    @SerializedName("deptTrainStation")
    private String deptTrainStation;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("passengerName")
    private String passengerName;
    @SerializedName("trainNo")
    private String trainNo;

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getArrTrainStation() {
        return arrTrainStation;
    }

    public void setArrTrainStation(String arrTrainStation) {
        this.arrTrainStation = arrTrainStation;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getDeptTrainStation() {
        return deptTrainStation;
    }

    public void setDeptTrainStation(String deptTrainStation) {
        this.deptTrainStation = deptTrainStation;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }
}
