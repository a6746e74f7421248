/*
 * Two-way callback: curRoom passes the current OrderHotelRoom to the implementer, and
 * getOrderHotelRoomCustomers returns an OrderHotelRoomCustomer list from it.
 */
package com.brisatix.app.shop.event;

import com.brisatix.app.shop.entity.common.OrderHotelRoom;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;

import java.util.List;

public interface OnCHotelReserveCallback {
    void curRoom(final OrderHotelRoom room);
    List<OrderHotelRoomCustomer> getOrderHotelRoomCustomers();
}
