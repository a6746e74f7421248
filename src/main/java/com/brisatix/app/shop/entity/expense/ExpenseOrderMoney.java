/*
 * Holds one order amount as an unparsed string, readable only.
 */
package com.brisatix.app.shop.entity.expense;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：关联单中的订单金额
 */
public class ExpenseOrderMoney {
private String money;
public String getMoney() {
	return money;
}
}
