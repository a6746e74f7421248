/*
 * Implemented by CHotelShowMapFragment, which draws the delivered hotels unless it is hidden.
 */
package com.brisatix.app.shop.view.inter;

import com.brisatix.app.shop.entity.hotel.Hotel;

import java.util.List;

/**
 * 酒店列表数据回调（地图页）：请求失败或无数据时为null
 */
public interface CallBackMapResponseListener {
    void onResoinse(List<Hotel> hotels);
}
