/*
 * Uses the common hotel list screen for personal users by returning UserType.PERSION.
 */
package com.brisatix.app.shop.view.persion;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelListActivity;

public class PHotelQueryListActivityActivity extends CommonHotelListActivity {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }
}
