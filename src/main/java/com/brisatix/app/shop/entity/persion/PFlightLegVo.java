/*
 * Describes one flight leg: the marketing airline and flight, the operating airline and flight,
 * and the take-off and arrival sides with city, airport text, terminal and time. Every member is a
 * plain string accessor, and nothing is parsed or cross-checked.
 */
package com.brisatix.app.shop.entity.persion;

public class PFlightLegVo {
    /**
     * The marketing set (code, short name, flight number) and the carriage set are stored
     * independently, so a codeshare leg can hold two different airlines; nothing copies one set
     * into the other when one is missing.
     */
    private String marketAirlineCode; //销售航司
    private String marketAirlineShort;
    private String marketFlightNo;
    private String marketFlightName; //机型
    private String carriageAirlineCode; //承运航司
    private String carriageAirlineShort;
    private String carriageFlightNo;
    /**
     * Only take-off has its own date field, kept apart from takeOffTime and arriveTime, so
     * combining date and time into one moment is left to the caller.
     */
    private String takeOffDate; //yyyy-MM-dd
    private String takeOffTime;
    /**
     * City and airport text are separate fields, so several airports can share one city value.
     */
    private String takeOffCity;
    private String takeOffStnTxt; //起飞机场
    /**
     * Terminals are plain text and can be set or left unset independently of the airport text.
     */
    private String takeOffTerminal;
    /**
     * Arrival has a time but no date of its own, so an overnight leg's arrival day cannot be read
     * from this object alone.
     */
    private String arriveTime;
    private String arriveCity;
    /**
     * Arrival mirrors the take-off fields with city, airport text and terminal, but without a
     * date.
     */
    private String arriveStnTxt;
    private String arriveTerminal;

    public String getMarketAirlineCode() {
        return marketAirlineCode;
    }

    public void setMarketAirlineCode(String marketAirlineCode) {
        this.marketAirlineCode = marketAirlineCode;
    }

    public String getMarketAirlineShort() {
        return marketAirlineShort;
    }

    public void setMarketAirlineShort(String marketAirlineShort) {
        this.marketAirlineShort = marketAirlineShort;
    }

    public String getMarketFlightNo() {
        return marketFlightNo;
    }

    public void setMarketFlightNo(String marketFlightNo) {
        this.marketFlightNo = marketFlightNo;
    }

    public String getMarketFlightName() {
        return marketFlightName;
    }

    public void setMarketFlightName(String marketFlightName) {
        this.marketFlightName = marketFlightName;
    }

    public String getCarriageAirlineCode() {
        return carriageAirlineCode;
    }

    public void setCarriageAirlineCode(String carriageAirlineCode) {
        this.carriageAirlineCode = carriageAirlineCode;
    }

    public String getCarriageAirlineShort() {
        return carriageAirlineShort;
    }

    public void setCarriageAirlineShort(String carriageAirlineShort) {
        this.carriageAirlineShort = carriageAirlineShort;
    }

    public String getCarriageFlightNo() {
        return carriageFlightNo;
    }

    public void setCarriageFlightNo(String carriageFlightNo) {
        this.carriageFlightNo = carriageFlightNo;
    }

    public String getTakeOffDate() {
        return takeOffDate;
    }

    public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    public String getTakeOffCity() {
        return takeOffCity;
    }

    public void setTakeOffCity(String takeOffCity) {
        this.takeOffCity = takeOffCity;
    }

    public String getTakeOffStnTxt() {
        return takeOffStnTxt;
    }

    public void setTakeOffStnTxt(String takeOffStnTxt) {
        this.takeOffStnTxt = takeOffStnTxt;
    }

    public String getTakeOffTerminal() {
        return takeOffTerminal;
    }

    public void setTakeOffTerminal(String takeOffTerminal) {
        this.takeOffTerminal = takeOffTerminal;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveStnTxt() {
        return arriveStnTxt;
    }

    public void setArriveStnTxt(String arriveStnTxt) {
        this.arriveStnTxt = arriveStnTxt;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }
}
