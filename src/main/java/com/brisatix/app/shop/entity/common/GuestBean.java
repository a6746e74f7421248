/*
 * Passenger record with an added return-direction travel id and flight number. includeGuestGo
 * copies name, card id, travel id, flight number and status flag from a Guests object and leaves
 * the Back fields untouched, so one bean can hold both directions.
 */
package com.brisatix.app.shop.entity.common;

public class GuestBean extends Guests {

	private String guestTravelIDBack;
	private String flightNumberBack;

	public String getGuestTravelIDBack() {
		return guestTravelIDBack;
	}

	public void setGuestTravelIDBack(String guestTravelIDBack) {
		this.guestTravelIDBack = guestTravelIDBack;
	}

	public String getFlightNumberBack() {
		return flightNumberBack;
	}

	public void setFlightNumberBack(String flightNumberBack) {
		this.flightNumberBack = flightNumberBack;
	}

	public void includeGuestGo(Guests guests) {
		this.setGuestName(guests.getGuestName());
		this.setGuestCardID(guests.getGuestCardID());
		this.setGuestTravelID(guests.getGuestTravelID());
		this.setFlightNumber(guests.getFlightNumber());
		this.setOrderStatusFlag(guests.isOrderStatusFlag());
	}
}
