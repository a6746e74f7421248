/*
 * Specialises the shared hotel query screen, typed on the hotel service, by reporting the personal
 * user type from getUserType.
 */
package com.brisatix.app.shop.view.persion.hotel;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.view.commonview.hotel.CommonHotelQueryActivity;

/**
 * 个人用户的酒店查询页面，查询结果到个人酒店列表
 */
public class GeneralHotelActivity extends CommonHotelQueryActivity<HotelService> {

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }
}
