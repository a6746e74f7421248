/*
 * Shows a list of guarantee strings, one TextView per row, using the EasyRecyclerViewAdapter base,
 * which passes each string to onBind.
 */
package com.brisatix.app.shop.adapter.persion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 酒店担保
 */

public class PGuaranteeAdapter extends EasyRecyclerViewAdapter<String> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_p_hotel_reserve_guarantee_item, parent, false);
        return new CPGuaranteeHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, String guaranteeContent) {
        // onCreate builds only this holder type, so the cast holds. The string is set as-is, and a
        // null string shows as empty text.
        CPGuaranteeHolder myViewHolder = (CPGuaranteeHolder) holder;
        myViewHolder.guaranteeText.setText(guaranteeContent);
    }

    @ContentView(R.layout.listitem_p_hotel_reserve_guarantee_item)
    class CPGuaranteeHolder extends EasyViewHolder {
        @ViewInject(R.id.common_hotel_reserve_tv_guarantee)
        TextView guaranteeText;   //担保内容

        public CPGuaranteeHolder(View view) {
            super(view);
            // xUtils fills guaranteeText from its annotated id in this row's view. Before this
            // call the field is null.
            x.view().inject(this, view);
        }
    }
}
