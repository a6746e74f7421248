/*
 * Holds one flight's live status as strings (airports, times, gates, counters, terminals,
 * codeshare and stop flags), plus departure and arrival weather objects. Only the flight number
 * can be set here; everything else is read back through getters. getCurrentStateTips turns the
 * Chinese state text in currentState into a localized hint from string resources. Some hints fill
 * a placeholder from another field: the check-in counter, the gate, the alternate airport data or
 * the arrival airport. The four Alternate* fields have no getters and are read only by that
 * method.
 */
package com.brisatix.app.shop.entity.company;

import android.content.Context;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.FlightWeather;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.company
 * @类名：机票信息类
 */
public class TripFlightInfo extends BaseBean {
	
	/**
	 * Weather objects are appended through their own toString, without quotes, when this bean is
	 * printed.
	 */
	private FlightWeather arrFlightWeather;
	private FlightWeather depFlightWeather;
	private String assistFlightState;
	private String baggageID;
	private String boardGate;
	private String boardGateTime;
	private String boardState;
	private String checkinTable;//checkintable 值机柜台
	/**
	 * Only this field drives getCurrentStateTips; flightState and preFlightState are not consulted
	 * there.
	 */
	private String currentState;
	private String dst_timezone;
	private String fcategory;
	private String flightArr;
	private String flightArrAirport;
	private String flightArrcode;
	private String flightArrtimeDate;
	private String flightArrtimePlanDate;
	private String flightArrtimeReadyDate;
	private String flightCompany;
	private String flightDep;
	private String flightDepAirport;
	private String flightDepcode;
	private String flightDeptimeDate;
	private String flightDeptimePlanDate;
	private String flightDeptimeReadyDate;
	private String flightHTerminal; // 航站楼
	private String flightNo;
	private String flightState;//整体航班状态字段
	private String flightTerminal;
	private String fservice;
	private String legFlag;
	private String ontimeRate;
	private String org_timezone;
	private String preFlightState;
	private String shareFlag;
	private String shareFlightNo;
	private String stopFlag;
	private String todayTimeRate;//今日到港的准点率
	private String virtualFlag;
	/**
	 * These alternate-airport values feed only the 备降 and 备降到达 hints and are left out of toString.
	 */
	private String AlternateArrCity;//备降目的机场
	private String AlternateArrtimePlan;//备降目的机场计划到达时间
	private String AlternateDepCity;//备降机场
	private String AlternateDeptimePlan;//备降机场计划起飞时间
	
	
	
	public FlightWeather getArrFlightWeather() {
		return arrFlightWeather;
	}
	public FlightWeather getDepFlightWeather() {
		return depFlightWeather;
	}
	public String getAssistFlightState() {
		return assistFlightState;
	}
	public String getBaggageID() {
		return baggageID;
	}
	public String getBoardGate() {
		return boardGate;
	}
	public String getBoardGateTime() {
		return boardGateTime;
	}
	public String getBoardState() {
		return boardState;
	}
	public String getCurrentState() {
		return currentState;
	}
	/**
	 * Compares currentState against a fixed chain of state words, top to bottom, and the first
	 * match wins. Most branches use equals, but several use the literal's contains, so any
	 * substring of that literal also matches. A non-empty state needs a non-null mContext, because
	 * every matching branch calls getString. Text that matches nothing comes back verbatim.
	 */
	public String getCurrentStateTips(Context mContext){
		// 状态为空时无对应提示，直接返回
		if(currentState == null || currentState.isEmpty()){
			// Returns null or "" as it came, without touching mContext.
			return currentState;
		}
		if("计划".equals(currentState)){
			return mContext.getString(R.string.jihuatips);
		}else if("开始值机".equals(currentState)){
			// Placeholder is filled with checkinTable, which may be null if it was never set.
			return String.format(mContext.getString(R.string.kaishizhijitips), checkinTable);
		}else if("值机结束".equals(currentState)){
			return mContext.getString(R.string.jiesuzhijitips);
		}else if("开始登机".equals(currentState)){
			// The gate number fills the placeholder here and in the 催促登机 branch.
			return String.format(mContext.getString(R.string.kaishidengjitips), boardGate);
		}else if("催促登机".equals(currentState)){
			return String.format(mContext.getString(R.string.chucudengji), boardGate);
		}else if("登机结束".equals(currentState)){
			return mContext.getString(R.string.jieshudengji);
		}else if("取消/提前取消".contains(currentState)){
			return mContext.getString(R.string.quxiaohangbantips);
		}else if("延误".equals(currentState)){
			return mContext.getString(R.string.yanwutips);
		}else if("备降".equals(currentState)){
			return String.format(mContext.getString(R.string.beijiangtips), AlternateDeptimePlan);
		}else if("备降起飞/起飞".contains(currentState)){
			return mContext.getString(R.string.beijiangqifeitips);
		}else if("返航".equals(currentState)){
			return mContext.getString(R.string.fanhangtips);
		}else if("到达".equals(currentState)){
			return String.format(mContext.getString(R.string.daodatips), flightArrAirport);
		}else if("备降取消".equals(currentState)){
			return mContext.getString(R.string.beijiangquxiaotips);	
		}else if("备降到达".equals(currentState)){
			// Two placeholders, filled in order: alternate arrival city, then its planned arrival
			// time.
			return String.format(mContext.getString(R.string.beijiangdadaotips), AlternateArrCity,
					AlternateArrtimePlan);
		}else if("返航起飞".equals(currentState)){
			return mContext.getString(R.string.fanhangqifeitips);
		}else if("返航到达".equals(currentState)){
			return String.format(mContext.getString(R.string.fanhangdaodatips), flightArrAirport);
		}else if("正在盘旋，盘旋过，正在上升，开始巡航，开始下降".contains(currentState)){
			return mContext.getString(R.string.panxuantips);
		}else if("即将到达".contains(currentState)){
			return String.format(mContext.getString(R.string.jijiangdaodatips), flightArrAirport);
		}else if("失联、失事".contains(currentState)){
			return mContext.getString(R.string.shiliantips);
		}else{
			// Unrecognized states are shown as the raw state text.
			return currentState;
		}
	}
	
