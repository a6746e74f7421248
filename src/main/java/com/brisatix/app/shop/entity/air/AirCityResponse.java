/*
 * Read-only payload of three AirCityAndAirport lists: flightCitys, flightInterCitys and
 * flightTwAirport. With no setters, they can only be filled reflectively, such as by JSON parsing.
 */
package com.brisatix.app.shop.entity.air;

import java.util.List;

public class AirCityResponse {

    private List<AirCityAndAirport> flightCitys;

    private List<AirCityAndAirport> flightInterCitys;

    private List<AirCityAndAirport> flightTwAirport;

    public List<AirCityAndAirport> getFlightCitys() {
        return flightCitys;
    }

    public List<AirCityAndAirport> getFlightInterCitys() {
        return flightInterCitys;
    }

    public List<AirCityAndAirport> getFlightTwAirport() {
        return flightTwAirport;
    }

}
