/*
 * Describes one train-ticket counter entry: stations, departure and arrival times, train number,
 * passenger name and order number. Every field is a String mapped to a JSON key through Gson's
 * @SerializedName, with one getter and one setter each. No values are checked or converted.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

public class TrainCounterDetailDTO {
    /**
     * Each key matches its field name, and a JSON key must match exactly for Gson to fill the
     * field. A key that is absent leaves the field null.
     */
    @SerializedName("arrTime")
    private String arrTime;
    @SerializedName("arrTrainStation")
    private String arrTrainStation;
    /**
     * Times are kept as raw strings, so parsing and time-zone handling happen wherever they are
     * read.
     */
    @SerializedName("depTime")
    private String depTime;
    /**
     * The key "deptTrainStation" is spelled differently from the "dep" prefix used by depTime, and
     * JSON input must follow each spelling as written.
     */
    @SerializedName("deptTrainStation")
    private String deptTrainStation;
    /**
     * The order number is a String, so leading zeros and any non-digit characters are kept as
     * received.
     */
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
