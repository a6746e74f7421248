/*
 * Train station record: id, station code and name, the city it belongs to, a stationPy value and a
 * hot-station marker kept as a string. The class has only getters, with no setters or constructor
 * arguments, so this code never assigns its fields.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 火车站
 */
public class TrainNewCity extends BaseBean {
    private String id;
    private String stationCode;
    private String stationName;
    private String stationCity;
    private String stationPy;
    private String hotStation;//是否热门

    public String getId() {
        return id;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationCity() {
        return stationCity;
    }

    public String getStationPy() {
        return stationPy;
    }

    public String getHotStation() {
        return hotStation;
    }
}
