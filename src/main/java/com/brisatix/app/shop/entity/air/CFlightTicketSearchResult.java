package com.brisatix.app.shop.entity.air;

import java.util.List;

/**
 * 机票结果entity
 *
 *
 */
public class CFlightTicketSearchResult {

	/**
	 * The dates are kept as the text given. No format is checked here.
	 */
	private String takeOffDate; // 起飞日期
	private String returnDate; // 返程时间
	private String takeOffAirportName; // 起飞 空港
	private String arriveAirportName; // 到达 空港
	private String cacheId; // 返回的唯一id


	private String orderBy; // 排序方式

	/**
	 * The getter and setter pass the list reference itself, so a change made through any holder of
	 * it reaches this result. The list is null until setAirfares is called.
	 */
	private List<CAirfare> airfares;

	// 公司和政策
	private List<CAirlineCompany> companys;

	/**
	 * @return the cacheId
	 */
	public String getCacheId() {
		return cacheId;
	}

	/**
	 * @param cacheId
	 * the cacheId to set
	 */
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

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
	 * @return the arriveAirportName
	 */
	public String getArriveAirportName() {
		return arriveAirportName;
	}

	/**
	 * @param arriveAirportName
	 * the arriveAirportName to set
	 */
	public void setArriveAirportName(String arriveAirportName) {
		this.arriveAirportName = arriveAirportName;
	}

	/**
	 * @return the takeOffDate
	 */
	public String getTakeOffDate() {
		return takeOffDate;
	}

	/**
	 * @param takeOffDate
	 * the takeOffDate to set
	 */
	public void setTakeOffDate(String takeOffDate) {
		this.takeOffDate = takeOffDate;
	}

	public List<CAirfare> getAirfares() {
		return airfares;
	}

	public void setAirfares(List<CAirfare> airfares) {
		this.airfares = airfares;
	}

	/**
	 * Same reference rule as airfares: the caller's list is shared, not copied.
	 */
	public List<CAirlineCompany> getCompanys() {
		return companys;
	}

	public void setCompanys(List<CAirlineCompany> companys) {
		this.companys = companys;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public String getOrderBy() {
		return orderBy;
	}

}
