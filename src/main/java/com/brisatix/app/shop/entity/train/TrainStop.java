/*
 * Read-only stop record: station name, arrival and departure times and stop length, all Strings
 * with getters only. Check stopMinutes before parsing it as a number.
 */
package com.brisatix.app.shop.entity.train;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 经停站
 */
public class TrainStop extends BaseBean {
    private String stationName;
    private String arrivalTime;
    private String startTime;
    private String stopMinutes;//停留分钟，始发/终点站为"-"

    public String getStationName() {
        return stationName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopMinutes() {
        return stopMinutes;
    }
}
