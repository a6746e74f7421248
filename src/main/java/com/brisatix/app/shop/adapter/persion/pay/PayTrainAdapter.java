/*
 * Binds one payment-page row per train order, taking every value from the order's own fields
 * rather than a segment list. It fills the order number, a date-and-route line, departure and
 * arrival times and stations, the train number and the travel duration. All times are parsed with
 * the minute-level pattern in oldFormat.
 */
package com.brisatix.app.shop.adapter.persion.pay;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.persion.response.TrainCounterDetailDTO;

import java.util.List;

public class PayTrainAdapter extends BaseRecycleViewAdapter<TrainCounterDetailDTO> {
    private String oldFormat = "yyyy年MM月dd日 HH:mm";

    public PayTrainAdapter(List<TrainCounterDetailDTO> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TrainCounterDetailDTO temp = mdatas.get(position);

        holder.setText(R.id.tv_pay_order_no, temp.getOrderNo());

        // Same layout as the flight header: reformatted date, two spaces, weekday, six spaces,
        // then the departure and arrival stations joined by " - ".
        holder.setText(R.id.tv_pay_order_date,
                DateUtil.getMMDDSpecial(temp.getDepTime(), oldFormat, "MM月dd日") + "  " + DateUtil.getWeek3(DateUtil.getDate(temp.getDepTime(), oldFormat)) + "      " + temp.getDeptTrainStation() + " - " + temp.getArrTrainStation()
        );

        holder.setText(R.id.tv_pay_dep_time,
                DateUtil.getMMDDSpecial(temp.getDepTime(), oldFormat, "HH:mm"));
        holder.setText(R.id.tv_pay_dep_name, temp.getDeptTrainStation());
        holder.setText(R.id.tv_pay_train_no,
                temp.getTrainNo());
        // Duration comes from DateUtil.getTimeHM, which gets both departure and arrival parsed
        // with oldFormat; the two strings must share that pattern.
        holder.setText(R.id.tv_pay_train_time_use,
                DateUtil.getTimeHM(temp.getDepTime(), temp.getArrTime(), oldFormat));
        holder.setText(R.id.tv_pay_arr_time,
                DateUtil.getMMDDSpecial(temp.getArrTime(), oldFormat, "HH:mm"));
        holder.setText(R.id.tv_pay_arr_name, temp.getArrTrainStation());
    }
}
