/*
 * Renders the sections of one order's details screen in a RecyclerView. Each OrderDetialsDataBean
 * in the inherited list carries an OrderDetailsType. getAdapterItemViewType returns that type's
 * layout resource id, and onCreateViewHolder inflates it directly. onBindViewHolder casts the
 * bean's untyped payload to what the type expects (CustomData lists, passenger lists, flight
 * segments, a train, approval or apply records, reorder logs, or a plain string) and fills the
 * views, usually by building a nested BaseRecycleViewAdapter. Flight rows go through
 * setAirSegment, or through setTransferAirSegment once getAdapterItemViewType has rewritten a
 * multi-segment flight bean to AIRTRANSFER. The context captured at view creation, plus the ids
 * and authorization passed in through the setters, feed the fare-rule dialog and requestHappiness,
 * which queries flight statistics through the host TbiAppActivity and shows them in an
 * AirInfoDialog.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.air.AirAnalyseData;
import com.brisatix.app.shop.entity.air.VariFlightAirInfo;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.ApproveRecord;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSegment;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.TrainReorderLog;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiVariFlightService;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.view.AirInfoDialog;
import com.brisatix.app.shop.util.view.AirRuleDialog;
import com.brisatix.app.shop.util.view.AssetsUtil;
import com.brisatix.app.shop.view.company.order.SurancesDetailsActivity;
import com.brisatix.app.shop.view.dialog.DialogBottomDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sections come from the base class's list field. isInter and isShowHead are read only by the
 * flight paths, while getExtra is read by the flight paths and by PRICE, where it holds the total
 * price text.
 */
public class OrderDetailsAdapterV2 extends XRefreshviewRecyclerAdapter<OrderDetialsDataBean, ViewHolder> {

