/*
 * Holds a list of special air offers together with their departure dates, the dates held as
 * strings.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.persion.air.SpecialAirInfo;

import java.util.ArrayList;
import java.util.List;

public class SpecialAirResponse {
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList and its
     * subclasses.
     */
    private ArrayList<String> deaprtureDates;
    private List<SpecialAirInfo> responses;

    public ArrayList<String> getDeaprtureDates() {
        return deaprtureDates;
    }

    public void setDeaprtureDates(ArrayList<String> deaprtureDates) {
        this.deaprtureDates = deaprtureDates;
    }

    /**
     * Getter only; responses has no setter in this class.
     */
    public List<SpecialAirInfo> getResponses() {
        return responses;
    }
}
