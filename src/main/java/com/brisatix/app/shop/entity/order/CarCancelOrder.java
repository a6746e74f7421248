/*
 * Reads back a cancellation result as three Strings, so the price needs parsing before any
 * arithmetic.
 */
package com.brisatix.app.shop.entity.order;

public class CarCancelOrder {
	/** 具体描述 */
	private String msg;

	/** 返回码   0：succes；1：fail */
	private String code;

	/** 退款金额 */
	private String price;

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}

	public String getPrice() {
		return price;
	}


	
}
