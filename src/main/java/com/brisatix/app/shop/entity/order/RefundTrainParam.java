/*
 * Write-only parameter object for a train refund. It holds order id, order number and outer order
 * id, plus the string lists parIdList and tickets. Each setter keeps the caller's list reference
 * instead of copying it.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class RefundTrainParam {


    private String orderId;
    private String orderNo;
    private String outOrderId;
    private List<String> parIdList;
    private List<String> tickets;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }



    public void setParIdList(List<String> parIdList) {
        this.parIdList = parIdList;
    }

    public void setTickets(List<String> tickets) {
        this.tickets = tickets;
    }

}
