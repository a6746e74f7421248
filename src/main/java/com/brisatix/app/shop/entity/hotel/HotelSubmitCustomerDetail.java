/*
 * Gives one customer line of a hotel order: the guest's name and parid, room type, meal name and
 * count, night count, extra price, per price, total money, payment type, a daily price text and
 * special requests. HotelOrderSubmit holds a list of these. Prices come as an int, a double and a
 * string, so code combining them must convert.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

public class HotelSubmitCustomerDetail extends BaseBean {
    private String passengerName;
    private String passengerParid;
    private String roomType;
    private String meal;
    /**
     * Boxed, so null is distinct from 0, unlike nightNum, which reads 0 when unset.
     */
    private Integer mealCount;
    private int nightNum;
    /**
     * An int holds whole units only, so a value such as 20.5 cannot be stored here.
     */
    private int extraPrice;
    private double perPrice;
    /**
     * Text, unlike perPrice, and no code here derives it from perPrice and nightNum, so the caller
     * must keep them consistent.
     */
    private String money;
    private String payType;
    private String priceDetail; //每日价格明细
    /**
     * Free text with no length or content check in this class.
     */
    private String special; //特殊要求

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerParid() {
        return passengerParid;
    }

    public void setPassengerParid(String passengerParid) {
        this.passengerParid = passengerParid;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public Integer getMealCount() {
        return mealCount;
    }

    public void setMealCount(Integer mealCount) {
        this.mealCount = mealCount;
    }

    public int getNightNum() {
        return nightNum;
    }

    public void setNightNum(int nightNum) {
        this.nightNum = nightNum;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public double getPerPrice() {
        return perPrice;
    }

    public void setPerPrice(double perPrice) {
        this.perPrice = perPrice;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }
}
