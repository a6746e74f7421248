/*
 * Holds one car trip as strings: car type and its id, start and end addresses, city names,
 * latitude and longitude, start and end times, and expense details (cost centre id and name,
 * expense name and expenseParid). It extends BaseBean and exposes a getter and setter per field,
 * and toString lists all sixteen fields in one line.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

public class CarVo extends BaseBean {
    /**
     * carType and carTypeId are set separately, so nothing here keeps them in step.
     */
    private String carType;
    private String carTypeId;
    private String endAddress;
    private String endCityName;
    /**
     * Coordinates are stored as text, so parsing them into numbers and handling empty or badly
     * formed values is left to whoever reads them; the same holds for endLongitude, startLatitude
     * and stratLongitude.
     */
    private String endLatitude;
    private String endLongitude;
    /**
     * Times are plain strings with no format checked here. startTime and endTime are never
     * compared, so an end before the start is accepted.
     */
    private String endTime;
    /**
     * The expense fields are independent strings; setting the cost centre id does not fill in or
     * check the matching name.
     */
    private String expenseCostcenterid;
    private String expenseCostcentername;
    private String expenseName;
    private String expenseParid;
    private String startAddress;
    private String startCityName;
    private String startLatitude;
    private String startTime;
    /**
     * The start longitude field is spelled stratLongitude, and its getter and setter follow that
     * spelling. Any code that maps fields or bean properties by name must use it as written.
     */
    private String stratLongitude;

    public String getCarType() {
        return this.carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeId() {
        return this.carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getEndAddress() {
        return this.endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndCityName() {
        return this.endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndLatitude() {
        return this.endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLongitude() {
        return this.endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExpenseCostcenterid() {
        return this.expenseCostcenterid;
    }

    public void setExpenseCostcenterid(String expenseCostcenterid) {
        this.expenseCostcenterid = expenseCostcenterid;
    }

    public String getExpenseCostcentername() {
        return this.expenseCostcentername;
    }

    public void setExpenseCostcentername(String expenseCostcentername) {
        this.expenseCostcentername = expenseCostcentername;
    }

    public String getExpenseName() {
        return this.expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public String getExpenseParid() {
        return this.expenseParid;
    }

    public void setExpenseParid(String expenseParid) {
        this.expenseParid = expenseParid;
    }

    public String getStartAddress() {
        return this.startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartCityName() {
        return this.startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getStartLatitude() {
        return this.startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStratLongitude() {
        return this.stratLongitude;
    }

    public void setStratLongitude(String stratLongitude) {
        this.stratLongitude = stratLongitude;
    }

    /**
     * Overrides Object.toString with a flat one-line dump. String fields appear in single quotes,
     * and unset fields print as 'null'.
     */
    public String toString() {
        return "CarVo{carType='" + this.carType + '\'' + ", carTypeId='" + this.carTypeId + '\'' + ", endAddress='" + this.endAddress + '\'' + ", endCityName='" + this.endCityName + '\'' + ", endLatitude='" + this.endLatitude + '\'' + ", endLongitude='" + this.endLongitude + '\'' + ", endTime='" + this.endTime + '\'' + ", expenseCostcenterid='" + this.expenseCostcenterid + '\'' + ", expenseCostcentername='" + this.expenseCostcentername + '\'' + ", expenseName='" + this.expenseName + '\'' + ", expenseParid='" + this.expenseParid + '\'' + ", startAddress='" + this.startAddress + '\'' + ", startCityName='" + this.startCityName + '\'' + ", startLatitude='" + this.startLatitude + '\'' + ", startTime='" + this.startTime + '\'' + ", stratLongitude='" + this.stratLongitude + '\'' + '}';
    }
}
