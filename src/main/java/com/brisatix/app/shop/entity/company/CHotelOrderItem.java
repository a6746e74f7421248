/*
 * Holds a hotel sub-order's order state and booking state as strings, readable through getters but
 * with no setter here.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 酒店子订单
 */
public class CHotelOrderItem extends BaseBean {
    private String hotelOrderState;
    private String hotelBookState;

    public String getHotelOrderState() {
        return hotelOrderState;
    }

    public String getHotelBookState() {
        return hotelBookState;
    }
}
