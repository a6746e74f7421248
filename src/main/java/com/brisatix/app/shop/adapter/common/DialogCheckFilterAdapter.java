/*
 * Binds KeyValueCheck items as checkbox rows in a filter dialog. Each row shows its value, colours
 * checked rows, and hides the divider under the last row. A click changes only the model and then
 * calls notifyDataSetChanged, so every row redraws from the data. In Check mode the list is
 * multi-select and position 0 stands for "no limit". It is checked alone, or checked again when
 * nothing else remains. Any other mode makes the list single-select by key.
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
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.entity.KeyValueCheck;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogCheckFilterAdapter extends EasyRecyclerViewAdapter<KeyValueCheck> {
    /**
     * Fixed at construction; the click handler compares its code with CustomFieldTypeEnum.Check to
     * choose multi- or single-select.
     */
    private CustomFieldTypeEnum customFieldTypeEnum;

    public DialogCheckFilterAdapter(CustomFieldTypeEnum customFieldTypeEnum) {
        this.customFieldTypeEnum = customFieldTypeEnum;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_hotel_filter_chk_item, parent, false);
        return new DialogHotelViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final KeyValueCheck data) {
        final DialogHotelViewHolder mHodler = (DialogHotelViewHolder) holder;
        mHodler.listitem_dialog_hotel_filter_tv_item.setText(data.getValue() + "");
        // The listener below is an OnClickListener, so setting the state here doesn't fire it.
        mHodler.dialog_hotel_filter_chk_item.setChecked(data.isCheck());
        if (data.isCheck()) {
            mHodler.listitem_dialog_hotel_filter_tv_item.setTextColor(context.getResources().getColor(R.color.zql_center_orange));
        } else {
            mHodler.listitem_dialog_hotel_filter_tv_item.setTextColor(context.getResources().getColor(R.color.zql_tit_text));
        }
        // RealPosition is zero-based, so only the final row hides its divider.
        if (RealPosition == getItemCount() - 1) {
            mHodler.viewLine.setVisibility(View.GONE);
        } else {
            mHodler.viewLine.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on every bind, capturing this bind's RealPosition
        // and data.
        mHodler.dialog_hotel_filter_chk_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state.
                CheckBox checkBox = (CheckBox) v;
                if (customFieldTypeEnum.getCode() == CustomFieldTypeEnum.Check.getCode()) {//多选 不限放第一个
                    if (RealPosition == 0) {//不限
                        // Position 0 can't be unchecked by tapping it. With items 1 and 2 checked,
                        // tapping 0 keeps 0 checked and clears 1 and 2.
                        data.setCheck(true);
                        checkBox.setChecked(true);
                        for (int i = 1; i < getmDatas().size(); i++) {
                            getmDatas().get(i).setCheck(false);
                        }
                    } else {
                        boolean flag = false;
                        // The clicked item's state is stored before scanning the data.
                        data.setCheck(checkBox.isChecked());
                        for (int i = 1; i < getmDatas().size(); i++) {
                            if (getmDatas().get(i).isCheck()) {
                                flag = true;
                                break;
                            }
                        }
                        // Position 0 is checked exactly when no other item is. Unchecking the only
                        // checked item 2 checks 0 again; checking item 1 unchecks 0.
                        getmDatas().get(0).setCheck(!flag);
                    }
                    // Rebinds every row, on screen or not, to the new states.
                    notifyDataSetChanged();
                } else {//单选
                    // Items are matched by key equality, so every item with the clicked key is
                    // checked. Tapping a checked item keeps it checked, so it can't be deselected.
                    for (KeyValueCheck item : getmDatas()) {
                        if (item.getKey().equals(data.getKey())) {
                            item.setCheck(true);
                        } else {
                            item.setCheck(false);
                        }
                    }
                    notifyDataSetChanged();

                }


            }
        });
    }

    @ContentView(R.layout.listitem_dialog_hotel_filter_chk_item)
    public class DialogHotelViewHolder extends EasyRecyclerViewAdapter<KeyValueCheck>.EasyViewHolder {
        @ViewInject(R.id.listitem_dialog_hotel_filter_tv_item)
        public TextView listitem_dialog_hotel_filter_tv_item;
        @ViewInject(R.id.dialog_hotel_filter_chk_item)
        public CheckBox dialog_hotel_filter_chk_item;
        @ViewInject(R.id.view_line)
        public View viewLine;

        public DialogHotelViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
