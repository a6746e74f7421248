/*
 * Logs one train rebooking attempt for a passenger: train, stations, start time, old and new
 * fares, result status and creation time. Three helpers turn stored strings into numbers:
 * getGmtCreateLong parses gmtCreate and the two price helpers parse the fares, each returning 0
 * when its string is empty.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;

public class TrainReorderLog extends BaseBean {
    private String psgName;
    private String trainNo;
    private String fromStationName;
    private String toStationName;
    private String startTime;
    private String ocPrice; //原票价
    private String tcPrice; //新票价
    private String reorderStatus; //1成功
    private String gmtCreate;

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getOcPrice() {
        return ocPrice;
    }

    public void setOcPrice(String ocPrice) {
        this.ocPrice = ocPrice;
    }

    public String getTcPrice() {
        return tcPrice;
    }

    public void setTcPrice(String tcPrice) {
        this.tcPrice = tcPrice;
    }

    public String getReorderStatus() {
        return reorderStatus;
    }

    public void setReorderStatus(String reorderStatus) {
        this.reorderStatus = reorderStatus;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Parses with yyyy-MM-dd HH:mm:ss, which includes seconds, unlike Order, whose times use
     * yyyy-MM-dd HH:mm; 0 stands for a missing creation time.
     */
    public long getGmtCreateLong() {
        if (Validator.isNotEmpty(gmtCreate)) {
            return DateUtil.str2Date(gmtCreate, "yyyy-MM-dd HH:mm:ss").getTime();
        }
        return 0L;
    }

    /**
     * With ocPrice "100" this gives 100.0, and with tcPrice "120.5" the other helper gives 120.5,
     * so a caller subtracting them gets 20.5; empty gives 0.0 and non-numeric text makes
     * Double.valueOf throw NumberFormatException.
     */
    public double getOcPriceDouble() {
        return Validator.isNotEmpty(ocPrice) ? Double.valueOf(ocPrice) : 0d;
    }

    /**
     * Same handling as getOcPriceDouble, applied to the new fare.
     */
    public double getTcPriceDouble() {
        return Validator.isNotEmpty(tcPrice) ? Double.valueOf(tcPrice) : 0d;
    }
}
