/*
 * Carries a travel configuration as eleven string fields: hasTravel, five fields hasTravelDest,
 * hasTravelPurpose, hasTravelReason, hasTravelRetTime and hasTravelTime, and five matching
 * ...Require fields. Each field has a plain getter and setter with no validation or default, so
 * unset values stay null.
 */
package com.brisatix.app.shop.entity.company;

/**
 * Has no base class, unlike the CTravel types, which extend BaseBean.
 */
public class CTravelConfig {

	/**
	 * Held as strings rather than booleans; the class never interprets the values, so callers
	 * decide what each text means.
	 */
	private String hasTravel;

	private String hasTravelDest;
	
	private String hasTravelPurpose;

	private String hasTravelReason;

	private String hasTravelRetTime;

	private String hasTravelTime;

	/**
	 * Each Require field pairs by name with a has field above; nothing here links the two or
	 * checks them against each other.
	 */
	private String travelDestRequire;

	private String travelPurposeRequire;

	private String travelReasonRequire;

	private String travelRetTimeRequire;
	
	private String travelTimeRequire;

	public String getHasTravel() {
		return hasTravel;
	}

	public void setHasTravel(String hasTravel) {
		this.hasTravel = hasTravel;
	}

	public String getHasTravelDest() {
		return hasTravelDest;
	}

	public void setHasTravelDest(String hasTravelDest) {
		this.hasTravelDest = hasTravelDest;
	}

	public String getHasTravelPurpose() {
		return hasTravelPurpose;
	}

	public void setHasTravelPurpose(String hasTravelPurpose) {
		this.hasTravelPurpose = hasTravelPurpose;
	}

	public String getHasTravelReason() {
		return hasTravelReason;
	}

	public void setHasTravelReason(String hasTravelReason) {
		this.hasTravelReason = hasTravelReason;
	}

	public String getHasTravelRetTime() {
		return hasTravelRetTime;
	}

	public void setHasTravelRetTime(String hasTravelRetTime) {
		this.hasTravelRetTime = hasTravelRetTime;
	}

	public String getHasTravelTime() {
		return hasTravelTime;
	}

	public void setHasTravelTime(String hasTravelTime) {
		this.hasTravelTime = hasTravelTime;
	}

	public String getTravelDestRequire() {
		return travelDestRequire;
	}

	public void setTravelDestRequire(String travelDestRequire) {
		this.travelDestRequire = travelDestRequire;
	}

	public String getTravelPurposeRequire() {
		return travelPurposeRequire;
	}

	public void setTravelPurposeRequire(String travelPurposeRequire) {
		this.travelPurposeRequire = travelPurposeRequire;
	}

	public String getTravelReasonRequire() {
		return travelReasonRequire;
	}

	public void setTravelReasonRequire(String travelReasonRequire) {
		this.travelReasonRequire = travelReasonRequire;
	}

	public String getTravelRetTimeRequire() {
		return travelRetTimeRequire;
	}

	public void setTravelRetTimeRequire(String travelRetTimeRequire) {
		this.travelRetTimeRequire = travelRetTimeRequire;
	}

	public String getTravelTimeRequire() {
		return travelTimeRequire;
	}

	public void setTravelTimeRequire(String travelTimeRequire) {
		this.travelTimeRequire = travelTimeRequire;
	}

	/**
	 * Prints all eleven fields, with unset ones shown as the text "null".
	 */
	@Override
	public String toString() {
		return "CTravelConfig{" +
				"hasTravel='" + hasTravel + '\'' +
				", hasTravelDest='" + hasTravelDest + '\'' +
				", hasTravelPurpose='" + hasTravelPurpose + '\'' +
				", hasTravelReason='" + hasTravelReason + '\'' +
				", hasTravelRetTime='" + hasTravelRetTime + '\'' +
				", hasTravelTime='" + hasTravelTime + '\'' +
				", travelDestRequire='" + travelDestRequire + '\'' +
				", travelPurposeRequire='" + travelPurposeRequire + '\'' +
				", travelReasonRequire='" + travelReasonRequire + '\'' +
				", travelRetTimeRequire='" + travelRetTimeRequire + '\'' +
				", travelTimeRequire='" + travelTimeRequire + '\'' +
				'}';
	}
}
