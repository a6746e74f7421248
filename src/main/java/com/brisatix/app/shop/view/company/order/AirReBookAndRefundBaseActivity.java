/*
 * Lists the passengers of an air order so the user can pick which ones to rebook or refund, with
 * one card per passenger showing their flight. initData parses the passenger list passed in with
 * the Intent and binds it to a RecyclerView adapter. Tapping a card or its checkbox goes through
 * isCanCheck, which only allows a selection whose PNR matches every passenger already checked. The
 * selection is stored as the check flag on each AirReBookBean in airReBookBeanList. The isGq flag
 * decides whether multi-segment cards show the transfer rebooking tip.
 */
package com.brisatix.app.shop.view.company.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.order.AirReBookBean;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSegment;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.view.AssetsUtil;
import com.brisatix.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for rebooking and refunding flights as a company user; the concrete screen supplies
 * the layout and what happens after a selection.
 */
public abstract class AirReBookAndRefundBaseActivity<S extends AirServiceImpl> extends MyActivity<AirServiceImpl> {


    @BindView(R.id.rv_air_people)
    RecyclerView rvAirPeople;
    /**
     * Adapter over airReBookBeanList; card clicks write the check flag straight into the bound
     * beans.
     */
    protected BaseRecycleViewAdapter<AirReBookBean> baseRecycleViewAdapter;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_no_rebook)
    TextView tvNoRebook; //不改签选择
    @BindView(R.id.title)
    CommonTitleView titleView; //标题栏
    @BindView(R.id.tv_sel_air)
    protected TextView tvSelAir;
    /**
     * Passenger rows parsed from the Intent; each row's check flag is the selection state that the
     * click handlers keep up to date.
     */
    public List<AirReBookBean> airReBookBeanList;
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
    @Override
    public void initData() {
        super.initData();
        // The extra holds a JSON array of AirReBookBean rows, each with a passenger, a check flag
        // and that passenger's flight segments.
        String airRebook = getIntent().getStringExtra("airRebook");
        airReBookBeanList = new ArrayList<>();
        // The TypeToken keeps the generic element type, so Gson builds AirReBookBean objects
        // rather than untyped maps.
        airReBookBeanList = new Gson().fromJson(airRebook, new TypeToken<List<AirReBookBean>>() {
        }.getType());
        rvAirPeople.setLayoutManager(new LinearLayoutManager(ctx));
        // Each row of item_air_rebook is bound from one bean, and the segment part is filled by
        // setAirSegment.
        baseRecycleViewAdapter = new BaseRecycleViewAdapter<AirReBookBean>(airReBookBeanList, R.layout.item_air_rebook) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final AirReBookBean airReBookBean = mdatas.get(position);
                final OrderAirPassenger passenger = airReBookBean.getPassenger();
                // The card title is the passenger label plus a 1-based index, so position 0 shows
                // as passenger 1.
                holder.setText(R.id.tv_chengji_sub_title, getString(R.string.c_old_common_order_details_order_info_passenger_name) + (position + 1));
                holder.setText(R.id.tv_name,passenger.getPsgName());
                holder.setText(R.id.tv_cert_sub_title,passenger.getCertTypeCh());
                holder.setText(R.id.tv_cert_no,passenger.getCertNo());
                final CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);
                // Rows are recycled, so both the checkbox and the background are set on every bind
                // from the bean's flag, not from the view's old state.
                if (airReBookBean.isCheck()) {
                    cbCheck.setChecked(true);
                    holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
                } else {
                    cbCheck.setChecked(false);
                    holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
                }
                // The transfer tip appears only in rebook mode and only when the passenger has two
                // or more segments; every other case hides it, so a recycled row cannot keep a
                // stale tip.
                if (isGq) {
                    if (ListUtil.isNotEmpty(airReBookBean.getAirSegmentLis()) && airReBookBean.getAirSegmentLis().size() > 1) {
                        holder.setVisable(R.id.tv_transfer_gaiqian_tips,View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_transfer_gaiqian_tips,View.GONE);
                    }
                }else {
                    holder.setVisable(R.id.tv_transfer_gaiqian_tips,View.GONE);
                }
                holder.setOnClickListener(R.id.rl_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the whole card toggles the checkbox by hand, but only when the
                        // PNR rule allows it. The bean and background are then set from the new
                        // box state.
                        if (isCanCheck(mdatas, passenger)) {
                            if (cbCheck.isChecked()) {
                                cbCheck.setChecked(false);
                            } else {
                                cbCheck.setChecked(true);
                            }
                            if (cbCheck.isChecked()) {
                                airReBookBean.setCheck(true);
                                holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
                            } else {
                                airReBookBean.setCheck(false);
                                holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
                            }
                        }
                        // The item listener is called even when the selection was refused, so
                        // subclasses are told about every tap.
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(position);
                        }
                    }
                });

                // By the time this runs the CheckBox has already flipped itself, so isChecked() is
                // the new state the user asked for.
                cbCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCanCheck(mdatas, passenger)) {
                            if (cbCheck.isChecked()) {
                                airReBookBean.setCheck(true);
                                holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_orange_bg_boder_4dp_radious);
                            } else {
                                airReBookBean.setCheck(false);
                                holder.setBackgroundResource(R.id.rl_content, R.drawable.zql_shape_common_gray_bg_4dp_radious);
                            }
                        } else {
                            // Refused selections are undone by unchecking the box again; the
                            // bean's flag is not changed on this path.
                            cbCheck.setChecked(false);
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(position);
                        }
                    }
                });
                //航段信息
                setAirSegment(holder,false,airReBookBean.getAirSegmentLis());
            }
        };
        rvAirPeople.setAdapter(baseRecycleViewAdapter);
    }

    /**
     * 判断是否可以选中该乘机人：已选中的乘机人须与其PNR相同
     */
    private boolean isCanCheck(List<AirReBookBean> airReBookBean, OrderAirPassenger passengerItem) {
        String itemPnr = passengerItem.getPnr();
        for (AirReBookBean airReBookBeen : airReBookBean) {
            boolean selectItem = airReBookBeen.isCheck();
            if (selectItem) {
                OrderAirPassenger passenger = airReBookBeen.getPassenger();
                // Joining with "" turns the type into a string, so the comparison works whatever
                // type getType() returns.
                if ("2".equals("" + passenger.getType()) || "3".equals("" + passenger.getType())) {
                    if (Validator.isNotEmpty(itemPnr)) {
                        List<OrderAirAlter> orderAirAlters = passenger.getAlters();
                        if (ListUtil.isNotEmpty(orderAirAlters) && !itemPnr.equals(orderAirAlters.get(0).getPnr())) {
                            DialogUtil.showAlert(ctx, getString(R.string.pnr_butong), null);
                            return false;
                        }
                    }
                } else {
                    if (Validator.isNotEmpty(itemPnr) && !itemPnr.equals(passenger.getPnr())) {
                        DialogUtil.showAlert(ctx, getString(R.string.pnr_butong), null);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Fills one card's flight block. Departure data comes from the first segment and arrival data
     * from the last, so a connecting trip is shown as one journey. With three segments, the
     * takeoff time, airport and airline come from index 0, and the arrival time and airport come
     * from index 2.
     */
    private void setAirSegment(ViewHolder holder, boolean isGoFlight, List<OrderAirSegment> orderAirSegments){
        OrderAirSegment orderAirSegment = null;
        if (ListUtil.isNotEmpty(orderAirSegments)) {
            orderAirSegment = orderAirSegments.get(0);
        }
        // With no segments the method returns before touching any view, so the row keeps whatever
        // flight views it already showed.
        if (orderAirSegment == null){
            return ;
        }
        holder.setImageBitmap(R.id.common_flight_detail_iv_left_airplane_company_logo,
                AssetsUtil.getImageFromAssetsFile(ctx, orderAirSegment.getMarketAirline()));
        holder.setText(R.id.common_flight_detail_tv_left_airplane_company_name,
                orderAirSegment.getMarketAirlineCH() + " " + orderAirSegment.getMarketAirline()
                        + orderAirSegment.getMarketFlightNo());
        // For a codeshare flight, the share badge is shown and a second row names the airline that
        // actually operates it.
        if (orderAirSegment.isShare()) {
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share, View.VISIBLE);
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share,View.GONE);
        }
        if (orderAirSegment.isShare()){
            holder.setVisable(R.id.lin_real_air,View.VISIBLE);
            holder.setImageBitmap(R.id.iv_real_airplane_company_logo,AssetsUtil.getImageFromAssetsFile(ctx,orderAirSegment.getCarrierAirline()));
            holder.setText(R.id.tv_real_company_name,orderAirSegment.getCarrierAirlineCH() + " "  + orderAirSegment.getCarrierAirline()
                    + orderAirSegment.getCarrierFlightNo());
        }else {
            holder.setVisable(R.id.lin_real_air,View.GONE);
            // The operating airline text is cleared when hidden, so a recycled row cannot show
            // another flight's carrier.
            holder.setText(R.id.tv_real_company_name,"");
        }

        // 飞行日期格式转换
        holder.setText(R.id.common_flight_detail_tv_left_flight_date,
                DateUtil.date2Str(
                        DateUtil.str2Date(orderAirSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm"),
                        getString(R.string.common_trip_info_trip_data)));

        holder.setText(R.id.common_flight_detail_tv_left_flight_start_place,
                orderAirSegment.getTakeoffCity());
        // The city labels are filled in but kept hidden; only times and airports are visible at
        // the ends of the card.
        holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place,View.GONE);

        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place,
                orderAirSegment.getArriveCity());
        holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place,View.GONE);


        holder.setText(R.id.common_flight_detail_tv_left_flight_start_time,
                DateUtil.date2Str(DateUtil.str2Date(orderAirSegment.getTakeoffTime(),
                        "yyyy-MM-dd HH:mm"), "HH:mm"));

        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time,
                DateUtil.date2Str(DateUtil.str2Date(orderAirSegments.get(orderAirSegments.size() - 1).getArriveTime(),
                        "yyyy-MM-dd HH:mm"), "HH:mm"));

        holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport,
                orderAirSegment.getTakeoffAirport() + orderAirSegment.getTakeoffTerminal());

        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport,
                orderAirSegments.get(orderAirSegments.size() - 1).getArriveAirport() + orderAirSegments.get(orderAirSegments.size() - 1)
                        .getArriveTerminal());

        holder.setText(R.id.tv_cabin_name  ,orderAirSegment.getShipping());
        holder.setVisable(R.id.view_divider_cabin , View.VISIBLE);
        holder.setVisable(R.id.tv_cabin_name  ,View.VISIBLE);

        //餐
        if(! Validator.isNotEmpty(orderAirSegment.getMeal())){
            holder.setVisable(R.id.tv_meal ,View.GONE);
            holder.setVisable(R.id.view_divider_meal , View.GONE);

        }else {
            // The only caller passes isGoFlight as false, so the meal is shown only for a
            // single-segment trip that has meal text.
            if (! isGoFlight && orderAirSegments.size() > 1){
                holder.setVisable(R.id.tv_meal ,View.GONE);
                holder.setVisable(R.id.view_divider_meal , View.GONE);
            }else {
                holder.setText(R.id.tv_meal ,orderAirSegment.getMeal());
                holder.setVisable(R.id.tv_meal  ,View.VISIBLE);
                holder.setVisable(R.id.view_divider_meal ,View.VISIBLE);

            }


        }
        if (Validator.isNotEmpty(orderAirSegment.getCrafttypeCode())) {
            holder.setText(R.id.common_flight_detail_tv_airplane_name,
                    getString(R.string.plan_air_type) + orderAirSegment.getCrafttypeCode());
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name,View.VISIBLE);
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name,View.GONE);
            holder.setVisable(R.id.view_divider_plan_air_type,View.GONE);
        }
        holder.setVisable(R.id.view_divider_plan_air_type,View.GONE);
        holder.setVisable(R.id.tv_total_time  ,View.GONE);
        holder.setVisable(R.id.view_divider_totaltime  ,View.GONE);
        holder.setVisable(R.id.common_flight_detail_line_bottom  ,View.GONE);

        // 设置飞行+几天
        if (orderAirSegment.getFlyDays() > 0) {
            holder.setText(R.id.tv_time_add_oneday,"+"+orderAirSegment.getFlyDays()+getString(R.string.day));
        }else {
            holder.setText(R.id.tv_time_add_oneday,"");
        }
        // 设置中转/经停信息
        if ( orderAirSegments.size()>=2){
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word,
                    getString(R.string.zz_notice));
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city,
                    orderAirSegment.getArriveCity());
        } else if (orderAirSegment.isStopOver()) {
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word,
                    getString(R.string.common_across_stop));
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city,
                    orderAirSegment.getStopoverCity());
        }else {
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, "");
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city,"");
        }
    }

    /**
     * Read at bind time to choose rebook behaviour for the transfer tip; it stays false unless
     * something sets it before rows are bound.
     */
    protected boolean isGq;

    /**
     * The "don't rebook" button just leaves the screen, as the back key does, and changes no
     * selection.
     */
    @OnClick(R.id.tv_no_rebook) public void noReBook (View view){
        onBackPressed();
    }


}
