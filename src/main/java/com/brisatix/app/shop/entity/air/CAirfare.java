/*
 * Holds one one-way fare offer as a serializable, cloneable bean: price, discount, seats left,
 * policy and negotiated-price flags, transfer city, airport and time, and the lists of CFlight
 * legs and CCabin options that make it up. Most methods are plain accessors. getTransferTime
 * substitutes a default value, and clone makes a shallow copy.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.Validator;

import java.io.Serializable;
import java.util.List;

/**
 * 单程机票
 *
 *
 */
public class CAirfare implements Serializable , Cloneable {
	private String id;
	private String cacheId; // 返回的唯一id
	private String searchCacheId;
	private String transferCity; // 中转城市
	private boolean contraryPolicy; // 是否违反政策
	private boolean protocol; // 协议价
	private boolean protocolPrice;
	private boolean direct; // 直飞
	private double price; // 价格
	private double discount; // 折扣
	private int amount; // 剩余票数
	private long refreshTime;

	private String transferTime; // 中转时间

	/**
	 * Returns the string "0" when Validator.isNotEmpty rejects transferTime, so an unset or empty
	 * transfer time reads as "0" and a set value such as "90" comes back unchanged.
	 */
	public String getTransferTime() {
		if (Validator.isNotEmpty(transferTime)) {
			return transferTime;
		}
		else {
			return "0";
		}
	}

	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

	/** 由航班信息及航班中的舱位信息构成 **/
	private List<CFlight> flightInfos;

	private String transferAirport; // 中转机场
	private List<CCabin> cabins;

	private String selectDisableMsg;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean isContraryPolicy() {
		return contraryPolicy;
	}

	public void setContraryPolicy(boolean contraryPolicy) {
		this.contraryPolicy = contraryPolicy;
	}

	public boolean isProtocol() {
		return protocol;
	}

	public void setProtocol(boolean protocol) {
		this.protocol = protocol;
	}

	public boolean isDirect() {
		return direct;
	}

	public void setDirect(boolean direct) {
		this.direct = direct;
	}

	public List<CFlight> getFlightInfos() {
		return flightInfos;
	}

	public void setFlightInfos(List<CFlight> flightInfos) {
		this.flightInfos = flightInfos;
	}

	public List<CCabin> getCabins() {
		return cabins;
	}

	public void setCabins(List<CCabin> cabins) {
		this.cabins = cabins;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public String getTransferAirport() {
		return transferAirport;
	}

	public void setTransferAirport(String transferAirport) {
		this.transferAirport = transferAirport;
	}

	public String getTransferCity() {
		return transferCity;
	}

	public void setTransferCity(String transferCity) {
		this.transferCity = transferCity;
	}

	/**
	 * Shallow copy through Object.clone: primitive and String fields are copied by value, but the
	 * copy shares the same flightInfos and cabins list objects as the original, so adding to or
	 * removing from a list in one shows in the other.
	 */
	@Override
	public Object clone() {
		CAirfare cf = null;
		try {
			cf = (CAirfare) super.clone();
		}
		catch (CloneNotSupportedException e) {
			// On this path the stack trace goes to standard error and cf stays null, so the caller
			// receives null instead of an exception.
			e.printStackTrace();
		}
		return cf;
	}

	public boolean isProtocolPrice() {
		return protocolPrice;
	}

	public String getSelectDisableMsg() {
		return selectDisableMsg;
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getSearchCacheId() {
		return searchCacheId;
	}

	public void setSearchCacheId(String searchCacheId) {
		this.searchCacheId = searchCacheId;
	}

}
