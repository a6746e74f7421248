/*
 * A single "other fee" line item with amount, name and remark, all plain strings. Nothing here
 * validates or parses the amount.
 */
package com.brisatix.app.shop.entity.expense;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：其他费用
 */

public class OtherFeeInfo extends BaseBean{
	/**
	 * The amount stays text; ExpenseAddRequest's otherFeeSum is not derived from these entries in
	 * the shown code.
	 */
	private String  money;//其他费用金额 
	private String  otherFeeName; //其他费用名称 
	private String  remark;//说明
	public void setMoney(String  money){
		this.money=money;
	}
	public void setOtherFeeName(String  otherFeeName){
		this.otherFeeName=otherFeeName;
	}
	public void setRemark(String  remark){
		this.remark=remark;
	}
	public String getMoney() {
		return money;
	}
	public String getOtherFeeName() {
		return otherFeeName;
	}
	public String getRemark() {
		return remark;
	}
	
}
