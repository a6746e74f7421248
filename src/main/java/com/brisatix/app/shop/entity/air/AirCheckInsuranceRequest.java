/*
 * Request object that pairs a list of AirCommitBean flights with a list of InsuranceTraveler
 * passengers. Both setters store the list reference as given.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.shop.entity.common.InsuranceTraveler;

import java.util.List;

public class AirCheckInsuranceRequest {

    private List<AirCommitBean> flights;
    private List<InsuranceTraveler> passangers;

    public List<AirCommitBean> getFlights() {
        return flights;
    }

    public void setFlights(List<AirCommitBean> flights) {
        this.flights = flights;
    }

    public List<InsuranceTraveler> getPassangers() {
        return passangers;
    }

    /**
     * The field keeps the spelling passangers, so field-name-based serialization emits that exact
     * key; renaming it changes the output.
     */
    public void setPassangers(List<InsuranceTraveler> insuranceTravelerList) {
        this.passangers = insuranceTravelerList;
    }
}
