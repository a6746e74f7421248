/*
 * Combines order segments with flight details and builds display groups from them.
 * getShowSegmentList returns up to two groups: the segments list as given, then one
 * OrderAirSegment per CFlight in flightInfos, copied field by field. The converted segments all
 * share the cabin text from setCabinStr, so that setter must run before the list is built.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.order.OrderAirSegment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightAlertViewDetailResponse {

    /**
     * These fields are package-private, so classes in the same package can read or replace them
     * without the setters.
     */
    List<OrderAirSegment> segments;
    List<FlightPsgAlertViewResponse> passengers;
    List<CFlight> flightInfos;
    List<List<OrderAirSegment>> showSegmentList;

    public List<FlightPsgAlertViewResponse> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<FlightPsgAlertViewResponse> passengers) {
        this.passengers = passengers;
    }

    /**
     * Every segment built from flightInfos gets this value, so it must be set before
     * getShowSegmentList is called.
     */
    public void setCabinStr(String cabinStr) {
        this.cabinStr = cabinStr;
    }

    private String cabinStr;

    public List<OrderAirSegment> getSegments() {
        return segments;
    }

    public void setFlightInfos(List<CFlight> flightInfos) {
        this.flightInfos = flightInfos;
    }

    public void setSegments(List<OrderAirSegment> segments) {
        this.segments = segments;
    }

    /**
     * Builds a new outer list on each call. For example, two segments and three flights give two
     * groups of sizes 2 and 3. Empty or null inputs contribute no group, so the result may be
     * empty.
     */
    public List<List<OrderAirSegment>> getShowSegmentList(){
        List<List<OrderAirSegment>> list = new ArrayList<>();
        if (ListUtil.isNotEmpty(segments)) {
            // The segments list is added by reference, not copied.
            list.add(segments);
        }
        if (ListUtil.isNotEmpty(flightInfos)) {
            List<OrderAirSegment> list1 = new ArrayList<>();
            for (CFlight flight : flightInfos) {
                OrderAirSegment segment = new OrderAirSegment();
                segment.setTakeoffAirport(flight.getTakeOffAirportName());
                segment.setTakeoffCity(flight.getTakeOffCity());
                segment.setTakeoffTerminal(flight.getTakeOffTerminal());
                segment.setMarketAirline(flight.getFlightCode());
                segment.setMarketAirlineCH(flight.getFlightName());
                segment.setMarketFlightNo(flight.getFlightNo());
                segment.setCraftCode(flight.getCraftType());
                segment.setFlyDays(flight.getFlyDays());
                // The takeoff value goes through Long.valueOf and becomes java.util.Date
                // milliseconds since the epoch, then is formatted to minute precision.
                segment.setTakeoffTime(DateUtil.date2Str(new Date(Long.valueOf(flight.getTakeOffDate())), "yyyy-MM-dd HH:mm"));
                segment.setShare(flight.isShare());
                segment.setCarrierAirline(flight.getCarriageCode());
                segment.setCarrierAirlineCH(flight.getCarriageName());
                segment.setCarrierFlightNo(flight.getCarriageNo());
                segment.setShipping(cabinStr);
                // flyTimeStr is only set when the flight time is non-empty. Otherwise the segment
                // keeps whatever default OrderAirSegment gives it.
                if (Validator.isNotEmpty(flight.getFlightTime())) {
                    segment.setFlyTimeStr(flight.getFlightTime());
                }
                segment.setMealCode(flight.getMealCodeStr());
                segment.setStopOver(flight.isStopOver());
                segment.setStopoverCity(flight.getStopOverCity());
                segment.setStopoverTime(flight.getStopOverTime());
                segment.setArriveAirport(flight.getArriveAirportName());
                segment.setArriveCity(flight.getArriveCity());
                segment.setArriveTerminal(flight.getArriveTerminal());
                // The arrival time follows the same conversion as the takeoff time.
                segment.setArriveTime(DateUtil.date2Str(new Date(Long.valueOf(flight.getArriveDate())), "yyyy-MM-dd HH:mm"));

                list1.add(segment);
            }
            list.add(list1);
        }

        return list;
    }
}
