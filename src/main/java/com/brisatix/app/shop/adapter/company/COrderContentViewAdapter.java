/*
 * Binds a list of Order entries to rows of a refreshable RecyclerView and opens a type-specific
 * detail screen when a row is tapped. onCreateViewHolder inflates the row layout and builds a
 * holder whose views are injected by xUtils, while getViewHolder builds one without injection.
 * onBindViewHolder takes the order at the position from the inherited list, picks the type icon,
 * fills title, state, number, content, passengers, creation date and price, shows or hides the
 * refund badge and day-offset label, and attaches a click listener. The hosting activity supplies
 * strings and colours and starts the detail screen, passing the order number.
 */
package com.brisatix.app.shop.adapter.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.SubOrderStateEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.order.Order;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CCarOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CTrainOrderDetailsActivity;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 差旅模块下全部订单的适配器
 *
 */
public class COrderContentViewAdapter extends
        XRefreshviewRecyclerAdapter<Order, COrderContentViewAdapter.OrderContentViewHolder> {

    /**
     * Detail screen class shared by every row; it is rewritten each time any row binds and again
     * when a row is clicked.
     */
    private Class toOrderDetailsClass;
    /**
     * Activity used for string and colour lookups and to launch detail screens; every bind
     * dereferences it, so it must not be null.
     */
    private TbiAppActivity tbiAppActivity;

    public COrderContentViewAdapter(TbiAppActivity tbiAppActivity) {
        this.tbiAppActivity = tbiAppActivity;
    }

    @Override
    public OrderContentViewHolder getViewHolder(View view) {
        // Passing false skips view injection, so every annotated field of this holder stays null.
        return new OrderContentViewHolder(view, false);
    }

    @Override
    public OrderContentViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listitem_c_order_item, parent, false);
        // Passing true runs xUtils injection, so the annotated fields are filled before
        // onBindViewHolder reads them.
        return new OrderContentViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(OrderContentViewHolder holder, int position,
                                 boolean isItem) {

        // list comes from the base adapter; position must lie within its bounds.
        final Order order = list.get(position);
        //订单图标
        if (OrderTypeEnum.AIR.getCode().equals(order.getOrderType())) {
            holder.ivOrderType.
                    setImageResource(R.mipmap.ic_order_air_small);
            toOrderDetailsClass = CAirOrderDetailsActivity.class;
        } else if (OrderTypeEnum.HOTEL.getCode().equals(order.getOrderType())) {
            holder.ivOrderType.
                    setImageResource(R.mipmap.ic_order_hotel_small);
            toOrderDetailsClass = CHotelOrderDetailsActivity.class;
        } else if (OrderTypeEnum.TRAIN.getCode().equals(order.getOrderType())) {
            holder.ivOrderType.
                    setImageResource(R.mipmap.ic_order_train_small);
            toOrderDetailsClass = CTrainOrderDetailsActivity.class;
        } else {
            holder.ivOrderType.
                    setImageResource(R.mipmap.ic_order_car_samll);
            toOrderDetailsClass = CCarOrderDetailsActivity.class;
        }

        //订单信息
        holder.tvTitle.setText(order.getOrderTitle());
        holder.tvStatus.setText(OrderStateEnum.getValueStr(order.getOrderState()));
        holder.tvNumber.setText(tbiAppActivity.getString(R.string.p_order_travel_details_tv_order_number_txt) + order.getOrderNo());

        //退订状态
        if ("0".equals(order.getReStatus()) || Validator.isEmpty(order.getReStatus())) {
            holder.tvSubStatus.setVisibility(View.GONE);
            holder.tvSubStatus.setText("");
        } else {
            holder.tvSubStatus.setVisibility(View.VISIBLE);
            String subStatusStr = SubOrderStateEnum.getValueStr(tbiAppActivity, order.getReStatus());
            if (Validator.isNotEmpty(subStatusStr)) {
                // Labels containing this fixed substring get the red background with the price
                // colour; every other label gets the green background with white text.
                if (subStatusStr.contains("\u9000\u7968")) {
                    holder.tvSubStatus.setBackgroundResource(R.drawable.zql_shape_light_red_bg_20dp_left_radious);
                    holder.tvSubStatus.setTextColor(tbiAppActivity.getResources().getColor(R.color.p_main_price));
                } else {
                    holder.tvSubStatus.setBackgroundResource(R.drawable.zql_shape_light_green_bg_20dp_left_radious);
                    holder.tvSubStatus.setTextColor(tbiAppActivity.getResources().getColor(R.color.white));
                }
                holder.tvSubStatus.setText(SubOrderStateEnum.getValueStr(tbiAppActivity, order.getReStatus()));
            } else {
                // A status code with no label is treated like no refund: the badge is hidden and
                // cleared.
                holder.tvSubStatus.setVisibility(View.GONE);
                holder.tvSubStatus.setText("");
            }
        }

        holder.tvOrderContent.setText(order.getOrderDetail());


        if (Validator.isNotEmpty(order.getTakeOffTime())
                && Validator.isNotEmpty(order.getArriveTime())) {
            holder.tvAddDay.setVisibility(View.VISIBLE);
            // Each timestamp is formatted to yyyy-MM-dd and parsed back, dropping the time of day
            // so only calendar dates are compared; for example a 23:30 takeoff and a 01:10 arrival
            // the next day become midnights one day apart, and getFlyAddDay receives those two
            // values.
            long takeOffTime = DateUtil.str2Date(
                    DateUtil.date2Str(
                            new Date(order.getTakeOffTimeLong()),
                            "yyyy-MM-dd"),
                    "yyyy-MM-dd").getTime();
            long arriveTime = DateUtil.str2Date(
                    DateUtil.date2Str(
                            new Date(order.getArriveTimeLong()),
                            "yyyy-MM-dd"),
                    "yyyy-MM-dd").getTime();
            String flyAddDay = new AirServiceImpl().getFlyAddDay(takeOffTime, arriveTime);
            if (Validator.isNotEmpty(flyAddDay)) {
                holder.tvAddDay.setVisibility(View.VISIBLE);
                holder.tvAddDay.setText("+" + flyAddDay);
            } else {
                // An empty day offset hides the label even though both times were present.
                holder.tvAddDay.setVisibility(View.GONE);
                holder.tvAddDay.setText("");
            }
        } else {
            holder.tvAddDay.setVisibility(View.GONE);
            holder.tvAddDay.setText("");
        }

        holder.tvBusinessPeople.setText(order.getOrderPsgNames());
        // The creation time is shown as a date only, after a space following the label.
        holder.tvCreateTime.setText(tbiAppActivity.getString(R.string.listitem_order_top_details_creat_time) + " " + DateUtil.date2Str(new Date(order.getCreateTime()), "yyyy-MM-dd"));
        // Reset to visible on every bind because the car branch below may have hidden it on a
        // recycled holder.
        holder.tvPrice.setVisibility(View.VISIBLE);
        if (OrderTypeEnum.CAR.getCode().equals(order.getOrderType())) {
            // Only car orders hide the price for an empty or "0" amount; other types always show
            // the currency unit followed by the amount.
            if (Validator.isEmpty(order.getAmount()) || "0".equals(order.getAmount())) {
                holder.tvPrice.setVisibility(View.GONE);
            } else {
                holder.tvPrice.setText(tbiAppActivity.getString(R.string.money_unit) + order.getAmount());
            }
        } else {
            holder.tvPrice.setText(tbiAppActivity.getString(R.string.money_unit) + order.getAmount());
        }
        //订单项点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is worked out again from the order captured for this row, since the
                // shared field may by now hold the class set by whichever row was bound last.
                if (OrderTypeEnum.AIR.getCode().equals(order.getOrderType())) {
                    toOrderDetailsClass = CAirOrderDetailsActivity.class;
                } else if (OrderTypeEnum.HOTEL.getCode().equals(order.getOrderType())) {
                    toOrderDetailsClass = CHotelOrderDetailsActivity.class;
                } else if (OrderTypeEnum.TRAIN.getCode().equals(order.getOrderType())) {
                    toOrderDetailsClass = CTrainOrderDetailsActivity.class;
                } else {
                    toOrderDetailsClass = CCarOrderDetailsActivity.class;
                }
                if (toOrderDetailsClass != null) {
                    Intent intent = new Intent(tbiAppActivity, toOrderDetailsClass);
                    // The detail screen receives only the order number, under the key "orderNo".
                    intent.putExtra("orderNo", order.getOrderNo());
                    tbiAppActivity.startActivity(intent);
                }
            }
        });

    }

    /**
     * Holds the row's views; fields are set only by xUtils injection from the ViewInject ids,
     * never assigned directly.
     */
    public class OrderContentViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.iv_order_type)
        private ImageView ivOrderType;//存放订单类型图标
        @ViewInject(R.id.tv_title)
        private TextView tvTitle;//存放订单标题
        @ViewInject(R.id.tv_status)
        private TextView tvStatus;//存放订单状态
        @ViewInject(R.id.tv_number)
        private TextView tvNumber;//存放订单号
        @ViewInject(R.id.tv_order_content)
        private TextView tvOrderContent;//存放订单内容

        @ViewInject(R.id.tv_add_day)
        TextView tvAddDay;//存放天数展示

        @ViewInject(R.id.tv_business_people)
        private TextView tvBusinessPeople;//存放出行人
        @ViewInject(R.id.tv_create_time)
        private TextView tvCreateTime;//存放创建时间
        @ViewInject(R.id.tv_price)
        private TextView tvPrice;//存放金额
        @ViewInject(R.id.tv_sub_status)
        TextView tvSubStatus;

        /**
         * isItem true injects views from itemView; false leaves them unset, as used by
         * getViewHolder.
         */
        public OrderContentViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                x.view().inject(this, itemView);
            }
        }

    }
}
