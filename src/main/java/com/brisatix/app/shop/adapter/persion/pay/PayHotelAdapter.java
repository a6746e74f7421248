/*
 * Binds one payment-page row per hotel order: order number, hotel name, a room summary, and
 * check-in and check-out dates each followed by a weekday. Both dates are parsed with the day-only
 * pattern in oldFormat.
 */
package com.brisatix.app.shop.adapter.persion.pay;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.persion.response.hotelCounterDetailDTO;

import java.util.List;

public class PayHotelAdapter extends BaseRecycleViewAdapter<hotelCounterDetailDTO> {
    /**
     * A day-only pattern, unlike the flight and train adapters, so check-in and check-out strings
     * are parsed without a time part.
     */
    private String oldFormat = "yyyy年MM月dd日";

    public PayHotelAdapter(List<hotelCounterDetailDTO> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final hotelCounterDetailDTO temp = mdatas.get(position);

        holder.setText(R.id.tv_pay_order_no, temp.getOrderNo());
        holder.setText(R.id.tv_pay_hotel_name, temp.getHotelName());

        // Joins rate plan, room count and night count; plan "Standard", 2 rooms and 3 nights show
        // as "Standard · 2间 · 3晚".
        holder.setText(R.id.tv_pay_room_info, temp.getRatePlanName() + " · " + temp.getRoomCount() + "间 · " + temp.getNightNum() + "晚");

        //入住时间
        String inWeek = DateUtil.getWeek3(DateUtil.getDate(temp.getCheckInTime(), oldFormat));
        // Each date string is parsed twice: once to reformat it as "MM月dd日" and once to get the
        // weekday text appended after a single space.
        holder.setText(R.id.tv_pay_check_in_time,
                DateUtil.getMMDDSpecial(temp.getCheckInTime(), oldFormat, "MM月dd日") + " " + inWeek
        );

        //离开时间
        String outWeek = DateUtil.getWeek3(DateUtil.getDate(temp.getCheckOutTime(), oldFormat));
        holder.setText(R.id.tv_pay_check_out_time,
                DateUtil.getMMDDSpecial(temp.getCheckOutTime(), oldFormat, "MM月dd日") + " " + outWeek
        );
    }
}
