/*
 * Describes one cabin by code, sub-cabin code, carrier and luggage text, with a getter and setter
 * for each. It is the element type of the cabin lists held by RequestQueryHappiness and
 * VariFlightAirInfo.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

public class VariFlightCabin extends BaseBean {
    private String cabinCode;

    private String carrier;
    private String subCabinCode;
    private String luggage;

    public String getCabinCode() {
        return cabinCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getSubCabinCode() {
        return subCabinCode;
    }

    public String getLuggage() {
        return luggage;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setSubCabinCode(String subCabinCode) {
        this.subCabinCode = subCabinCode;
    }

    public void setLuggage(String luggage) {
        this.luggage = luggage;
    }
}
