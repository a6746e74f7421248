/*
 * Shows the insurance policies attached to one air passenger, passed in through the
 * "orderItemSurance" intent extra. onCreate turns each policy into a ready-made list of
 * label/value rows and stores that list on the policy itself. onResume then binds an outer
 * RecyclerView with one item per policy, and each item holds a nested RecyclerView that shows
 * those rows. The row lists must already exist when onResume runs, so the onCreate step has to
 * come first.
 */
package com.brisatix.app.shop.view.company.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSurance;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_surances_details)
public class SurancesDetailsActivity extends BaseCommonActivity {


    /**
     * Stays null when the extra is missing; onResume checks this and skips binding.
     */
    private OrderAirPassenger orderAirPassenger;
    @ViewInject(R.id.tv_surances_content)
    RecyclerView tvSurancesContent;


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderAirPassenger = (OrderAirPassenger) getIntent().getSerializableExtra("orderItemSurance");
        if (orderAirPassenger != null) {
            // Policies are only turned into rows when the list is non-empty, and a passenger
            // without policies leaves everything unchanged.
            if (ListUtil.isNotEmpty(orderAirPassenger.getSurances())) {
                for (OrderAirSurance orderAirSurance : orderAirPassenger.getSurances()) {

                    List<CustomData> customData = new ArrayList<>();
                    customData.add(new CustomData(getString(R.string.product_name), orderAirSurance.getSuranceName()));
                    customData.add(new CustomData(getString(R.string.source_no), orderAirSurance.getSuranceNo()));
                    customData.add(new CustomData(getString(R.string.sourance_people), orderAirSurance.getCusName()));
                    // The period joins start and end around the localized separator string, with a
                    // space on each side.
                    customData.add(new CustomData(getString(R.string.sourance_time), orderAirSurance.getSuranceStart() + " " + getString(R.string.zhi) + " " + orderAirSurance.getSuranceEnd()));
                    customData.add(new CustomData(getString(R.string.sourance_status), orderAirSurance.getSuranceStatusCH()));
                    // The price is converted to a Double before formatting, and the currency
                    // suffix is appended after it.
                    customData.add(new CustomData(getString(R.string.sourance_fee), NumUtil.formatStr(Double.valueOf(orderAirSurance.getPrice())) + getString(R.string.yuan)));
                    // The row list is stored on the policy object so the nested adapter in
                    // onResume can read it per item.
                    orderAirSurance.setSuracneList(customData);
                }
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (orderAirPassenger == null) {
            return;
        }
        // A new layout manager and adapter are installed on every resume, so returning to this
        // screen rebuilds the whole list.
        tvSurancesContent.setLayoutManager(new LinearLayoutManager(ctx));
        tvSurancesContent.setAdapter(new BaseRecycleViewAdapter<OrderAirSurance>(orderAirPassenger.getSurances(), R.layout.item_surance_rv) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerView rvSurance = (RecyclerView) holder.getView(R.id.rv_surance);
                // mdatas is the list handed to the adapter, the passenger's policies, so position
                // indexes a policy.
                OrderAirSurance orderAirSurance = mdatas.get(position);
                rvSurance.setLayoutManager(new LinearLayoutManager(SurancesDetailsActivity.this.ctx));
                rvSurance.setAdapter(new BaseRecycleViewAdapter<CustomData>(orderAirSurance.getSuracneList(), R.layout.item_text_text_surances) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        CustomData customData = mdatas.get(position);

                        // Only the last row of a policy shows the bottom divider; every earlier
                        // row shows the ordinary divider line instead.
                        if (position == getItemCount() - 1) {
                            holder.setVisable(R.id.view_divider_line_bottom, View.VISIBLE);
                        } else {
                            holder.setVisable(R.id.view_divider_line, View.VISIBLE);
                        }
                        TextView tvLeftSubTitle = (TextView) holder.getView(R.id.tv_left_sub_title);
                        // Padding is 15dp on the left and 10dp above and below, converted to
                        // pixels for the current screen density.
                        int pLeft = DisplayUtil.dipToPx(SurancesDetailsActivity.this, 15f);
                        int pTop = DisplayUtil.dipToPx(SurancesDetailsActivity.this, 10f);

                        tvLeftSubTitle.setPadding(pLeft, pTop, 0, pTop);
                        holder.setText(R.id.tv_left_sub_title, customData.getKey());
                        // The value is stored as a general object, so toString() produces the
                        // displayed text.
                        holder.setText(R.id.tv_right_content, customData.getO().toString());


                    }
                });


            }


        });
    }
}
