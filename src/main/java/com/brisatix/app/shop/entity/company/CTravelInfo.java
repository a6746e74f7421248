/*
 * Holds one travel entry as plain strings: destination, purpose, reason, departure and return
 * dates, a project number and a has-travel marker. Each field has its own getter and setter, and
 * isAllEmpty lets callers tell whether any travel detail was filled in.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.util.Validator;

public class CTravelInfo {
	private String hasTravel;
	//目的地
	private String travelDest;
	//外出事由
	private String travelPurpose;
	//外出缘由
	private String travelReason;
	//返回日期
	private String travelRetTime;
	//出发日期
	private String travelTime;
	private String projectNo;

	public String getHasTravel() {
		return hasTravel;
	}

	public void setHasTravel(String hasTravel) {
		this.hasTravel = hasTravel;
	}

	public String getTravelDest() {
		return travelDest;
	}

	public void setTravelDest(String travelDest) {
		this.travelDest = travelDest;
	}

	public String getTravelPurpose() {
		return travelPurpose;
	}

	public void setTravelPurpose(String travelPurpose) {
		this.travelPurpose = travelPurpose;
	}

	public String getTravelReason() {
		return travelReason;
	}

	public void setTravelReason(String travelReason) {
		this.travelReason = travelReason;
	}

	public String getTravelRetTime() {
		return travelRetTime;
	}

	public void setTravelRetTime(String travelRetTime) {
		this.travelRetTime = travelRetTime;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public String getProjectNo() {
		return projectNo;
	}

	/**
	 * True only when all five travel fields (departure, return, destination, purpose and reason)
	 * are empty by Validator.isEmpty. hasTravel and projectNo are not checked, so an entry with
	 * only projectNo set still counts as empty.
	 */
	public boolean isAllEmpty() {
		return (Validator.isEmpty(travelTime) && Validator.isEmpty(travelRetTime) && Validator.isEmpty(travelDest) && Validator.isEmpty(travelPurpose) && Validator.isEmpty(travelReason));
	}
}
