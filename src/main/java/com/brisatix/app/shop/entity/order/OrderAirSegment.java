/*
 * Describes one flight segment of an air-ticket order: takeoff and arrival airports, cities,
 * terminals and times; carrier and marketing airline data; cabin, stopover, meal and aircraft
 * codes; and display flags such as alert, refund and expiry markers. Most getters return their
 * field unchanged. The three carrier getters replace empty values with an empty string, and the
 * marketing fields start as empty strings, so text built from either group does not pick up
 * "null". getArriveAirportCode and getTakeOffAirportCode expose the arriveStn and takeoffStn
 * fields under different names.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.air.VariFlightAirInfo;

/**
 * Description:机票订单航段信息
 */
public class OrderAirSegment extends BaseBean implements Cloneable {
    private String arriveAirport;
    private String arriveCity;
    private String arriveTerminal;
    private String arriveTime;
    private String cabin;
    private String carrierAirline;
    private String carrierAirlineCH;
    private String carrierFlightNo;
    private String ei;
    private int flyDays;
    private String mealCode;
    private String meal;
    /**
     * marketAirline, marketAirlineCH and marketFlightNo start as "" when declared, whereas the
     * carrier fields are only replaced with "" when they are read.
     */
    private String marketAirline = "";
    private String marketAirlineCH = "";
    private String marketFlightNo = "";
    private boolean share;
    private String shipping;
    /**
     * A separate flag: nothing here keeps it consistent with stopoverCity and stopoverTime, which
     * are set on their own.
     */
    private boolean stopOver;
    private String stopoverCity;
    private String stopoverTime;
    private String takeoffAirport;
    private String takeoffCity;
    private String takeoffTerminal;
    private String takeoffTime;
    private String flyTimeStr;
    /**
     * For this boolean the accessors are isAlert() and setAlert(boolean). The same pattern holds
     * for isTuiPiao, isAllGq and isOldFlight below, so the bean property names drop the "is"
     * prefix.
     */
    private boolean isAlert;
    private String passageName;
    private String craftCode;//机型代码
    private String crafttypeCode;
    private String tripOption;
    /**
     * Exposed only through getQueryHappinessResponse, with no setter in this class.
     */
    private VariFlightAirInfo queryHappinessResponse;
    /**
     * reStatus and reStatusCh are set by separate setters, and neither one is derived from the
     * other.
     */
    private String reStatus;
    private String reStatusCh;
    /**
     * Read through getArriveAirportCode rather than a getter named after the field; this class has
     * no setter for it.
     */
    private String arriveStn;//到达机场代码

    /**
     * Read through getTakeOffAirportCode; like arriveStn, it has no setter here.
     */
    private String takeoffStn;//起飞机场代码

    private String airlineLogo;//航司图片地址

    private boolean isTuiPiao;

    /**
     * A primitive int that reads 0 when unset, unlike the Double serverPrice on OrderAirPassenger
     * and the Integer on OrderAirRefund; only a getter is defined.
     */
    private int serverPrice;

    private boolean isAllGq;//判断是否全部过期

    private boolean isOldFlight;//判断是不是日期过期航段

    public int getServerPrice() {
        return serverPrice;
    }

    public String getReStatus() {
        return reStatus;
    }

    public void setReStatus(String reStatus) {
        this.reStatus = reStatus;
    }

    public String getReStatusCh() {
        return reStatusCh;
    }

    public void setReStatusCh(String reStatusCh) {
        this.reStatusCh = reStatusCh;
    }

    public String getArriveAirportCode() {
        return arriveStn;
    }

    public String getTakeOffAirportCode() {
        return takeoffStn;
    }

    public String getArriveAirport() {
        return arriveAirport;
    }

