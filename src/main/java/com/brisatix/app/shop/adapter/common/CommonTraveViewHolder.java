/*
 * Holds a trip row's views (type, name, button, countdown, start and end texts, a right-hand
 * panel, an arrival image and an international-flight tip). xUtils injects all fields from their
 * @ViewInject ids, but only when the constructor's flag is true. isShowMsg2 switches between
 * showing both secondary message lines and showing the arrival image.
 */
package com.brisatix.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.shop.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonTraveViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.common_trip_tv_type)
    public TextView common_trip_tv_type;
    @ViewInject(R.id.common_trip_flight_hotel_tv_name)
    public TextView common_trip_flight_hotel_tv_name;
    @ViewInject(R.id.common_trip_flight_hotel_tv_btn)
    public TextView common_trip_flight_hotel_tv_btn;
    @ViewInject(R.id.common_trip_tv_count_down)
    public TextView common_trip_tv_count_down;
    @ViewInject(R.id.common_trip_flight_hotel_tv_start)
    public TextView common_trip_flight_hotel_tv_start;
    @ViewInject(R.id.common_trip_flight_hotel_tv_end)
    public TextView common_trip_flight_hotel_tv_end;
    @ViewInject(R.id.common_trip_flight_hotel_tv_start_msg)
    public TextView common_trip_flight_hotel_tv_start_msg;
    @ViewInject(R.id.common_trip_flight_hotel_tv_start_msg2)
    public TextView common_trip_flight_hotel_tv_start_msg2;
    @ViewInject(R.id.common_trip_flight_hotel_tv_end_msg)
    public TextView common_trip_flight_hotel_tv_end_msg;
    @ViewInject(R.id.common_trip_flight_hotel_tv_end_msg2)
    public TextView common_trip_flight_hotel_tv_end_msg2;
    @ViewInject(R.id.common_trip_flight_hotel_rl_right)
    public RelativeLayout common_trip_flight_hotel_rl_right;
    @ViewInject(R.id.common_trip_flight_hotel_img_reach)
    public ImageView common_trip_flight_hotel_img_reach;
    /**
     * Not touched by isShowMsg2, so its visibility is left to whoever binds the row.
     */
    @ViewInject(R.id.tv_inter_air_tips)
    public TextView tvInterAirTips;

    /**
     * True shows both second message lines and makes the arrival image INVISIBLE, so it keeps its
     * space. False brings the image back and removes the message lines with GONE, so they take no
     * space.
     */
    public void isShowMsg2(boolean isShow) {
        // A holder built with flag false has null fields, so setVisibility would throw a
        // NullPointerException. It is caught here and only printed.
        try {
            if (isShow) {
                common_trip_flight_hotel_tv_start_msg2.setVisibility(View.VISIBLE);
                common_trip_flight_hotel_tv_end_msg2.setVisibility(View.VISIBLE);
                common_trip_flight_hotel_img_reach.setVisibility(View.INVISIBLE);
            } else {
                common_trip_flight_hotel_img_reach.setVisibility(View.VISIBLE);
                common_trip_flight_hotel_tv_start_msg2.setVisibility(View.GONE);
                common_trip_flight_hotel_tv_end_msg2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonTraveViewHolder(View itemView, boolean flag) {
        super(itemView);
        // With flag false no field is injected and every public view field stays null, so the
        // caller must not read them.
        if (flag) {
            x.view().inject(this, itemView);
        }
    }
}
