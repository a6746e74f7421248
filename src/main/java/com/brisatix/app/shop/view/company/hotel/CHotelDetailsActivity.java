/*
 * Company-side hotel details screen that reuses the shared details screen with HotelService and
 * only reports UserType.COM as the user type.
 */
package com.brisatix.app.shop.view.company.hotel;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelDetailsV2Activity;

public class CHotelDetailsActivity extends CommonHotelDetailsV2Activity<HotelService> {


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

}
