/*
 * Charge breakdown for one order: ticket price, taxation, insurance cost, express charge and order
 * total, all held as strings. Because they are text, nothing here adds the parts up or checks that
 * the total matches them. Callers must parse the values before doing any arithmetic.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

public class DetailsOfCharges extends BaseBean{
	private String airTicketPrice;
	private String taxation;
	private String insuranceCost;
	private String expressCharge;
	private String totalOrder;
	public String getAirTicketPrice() {
		return airTicketPrice;
	}
	public void setAirTicketPrice(String airTicketPrice) {
		this.airTicketPrice = airTicketPrice;
	}
	public String getTaxation() {
		return taxation;
	}
	public void setTaxation(String taxation) {
		this.taxation = taxation;
	}
	public String getInsuranceCost() {
		return insuranceCost;
	}
	public void setInsuranceCost(String insuranceCost) {
		this.insuranceCost = insuranceCost;
	}
	public String getExpressCharge() {
		return expressCharge;
	}
	public void setExpressCharge(String expressCharge) {
		this.expressCharge = expressCharge;
	}
	public String getTotalOrder() {
		return totalOrder;
	}
	public void setTotalOrder(String totalOrder) {
		this.totalOrder = totalOrder;
	}
}
