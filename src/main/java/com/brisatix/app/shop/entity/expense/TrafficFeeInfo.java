/*
 * One traffic-fee line item holding amount, remark and name as unvalidated strings, with a plain
 * setter and getter for each field.
 */
package com.brisatix.app.shop.entity.expense;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：TrafficFeeInfo 
 */
public class TrafficFeeInfo extends BaseBean{
	/**
	 * The amount stays a string; ExpenseAddRequest keeps trafficFeeSum separately and does not sum
	 * these entries here.
	 */
	private String  money;//交通费用金额
	private String  remark; //说明
	private String  trafficFeeName;//交通费用名称
	public void setMoney(String  money){
		this.money=money;
	}
	public void setRemark(String  remark){
		this.remark=remark;
	}
	public void setTrafficFeeName(String  trafficFeeName){
		this.trafficFeeName=trafficFeeName;
	}
	public String getMoney() {
		return money;
	}
	public String getRemark() {
		return remark;
	}
	public String getTrafficFeeName() {
		return trafficFeeName;
	}
	
}
