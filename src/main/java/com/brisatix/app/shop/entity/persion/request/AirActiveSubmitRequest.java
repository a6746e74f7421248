/*
 * Holds the fields of an air product submit request (product id, outbound and return take-off
 * dates, trip type and flight type), all as plain strings with no checks or defaults.
 */
package com.brisatix.app.shop.entity.persion.request;

public class AirActiveSubmitRequest {


    /**
     * 产品id
     */
    private String productId;


    /**
     * 回程日期
     */
    private String rTakeOffDate;

    /**
     * 起飞日期
     */
    private String takeOffDate;

    /**
     * 行程类型
     */
    private String tripType;

    private String flightType;


    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The accessor names keep the field's lowercase r, giving setrTakeOffDate and getrTakeOffDate;
     * code calling them must use that spelling.
     */
    public void setrTakeOffDate(String rTakeOffDate) {
        this.rTakeOffDate = rTakeOffDate;
    }

    public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getProductId() {
        return productId;
    }

    public String getrTakeOffDate() {
        return rTakeOffDate;
    }

    public String getTakeOffDate() {
        return takeOffDate;
    }

    public String getTripType() {
        return tripType;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }
}
