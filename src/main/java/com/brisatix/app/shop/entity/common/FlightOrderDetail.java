/*
 * Flat record of a flight order covering airline, flight number, cabin, times, airports,
 * terminals, cities, aircraft, fare rules, stop-over and status codes, plus a parallel set of
 * sub-prefixed fields. Every field is a public String with a matching getter and setter. Callers
 * can read or write a value either directly or through the accessor, and both routes see the same
 * value. Nothing links the main fields to the sub fields, which stay null unless set. The status
 * fields hold codes as strings, so comparisons must be made against string values.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * All state lives in the public fields below, which add to whatever BaseBean provides.
 */
public class FlightOrderDetail extends BaseBean {
	public String orderNo;// 订单编号

	public String airlineName;// 航空公司
	public String airlineCode;// 航空公司代码

	public String fltNo;// 航班号
	public String cabinType;// 舱位
	/**
	 * Times are raw strings with no parsing, so comparing two of them as text orders them
	 * correctly only if their format sorts that way.
	 */
	public String takeOffTime;// 起飞时间
	public String arriveTime;// 达到时间
	/**
	 * flyTime is stored on its own rather than computed from takeOffTime and arriveTime.
	 */
	public String flyTime;// 飞行时间
	
	/**
	 * Airport codes are held as given, with no check on case or length.
	 */
	public String takeOffAirline;//起飞机场（三字码）
	public String arriveAirline;//到达机场（三字码）
	public String takeOffTerm;//起飞航站楼
	public String arriveTerm;//到达航站楼
	public String fareConditions;//退改签规则
	/**
	 * A single string with no normalizing, so null and empty both pass through unchanged.
	 */
	public String stopOver;//经停
	
	/**
	 * The sub fields mirror the flight number, times, terminals, cabin, airports, cities and
	 * craft, but none corresponds to airline name, airline code, fare conditions or stopOver.
	 */
	public String subFlightNo;// 分程航班号
	public String subTakeOffTime;// 分程起飞时间
	public String subTakeOffTerm;// 分程起飞航站楼
	public String subArriveTime;// 分程到达时间
	public String subArriveTerm;// 分程到达航站楼
	public String subCabinType;// 分程舱位
	
	public String subTakeOffAirline;//分程起飞机场（三字码）
	public String subArriveAirline;//分程到达机场（三字码）
	
	/**
	 * 起飞城市
	 */
	public String takeOffCity;
	/**
	 * 到达城市
	 */
	public String arriveCity;
	/**
	 * 分程起飞城市
	 */
	public String subTakeOffCity;
	/**
	 * 分程到达城市
	 */
	public String subArriveCity;

	/**
	 * 飞机
	 */
	public String craft;
	/**
	 * 分程飞机
	 */
	public String subCraft;

	/**
	 * 航班状态,0:起飞,1到达,2延误,3取消
	 */
	public String flightStatus;
	/**
	 * 订单状态,1待付款,2已付款,3已出票,10取消
	 */
	public String orderStatus;
	/**
	 * 订单状态,1待付款,2已付款,3已出票,10取消
	 */
	public String orderStatusNo;

	/**
	 * Each getter returns the public field directly, so a value written straight to the field is
	 * exactly what the getter gives back.
	 */
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getFltNo() {
		return fltNo;
	}

	public void setFltNo(String fltNo) {
		this.fltNo = fltNo;
	}

	public String getCabinType() {
		return cabinType;
	}

	public void setCabinType(String cabinType) {
		this.cabinType = cabinType;
	}

	public String getTakeOffTime() {
		return takeOffTime;
	}

