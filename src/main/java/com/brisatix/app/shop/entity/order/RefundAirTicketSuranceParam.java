/*
 * Names a flight order and the surance ids to refund under it. It exposes setters only, and its
 * package-private fields are readable by classes in this package.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

public class RefundAirTicketSuranceParam {
    String flightOrderId;
    List<String> suranceIds;

    public void setFlightOrderId(String flightOrderId) {
        this.flightOrderId = flightOrderId;
    }

    public void setSuranceIds(List<String> suranceIds) {
        this.suranceIds = suranceIds;
    }
}
