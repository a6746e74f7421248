/*
 * Carries the result of a train order submission: status, msg, several order numbers and a list of
 * orderIds. goOuterOrderId and backOuterOrderId start as "", while every other field starts as
 * null.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

public class TrainSubmitResponse extends BaseBean {

    private String outerOrderId;
    private String status;
    /**
     * Because of these defaults, the go and back getters return "" rather than null until a setter
     * stores another value.
     */
    private String goOuterOrderId = "";
    private String backOuterOrderId = "";
    private String travelOrderNo;
    private String reOrderNo;
    private String msg;
    /**
     * The getter returns this list itself, so changes made through it affect this object.
     */
    private List<String> orderIds;

    public String getReOrderNo() {
        return reOrderNo;
    }

    public String getTravelOrderNo() {
        return travelOrderNo;
    }

    public void setTravelOrderNo(String travelOrderNo) {
        this.travelOrderNo = travelOrderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public String getGoOuterOrderId() {
        return goOuterOrderId;
    }

    public void setGoOuterOrderId(String goOuterOrderId) {
        this.goOuterOrderId = goOuterOrderId;
    }

    public String getBackOuterOrderId() {
        return backOuterOrderId;
    }

    public void setBackOuterOrderId(String backOuterOrderId) {
        this.backOuterOrderId = backOuterOrderId;
    }

    public String getMsg() {
        return msg;
    }
}
