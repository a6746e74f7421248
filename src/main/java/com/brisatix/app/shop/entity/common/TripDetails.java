/*
 * Gathers the parts of an itinerary detail view: departure and destination weather, the start and
 * end city names, and a CTravel personal journey record. Each getter returns its field directly,
 * so it is null until something assigns it.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.shop.entity.company.CTravel;

/**
 * 行程单详情
 */
public class TripDetails {

    private CityWeather depWeather;//出发地天气

    private CityWeather arrWeather;//目的地天气

    private String startCity;//出发城市

    private String endCity;//目的地城市

    private CTravel.PersonalJourneyListResponse personalJourneyInfo;//行程单信息

    public CityWeather getArrWeather() {
        return arrWeather;
    }

    public CityWeather getDepWeather() {
        return depWeather;
    }

    public String getEndCity() {
        return endCity;
    }

    public CTravel.PersonalJourneyListResponse getPersonalJourneyInfo() {
        return personalJourneyInfo;
    }

    public String getStartCity() {
        return startCity;
    }
}
