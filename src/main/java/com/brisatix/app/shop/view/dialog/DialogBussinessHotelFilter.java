/*
 * Same hotel filter popup as its parent; the four-argument loadData passes null, so no area is
 * checked after the data arrives.
 */
package com.brisatix.app.shop.view.dialog;

import com.brisatix.app.shop.core.TbiAppActivity;

/**
 * 个人差旅酒店列表的筛选，同 DialogBussinessHotelFilter2，打开时不预选位置
 */
public class DialogBussinessHotelFilter extends DialogBussinessHotelFilter2 {

    public DialogBussinessHotelFilter(TbiAppActivity activity) {
        super(activity);
    }

    public void loadData(String cityId, String types, String travelPolicyId, String hotelType) {
        loadData(cityId, types, travelPolicyId, hotelType, null);
    }
}
