/*
 * Gathers the inputs for a refund or change request: ticket numbers, passenger ids, sequence lists
 * and single ids. Most fields are set through setters, and only refundList, refundIdList and
 * isRefund have getters.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

/**
 * 申请新变更-退票
 * 
 */
public class AirRefundParamVO {

	private List<String> ticketNo;
	/**
	 * Held as a String, not a boolean, so checks must compare its text, and getIsRefund exposes it
	 * under the bean property name isRefund.
	 */
	private String isRefund;// 是否退票，0：改期，1：退票
	private String alterId;//航程序号
	private String pnr; // 订单主pnr号(状态不是出票成功的订单传PNR,出票成功的传票号号)
	private String orderId;// 子订单ID
	private List<String> refundIdList;// 票序list
	/**
	 * Set independently of refundIdList, and nothing here keeps the two lists in step.
	 */
	private List<String> refundList;
	private List<String> passengerId;// 预订乘机人ID

	public List<String> getRefundList() {
		return refundList;
	}

	public void setRefundList(List<String> refundList) {
		this.refundList = refundList;
	}

	public void setTicketNo(List<String> ticketNo) {
		this.ticketNo = ticketNo;
	}

	public void setIsRefund(String isRefund) {
		this.isRefund = isRefund;
	}


	public void setAlterId(String alterId) {
		this.alterId = alterId;
	}


	public void setPnr(String pnr) {
		this.pnr = pnr;
	}


	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	public List<String> getRefundIdList() {
		return refundIdList;
	}

	public void setRefundIdList(List<String> refundIdList) {
		this.refundIdList = refundIdList;
	}

	public String getIsRefund() {
		return isRefund;
	}

	public void setPassengerId(List<String> passengerId) {
		this.passengerId = passengerId;
	}


	
}
