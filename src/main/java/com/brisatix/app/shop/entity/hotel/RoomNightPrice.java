/*
 * Holds one priced night as a long date, a double memberRate and a boolean status, each with a
 * plain getter and setter, on top of BaseBean.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

public class RoomNightPrice extends BaseBean{
	private long date;
	private double memberRate;
	private boolean status;
	
	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public double getMemberRate() {
		return memberRate;
	}
	public void setMemberRate(double memberRate) {
		this.memberRate = memberRate;
	}
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	
	
}
