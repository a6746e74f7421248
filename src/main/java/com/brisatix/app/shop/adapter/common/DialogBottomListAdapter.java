/*
 * Binds KeyValueCheck items into rows of a bottom dialog list. Each row shows the item's value, an
 * optional tip line taken from the item's extra, and a highlight colour for checked items when a
 * colour resource has been set.
 */
package com.brisatix.app.shop.adapter.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.KeyValueCheck;

import java.util.List;

public class DialogBottomListAdapter extends BaseRecycleViewAdapter<KeyValueCheck> {

    /**
     * Zero, the default, turns off all text-colour changes; a colour is applied only when it is
     * greater than zero.
     */
    private int colorRes;

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public DialogBottomListAdapter(List<KeyValueCheck> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the inherited context that onBindViewHolder uses to resolve colours, so rows can
        // be bound only after a holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_bottom_list_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeyValueCheck data = mdatas.get(position);
        // String concatenation turns a null value into the text "null" instead of throwing.
        holder.setText(R.id.tv_item, "" + data.getValue());
        if (colorRes > 0) {
            if (data.isCheck()) {
                holder.setTextColor(R.id.tv_item, context.getResources().getColor(colorRes));
            } else {
                holder.setTextColor(R.id.tv_item, context.getResources().getColor(R.color.base_main_txt));
            }
        }
        // The tip row is shown only for a non-null extra, and hidden otherwise so recycled rows
        // lose old tips.
        if (data.getExtra() != null) {
            holder.setVisable(R.id.lin_tips, View.VISIBLE);
            holder.setText(R.id.tv_tips,""+ data.getExtra());
        } else {
            holder.setVisable(R.id.lin_tips, View.GONE);
        }
    }
}
