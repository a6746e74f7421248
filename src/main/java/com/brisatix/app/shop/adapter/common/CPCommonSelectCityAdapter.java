/*
 * Shows city names in a grid backed by ArrayAdapter, reusing convert views and giving the name
 * TextView a fixed width on every bind. Clicks are set on the name TextView rather than on the
 * whole cell, and report the position to an optional listener.
 */
package com.brisatix.app.shop.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.CitySortModel;

import java.util.List;

/**
 * 热门城市网格，每格宽度固定，点击回调位置
 */
public class CPCommonSelectCityAdapter extends ArrayAdapter<CitySortModel> {

    private int resource;
    private int itemWidth;
    private OnItemClickListener onItemClickListener;

    public CPCommonSelectCityAdapter(Context context, int resource, List<CitySortModel> list, int itemWidth) {
        super(context, resource, list);
        this.resource = resource;
        this.itemWidth = itemWidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.cp_common_select_city_gv_tv_name);
        ViewGroup.LayoutParams lp = tvName.getLayoutParams();
        // Applied on every bind, recycled cells included, so every cell's name is exactly
        // itemWidth pixels wide.
        lp.width = itemWidth;
        tvName.setLayoutParams(lp);
        tvName.setText(getItem(position).getName());
        // A new listener on each bind replaces the old one, so a recycled cell reports its current
        // position.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Without a listener, clicks do nothing.
                    onItemClickListener.click(position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void click(int position);
    }
}
