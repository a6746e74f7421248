/*
 * One passenger entry on a flight order, holding a name, card id, travel id, flight number and a
 * status flag. orderStatusFlag is a primitive boolean, so it reads false until it is set.
 * GuestBean extends this class and copies these five values from another instance through
 * includeGuestGo.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

public class Guests extends BaseBean{
	private String guestName ;
	private String guestCardID ;
	private String guestTravelID ;
	private String flightNumber ;
	private boolean orderStatusFlag;
	public String getGuestName() {
		return guestName;
	}
	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}
	public String getGuestCardID() {
		return guestCardID;
	}
	public void setGuestCardID(String guestCardID) {
		this.guestCardID = guestCardID;
	}
	public String getGuestTravelID() {
		return guestTravelID;
	}
	public void setGuestTravelID(String guestTravelID) {
		this.guestTravelID = guestTravelID;
	}
	public String getFlightNumber() {
		return flightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	public boolean isOrderStatusFlag() {
		return orderStatusFlag;
	}
	public void setOrderStatusFlag(boolean orderStatusFlag) {
		this.orderStatusFlag = orderStatusFlag;
	}
	
}
