/*
 * Holds the outcome of a ticket refund. It has deduction, gross and net refund amounts as strings,
 * an isRefund flag string, PNR, message and status, plus lists of ticket numbers and refund ids
 * and a remaining time. Every field except remainTime has a getter and setter.
 */
package com.brisatix.app.shop.entity.order;

import java.util.ArrayList;

public class TicketRefundV0 {
    private String deduction;
    private String grossRefund;
    private String isRefund;
    /**
     * Capitalized field name; getNetRefund and setNetRefund still read and write it, so a rename
     * must keep both accessors pointing at the same field.
     */
    private String NetRefund;

    private String pnr;
    private String refundMsg;
    private String refundStatus;
    /**
     * Typed as ArrayList rather than List, so setters accept only ArrayList instances and the
     * getter hands back the stored list itself.
     */
    private ArrayList<String> refundIdList;

    public ArrayList<String> getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(ArrayList<String> ticketNo) {
        this.ticketNo = ticketNo;
    }

    private ArrayList<String> ticketNo;

    /**
     * A boxed Long with a getter only, so it can be null, and unboxing it to a primitive long
     * would then throw NullPointerException.
     */
    public Long getRemainTime() {
        return remainTime;
    }

    private Long remainTime;

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getGrossRefund() {
        return grossRefund;
    }

    public void setGrossRefund(String grossRefund) {
        this.grossRefund = grossRefund;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getNetRefund() {
        return NetRefund;
    }

    public void setNetRefund(String netRefund) {
        NetRefund = netRefund;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public ArrayList<String> getRefundIdList() {
        return refundIdList;
    }

    public void setRefundIdList(ArrayList<String> refundIdList) {
        this.refundIdList = refundIdList;
    }
}
