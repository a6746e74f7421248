/*
 * Records one request made on an order: its kind, its progress, the reason given and when it was
 * handled. Coded values and their text live in separate fields, type with typeCH and status with
 * statusCH, and neither text is derived from its code here.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;

public class ApplyRecord extends BaseBean {
    /**
     * Boxed Integer, so an id that was never set is null rather than 0, and unboxing it to int
     * would then throw NullPointerException.
     */
    private Integer orderId;
    private String orderType;
    private String type; //0取消 1退票/退房 2改签
    private String status; //0申请 1同意 2驳回
    private String detail; //申请原因
    private String handleTime;
    /**
     * Set independently of type, so changing type leaves this text unchanged until it is set as
     * well; the same holds for statusCH and status.
     */
    private String typeCH;
    private String statusCH;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getTypeCH() {
        return typeCH;
    }

    public void setTypeCH(String typeCH) {
        this.typeCH = typeCH;
    }

    public String getStatusCH() {
        return statusCH;
    }

    public void setStatusCH(String statusCH) {
        this.statusCH = statusCH;
    }
}
