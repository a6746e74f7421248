/*
 * Holds refund figures for one passenger, the object OrderAirPassenger keeps in its refund field:
 * refund price, per-person price, an extra charge and its description, a price-case description
 * and a creation time kept as text. The double amounts and the int id read 0 until set. addPrice,
 * isShow and serverPrice are boxed Integers with getters only, so here they stay null.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * Description:退票信息
 */
public class OrderAirRefund extends BaseBean {
    private Integer addPrice;
    private double extraPrice;
    private String extraPriceDesc;
    private String gmtCreate;
    /**
     * An int, unlike OrderAirPassenger's Integer id, so an absent id reads as 0 rather than null.
     */
    private int id;
    private Integer isShow;
    private double personPrice;
    private String priceCaseDesc;
    private double refundPrice;

    private Integer serverPrice;

    public Integer getAddPrice() {
        return addPrice;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public Integer getServerPrice() {
        return serverPrice;
    }

    public double getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(double extraPrice) {
        this.extraPrice = extraPrice;
    }

    public String getExtraPriceDesc() {
        return extraPriceDesc;
    }

    public void setExtraPriceDesc(String extraPriceDesc) {
        this.extraPriceDesc = extraPriceDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPersonPrice() {
        return personPrice;
    }

    public void setPersonPrice(double personPrice) {
        this.personPrice = personPrice;
    }

    public String getPriceCaseDesc() {
        return priceCaseDesc;
    }

    public double getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setPriceCaseDesc(String priceCaseDesc) {
        this.priceCaseDesc = priceCaseDesc;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
