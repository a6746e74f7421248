/*
 * Holds one flight sub-order: its state, ticket price, tax and passenger list. Only getters are
 * exposed. Price and tax are boxed Doubles that may be null, so callers must check for null before
 * adding them, or unboxing throws.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 机票子订单
 */
public class CFlightOrderItem extends BaseBean {
    private String flightOrderState;
    private Double ticketPrice;//票价
    private Double tax;//税费
    private List<CPsgInfo> passengers;

    public String getFlightOrderState() {
        return flightOrderState;
    }

    public Double getTicketPrice() {
        return ticketPrice;
    }

    public Double getTax() {
        return tax;
    }

    public List<CPsgInfo> getPassengers() {
        return passengers;
    }
}
