/*
 * Order-confirmation state bundling flights, a cabin, travel info, per-flight cabin rule entries,
 * an insurance traveler, price detail rows, two CustomData slots, an order count and insurance
 * HTML. isInter starts true, so a new instance reports true until setInter(false) is called. type
 * and count start at 0 and every object field starts at null. curIndex is a nullable Integer, and
 * this class does not tie it to any list.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.InterAirCabin;
import com.brisatix.app.shop.entity.company.CTravelInfo;

import java.util.List;

public class BOrderConfirm {
	private boolean isInter = true;
	private int type;
	private List<CFlight> air;	
	private CustomData otherInfo;
	
	private List<CustomData> priceDetails;
	/**
	 * Returns the stored list itself, so a caller's edits change this object's price rows.
	 */
	public List<CustomData> getPriceDetails() {
		return priceDetails;
	}
	public void setPriceDetails(List<CustomData> priceDetails) {
		this.priceDetails = priceDetails;
	}

	private CustomData otherInfo2;
	private CCabin cabin;
	private CTravelInfo cTravelInfo;
	private Integer curIndex;
	private AirBussinessTypeEnum airBussinessTypeEnum;
	private List<InterAirCabin> airAndCabinRule;// 各个航班对应的舱位限制条件
	private InsuranceTraveler traveler;// 保险

	private int count;// 订单数目
	
	/**
	 * Kept as a raw string, and this class neither builds nor parses the HTML.
	 */
	private String suranceHtml;
	


	public List<CFlight> getAir() {
		return air;
	}

	public void setAir(List<CFlight> air) {
		this.air = air;
	}

	public Integer getCurIndex() {
		return curIndex;
	}

	public void setCurIndex(Integer curIndex) {
		this.curIndex = curIndex;
	}

	public AirBussinessTypeEnum getAirBussinessTypeEnum() {
		return airBussinessTypeEnum;
	}

	public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
		this.airBussinessTypeEnum = airBussinessTypeEnum;
	}

	public List<InterAirCabin> getAirAndCabinRule() {
		return airAndCabinRule;
	}

	public void setAirAndCabinRule(List<InterAirCabin> airAndCabinRule) {
		this.airAndCabinRule = airAndCabinRule;
	}

	public InsuranceTraveler getTraveler() {
		return traveler;
	}

	public void setTraveler(InsuranceTraveler traveler) {
		this.traveler = traveler;
	}

	/**
	 * The lowercase c after get mirrors the field name cTravelInfo, and JavaBeans introspection
	 * derives the property name cTravelInfo from it.
	 */
	public CTravelInfo getcTravelInfo() {
		return cTravelInfo;
	}

	public void setcTravelInfo(CTravelInfo cTravelInfo) {
		this.cTravelInfo = cTravelInfo;
	}

	public CustomData getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(CustomData otherInfo) {
		this.otherInfo = otherInfo;
	}

	

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isInter() {
		return isInter;
	}

	public void setInter(boolean isInter) {
		this.isInter = isInter;
	}

	public CCabin getCabin() {
		return cabin;
	}

	public void setCabin(CCabin cabin) {
		this.cabin = cabin;
	}

	public CustomData getOtherInfo2() {
		return otherInfo2;
	}

	public void setOtherInfo2(CustomData otherInfo2) {
		this.otherInfo2 = otherInfo2;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getSuranceHtml() {
		return suranceHtml;
	}

	public void setSuranceHtml(String suranceHtml) {
		this.suranceHtml = suranceHtml;
	}

}
