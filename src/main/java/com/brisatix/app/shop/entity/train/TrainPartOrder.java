/*
 * Holds two separate lists: order ids, typed as a concrete ArrayList, and PartTrain entries. Both
 * are stored by reference, and nothing here ties their sizes or order to each other.
 */
package com.brisatix.app.shop.entity.train;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票部分占座成功的结果
 */
public class TrainPartOrder extends BaseBean {
    private ArrayList<String> orderIds;
    private List<PartTrain> partTrainList;

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<String> orderIds) {
        this.orderIds = orderIds;
    }

    public List<PartTrain> getPartTrainList() {
        return partTrainList;
    }

    public void setPartTrainList(List<PartTrain> partTrainList) {
        this.partTrainList = partTrainList;
    }
}
