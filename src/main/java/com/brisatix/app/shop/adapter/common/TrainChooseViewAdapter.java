/*
 * Lists the seat types for one train with remaining tickets, price, an out-of-policy note and a
 * book button, on top of EasyRecyclerViewAdapter. Booking stores the chosen seat in the activity's
 * TrainBean and starts the next screen. When the query type is Single and the bean's train type is
 * the GoBack code, it opens the train list for the return query; every other case opens order
 * checkout. The button is active only when tickets remain and the seat is within policy or
 * canOrder is "1".
 */
package com.brisatix.app.shop.adapter.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.constant.TrainEnum.TrainQueryTypeEnum;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.common.TrainSit;
import com.brisatix.app.shop.view.commonview.train.CommonTrainChooseActivity;
import com.brisatix.app.shop.view.company.train.CTrainCheckOrderActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryListActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车次的座位列表：座位类型、余票、价格和预订按钮。
 * 往返的去程选座后去选返程车次，其他情况去填写订单。
 */
public class TrainChooseViewAdapter extends EasyRecyclerViewAdapter<TrainSit> {

    private CommonTrainChooseActivity activity;
    private TrainQueryTypeEnum trainQueryTypeEnum;
    /**
     * "1"时超标的座位也可预订
     */
    private String canOrder;

    public TrainChooseViewAdapter(CommonTrainChooseActivity activity, TrainQueryTypeEnum trainQueryTypeEnum, String canOrder) {
        this.activity = activity;
        this.trainQueryTypeEnum = trainQueryTypeEnum;
        this.canOrder = canOrder;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_train_choose_sit_item, parent, false);
        return new TrainChooseViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final TrainSit data) {
        TrainChooseViewHolder mHolder = (TrainChooseViewHolder) holder;
        // Colons are stripped from the type text, and a null type shows as empty.
        mHolder.listitem_c_train_choose_sit_tv_type.setText(data.getType() == null ? "" : data.getType().replace(":", ""));
        mHolder.listitem_c_train_choose_sit_tv_price.setText("¥" + data.getPrice());
        if (data.isDisPolicy()) {
            mHolder.listitem_c_train_choose_sit_tv_policy.setVisibility(View.VISIBLE);
            mHolder.listitem_c_train_choose_sit_tv_policy.setText(activity.getString(R.string.not_fit_string));
        } else {
            mHolder.listitem_c_train_choose_sit_tv_policy.setVisibility(View.GONE);
        }

        // 余票：20张以上显示有票，数字以外视为无票
        int num = Validator.isNumber(data.getNum()) ? Integer.parseInt(data.getNum()) : 0;
        // The test is strictly greater than 20: "21" shows the has-tickets text, "20" shows 20
        // followed by the tickets suffix, and a non-numeric value shows 0.
        if (num > 20) {
            mHolder.listitem_c_train_choose_sit_tv_num.setText(activity.getString(R.string.c_train_query_list_tv_sit_yes));
        } else {
            mHolder.listitem_c_train_choose_sit_tv_num.setText(num + activity.getString(R.string.c_train_query_list_tv_sit));
        }

        mHolder.listitem_c_train_choose_sit_btn_book.setText(activity.getString(R.string.c_train_choose_sit_book));
        // With 0 tickets the button is gray with no listener, whatever canOrder is. With tickets
        // left, an out-of-policy seat is bookable only when canOrder equals "1".
        if (num > 0 && (!data.isDisPolicy() || "1".equals(canOrder))) {
            mHolder.listitem_c_train_choose_sit_btn_book.setBackgroundResource(R.drawable.shape_orange_4dp_radio_bg);
            mHolder.listitem_c_train_choose_sit_btn_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book(data);
                }
            });
        } else {
            mHolder.listitem_c_train_choose_sit_btn_book.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
            // Clearing the listener matters because holders are recycled, and an earlier bind may
            // have set one.
            mHolder.listitem_c_train_choose_sit_btn_book.setOnClickListener(null);
        }
    }

    /**
     * 记下所选座位：往返行程的去程接着选返程车次，否则去填写订单
     */
    private void book(TrainSit sit) {
        TrainBean trainBean = activity.getTrainBean();
        Intent intent;
        // A Single query fills the single seat slot; every other query type fills the GoBack slot.
        if (trainQueryTypeEnum == TrainQueryTypeEnum.Single) {
            trainBean.setSingleTrainSit(sit);
        } else {
            trainBean.setGoBackTrainSit(sit);
        }
        // A Single query on a bean marked as a round trip continues to the return-leg train list,
        // passing the GoBack code as the query type.
        if (trainQueryTypeEnum == TrainQueryTypeEnum.Single && trainBean.getTrainType() != null
                && trainBean.getTrainType() == TrainQueryTypeEnum.GoBack.getCode()) {
            intent = new Intent(activity, CTrainQueryListActivity.class);
            intent.putExtra("trainQueryType", TrainQueryTypeEnum.GoBack.getCode());
        } else {
            intent = new Intent(activity, CTrainCheckOrderActivity.class);
            // Otherwise the current query type is passed on to checkout.
            intent.putExtra("trainQueryType", trainQueryTypeEnum.getCode());
        }
        // The bean is added after the seat has been set, so the next screen receives it with the
        // selected seat.
        intent.putExtra("trainBean", trainBean);
        activity.startActivity(intent);
    }

    public class TrainChooseViewHolder extends EasyViewHolder {
        @ViewInject(R.id.listitem_c_train_choose_sit_tv_type)
        TextView listitem_c_train_choose_sit_tv_type;
        @ViewInject(R.id.listitem_c_train_choose_sit_tv_num)
        TextView listitem_c_train_choose_sit_tv_num;
        @ViewInject(R.id.listitem_c_train_choose_sit_tv_policy)
        TextView listitem_c_train_choose_sit_tv_policy;
        @ViewInject(R.id.listitem_c_train_choose_sit_tv_price)
        TextView listitem_c_train_choose_sit_tv_price;
        @ViewInject(R.id.listitem_c_train_choose_sit_btn_book)
        TextView listitem_c_train_choose_sit_btn_book;

        public TrainChooseViewHolder(View view) {
            super(view);
            // Fills the @ViewInject fields from view; onBind reads those fields directly.
            x.view().inject(this, view);
        }
    }
}
