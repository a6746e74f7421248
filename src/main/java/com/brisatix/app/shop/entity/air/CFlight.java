package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.Validator;

import java.io.Serializable;

/**
 * 航班信息
 *
 *
 */
public class CFlight implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable across builds. Change it only with an
	 * incompatible field change, because older serialized data will then fail to load.
	 */
	private static final long serialVersionUID = 8541946131214883009L;

	private String flightCode; // 航班唯一code
	private String flightName;

	private String takeOffAirportName;
	private String takeOffAirportCode;
	private String takeOffTerminal; // 起飞航站楼
	private String takeOffCity;
	private String arriveAirportName;
	private String arriveAirportCode;
	private String arriveTerminal; // 到达航站楼
	private String arriveCity;
	private String takeOffDate;
	private String arriveDate;
	private int flyDays; // 飞行天数
	private String craftType;
	private String craftTypeClass; //舱位等级
	private String craftTypeClassShort; //舱位等级(简写)
	private String craftTypeName;  //机型名称
	private String craftTypeMaxSite;  //舱位最大值
	private String craftTypeMinSite; //舱位最小值
	private String flightNo; // 航班号
	private String flightTime; // 飞行时常
	private String carriageNo;
	private String carriageCode;
	private String carriageName;
	private String carriageShortName;
	private String carriageLogo;  // 航空公司logo
	private String airlineLogo;//承运航空公司logo
	private boolean share; // 共享航班

	private boolean stopOver; // 是否经停
	private String stopOverCity; // 经停城市
	private String stopOverTime; // 经停时间

	public String getFlightShortName() {
		return flightShortName;
	}

	public void setFlightShortName(String flightShortName) {
		this.flightShortName = flightShortName;
	}

	private String flightShortName; // 航班简称

	public String getCarriageShortName() {
		// String concatenation turns a null field into the four-letter text "null", so this getter
		// never returns null.
		return "" + carriageShortName;
	}

	public void setCarriageShortName(String carriageShortName) {
		this.carriageShortName = carriageShortName;
	}

	private String mealCode; // 餐食编码
	private String transferTime; // 中转时间
	private String tripType; // 往返类型
	private String transferCity; // 中转城市


	/**
	 * @return the takeOffAirportName
	 */
	public String getTakeOffAirportName() {
		return takeOffAirportName;
	}

	/**
	 * @param takeOffAirportName
	 * the takeOffAirportName to set
	 */
	public void setTakeOffAirportName(String takeOffAirportName) {
		this.takeOffAirportName = takeOffAirportName;
	}

	/**
	 * @return the takeOffAirportCode
	 */
	public String getTakeOffAirportCode() {
		return takeOffAirportCode;
	}

	/**
	 * @param takeOffAirportCode
	 * the takeOffAirportCode to set
	 */
	public void setTakeOffAirportCode(String takeOffAirportCode) {
		this.takeOffAirportCode = takeOffAirportCode;
	}

	/**
	 * @return the takeOffTerminal
	 */
	public String getTakeOffTerminal() {
		// trim strips only leading and trailing whitespace: " T2 " gives "T2". Returns "" when
		// Validator.isNotEmpty rejects the value.
		return Validator.isNotEmpty(takeOffTerminal) ? takeOffTerminal.trim() : "";
	}

	/**
	 * @param takeOffTerminal
	 * the takeOffTerminal to set
	 */
	public void setTakeOffTerminal(String takeOffTerminal) {
		this.takeOffTerminal = takeOffTerminal;
	}

	/**
	 * @return the takeOffCity
	 */
	public String getTakeOffCity() {
		return takeOffCity;
	}

	/**
	 * @param takeOffCity
	 * the takeOffCity to set
	 */
	public void setTakeOffCity(String takeOffCity) {
		this.takeOffCity = takeOffCity;
	}

	/**
	 * @return the arriveAirportName
	 */
	public String getArriveAirportName() {
		// Returns "" when Validator.isNotEmpty rejects the name.
		return Validator.isNotEmpty(arriveAirportName) ? arriveAirportName : "";
	}

	/**
	 * @param arriveAirportName
	 * the arriveAirportName to set
	 */
	public void setArriveAirportName(String arriveAirportName) {
		this.arriveAirportName = arriveAirportName;
	}

	/**
	 * @return the arriveAirportCode
	 */
	public String getArriveAirportCode() {
		return arriveAirportCode;
	}

	/**
	 * @param arriveAirportCode
	 * the arriveAirportCode to set
	 */
	public void setArriveAirportCode(String arriveAirportCode) {
		this.arriveAirportCode = arriveAirportCode;
	}

	/**
	 * @return the arriveTerminal
	 */
	public String getArriveTerminal() {
		return Validator.isNotEmpty(arriveTerminal) ? arriveTerminal.trim() : "";
	}

	/**
	 * @param arriveTerminal
	 * the arriveTerminal to set
	 */
	public void setArriveTerminal(String arriveTerminal) {
		this.arriveTerminal = arriveTerminal;
	}

	/**
	 * @return the arriveCity
	 */
	public String getArriveCity() {
		return arriveCity;
	}

	/**
	 * @param arriveCity
	 * the arriveCity to set
	 */
	public void setArriveCity(String arriveCity) {
		this.arriveCity = arriveCity;
	}

	public String getFlightNo() {
		// Trimmed like the terminals: " 1234 " gives "1234". Returns "" when the value is
		// rejected.
		if (Validator.isNotEmpty(flightNo)) {
			return flightNo.trim();
		}
		else {
			return "";
		}
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getCraftType() {
		return Validator.isNotEmpty(craftType) ? craftType : "";
	}

	public void setCraftType(String craftType) {
		this.craftType = craftType;
	}

	public String getCraftTypeClass() {
		return craftTypeClass;
	}

	public String getCraftTypeClassShort() {
		// "--" is a display placeholder here; getCraftTypeClassShortStr uses "" for the same empty
		// case.
		return Validator.isNotEmpty(craftTypeClassShort) ? craftTypeClassShort : "--";
	}

	public String getCraftTypeClassShortStr() {
		// Wraps the value for display, so "Y" gives "(Y)". An empty value gives "" so that no bare
		// "()" is shown.
		return Validator.isNotEmpty(craftTypeClassShort) ? "(" + craftTypeClassShort + ")" : "";
	}

	public String getCraftTypeMaxSite() {
		return craftTypeMaxSite;
	}

	public String getCraftTypeMinSite() {
		return craftTypeMinSite;
	}

	/**
	 * @return the takeOffDate
	 */
	public String getTakeOffDate() {
		// The text "0" stands in for a rejected date, the same fallback CAirfare.getTransferTime
		// uses.
		return Validator.isNotEmpty(takeOffDate) ? takeOffDate : "0";
	}

	/**
	 * @param takeOffDate
	 * the takeOffDate to set
	 */
	public void setTakeOffDate(String takeOffDate) {
		this.takeOffDate = takeOffDate;
	}

	/**
	 * @return the arriveDate
	 */
	public String getArriveDate() {
		// Same "0" fallback as getTakeOffDate.
		return Validator.isNotEmpty(arriveDate) ? arriveDate : "0";
	}

	/**
	 * @param arriveDate
	 * the arriveDate to set
	 */
	public void setArriveDate(String arriveDate) {
		this.arriveDate = arriveDate;
	}

	/**
	 * @return the flyDays
	 */
	public int getFlyDays() {
		return flyDays;
	}

	/**
	 * @param flyDays
	 * the flyDays to set
	 */
	public void setFlyDays(int flyDays) {
		this.flyDays = flyDays;
	}

	/**
	 * @return the flightCode
	 */
	public String getFlightCode() {
		// Trimmed; returns "" when Validator.isNotEmpty rejects the value.
		if (Validator.isNotEmpty(flightCode)) {
			return flightCode.trim();
		}
		else {
			return "";
		}
	}

	/**
	 * @param flightCode
	 * the flightCode to set
	 */
	public void setFlightCode(String flightCode) {
		this.flightCode = flightCode;
	}

	/**
	 * @return the flightName
	 */
	public String getFlightName() {
		return flightName;
	}

	/**
	 * @param flightName
	 * the flightName to set
	 */
	public void setFlightName(String flightName) {
		this.flightName = flightName;
	}

	/**
	 * @return the share
	 */
	public boolean isShare() {
		return share;
	}

	/**
	 * @param share
	 * the share to set
	 */
	public void setShare(boolean share) {
		this.share = share;
	}

	/**
	 * @return the carriageNo
	 */
	public String getCarriageNo() {
		// Same concatenation rule: a null carriageNo comes back as "null".
		return "" + carriageNo;
	}

	/**
	 * @param carriageNo
	 * the carriageNo to set
	 */
	public void setCarriageNo(String carriageNo) {
		this.carriageNo = carriageNo;
	}

	/**
	 * @return the carriageCode
	 */
	public String getCarriageCode() {
		// Same concatenation rule: a null carriageCode comes back as "null".
		return "" + carriageCode;
	}

	/**
	 * @param carriageCode
	 * the carriageCode to set
	 */
	public void setCarriageCode(String carriageCode) {
		this.carriageCode = carriageCode;
	}

	/**
	 * @return the carriageName
	 */
	public String getCarriageName() {
		return carriageName;
	}

	/**
	 * @param carriageName
	 * the carriageName to set
	 */
	public void setCarriageName(String carriageName) {
		this.carriageName = carriageName;
	}

	/**
	 * @return the flightTime
	 */
	public String getFlightTime() {
		return flightTime;
	}

	/**
	 * @param flightTime
	 * the flightTime to set
	 */
	public void setFlightTime(String flightTime) {
		this.flightTime = flightTime;
	}

	/**
	 * @return the mealCode
	 */
	public String getMealCode() {
		return Validator.isNotEmpty(mealCode) ? mealCode : "";
	}

	/**
	 * Gives the same result as getMealCode.
	 */
	public String getMealCodeStr() {
		return Validator.isNotEmpty(mealCode) ? mealCode : "";
	}

	/**
	 * @param mealCode
	 * the mealCode to set
	 */
	public void setMealCode(String mealCode) {
		this.mealCode = mealCode;
	}

	/**
	 * @return the stopOver
	 */
	public boolean isStopOver() {
		return stopOver;
	}

	/**
	 * @param stopOver
	 * the stopOver to set
	 */
	public void setStopOver(boolean stopOver) {
		this.stopOver = stopOver;
	}

	/**
	 * @return the stopOverCity
	 */
	public String getStopOverCity() {
		return stopOverCity;
	}

	/**
	 * @param stopOverCity
	 * the stopOverCity to set
	 */
	public void setStopOverCity(String stopOverCity) {
		this.stopOverCity = stopOverCity;
	}

	/**
	 * @return the stopOverTime
	 */
	public String getStopOverTime() {
		return stopOverTime;
	}

	public Integer getStopOverTimeInt() {
		// Integer.valueOf reads decimal text, so "45" gives 45. Spaces or non-digit text throw
		// NumberFormatException. A rejected or empty value gives 0.
		return Validator.isNotEmpty(stopOverTime) ? Integer.valueOf(stopOverTime) : 0;
	}

	/**
	 * @param stopOverTime
	 * the stopOverTime to set
	 */
	public void setStopOverTime(String stopOverTime) {
		this.stopOverTime = stopOverTime;
	}

	/**
	 * @return the craftTypeName
	 */
	public String getCraftTypeName() {
		return craftTypeName;
	}

	/**
	 * @param craftTypeName
	 * the craftTypeName to set
	 */
	public void setCraftTypeName(String craftTypeName) {
		this.craftTypeName = craftTypeName;
	}

	/**
	 * @return the transferCity
	 */
	public String getTransferCity() {
		return transferCity;
	}

	/**
	 * @param transferCity
	 * the transferCity to set
	 */
	public void setTransferCity(String transferCity) {
		this.transferCity = transferCity;
	}

	/**
	 * @return the transferTime
	 */
	public String getTransferTime() {
		return transferTime;
	}

	/**
	 * @param transferTime
	 * the transferTime to set
	 */
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	public String getTripType() {
		return tripType;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getAirlineLogo(){
		return this.airlineLogo;
	}

	public String getCarriageLogo(){
		return this.carriageLogo;
	}

	public void setAirInfo(VariFlightAirInfo airInfo){
		this.airInfo = airInfo;
	}

	public VariFlightAirInfo getAirInfo(){
		return airInfo;
	}

	/**
	 * This is the only constructor, so Java adds no no-arg one. Every creator must pass an
	 * airInfo, and nothing here checks it for null.
	 */
	public CFlight(VariFlightAirInfo airInfo){
		this.airInfo = airInfo;
	}

	/**
	 * Package-private, so code in this package can assign it directly without calling setAirInfo.
	 */
	VariFlightAirInfo airInfo;

	@Override
	public String toString() {
		// Prints the raw fields, not the getter fallbacks. A null field appears as "null",
		// terminals are not trimmed, and airInfo is left out.
		return "CFlight{" +
				"airlineLogo='" + airlineLogo + '\'' +
				", arriveAirportCode='" + arriveAirportCode + '\'' +
				", arriveAirportName='" + arriveAirportName + '\'' +
				", arriveCity='" + arriveCity + '\'' +
				", arriveDate='" + arriveDate + '\'' +
				", arriveTerminal='" + arriveTerminal + '\'' +
				", carriageCode='" + carriageCode + '\'' +
				", carriageName='" + carriageName + '\'' +
				", carriageNo='" + carriageNo + '\'' +
				", carriageShortName='" + carriageShortName + '\'' +
				", carriageLogo='" + carriageLogo + '\'' +
				", craftType='" + craftType + '\'' +
				", craftTypeClass='" + craftTypeClass + '\'' +
				", craftTypeClassShort='" + craftTypeClassShort + '\'' +
				", craftTypeMaxSite='" + craftTypeMaxSite + '\'' +
				", craftTypeMinSite='" + craftTypeMinSite + '\'' +
				", craftTypeName='" + craftTypeName + '\'' +
				", flightCode='" + flightCode + '\'' +
				", flightName='" + flightName + '\'' +
				", flightNo='" + flightNo + '\'' +
				", flightShortName='" + flightShortName + '\'' +
				", flightTime='" + flightTime + '\'' +
				", flyDays=" + flyDays +
				", mealCode='" + mealCode + '\'' +
				", share=" + share +
				", stopOver=" + stopOver +
				", stopOverCity='" + stopOverCity + '\'' +
				", stopOverTime='" + stopOverTime + '\'' +
				", takeOffAirportCode='" + takeOffAirportCode + '\'' +
				", takeOffAirportName='" + takeOffAirportName + '\'' +
				", takeOffCity='" + takeOffCity + '\'' +
				", takeOffDate='" + takeOffDate + '\'' +
				", takeOffTerminal='" + takeOffTerminal + '\'' +
				", transferCity='" + transferCity + '\'' +
				", transferTime='" + transferTime + '\'' +
				", tripType='" + tripType + '\'' +
				'}';
	}
}