	public void setTakeOffTime(String takeOffTime) {
		this.takeOffTime = takeOffTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getFlyTime() {
		return flyTime;
	}

	public void setFlyTime(String flyTime) {
		this.flyTime = flyTime;
	}

	public String getTakeOffAirline() {
		return takeOffAirline;
	}

	public void setTakeOffAirline(String takeOffAirline) {
		this.takeOffAirline = takeOffAirline;
	}

	public String getArriveAirline() {
		return arriveAirline;
	}

	public void setArriveAirline(String arriveAirline) {
		this.arriveAirline = arriveAirline;
	}

	public String getTakeOffTerm() {
		return takeOffTerm;
	}

	public void setTakeOffTerm(String takeOffTerm) {
		this.takeOffTerm = takeOffTerm;
	}

	public String getArriveTerm() {
		return arriveTerm;
	}

	public void setArriveTerm(String arriveTerm) {
		this.arriveTerm = arriveTerm;
	}

	public String getFareConditions() {
		return fareConditions;
	}

	/**
	 * The rule text is stored whole and never split into separate parts here.
	 */
	public void setFareConditions(String fareConditions) {
		this.fareConditions = fareConditions;
	}

	public String getStopOver() {
		return stopOver;
	}

	public void setStopOver(String stopOver) {
		this.stopOver = stopOver;
	}

	public String getSubFlightNo() {
		return subFlightNo;
	}

	public void setSubFlightNo(String subFlightNo) {
		this.subFlightNo = subFlightNo;
	}

	public String getSubTakeOffTime() {
		return subTakeOffTime;
	}

	public void setSubTakeOffTime(String subTakeOffTime) {
		this.subTakeOffTime = subTakeOffTime;
	}

	public String getSubTakeOffTerm() {
		return subTakeOffTerm;
	}

	public void setSubTakeOffTerm(String subTakeOffTerm) {
		this.subTakeOffTerm = subTakeOffTerm;
	}

	public String getSubArriveTime() {
		return subArriveTime;
	}

	public void setSubArriveTime(String subArriveTime) {
		this.subArriveTime = subArriveTime;
	}

	public String getSubArriveTerm() {
		return subArriveTerm;
	}

	public void setSubArriveTerm(String subArriveTerm) {
		this.subArriveTerm = subArriveTerm;
	}

	public String getSubCabinType() {
		return subCabinType;
	}

	public void setSubCabinType(String subCabinType) {
		this.subCabinType = subCabinType;
	}

	public String getSubTakeOffAirline() {
		return subTakeOffAirline;
	}

	public void setSubTakeOffAirline(String subTakeOffAirline) {
		this.subTakeOffAirline = subTakeOffAirline;
	}

	public String getSubArriveAirline() {
		return subArriveAirline;
	}

	public void setSubArriveAirline(String subArriveAirline) {
		this.subArriveAirline = subArriveAirline;
	}

	public String getTakeOffCity() {
		return takeOffCity;
	}

	public void setTakeOffCity(String takeOffCity) {
		this.takeOffCity = takeOffCity;
	}

	public String getArriveCity() {
		return arriveCity;
	}

	public void setArriveCity(String arriveCity) {
		this.arriveCity = arriveCity;
	}

	public String getSubTakeOffCity() {
		return subTakeOffCity;
	}

	public void setSubTakeOffCity(String subTakeOffCity) {
		this.subTakeOffCity = subTakeOffCity;
	}

	public String getSubArriveCity() {
		return subArriveCity;
	}

	public void setSubArriveCity(String subArriveCity) {
		this.subArriveCity = subArriveCity;
	}

	public String getCraft() {
		return craft;
	}

	public void setCraft(String craft) {
		this.craft = craft;
	}

	public String getSubCraft() {
		return subCraft;
	}

	public void setSubCraft(String subCraft) {
		this.subCraft = subCraft;
	}

	public String getFlightStatus() {
		return flightStatus;
	}

	/**
	 * The code is kept as a String such as "2", so it must be compared with "2".equals(...) rather
	 * than numerically.
	 */
	public void setFlightStatus(String flightStatus) {
		this.flightStatus = flightStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusNo() {
		return orderStatusNo;
	}

	/**
	 * orderStatus and orderStatusNo are separate fields documented with the same code set, and
	 * setting one never updates the other.
	 */
	public void setOrderStatusNo(String orderStatusNo) {
		this.orderStatusNo = orderStatusNo;
	}

}
