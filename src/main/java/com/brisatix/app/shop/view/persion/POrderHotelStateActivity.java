/*
 * Confirmation screen for a hotel order; its hotel link reopens the order's details using the
 * "cHotelOrderId" extra this screen was started with.
 */
package com.brisatix.app.shop.view.persion;

import android.view.View;

import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiPersionActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 订单详情：酒店预订
 */
@ContentView(R.layout.activity_p_order_hotel_state)
public class POrderHotelStateActivity extends TbiPersionActivity {

    /**
     * 返回酒店订单
     */
    @Event(R.id.p_order_flight_state_tv_hotel)
    private void lookHotelClk(View view) {
        // Forwards the same id under the same key that POrderHotelDetailsActivity checks for;
        // calling finish afterwards drops this screen, so going back skips it.
        toActivity(HashMapUtil.createMapStr("cHotelOrderId", getIntent().getStringExtra("cHotelOrderId")), POrderHotelDetailsActivity.class);
        finish();
    }

    /**
     * 再去预定酒店
     */
    @Event(R.id.p_order_flight_state_tv_plane)
    private void goHotelClk(View view) {
    }
}
