/*
 * Uses the common hotel details screen for personal users, returning UserType.PERSION and null for
 * the reservation activity class.
 */
package com.brisatix.app.shop.view.persion;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelDetailsActivity;

public class PHotelDetailsActivity extends CommonHotelDetailsActivity {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected Class<?> getHotelReserveActivityClass() {
        return null;
    }
}
