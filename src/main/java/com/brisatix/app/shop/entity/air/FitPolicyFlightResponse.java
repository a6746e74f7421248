/*
 * Carries the answer to a policy check on a flight: whether it breaks policy, the reason text, the
 * flight's cache id and an attached search result, through fields, accessors and a toString.
 */
package com.brisatix.app.shop.entity.air;

/**
 * 航班返回
 */
public class FitPolicyFlightResponse {
	private boolean contraryPolicy; // 是否违反政策
	private String flightCacheId;
	private String contraryPolicyDesc;

	public boolean isContraryPolicy() {
		return contraryPolicy;
	}

	public void setContraryPolicy(boolean contraryPolicy) {
		this.contraryPolicy = contraryPolicy;
	}

	public String getFlightCacheId() {
		return flightCacheId;
	}

	public void setFlightCacheId(String flightCacheId) {
		this.flightCacheId = flightCacheId;
	}

	public String getContraryPolicyDesc() {
		return contraryPolicyDesc;
	}

	public CFlightTicketSearchResult getResult() {
		return result;
	}

	public void setResult(CFlightTicketSearchResult result) {
		this.result = result;
	}

	private CFlightTicketSearchResult result;

	/**
	 * Leaves out contraryPolicyDesc, and appends result through that object's own toString.
	 */
	@Override
	public String toString() {
		return "FitPolicyFlightResponse{" +
				"contraryPolicy='" + contraryPolicy + '\'' +
				", flightCacheId='" + flightCacheId + '\'' +
				", result=" + result +
				'}';
	}
}
