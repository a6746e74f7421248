/*
 * Plain holder of getter and setter pairs. It does no range checks and computes no amount; the int
 * counts default to 0 until set.
 */
package com.brisatix.app.shop.entity.hotel;

/**
 * 担保金额计算 请求
 */
public class GuaranteeAmountRequest {
    private String guaranteeType;
    private int nightCount;
    /**
     * Held as a double, so any amount derived from it by multiplying with nightCount and roomCount
     * carries floating-point rounding.
     */
    private double rate;
    private int roomCount;

    public String getGuaranteeType() {
        return guaranteeType;
    }

    public void setGuaranteeType(String guaranteeType) {
        this.guaranteeType = guaranteeType;
    }

    public int getNightCount() {
        return nightCount;
    }

    public void setNightCount(int nightCount) {
        this.nightCount = nightCount;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
