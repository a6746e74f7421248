/*
 * Holds the company code, the service type, and the air and hotel service ranges for a contract
 * service price request, each bound through @SerializedName to a JSON key of the same name.
 */
package com.brisatix.app.shop.entity.persion.request;

import com.google.gson.annotations.SerializedName;

public class ContractServicePriceRequest {


    /**
     * All four values are strings, so the ranges and the type are passed on as the caller's text,
     * with no parsing or checks here.
     */
    @SerializedName("comCode")
    private String comCode;
    @SerializedName("serviceAirRange")
    private String serviceAirRange;
    @SerializedName("serviceHotelRange")
    private String serviceHotelRange;
    @SerializedName("serviceType")
    private String serviceType;

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getServiceAirRange() {
        return serviceAirRange;
    }

    public void setServiceAirRange(String serviceAirRange) {
        this.serviceAirRange = serviceAirRange;
    }

    public String getServiceHotelRange() {
        return serviceHotelRange;
    }

    public void setServiceHotelRange(String serviceHotelRange) {
        this.serviceHotelRange = serviceHotelRange;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
