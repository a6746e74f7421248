/*
 * Read-only holder of a linked hotel order's number and hotel name; the class declares getters but
 * no setters.
 */
package com.brisatix.app.shop.entity.hotel;

/**
 * 机票订单关联的酒店订单
 */
public class ReleationHotelOrder {
    private String orderNo;
    private String hotelName;

    public String getOrderNo() {
        return orderNo;
    }

    public String getHotelName() {
        return hotelName;
    }
}
