/*
 * Output record of a ticket order: change reason and flag, flight number and segment text, order
 * id and number, original and current price as strings, and a remaining time. It has only plain
 * getters and setters, and toString covers every field except remainingTime.
 */
package com.brisatix.app.shop.entity.air;

public class TicketOrderInfoOutVo {
	private String changeReason;
	private String flightNoInfo;
	/**
	 * A boxed Integer, so it is null until set, and unboxing a null value into an int throws
	 * NullPointerException.
	 */
	private Integer isChange;
	private String orderId;
	private String orderNo;
	private String segmentInfo; 
	/**
	 * Both prices are Strings, so any comparison or arithmetic needs parsing first, for example
	 * with new BigDecimal(ticketPrice).
	 */
	private String ticketOriginPrice;
	private String ticketPrice;
	
	/**
	 * A boxed Long that stays null until setRemainingTime is called.
	 */
	private  Long remainingTime;
	
	
	
	public Long getRemainingTime() {
		return remainingTime;
	}
	public void setRemainingTime(Long remainingTime) {
		this.remainingTime = remainingTime;
	}
	public String getChangeReason() {
		return changeReason;
	}
	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}
	public String getFlightNoInfo() {
		return flightNoInfo;
	}
	public void setFlightNoInfo(String flightNoInfo) {
		this.flightNoInfo = flightNoInfo;
	}
	public Integer getIsChange() {
		return isChange;
	}
	public void setIsChange(Integer isChange) {
		this.isChange = isChange;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getSegmentInfo() {
		return segmentInfo;
	}
	public void setSegmentInfo(String segmentInfo) {
		this.segmentInfo = segmentInfo;
	}
	public String getTicketOriginPrice() {
		return ticketOriginPrice;
	}
	public void setTicketOriginPrice(String ticketOriginPrice) {
		this.ticketOriginPrice = ticketOriginPrice;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	@Override
	public String toString() {
		return "TicketOrderInfoOutVo{" +
				"changeReason='" + changeReason + '\'' +
				", flightNoInfo='" + flightNoInfo + '\'' +
				", isChange=" + isChange +
				", orderId='" + orderId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", segmentInfo='" + segmentInfo + '\'' +
				", ticketOriginPrice='" + ticketOriginPrice + '\'' +
				", ticketPrice='" + ticketPrice + '\'' +
				'}';
	}
}
