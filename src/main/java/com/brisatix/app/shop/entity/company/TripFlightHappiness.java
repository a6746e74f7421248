/*
 * Read-only holder for one flight's service and punctuality details: boarding bridges, average
 * times, cancel and on-time rates, food, Wi-Fi and the order id. Every value is kept as a String
 * and returned unchanged, and the class defines no setters, so nothing here parses, checks or
 * changes the data.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.company
 * @类名：公务机的服务机票结构体类
 */

public class TripFlightHappiness extends BaseBean {

	private String arrBridge;
	private String avgArr;
	private String avgDep;
	private String cancleRate;
	private String depBridge;
	private String food;
	private String foodCode;
	private String haveWifi;
	/**
	 * Both on-time rates stay as raw strings; any numeric use has to parse them elsewhere.
	 */
	private String ontimeRate;
	private String orderId;//订单号
	private String arrOntimeRate;
	
	public String getArrBridge() {
		return arrBridge;
	}
	public String getAvgArr() {
		return avgArr;
	}
	public String getAvgDep() {
		return avgDep;
	}
	public String getCancleRate() {
		return cancleRate;
	}
	public String getDepBridge() {
		return depBridge;
	}
	public String getFood() {
		return food;
	}
	public String getFoodCode() {
		return foodCode;
	}
	public String getHaveWifi() {
		return haveWifi;
	}
	public String getOntimeRate() {
		return ontimeRate;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public String getArrOntimeRate() {
		return arrOntimeRate;
	}
	@Override
	public String toString() {
		return "TripFlightHappiness{" +
				"arrBridge='" + arrBridge + '\'' +
				", avgArr='" + avgArr + '\'' +
				", avgDep='" + avgDep + '\'' +
				", cancleRate='" + cancleRate + '\'' +
				", depBridge='" + depBridge + '\'' +
				", food='" + food + '\'' +
				", foodCode='" + foodCode + '\'' +
				", haveWifi='" + haveWifi + '\'' +
				", ontimeRate='" + ontimeRate + '\'' +
				", arrOntimeRate='" + arrOntimeRate + '\'' +
				", orderId='" + orderId + '\'' +
				'}';
	}
}
