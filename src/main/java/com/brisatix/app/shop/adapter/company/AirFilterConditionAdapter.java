/*
 * Lists CustomData filter conditions, relying entirely on the base adapter to inflate and bind the
 * given layout.
 */
package com.brisatix.app.shop.adapter.company;

import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

/**
 * 底部筛选弹框的条件列表
 */
public class AirFilterConditionAdapter extends BaseRecycleViewAdapter<CustomData> {

    public AirFilterConditionAdapter(List<CustomData> mdatas, int mLayoutId) {
        super(mdatas, mLayoutId);
    }
}
