/*
 * Binds one payment-page row per flight order. It picks a leg title from the list size and the row
 * position. It then builds the date and route line, departure and arrival times and airports, the
 * duration and a joined flight-number line from the order's segments. Every segment's depTime and
 * arrTime is parsed with the pattern held in oldFormat, so those strings must follow it.
 */
package com.brisatix.app.shop.adapter.persion.pay;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.persion.response.FlightCounterDetailsDTO;
import com.brisatix.app.shop.entity.persion.response.SegmentsDTO;

import java.util.List;

public class PayAirTripAdapter extends BaseRecycleViewAdapter<FlightCounterDetailsDTO> {
    /**
     * Pattern used to parse segment time strings; the output patterns "MM月dd日" and "HH:mm" are
     * passed separately on each DateUtil call.
     */
    private String oldFormat = "yyyy年MM月dd日 HH:mm";

    public PayAirTripAdapter(List<FlightCounterDetailsDTO> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final FlightCounterDetailsDTO temp = mdatas.get(position);
        // The title depends on the whole list size. One order is shown as one-way, two are a pair
        // told apart by position, and three or more are numbered from 1, so position 2 of 3 shows
        // the trip label followed by "3".
        if (mdatas.size() == 1) {
            holder.setText(R.id.tv_pay_air_title, context.getString(R.string.common_flight_ow));
        } else if (mdatas.size() == 2) {
            if (1 == position) {
                //1去程
                holder.setText(R.id.tv_pay_air_title, context.getString(R.string.common_flight_go));
            } else {
                //0返程
                holder.setText(R.id.tv_pay_air_title, context.getString(R.string.common_flight_back));
            }
        } else if (mdatas.size() > 2) {
            holder.setText(R.id.tv_pay_air_title, context.getString(R.string.cp_common_tab_layout_trip) + (position + 1));
        }

        // The segments list must be non-empty, because get(0) is read below without a check.
        List<SegmentsDTO> segments = temp.getSegments();
        // Date and weekday come from the first segment's departure, and the route runs from the
        // first segment's fromCity to the last segment's toCity, so a connecting trip shows as a
        // single origin–destination pair.
        holder.setText(R.id.tv_pay_order_date, DateUtil.getMMDDSpecial(segments.get(0).getDepTime(), oldFormat, "MM月dd日") + "  " + DateUtil.getWeek3(DateUtil.getDate(segments.get(0).getDepTime(), oldFormat)) + "      " + segments.get(0).getFromCity() + " - " + segments.get(segments.size() - 1).getToCity());
        holder.setText(R.id.tv_pay_order_dep_time, DateUtil.getMMDDSpecial(segments.get(0).getDepTime(), oldFormat, "HH:mm"));
        holder.setText(R.id.tv_pay_order_dep_airport, segments.get(0).getDepAirportDescribe());
        //总耗时
        holder.setText(R.id.tv_pay_order_usage_time, segments.size() > 1 ? DateUtil.getTimeHM(segments.get(0).getDepTime(), segments.get(segments.size() - 1).getArrTime(), oldFormat) : DateUtil.getTimeHM(segments.get(0).getDepTime(), segments.get(0).getArrTime(), oldFormat));
        // Appends airline code name and flight number for each segment, each followed by a comma;
        // segments A1 and B2 give "A1,B2,".
        StringBuilder builder = new StringBuilder();
        for (SegmentsDTO dto : segments) {
            builder.append(dto.getAirCodeName());
            builder.append(dto.getFlightNo());
            builder.append(",");
        }
        String info = builder.toString().trim();
        // Drops the last character, which is the trailing comma, so "A1,B2," shows as "A1,B2";
        // trim() removes only surrounding whitespace, so the comma is still last at this point.
        holder.setText(R.id.tv_pay_flight_name, info.substring(0, info.length() - 1));

        //到达机场
        holder.setText(R.id.tv_pay_order_arr_time, DateUtil.getMMDDSpecial(segments.get(segments.size() - 1).getArrTime(), oldFormat, "HH:mm"));
        // Arrival time and airport both come from the last segment, matching the route's end city
        // above.
        holder.setText(R.id.tv_pay_order_arr_airport, segments.get(segments.size() - 1).getArrAirportDescribe());

        holder.setText(R.id.tv_pay_order_no, temp.getOrderNo());
    }
}
