/*
 * Holds an older-format trip order. It keeps a state string, the highest approval level, and
 * sub-order lists for flight, hotel, insurance, train and car, plus approval records and
 * state-change history. Each getter returns its stored list directly. No list is initialized here,
 * so any of them may be null.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 出差订单(旧版)
 */
public class COldOrder extends BaseBean {
    private String orderState;//OrderStateEnum
    /**
     * A primitive int, so it reads 0 while never assigned.
     */
    private int hightestApvLevel;//最高审批级别
    private List<CFlightOrderItem> flightOrderItem;
    private List<CHotelOrderItem> hotelOrderItem;
    private List<CSuranceOrderItem> suranceOrderItem;
    private List<CTrainOrderItem> trainOrderItems;
    private List<CCarOrderItem> carOrderItems;
    private List<COrderApprovalRecord> orderApprovalRecords;
    private List<COrderHistoryInfo> orderHistoryInfos;

    public String getOrderState() {
        return orderState;
    }

    public int getHightestApvLevel() {
        return hightestApvLevel;
    }

    public List<CFlightOrderItem> getFlightOrderItem() {
        return flightOrderItem;
    }

    public List<CHotelOrderItem> getHotelOrderItem() {
        return hotelOrderItem;
    }

    public List<CSuranceOrderItem> getSuranceOrderItem() {
        return suranceOrderItem;
    }

    public List<CTrainOrderItem> getTrainOrderItems() {
        return trainOrderItems;
    }

    public List<CCarOrderItem> getCarOrderItems() {
        return carOrderItems;
    }

    public List<COrderApprovalRecord> getOrderApprovalRecords() {
        return orderApprovalRecords;
    }

    public List<COrderHistoryInfo> getOrderHistoryInfos() {
        return orderHistoryInfos;
    }
}
