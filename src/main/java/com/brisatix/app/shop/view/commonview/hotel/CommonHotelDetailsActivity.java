package com.brisatix.app.shop.view.commonview.hotel;

import com.brisatix.app.shop.service.view.service.HotelService;

/**
 * 酒店详情（公用）：页面取自CommonHotelDetailsV2Activity，子类给出用户类型和预订页
 */
public abstract class CommonHotelDetailsActivity extends CommonHotelDetailsV2Activity<HotelService> {

    /**
     * 预订页，为null时该类用户没有预订页
     */
    protected abstract Class<?> getHotelReserveActivityClass();
}
