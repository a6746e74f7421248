/*
 * Wraps a HotelDetail with a Boolean nowPay, which can read true, false or null when it was never
 * set.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

public class HotelDetailEx extends BaseBean {
	private Boolean nowPay;

	private HotelDetail oHotel;

	public Boolean getNowPay() {
		return nowPay;
	}

	public void setNowPay(Boolean nowPay) {
		this.nowPay = nowPay;
	}

	public HotelDetail getoHotel() {
		return oHotel;
	}

	public void setoHotel(HotelDetail oHotel) {
		this.oHotel = oHotel;
	}
}
