/*
 * Shared base for business-order detail screens: it binds the detail layout's views, and when the
 * launching intent carries a non-empty "id" it shows the title row and passes the "id" and
 * "approveType" extras to the subclass through findBussOrderInfo. Fetched data reaches the screen
 * through initTrips and addApproveRecord, both of which write into the views bound here. initTrips
 * groups the order's trips by type code and fills one RecyclerView per section through setTrip.
 * When a section has no trips, the order's needBook text decides whether it still shows.
 * addApproveRecord inflates one row per approval record into linApproveContent.
 */
package com.brisatix.app.shop.view.company.bussinessorder;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.bussinessorder.BussinessTrip;
import com.brisatix.app.shop.entity.order.ApproveRecord;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseBussOrderDetailsActivity<S> extends MyActivity<OrderServiceImpl> {

    @BindView(R.id.tv_del)
    @Nullable
    public TextView tvDel;

    @BindView(R.id.tv_save)
    @Nullable
    public TextView tvSave;

    @BindView(R.id.tv_send_approve)
    @Nullable
    public TextView tvSendApprove;
    @BindView(R.id.tv_purpose)
    public EditText tvPurpose;

    @BindView(R.id.tv_sel_buss_man)
    public TextView tvSelBussMan;

    @BindView(R.id.tv_status)
    public TextView tvStatus;

    @BindView(R.id.lin_bottom)
    public LinearLayout linBottom;
    @BindView(R.id.lin_create_time)
    public LinearLayout linCreateTime;
    @Nullable
    @BindView(R.id.view_create_time)
    public View viewCreateTime;
    @BindView(R.id.lin_tile)
    public LinearLayout linTitle;
    @BindView(R.id.view_divider)
    public View viewDivider;
    @BindView(R.id.title)
    public
    CommonTitleView title;


    @BindView(R.id.cb_air)
    public CheckBox cbAir;
    @BindView(R.id.cb_train)
    public CheckBox cbTrain;
    @BindView(R.id.cb_surance)
    public CheckBox cbSurance;
    @BindView(R.id.cb_car)
    public CheckBox cbCar;
    @BindView(R.id.cb_hotel)
    public CheckBox cbHotel;
    @BindView(R.id.lin_cb)
    public LinearLayout linCb;

    @BindView(R.id.tv_shiqin)
    public EditText tvShiqin;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_addvance)
    public TextView tvAdvance;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R.id.tv_car)
    @Nullable
    public TextView tvCar;

    @BindView(R.id.tv_buss_id)
    public TextView tvBussId;


    //显示需要订的行程

    //飞机
    @BindView(R.id.rv_air_trip)
    RecyclerView rvAirTrip;
    /**
     * Each trip section pairs a container with a RecyclerView; initTrips toggles the container and
     * sets a layout manager and adapter on the list only when trips of that type exist.
     */
    @BindView(R.id.lin_air_trip)
    @Nullable
    LinearLayout linAirTrip;
    //火车
    @BindView(R.id.lin_train_trip)
    @Nullable
    LinearLayout linTrainTrip;
    @BindView(R.id.rv_train_trip)
    RecyclerView rvTrainTrip;
    //酒店
    @BindView(R.id.lin_hotel_trip)
    @Nullable
    LinearLayout linHotelTrip;
    @BindView(R.id.rv_hotel_trip)
    @Nullable
    RecyclerView rvHotelTrip;

    @BindView(R.id.lin_approve)
    @Nullable
    LinearLayout linApprove;
    @BindView(R.id.lin_approve_content)
    @Nullable
    LinearLayout linApproveContent;

    @BindView(R.id.view_divider_approve)
    @Nullable
    View view_divider_approve;

    @BindView(R.id.tv_need_book_title)
    @Nullable
    TextView tvNeedBookTitle;
    @BindView(R.id.tv_mod)
    public TextView tvMod;


    public List<String> cities;
    /**
     * Order id from the intent's "id" extra; when it is missing or empty, initData loads nothing.
     */
    public String id;
    /**
     * Passed to findBussOrderInfo unchanged and may be null when the intent lacks the extra.
     */
    private String approveType;

    @Override
    public int getLayout() {
        return R.layout.activity_create_buss_order;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * Extras are read first, then the title row and divider are made visible before the subclass
     * load starts, so they show while data is pending; without an id nothing is loaded and the
     * title keeps its layout text.
     */
    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        approveType = getIntent().getStringExtra("approveType");
        if (Validator.isNotEmpty(id)) {
            linTitle.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            findBussOrderInfo(id, approveType);
            title.setTitle(getString(R.string.bussiness_order_details));
        }
    }

    /**
     * Subclasses load the order identified by id here; approveType is whatever the intent
     * supplied, possibly null.
     */
    public abstract void findBussOrderInfo(String id, String approveType);

    /**
     * Groups businessTrips by their tripType string and fills sections by code: "1" the air list,
     * "3" the train list, "2" the hotel list, and "4" only the car label. A null or empty list
     * gives an empty map, so every section then depends on busssinessOrder alone. Example: types
     * [1, 2, 1] give {"1": [a, c], "2": [b]}, which shows the air list with two rows and the hotel
     * list with one.
     */
    protected void initTrips(BusinessOrder1 busssinessOrder, List<BusinessTripRelTrip> businessTrips) {
        Map<String, List<BusinessTripRelTrip>> tripMap = new TreeMap<>();
        if (ListUtil.isNotEmpty(businessTrips)) {
            for (BusinessTripRelTrip businessTripRelTrip : businessTrips) {
                String tripType = businessTripRelTrip.getTripType();
                // A type with no list yet, or an empty one, gets a fresh list holding this trip;
                // later trips of the same type are appended to it.
                if (ListUtil.isNotEmpty(tripMap.get(tripType))) {
                    tripMap.get(tripType).add(businessTripRelTrip);
                } else {
                    List<BusinessTripRelTrip> tripList = new ArrayList<>();
                    tripList.add(businessTripRelTrip);
                    tripMap.put(tripType, tripList);
                }
            }
        }


        List<BusinessTripRelTrip> airTrips = tripMap.get("1");
        if (ListUtil.isNotEmpty(airTrips)) {
            linAirTrip.setVisibility(View.VISIBLE);
            rvAirTrip.setLayoutManager(new LinearLayoutManager(ctx));
            setTrip(airTrips, rvAirTrip);
        } else {
            //判断有没有要去订行程
            if (busssinessOrder != null && busssinessOrder.getNeedBook().contains("机票")) {
                linAirTrip.setVisibility(View.VISIBLE);
            } else {
                linAirTrip.setVisibility(View.GONE);
            }

        }

        List<BusinessTripRelTrip> trainTrips = tripMap.get("3");
        if (ListUtil.isNotEmpty(trainTrips)) {
            linTrainTrip.setVisibility(View.VISIBLE);
            rvTrainTrip.setLayoutManager(new LinearLayoutManager(ctx));
            setTrip(trainTrips, rvTrainTrip);

        } else {
            //判断有没有要去定行程
            if (busssinessOrder != null && busssinessOrder.getNeedBook().contains("火车")) {
                linTrainTrip.setVisibility(View.VISIBLE);
            } else {
                linTrainTrip.setVisibility(View.GONE);
            }
        }

        List<BusinessTripRelTrip> hotelTrips = tripMap.get("2");
        if (ListUtil.isNotEmpty(hotelTrips)) {
            linHotelTrip.setVisibility(View.VISIBLE);
            rvHotelTrip.setLayoutManager(new LinearLayoutManager(ctx));
            setTrip(hotelTrips, rvHotelTrip);

        } else {
            //判断有没有要订行程
            if (busssinessOrder != null && busssinessOrder.getNeedBook().contains("酒店")) {
                linHotelTrip.setVisibility(View.VISIBLE);
            } else {
                linHotelTrip.setVisibility(View.GONE);
            }
        }

        // Car trips get no list; only the tvCar label is shown or hidden, and needBook is not
        // consulted.
        List<BusinessTripRelTrip> carTrips = tripMap.get("4");
        if (ListUtil.isNotEmpty(carTrips)) {
            tvCar.setVisibility(View.VISIBLE);
        } else {
            tvCar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置行程
     *
     * @param trips
     * @param rvTrip
     */
    private void setTrip(List<BusinessTripRelTrip> trips, RecyclerView rvTrip) {
        // Each bind builds a throwaway BussinessTrip to hold the display strings. tripStart and
        // tripEnd are parsed with Long.valueOf as epoch milliseconds, so they must be numeric
        // strings, or binding throws NumberFormatException.
        rvTrip.setAdapter(new BaseRecycleViewAdapter<BusinessTripRelTrip>(trips, R.layout.item_bussiness_trip_info) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                BusinessTripRelTrip trip = mdatas.get(position);
                BussinessTrip bussinessTrip = new BussinessTrip();
                // Hotel rows (type "2") put the formatted start and end dates in the two main text
                // views and the start place name in tv_last. Other types show the start and end
                // names, with the formatted start date in tv_last.
                if ("2".equals(trip.getTripType())) {
                    bussinessTrip.setEnd(DateUtil.date2Str(new Date(Long.valueOf(trip.getTripEnd())), context.getString(R.string.format_date_2)));
                    bussinessTrip.setStart(DateUtil.date2Str(new Date(Long.valueOf(trip.getTripStart())), context.getString(R.string.format_date_2)));
                    bussinessTrip.setLast(trip.getTripStartName());
                    bussinessTrip.setLastCode(trip.getTripStartCode());
                } else {
                    bussinessTrip.setEnd(trip.getTripEndName());
                    bussinessTrip.setEndCode(trip.getTripEndCode());
                    bussinessTrip.setStart(trip.getTripStartName());
                    bussinessTrip.setStartCode(trip.getTripStartCode());
                    bussinessTrip.setLast(DateUtil.date2Str(new Date(Long.valueOf(trip.getTripStart())), context.getString(R.string.format_date_2)));
                }
                // The trip type is stored as needBook on the same object before getIconLogo is
                // read for the row icon.
                bussinessTrip.setNeedBook(trip.getTripType());
                holder.setText(R.id.tv_start, bussinessTrip.getStart());
                holder.setText(R.id.tv_end, bussinessTrip.getEnd());
                holder.setImageResource(R.id.iv_logo, bussinessTrip.getIconLogo());
                holder.setText(R.id.tv_last, bussinessTrip.getLast());
            }
        });
    }

    /**
     * 显示审批日志
     */

    public void addApproveRecord(List<ApproveRecord> approveRecords) {
        if (ListUtil.isNotEmpty(approveRecords)) {
            linApprove.setVisibility(View.VISIBLE);
            if (view_divider_approve != null) {
                view_divider_approve.setVisibility(View.VISIBLE);
            }
            for (final ApproveRecord approve : approveRecords) {
                // Inflating with a null root ignores the row's XML layout params; addView then
                // gives the row the container's default params.
                View view = LayoutInflater.from(ctx).inflate(R.layout.item_bussiness_order_approve, null);
                TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
                TextView tvApproveTime = (TextView) view.findViewById(R.id.tv_approve_time);
                TextView tvApproveLevel = (TextView) view.findViewById(R.id.tv_approve_level);
                TextView tvApproveStatus = (TextView) view.findViewById(R.id.tv_approve_status);
                TextView tvApproveComment = (TextView) view.findViewById(R.id.tv_approve_comment);
                LinearLayout lin_approve_appinion = (LinearLayout) view.findViewById(R.id.lin_approve_appinion);
                // The same approveTime millisecond value is split into a date line and a
                // time-of-day line.
                tvDate.setText(DateUtil.date2Str(new Date(approve.getApproveTime()), "yyyy-MM-dd"));
                tvApproveTime.setText(DateUtil.date2Str(new Date(approve.getApproveTime()), "HH:mm:ss"));
                // Level and approver name are joined as "level/name".
                tvApproveLevel.setText(approve.getApverLevel() + "/" + approve.getApverName());
                tvApproveStatus.setText(approve.getStatusCH());
                // Status text containing the approved keyword turns green; any other status,
                // including an empty one, uses the price color.
                if (Validator.isNotEmpty(approve.getStatusCH()) && approve.getStatusCH().contains("通过")) {
                    tvApproveStatus.setTextColor(getResources().getColor(R.color.zql_light_green));
                } else {
                    tvApproveStatus.setTextColor(getResources().getColor(R.color.p_main_price));
                }
                if (Validator.isNotEmpty(approve.getApproveComment())) {
                    lin_approve_appinion.setVisibility(View.VISIBLE);
                    tvApproveComment.setText(approve.getApproveComment());
                } else {
                    lin_approve_appinion.setVisibility(View.GONE);
                }
                // The listener is attached even when the comment row is hidden; a tap shows the
                // full comment in an alert.
                tvApproveComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showAlert(ctx, approve.getApproveComment(), null);
                    }
                });
                linApproveContent.addView(view);
            }

        }
    }
}
