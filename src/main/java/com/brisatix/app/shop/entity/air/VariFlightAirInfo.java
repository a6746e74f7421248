/*
 * Holds flight detail strings, a wifi marker and a cabin list, all exposed through getters only;
 * nothing in this class assigns them. Four getters replace a value that Validator.isNotEmpty
 * rejects with the display placeholder " --", which starts with a space, while the rest return the
 * stored value unchanged.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.Validator;

import java.util.List;

public class VariFlightAirInfo extends BaseBean {
    private String depBridge;
    private String arrBridge;
    private String avgDep;
    private String avgArr;
    private String cancleRate;
    private String ontimeRate;
    private String arrOntimeRate;
    private String food;
    private String foodCode;
    //1：有；0：无
    private String haveWifi;
    private List<VariFlightCabin> cabinList;

    public String getHaveWifi() {
        return haveWifi;
    }

    public String getAvgDep() {
        return avgDep;
    }

    public String getAvgArr() {
        return avgArr;
    }

    /**
     * Falls back to " --" when Validator.isNotEmpty rejects depBridge, so this getter does not
     * return the raw value in that case.
     */
    public String getDepBridge() {
        return Validator.isNotEmpty(depBridge) ? depBridge : " --";
    }

    public String getArrBridge() {
        return Validator.isNotEmpty(arrBridge) ? arrBridge : " --";
    }

    public String getCancleRate() {
        return Validator.isNotEmpty(cancleRate) ? cancleRate : " --";
    }

    public String getFood() {
        return food;
    }

    public String getFoodCode() {
        return foodCode;
    }

    public String getOntimeRate() {
        return Validator.isNotEmpty(ontimeRate) ? ontimeRate : " --";
    }

    /**
     * Unlike getOntimeRate, this getter has no " --" fallback and returns the stored value as is,
     * which may be null.
     */
    public String getArrOntimeRate() {
        return arrOntimeRate;
    }

    /**
     * Returns the stored list reference, which may be null because nothing here assigns it.
     */
    public List<VariFlightCabin> getCabinList() {
        return cabinList;
    }
}
