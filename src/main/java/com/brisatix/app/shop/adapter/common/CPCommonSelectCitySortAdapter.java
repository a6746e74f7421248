/*
 * Reuses the parent adapter's grouped city rows and hides the English name and country views on
 * every returned row, leaving only the city name shown by this class.
 */
package com.brisatix.app.shop.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.CitySortModel;

import java.util.List;

/**
 * 按字母分组的城市列表，只显示城市名，不显示英文名和国家
 */
public class CPCommonSelectCitySortAdapter extends CPCommonSelectCitySortAdapter1 {

    public CPCommonSelectCitySortAdapter(Context mContext, List<CitySortModel> list) {
        super(mContext, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View itemView = super.getView(position, view, parent);
        // Hidden on every call, including rows recycled through view, so they stay hidden
        // regardless of what super set.
        itemView.findViewById(R.id.en_name).setVisibility(View.GONE);
        itemView.findViewById(R.id.country).setVisibility(View.GONE);
        return itemView;
    }
}
