/*
 * Pairs an add-button flag with one slot each for a traffic, other and travel fee entry, all
 * independently settable. Nothing here requires any slot to be filled or links the flag to the
 * entries.
 */
package com.brisatix.app.shop.entity.expense;

/**
 * @项目名：IShop-Android-Shop 
 * @包名：com.brisatix.app.shop.entity.expense
 * @类名：报销单的补助费 
 */
public class ExpenseBuzhu {
/**
 * The getter is isAddBtn() and the setter is setAddBtn(); the flag defaults to false.
 */
private boolean  isAddBtn;
private TrafficFeeInfo  trafficFeeInfo;
private OtherFeeInfo  otherFeeInfo; 
public TravelFeeInfo getTravelFeeInfo() {
	return travelFeeInfo;
}

public void setTravelFeeInfo(TravelFeeInfo travelFeeInfo) {
	this.travelFeeInfo = travelFeeInfo;
}

public OtherFeeInfo getOtherFeeInfo() {
	return otherFeeInfo;
}

public void setOtherFeeInfo(OtherFeeInfo otherFeeInfo) {
	this.otherFeeInfo = otherFeeInfo;
}

public TrafficFeeInfo getTrafficFeeInfo() {
	return trafficFeeInfo;
}

public void setTrafficFeeInfo(TrafficFeeInfo trafficFeeInfo) {
	this.trafficFeeInfo = trafficFeeInfo;
}

/**
 * Declared below its accessors; in Java, field position does not affect its use in methods above
 * it.
 */
private TravelFeeInfo  travelFeeInfo; 
public boolean isAddBtn() {
	return isAddBtn;
}

public void setAddBtn(boolean isAddBtn) {
	this.isAddBtn = isAddBtn;
}

}
