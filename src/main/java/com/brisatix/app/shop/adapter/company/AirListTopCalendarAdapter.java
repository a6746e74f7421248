/*
 * Binds a strip of CalendarBean dates and highlights only the entry at selectedPosition. That
 * position is fixed at construction and can only be read afterwards.
 */
package com.brisatix.app.shop.adapter.company;

import android.graphics.Color;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.air.CalendarBean;

import java.util.List;

/**
 * 机票列表顶部的日期条，选中的日期高亮
 */
public class AirListTopCalendarAdapter extends BaseRecycleViewAdapter<CalendarBean> {

    /**
     * 选中日期的位置
     */
    private int selectedPosition;

    public AirListTopCalendarAdapter(int selectedPosition, List<CalendarBean> datas, int layoutId) {
        super(datas, layoutId);
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base bind runs first, so the texts and colours set below override anything it
        // writes.
        super.onBindViewHolder(holder, position);
        CalendarBean calendarBean = mdatas.get(position);
        holder.setText(R.id.tv_week_day, calendarBean.getWeek());
        // Month and day are joined with a hyphen; for example, values 03 and 15 give 03-15.
        holder.setText(R.id.tv_month_day, calendarBean.getMonth() + "-" + calendarBean.getDay());
        if (position == selectedPosition) {
            holder.setBackground(R.id.lin_air_query_calendar, R.drawable.shape_orange_bg_top_bottom);
            holder.setTextColor(R.id.tv_week_day, Color.WHITE);
            holder.setTextColor(R.id.tv_month_day, Color.WHITE);
        } else {
            // Both branches set the background and both text colours, so a recycled holder never
            // keeps the highlight from another date.
            holder.setBackground(R.id.lin_air_query_calendar, R.color.white);
            holder.setTextColor(R.id.tv_week_day, Color.parseColor("#353535"));
            holder.setTextColor(R.id.tv_month_day, Color.parseColor("#353535"));
        }
    }
}
