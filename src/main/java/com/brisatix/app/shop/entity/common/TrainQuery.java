/*
 * Bean holding a parIds string, a status string and a list of TrainAvailInfosBean entries. Each
 * field has a plain getter and setter with no defaults or checks, so every field starts as null.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

public class TrainQuery extends BaseBean {

    private String parIds;
    private String status;
    private List<TrainAvailInfosBean> trainAvailInfos;

    public String getParIds() {
        return parIds;
    }

    public void setParIds(String parIds) {
        this.parIds = parIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TrainAvailInfosBean> getTrainAvailInfos() {
        return trainAvailInfos;
    }

    public void setTrainAvailInfos(List<TrainAvailInfosBean> trainAvailInfos) {
        this.trainAvailInfos = trainAvailInfos;
    }
}
