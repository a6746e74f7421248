/*
 * Read-only holder of a BusinessTripRelTrip list, exposed through getTrips.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import java.util.List;

public class BusinessTripCheckResponse {
    List<BusinessTripRelTrip> trips;

    public List<BusinessTripRelTrip> getTrips() {
        return trips;
    }
}
