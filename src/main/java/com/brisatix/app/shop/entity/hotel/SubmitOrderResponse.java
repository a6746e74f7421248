package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;

import java.util.List;

public class SubmitOrderResponse {
	private CFlightOrderVOResponse.AlertMsg alertMsg;
	private List<String> orderIds;
	public CFlightOrderVOResponse.AlertMsg getAlertMsg() {
		return alertMsg;
	}
	/**
	 * Returns the orderIds list itself, not a copy. Neither field has a setter.
	 */
	public List<String> getOrderId() {
		return orderIds;
	}
}
