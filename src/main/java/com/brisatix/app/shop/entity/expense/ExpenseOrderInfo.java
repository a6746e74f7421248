/*
 * Read-only link from an expense to one order: a data string, a boxed order id and an order type.
 * orderId may be null.
 */
package com.brisatix.app.shop.entity.expense;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：报销单关联的订单信息
 */
public class ExpenseOrderInfo {
private String data;
private Integer orderId;
private String orderType;
public String getData() {
	return data;
}
public Integer getOrderId() {
	return orderId;
}
public String getOrderType() {
	return orderType;
}
}
