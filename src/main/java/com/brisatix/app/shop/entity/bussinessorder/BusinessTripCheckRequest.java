/*
 * Carries BusinessTripRelTrip entries, stored by setTrips in the field named tripRelTrips.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import java.util.List;

public class BusinessTripCheckRequest {
    List<BusinessTripRelTrip> tripRelTrips;

    public void setTrips(List<BusinessTripRelTrip> tripRelTrips) {
        this.tripRelTrips = tripRelTrips;
    }
}
