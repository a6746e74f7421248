/*
 * Shows the price details of a personal hotel order, taken from the POrderHotelDetail in the
 * intent extra "pOrderHotelDetailsToPOrderHotelPriceDetail".
 */
package com.brisatix.app.shop.view.persion;

import android.os.Bundle;
import android.widget.TextView;

import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiPersionActivity;
import com.brisatix.app.shop.entity.persion.POrderHotelDetail;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人酒店订单的价格详情：房型、入离日期、间夜和订单总额
 */
@ContentView(R.layout.activity_p_order_hotel_price_details)
public class POrderHotelPriceDetailsActivity extends TbiPersionActivity {

    @ViewInject(R.id.p_order_price_tv_room_name)
    private TextView tvRoomName;
    @ViewInject(R.id.p_order_price_tv_date)
    private TextView tvDate;
    @ViewInject(R.id.p_order_price_tv_night)
    private TextView tvNight;
    @ViewInject(R.id.p_order_price_tv_room_num)
    private TextView tvRoomNum;
    @ViewInject(R.id.p_order_price_tv_total)
    private TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        POrderHotelDetail detail = (POrderHotelDetail) getIntent().getSerializableExtra("pOrderHotelDetailsToPOrderHotelPriceDetail");
        // Without the extra, every field keeps its layout text.
        if (detail != null) {
            ValidatorUtil.setTextVal(tvRoomName, detail.getRoomName());
            // Arrival and departure are joined with " - ", e.g. arrival "A" and departure "B" show
            // as "A - B".
            ValidatorUtil.setTextVal(tvDate, detail.getArrivalDate() + " - " + detail.getDepartureDate());
            // The night count is followed by the localized night unit, and the total below is
            // preceded by the currency unit string.
            ValidatorUtil.setTextVal(tvNight, detail.getNightDay() + getString(R.string.p_hotel_query_night));
            ValidatorUtil.setTextVal(tvRoomNum, detail.getNumberOfRooms());
            ValidatorUtil.setTextVal(tvTotal, getString(R.string.money_unit) + detail.getOrderTotalAmount());
        }
    }
}
