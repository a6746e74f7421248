/*
 * Binds a list of hotel area results to a RecyclerView row layout, relying wholly on the base
 * adapter's behaviour.
 */
package com.brisatix.app.shop.adapter.persion;

import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;

import java.util.List;

public class HotelAreaRightContentAdapter extends BaseRecycleViewAdapter<HotelAreaResponse> {
    public HotelAreaRightContentAdapter(List<HotelAreaResponse> mdatas, int resLayoutId) {
        super(mdatas, resLayoutId);
    }
}
