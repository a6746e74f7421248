/*
 * Carries the conditions sent when moving to cabin selection: flight and fare cache ids, a no-tax
 * price display flag, booking flags, cabin and policy filter values, and the trip plan id. It is a
 * plain holder with one getter and one setter per field and no derived state.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * @explain: 跳转舱位
 */
public class InterToCabinFilter extends BaseBean {

    /**
     * 舱位查询条件
     */
    private String flightCacheId;
    /**
     * Nothing is validated here; null or empty ids are stored as given.
     */
    private String airFareCacheId;
    //m 是否显示不含税价格
    private boolean showNoTaxPrice;
    //m 是否是代订机票
    private boolean isChoiceTicketForOther;
    //m 是否已经报备身份证号
    private boolean isHaveHome;
    //m 舱位筛选司旅编号
    private String filterCabinCode;
    //m 舱位筛选政策id
    private String filterPolicy;

    //出差计划id
    private String businessTripId;

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public String getAirFareCacheId() {
        return airFareCacheId;
    }

    public void setAirFareCacheId(String airFareCacheId) {
        this.airFareCacheId = airFareCacheId;
    }

    public boolean isShowNoTaxPrice() {
        return showNoTaxPrice;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }

    public boolean isHaveHome() {
        return isHaveHome;
    }

    /**
     * The is-prefixed field maps to the bean property haveHome through isHaveHome and setHaveHome.
     * Renaming only the field does not change that property name; the same holds for
     * choiceTicketForOther.
     */
    public void setHaveHome(boolean haveHome) {
        isHaveHome = haveHome;
    }

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    public String getFilterCabinCode() {
        return filterCabinCode;
    }

    public void setFilterCabinCode(String filterCabinCode) {
        this.filterCabinCode = filterCabinCode;
    }

    public String getFilterPolicy() {
        return filterPolicy;
    }

    public void setFilterPolicy(String filterPolicy) {
        this.filterPolicy = filterPolicy;
    }


    public void setBusinessTripId(String businessTripId) {
        this.businessTripId = businessTripId;
    }

    public String getBusinessTripId() {
        return businessTripId;
    }
}
