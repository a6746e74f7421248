/*
 * Wraps the list of OrderAirPassenger entries to rebook, and the setter stores the caller's list
 * reference as it is.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

/**
 * 申请新变更-重新预定
 * 
 */
public class AirRecorderParamVO {

	private List<OrderAirPassenger> reorders;

	public List<OrderAirPassenger> getReorders() {
		return reorders;
	}

	public void setReorders(List<OrderAirPassenger> reorders) {
		this.reorders = reorders;
	}

}
