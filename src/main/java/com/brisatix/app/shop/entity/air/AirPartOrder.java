/*
 * Result for one segment of a flight booking when only part of the order succeeded. It holds the
 * segment's index and flights, the order ids and numbers created, a status string and the time
 * left to pay. It also carries flags for international, approval needed and booking for others.
 * isOrdeSuccess turns the status string into a boolean.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票部分下单成功时每一段的下单结果
 */
public class AirPartOrder extends BaseBean {
    private AirBussinessTypeEnum airBussinessTypeEnum;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int curIndex;//第几段
    private List<CFlight> flights;
    private ArrayList<String> orderIds;
    private ArrayList<String> orderNos;
    private String orderStatus;//1成功 2失败
    /**
     * Boxed Long, so it can be null when no payment time is given; unboxing a null value into a
     * long throws.
     */
    private Long remainingTime;//剩余支付时间(秒)
    private boolean isInter;
    private boolean needAppr;
    private boolean choiceTicketForOther;

    public AirBussinessTypeEnum getAirBussinessTypeEnum() {
        return airBussinessTypeEnum;
    }

    public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
        this.airBussinessTypeEnum = airBussinessTypeEnum;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public List<CFlight> getFlights() {
        return flights;
    }

    public void setFlights(List<CFlight> flights) {
        this.flights = flights;
    }

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<String> orderIds) {
        this.orderIds = orderIds;
    }

    public ArrayList<String> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(ArrayList<String> orderNos) {
        this.orderNos = orderNos;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isOrdeSuccess() {
        // Only the exact string "1" counts as success; "2", null or any other value reads as not
        // successful.
        return "1".equals(orderStatus);
    }

    public Long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(Long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        // Because the field is named isInter, the accessors are isInter and setInter rather than
        // isIsInter.
        isInter = inter;
    }

    public boolean isNeedAppr() {
        return needAppr;
    }

    public void setNeedAppr(boolean needAppr) {
        this.needAppr = needAppr;
    }

    public boolean isChoiceTicketForOther() {
        return choiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        this.choiceTicketForOther = choiceTicketForOther;
    }
}
