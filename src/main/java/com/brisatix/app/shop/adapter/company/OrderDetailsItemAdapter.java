/*
 * Binds key/value rows of an order's details: the key on the left and the value's text on the
 * right. An optional copy button is shown when extra is Boolean true, and a price colour is used
 * when the flag is set. Row data is read from customDataList by position while the base class
 * holds mdatas, so each bound position must also be a valid index in customDataList. Copying is
 * delegated to the owning OrderDetailsAdapter.
 */
package com.brisatix.app.shop.adapter.company;

import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

class OrderDetailsItemAdapter extends BaseRecycleViewAdapter
{

    final OrderDetailsAdapter orderDetailsAdapter;
    final List customDataList;

    OrderDetailsItemAdapter(OrderDetailsAdapter orderDetailsAdapter, List mdatas, int mLayoutId, List customDataList)
    {
        super(mdatas, mLayoutId);
        this.orderDetailsAdapter = orderDetailsAdapter;
        this.customDataList = customDataList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        // Raw list cast; an element that is not CustomData throws ClassCastException.
        CustomData customData = (CustomData) customDataList.get(position);

        holder.setText(R.id.tv_left_sub_title, customData.getKey());

        // A null value shows empty text, so a recycled row never keeps old content.
        if (customData.getO() != null)
        {
            holder.setText(R.id.tv_right_content, customData.getO().toString());
        }
        else
        {
            holder.setText(R.id.tv_right_content, "");
        }

        // extra must be a Boolean when present; null or false hides the copy button.
        if (customData.getExtra() != null && ((Boolean) customData.getExtra()))
        {
            holder.setVisable(R.id.tv_right_btn, View.VISIBLE);
            // Copies the value's trimmed text, which is read when the button is clicked.
            holder.setOnClickListener(R.id.tv_right_btn, v -> orderDetailsAdapter.copyStr(customData.getO().toString().trim()));
        }
        else
        {
            holder.setVisable(R.id.tv_right_btn, View.GONE);
        }

        // Flagged rows use the price colour, all others the normal text colour, so recycled rows
        // are always reset.
        if (customData.isFlag())
        {
            holder.setTextColor(R.id.tv_right_content, context.getResources().getColor(R.color.p_main_price));
        }
        else
        {
            holder.setTextColor(R.id.tv_right_content, context.getResources().getColor(R.color.zql_tit_text));
        }
    }
}
