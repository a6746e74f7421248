/*
 * Lays out a strip of date cells, each built from a comma-separated string and sized so six cells
 * fill the list's width. The cell at selectedPosition gets a blue highlight, or orange when isTTb
 * is 1. Callers move the highlight with setSelectedPosition, which redraws every cell.
 */
package com.brisatix.app.shop.adapter.company;

import android.graphics.Color;
import android.view.ViewGroup;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;

import java.util.List;

/**
 * 机票查询---选择日期
 */
public class AirQueryCalendarAdapter extends BaseRecycleViewAdapter<String> {

    /**
     * 选中日期的位置
     */
    private int selectedPosition = 0;

    /**
     * 为1时使用橙色选中样式
     */
    private int isTTb;

    /**
     * A selectedPosition outside the list's range leaves every cell unhighlighted.
     */
    public AirQueryCalendarAdapter(int selectedPosition, List<String> datas, int layoutId) {
        super(datas, layoutId);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so the new style shows only on cells bound afterwards; call it
     * before the first draw or refresh the list yourself.
     */
    public void setIsTTb(int isTTb) {
        this.isTTb = isTTb;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Integer division sets each cell to one sixth of the parent's measured width; a parent
        // 1080 px wide gives 180 px cells.
        setItemSize(parent.getMeasuredWidth() / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each entry needs at least three comma-separated parts, or the array indexing throws.
        // Part 0 is the weekday text, and the second line shows part 2, a slash, then part 1, so
        // "x,b,c" shows "c/b".
        String[] weekMonthDay = mdatas.get(position).split(",");
        holder.setText(R.id.tv_week_day, weekMonthDay[0]);
        holder.setText(R.id.tv_month_day, weekMonthDay[2] + "/" + weekMonthDay[1]);
        if (isTTb == 1) {
            setCheckSelOrange(holder, position);
        } else {
            setCheckSel(holder, position);
        }
    }

    /**
     * 设置选中
     *
     * @param holder   控件
     * @param position 位置
     */
    private void setCheckSel(ViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.setBackground(R.id.lin_air_query_calendar, R.drawable.shape_radio_solid_blue_bg);
            holder.setTextColor(R.id.tv_week_day, Color.WHITE);
            holder.setTextColor(R.id.tv_month_day, Color.WHITE);
        } else {
            // Unselected cells are reset explicitly because a recycled holder may still carry the
            // selected style.
            holder.setBackground(R.id.lin_air_query_calendar, R.color.white);
            holder.setTextColor(R.id.tv_month_day, Color.parseColor("#353535"));
            holder.setTextColor(R.id.tv_week_day, Color.parseColor("#353535"));
        }
    }

    /**
     * 设置选中
     *
     * @param holder   控件
     * @param position 位置
     */
    private void setCheckSelOrange(ViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.setBackground(R.id.lin_air_query_calendar, R.drawable.shape_orange_bg_top_bottom);
            holder.setTextColor(R.id.tv_week_day, Color.WHITE);
            holder.setTextColor(R.id.tv_month_day, Color.WHITE);
        } else {
            holder.setBackground(R.id.lin_air_query_calendar, R.color.white);
            holder.setTextColor(R.id.tv_month_day, Color.parseColor("#353535"));
            holder.setTextColor(R.id.tv_week_day, Color.parseColor("#353535"));
        }
    }

}
