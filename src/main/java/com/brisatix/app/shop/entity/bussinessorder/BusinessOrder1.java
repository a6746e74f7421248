/*
 * Order row that extends BusinessOrderBean with a cities string, separate OrderDetails lists for
 * flights, cars, hotels and trains, and an expand flag. The four lists have getters only, so this
 * class never fills them itself.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import com.brisatix.app.shop.entity.order.OrderDetails;

import java.util.List;

public class BusinessOrder1 extends BusinessOrderBean{
    private String cities;
    private List<OrderDetails> flights;
    private List<OrderDetails> cars;
    private List<OrderDetails> hotels;
    private List<OrderDetails> trains;
    private boolean isExpand;

    public String getCities() {
        return cities;
    }
    public void setCities(String cities) {
        this.cities = cities;
    }


    public List<OrderDetails> getFlights() {
        return flights;
    }

    public List<OrderDetails> getCars() {
        return cars;
    }

    public List<OrderDetails> getHotels() {
        return hotels;
    }

    public List<OrderDetails> getTrains() {
        return trains;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Delegates to the superclass clone, so any copy rules come from there.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