	/**
	 * This is the only setter; every other field can only be read through this class.
	 */
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getCheckinTable() {
		return checkinTable;
	}
	public String getDst_timezone() {
		return dst_timezone;
	}
	public String getFcategory() {
		return fcategory;
	}
	public String getFlightArr() {
		return flightArr;
	}
	public String getFlightArrAirport() {
		return flightArrAirport;
	}
	public String getFlightArrcode() {
		return flightArrcode;
	}
	public String getFlightArrtimeDate() {
		return flightArrtimeDate;
	}
	public String getFlightArrtimePlanDate() {
		return flightArrtimePlanDate;
	}
	public String getFlightArrtimeReadyDate() {
		return flightArrtimeReadyDate;
	}
	public String getFlightCompany() {
		return flightCompany;
	}
	public String getFlightDep() {
		return flightDep;
	}
	public String getFlightDepAirport() {
		return flightDepAirport;
	}
	public String getFlightDepcode() {
		return flightDepcode;
	}
	public String getFlightDeptimeDate() {
		return flightDeptimeDate;
	}
	public String getFlightDeptimePlanDate() {
		return flightDeptimePlanDate;
	}
	public String getFlightDeptimeReadyDate() {
		return flightDeptimeReadyDate;
	}
	public String getFlightHTerminal() {
		return flightHTerminal;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public String getFlightState() {
		return flightState;
	}
	public String getFlightTerminal() {
		return flightTerminal;
	}
	public String getFservice() {
		return fservice;
	}
	public String getLegFlag() {
		return legFlag;
	}
	public String getOntimeRate() {
		return ontimeRate;
	}
	public String getOrg_timezone() {
		return org_timezone;
	}
	public String getPreFlightState() {
		return preFlightState;
	}
	public String getShareFlag() {
		return shareFlag;
	}
	public String getShareFlightNo() {
		return shareFlightNo;
	}
	public String getStopFlag() {
		return stopFlag;
	}
	public String getTodayTimeRate() {
		return todayTimeRate;
	}
	public String getVirtualFlag() {
		return virtualFlag;
	}
	
	/**
	 * Omits the four Alternate* fields, so they never appear in printed output.
	 */
	@Override
	public String toString() {
		return "TripFlightInfo{" +
				"arrFlightWeather=" + arrFlightWeather +
				", depFlightWeather=" + depFlightWeather +
				", assistFlightState='" + assistFlightState + '\'' +
				", baggageID='" + baggageID + '\'' +
				", boardGate='" + boardGate + '\'' +
				", boardGateTime='" + boardGateTime + '\'' +
				", boardState='" + boardState + '\'' +
				", checkinTable='" + checkinTable + '\'' +
				", currentState='" + currentState + '\'' +
				", dst_timezone='" + dst_timezone + '\'' +
				", fcategory='" + fcategory + '\'' +
				", flightArr='" + flightArr + '\'' +
				", flightArrAirport='" + flightArrAirport + '\'' +
				", flightArrcode='" + flightArrcode + '\'' +
				", flightArrtimeDate='" + flightArrtimeDate + '\'' +
				", flightArrtimePlanDate='" + flightArrtimePlanDate + '\'' +
				", flightArrtimeReadyDate='" + flightArrtimeReadyDate + '\'' +
				", flightCompany='" + flightCompany + '\'' +
				", flightDep='" + flightDep + '\'' +
				", flightDepAirport='" + flightDepAirport + '\'' +
				", flightDepcode='" + flightDepcode + '\'' +
				", flightDeptimeDate='" + flightDeptimeDate + '\'' +
				", flightDeptimePlanDate='" + flightDeptimePlanDate + '\'' +
				", flightDeptimeReadyDate='" + flightDeptimeReadyDate + '\'' +
				", flightHTerminal='" + flightHTerminal + '\'' +
				", flightNo='" + flightNo + '\'' +
				", flightState='" + flightState + '\'' +
				", flightTerminal='" + flightTerminal + '\'' +
				", fservice='" + fservice + '\'' +
				", legFlag='" + legFlag + '\'' +
				", ontimeRate='" + ontimeRate + '\'' +
				", org_timezone='" + org_timezone + '\'' +
				", preFlightState='" + preFlightState + '\'' +
				", shareFlag='" + shareFlag + '\'' +
				", shareFlightNo='" + shareFlightNo + '\'' +
				", stopFlag='" + stopFlag + '\'' +
				", todayTimeRate='" + todayTimeRate + '\'' +
				", virtualFlag='" + virtualFlag + '\'' +
				'}';
	}
}
