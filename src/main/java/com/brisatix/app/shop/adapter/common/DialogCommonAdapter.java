/*
 * Binds KeyValueCheck items as single-choice checkbox rows labelled with the item key. A click
 * does not notify the adapter. Instead it unchecks the other visible rows' CheckBoxes directly
 * through the RecyclerView and clears the other items in the data, so rows bound later redraw from
 * the data. The clicked item then takes its CheckBox's new state.
 */
package com.brisatix.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.entity.KeyValueCheck;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogCommonAdapter extends EasyRecyclerViewAdapter<KeyValueCheck> {
    /**
     * Must be the RecyclerView this adapter fills, because each child's holder is cast to
     * DialogCommonViewHolder.
     */
    private RecyclerView recyclerView;

    public DialogCommonAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_hotel_filter_chk_item, parent, false);
        return new DialogCommonViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final KeyValueCheck data) {
        final DialogCommonViewHolder mHodler = (DialogCommonViewHolder) holder;
        // Shows the key, not the value.
        mHodler.listitem_dialog_hotel_filter_tv_item.setText(data.getKey());
        mHodler.dialog_hotel_filter_chk_item.setChecked(data.isCheck());

        mHodler.dialog_hotel_filter_chk_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself, so isChecked gives the state the user
                // just chose.
                CheckBox checkBox = (CheckBox) v;
                DialogCommonViewHolder viewHolder;
                // Every other visible row is unchecked in the view, and every other item in the data.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    viewHolder = (DialogCommonViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (viewHolder != mHodler) {
                        viewHolder.dialog_hotel_filter_chk_item.setChecked(false);
                    }
                }
                // Off-screen rows are not children, so clearing the data makes them bind unchecked
                // later. Items are matched by identity, not by key.
                for (int i = 0; i < getmDatas().size(); i++) {
                    if (getmDatas().get(i) != data) {
                        getmDatas().get(i).setCheck(false);
                    }
                }
                // Tapping an already-checked row unchecks it and leaves nothing selected. With A
                // checked, tapping A gives no checked item.
                data.setCheck(checkBox.isChecked());
            }
        });
    }

    public class DialogCommonViewHolder extends EasyRecyclerViewAdapter<KeyValueCheck>.EasyViewHolder {
        @ViewInject(R.id.listitem_dialog_hotel_filter_tv_item)
        public TextView listitem_dialog_hotel_filter_tv_item;
        @ViewInject(R.id.dialog_hotel_filter_chk_item)
        public CheckBox dialog_hotel_filter_chk_item;

        /**
         * The xUtils injection in this constructor fills both fields that onBind and the click
         * handler read.
         */
        public DialogCommonViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
