/*
 * Mutable request bean that pairs a CancelOrderInfo with a user id.
 */
package com.brisatix.app.shop.entity.train;

public class CompanyCancelOrderRequest   {
	private static final long serialVersionUID = -3873779014077291719L;
	/**
	 * Both fields have a plain getter and setter with no checks, so either may be null.
	 */
	private CancelOrderInfo cancelOrderInfo;
    private String userId;

    public CancelOrderInfo getCancelOrderInfo() {
        return cancelOrderInfo;
    }

    public void setCancelOrderInfo(CancelOrderInfo cancelOrderInfo) {
        this.cancelOrderInfo = cancelOrderInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
