package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;

import java.util.List;

public class SubmitOrderResponse {
	private CFlightOrderVOResponse.AlertMsg alertMsg;
	private List<String> orderIds;
	private Long remainingTime;
	public Long getRemainingTime() {
		return remainingTime;
	}
	public CFlightOrderVOResponse.AlertMsg getAlertMsg() {
		return alertMsg;
	}
	/**
	 * Returns the orderIds list itself, not a copy. No field has a setter.
	 */
	public List<String> getOrderId() {
		return orderIds;
	}
}