    public void setArriveAirport(String arriveAirport) {
        this.arriveAirport = arriveAirport;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public int getFlyDays() {
        return flyDays;
    }

    public void setFlyDays(int flyDays) {
        this.flyDays = flyDays;
    }

    public String getMarketAirline() {
        return marketAirline;
    }

    public void setMarketAirline(String marketAirline) {
        this.marketAirline = marketAirline;
    }

    public String getMarketAirlineCH() {
        return marketAirlineCH;
    }

    public void setMarketAirlineCH(String marketAirlineCH) {
        this.marketAirlineCH = marketAirlineCH;
    }

    public String getMarketFlightNo() {
        return marketFlightNo;
    }

    public void setMarketFlightNo(String marketFlightNo) {
        this.marketFlightNo = marketFlightNo;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public boolean isStopOver() {
        return stopOver;
    }

    public void setStopOver(boolean stopOver) {
        this.stopOver = stopOver;
    }

    public String getStopoverCity() {
        return stopoverCity;
    }

    public void setStopoverCity(String stopoverCity) {
        this.stopoverCity = stopoverCity;
    }

    public String getStopoverTime() {
        return stopoverTime;
    }

    public void setStopoverTime(String stopoverTime) {
        this.stopoverTime = stopoverTime;
    }

    public String getTakeoffAirport() {
        return takeoffAirport;
    }

    public void setTakeoffAirport(String takeoffAirport) {
        this.takeoffAirport = takeoffAirport;
    }

    public String getTakeoffCity() {
        return takeoffCity;
    }

    public void setTakeoffCity(String takeoffCity) {
        this.takeoffCity = takeoffCity;
    }

    public String getTakeoffTerminal() {
        return takeoffTerminal;
    }

    public void setTakeoffTerminal(String takeoffTerminal) {
        this.takeoffTerminal = takeoffTerminal;
    }

    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getCarrierAirline() {
        // Returns "" whenever Validator.isNotEmpty rejects the stored value, so joining airline
        // and flight number never shows "null". getCarrierAirlineCH and getCarrierFlightNo below
        // follow the same rule.
        return Validator.isNotEmpty(carrierAirline) ? carrierAirline : "";
    }

    public String getCarrierAirlineCH() {
        return Validator.isNotEmpty(carrierAirlineCH) ? carrierAirlineCH : "";
    }

    public String getCarrierFlightNo() {
        return Validator.isNotEmpty(carrierFlightNo) ? carrierFlightNo : "";
    }

    public void setCarrierAirline(String carrierAirline) {
        this.carrierAirline = carrierAirline;
    }

    public void setCarrierAirlineCH(String carrierAirlineCH) {
        this.carrierAirlineCH = carrierAirlineCH;
    }

    public void setCarrierFlightNo(String carrierFlightNo) {
        this.carrierFlightNo = carrierFlightNo;
    }

    public String getFlyTimeStr() {
        return flyTimeStr;
    }

    public String getMealCode() {
        return mealCode;
    }

    public void setFlyTimeStr(String flyTimeStr) {
        this.flyTimeStr = flyTimeStr;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public void setCraftCode(String craftCode) {
        this.craftCode = craftCode;
    }

    public String getCraftCode() {
        return craftCode;
    }

    public String getMeal() {
        return meal;
    }

    public String getCrafttypeCode() {
        return crafttypeCode;
    }

    public String getTripOption() {
        return tripOption;
    }

    public boolean isAlert() {
        return isAlert;
    }

    public void setAlert(boolean alert) {
        isAlert = alert;
    }

    public String getPassageName() {
        return passageName;
    }

    public void setPassageName(String passageName) {
        this.passageName = passageName;
    }

    public boolean isTuiPiao() {
        return isTuiPiao;
    }

    public void setTuiPiao(boolean tuiPiao) {
        isTuiPiao = tuiPiao;
    }

    /**
     * Delegates to super.clone() and returns Object, so callers must cast. If the call reaches
     * Object.clone, the copy is shallow, and the same queryHappinessResponse instance is shared by
     * both segments.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public VariFlightAirInfo getQueryHappinessResponse() {
        return queryHappinessResponse;
    }

    public String getAirlineLogo() {
        return airlineLogo;
    }

    public boolean isAllGq() {
        return isAllGq;
    }

    public void setAllGq(boolean allGq) {
        isAllGq = allGq;
    }

    public boolean isOldFlight() {
        return isOldFlight;
    }

    public void setOldFlight(boolean oldFlight) {
        isOldFlight = oldFlight;
    }

    /**
     * Prints raw fields, so the carrier fields can show "null" while their getters return "". The
     * output stops at passageName and leaves out flyTimeStr, isAlert and every field declared
     * after passageName, such as craftCode, reStatus, the station codes and the expiry flags.
     */
    @Override
    public String
    toString() {
        return "OrderAirSegment{" +
                "arriveAirport='" + arriveAirport + '\'' +
                ", arriveCity='" + arriveCity + '\'' +
                ", arriveTerminal='" + arriveTerminal + '\'' +
                ", arriveTime='" + arriveTime + '\'' +
                ", cabin='" + cabin + '\'' +
                ", carrierAirline='" + carrierAirline + '\'' +
                ", carrierAirlineCH='" + carrierAirlineCH + '\'' +
                ", carrierFlightNo='" + carrierFlightNo + '\'' +
                ", ei='" + ei + '\'' +
                ", flyDays=" + flyDays +
                ", mealCode='" + mealCode + '\'' +
                ", meal='" + meal + '\'' +
                ", marketAirline='" + marketAirline + '\'' +
                ", marketAirlineCH='" + marketAirlineCH + '\'' +
                ", marketFlightNo='" + marketFlightNo + '\'' +
                ", share=" + share +
                ", shipping='" + shipping + '\'' +
                ", stopOver=" + stopOver +
                ", stopoverCity='" + stopoverCity + '\'' +
                ", stopoverTime='" + stopoverTime + '\'' +
                ", takeoffAirport='" + takeoffAirport + '\'' +
                ", takeoffCity='" + takeoffCity + '\'' +
                ", takeoffTerminal='" + takeoffTerminal + '\'' +
                ", takeoffTime='" + takeoffTime + '\'' +
                ", passageName='" + passageName + '\'' +
                '}';
    }
}
