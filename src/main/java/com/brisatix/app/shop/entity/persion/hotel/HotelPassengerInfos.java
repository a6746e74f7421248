/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.brisatix.app.shop.entity.persion.hotel;

public class HotelPassengerInfos {
}
