/*
 * Maps a contract service price reply through Gson into two strings, three ints and a settlement
 * type string. It exposes them through getters and setters that do no checks.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

public class ContractServicePriceResponse {

    @SerializedName("comCode")
    private String comCode;
    @SerializedName("frontShow")
    private String frontShow;
    /**
     * Primitive int, so a missing key or JSON null leaves it at 0 rather than null. A reader
     * cannot tell an absent value from an explicit zero.
     */
    @SerializedName("isMonthSettlement")
    private int isMonthSettlement;
    /**
     * Also a primitive int, so an absent price reads as 0. Nothing here converts units.
     */
    @SerializedName("servicePrice")
    private int servicePrice;
    @SerializedName("settlementType")
    private String settlementType;
    /**
     * The same default applies: an absent value reads as 0.
     */
    @SerializedName("unitOfHotel")
    private int unitOfHotel;

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getFrontShow() {
        return frontShow;
    }

    public void setFrontShow(String frontShow) {
        this.frontShow = frontShow;
    }

    public int getIsMonthSettlement() {
        return isMonthSettlement;
    }

    public void setIsMonthSettlement(int isMonthSettlement) {
        this.isMonthSettlement = isMonthSettlement;
    }

    public int getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(int servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public int getUnitOfHotel() {
        return unitOfHotel;
    }

    public void setUnitOfHotel(int unitOfHotel) {
        this.unitOfHotel = unitOfHotel;
    }

}
