/*
 * Sends a list of commit beans with a travel policy id and two String flags, isInter and
 * isReorder. The two flags have setters only, so this class lets them be written but not read
 * back.
 */
package com.brisatix.app.shop.entity.air;

import java.util.List;

public class RightFlightRequest {
    private List<AirCommitBean> flights;
    private String travelPolicyId;

    private String isInter;

    private String isReorder;



    public List<AirCommitBean> getFlights() {
        return flights;
    }

    public void setFlights(List<AirCommitBean> flights) {
        this.flights = flights;
    }

    public String getTravelPolicyId() {
        return travelPolicyId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }


    public void setIsInter(String isInter) {
        this.isInter = isInter;
    }

    public void setIsReorder(String isReorder) {
        this.isReorder = isReorder;
    }
}
