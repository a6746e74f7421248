/*
 * Lets the user pick which passengers of a train order to rebook. initData decodes a JSON list of
 * rebook entries from the "trainRebook" extra, and each entry pairs a passenger with their train.
 * A RecyclerView shows each entry as a card. Tapping the card or its checkbox flips the entry's
 * check flag and its highlight. The select-train action reads those flags back from the same
 * shared list, shows an alert if nothing is checked, and otherwise opens the train query screen
 * with the checked entries as JSON and an order reference. The no-rebook action simply goes back.
 */
package com.brisatix.app.shop.view.company.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.TrainReBookBean;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;

import java.util.ArrayList;
import java.util.List;

public class TrainRebookActivity extends MyActivity {


    @BindView(R.id.rv_train_people)
    RecyclerView rvTrainPeople;
    /**
     * Shared between the adapter, which writes each entry's check flag, and toSelTrain, which
     * reads the flags to collect the chosen passengers.
     */
    List<TrainReBookBean> trainReBookBeanList;


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        super.initData();
        String rebook = getIntent().getStringExtra("trainRebook");
        Gson gson = new Gson();
        // The TypeToken carries the full generic type, so Gson builds TrainReBookBean elements
        // instead of untyped maps.
        trainReBookBeanList = gson.fromJson(rebook, new TypeToken<List<TrainReBookBean>>() {
        }.getType());
        rvTrainPeople.setLayoutManager(new LinearLayoutManager(ctx));
        rvTrainPeople.setAdapter(new BaseRecycleViewAdapter<TrainReBookBean>(trainReBookBeanList, R.layout.item_train_rebook) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TrainReBookBean trainReBookBean = mdatas.get(position);
                OrderAirPassenger orderAirPassenger = trainReBookBean.getPassenger();
                // The heading appends a 1-based index, so the entry at position 0 is labeled with
                // the passenger string followed by 1.
                holder.setText(R.id.tv_chengji_sub_title, TrainRebookActivity.this.getString(R.string.c_train_edit_passage) + (position + 1));
                holder.setText(R.id.tv_name, orderAirPassenger.getPsgName());
                holder.setText(R.id.tv_cert_sub_title, orderAirPassenger.getCertTypeCh());
                holder.setText(R.id.tv_cert_no, orderAirPassenger.getCertNo());


                // The item layout is a flight detail layout reused for trains, so the title strip
                // is shown and the airline logo is hidden.
                holder.setVisable(R.id.lin_title, View.VISIBLE);
                holder.setText(R.id.item_tv_title, context.getString(R.string.train_info_title));
                holder.setVisable(R.id.common_flight_detail_iv_left_airplane_company_logo, View.GONE);

                CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);
                // Checkbox and background are set from the bean on every bind because holders are
                // recycled; the selection lives in the bean, not in the view.
                if (trainReBookBean.isCheck()) {
                    cbCheck.setChecked(true);
                    holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
                } else {
                    cbCheck.setChecked(false);
                    holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
                }


                // A card tap toggles the checkbox by hand, then copies the new state into the bean
                // and switches between the orange and gray backgrounds.
                holder.setOnClickListener(R.id.rl_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbCheck.isChecked()) {
                            cbCheck.setChecked(false);
                        } else {
                            cbCheck.setChecked(true);
                        }

                        if (cbCheck.isChecked()) {
                            trainReBookBean.setCheck(true);
                            holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
                        } else {
                            trainReBookBean.setCheck(false);
                            holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
                        }


                    }
                });

                // A direct checkbox tap has already toggled the box itself, so this listener only
                // syncs the bean and the background to the new state.
                cbCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (cbCheck.isChecked()) {
                            trainReBookBean.setCheck(true);
                            holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
                        } else {
                            trainReBookBean.setCheck(false);
                            holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
                        }

                    }
                });


                OrderTrain orderTrain = trainReBookBean.getTrain();

                // The start time is parsed with the pattern "yyyy-MM-dd HH:mm" and reformatted as
                // month and day with Chinese month/day characters.
                holder.setText(R.id.common_flight_detail_tv_left_flight_date, DateUtil.date2Str(DateUtil.str2Date(orderTrain.getStartTime(), "yyyy-MM-dd HH:mm"), "MM月dd日"));
                holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, orderTrain.getStartStationName());
                // Station names are written into the place fields but kept hidden; the visible
                // names are the ones set in the airport fields below.
                holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place, View.GONE);

                holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, orderTrain.getEndStationName());
                holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place, View.GONE);

                // The same parse pattern is reformatted to hours and minutes only, so a start time
                // ending in 08:30 displays as "08:30".
                holder.setText(R.id.common_flight_detail_tv_left_flight_start_time, DateUtil.date2Str(DateUtil.str2Date(orderTrain.getStartTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
                holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time, DateUtil.date2Str(DateUtil.str2Date(orderTrain.getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));


                holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, orderTrain.getStartStationName());
                holder.setTextColor(R.id.common_flight_detail_tv_left_flight_start_airport, context.getResources().getColor(R.color.base_main_txt));
                holder.setTextColor(R.id.common_flight_detail_tv_right_flight_arrive_airport, context.getResources().getColor(R.color.base_main_txt));

                holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport, orderTrain.getEndStationName());
                holder.setVisable(R.id.lin_bottom, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                // A positive day offset such as 1 shows as "+1" followed by the day label.
                // Otherwise the text is cleared so a recycled holder does not keep an earlier
                // value.
                if (orderTrain.getTrainDay() > 0) {
                    holder.setText(R.id.tv_time_add_oneday, "+" + orderTrain.getTrainDay() + context.getString(R.string.day));
                } else {
                    holder.setText(R.id.tv_time_add_oneday, "");
                }

                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, orderTrain.getTrainCode());
                // The run time is narrowed to an int before DateUtil formats it as hours and
                // minutes.
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, DateUtil.getTimeHM(orderTrain.getRunTime().intValue()));

            }
        });

    }


    @OnClick(R.id.tv_no_rebook)
    public void noReBook(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_sel_train)
    public void toSelTrain(View view) {

        List<TrainReBookBean> trainReBooks = new ArrayList<>();

        // The guard also covers a null list, which occurs if the intent extra did not decode to
        // anything.
        if (ListUtil.isNotEmpty(trainReBookBeanList)) {
            for (TrainReBookBean trainReBookBean : trainReBookBeanList) {
                if (trainReBookBean.isCheck()) {
                    trainReBooks.add(trainReBookBean);
                }
            }
        }

        // With nothing checked, the alert is shown and the screen stays open without navigating.
        if(ListUtil.isEmpty(trainReBooks)){
            DialogUtil.showAlert(ctx,getString(R.string.train_re_book_sel_people_tips),null);
            return ;
        }


        Intent intent=new Intent(ctx,CTrainQueryActivity.class);
        Gson gson=new Gson();
        // Only the checked entries are serialized, using the same generic type as the decoding in
        // initData.
        String trains= gson.toJson(trainReBooks,new TypeToken<List<TrainReBookBean>>(){}.getType());
        intent.putExtra("train",trains);
        // The order reference comes from the first checked entry only, prefixed with "order-".
        String  trainReBook= "order-"+trainReBooks.get(0).getOrderNo();
        intent.putExtra("orderNo",trainReBook);
        startActivity(intent);

    }


    /**
     * The content layout resource for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_train_rebook;
    }
}
