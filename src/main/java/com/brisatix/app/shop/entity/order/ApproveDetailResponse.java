/*
 * Groups approval details by travel type into four OrderDetails lists for car, flight, hotel and
 * train, plus a list of BusinessOrder1 entries. Each list stays null until it is filled.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;

import java.util.List;

public class ApproveDetailResponse {

    private List<OrderDetails> carResponses;
    private List<OrderDetails> flightResponses;
    private List<OrderDetails> hotelResponses;
    private List<OrderDetails> trainResponses;

    /**
     * Unlike the four typed lists, this one has a getter but no setter in this class, so its
     * methods cannot fill it.
     */
    private List<BusinessOrder1> businessTripApproveDetails;

    public List<OrderDetails> getCarResponses() {
        return carResponses;
    }

    public void setCarResponses(List<OrderDetails> carResponses) {
        this.carResponses = carResponses;
    }

    public List<OrderDetails> getFlightResponses() {
        return flightResponses;
    }

    public void setFlightResponses(List<OrderDetails> flightResponses) {
        this.flightResponses = flightResponses;
    }

    public List<OrderDetails> getHotelResponses() {
        return hotelResponses;
    }

    public void setHotelResponses(List<OrderDetails> hotelResponses) {
        this.hotelResponses = hotelResponses;
    }

    public List<OrderDetails> getTrainResponses() {
        return trainResponses;
    }

    public void setTrainResponses(List<OrderDetails> trainResponses) {
        this.trainResponses = trainResponses;
    }

    public List<BusinessOrder1> getBusinessTripApproveDetails() {
        return businessTripApproveDetails;
    }
}
