/*
 * Receives the passenger whose selection InvoicePassengerAdapter has just toggled.
 */
package com.brisatix.app.shop.adapter.persion.invoice;

import com.brisatix.app.shop.entity.persion.response.PassengerBaseVOListDTO;

public interface passengerCallBack {
    void passengerCall(PassengerBaseVOListDTO passengerBaseVOListDTO);
}
