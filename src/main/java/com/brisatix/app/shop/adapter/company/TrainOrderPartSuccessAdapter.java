/*
 * Shows the legs of a partly booked train order, one row per PartTrain, each with a success or
 * failure icon, an outbound or return label, times, stations, train code, run time and date. The
 * row's operate button depends on the result. For successful legs, the button sends the order ids
 * given to the constructor for approval, but it is hidden for users of an OA company. Failed legs
 * show a different label, and the button hands a set of screens to the application's
 * clearActivityKeep. The user info is read from the hosting activity on the first bind and reused
 * afterwards.
 */
package com.brisatix.app.shop.adapter.company;

import android.view.View;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.train.PartTrain;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainOrderPartSuccessAdapter extends BaseRecycleViewAdapter<PartTrain> {

    private int more=1;
    private int other=2;

    /**
     * These ids are passed unchanged to judgeIsApprove when a successful row's button is tapped.
     */
    ArrayList<String> orderIds;
    CUserBaseInfo userBaseInfo;

    public TrainOrderPartSuccessAdapter(ArrayList<String> mList, List<PartTrain> list, int layoutId) {
        super(list, layoutId);

        this.orderIds=mList;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PartTrain partTrain = mdatas.get(position);
        TrainAvailInfosBean trainAvailInfosBean=partTrain.getTrainAvailInfosBean();
        // context must be a TbiAppActivity; the user info is fetched once and cached, and a null
        // result is looked up again on the next bind.
        if (userBaseInfo == null) {
            userBaseInfo = ((TbiAppActivity) context).getUserBaseInfo();
        }
        holder.setVisable(R.id.lin_content,View.VISIBLE);
        if (partTrain.isSuccess()){
            holder.setImageResource(R.id.iv_order_status,R.mipmap.ic_order_part_success);
            if(userBaseInfo != null && userBaseInfo.isOaCrop()) {
                holder.setVisable(R.id.tv_operate,View.GONE);
            }
            else {
                holder.setVisable(R.id.tv_operate,View.VISIBLE);
                holder.setText(R.id.tv_operate,context.getString(R.string.at_once_send_approve));
                holder.setBackgroundResource(R.id.tv_operate,R.drawable.shape_circle_green_1dp);
                holder.setTextColor(R.id.tv_operate,context.getResources().getColor(R.color.zql_light_green));
            }
       }else {
            holder.setVisable(R.id.tv_operate,View.VISIBLE);
            holder.setImageResource(R.id.iv_order_status,R.mipmap.ic_order_part_fail);
            holder.setText(R.id.tv_operate,context.getString(R.string.re_anvance));
            holder.setTextColor(R.id.tv_operate,context.getResources().getColor(R.color.p_main_price));
            holder.setBackgroundResource(R.id.tv_operate,R.drawable.shape_circle_red_1dp);

        }
        // Trip type 1 gets the outbound label; every other value gets the return label.
        if(partTrain.getTripType()==1){
            holder.setText(R.id.tv_trip_type,context.getString(R.string.common_flight_surance_go));
        }else {
            holder.setText(R.id.tv_trip_type,context.getString(R.string.common_flight_surance_back));
        }
        holder.setText(R.id.tv_start_time, trainAvailInfosBean.getStartTime());
        holder.setText(R.id.tv_start_airport, trainAvailInfosBean.getFromStationName());
        holder.setText(R.id.tv_stop_word, trainAvailInfosBean.getTrainCode());
        if (trainAvailInfosBean.getRunTime() != null) trainAvailInfosBean.getRunTime().split(":");
        // The run time is expected as hours:minutes; e.g. "05:30" shows 5 with the hour unit, then
        // 30 with the minute unit, "00:45" drops the hour part, and a non-numeric hour part leaves
        // the text empty.
        if (Validator.isNotEmpty(trainAvailInfosBean.getRunTime())) {
            String tv ="";
            String timeList1[] =trainAvailInfosBean.getRunTime().split(":");
            if(Validator.isNumber(timeList1[0])){
                Integer time = Integer.parseInt(timeList1[0]);
                if(time>0){
                    tv += time+context.getString(R.string.c_train_query_list_hour);
                }
                tv +=timeList1[1]+context.getString(R.string.c_train_query_list_mm);
            }
            holder.setText(R.id.tv_stop_city, tv);
        }else {
            holder.setText(R.id.tv_stop_city, "");
        }
        holder.setText(R.id.tv_arrive_time, trainAvailInfosBean.getArriveTime());
        holder.setText(R.id.tv_arrive_airport, trainAvailInfosBean.getToStationName());

        holder.setText(R.id.tv_time_add_oneday, trainAvailInfosBean.getArriveDay());
        // A non-zero day offset such as "1" is shown with the day unit; an empty value or "0"
        // clears the field.
        if (Validator.isNotEmpty(trainAvailInfosBean.getArriveDay()) && !trainAvailInfosBean.getArriveDay().equals("0")) {
            holder.setText(R.id.tv_time_add_oneday, trainAvailInfosBean.getArriveDay()+context.getString(R.string.day));
        } else {
            holder.setText(R.id.tv_time_add_oneday, "");
        }
        String trainStartDate = trainAvailInfosBean.getTrainStartDate();
        // The start date is an epoch-millisecond string, so a non-numeric value throws.
        holder.setText(R.id.tv_date, DateUtil.date2Str(new Date(Long.valueOf(trainStartDate)), context.getString(R.string.common_trip_info_hotel_format)));

        holder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success rows show a progress dialog, then start the approval check for every id
                // in orderIds as train orders. Failed rows send no request and only call
                // clearActivityKeep with the main, train-query and employee-choice activity
                // classes.
                if(partTrain.isSuccess()){
                    DialogUtil.showProgress(context, true);
                    new OrderServiceImpl().judgeIsApprove((TbiAppActivity)context, orderIds, null, OrderTypeEnum.TRAIN.getCode());
                }else{
                    ((TbiAppActivity)context).getTbiApplication().clearActivityKeep(MainActivity.class,
                            CTrainQueryActivity.class,
                            CChoiceNewEmployeeActivity.class);
                }

            }
        });
    }

}
