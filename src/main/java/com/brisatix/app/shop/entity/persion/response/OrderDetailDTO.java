/*
 * Groups an order's counter details for car, flight, hotel and train into one object that callers
 * can read through getters or print with toString. The class declares no setters and no
 * constructor, so none of its own code assigns these fields.
 */
package com.brisatix.app.shop.entity.persion.response;

import java.util.List;

public class OrderDetailDTO {
    /**
     * Typed as Object, so any value can be held here without a fixed structure.
     */
    private Object carCounterDetails;
    private List<FlightCounterDetailsDTO> flightCounterDetails;
    private List<hotelCounterDetailDTO> hotelCounterDetails;
    private List<TrainCounterDetailDTO> trainCounterDetails;

    public Object getCarCounterDetails() {
        return carCounterDetails;
    }

    public List<FlightCounterDetailsDTO> getFlightCounterDetails() {
        return flightCounterDetails;
    }

    public List<hotelCounterDetailDTO> getHotelCounterDetails() {
        return hotelCounterDetails;
    }

    public List<TrainCounterDetailDTO> getTrainCounterDetails() {
        return trainCounterDetails;
    }

    @Override
    public String toString() {
        // Plain string concatenation prints a null field as "null" and a list through the list's
        // own toString.
        return "OrderDetailDTO{" +
                "carCounterDetails=" + carCounterDetails +
                ", flightCounterDetails=" + flightCounterDetails +
                ", hotelCounterDetails=" + hotelCounterDetails +
                ", trainCounterDetails=" + trainCounterDetails +
                '}';
    }
}
