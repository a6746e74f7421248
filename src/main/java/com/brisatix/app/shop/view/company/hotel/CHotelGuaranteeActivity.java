/*
 * Company-side guarantee screen that inherits all guarantee behaviour from the shared guarantee
 * activity and only reports UserType.COM as the user type.
 */
package com.brisatix.app.shop.view.company.hotel;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelGuaranteeActivity;

public class CHotelGuaranteeActivity extends CommonHotelGuaranteeActivity<HotelService> {
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
