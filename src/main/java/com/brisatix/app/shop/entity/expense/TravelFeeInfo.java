/*
 * One travel-fee line item: a day count, an amount and a name, all plain strings with matching
 * setters and getters.
 */
package com.brisatix.app.shop.entity.expense;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：差旅费
 */
public class TravelFeeInfo extends BaseBean{
	/**
	 * The day count is text and is never multiplied by money here, so the two values are stored
	 * independently.
	 */
	private String  dateCnt; //天数
	private String  money; //差旅费金额
	private String  travelFeeName; //差旅费名称 
	public void setDateCnt(String  dateCnt){
		this.dateCnt=dateCnt;
	}
	public void setMoney(String  money){
		this.money=money;
	}
	public void setTravelFeeName(String  travelFeeName){
		this.travelFeeName=travelFeeName;
	}
	public String getDateCnt() {
		return dateCnt;
	}
	public String getMoney() {
		return money;
	}
	public String getTravelFeeName() {
		return travelFeeName;
	}
	
}
