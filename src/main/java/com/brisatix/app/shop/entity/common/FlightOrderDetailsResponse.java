/*
 * Full view of a flight order: outbound and return flight records, passenger lists per direction,
 * contact, charge breakdowns per direction, invoice info, operation messages, a Tail block and
 * payment timing. Outbound data sits in the plain-named fields and return data in the
 * Back-suffixed ones. timeRemaining and paymentDeadline are set independently, and nothing here
 * keeps them consistent.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

public class FlightOrderDetailsResponse extends BaseBean{
	private FlightOrderDetail flightOrderDetail;
	private FlightOrderDetail flightOrderDetailBack;
	private List<Guests> guestsGo;
	private List<Guests> guestsBack;
	private OrderHotelContact contact;
	private DetailsOfCharges detailsOfCharges;
	private DetailsOfCharges detailsOfChargesBack;
	private InvoiceInformation invoiceInformation;
	private List<OperateMsgs> operateMsgs;
	private Tail tail;
	/**
	 * 订单支付剩余时间,单位:秒
	 */
	private Integer timeRemaining;
	/**
	 * 订单支付时限
	 */
	private String paymentDeadline;


	public FlightOrderDetail getFlightOrderDetail() {
		return flightOrderDetail;
	}
	public void setFlightOrderDetail(FlightOrderDetail flightOrderDetail) {
		this.flightOrderDetail = flightOrderDetail;
	}
	public FlightOrderDetail getFlightOrderDetailBack() {
		return flightOrderDetailBack;
	}
	public void setFlightOrderDetailBack(FlightOrderDetail flightOrderDetailBack) {
		this.flightOrderDetailBack = flightOrderDetailBack;
	}
	public List<Guests> getGuestsGo() {
		return guestsGo;
	}
	public void setGuestsGo(List<Guests> guestsGo) {
		this.guestsGo = guestsGo;
	}
	public List<Guests> getGuestsBack() {
		return guestsBack;
	}
	public void setGuestsBack(List<Guests> guestsBack) {
		this.guestsBack = guestsBack;
	}
	public OrderHotelContact getContact() {
		return contact;
	}
	public void setContact(OrderHotelContact contact) {
		this.contact = contact;
	}
	public DetailsOfCharges getDetailsOfCharges() {
		return detailsOfCharges;
	}
	public void setDetailsOfCharges(DetailsOfCharges detailsOfCharges) {
		this.detailsOfCharges = detailsOfCharges;
	}
	public InvoiceInformation getInvoiceInformation() {
		return invoiceInformation;
	}
	public void setInvoiceInformation(InvoiceInformation invoiceInformation) {
		this.invoiceInformation = invoiceInformation;
	}
	public List<OperateMsgs> getOperateMsgs() {
		return operateMsgs;
	}
	public void setOperateMsgs(List<OperateMsgs> operateMsgs) {
		this.operateMsgs = operateMsgs;
	}
	public Tail getTail() {
		return tail;
	}
	public void setTail(Tail tail) {
		this.tail = tail;
	}
	public DetailsOfCharges getDetailsOfChargesBack() {
		return detailsOfChargesBack;
	}
	public void setDetailsOfChargesBack(DetailsOfCharges detailsOfChargesBack) {
		this.detailsOfChargesBack = detailsOfChargesBack;
	}
	/**
	 * May return null when never set, and unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getTimeRemaining() {
		return timeRemaining;
	}
	public void setTimeRemaining(Integer timeRemaining) {
		this.timeRemaining = timeRemaining;
	}
	public String getPaymentDeadline() {
		return paymentDeadline;
	}
	public void setPaymentDeadline(String paymentDeadline) {
		this.paymentDeadline = paymentDeadline;
	}


}