    /**
     * Assigned in onCreateViewHolder and read by every binding path. Dialog and request code casts
     * it to Activity or TbiAppActivity, so the RecyclerView must sit inside such an activity for
     * those taps to work.
     */
    private Context context;
    /**
     * Passed as the last argument of the flight-statistics request in requestHappiness. It is not
     * part of the fare-rule query, which uses orderNo.
     */
    private String orderId;
    /**
     * Defaults to true. setAirSegment shows or hides lin_air_happiness_info from it.
     * setTransferAirSegment uses it only to hide the two per-leg rows at the start of binding,
     * before the statistics branches set their visibility again.
     */
    private boolean isShowFeichangzhui = true;
    /**
     * Optional. When null, taps on the tv_weibei tag in the passenger sections do nothing.
     */
    private ItemClickListener itemClickListener;
    /**
     * Compared with OrderTypeEnum.HOTEL's code in initRequire to choose the hotel wording for type
     * "1" apply records.
     */
    private String orderType;
    /**
     * Concatenated unencoded into the fare-rule query string built when the flight rule label is
     * tapped.
     */
    private String authorization;
    /**
     * Sent as the orderId parameter of the fare-rule query string. It is not the orderId field.
     */
    private String orderNo;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Only stores the flag. Rows already on screen keep their current visibility until they are
     * bound again, so call this before the data is set or notified.
     */
    public void setShowFeichangzhui(boolean isShowFeichangzhui) {
        this.isShowFeichangzhui = isShowFeichangzhui;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Base-class hook that wraps an already inflated view. It does no inflation or binding of its
     * own.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * viewType is the layout resource id returned by getAdapterItemViewType, so it is inflated as
     * is without any mapping. isItem is ignored.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Capturing the parent's context here is what makes the field usable in binding.
        // RecyclerView creates a holder before binding it.
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, boolean isItem) {
        // The type is read after getAdapterItemViewType may already have replaced AIR, AIRGQ,
        // AIRTP or AIRQX with AIRTRANSFER for lists of more than one segment.
        final OrderDetialsDataBean orderDetialsDataBean = list.get(position);
        final OrderDetailsType orderDetailsType = orderDetialsDataBean.getOrderDetailsType();
        // These six types share one payload shape, a list of CustomData key/value rows, and one
        // layout with a title and a nested RecyclerView.
        if (orderDetailsType == OrderDetailsType.BSAEINFO
                || orderDetailsType == OrderDetailsType.CONTACT
                || orderDetailsType == OrderDetailsType.TRAVEL
                || orderDetailsType == OrderDetailsType.HOTEL
                || orderDetailsType == OrderDetailsType.CAR
                || orderDetailsType == OrderDetailsType.DRIVER) {

            // The generic cast is unchecked. A list holding other element types is accepted here
            // and fails only when a nested row casts its element.
            final List<CustomData> customDataList = (List<CustomData>) orderDetialsDataBean.getObject();

            // An empty payload returns before anything is bound. A recycled holder then keeps
            // whatever the previous section wrote into it.
            if (!ListUtil.isNotEmpty(customDataList)) {
                return;
            }

            // BSAEINFO clears the title's right drawable. TRAVEL sets one below, and the remaining
            // types leave the drawable as the inflated or recycled view had it.
            if (orderDetailsType == OrderDetailsType.BSAEINFO) {
                holder.setTextRightDrawable(R.id.item_tv_title, null);
            }

            holder.setText(R.id.item_tv_title, orderDetailsType.getTitle());
            TextView tvTitle = (TextView) holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            // A new LinearLayoutManager and a new nested adapter are created on every bind. Any
            // scroll or row state of the inner list is not kept across rebinds.
            rvInfo.setLayoutManager(new LinearLayoutManager(context));


            if (orderDetailsType == OrderDetailsType.TRAVEL) {


                // getDrawable on a color resource yields a plain color drawable, so the title
                // keeps a right drawable slot filled with that color rather than an arrow.
                holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));

                //noinspection deprecation
                rvInfo.setAdapter(new BaseRecycleViewAdapter(customDataList, R.layout.item_order_text_text) {
                    @Override
                    public void onBindViewHolder(ViewHolder viewHolder, int position) {
                        super.onBindViewHolder(viewHolder, position);
                        final CustomData customData = customDataList.get(position);
                        viewHolder.setText(R.id.tv_left_sub_title, customData.getKey());
                        // As in the other CustomData branches, a null getO() leaves the value
                        // unset.
                        if (customData.getO() != null) {
                            viewHolder.setText(R.id.tv_right_content, customData.getO().toString());
                        }
                    }
                });
            } else if (orderDetailsType == OrderDetailsType.HOTEL) {//酒店规则
                // HOTEL and the default branch force the nested list visible. The TRAVEL branch
                // above leaves its visibility as the recycled view had it.
                rvInfo.setVisibility(View.VISIBLE);
                rvInfo.setAdapter(new BaseRecycleViewAdapter(customDataList, R.layout.item_order_hotel_ruzhu_info) {
                    @Override
                    public void onBindViewHolder(ViewHolder viewHolder, int position) {
                        super.onBindViewHolder(viewHolder, position);
                        final CustomData customData = customDataList.get(position);
                        viewHolder.setText(R.id.tv_left_sub_title, customData.getKey());
                        if (customData.getO() != null) {
                            viewHolder.setText(R.id.tv_right_content, customData.getO().toString());
                        }
                        // extra1 holds the cancellation policy text. When present, the
                        // tv_cancel_zhengce label appears and opens a bottom dialog titled with
                        // the cancel_zhengce string. Both branches set visibility because row
                        // holders are reused.
                        if (Validator.isNotEmpty(customData.getExtra1())) {
                            viewHolder.setVisable(R.id.tv_cancel_zhengce, View.VISIBLE);
                            viewHolder.setOnClickListener(R.id.tv_cancel_zhengce, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The cast needs the adapter's context to be an Activity,
                                    // which holds when the list is shown inside one.
                                    DialogBottomDesc bottomDesc = new DialogBottomDesc((Activity) context);
                                    bottomDesc.setData(context.getString(R.string.cancel_zhengce), customData.getExtra1());
                                    bottomDesc.show();
                                }
                            });
                        } else {
                            viewHolder.setVisable(R.id.tv_cancel_zhengce, View.GONE);
                        }
                    }
                });
            } else {//除了差旅和酒店

                // Reached by BSAEINFO, CONTACT, CAR and DRIVER.
                rvInfo.setVisibility(View.VISIBLE);
                rvInfo.setAdapter(new BaseRecycleViewAdapter(customDataList, R.layout.item_order_text_text) {
                    @Override
                    public void onBindViewHolder(ViewHolder viewHolder, int position) {
                        super.onBindViewHolder(viewHolder, position);
                        final CustomData customData = customDataList.get(position);
                        viewHolder.setText(R.id.tv_left_sub_title, customData.getKey());
                        if (customData.getO() != null) {
                            viewHolder.setText(R.id.tv_right_content, customData.getO().toString());
                        }
                        // isFlag picks the price color for the value, otherwise the title text
                        // color. Both cases are written so a recycled row never keeps the other
                        // color.
                        if (customData.isFlag()) {
                            viewHolder.setTextColor(R.id.tv_right_content, context.getResources().getColor(R.color.p_main_price));
                        } else {
                            viewHolder.setTextColor(R.id.tv_right_content, context.getResources().getColor(R.color.zql_tit_text));
                        }

                    }
                });
            }
        } else if (orderDetailsType == OrderDetailsType.ORDERPROGRESS) {//订单状态进度条
            // The payload is a numeric status string. Only its last decimal digit is compared with
            // the last digit of each OrderStateEnum code, and a non-numeric string throws
            // NumberFormatException from Integer.valueOf.
            String orderStatus = (String) orderDetialsDataBean.getObject();
            // Example: a status of "23" gives 23 % 10 = 3, so it matches whichever enum code also
            // ends in 3, whatever its other digits.
            int curStatus = Integer.valueOf(orderStatus) % 10;
            // The checks run in progress order and the first match wins. Each match picks a
            // progress image and highlights that one step label in orange.
            if (Integer.valueOf(OrderStateEnum.PlanIngCode.getCode()) % 10 == curStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_a);
                holder.setTextColor(R.id.tv_planing, context.getResources().getColor(R.color.zql_center_orange));
            } else if (Integer.valueOf(OrderStateEnum.ApprovalCode.getCode()) % 10 == curStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_b);
                holder.setTextColor(R.id.tv_approveing, context.getResources().getColor(R.color.zql_center_orange));
            } else if (Integer.valueOf(OrderStateEnum.PendingCode.getCode()) % 10 == curStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_c);
                holder.setTextColor(R.id.tv_Pending, context.getResources().getColor(R.color.zql_center_orange));
            } else if (Integer.valueOf(OrderStateEnum.SetCode.getCode()) % 10== curStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_d);
                holder.setTextColor(R.id.tv_last_status, context.getResources().getColor(R.color.zql_center_orange));
            } else {
                // Any digit that matches none of the four codes shows the cancelled text on the
                // last step and the empty progress background.
                holder.setText(R.id.tv_last_status, context.getString(R.string.order_details_cancel));
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_bg);
            }
        } else if (orderDetailsType == OrderDetailsType.AIR) {
            // The bean's extra is passed as isFl, the go/return marker that setAirSegment compares
            // as a string.
            final List<OrderAirSegment> segments = (List<OrderAirSegment>) orderDetialsDataBean.getObject();
            setAirSegment(holder, orderDetialsDataBean.isInter(), orderDetialsDataBean.isShowHead(), segments, orderDetailsType, position, orderDetialsDataBean.getExtra());
        } else if (orderDetailsType == OrderDetailsType.AIRGQ) {
            // AIRGQ also shows the title row and top line before delegating. setAirSegment then
            // adds the change-status badge for this type.
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            final List<OrderAirSegment> segments = (List<OrderAirSegment>) orderDetialsDataBean.getObject();
            setAirSegment(holder, orderDetialsDataBean.isInter(), orderDetialsDataBean.isShowHead(), segments, orderDetailsType, position, orderDetialsDataBean.getExtra());
        } else if(orderDetailsType==OrderDetailsType.AIRTP){//机票退票
            // AIRTP shows only the title row. AIRQX below delegates with no extra view changes.
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            final List<OrderAirSegment> segments = (List<OrderAirSegment>) orderDetialsDataBean.getObject();
            setAirSegment(holder, orderDetialsDataBean.isInter(), orderDetialsDataBean.isShowHead(), segments, orderDetailsType, position, orderDetialsDataBean.getExtra());
        }else if(orderDetailsType==OrderDetailsType.AIRQX){//取消
            final List<OrderAirSegment> segments = (List<OrderAirSegment>) orderDetialsDataBean.getObject();
            setAirSegment(holder, orderDetialsDataBean.isInter(), orderDetialsDataBean.isShowHead(), segments, orderDetailsType, position, orderDetialsDataBean.getExtra());
        }
        else if (orderDetailsType == OrderDetailsType.AIRTRANSFER) {
            // Reached by beans whose flight list had more than one segment, after
            // getAdapterItemViewType replaced their type.
            final List<OrderAirSegment> segments = (List<OrderAirSegment>) orderDetialsDataBean.getObject();
            setTransferAirSegment(holder, orderDetialsDataBean.isInter(), orderDetialsDataBean.isShowHead(), segments, orderDetailsType, position, orderDetialsDataBean.getExtra());

        } else if (orderDetailsType == OrderDetailsType.TRAIN || orderDetailsType == OrderDetailsType.TRAINGQ) {
            // Trains reuse the flight detail layout: the airline logo, place labels and bottom
            // block are hidden, and the fare-rule label is made invisible so it still takes its
            // space.
            final OrderTrain orderTrain = (OrderTrain) orderDetialsDataBean.getObject();
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.train_info_title));
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_tv_ei, View.INVISIBLE);
            holder.setVisable(R.id.common_flight_detail_iv_left_airplane_company_logo, View.GONE);
            // Only TRAINGQ shows the status badge. A reorderStatus of "1" shows finished on a
            // green shape, and any other value shows the pending-change text on a blue shape.
            if (orderDetailsType == OrderDetailsType.TRAINGQ) {
                if ("1".equals(orderTrain.getReorderStatus())) {
                    holder.setVisable(R.id.tv_order_status, View.VISIBLE);
                    holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
                    holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);
                } else {
                    holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                    holder.setVisable(R.id.tv_order_status, View.VISIBLE);
                    holder.setTextResid(R.id.tv_order_status, R.string.dai_gaiqian);
                }
            } else {
                holder.setVisable(R.id.tv_order_status, View.GONE);
            }
            // Start and arrive times are parsed with the "yyyy-MM-dd HH:mm" pattern and re-emitted
            // as a month-day label and as HH:mm clock times.
            holder.setText(R.id.common_flight_detail_tv_left_flight_date, DateUtil.date2Str(DateUtil.str2Date(orderTrain.getStartTime(), "yyyy-MM-dd HH:mm"), "MM月dd日"));
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, orderTrain.getStartStationName());
            holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place, View.GONE);
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, orderTrain.getEndStationName());
            holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place, View.GONE);
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_time, DateUtil.date2Str(DateUtil.str2Date(orderTrain.getStartTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time, DateUtil.date2Str(DateUtil.str2Date(orderTrain.getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
            // Station names go into the airport slots, which are recolored to the main text color.
            // The same names set into the place slots above are hidden.
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, orderTrain.getStartStationName());
            holder.setTextColor(R.id.common_flight_detail_tv_left_flight_start_airport, context.getResources().getColor(R.color.base_main_txt));
            holder.setTextColor(R.id.common_flight_detail_tv_right_flight_arrive_airport, context.getResources().getColor(R.color.base_main_txt));
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport, orderTrain.getEndStationName());
            holder.setVisable(R.id.lin_bottom, View.GONE);
            holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
            // A positive train day count shows a "+N day" suffix, e.g. 1 gives "+1" followed by
            // the day string. Zero or negative clears it.
            if (orderTrain.getTrainDay() > 0) {
                holder.setText(R.id.tv_time_add_oneday,"+"+orderTrain.getTrainDay()+context.getString(R.string.day));
            } else {
                holder.setText(R.id.tv_time_add_oneday, "");
            }
            // The train code fills the centre slot normally used for the stop word, and the run
            // time, passed as an int to DateUtil.getTimeHM, fills the stop city slot.
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, orderTrain.getTrainCode());
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, DateUtil.getTimeHM(orderTrain.getRunTime().intValue()));
        } else if (orderDetailsType == OrderDetailsType.TRAINPASSENGER
                || orderDetailsType == OrderDetailsType.NEWTRAINPASSENGER) {
            // The same binding serves the original and the new passenger list after a rebooking.
            // An empty list returns early without touching the holder.
            final List<OrderAirPassenger> passengers = (List<OrderAirPassenger>) orderDetialsDataBean.getObject();
            if (!ListUtil.isNotEmpty(passengers)) {
                return;
            }

            // With more than one passenger the title gets the total_polple format filled with the
            // count. For example, three passengers give the title followed by that format with
            // "3".
            holder.setText(R.id.item_tv_title, orderDetailsType.getTitle() + (passengers.size() > 1 ? String.format(context.getString(R.string.total_polple), "" + passengers.size()) : ""));
            holder.setTextRightDrawable(R.id.item_tv_title, null);
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            final TextView view = (TextView) holder.getView(R.id.tv_weibei);
            // Only the first passenger decides the tv_weibei tag for the whole section.
            if (ListUtil.isNotEmpty(passengers)) {
                // An accordPolicy of "0" shows the tag. The tap handler, attached only when the
                // first passenger's reorderStatus is not "0", reports that passenger's
                // disPolicyReason to the listener with a null operate argument.
                if ("0".equals(passengers.get(0).getAccordPolicy())) {
                    String reorderStatus = passengers.get(0).getReorderStatus();
                    if (view != null && !"0".equals(reorderStatus)) {
                        view.setVisibility(View.VISIBLE);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.clickWeibei(null, passengers.get(0).getDisPolicyReason());
                                }
                            }
                        });

                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
            //noinspection deprecation
            BaseRecycleViewAdapter<OrderAirPassenger> adapter = new BaseRecycleViewAdapter<OrderAirPassenger>(passengers, R.layout.item_train_order_details_user) {
                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int position) {
                    super.onBindViewHolder(viewHolder, position);
                    // mdatas is the nested adapter's list, here the same passengers list the outer
                    // code checked.
                    final OrderAirPassenger passenger = mdatas.get(position);
                    viewHolder.setText(R.id.tv_user_name, passenger.getPsgName());
                    if (Validator.isNotEmpty(passenger.getCertTypeCh())) {
                        viewHolder.setText(R.id.tv_cert_type, passenger.getCertTypeCh());
                    } else {
                        viewHolder.setText(R.id.tv_cert_type, "");
                    }
                    // refundStatus "1" shows the refunded label on a red stroke box, "2" shows the
                    // refunding label in blue on a blue box, and any other value hides the flag.
                    if ("1".equals(passenger.getRefundStatus())) {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                        viewHolder.setTextResid(R.id.tv_tuipiao_flag, R.string.order_status_enum_exit);
                        viewHolder.setBackgroundResource(R.id.tv_tuipiao_flag, R.drawable.shape_radio_stroke_red_box);
                    } else if ("2".equals(passenger.getRefundStatus())) {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                        viewHolder.setTextColor(R.id.tv_tuipiao_flag, context.getResources().getColor(R.color.light_blue2));
                        viewHolder.setBackgroundResource(R.id.tv_tuipiao_flag, R.drawable.shape_radio_stroke_blue_box);
                        viewHolder.setTextResid(R.id.tv_tuipiao_flag, R.string.tuipiao_zhong);
                    } else {

                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.GONE);
                    }
                    viewHolder.setText(R.id.tv_cert_no, passenger.getCertNo());
                    // The seat row appears when either the seat class or the seat info is present.
                    // The missing one is then set as an empty or null text.
                    if (Validator.isNotEmpty(passenger.getSiteCodeCH()) || Validator.isNotEmpty(passenger.getSiteInfo())) {
                        viewHolder.setVisable(R.id.lin_seat, View.VISIBLE);
                        viewHolder.setText(R.id.tv_seat, passenger.getSiteCodeCH());
                        viewHolder.setText(R.id.tv_seat_info, passenger.getSiteInfo());
                    } else {
                        viewHolder.setVisable(R.id.lin_seat, View.GONE);
                    }

                    viewHolder.setVisable(R.id.iv_right_arrow, View.INVISIBLE);
                    // With a ticket number present, a changed ticket takes precedence: the first
                    // alter's ticket number is shown if the passenger has alters, otherwise the
                    // passenger's own.
                    if (Validator.isNotEmpty(passenger.getTicketNo())) {
                        viewHolder.setVisable(R.id.tv_ticket, View.VISIBLE);
                        viewHolder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                        viewHolder.setText(R.id.tv_ticket, context.getString(R.string.p_order_details_airplane_passenger_ticket));
                        if (ListUtil.isNotEmpty(passenger.getAlters())) {
                            String ticketNo = passenger.getAlters().get(0).getTicketNo();
                            viewHolder.setText(R.id.tv_ticket_num, "" + ticketNo);
                        } else {
                            viewHolder.setText(R.id.tv_ticket_num, "" + passenger.getTicketNo());
                        }
                    } else {
                        viewHolder.setVisable(R.id.tv_ticket, View.GONE);
                        viewHolder.setVisable(R.id.tv_ticket_num, View.GONE);
                    }
                    // Only the last row hides its divider, so the list ends without a trailing
                    // line.
                    if (position == passengers.size() - 1) {
                        viewHolder.setVisable(R.id.line, View.GONE);
                    }
                }
            };
            rvInfo.setAdapter(adapter);
        } else if (orderDetailsType == OrderDetailsType.TRAINPASSENGER) {
            final List<OrderAirPassenger> passengers = (List<OrderAirPassenger>) orderDetialsDataBean.getObject();
            holder.setText(R.id.item_tv_title, orderDetailsType.getTitle() + (passengers.size() > 1 ? String.format(context.getString(R.string.total_polple), "" + passengers.size()) : ""));
            holder.setTextRightDrawable(R.id.item_tv_title, null);
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            //noinspection deprecation
            BaseRecycleViewAdapter<OrderAirPassenger> adapter = new BaseRecycleViewAdapter<OrderAirPassenger>(passengers, R.layout.item_train_order_details_user) {
                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int position) {
                    super.onBindViewHolder(viewHolder, position);
                    final OrderAirPassenger passenger = mdatas.get(position);
                    viewHolder.setText(R.id.tv_user_name, passenger.getPsgName());
                    if (passenger.getType() == 3 || passenger.getType() == 1) {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                    } else {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.GONE);
                    }
                    if (Validator.isNotEmpty(passenger.getCertTypeCh())) {
                        viewHolder.setText(R.id.tv_cert_type, passenger.getCertTypeCh());
                    } else {
                        viewHolder.setText(R.id.tv_cert_type, "");
                    }
                    if ("1".equals(passenger.getRefundStatus())) {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                    } else {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.GONE);
                    }
                    viewHolder.setText(R.id.tv_cert_no, passenger.getCertNo());
                    if (Validator.isNotEmpty(passenger.getSiteCodeCH()) || Validator.isNotEmpty(passenger.getSiteInfo())) {
                        viewHolder.setVisable(R.id.lin_seat, View.VISIBLE);
                        viewHolder.setText(R.id.tv_seat, passenger.getSiteCodeCH());
                        viewHolder.setText(R.id.tv_seat_info, passenger.getSiteInfo());
                    } else {
                        viewHolder.setVisable(R.id.lin_seat, View.GONE);
                    }

                    viewHolder.setVisable(R.id.iv_right_arrow, View.INVISIBLE);
                    if (Validator.isNotEmpty(passenger.getTicketNo())) {
                        viewHolder.setVisable(R.id.tv_ticket, View.VISIBLE);
                        viewHolder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                        viewHolder.setText(R.id.tv_ticket, context.getString(R.string.p_order_details_airplane_passenger_ticket));
                        if (ListUtil.isNotEmpty(passenger.getAlters())) {
                            String ticketNo = passenger.getAlters().get(0).getTicketNo();
                            viewHolder.setText(R.id.tv_ticket_num, "" + ticketNo);
                        } else {
                            viewHolder.setText(R.id.tv_ticket_num, "" + passenger.getTicketNo());
                        }
                    } else {
                        viewHolder.setVisable(R.id.tv_ticket, View.GONE);
                        viewHolder.setVisable(R.id.tv_ticket_num, View.GONE);
                    }
                    if (position == passengers.size() - 1) {
                        viewHolder.setVisable(R.id.line, View.GONE);
                    }
                }
            };
            rvInfo.setAdapter(adapter);
        } else if (orderDetailsType == OrderDetailsType.PASSENGER) {

            //机票
            final List<OrderAirPassenger> passengers = (List<OrderAirPassenger>) orderDetialsDataBean.getObject();

            // Flight passengers. The title gets the same count suffix as the train sections when
            // there is more than one passenger.
            holder.setText(R.id.item_tv_title, orderDetailsType.getTitle() + (passengers.size() > 1 ? String.format(context.getString(R.string.total_polple), "" + passengers.size()) : ""));
            holder.setTextRightDrawable(R.id.item_tv_title, null);
            // Types are compared as strings built by concatenation, so the check reads the same
            // whether getType returns a number or a String.
            TextView view = (TextView) holder.getView(R.id.tv_weibei);
            OrderAirPassenger passenger1 = passengers.get(0);
            // For a first passenger of type 2 or 3, tv_weibei shows only when that passenger's
            // first alter has accordPolicy "1". The tap then reports that alter's disPolicyReason.
            if ("2".equals("" + passenger1.getType()) || "3".equals("" + passenger1.getType())) {
                final List<OrderAirAlter> alters = passenger1.getAlters();
                // The alters list is captured by the click listener, which checks it again before
                // reading element zero.
                if (view != null && ListUtil.isNotEmpty(alters) && "1".equals(alters.get(0).getAccordPolicy())) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null && ListUtil.isNotEmpty(alters)) {
                                itemClickListener.clickWeibei(null, alters.get(0).getDisPolicyReason());
                            }

                        }
                    });
                } else {
                    view.setVisibility(View.GONE);
                }

            } else {
                if (view != null)
                    view.setVisibility(View.GONE);
            }
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            //noinspection deprecation
            BaseRecycleViewAdapter<OrderAirPassenger> adapter = new BaseRecycleViewAdapter<OrderAirPassenger>(passengers, R.layout.item_order_details_user) {
                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int position) {
                    super.onBindViewHolder(viewHolder, position);
                    final OrderAirPassenger passenger = mdatas.get(position);
                    viewHolder.setText(R.id.tv_user_name, passenger.getPsgName());
                    if (Validator.isNotEmpty(passenger.getCertTypeCh())) {
                        viewHolder.setText(R.id.tv_cert_type, passenger.getCertTypeCh());
                    } else {
                        viewHolder.setText(R.id.tv_cert_type, "");
                    }
                    viewHolder.setText(R.id.tv_cert_no, passenger.getCertNo());
                    if (Validator.isNotEmpty(passenger.getTicketNo())) {
                        viewHolder.setVisable(R.id.tv_ticket, View.VISIBLE);
                        viewHolder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                        viewHolder.setText(R.id.tv_ticket, context.getString(R.string.p_order_details_airplane_passenger_ticket));
                        if (ListUtil.isNotEmpty(passenger.getAlters())) {
                            String ticketNo = passenger.getAlters().get(0).getTicketNo();
                            viewHolder.setText(R.id.tv_ticket_num, ticketNo);
                        } else {
                            viewHolder.setText(R.id.tv_ticket_num, passenger.getTicketNo());
                        }
                    } else {
                        viewHolder.setVisable(R.id.tv_ticket, View.GONE);
                        viewHolder.setVisable(R.id.tv_ticket_num, View.GONE);
                    }
                    // Types 1 and 3 show the refund flag. Its text and color come from the layout,
                    // since nothing here sets them.
                    if ("1".equals("" + passenger.getType()) || "3".equals("" + passenger.getType())) {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                    } else {
                        viewHolder.setVisable(R.id.tv_tuipiao_flag, View.GONE);
                    }
                    // The arrow is visible only when the passenger's first insurance entry is
                    // marked first. The item click below uses the same test, so the arrow marks
                    // exactly the rows that open the insurance screen.
                    if (ListUtil.isNotEmpty(passenger.getSurances()) && passenger.getSurances().get(0).isFirst()) {
                        viewHolder.setVisable(R.id.iv_right_arrow, View.VISIBLE);
                    } else {
                        viewHolder.setVisable(R.id.iv_right_arrow, View.INVISIBLE);
                    }
                    if (position == passengers.size() - 1) {
                        viewHolder.setVisable(R.id.line, View.GONE);
                    }
                }
            };
            rvInfo.setAdapter(adapter);
            // Row taps are checked against the outer passengers list at the tapped position. That
            // list is the one the nested adapter binds.
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (ListUtil.isNotEmpty(passengers.get(position).getSurances()) && passengers.get(position).getSurances().get(0).isFirst()) {
                        try {
                            Intent intent = new Intent(context, SurancesDetailsActivity.class);
                            // The whole passenger is sent under the "orderItemSurance" extra. The
                            // Serializable cast and the launch sit inside the try, so a failure is
                            // only printed and the tap does nothing visible.
                            intent.putExtra("orderItemSurance", (Serializable) passengers.get(position));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } else if (orderDetailsType == OrderDetailsType.APPROVE) {
            // Approval history is a collapsible list. The arrow drawable is set to the down arrow
            // and the records are bound straight away, whatever open tag the title view holds.
            final List<ApproveRecord> approveRecords = (List<ApproveRecord>) orderDetialsDataBean.getObject();
            holder.setText(R.id.item_tv_title, orderDetailsType.getTitle());
            final TextView tvTitle = (TextView) holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropdownarrow));
            tvTitle.setText(orderDetailsType.getTitle());
            initApprove(rvInfo, approveRecords);

            // Each title tap toggles through openStatus. The nested adapter is rebuilt only when
            // the section is being opened, so reopening shows the current records.
            holder.setOnClickListener(R.id.item_tv_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openStatus(tvTitle, rvInfo, holder)) {
                        initApprove(rvInfo, approveRecords);
                    }
                }
            });

        } else if (orderDetailsType == OrderDetailsType.REQUIRE) {
            // Apply history uses the same collapse pattern and helper as the approval section,
            // with initRequire building the rows.
            final List<ApplyRecord> applyRecords = (List<ApplyRecord>) orderDetialsDataBean.getObject();
            final TextView tvTitle = (TextView) holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            tvTitle.setText(orderDetailsType.getTitle());
            initRequire(rvInfo, applyRecords);

            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropdownarrow));

            holder.setOnClickListener(R.id.item_tv_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openStatus(tvTitle, rvInfo, holder)) {
                        initRequire(rvInfo, applyRecords);
                    }
                }
            });
        } else if (orderDetailsType == OrderDetailsType.REORDERRECORD) {
            //noinspection unchecked
            final List<TrainReorderLog> reorderLogs = (List<TrainReorderLog>) orderDetialsDataBean.getObject();
            // Train reorder history. Each row shows when the change was created, the passenger,
            // the new departure and route, the fare difference and the result, with a tappable
            // expandable detail block.
            holder.setText(R.id.item_tv_title, orderDetailsType.getTitle());
            holder.setTextRightDrawable(R.id.item_tv_title, null);
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            rvInfo.setAdapter(new BaseRecycleViewAdapter<TrainReorderLog>(reorderLogs, R.layout.item_reorder_record) {
                @Override
                public void onBindViewHolder(final ViewHolder h, int position) {
                    super.onBindViewHolder(h, position);
                    final TrainReorderLog trainReorderLog = mdatas.get(position);
                    // Departure date and time come from the same parsed start time, formatted once
                    // with the app's day format and once as HH:mm, then joined with a space.
                    String mmdd = DateUtil.date2Str(DateUtil.str2Date(trainReorderLog.getStartTime(), "yyyy-MM-dd HH:mm"), context.getString(R.string.common_trip_info_hotel_format));
                    String hhmm = DateUtil.date2Str(DateUtil.str2Date(trainReorderLog.getStartTime(), "yyyy-MM-dd HH:mm"), "HH:mm");

                    // gmtCreateLong is taken as epoch milliseconds and split into a yyyy-MM-dd
                    // date and an HH:mm:ss time.
                    h.setText(R.id.tv_date, DateUtil.date2Str(new Date(trainReorderLog.getGmtCreateLong()), "yyyy-MM-dd"));
                    h.setText(R.id.tv_time, DateUtil.date2Str(new Date(trainReorderLog.getGmtCreateLong()), "HH:mm:ss"));
                    h.setText(R.id.tv_name, trainReorderLog.getPsgName());
                    h.setText(R.id.tv_checi_date, mmdd + " " + hhmm);
                    h.setText(R.id.tv_checi_info, trainReorderLog.getTrainNo() + " " + trainReorderLog.getFromStationName() + "-" + trainReorderLog.getToStationName());
                    // The fare difference is getTcPriceDouble minus getOcPriceDouble. For example,
                    // 550.0 minus 500.0 gives 50.0, shown with the top-up label as the money unit
                    // followed by "50.0" in the price color.
                    double v = trainReorderLog.getTcPriceDouble() - trainReorderLog.getOcPriceDouble();
                    if (v > 0) {
                        h.setVisable(R.id.tv_tuibu_title, View.VISIBLE);
                        h.setVisable(R.id.tv_price, View.VISIBLE);
                        h.setTextResid(R.id.tv_tuibu_title, R.string.buchajia);
                        h.setText(R.id.tv_price, context.getString(R.string.money_unit) + v);
                        h.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.p_main_price));
                    } else if (v < 0) {
                        // A negative difference is flipped to positive for display. For example,
                        // 450.0 minus 500.0 gives -50.0, shown as "50.0" with the
                        // refund-difference label in green. An exact 0 hides both the label and
                        // the amount.
                        v = v * -1;
                        h.setVisable(R.id.tv_tuibu_title, View.VISIBLE);
                        h.setVisable(R.id.tv_price, View.VISIBLE);
                        h.setTextResid(R.id.tv_tuibu_title, R.string.tuichajia);
                        h.setText(R.id.tv_price, context.getString(R.string.money_unit) + v);
                        h.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.zql_light_green));
                    } else {
                        h.setVisable(R.id.tv_tuibu_title, View.GONE);
                        h.setVisable(R.id.tv_price, View.GONE);
                    }
                    // Only reorderStatus "1" counts as success. Any other value, including null,
                    // shows the failure text in the price color.
                    if ("1".equals(trainReorderLog.getReorderStatus())) {
                        h.setText(R.id.tv_status, context.getString(R.string.reorder_success1));
                        h.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.zql_light_green));
                    } else {
                        h.setText(R.id.tv_status, context.getString(R.string.reorder_fail1));
                        h.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.p_main_price));
                    }
                    final RelativeLayout rlContent = (RelativeLayout) h.getView(R.id.rl_content);
                    // Tapping the status toggles the detail block through its tag, "open" or
                    // "close", and swaps the arrow icon. Any tag other than "open" is treated as
                    // closed.
                    h.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("open".equals(rlContent.getTag())) {
                                rlContent.setTag("close");
                                rlContent.setVisibility(View.GONE);
                                h.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_down_arrow_gray);
                            } else {
                                rlContent.setTag("open");
                                rlContent.setVisibility(View.VISIBLE);
                                h.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_up_arrow_gray);
                            }
                        }
                    });

                    // Initial state on every bind: with two or more records the last one starts
                    // collapsed with no divider, and all others start expanded. Example: three
                    // records give rows 0 and 1 open with dividers and row 2 closed. A single
                    // record is open with no divider. Rebinding resets any manual toggling.
                    if (mdatas.size() > 1 && position == mdatas.size() - 1) {
                        h.setVisable(R.id.rl_content, View.GONE);
                        rlContent.setTag("close");
                        h.setVisable(R.id.view_divider, View.GONE);
                        h.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_down_arrow_gray);
                    } else {
                        if (mdatas.size() <= 1) {
                            h.setVisable(R.id.view_divider, View.GONE);
                        } else {
                            h.setVisable(R.id.view_divider, View.VISIBLE);
                        }
                        rlContent.setTag("open");
                        h.setVisable(R.id.rl_content, View.VISIBLE);
                        h.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_up_arrow_gray);
                    }

                }
            });
        } else if (orderDetailsType == OrderDetailsType.PRICE) {

            // The price block is made visible, and the total comes from the bean's extra rather
            // than from the payload list.
            holder.setText(R.id.item_tv_title, orderDetailsType.getTitle());
            holder.setVisable(R.id.lin_price, View.VISIBLE);
            // The total is written only when non-empty. Otherwise the holder keeps the text from
            // its layout or from an earlier bind.
            if (Validator.isNotEmpty(orderDetialsDataBean.getExtra().toString())) {
                holder.setText(R.id.tv_total_price, orderDetialsDataBean.getExtra().toString());
            }

            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            final List<CustomData> customDataList = (List<CustomData>) orderDetialsDataBean.getObject();
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            //noinspection deprecation
            rvInfo.setAdapter(new BaseRecycleViewAdapter(customDataList, R.layout.item_approve_details_price) {

                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int position) {
                    super.onBindViewHolder(viewHolder, position);
                    final CustomData customData = customDataList.get(position);
                    // Row keys are set as HTML, so markup in the key text is rendered. extra1
                    // fills tv_exera only when present, and the value comes from getO.
                    viewHolder.setTextHtml(R.id.tv_left_sub_title, customData.getKey());
                    if (customData.getExtra1() != null && Validator.isNotEmpty(customData.getExtra1())) {
                        viewHolder.setText(R.id.tv_exera, customData.getExtra1());
                    }
                    if (customData.getO() != null) {
                        viewHolder.setText(R.id.tv_right_content, customData.getO().toString());
                    }
                }
            });
        } else if (orderDetailsType == OrderDetailsType.BEIZHU) {
            // The note is a single string. It is wrapped in a one-element list so the shared
            // title-plus-list layout can show it through a nested adapter.
            final List<String> stringList = new ArrayList<>();
            String beizhu = (String) orderDetialsDataBean.getObject();
            stringList.add(beizhu);
            TextView tvTitle = (TextView) holder.getView(R.id.item_tv_title);
            tvTitle.setText(orderDetailsType.getTitle());
            final RecyclerView rvInfo = (RecyclerView) holder.getView(R.id.item_rv_info);
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            //noinspection deprecation
            rvInfo.setAdapter(new BaseRecycleViewAdapter<String>(stringList, R.layout.item_text) {

                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    TextView view = (TextView) holder.getView(R.id.item_tv);
                    // View.setPadding takes pixels. The horizontal inset is 15dp converted by
                    // DisplayUtil, while the vertical 10 is raw pixels and so varies with screen
                    // density.
                    view.setPadding(DisplayUtil.dipToPx(context, 15), 10, DisplayUtil.dipToPx(context, 15), 10);
                    view.setText(mdatas.get(position));
                }
            });
        }
    }

    /**
     * Binds a multi-segment flight row (AIRTRANSFER) with up to two legs, each with its own times,
     * carrier and statistics row. isFl is the bean's extra, compared as a string to choose the go
     * or return badge.
     */
    private void setTransferAirSegment(final ViewHolder holder, boolean isInt, boolean isHead, final List<OrderAirSegment> segments, OrderDetailsType orderDetailsType, final int position, Object isFl) {
        LinearLayout view = (LinearLayout) holder.getView(R.id.lin_title);
        if (!isShowFeichangzhui) {
            holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
            holder.setVisable(R.id.lin_two_air_info_happiness, View.GONE);
        }

        // isFl is compared through string concatenation, so a number 1 and the string "1" behave
        // the same. A null, whose concatenation is "null", is caught by the explicit null test and
        // shows the title without a badge.
        if ("1".equals(isFl + "") || isFl == null) {
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            if ("1".equals(isFl + "")) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_go));
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);

            }
        } else if (isHead) {
            // A header row that is neither marked go nor left unmarked shows the plain title and
            // hides the badge.
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setText(R.id.tv_back_and_go, "");
            holder.setVisable(R.id.tv_back_and_go, View.GONE);

        } else {
            // Non-header rows hide the title. Only an isFl of "2" shows the return badge, and
            // every other value clears and hides it.
            holder.setVisable(R.id.lin_title, View.GONE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line_bottom, View.VISIBLE);
            if ("2".equals(isFl + "")) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_return));
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_orange_4dp_radio_bg1);
            } else {

                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);

                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
            }
        }
        // Everything about the fare-rule label comes from the first segment. The label text
        // changes only for altered (finished) or refunded (exit) segments, and otherwise only its
        // color is set.
        if (ListUtil.isNotEmpty(segments)) {
            final String ei = segments.get(0).getEi();
            final boolean alert = segments.get(0).isAlert();
            final boolean tuiPiao = segments.get(0).isTuiPiao();
            // isTrip is "1" for more than one segment and "0" otherwise. It is sent in the rule
            // query.
            final String isTrip = String.valueOf(segments.size() > 1 ? "1" : "0");
            if (alert || tuiPiao) {
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str) + "(" + segments.get(0).getPassageName() + ")");
                if (alert) {
                    holder.setTextResid(R.id.common_flight_tv_ei, R.string.order_status_enum_finished);
                    holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_tit_text));
                } else {
                    holder.setTextResid(R.id.common_flight_tv_ei, R.string.order_status_enum_exit);
                    holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_text_tint));
                }

            } else {
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
                holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_center_orange));
            }

            // The tap builds the rule query when clicked, reading the orderNo and authorization
            // fields at that moment rather than at bind time.
            holder.setOnClickListener(R.id.common_flight_tv_ei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noRule = "";
                    if (alert) {
                        noRule = "&noRule";
                    }
                    // Example: orderNo N, two segments, authorization A and no alert give
                    // "orderId=N&isTrip=1&bOrC=b&authorization=A". An altered segment appends
                    // "&noRule".
                    String param = "orderId=" + orderNo + "&isTrip=" + isTrip + "&bOrC=b" + "&authorization=" + authorization + noRule;

                    AirRuleDialog dialog = new AirRuleDialog(context);
                    dialog.setSubmitQ(param);
                    dialog.show();
                }
            });

        }


        final OrderAirSegment orderAirSegment = ListUtil.isNotEmpty(segments) ? segments.get(0) : null;

        if (orderDetailsType == OrderDetailsType.AIRTP || orderDetailsType == OrderDetailsType.AIRQX) {
            LinearLayout linairInfo = (LinearLayout) holder.getView(R.id.lin_air_info);
            setTextColor(linairInfo);
            LinearLayout linBottom = (LinearLayout) holder.getView(R.id.lin_bottom);
            setTextColor(linBottom);
        } else {
            orderAirSegment.getEi();
        }

        // Unlike the rule block above, from here on the first segment is read without a check, so
        // callers must pass at least one segment.
        final OrderAirSegment segment1 = segments.get(0);
        String stopoverTime = segment1.getStopoverTime();

        // The stopover value is parsed with Integer.valueOf and passed to DateUtil.getTimeHM after
        // the stop prefix. When it is absent the text is cleared, and a layout without the view is
        // skipped.
        TextView textView = holder.getTextView(R.id.tv_one_stopover_time);
        if (Validator.isNotEmpty(stopoverTime) && textView != null) {
            holder.setText(R.id.tv_one_stopover_time, context.getString(R.string.common_stop) + DateUtil.getTimeHM(Validator.isNotEmpty(stopoverTime) ? Integer.valueOf(stopoverTime) : 0));
        } else if (textView != null) {
            holder.setText(R.id.tv_one_stopover_time, "");
        }


        // java.sql.Date extends java.util.Date, so it can be passed to date2Str. The takeoff time
        // is re-formatted with the trip date pattern.
        holder.setText(R.id.tv_air_date, DateUtil.date2Str(new java.sql.Date(Long.valueOf(DateUtil.str2Date(orderAirSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime())), context.getString(R.string.common_trip_info_trip_data)));
        // The change badge reads isAllGq from the first segment: finished on a green shape, or
        // pending change on a blue shape.
        if (orderAirSegment.isAllGq()) {
            holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);

        } else {
            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
            holder.setTextResid(R.id.tv_order_status, R.string.dai_gaiqian);
        }

        // Leg one binds into the views prefixed "one". Leg two, further down, uses the "two" views
        // with the same helper.
        setTranferAirData(segment1, holder.getImageView(R.id.iv_one_airplane_company_logo), holder.getTextView(R.id.tv_one_airplane_company_name),
                holder.getTextView(R.id.tv_one_start_airport), holder.getTextView(R.id.tv_one_start_time), holder.getTextView(R.id.tv_one_stop_city), holder.getTextView(R.id.tv_one_stop_time),
                holder.getTextView(R.id.tv_one_stop_airport), holder.getLinearLayout(R.id.lin_real_air), holder.getImageView(R.id.iv_real_one_airplane_company_logo), holder.getTextView(R.id.tv_real_one_airplane_company_name),
                holder.getTextView(R.id.tv_one_total_time), holder.getTextView(R.id.tv_one_meal), holder.getView(R.id.view_divider_one), holder.getTextView(R.id.tv_one_craft_type));


        // A leg's statistics row needs both the average departure offset and the on-time rate. If
        // either is missing, the row is filled with "--" placeholders and hidden. With no
        // statistics object at all, the row is just hidden.
        final VariFlightAirInfo airInfo = segment1.getQueryHappinessResponse();
        if (airInfo != null) {
            if (Validator.isNotEmpty(airInfo.getAvgDep()) && Validator.isNotEmpty(airInfo.getOntimeRate())) {//起飞关联数据和准点率
                holder.setVisable(R.id.lin_one_air_info_happiness, View.VISIBLE);
                String takeOffDate = "" + DateUtil.str2Date(segment1.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime();
                if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(airInfo.getAvgDep())) {
                    // The average takeoff is the scheduled takeoff in milliseconds plus avgDep
                    // taken as minutes. For example, a 08:00 takeoff with avgDep "15" shows 08:15.
                    // The multiplication is done in int, which holds offsets up to 35791 minutes.
                    long takeOffDateTime = Long.valueOf(takeOffDate) + Integer.valueOf(airInfo.getAvgDep()) * 60 * 1000;
                    holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(takeOffDateTime), "HH:mm"));
                } else {
                    holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " --");
                }
                holder.setText(R.id.tv_one_punctuality_rate, context.getString(R.string.dep_rate) + " " + airInfo.getOntimeRate());

            } else {
                holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " --");
                holder.setText(R.id.tv_one_punctuality_rate, context.getString(R.string.dep_rate) + " --");
                holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
            }
            // The tap listener is attached even when the row was just hidden, and it requests
            // fresh statistics for this leg.
            holder.setOnClickListener(R.id.lin_one_air_info_happiness, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHappiness(segment1);
                }

            });
        } else {
            holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
        }


        // Only the first two segments are drawn. Any further segments affect only isTrip and the
        // ground-transport keyword scan.
        if (segments.size() > 1) {//中转
            final OrderAirSegment segment2 = segments.get(1);
            // The layover is leg two's takeoff minus leg one's arrival, in milliseconds. For
            // example, arriving 10:30 and leaving 12:05 gives 5,700,000 ms, which is formatted by
            // DateUtil.getTimeIntervalStrHm.
            long tranferTime = Long.valueOf(DateUtil.str2Date(segment2.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime()) - Long.valueOf(DateUtil.str2Date(segment1.getArriveTime(), "yyyy-MM-dd HH:mm").getTime());
            String keyWord = "";

            for (OrderAirSegment segment : segments) {
                // Codes "BUS" or "TRN" (any case) match. A null code throws.
                // The first match stops the loop.
                if ("bus".equals(segment.getCrafttypeCode().toLowerCase()) || "trn".equals(segment.getCrafttypeCode().toLowerCase())) {
                    // The keyword prefixes the transfer city below. Without a bus or train leg,
                    // the city is preceded by a single space only.
                    keyWord = context.getString(R.string.dikong_1) + ":";
                    break;
                }

            }
            holder.setText(R.id.tv_arrive_date, DateUtil.date2Str(new java.sql.Date(Long.valueOf(DateUtil.str2Date(segment2.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime())), context.getString(R.string.common_trip_info_hotel_format)));
            holder.setText(R.id.tv_stop_time, context.getString(R.string.stop_time) + DateUtil.getTimeIntervalStrHm(context, tranferTime));
            // The transfer city is leg two's takeoff city. The date above uses leg two's takeoff
            // time with the day format.
            holder.setText(R.id.tv_stop_city_name, keyWord + " " + segment2.getTakeoffCity());

            // Leg two binds exactly like leg one. Its statistics row below repeats leg one's rules
            // with its own views.
            setTranferAirData(segment2, holder.getImageView(R.id.iv_two_airplane_company_logo), holder.getTextView(R.id.tv_two_airplane_company_name),
                    holder.getTextView(R.id.tv_two_start_airport), holder.getTextView(R.id.tv_two_start_time), holder.getTextView(R.id.tv_two_stop_city), holder.getTextView(R.id.tv_two_stop_time),
                    holder.getTextView(R.id.tv_two_stop_airport), holder.getLinearLayout(R.id.lin_real_two_air), holder.getImageView(R.id.iv_real_two_airplane_company_logo), holder.getTextView(R.id.tv_real_two_airplane_company_name),
                    holder.getTextView(R.id.tv_two_total_time), holder.getTextView(R.id.tv_two_meal), holder.getView(R.id.view_divider_two), holder.getTextView(R.id.tv_two_craft_type));

            // Same rule as leg one: both the average departure offset and the on-time rate are
            // needed to show the row, and the average takeoff is computed from minutes in the same
            // way.
            final VariFlightAirInfo airInfo1 = segment2.getQueryHappinessResponse();
            if (airInfo1 != null) {
                if (Validator.isNotEmpty(airInfo1.getAvgDep()) && Validator.isNotEmpty(airInfo1.getOntimeRate())) {//起飞关联数据和准点率
                    holder.setVisable(R.id.lin_two_air_info_happiness, View.VISIBLE);
                    String takeOffDate = "" + DateUtil.str2Date(segment2.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime();
                    if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(airInfo1.getAvgDep())) {
                        long takeOffDateTime = Long.valueOf(takeOffDate) + Integer.valueOf(airInfo1.getAvgDep()) * 60 * 1000;
                        holder.setText(R.id.tv_avg_two_take_off, context.getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(takeOffDateTime), "HH:mm"));
                    } else {
                        holder.setText(R.id.tv_avg_two_take_off, context.getString(R.string.average_takeoff) + " --");
                    }
                    holder.setText(R.id.tv_two_punctuality_rate, context.getString(R.string.dep_rate) + " " + airInfo1.getOntimeRate());

                } else {
                    holder.setText(R.id.tv_avg_two_take_off, context.getString(R.string.average_takeoff) + " --");
                    holder.setText(R.id.tv_two_punctuality_rate, context.getString(R.string.dep_rate) + " --");
                    holder.setVisable(R.id.lin_two_air_info_happiness, View.GONE);
                }
                holder.setOnClickListener(R.id.lin_two_air_info_happiness, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestHappiness(segment2);
                    }

                });
            } else {
                holder.setVisable(R.id.lin_two_air_info_happiness, View.GONE);
            }

        }


    }

    /**
     * Fills one leg's views from a segment, including times, stop city, carrier, logo, duration,
     * meal, aircraft type and airports. viewDividerMeal may be null, and ivRealAirCompanyLogo is
     * not written.
     */
    private void setTranferAirData(OrderAirSegment segment, ImageView ivAirCompanyLogo, TextView tvAirCompanyName,
                                   TextView tvTakeOffAir, TextView tvTakeOffTime, TextView tvStopCity, TextView tvArriveTime,
                                   TextView tvArriveAir, LinearLayout linRealAir, ImageView ivRealAirCompanyLogo,
                                   TextView tvRealAirCompanyName, TextView tvEveryTotalTime, TextView tvMeal, View viewDividerMeal, TextView tvPlanAirType) {
        tvTakeOffTime.setText(DateUtil.date2Str(new java.sql.Date(Long.valueOf(DateUtil.str2Date(segment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime())), context.getString(R.string.common_trip_info_flight_time_format)));
        // The stop city text appears only when the segment is marked as a stopover. Otherwise it
        // is cleared so a recycled row shows nothing.
        if (segment.isStopOver()) {
            tvStopCity.setText(context.getString(R.string.common_across_stop) + segment.getStopoverCity());
        } else {
            tvStopCity.setText("");
        }

        tvArriveTime.setText(DateUtil.date2Str(new java.sql.Date(Long.valueOf(DateUtil.str2Date(segment.getArriveTime(), "yyyy-MM-dd HH:mm").getTime())), context.getString(R.string.common_trip_info_flight_time_format)));
        // Airport and terminal are joined with no separator. A null terminal adds the text "null".
        tvTakeOffAir.setText(segment.getTakeoffAirport() + segment.getTakeoffTerminal());
        // The logo is fetched by URL through ImageLoader.loadNoCache, with a placeholder image
        // shown if it cannot be loaded.
        ImageLoader.loadNoCache(context,segment.getAirlineLogo(),ivAirCompanyLogo,R.mipmap.ic_small_no_img);
        tvAirCompanyName.setText(segment.getMarketAirlineCH() + " " + segment.getMarketAirline() + segment.getMarketFlightNo());

        // Codeshare legs also show the operating carrier's name and flight number, in the row the
        // non-codeshare case hides.
        if (segment.isShare()) {
            linRealAir.setVisibility(View.VISIBLE);
            tvRealAirCompanyName.setText(segment.getCarrierAirlineCH() + segment.getCarrierAirline() + segment.getCarrierFlightNo());
        } else {
            linRealAir.setVisibility(View.GONE);
        }
        // The duration label comes from DateUtil.getTimeHM with the two parsed times in
        // milliseconds, from scheduled takeoff to scheduled arrival.
        Date takeOffDate = new Date(DateUtil.str2Date(segment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime());
        Date arriveDate = new Date(DateUtil.str2Date(segment.getArriveTime(), "yyyy-MM-dd HH:mm").getTime());
        tvEveryTotalTime.setText(DateUtil.getTimeHM(takeOffDate.getTime(), arriveDate.getTime()));


        // A meal shows the meal text, its divider if present, and the text view. The else branch
        // changes visibility only when a divider view exists.
        if (Validator.isNotEmpty(segment.getMeal())) {
            tvMeal.setText(segment.getMeal());
            if (viewDividerMeal != null) {
                viewDividerMeal.setVisibility(View.VISIBLE);
            }
            tvMeal.setVisibility(View.VISIBLE);
        } else {
            if (viewDividerMeal != null) {
                viewDividerMeal.setVisibility(View.GONE);
                tvMeal.setVisibility(View.GONE);
            }


        }

        // The aircraft type label is the plan_air_type string, a colon and the craft type code,
        // written even when the code is empty.
        tvPlanAirType.setText(context.getString(R.string.plan_air_type) + ":" + segment.getCrafttypeCode());
        tvArriveAir.setText(segment.getArriveAirport() + segment.getArriveTerminal());

    }


    /**
     * Binds a single flight card (AIR, AIRGQ, AIRTP, AIRQX) from a segment list. Departure data
     * comes from the first segment and arrival data from the last, and on a single-segment list it
     * also fills the statistics block.
     */
    private void setAirSegment(final ViewHolder holder, boolean isInt, boolean isHead, final List<OrderAirSegment> segments, OrderDetailsType orderDetailsType, final int position, final Object isFl) {
        // The statistics container's visibility is set from isShowFeichangzhui. The inner
        // lin_air_happiness block is decided separately further down.
        if (isShowFeichangzhui) {
            holder.setVisable(R.id.lin_air_happiness_info, View.VISIBLE);
        } else {
            holder.setVisable(R.id.lin_air_happiness_info, View.GONE);
        }

        LinearLayout view = (LinearLayout) holder.getView(R.id.lin_title);
        // The header rules are the same as in setTransferAirSegment: "1" or null shows the title,
        // with the go badge only for "1"; isHead shows the title without a badge; otherwise the
        // title is hidden and "2" shows the return badge.
        if ("1".equals(isFl + "") || isFl == null) {
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            if ("1".equals(isFl + "")) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_go));
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
            }
        } else if (isHead) {
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setText(R.id.tv_back_and_go, "");
            holder.setVisable(R.id.tv_back_and_go, View.GONE);
        } else {
            holder.setVisable(R.id.lin_title, View.GONE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line_bottom, View.VISIBLE);
            if ("2".equals(isFl + "")) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_return));
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_orange_4dp_radio_bg1);
            } else {

                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);

                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
            }
        }
        // Same fare-rule label handling as the transfer binder. The flags come from the first
        // segment, and the query is built when the label is tapped.
        if (ListUtil.isNotEmpty(segments)) {
            final String ei = segments.get(0).getEi();
            final boolean alert = segments.get(0).isAlert();
            final boolean tuiPiao = segments.get(0).isTuiPiao();
            final String isTrip = String.valueOf(segments.size() > 1 ? "1" : "0");
            if (alert || tuiPiao) {
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str) + "(" + segments.get(0).getPassageName() + ")");
                if (alert) {
                    holder.setTextResid(R.id.common_flight_tv_ei, R.string.order_status_enum_finished);
                    holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_tit_text));
                } else {
                    holder.setTextResid(R.id.common_flight_tv_ei, R.string.order_status_enum_exit);
                    holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_text_tint));
                }

            } else {
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
                holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_center_orange));
            }

            holder.setOnClickListener(R.id.common_flight_tv_ei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noRule = "";
                    if (alert) {
                        noRule = "&noRule";
                    }
                    // Example: orderNo N, a one-segment list, authorization A and an altered
                    // segment give "orderId=N&isTrip=0&bOrC=b&authorization=A&noRule".
                    String param = "orderId=" + orderNo + "&isTrip=" + isTrip + "&bOrC=b" + "&authorization=" + authorization + noRule;

                    AirRuleDialog dialog = new AirRuleDialog(context);
                    dialog.setSubmitQ(param);
                    dialog.show();
                }
            });

        }

        // This is null for an empty list, yet it is read without a check below, so a non-empty
        // list is a precondition of this method.
        final OrderAirSegment orderAirSegment = ListUtil.isNotEmpty(segments) ? segments.get(0) : null;

        // Only AIRGQ shows the change badge: finished on green when isAllGq, otherwise pending
        // change on blue. Other types leave the badge as the layout or a recycled bind set it.
        if (orderDetailsType == OrderDetailsType.AIRGQ) {
            holder.setVisable(R.id.tv_order_status, View.VISIBLE);
            if (orderAirSegment.isAllGq()) {
                holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);
            } else {
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                holder.setTextResid(R.id.tv_order_status, R.string.dai_gaiqian);
            }
        }

        // Logos here are read from bundled assets by airline code, not from a URL as in
        // setTranferAirData.
        holder.setImageBitmap(R.id.common_flight_detail_iv_left_airplane_company_logo,
                AssetsUtil.getImageFromAssetsFile(context, orderAirSegment.getMarketAirline()));
        holder.setText(R.id.common_flight_detail_tv_left_airplane_company_name, orderAirSegment.getMarketAirlineCH() + " " + orderAirSegment.getMarketAirline() + orderAirSegment.getMarketFlightNo());
        // Codeshare shows both the share marker and the operating carrier row with its asset logo.
        // Otherwise that row is hidden and its name cleared.
        if (orderAirSegment.isShare()) {
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share, View.VISIBLE);
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share, View.GONE);
        }
        if (orderAirSegment.isShare()) {
            holder.setVisable(R.id.lin_real_air, View.VISIBLE);
            holder.setImageBitmap(R.id.iv_real_airplane_company_logo,
                    AssetsUtil.getImageFromAssetsFile(context, orderAirSegment.getCarrierAirline()));
            holder.setText(R.id.tv_real_company_name, orderAirSegment.getCarrierAirlineCH() + " " + orderAirSegment.getCarrierAirline() + orderAirSegment.getCarrierFlightNo());
        } else {
            holder.setVisable(R.id.lin_real_air, View.GONE);
            holder.setText(R.id.tv_real_company_name, "");

        }

        // The date uses the first segment's takeoff with the trip date pattern. The place labels
        // are filled and then hidden, and the airport labels carry the visible names.
        holder.setText(R.id.common_flight_detail_tv_left_flight_date, DateUtil.date2Str(DateUtil.str2Date(orderAirSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm"), context.getString(R.string.common_trip_info_trip_data)));
        holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, orderAirSegment.getTakeoffCity());
        holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place, View.GONE);
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, orderAirSegment.getArriveCity());
        holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place, View.GONE);
        holder.setText(R.id.common_flight_detail_tv_left_flight_start_time, DateUtil.date2Str(DateUtil.str2Date(orderAirSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        // Arrival time and airport come from the last segment, so the card spans the whole list
        // from first departure to final arrival.
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time, DateUtil.date2Str(DateUtil.str2Date(segments.get(segments.size() - 1).getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, orderAirSegment.getTakeoffAirport() + orderAirSegment.getTakeoffTerminal());
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport, segments.get(segments.size() - 1).getArriveAirport() + segments.get(segments.size() - 1).getArriveTerminal());
        holder.setText(R.id.tv_cabin_name, orderAirSegment.getShipping());
        holder.setVisable(R.id.view_divider_cabin, View.VISIBLE);
        holder.setVisable(R.id.tv_cabin_name, View.VISIBLE);

        // The meal shows only when present and the trip is international or has at most one
        // segment. For example, a domestic two-segment list hides it.
        if (Validator.isNotEmpty(orderAirSegment.getMeal())) {
            if (isInt || segments.size() <= 1) {
                holder.setText(R.id.tv_meal, orderAirSegment.getMeal());
                holder.setVisable(R.id.tv_meal, View.VISIBLE);
                holder.setVisable(R.id.view_divider_meal, View.VISIBLE);
            } else {
                holder.setVisable(R.id.tv_meal, View.GONE);
                holder.setVisable(R.id.view_divider_meal, View.GONE);
            }
        } else {
            holder.setVisable(R.id.tv_meal, View.GONE);
            holder.setVisable(R.id.view_divider_meal, View.GONE);
        }

        // The aircraft type is shown with its divider when the craft type code is present.
        // Otherwise both are hidden.
        if (Validator.isNotEmpty(orderAirSegment.getCrafttypeCode())) {
            holder.setText(R.id.common_flight_detail_tv_airplane_name, context.getString(R.string.plan_air_type) + orderAirSegment.getCrafttypeCode());
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name, View.VISIBLE);
            holder.setVisable(R.id.view_divider_plan_air_type, View.VISIBLE);
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name, View.GONE);
            holder.setVisable(R.id.view_divider_plan_air_type, View.GONE);
        }

        // Total flight time is never shown on this card. The bottom line is also hidden just
        // below, after the header branch may have shown it.
        holder.setVisable(R.id.tv_total_time, View.GONE);
        holder.setVisable(R.id.view_divider_totaltime, View.GONE);

        holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
        // A positive flyDays adds a "+N" day suffix next to the arrival time, for example "+1"
        // followed by the day string. Zero or less clears it.
        if (orderAirSegment.getFlyDays() > 0) {
            holder.setText(R.id.tv_time_add_oneday, "+" + orderAirSegment.getFlyDays() + context.getString(R.string.day));
        } else {
            holder.setText(R.id.tv_time_add_oneday, "");
        }

        // Statistics are bound only for a single segment. Multi-segment cards leave the block as
        // the layout or a recycled bind set it.
        if (segments.size() < 2) {
            final OrderAirSegment segment = segments.get(0);
            VariFlightAirInfo airInfo = segment.getQueryHappinessResponse();
            if (airInfo != null) {
                // The wifi text is set from the response whenever one exists, even when the rest
                // of the block ends up hidden.
                holder.setText(R.id.tv_have_wifi, airInfo.getHaveWifi());
                // All six values (average departure, departure bridge rate, on-time rate, average
                // arrival, arrival bridge rate and cancellation rate) must be present for the
                // block to show.
                if (Validator.isNotEmpty(airInfo.getAvgDep()) && Validator.isNotEmpty(airInfo.getDepBridge())
                        && Validator.isNotEmpty(airInfo.getOntimeRate()) && Validator.isNotEmpty(airInfo.getAvgArr())
                        && Validator.isNotEmpty(airInfo.getArrBridge()) && Validator.isNotEmpty(airInfo.getCancleRate())) {//起飞关联数据和准点率
                    holder.setVisable(R.id.lin_air_happiness, View.VISIBLE);
                    String takeOffDate = "" + DateUtil.str2Date(segment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime();
                    if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(airInfo.getAvgDep())) {
                        // The average takeoff is the scheduled takeoff plus avgDep minutes,
                        // converted with 60 * 1000 to milliseconds in int arithmetic. For example,
                        // 14:20 plus "25" shows 14:45.
                        long takeOffDateTime = Long.valueOf(takeOffDate) + Integer.valueOf(airInfo.getAvgDep()) * 60 * 1000;
                        holder.setText(R.id.tv_avg_take_off, context.getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(takeOffDateTime), "HH:mm"));
                    } else {
                        holder.setText(R.id.tv_avg_take_off, context.getString(R.string.average_takeoff) + " --");
                    }
                    holder.setText(R.id.tv_start_corridor_bridge, context.getString(R.string.Start_off_by_the_corridor_bridge) + " " + airInfo.getDepBridge());
                    holder.setText(R.id.tv_punctuality_rate, context.getString(R.string.dep_rate) + " " + airInfo.getOntimeRate());

                    String arriveDate = "" + DateUtil.str2Date(segment.getArriveTime(), "yyyy-MM-dd HH:mm").getTime();
                    if (Validator.isNotEmpty(arriveDate) && Validator.isNotEmpty(airInfo.getAvgArr())) {
                        // The average arrival uses the same arithmetic with the scheduled arrival
                        // time and avgArr.
                        long arriveDateTime = Long.valueOf(arriveDate) + Integer.valueOf(airInfo.getAvgArr()) * 60 * 1000;
                        holder.setText(R.id.tv_avg_arrival, context.getString(R.string.average_arrival) + " " + DateUtil.date2Str(new Date(arriveDateTime), "HH:mm"));
                    } else {
                        holder.setText(R.id.tv_avg_arrival, context.getString(R.string.average_arrival) + " --");
                    }
                    holder.setText(R.id.tv_arrive_corridor_bridge, context.getString(R.string.Arrive_by_the_corridor_bridge) + " " + airInfo.getArrBridge());
                    holder.setText(R.id.tv_recent_cancellation_rate, context.getString(R.string.Recent_cancellation_rate) + " " + airInfo.getCancleRate());
                } else {
                    holder.setVisable(R.id.lin_air_happiness, View.GONE);
                }
            } else {
                // With no statistics object, every label gets its "--" placeholder and the block
                // is hidden, so a later manual reveal would not show stale values.
                holder.setText(R.id.tv_avg_take_off, context.getString(R.string.average_takeoff) + " --");
                holder.setText(R.id.tv_start_corridor_bridge, context.getString(R.string.Start_off_by_the_corridor_bridge) + " --");
                holder.setText(R.id.tv_punctuality_rate, context.getString(R.string.dep_rate) + " --");
                holder.setText(R.id.tv_avg_arrival, context.getString(R.string.average_arrival) + " --");
                holder.setText(R.id.tv_arrive_corridor_bridge, context.getString(R.string.Arrive_by_the_corridor_bridge) + " --");
                holder.setText(R.id.tv_recent_cancellation_rate, context.getString(R.string.Recent_cancellation_rate) + " --");
                holder.setVisable(R.id.lin_air_happiness, View.GONE);
            }
            // The tap always re-requests statistics for this segment. It is attached even when the
            // block is hidden.
            holder.setOnClickListener(R.id.lin_air_happiness, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHappiness(segment);
                }

            });
        }
        // With two or more segments, the centre shows the transfer notice and the first segment's
        // arrival city, which is where the change of plane happens.
        if (segments.size() >= 2) {//中转
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, context.getString(R.string.zz_notice));
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, orderAirSegment.getArriveCity());
        } else {
            // A single direct segment shows the stopover word and city only when marked as a
            // stopover. Otherwise both are cleared.
            if (orderAirSegment.isStopOver()) {
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, context.getString(R.string.common_across_stop));
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, orderAirSegment.getStopoverCity());
            } else {
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, "");
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, "");
            }


        }
    }

    /**
     * 字体颜色
     */
    private void setTextColor(View view) {
        // Recolors to the tint color every TextView found under a LinearLayout or RelativeLayout,
        // walking the tree depth first. Children of other ViewGroup types are not entered.
        LinearLayout linearLayout = null;
        RelativeLayout relativeLayout = null;
        int childCount = 0;
        ViewGroup vp = null;
        // Only these two layout classes are treated as containers. Any other view leaves vp null,
        // so the call returns without doing anything.
        if (view instanceof LinearLayout) {
            linearLayout = (LinearLayout) view;
            vp = linearLayout;
            childCount = vp.getChildCount();
        } else if (view instanceof RelativeLayout) {
            relativeLayout = (RelativeLayout) view;
            vp = relativeLayout;
            childCount = vp.getChildCount();
        }

        if (vp != null) {

            // Each direct child is recolored first if it is a TextView, which includes subclasses
            // such as Button, and then descended into.
            for (int i = 0; i < childCount; i++) {
                View childAt = vp.getChildAt(i);

                if (childAt instanceof TextView) {
                    TextView tv = (TextView) childAt;
                    tv.setTextColor(context.getResources().getColor(R.color.zql_text_tint));

                }

                // Both branches recurse into the same child. A child that is not one of the two
                // layouts returns at once.
                if (view instanceof LinearLayout) {
                    setTextColor(childAt);
                } else if (view instanceof RelativeLayout) {
                    setTextColor(childAt);
                }
            }
        }

    }

    /**
     * Toggles a collapsible section using the title view's tag as its state. It returns true only
     * when the section is being opened, which callers use to rebuild the nested list.
     */
    private boolean openStatus(TextView tvTitle, RecyclerView rvInfo, ViewHolder holder) {
        boolean isCanGo = false;
        // A tag of "open" means the section is currently shown: this step hides it and sets the
        // up-arrow drawable. Any other tag opens it with the down arrow.
        if (tvTitle.getTag().equals("open")) {

            tvTitle.setTag("close");
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropuparrow));
            rvInfo.setVisibility(View.GONE);
        } else {
            rvInfo.setVisibility(View.VISIBLE);
            tvTitle.setTag("open");
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropdownarrow));
            isCanGo = true;
        }
        return isCanGo;
    }

    /**
     * Builds a new nested adapter over the approval records on each call, with one row per record
     * showing when it was approved, the level and approver, the status and an optional comment.
     */
    private void initApprove(RecyclerView rvInfo, final List<ApproveRecord> approveRecords) {
        rvInfo.setLayoutManager(new LinearLayoutManager(context));
        //noinspection deprecation
        rvInfo.setAdapter(new BaseRecycleViewAdapter<ApproveRecord>(approveRecords, R.layout.item_order_details_approve) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int position) {
                super.onBindViewHolder(viewHolder, position);
                final ApproveRecord approveRecord = mdatas.get(position);
                // approveTime is taken as epoch milliseconds and formatted twice, with the date
                // pattern and with the flight time pattern from string resources.
                String dateStr = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.format_date_2));
                String timeStr = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.common_trip_info_flight_time_format));
                viewHolder.setText(R.id.tv_date, dateStr);
                viewHolder.setText(R.id.tv_time, timeStr);
                viewHolder.setText(R.id.tv_content, approveRecord.getApverLevel() + "/" + approveRecord.getApverName());
                final TextView tvStatus = (TextView) viewHolder.getView(R.id.tv_status);
                // A status text equal to the fixed label in the code gets the first ARGB color,
                // and any other status the second. Both are set because rows are recycled.
                if ("已拒绝".equals(approveRecord.getStatusCH())) {
                    tvStatus.setTextColor(0xFFFF6158);
                } else {
                    tvStatus.setTextColor(0xFF353535);
                }
                // The comment row is shown only when there is a comment. Otherwise it is hidden
                // and its text cleared, so a recycled row never shows another record's comment.
                if (Validator.isNotEmpty(approveRecord.getApproveComment())) {
                    viewHolder.setVisable(R.id.lin_appr_comment, View.VISIBLE);
                    viewHolder.setText(R.id.tv_appr_comment, approveRecord.getApproveComment());
                }else{
                    viewHolder.setVisable(R.id.lin_appr_comment, View.GONE);
                    viewHolder.setText(R.id.tv_appr_comment,"");
                }
                // Tapping the comment opens an alert with the full text, which helps when the row
                // truncates it. The Activity cast needs an activity context.
                viewHolder.setOnClickListener(R.id.tv_appr_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showAlert((Activity) context, approveRecord.getApproveComment(), null);
                    }
                });
                viewHolder.setText(R.id.tv_status, approveRecord.getStatusCH());
            }
        });
    }

    /**
     * Builds the apply-history list. Its rows reuse the approval layout, with the content line
     * built from the apply record's status and type, and the status column kept as blank space.
     */
    private void initRequire(RecyclerView rvInfo, final List<ApplyRecord> applyRecords) {
        rvInfo.setLayoutManager(new LinearLayoutManager(context));
        //noinspection deprecation
        rvInfo.setAdapter(new BaseRecycleViewAdapter<ApplyRecord>(applyRecords, R.layout.item_order_details_approve) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int position) {
                super.onBindViewHolder(viewHolder, position);
                final ApplyRecord applyRecord = mdatas.get(position);
                // handleTime is split by position: the first 10 characters become the date and
                // everything from index 11 the time. A "yyyy-MM-dd HH:mm:ss" shaped value gives
                // the date and "HH:mm:ss", and a string shorter than 11 characters throws
                // StringIndexOutOfBoundsException.
                String dateStr = applyRecord.getHandleTime().substring(0, 10);
                String timeStr = applyRecord.getHandleTime().substring(11);
                viewHolder.setText(R.id.tv_date, dateStr);
                viewHolder.setText(R.id.tv_time, timeStr);
                String statusTips;
                // Status "0" and "1" each have their own prefix. Any other value, including null,
                // takes the third one.
                if ("0".equals(applyRecord.getStatus())) {
                    statusTips = context.getString(R.string.apply);
                } else if ("1".equals(applyRecord.getStatus())) {
                    statusTips = context.getString(R.string.yi);
                } else {
                    statusTips = context.getString(R.string.bohui);
                }
                // Type "0" appends the cancel-order text, and type "1" the hotel checkout or
                // ticket-refund text depending on orderType. Any other type appends the change
                // text, so the prefix and the action together make the line.
                if ("0".equals(applyRecord.getType())) {

                    viewHolder.setText(R.id.tv_content, statusTips + context.getString(R.string.c_old_order_details_btn_cancel_order));
                } else if ("1".equals(applyRecord.getType())) {
                    if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                        viewHolder.setText(R.id.tv_content, statusTips + context.getString(R.string.hotel_leave));
                    } else {

                        viewHolder.setText(R.id.tv_content, statusTips + context.getString(R.string.tuipiao));
                    }
                } else {
                    viewHolder.setText(R.id.tv_content, statusTips + context.getString(R.string.gaiqian));
                }

                // INVISIBLE keeps the status column's width, so the date, time and content columns
                // line up with the approval rows that share this layout.
                viewHolder.setVisable(R.id.tv_status, View.INVISIBLE);
            }
        });
    }

    /**
     * Returns the section's layout resource id. Before that, it permanently rewrites AIR, AIRGQ,
     * AIRTP or AIRQX beans whose segment list has more than one entry to AIRTRANSFER.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        OrderDetailsType orderDetailsType = list.get(position).getOrderDetailsType();
        OrderDetialsDataBean orderDetialsDataBean = list.get(position);
        if (orderDetailsType == OrderDetailsType.AIR ||
                orderDetailsType == OrderDetailsType.AIRGQ || orderDetailsType == OrderDetailsType.AIRTP || orderDetailsType == OrderDetailsType.AIRQX) {
            List<OrderAirSegment> segments = (List<OrderAirSegment>) orderDetialsDataBean.getObject();
            // The rewrite changes the bean itself, so it persists for later binds and for anything
            // else holding the bean. For example, an AIRGQ bean with two segments is bound by
            // setTransferAirSegment from then on.
            if (segments.size() > 1) {
                list.get(position).setOrderDetailsType(OrderDetailsType.AIRTRANSFER);
            }
        }
        // The type is read again from the list so the possibly rewritten type decides the layout
        // that onCreateViewHolder inflates.
        return list.get(position).getOrderDetailsType().getResId();
    }

    /**
     * Empties the shared list and refreshes. When there is nothing to remove it returns without
     * notifying.
     */
    @Override
    public void clear() {
        if (ListUtil.isNotEmpty(list)) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Callback for taps on the tv_weibei tag. The adapter passes null as operate and the policy
     * reason text as state.
     */
    public interface ItemClickListener {
        void clickWeibei(String operate, String state);
    }

    /**
     * Shows a progress dialog and requests flight statistics for one segment through the host
     * TbiAppActivity's Subscribe, using the service obtained from its base application. The result
     * is shown in an AirInfoDialog, or its message in an alert.
     */
    private void requestHappiness(final OrderAirSegment segment) {
        DialogUtil.showProgress(context, false);
        // Codeshare segments are queried by the operating carrier's code and flight number, and
        // others by the marketing ones. For example, code "XY" with number "123" gives "XY123".
        String airLineNum = segment.isShare() ? segment.getCarrierAirline() + segment.getCarrierFlightNo() : segment.getMarketAirline() + segment.getMarketFlightNo();
        // Only the takeoff day, as yyyy-MM-dd, is sent, together with both airport codes, the
        // flight number and the orderId field.
        String date = CommonTimeConvertUtils.StampToStr(DateUtil.str2Date(segment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime(), "yyyy-MM-dd");
        String depAirCode = segment.getTakeOffAirportCode();
        String arrAirCode = segment.getArriveAirportCode();
        ((TbiAppActivity) context).Subscribe(((TbiAppActivity) context).getBaseApplication().getApiExtService(ApiVariFlightService.class).getAirAnalyseData(depAirCode, arrAirCode, airLineNum, date, orderId), new IApiReturn<AirAnalyseData>() {

            @Override
            public void run(ApiResult<AirAnalyseData> apiResult) {
                // The callback receives the whole ApiResult. A null content is treated as failure
                // and the server message is shown instead of the dialog.
                AirAnalyseData airAnalyseData = apiResult.getContent();
                if (airAnalyseData != null) {
                    String takeOffDate = "" + DateUtil.str2Date(segment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime();
                    if (Validator.isNotEmpty(takeOffDate)) {
                        // avgDep is overwritten in place, changing it from a minute offset to an
                        // HH:mm clock time. For example, a 09:00 takeoff with "20" becomes
                        // "09:20", and a missing offset leaves the scheduled time.
                        long takeOffDateTime = Long.valueOf(takeOffDate) + (Validator.isNotEmpty(airAnalyseData.getAvgDep()) ? Integer.valueOf(airAnalyseData.getAvgDep()) * 60 * 1000 : 0);
                        airAnalyseData.setAvgDep(DateUtil.date2Str(new Date(takeOffDateTime), "HH:mm"));
                    }

                    String arriveDate = "" + DateUtil.str2Date(segment.getArriveTime(), "yyyy-MM-dd HH:mm").getTime();
                    if (Validator.isNotEmpty(arriveDate)) {
                        long arriveDateTime = Long.valueOf(arriveDate) + (Validator.isNotEmpty(airAnalyseData.getAvgArr()) ? Integer.valueOf(airAnalyseData.getAvgArr()) * 60 * 1000 : 0);
                        airAnalyseData.setAvgArr(DateUtil.date2Str(new Date(arriveDateTime), "HH:mm"));
                    }

                    // By this point avgDep and avgArr hold clock times rather than minute offsets,
                    // which is what the dialog is given.
                    AirInfoDialog dialog = new AirInfoDialog(context, airAnalyseData);
                    dialog.show();
                } else {
                    // The alert casts context to Activity, like the other dialogs in this adapter.
                    DialogUtil.showAlert((Activity) context, apiResult.getMessage(), null);
                }
            }
        });
    }
}
