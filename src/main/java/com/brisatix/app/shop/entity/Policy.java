/*
 * Travel policy as display text: a general flight description, titled domestic and international
 * flight sections, and hotel, train and car descriptions, plus a canOrder flag. It is a passive
 * bean; nothing here combines or validates these texts.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 差旅标准
 */
public class Policy extends BaseBean {
    /**
     * Read-only here, as is carDesc, whereas the domestic and international titles and texts also
     * have setters.
     */
    private String flightDesc;
    private String homeTitle;
    private String homeflightDesc;//国内机票
    private String interTitle;
    private String interflightDesc;//国际机票
    private String hotelDesc;
    private String trainDesc;
    private String carDesc;
    /**
     * Write-only in this class, and held as a string rather than a boolean.
     */
    private String canOrder;

    public String getFlightDesc() {
        return flightDesc;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public String getHomeflightDesc() {
        return homeflightDesc;
    }

    public void setHomeflightDesc(String homeflightDesc) {
        this.homeflightDesc = homeflightDesc;
    }

    public String getInterTitle() {
        return interTitle;
    }

    public void setInterTitle(String interTitle) {
        this.interTitle = interTitle;
    }

    public String getInterflightDesc() {
        return interflightDesc;
    }

    public void setInterflightDesc(String interflightDesc) {
        this.interflightDesc = interflightDesc;
    }

    public String getHotelDesc() {
        return hotelDesc;
    }

    public void setHotelDesc(String hotelDesc) {
        this.hotelDesc = hotelDesc;
    }

    public String getTrainDesc() {
        return trainDesc;
    }

    public void setTrainDesc(String trainDesc) {
        this.trainDesc = trainDesc;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }
}
