/*
 * Bundles the travel report's results: top air routes, airlines, hotel cities and train routes,
 * the expense totals, and the violation list per business type. The class declares no setters or
 * constructor, and each getter returns its field directly, so a list or the expense object stays
 * null until something else populates it.
 */
package com.brisatix.app.shop.entity.user;

import java.util.List;

/**
 *出差报告返回list
 */
public class StatisticWrapperResponse {

    private List<AirLineOutput> airRouteOutputList;
    private List<AirCompanyOutput> airlineOutputList;
    private List<HotelTop10> hotelCityOutputList;
    private List<TrainLineTop10> trainRouteOutputList;
    private StatisticTravelExpense travelExpense;
    private List<StatisticViolationStandards> violationStandardsList;


    public List<AirLineOutput> getAirRouteOutputList() {
        return airRouteOutputList;
    }

    public List<AirCompanyOutput> getAirlineOutputList() {
        return airlineOutputList;
    }

    public List<HotelTop10> getHotelCityOutputList() {
        return hotelCityOutputList;
    }

    public List<TrainLineTop10> getTrainRouteOutputList() {
        return trainRouteOutputList;
    }

    public StatisticTravelExpense getTravelExpense() {
        return travelExpense;
    }

    public List<StatisticViolationStandards> getViolationStandardsList() {
        return violationStandardsList;
    }
}
