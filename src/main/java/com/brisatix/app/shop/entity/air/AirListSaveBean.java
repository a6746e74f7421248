/*
 * Search state passed between international flight list pages. It holds the trip type, airports,
 * outbound and return dates, business trip id, cache ids, cabin and policy filter, and the leg
 * being chosen. It also holds the outbound fares already picked and several display flags. Unlike
 * AirListQuest, it keeps dates as Date objects, so an unset date is null rather than 0.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;

import java.util.ArrayList;
import java.util.Date;

/**
 * 国际机票列表页之间传递的查询状态
 */
public class AirListSaveBean extends BaseBean {
    /**
     * Holds the enum object itself, whereas AirQueryBean carries the trip type as an int code.
     */
    private AirBussinessTypeEnum airBussinessTypeEnum;
    private String startAirportCode;
    private String arriveAirportCode;
    private Date startDate;
    private Date backDate;
    /**
     * Held as a Date, so null means it has not been set yet.
     */
    private Date preArrTime;//去程首段起飞时间
    private String bussinessTripId;
    private String queryCacheId;
    private String cabinCacheId;
    private String cabinCode;
    private String filterPolicy;
    /**
     * Starts at 1, so a new bean stands for choosing the outbound leg; 2 marks the return leg.
     */
    private int curIndex = 1;//1去程 2返程
    /**
     * Has no initializer, so it is 0 until set; nothing in this class derives it from curIndex.
     */
    private int nextIndex;
    /**
     * The setter keeps the caller's list itself, so adding or removing fares elsewhere changes
     * what this bean returns.
     */
    private ArrayList<CAirfare> haveSelAir;//已选去程
    /**
     * These flags default to false and are only stored and returned; no logic in this class reads
     * them.
     */
    private boolean choiceTicketForOther;
    private boolean haveHome;//含国内机场
    private boolean showNoTaxPrice;

    public AirBussinessTypeEnum getAirBussinessTypeEnum() {
        return airBussinessTypeEnum;
    }

    public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
        this.airBussinessTypeEnum = airBussinessTypeEnum;
    }

    public String getStartAirportCode() {
        return startAirportCode;
    }

    public void setStartAirportCode(String startAirportCode) {
        this.startAirportCode = startAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getBackDate() {
        return backDate;
    }

    public void setBackDate(Date backDate) {
        this.backDate = backDate;
    }

    public Date getPreArrTime() {
        return preArrTime;
    }

    public void setPreArrTime(Date preArrTime) {
        this.preArrTime = preArrTime;
    }

    public String getBussinessTripId() {
        return bussinessTripId;
    }

    public void setBussinessTripId(String bussinessTripId) {
        this.bussinessTripId = bussinessTripId;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public void setQueryCacheId(String queryCacheId) {
        this.queryCacheId = queryCacheId;
    }

    public String getCabinCacheId() {
        return cabinCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getFilterPolicy() {
        return filterPolicy;
    }

    public void setFilterPolicy(String filterPolicy) {
        this.filterPolicy = filterPolicy;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public ArrayList<CAirfare> getHaveSelAir() {
        return haveSelAir;
    }

    public void setHaveSelAir(ArrayList<CAirfare> haveSelAir) {
        this.haveSelAir = haveSelAir;
    }

    public boolean isChoiceTicketForOther() {
        return choiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        this.choiceTicketForOther = choiceTicketForOther;
    }

    public boolean isHaveHome() {
        return haveHome;
    }

    public void setHaveHome(boolean haveHome) {
        this.haveHome = haveHome;
    }

    public boolean isShowNoTaxPrice() {
        return showNoTaxPrice;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }
}
