/*
 * Builds the order-detail screen as one RecyclerView whose rows are OrderDetialsDataBean items.
 * Each item's OrderDetailsType picks both the row layout and the bind branch. getItemViewType may
 * first rewrite a flight row's type to AIRTRANSFER or AIRSTOP, based on its segments, and then
 * returns the type's layout resource id, which onCreateViewHolder inflates directly.
 * onBindViewHolder casts the item's payload to the list type its branch expects and usually fills
 * a nested RecyclerView through an anonymous BaseRecycleViewAdapter. Every branch shares the
 * Context captured at holder creation, the values passed to the setters and the isShowFeichangzhui
 * flag, so the setters must be called before rows are bound.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderHotelPayLogStatusEnum;
import com.brisatix.app.shop.constant.OrderPayLogStatusEnum;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.air.AirAnalyseData;
import com.brisatix.app.shop.entity.air.VariFlightAirInfo;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.ApproveRecord;
import com.brisatix.app.shop.entity.order.FlightInfo;
import com.brisatix.app.shop.entity.order.InvoiceRecordResponse;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSegment;
import com.brisatix.app.shop.entity.order.OrderAirSurance;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.TrainReorderLog;
import com.brisatix.app.shop.entity.order.ZqlClearCashLog;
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
 * 描述：订单详情列表适配器
 */

public class OrderDetailsAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Defaults to true. When it is false, flight rows hide their statistics rows. getItemViewType
     * then also stops turning multi-segment flight lists into AIRTRANSFER rows, so those lists
     * fall through to setAirSegment instead.
     */
    private boolean isShowFeichangzhui=true;
    /**
     * Kept by reference from the constructor, so clear() empties the caller's own list.
     * getItemViewType also writes rewritten types back into these beans.
     */
    protected List<OrderDetialsDataBean> list;
    /**
     * Captured from the parent in onCreateViewHolder. Every bind branch, dialog and network call
     * reads it, so nothing here works before the first holder exists. The casts to Activity and
     * TbiAppActivity further down require the hosting screen to be of those types.
     */
    private Context context;
    /**
     * Read only in requestHappiness, where it becomes the last field of the flight query sent for
     * statistics.
     */
    private String orderId;
    /**
     * Appended verbatim as the authorization parameter of the query string handed to
     * AirRuleDialog.
     */
    private String authorization;
    /**
     * Sent as the orderId parameter of the AirRuleDialog query. A value starting with 'mjp' or
     * 'ijp' also selects the grouped approval list in the APPROVE branch.
     */
    private String orderNo ;
    /**
     * Receives taps on a passenger section's tv_weibei label. While it is null those taps do
     * nothing.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Train passenger rows call clickWeibei with a null airPolicyShow and an empty lostVolume. Air
     * passenger rows pass the first passenger's airPolicyShow, and pass the summed lost volume
     * only when that passenger has alters.
     */
    public interface ItemClickListener{
         void clickWeibei(String airPolicyShow, String disPolicyReason, String lostVolume);
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the list without copying it. A null list gives an item count of zero, but binding and
     * clear() expect a non-null list.
     */
    public OrderDetailsAdapter(List<OrderDetialsDataBean> list) {
        this.list = list;
    }

    /**
     * Read at bind time and in getItemViewType. Turning it off does not undo a rewrite to
     * AIRTRANSFER already stored in a bean, because that bean no longer carries an AIR-family type
     * that getItemViewType would re-examine.
     */
    public void setShowFeichangzhui(boolean showFeichangzhui) {
        isShowFeichangzhui = showFeichangzhui;
    }

    private String orderType;

    /**
     * Compared with '1' when an APPROVE row is bound; '1' selects the grouped list built by
     * initApprove.
     */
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
     * viewId is the layout resource id returned by getItemViewType, so each OrderDetailsType gets
     * its own pool of recycled holders. The view is inflated unattached so that the RecyclerView
     * can add it, and the parent's context is cached for every later bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewId) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId
                , parent, false);
        return new ViewHolder(view);
    }

    /**
     * Dispatches on the item's type, which getItemViewType may already have rewritten for this
     * position. Each branch casts item.getObject() to the payload it expects, so a payload of
     * another type throws ClassCastException. Types not listed in any branch bind nothing.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final OrderDetialsDataBean item = list.get(position);
        final OrderDetailsType type = item.getOrderDetailsType();
        if (type == OrderDetailsType.BSAEINFO
                || type == OrderDetailsType.CONTACT
                || type == OrderDetailsType.TRAVEL
                || type == OrderDetailsType.HOTEL
                || type == OrderDetailsType.CAR
                || type == OrderDetailsType.DRIVER) {

            // These six types carry a list of CustomData key/value rows. A null or empty list
            // skips the whole block and leaves the row's views as the layout or an earlier bind
            // left them.
            final List<CustomData> customDataList = (List<CustomData>) item.getObject();

            if (ListUtil.isNotEmpty(customDataList)) {
                if (type == OrderDetailsType.BSAEINFO) {
                    // Only BSAEINFO drops the title's right-hand drawable here. TRAVEL below swaps
                    // it for a white color drawable, and the other types keep whatever the layout
                    // supplies.
                    holder.setTextRightDrawable(R.id.item_tv_title, null);
                }
                holder.setText(R.id.item_tv_title, type.getTitle());

                TextView tvTitle = holder.getView(R.id.item_tv_title);
                final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);

                // Each bind creates a fresh layout manager and adapter for the nested list, so the
                // inner adapter always reads the current item's list.
                rvInfo.setLayoutManager(new LinearLayoutManager(context));
                if (type == OrderDetailsType.TRAVEL) {
                    holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));
                    // TRAVEL rows show only key and value. getO() must be non-null, because
                    // toString() is called on it directly.
                    rvInfo.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDataList, R.layout.item_order_text_text) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            CustomData customData = customDataList.get(position);
                            holder.setText(R.id.tv_left_sub_title, customData.getKey());
                            holder.setText(R.id.tv_right_content, customData.getO().toString());
                        }
                    });
                } else if (type == OrderDetailsType.HOTEL) {
                    rvInfo.setVisibility(View.VISIBLE);
                    // HOTEL rows use a layout with an optional gray note taken from getExtra() and
                    // an optional link driven by getExtra1(). A null getO() leaves the value text
                    // as it was.
                    rvInfo.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDataList, R.layout.item_order_hotel_ruzhu_info) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            final CustomData customData = customDataList.get(position);
                            holder.setText(R.id.tv_left_sub_title, customData.getKey());
                            if (customData.getO()!=null) {
                                holder.setText(R.id.tv_right_content, customData.getO().toString());
                            }
                            // The gray note shows only for a non-null extra whose text is
                            // non-empty. Otherwise it is set to GONE explicitly, so a recycled
                            // inner row cannot keep an older note.
                            if (customData.getExtra() != null&&!TextUtils.isEmpty(customData.getExtra().toString())) {
                                holder.setVisable(R.id.gray_tv, View.VISIBLE);
                                holder.setText(R.id.gray_tv, customData.getExtra().toString());
                            } else {
                                holder.setVisable(R.id.gray_tv, View.GONE);
                            }
                            // A non-empty extra1 shows tv_cancel_zhengce. Tapping it opens a
                            // DialogBottomDesc whose title is the cancel_zhengce string and whose
                            // body is extra1. The cast requires the context to be an Activity.
                            if (Validator.isNotEmpty(customData.getExtra1())) {
                                holder.setVisable(R.id.tv_cancel_zhengce, View.VISIBLE);
                                holder.setOnClickListener(R.id.tv_cancel_zhengce, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogBottomDesc dialog = new DialogBottomDesc((Activity)context);
                                        dialog.setData(context.getString(R.string.cancel_zhengce),customData.getExtra1());
                                        dialog.show();
                                    }
                                });
                            }else {
                                holder.setVisable(R.id.tv_cancel_zhengce, View.GONE);
                            }
                        }
                    });
                } else {
                    // BSAEINFO, CONTACT, CAR and DRIVER share this text layout: key, value and the
                    // same optional gray note as HOTEL. Here getO() must be non-null.
                    rvInfo.setVisibility(View.VISIBLE);
                    rvInfo.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDataList, R.layout.item_order_text_text) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            CustomData customData = customDataList.get(position);
                            holder.setText(R.id.tv_left_sub_title, customData.getKey());
                            holder.setText(R.id.tv_right_content, customData.getO().toString());
                            if (customData.getExtra() != null && !TextUtils.isEmpty(customData.getExtra().toString())) {
                                holder.setVisable(R.id.gray_tv, View.VISIBLE);
                                holder.setText(R.id.gray_tv, customData.getExtra().toString());
                            } else {
                                holder.setVisable(R.id.gray_tv, View.GONE);
                            }
                        }
                    });
                }

            }
        } else if (type == OrderDetailsType.ORDERPROGRESS) {
            // The payload is a numeric status string, and only its last decimal digit is compared
            // with the last digits of the OrderStateEnum codes. For example, '21' and '11' both
            // reduce to 1. A non-numeric string throws NumberFormatException.
            int orderCurrentStatus = (Integer.valueOf((String) item.getObject())) % 10;
            int orderPlaningStatus = Integer.valueOf(OrderStateEnum.PlanIngCode.getCode()) % 10;
            int orderPlaningStatusApproval = Integer.valueOf(OrderStateEnum.PlanIngCodeApproval.getCode()) % 10;
            int orderApprovalStatus = Integer.valueOf(OrderStateEnum.ApprovalCode.getCode()) % 10;
            int orderPendingStatus = Integer.valueOf(OrderStateEnum.PendingCode.getCode()) % 10;
            int orderSetStatus = Integer.valueOf(OrderStateEnum.SetCode.getCode()) % 10;
            // The first stage whose digit matches picks the progress image and turns that stage's
            // label orange. The two planning codes share the first stage. A digit that matches
            // none of the five codes writes the order_details_cancel text into the last stage
            // label and shows the background-only progress image.
            if (orderPlaningStatus == orderCurrentStatus || orderPlaningStatusApproval == orderCurrentStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_a);
                holder.setTextColor(R.id.tv_planing, context.getResources().getColor(R.color.zql_center_orange));
            } else if (orderApprovalStatus == orderCurrentStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_b);
                holder.setTextColor(R.id.tv_approveing, context.getResources().getColor(R.color.zql_center_orange));
            } else if (orderPendingStatus == orderCurrentStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_c);
                holder.setTextColor(R.id.tv_Pending, context.getResources().getColor(R.color.zql_center_orange));
            } else if (orderSetStatus == orderCurrentStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_d);
                holder.setTextColor(R.id.tv_last_status, context.getResources().getColor(R.color.zql_center_orange));
            } else {
                holder.setText(R.id.tv_last_status, context.getString(R.string.order_details_cancel));
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_bg);
            }
        } else if (type == OrderDetailsType.AIR) {
            // getItemViewType has already moved single stop-over segments to AIRSTOP and, while
            // isShowFeichangzhui was true, multi-segment lists to AIRTRANSFER. This branch
            // therefore gets the remaining AIR lists.
            List<OrderAirSegment> sortlist = (List<OrderAirSegment>) item.getObject();
            setAirSegment(holder, item.isInter(), item.isShowHead(), sortlist, type, position, item.getExtra());
        } else if (type == OrderDetailsType.AIRGQ) {
            // AIRGQ forces the title bar and top line visible before setAirSegment runs. That
            // helper may change them again and sets the status label only for AIRGQ and AIRTP.
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            List<OrderAirSegment> sortlist = (List<OrderAirSegment>) item.getObject();

            setAirSegment(holder, item.isInter(), item.isShowHead(), sortlist, type, position, item.getExtra());
        } else if (type == OrderDetailsType.AIRTP) {
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            List<OrderAirSegment> sortlist = (List<OrderAirSegment>) item.getObject();
            setAirSegment(holder, item.isInter(), item.isShowHead(), sortlist, type, position, item.getExtra());
        } else if (type == OrderDetailsType.AIRQX) {
            List<OrderAirSegment> sortlist = (List<OrderAirSegment>) item.getObject();
            setAirSegment(holder, item.isInter(), item.isShowHead(), sortlist, type, position, item.getExtra());
        } else if (type == OrderDetailsType.AIRTRANSFER) {
            List<OrderAirSegment> sortlist = (List<OrderAirSegment>) item.getObject();
            // Only rows rewritten by getItemViewType reach here, so the list has more than one
            // segment and the flag was on at that moment.
            setTransferAirSegment(holder, item.isInter(), item.isShowHead(), sortlist, type, position, item.getExtra());
        } else if (type == OrderDetailsType.AIRSTOP) {
            List<OrderAirSegment> sortlist = (List<OrderAirSegment>) item.getObject();
            // AIRSTOP rows carry exactly one segment, and that segment stops over, as decided in
            // getItemViewType. isInter is not used for this layout.
            setStopAirSegment(holder, item.isShowHead(), sortlist, type, position, item.getExtra());
        } else if (type == OrderDetailsType.TRAIN || type == OrderDetailsType.TRAINGQ) {
            // TRAIN and TRAINGQ reuse the flight detail layout. They hide the airline logo, the
            // city names and the bottom block, and put the train code and run time in the centre
            // slots where flights show stop information.
            OrderTrain orderTrain = (OrderTrain) item.getObject();
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.train_info_title));
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_tv_ei, View.INVISIBLE);
            holder.setVisable(R.id.common_flight_detail_iv_left_airplane_company_logo, View.GONE);
            // Only TRAINGQ shows the status badge. A reorder status of '1' gives the finished text
            // on a light-green shape, and any other value gives the dai_gaiqian text on a blue
            // shape. TRAIN hides the badge.
            if (type == OrderDetailsType.TRAINGQ) {
                if ("1".equals(orderTrain.getReorderStatus())) {//已改签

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

            // Start and arrival strings must parse with 'yyyy-MM-dd HH:mm'. The start is
            // reformatted as month and day for the date line, and both times are shown as HH:mm.
            holder.setText(R.id.common_flight_detail_tv_left_flight_date,
                    DateUtil.date2Str(DateUtil.str2Date(orderTrain.getStartTime(), "yyyy-MM-dd HH:mm"), "MM月dd日"));
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, orderTrain.getStartStationName());
            holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place, View.GONE);
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, orderTrain.getEndStationName());
            holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place, View.GONE);
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_time,
                    DateUtil.date2Str(DateUtil.str2Date(orderTrain.getStartTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time,
                    DateUtil.date2Str(DateUtil.str2Date(orderTrain.getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport,
                    orderTrain.getStartStationName());
            holder.setTextColor(R.id.common_flight_detail_tv_left_flight_start_airport, context.getResources().getColor(R.color.base_main_txt));
            holder.setTextColor(R.id.common_flight_detail_tv_right_flight_arrive_airport, context.getResources().getColor(R.color.base_main_txt));
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport,
                    orderTrain.getEndStationName());
            holder.setVisable(R.id.lin_bottom, View.GONE);
            holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);

            // Extra travel days show as "+N" followed by the day unit. Zero clears the text.
            if (orderTrain.getTrainDay() > 0) {
                holder.setText(R.id.tv_time_add_oneday, "+" + orderTrain.getTrainDay() + context.getString(R.string.day));
            } else {
                holder.setText(R.id.tv_time_add_oneday, "");
            }
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, orderTrain.getTrainCode());
            // getRunTime goes through DateUtil.getTimeHM to give the duration shown under the
            // train code.
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, DateUtil.getTimeHM(orderTrain.getRunTime()));
        } else if (type == OrderDetailsType.TRAINPASSENGER|| type == OrderDetailsType.NEWTRAINPASSENGER) {
            // Passenger rows with seat, refund badge and ticket number. The section's tv_weibei
            // label is decided by the first passenger alone.
            final List<OrderAirPassenger> passengers = (List<OrderAirPassenger>) item.getObject();

            if (ListUtil.isNotEmpty(passengers)) {
                // The count suffix is added only for more than one passenger. With three
                // passengers, the total_polple format string receives '3'.
                holder.setText(R.id.item_tv_title, type.getTitle() + (passengers.size() > 1 ? String.format(context.getString(R.string.total_polple), passengers.size() + "") : ""));
                holder.setTextRightDrawable(R.id.item_tv_title, null);

                RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
                rvInfo.setLayoutManager(new LinearLayoutManager(context));

                TextView tvWeibei = holder.getView(R.id.tv_weibei);
                ImageView imgWeibei = holder.getView(R.id.img_weibei);
                if (ListUtil.isNotEmpty(passengers)) {
                    // For train passengers, an accordPolicy of '0' is the case that can show the
                    // label, whereas the air branch below tests for '1'. The label and icon then
                    // show only when the reorder status is not '0'. When the layout has no
                    // tv_weibei, the label logic is skipped.
                    if ("0".equals(passengers.get(0).getAccordPolicy())) {
                        String reorderStatus = passengers.get(0).getReorderStatus();
                        if (tvWeibei != null) {
                            if (!"0".equals(reorderStatus)) {
                                tvWeibei.setVisibility(View.VISIBLE);
                                imgWeibei.setVisibility(View.VISIBLE);
                                tvWeibei.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tap forwards only the first passenger's
                                        // disPolicyReason, with a null policy text and an empty
                                        // lost volume.
                                        if(itemClickListener!=null){
                                            itemClickListener.clickWeibei(null,passengers.get(0).getDisPolicyReason(),"");
                                        }
                                    }
                                });
                            } else {
                                tvWeibei.setVisibility(View.GONE);
                                imgWeibei.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (tvWeibei != null)
                            tvWeibei.setVisibility(View.GONE);
                    }
                } else {
                    if (tvWeibei != null)
                        tvWeibei.setVisibility(View.GONE);
                }

                // The inner adapter reads passengers through mdatas, which holds the same list
                // captured above for the last-row check.
                rvInfo.setAdapter(new BaseRecycleViewAdapter<OrderAirPassenger>(passengers, R.layout.item_train_order_details_user) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        OrderAirPassenger passenger = this.mdatas.get(position);

                        holder.setText(R.id.tv_user_name, passenger.getPsgName());

                        if (Validator.isNotEmpty(passenger.getCertTypeCh())) {
                            holder.setText(R.id.tv_cert_type, passenger.getCertTypeCh());
                        } else {
                            holder.setText(R.id.tv_cert_type,"");
                        }

                        // Refund status '1' keeps the layout's text color and uses a red-stroke
                        // box. Statuses '2', '3' and '4' each switch to light_blue2 text on a
                        // blue-stroke box with their own string. Any other value hides the badge.
                        if("1".equals(passenger.getRefundStatus())){
                            holder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                            holder.setTextResid(R.id.tv_tuipiao_flag, R.string.order_status_enum_exit);
                            holder.setBackgroundResource(R.id.tv_tuipiao_flag, R.drawable.shape_radio_stroke_red_box);
                        }else if("2".equals(passenger.getRefundStatus())){
                            holder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                            holder.setTextColor(R.id.tv_tuipiao_flag, context.getResources().getColor(R.color.light_blue2));
                            holder.setBackgroundResource(R.id.tv_tuipiao_flag, R.drawable.shape_radio_stroke_blue_box);
                            holder.setTextResid(R.id.tv_tuipiao_flag, R.string.tuipiao_zhong);
                        }else if("3".equals(passenger.getRefundStatus())){
                            holder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                            holder.setTextColor(R.id.tv_tuipiao_flag, context.getResources().getColor(R.color.light_blue2));
                            holder.setBackgroundResource(R.id.tv_tuipiao_flag, R.drawable.shape_radio_stroke_blue_box);
                            holder.setTextResid(R.id.tv_tuipiao_flag, R.string.tpdtk);
                        }else if("4".equals(passenger.getRefundStatus())){
                            holder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                            holder.setTextColor(R.id.tv_tuipiao_flag, context.getResources().getColor(R.color.light_blue2));
                            holder.setBackgroundResource(R.id.tv_tuipiao_flag, R.drawable.shape_radio_stroke_blue_box);
                            holder.setTextResid(R.id.tv_tuipiao_flag, R.string.tpytk);
                        }else {
                            holder.setVisable(R.id.tv_tuipiao_flag, View.GONE);
                        }

                        holder.setText(R.id.tv_cert_no, passenger.getCertNo());

                        // The seat row shows when either the seat class text or the seat info is
                        // non-empty. Both texts are then set, even if one of them is empty.
                        if (Validator.isNotEmpty(passenger.getSiteCodeCH()) || Validator.isNotEmpty(passenger.getSiteInfo())) {
                            holder.setVisable(R.id.lin_seat, View.VISIBLE);
                            holder.setText(R.id.tv_seat, passenger.getSiteCodeCH());
                            holder.setText(R.id.tv_seat_info, passenger.getSiteInfo());
                        } else {
                            holder.setVisable(R.id.lin_seat, View.GONE);
                        }
                        holder.setVisable(R.id.iv_right_arrow,View.INVISIBLE);
                        // When the passenger has a ticket number, the first alter's ticket number
                        // is shown in its place whenever alters exist. The right arrow is always
                        // made invisible for train passengers.
                        if (Validator.isNotEmpty(passenger.getTicketNo())) {
                            holder.setVisable(R.id.tv_ticket, View.VISIBLE);
                            holder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                            holder.setText(R.id.tv_ticket, context.getString(R.string.p_order_details_airplane_passenger_ticket));
                            if (ListUtil.isNotEmpty(passenger.getAlters())) {
                                holder.setText(R.id.tv_ticket_num, passenger.getAlters().get(0).getTicketNo() + "");
                            } else {
                                holder.setText(R.id.tv_ticket_num, passenger.getTicketNo() + "");
                            }
                        } else {
                            holder.setVisable(R.id.tv_ticket, View.GONE);
                            holder.setVisable(R.id.tv_ticket_num, View.GONE);
                        }

                        // Only the divider under the last passenger is hidden. Other positions
                        // leave it as the layout set it.
                        if (position == passengers.size() - 1) {
                            holder.setVisable(R.id.line, View.GONE);
                        }
                    }
                });
            }
        } else if (type == OrderDetailsType.PASSENGER) {
            // Air passengers. The list must be non-null, because its size is read before any
            // check.
            final List<OrderAirPassenger> passengers = (List<OrderAirPassenger>) item.getObject();
            holder.setText(R.id.item_tv_title, type.getTitle() + (passengers.size() > 1 ? String.format(context.getString(R.string.total_polple), passengers.size() + "") : ""));
            holder.setTextRightDrawable(R.id.item_tv_title, null);
            // Lost volume is summed over every passenger; for example, 120.0 and 80.5 give 200.5.
            // The sum reaches the callback only when the first passenger has alters.
            Double total_shixiao_volume = 0.0;
            final TextView tvWeibei = holder.getView(R.id.tv_weibei);
            final ImageView imgWeibei = holder.getView(R.id.img_weibei);
            for (OrderAirPassenger passenger : passengers) {
                double lostVolume = passenger.getLostvolume();
                total_shixiao_volume += lostVolume;
            }
            final Double finalLostVolume = total_shixiao_volume;
            // The label follows the first passenger. If it has alters, the first alter's
            // accordPolicy is tested; otherwise the passenger's own. '1' shows '违标' in the price
            // color with the icon. Anything else shows '符合差标' in light green without the icon.
            if (passengers.size() > 0) {
                final OrderAirPassenger passenger = passengers.get(0);
                final List<OrderAirAlter> alters = passenger.getAlters();
                if (ListUtil.isNotEmpty(alters)) {
                    if (tvWeibei != null) {
                        if ("1".equals(passenger.getAlters().get(0).getAccordPolicy())) {
                            tvWeibei.setVisibility(View.VISIBLE);
                            imgWeibei.setVisibility(View.VISIBLE);
                            tvWeibei.setText("违标");
                            tvWeibei.setTextColor(context.getResources().getColor(R.color.p_main_price));
                        } else {
                            tvWeibei.setText("符合差标");
                            tvWeibei.setTextColor(context.getResources().getColor(R.color.zql_light_green));
                            tvWeibei.setVisibility(View.VISIBLE);
                            imgWeibei.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (tvWeibei != null) {
                        if ("1".equals(passenger.getAccordPolicy())) {
                            tvWeibei.setVisibility(View.VISIBLE);
                            imgWeibei.setVisibility(View.VISIBLE);
                            tvWeibei.setText("违标");
                            tvWeibei.setTextColor(context.getResources().getColor(R.color.p_main_price));
                        } else {
                            tvWeibei.setText("符合差标");
                            tvWeibei.setTextColor(context.getResources().getColor(R.color.zql_light_green));
                            tvWeibei.setVisibility(View.VISIBLE);
                            imgWeibei.setVisibility(View.GONE);
                        }
                    }
                }

                // This listener needs tv_weibei in the layout, because the view is used directly
                // here. A tap reports only while the label text contains '违标', and it uses the
                // alters list captured at bind time.
                tvWeibei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener!=null){
                            if(tvWeibei.getText().toString().contains("违标")){
                                if (ListUtil.isNotEmpty(alters)) {
                                    itemClickListener.clickWeibei(passenger.getAirPolicyShow(),passenger.getAlters().get(0).getDisPolicyReason(),NumUtil.formatStr(finalLostVolume));
                                } else {
                                    itemClickListener.clickWeibei(passenger.getAirPolicyShow(),passenger.getDisPolicyReason(),"");
                                }
                            }
                        }
                    }
                });
            }

            RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            rvInfo.setLayoutManager(new LinearLayoutManager(context));

            BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<OrderAirPassenger>(passengers, R.layout.item_order_details_user) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    // Each inner row describes one passenger. Name, certificate type and
                    // certificate number are shown first.
                    OrderAirPassenger passenguer = this.mdatas.get(position);

                    holder.setText(R.id.tv_user_name, passenguer.getPsgName());
                    if (Validator.isNotEmpty(passenguer.getCertTypeCh())) {
                        holder.setText(R.id.tv_cert_type, passenguer.getCertTypeCh());
                    } else {
                        holder.setText(R.id.tv_cert_type,"");
                    }

                    holder.setText(R.id.tv_cert_no, passenguer.getCertNo());
                    // With alters present, an empty ticket number on the first alter hides both
                    // ticket views, even though the passenger has its own number. Without alters,
                    // the passenger's own number is shown.
                    if (Validator.isNotEmpty(passenguer.getTicketNo())) {
                        holder.setVisable(R.id.tv_ticket, View.VISIBLE);
                        holder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                        holder.setText(R.id.tv_ticket, context.getString(R.string.p_order_details_airplane_passenger_ticket));
                        if(ListUtil.isNotEmpty(passenguer.getAlters())){
                            if(Validator.isNotEmpty(passenguer.getAlters().get(0).getTicketNo())){
                                holder.setText(R.id.tv_ticket_num, passenguer.getAlters().get(0).getTicketNo());
                                holder.setVisable(R.id.tv_ticket, View.VISIBLE);
                                holder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                            }else {
                                holder.setVisable(R.id.tv_ticket, View.GONE);
                                holder.setVisable(R.id.tv_ticket_num, View.GONE);
                            }
                        }else {
                            holder.setText(R.id.tv_ticket_num, passenguer.getTicketNo() );
                        }

                    } else {
                        holder.setVisable(R.id.tv_ticket, View.GONE);
                        holder.setVisable(R.id.tv_ticket_num, View.GONE);
                    }
                    // A passenger type of 1 or 3, compared as text, shows tv_tuipiao_flag with
                    // whatever text the layout gives it.
                    if ("1".equals(""+passenguer.getType())  ||  "3".equals(""+passenguer.getType()) ) {
                        holder.setVisable(R.id.tv_tuipiao_flag, View.VISIBLE);
                    }else {
                        holder.setVisable(R.id.tv_tuipiao_flag, View.GONE);
                    }

                    // The arrow shows exactly when a tap opens the insurance details below: a
                    // first insurance record must exist and report isFirst.
                    if(ListUtil.isNotEmpty(passenguer.getSurances())&& passenguer.getSurances().get(0).isFirst()){
                        holder.setVisable(R.id.iv_right_arrow, View.VISIBLE);
                    }else {
                        holder.setVisable(R.id.iv_right_arrow, View.INVISIBLE);
                    }
                    if (position == passengers.size() - 1) {
                        holder.setVisable(R.id.line, View.GONE);
                    }
                }
            };
            rvInfo.setAdapter(adapter);

            // The click position indexes the same passengers list. A tap serializes the whole
            // passenger under 'orderItemSurance' for SurancesDetailsActivity. Any exception from
            // the cast or the start is only printed.
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(int data) {
                    if(ListUtil.isNotEmpty(passengers.get(data).getSurances())&&passengers.get(data).getSurances().get(0).isFirst()){//第一个为主保险
                        try{
                            Intent intent = new Intent(context, SurancesDetailsActivity.class);
                            intent.putExtra("orderItemSurance",(Serializable) passengers.get(data));
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (type == OrderDetailsType.APPROVE) {

            // Approval records start expanded with the dropdown arrow. The title's tag then drives
            // openStatus on each tap.
            final List<ApproveRecord> approveRecords = (List<ApproveRecord>) item.getObject();
            holder.setText(R.id.item_tv_title, type.getTitle());
            final TextView tvTitle = holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropdownarrow));
            tvTitle.setText(type.getTitle());
            // Order type '1', or an order number starting with 'mjp' or 'ijp', gets the grouped
            // list from initApprove. Every other order gets the flat list from initApprove1.
            if("1".equals(orderType)||(!TextUtils.isEmpty(orderNo)&&(orderNo.startsWith("mjp")||orderNo.startsWith("ijp")))){
                initApprove(rvInfo, approveRecords);
            }else{
                initApprove1(rvInfo,approveRecords);
            }
            // Each re-expand rebuilds the nested adapter. initApprove then regroups the same
            // record objects, whose first and last flags are already set from the earlier pass.
            holder.setOnClickListener(R.id.item_tv_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openStatus(tvTitle, rvInfo, holder)) {
                        // When the section is expanded again, the layout is chosen by the same
                        // rule as above.
                        if("1".equals(orderType)||(!TextUtils.isEmpty(orderNo)&&(orderNo.startsWith("mjp")||orderNo.startsWith("ijp")))) {
                            initApprove(rvInfo, approveRecords);
                        }else{
                            initApprove1(rvInfo, approveRecords);
                        }
                    }
                }
            });
        } else if (type == OrderDetailsType.REQUIRE) {
            // Apply records use the same expand and collapse scheme as approvals, with one flat
            // layout and no grouping.
            final List<ApplyRecord> applyRecords = (List<ApplyRecord>) item.getObject();
            final TextView tvTitle = holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            tvTitle.setText(type.getTitle());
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
        } else if (type == OrderDetailsType.REORDERRECORD) {
            // Train change records. Each row has its own collapsible detail block and never
            // collapses the section as a whole.
            final List<TrainReorderLog> reorderLogs = (List<TrainReorderLog>) item.getObject();
            holder.setText(R.id.item_tv_title, type.getTitle());
            holder.setTextRightDrawable(R.id.item_tv_title, null);
            final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            rvInfo.setAdapter(new BaseRecycleViewAdapter<TrainReorderLog>(reorderLogs, R.layout.item_reorder_record) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);

                    TrainReorderLog reorderLog = this.mdatas.get(position);

                    // getStartTime must parse as 'yyyy-MM-dd HH:mm'. The date part uses the
                    // common_trip_info_hotel_format pattern and is joined with the HH:mm time by a
                    // space.
                    String trainDate = DateUtil.date2Str(DateUtil.str2Date(reorderLog.getStartTime(), "yyyy-MM-dd HH:mm"), context.getString(R.string.common_trip_info_hotel_format));
                    String time = DateUtil.date2Str(DateUtil.str2Date(reorderLog.getStartTime(), "yyyy-MM-dd HH:mm"), "HH:mm");

                    // getGmtCreateLong is epoch milliseconds. It is split into a 'yyyy-MM-dd' date
                    // and an 'HH:mm:ss' time.
                    holder.setText(R.id.tv_date, DateUtil.date2Str(new Date(reorderLog.getGmtCreateLong()), "yyyy-MM-dd"));
                    holder.setText(R.id.tv_time, DateUtil.date2Str(new Date(reorderLog.getGmtCreateLong()), "HH:mm:ss"));
                    holder.setText(R.id.tv_name, reorderLog.getPsgName());
                    holder.setText(R.id.tv_checi_date, trainDate + " " + time);
                    holder.setText(R.id.tv_checi_info, reorderLog.getTrainNo() + " " + reorderLog.getFromStationName() + "-" + reorderLog.getToStationName());
                    // The difference is the new price minus the old price. Only a positive value
                    // shows the buchajia title and the amount; for example, 350.5 and 300.0 give
                    // the money unit followed by 50.5. Zero or a negative difference hides both
                    // views.
                    double buchajia = reorderLog.getTcPriceDouble() - reorderLog.getOcPriceDouble();
                    if (buchajia > 0) {
                        holder.setVisable(R.id.tv_tuibu_title, View.VISIBLE);
                        holder.setVisable(R.id.tv_price, View.VISIBLE);
                        holder.setTextResid(R.id.tv_tuibu_title, R.string.buchajia);
                        holder.setText(R.id.tv_price, context.getString(R.string.money_unit) + buchajia);
                        holder.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.p_main_price));
                    } else {
                        holder.setVisable(R.id.tv_tuibu_title, View.GONE);
                        holder.setVisable(R.id.tv_price, View.GONE);
                    }

                    // Reorder status '1' shows reorder_success1 in light green. Every other value
                    // shows reorder_fail1 in the price color.
                    if ("1".equals(reorderLog.getReorderStatus())) {
                        holder.setText(R.id.tv_status, context.getString(R.string.reorder_success1));
                        holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.zql_light_green));
                    } else {
                        holder.setText(R.id.tv_status, context.getString(R.string.reorder_fail1));
                        holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.p_main_price));
                    }

                    final RelativeLayout rlContent = holder.getView(R.id.rl_content);
                    // Tapping the status toggles the detail block through its tag, 'open' or
                    // 'close', and swaps the arrow. The tag written at the end of this bind sets
                    // the starting state that the first tap flips.
                    holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("open".equals(rlContent.getTag())) {
                                rlContent.setTag("close");
                                rlContent.setVisibility(View.GONE);
                                holder.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_down_arrow_gray);
                            } else {
                                rlContent.setTag("open");
                                rlContent.setVisibility(View.VISIBLE);

                                holder.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_up_arrow_gray);

                            }
                        }
                    });
                    // With several records, the last one starts collapsed and without a divider,
                    // while all others start expanded with a divider. For three records, positions
                    // 0 and 1 are open and position 2 is closed. A single record starts open with
                    // no divider.
                    if (reorderLogs.size() > 1 && position == reorderLogs.size() - 1) {
                        holder.setVisable(R.id.rl_content, View.GONE);
                        rlContent.setTag("close");
                        holder.setVisable(R.id.view_divider, View.GONE);
                        holder.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_down_arrow_gray);
                    } else {

                        if (reorderLogs.size() <= 1) {
                            holder.setVisable(R.id.view_divider, View.GONE);

                        } else {
                            holder.setVisable(R.id.view_divider, View.VISIBLE);
                        }
                        rlContent.setTag("open");
                        holder.setVisable(R.id.rl_content, View.VISIBLE);
                        holder.setImageResource(R.id.iv_right_arrow, R.mipmap.ic_common_up_arrow_gray);
                    }
                }
            });

        } else if (type == OrderDetailsType.PRICE || type == OrderDetailsType.TP_PRICE
                || type == OrderDetailsType.GQ_PRICE || type == OrderDetailsType.HIS_PRICE) {
            // Price sections show the total from getExtra(), which must be non-null because
            // toString() is called on it. An empty total leaves tv_total_price unchanged.
            holder.setText(R.id.item_tv_title, type.getTitle());
            holder.setVisable(R.id.lin_price, View.VISIBLE);
            if (Validator.isNotEmpty(item.getExtra().toString()))//订单总金额
            {
                holder.setText(R.id.tv_total_price, item.getExtra().toString());
            }
            final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            final List<CustomData> customDataList = (List<CustomData>) item.getObject();
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            rvInfo.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDataList, R.layout.item_approve_details_price) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);

                    CustomData customData = customDataList.get(position);
                    // Keys are rendered as HTML, so markup in a CustomData key shapes the label.
                    // getO() must be non-null for the value.
                    holder.setTextHtml(R.id.tv_left_sub_title, customData.getKey());
                    // A numeric extra1 gets an 'x ' prefix; for example, '2' becomes 'x 2'. Other
                    // non-empty text is shown as it is. A null or empty extra1 leaves tv_exera
                    // untouched.
                    if (customData.getExtra1() != null) {
                        if (Validator.isNotEmpty(customData.getExtra1())) {
                            if (Validator.isNumeric(customData.getExtra1())) {
                                holder.setText(R.id.tv_exera, "x " + customData.getExtra1());
                            } else {
                                holder.setText(R.id.tv_exera, customData.getExtra1());
                            }
                        }
                    }
                    holder.setText(R.id.tv_right_content, customData.getO().toString());
                }
            });
        } else if (type == OrderDetailsType.BEIZHU) {
            // The remark string is wrapped in a one-element list so that the generic text item
            // layout can display it.
            List<String> dataList = new ArrayList<>();
            dataList.add((String) item.getObject());
            final TextView tvTitle = holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            tvTitle.setText(type.getTitle());

            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));
            rvInfo.setLayoutManager(new LinearLayoutManager(context));
            rvInfo.setAdapter(new BaseRecycleViewAdapter<String>(dataList, R.layout.item_text) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    // After the base bind, the text gets 15dp of horizontal padding but 10 raw
                    // pixels vertically. setPadding takes pixels, and only the horizontal values
                    // go through dipToPx.
                    super.onBindViewHolder(holder, position);
                    ((TextView) holder.getView(R.id.item_tv)).setPadding(DisplayUtil.dipToPx(context, 15), 10, DisplayUtil.dipToPx(context, 15), 10);
                    ((TextView) holder.getView(R.id.item_tv)).setText(this.mdatas.get(position));
                }
            });
        } else if (type == OrderDetailsType.PAY_LOG) {
            // The pay log and invoice log sections are always expanded. They get a white title
            // drawable and no click handler, so openStatus never runs for them.
            final List<ZqlClearCashLog> approveRecords = (List<ZqlClearCashLog>) item.getObject();
            holder.setText(R.id.item_tv_title, type.getTitle());
            final TextView tvTitle = holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));
            tvTitle.setText(type.getTitle());
            initPayLog(rvInfo, approveRecords);

        } else if (type == OrderDetailsType.INVOICE_LOG) {
            final List<InvoiceRecordResponse> invoiceRecords = (List<InvoiceRecordResponse>) item.getObject();
            holder.setText(R.id.item_tv_title, type.getTitle());
            final TextView tvTitle = holder.getView(R.id.item_tv_title);
            final RecyclerView rvInfo = holder.getView(R.id.item_rv_info);
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));
            tvTitle.setText(type.getTitle());
            initInvoiceLog(rvInfo, invoiceRecords);
        }

    }

    /**
     * 复制到剪贴板
     *
     * @param str 要复制的字符串
     */
    final void copyStr(String str) {
        // Puts str on the clipboard as plain text labelled 'Label' and confirms with the
        // order_no_copy toast. Any exception is only logged, and no toast shows in that case.
        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", str);
            clip.setPrimaryClip(clipData);
            Toast.makeText(context,R.string.order_no_copy, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogMe.e("剪切板复制失败");
        }
    }

    /**
     * Shows each invoice record's operator time and operation type as given, reusing the flat
     * approval row layout.
     */
    private void initInvoiceLog(RecyclerView rvInfo, List<InvoiceRecordResponse> invoiceRecords) {

        rvInfo.setLayoutManager(new LinearLayoutManager(context));
        rvInfo.setAdapter(new BaseRecycleViewAdapter<InvoiceRecordResponse>(invoiceRecords, R.layout.item_order_details_approve1) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                InvoiceRecordResponse invoiceRecord = this.mdatas.get(position);
                holder.setText(R.id.tv_date, invoiceRecord.getOperatorTime());
                TextView tvContent = holder.getView(R.id.tv_content);

                tvContent.setText(invoiceRecord.getOperatorType());

            }
        });
    }

    /**
     * Reuses the flat approval row layout for payment records. tv_time holds the status text,
     * tv_content the channel, and tv_status the amount.
     */
    private void initPayLog(RecyclerView rvInfo, List<ZqlClearCashLog> approveRecords) {

        rvInfo.setLayoutManager(new LinearLayoutManager(context));
        rvInfo.setAdapter(new BaseRecycleViewAdapter<ZqlClearCashLog>(approveRecords, R.layout.item_order_details_approve1) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                ZqlClearCashLog approveRecord = this.mdatas.get(position);
                // getCreateTime is epoch milliseconds, formatted with the format_date_3 pattern.
                holder.setText(R.id.tv_date, DateUtil.date2Str(new Date(approveRecord.getCreateTime()), context.getString(R.string.format_date_3)));
                // Hotel orders are found by comparing getOrderType with OrderTypeEnum.HOTEL's code
                // parsed as an integer. They look up their status in OrderHotelPayLogStatusEnum;
                // all others use OrderPayLogStatusEnum. An unmatched status leaves tv_time as it
                // was.
                if (approveRecord.getOrderType() == Integer.parseInt(OrderTypeEnum.HOTEL.getCode())) {
                    OrderHotelPayLogStatusEnum orderStatusEnum = OrderHotelPayLogStatusEnum.getHotelOrderStatusEnum(approveRecord.getOrderStatus());
                    if (orderStatusEnum != null) {
                        holder.setText(R.id.tv_time, context.getString(orderStatusEnum.getValue()));
                    }
                } else {
                    OrderPayLogStatusEnum orderStatusEnum = OrderPayLogStatusEnum.getOrderStatusEnum(approveRecord.getOrderStatus());
                    if (orderStatusEnum != null) {
                        holder.setText(R.id.tv_time, context.getString(orderStatusEnum.getValue()));
                    }
                }
                // The channel maps to a string resource. A result of zero or below means no match
                // and leaves tv_content untouched.
                int resId = PayEnum.SettlementModeEnum.getTypeEnum(approveRecord.getChannel());
                if (resId > 0) {
                    holder.setText(R.id.tv_content, context.getString(resId));
                }
                TextView tvStatus = holder.getView(R.id.tv_status);

                // Only order status 3 shows the amount in light green; every other status uses the
                // price color. The amount is '￥' followed by the default text form of
                // getTotalAmount.
                if (approveRecord.getOrderStatus() == 3) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.zql_light_green));
                } else {

                    tvStatus.setTextColor(context.getResources().getColor(R.color.p_main_price));
                }
                tvStatus.setText("￥" + approveRecord.getTotalAmount());

            }
        });
    }

    /**
     * Fills the AIRSTOP layout for a single segment that stops over: header and direction tag,
     * rule dialog, status label, stop duration, date, leg details through setTranferAirData, and
     * the statistics row. Only the first segment of sortlist is read.
     */
    private void setStopAirSegment(ViewHolder holder, boolean showHead, List<OrderAirSegment> sortlist, OrderDetailsType type, int position, Object o) {//AIRSTOP

        // This hides the happiness row up front. The block from 999 sets it visible again only
        // when the flag is on and the happiness data is present.
        if (!isShowFeichangzhui) {
            holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
        }


        // The direction extra o decides the header. '1' or null shows the title bar. '1' also
        // shows the go tag on a deep-green shape, while null restores the tag's plain colors and
        // hides it.
        if ("1".equals(o+"")||o==null) {//1为去程,2为返程
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            if("1".equals(o+"")) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_go));
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
            }else{
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
            }
        } else {
            // For any other value, showHead picks a title bar with no tag. Without the head, '2'
            // shows the return tag on an orange shape and anything else hides the tag.
            if (showHead) {
                holder.setVisable(R.id.lin_title, View.VISIBLE);
                holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
            } else {
                holder.setVisable(R.id.lin_title, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                if("2".equals(o+"")) {
                    holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_return));
                    holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
                    holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                    holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_orange_4dp_radio_bg1);
                }else{
                    holder.setText(R.id.tv_back_and_go, "");
                    holder.setVisable(R.id.tv_back_and_go, View.GONE);
                    holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                    holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                }
            }
        }
        // isTrip becomes '1' for more than one segment and stays '0' otherwise. ei and isTuiPiao
        // are read but do not affect what is shown.
        String isTrip = "0";
        boolean isTuiPiao = false;
        boolean alert = false;
        if (ListUtil.isNotEmpty(sortlist)) {
            OrderAirSegment orderAirOrder = sortlist.get(0);
            String ei = orderAirOrder.getEi();
            alert = sortlist.get(0).isAlert();
            isTuiPiao = sortlist.get(0).isTuiPiao();
            isTrip = sortlist.size() > 1 ? "1" : "0";

            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_center_orange));
            final String finalIsTrip = isTrip;
            final boolean finalAlert = alert;
            holder.setOnClickListener(R.id.common_flight_tv_ei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query is assembled at tap time, so it uses the orderNo and authorization
                    // current at the tap, while isTrip and alert are fixed at bind time. One
                    // segment with alert set gives
                    // 'orderId=<orderNo>&isTrip=0&bOrC=b&authorization=<authorization>&noRule'.
                    String qustion = "orderId=" + orderNo + "&isTrip=" + finalIsTrip + "&bOrC=b&authorization=" + authorization;
                    if (finalAlert) {
                        qustion += "&noRule";
                    }
                    AirRuleDialog dialog = new AirRuleDialog(context);
                    dialog.setSubmitQ(qustion);
                    dialog.show();
                }
            });
        }
        OrderAirSegment airSegment1 = null;
        if (ListUtil.isNotEmpty(sortlist)) {
            airSegment1 = sortlist.get(0);
        }

        // The label text and background are set here and set again inside the check below, so the
        // later calls decide what shows. isAllGq gives the finished text on light green; otherwise
        // getReStatusCh is shown on blue.
        if(airSegment1.isAllGq()) {
            holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);
        }else {
            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
            holder.setText(R.id.tv_order_status, airSegment1.getReStatusCh());
        }
        // onBindViewHolder passes AIRSTOP as the type, so this condition holds on those calls.
        if (type != OrderDetailsType.AIRTP && type != OrderDetailsType.AIRQX) {//退改签标签
            holder.setVisable(R.id.tv_order_status, View.VISIBLE);
            if(airSegment1.isAllGq()) {
                holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);
            }else {
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
            }
            // A non-empty status text is shown and styled by code. '原行程' gets the white shape and
            // the second top line. Otherwise reStatus '4' and '0' hide the label, '12', '13' and
            // '14' use red, '2' uses green, and any other code uses blue. An empty status text
            // hides the label.
            if (!TextUtils.isEmpty(airSegment1.getReStatusCh())) {
                holder.setVisable(R.id.tv_order_status, View.VISIBLE);
                holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
                if ("原行程".equals(airSegment1.getReStatusCh())) {
                    holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.zql_sub_tit_text));
                    holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_white_bg_20dp_left_radious);
                    holder.setVisable(R.id.common_flight_detail_line1_top2, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.common_flight_detail_line1_top2, View.GONE);

                    if ("4".equals(airSegment1.getReStatus())) {
                        holder.setVisable(R.id.tv_order_status, View.GONE);
                    } else if ("12".equals(airSegment1.getReStatus()) || "13".equals(airSegment1.getReStatus()) || "14".equals(airSegment1.getReStatus())) {
                        holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
                        holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.zql_oragen_text));
                        holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_red_bg_20dp_left_radious);
                    } else {
                        if ("2".equals(airSegment1.getReStatus())) {
                            holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.white));
                            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_green_bg_20dp_left_radious);
                        } else if ("0".equals(airSegment1.getReStatus())) {
                            holder.setVisable(R.id.tv_order_status, View.GONE);
                        } else {
                            holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.white));
                            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                        }
                    }
                }
            } else {
                holder.setVisable(R.id.tv_order_status, View.GONE);
            }

            // An old flight gets the gray card background, loses its title bar and lines, and
            // fills the flight and airport blocks with a fixed color. A current flight shows the
            // title bar only with showHead and uses a white airport block.
            if (sortlist.get(0).isOldFlight()) {
                holder.setBackground(R.id.ll_item_air_parent,R.drawable.shape_common_zql_gray_bg_4dp_radious);
                holder.setVisable(R.id.common_flight_detail_line1_top, View.GONE);
                holder.setVisable(R.id.lin_title, View.GONE);
                holder.setVisable(R.id.common_flight_bottom_line, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                LinearLayout lin_air = holder.getView(R.id.lin_air_info);
                lin_air.setBackgroundColor(Color.parseColor("#F5F5F5"));
                LinearLayout lin = holder.getView(R.id.lin_one_airport);
                lin.setBackgroundColor(Color.parseColor("#F5F5F5"));
            } else {
                if (showHead) {
                    holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
                    holder.setVisable(R.id.lin_title, View.VISIBLE);
                    holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                } else {
                    holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                }
                holder.setVisable(R.id.common_flight_bottom_line, View.GONE);
                LinearLayout lin = holder.getView(R.id.lin_one_airport);
                lin.setBackgroundResource(R.color.white);
            }
        } else {
            // With AIRTP or AIRQX the label is left alone, and every TextView nested under
            // lin_air_info and lin_bottom is tinted by setTextColor.
            setTextColor((LinearLayout) holder.getView(R.id.lin_air_info));
            setTextColor((LinearLayout) holder.getView(R.id.lin_bottom));
        }

        OrderAirSegment airSegment = sortlist.get(0);

        // The stop-over value is whole-number text. It is parsed with Integer.valueOf and
        // formatted by DateUtil.getTimeHM, and a non-numeric value throws NumberFormatException.
        // An empty value clears the text, and a layout without tv_one_stopover_time is left alone.
        String stopoverTime = airSegment.getStopoverTime();
        TextView tvOneStopTime = holder.getTextView(R.id.tv_one_stopover_time);

        if (Validator.isNotEmpty(stopoverTime) && tvOneStopTime != null) {

            int timeHM = 0;
            if (Validator.isNotEmpty(stopoverTime)) {

                timeHM = Integer.valueOf(stopoverTime);
            }
            holder.setText(R.id.tv_one_stopover_time, context.getString(R.string.common_stop) + DateUtil.getTimeHM(timeHM));
        } else {
            if (tvOneStopTime != null) {
                holder.setText(R.id.tv_one_stopover_time, "");
            }
        }

        // The takeoff string must parse as 'yyyy-MM-dd HH:mm'. The same instant feeds both the
        // date line and the average departure below.
        Date takeOffDate = DateUtil.str2Date(airSegment1.getTakeoffTime(), "yyyy-MM-dd HH:mm");
        java.sql.Date takeOff = new java.sql.Date(Long.valueOf(takeOffDate.getTime()));
        holder.setText(R.id.tv_air_date,
                DateUtil.date2Str(takeOff, context.getString(R.string.common_trip_info_trip_data)));

        ImageView ivOneCompanyLogo = holder.getImageView(R.id.iv_one_airplane_company_logo);
        TextView tvOneAirplaneCompanyName = holder.getTextView(R.id.tv_one_airplane_company_name);
        TextView tvOneStartAirport = holder.getTextView(R.id.tv_one_start_airport);
        TextView tvOneStartTime = holder.getTextView(R.id.tv_one_start_time);
        TextView tvOneStopCity = holder.getTextView(R.id.tv_one_stop_city);
        TextView tvOneStopTimes = holder.getTextView(R.id.tv_one_stop_time);
        TextView tvOneStopAirport = holder.getTextView(R.id.tv_one_stop_airport);
        LinearLayout oneRealAir = holder.getLinearLayout(R.id.lin_real_air);
        ImageView ivRealOneCompanyLogo = holder.getImageView(R.id.iv_real_one_airplane_company_logo);
        TextView tvRealOneAirplaneCompanyName = holder.getTextView(R.id.tv_real_one_airplane_company_name);
        TextView tvOneTotalTime = holder.getTextView(R.id.tv_one_total_time);
        TextView tvOneMeal = holder.getTextView(R.id.tv_one_meal);
        View tvOneDivider = holder.getView(R.id.view_divider_one);
        TextView tvOneCraft_type = holder.getTextView(R.id.tv_one_craft_type);

        // The stop layout reuses the 'one' view set of the transfer layout, so setTranferAirData
        // fills it exactly like a first leg.
        setTranferAirData(airSegment, ivOneCompanyLogo, tvOneAirplaneCompanyName, tvOneStartAirport, tvOneStartTime, tvOneStopCity
                , tvOneStopTimes, tvOneStopAirport, oneRealAir, ivRealOneCompanyLogo, tvRealOneAirplaneCompanyName, tvOneTotalTime, tvOneMeal, tvOneDivider, tvOneCraft_type);


        // Statistics show when both the average departure and the on-time rate are present, and
        // only while isShowFeichangzhui is true. Otherwise both lines read '--' and the row is
        // hidden. A tap fetches fuller data through requestHappiness.
        VariFlightAirInfo queryHappinessResponse = airSegment.getQueryHappinessResponse();
        if (queryHappinessResponse != null) {//幸福航班指数
            if (Validator.isNotEmpty(queryHappinessResponse.getAvgDep()) && Validator.isNotEmpty(queryHappinessResponse.getOntimeRate())) {

                holder.setVisable(R.id.lin_one_air_info_happiness, isShowFeichangzhui ? View.VISIBLE : View.GONE);
                String TakeOffTime = takeOffDate.getTime() + "";


                if (Validator.isNotEmpty(TakeOffTime) && Validator.isNotEmpty(queryHappinessResponse.getAvgDep())) {
                    // avgDep minutes are turned into milliseconds as an int and added to the
                    // takeoff instant. Takeoff at 08:00 with '15' gives 900,000 ms and shows
                    // 08:15. A negative value moves the time earlier.
                    int mis = Integer.valueOf(queryHappinessResponse.getAvgDep()) * 60 * 1000;

                    long OKTime = Long.valueOf(TakeOffTime) + mis;

                    holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(OKTime), "HH:mm"));

                } else {
                    holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " --");
                }

                holder.setText(R.id.tv_one_punctuality_rate, context.getString(R.string.dep_rate) + " " + queryHappinessResponse.getOntimeRate());

            } else {
                holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " --");
                holder.setText(R.id.tv_one_punctuality_rate, context.getString(R.string.dep_rate) + " --");
                holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
            }
            holder.setOnClickListener(R.id.lin_one_air_info_happiness, v -> requestHappiness(airSegment));
        } else {
            holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
        }

    }

    /**
     * Fills the AIRTRANSFER layout for a connection. The first leg goes into the 'one' views and
     * the second into the 'two' views, with the connection time between them; only segments 0 and
     * 1 are drawn. Header, rule dialog and status logic match setStopAirSegment, except for a gray
     * card set for '原行程' and for a return whose first segment isAllGq.
     */
    private void setTransferAirSegment(ViewHolder holder, boolean isIntern, boolean showHead, List<OrderAirSegment> sortlist, OrderDetailsType type, int position, Object o) {//AIRTRANSFER
        LinearLayout lin_title = holder.getView(R.id.lin_title);

        // With the flag off, both leg statistics rows start hidden before the header and status
        // are set.
        if (!isShowFeichangzhui) {
            holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
            holder.setVisable(R.id.lin_two_air_info_happiness, View.GONE);
        }


        if ("1".equals(o+"")||o==null) {//1为去程,2为返程
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            if("1".equals(o+"")) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_go));
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
            }else{
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
            }
        } else {
            if (showHead) {
                holder.setVisable(R.id.lin_title, View.VISIBLE);
                holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
            } else {
                holder.setVisable(R.id.lin_title, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                if("2".equals(o+"")) {
                    holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_return));
                    holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
                    holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                    holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_orange_4dp_radio_bg1);
                }else{
                    holder.setText(R.id.tv_back_and_go, "");
                    holder.setVisable(R.id.tv_back_and_go, View.GONE);
                    holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                    holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                }
            }
        }

        // isTrip and alert feed the rule query exactly as in setStopAirSegment: '1' for more than
        // one segment, and '&noRule' when the first segment's alert is set.
        String isTrip = "0";
        boolean alert = false;
        boolean isTuiPiao = false;
        if (ListUtil.isNotEmpty(sortlist)) {
            OrderAirSegment orderAirOrder = sortlist.get(0);
            String ei = orderAirOrder.getEi();
            alert = sortlist.get(0).isAlert();
            isTuiPiao = sortlist.get(0).isTuiPiao();
            isTrip = sortlist.size() > 1 ? "1" : "0";

            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_center_orange));
            String finalIsTrip = isTrip;
            boolean finalAlert = alert;
            holder.setOnClickListener(R.id.common_flight_tv_ei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String qustion = "orderId=" + orderNo + "&isTrip=" + finalIsTrip + "&bOrC=b&authorization=" + authorization;
                    if (finalAlert) {
                        qustion += "&noRule";

                    }
                    AirRuleDialog dialog = new AirRuleDialog(context);
                    dialog.setSubmitQ(qustion);
                    dialog.show();
                }
            });
        }
        OrderAirSegment airSegment1 = null;
        if (ListUtil.isNotEmpty(sortlist)) {
            airSegment1 = sortlist.get(0);
        }


        if(airSegment1.isAllGq()) {
            holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);
        }else {
            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
            holder.setText(R.id.tv_order_status, airSegment1.getReStatusCh());
        }

        // onBindViewHolder passes AIRTRANSFER as the type, so this status-label branch runs on
        // those calls.
        if (type != OrderDetailsType.AIRTP && type != OrderDetailsType.AIRQX) {//退改签标签
            holder.setVisable(R.id.tv_order_status, View.VISIBLE);
            if(airSegment1.isAllGq()) {
                holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);
            }else {
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
            }
            if (!TextUtils.isEmpty(airSegment1.getReStatusCh())) {
                holder.setVisable(R.id.tv_order_status, View.VISIBLE);
                holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
                if ("原行程".equals(airSegment1.getReStatusCh())) {
                    holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.zql_sub_tit_text));
                    holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_white_bg_20dp_left_radious);
                    holder.setVisable(R.id.common_flight_detail_line1_top2, View.VISIBLE);
                    // An original-itinerary segment also switches the whole card to the gray
                    // background here.
                    holder.setBackground(R.id.ll_item_air_parent,R.drawable.shape_common_zql_gray_bg_4dp_radious);
                } else {
                    holder.setVisable(R.id.common_flight_detail_line1_top2, View.GONE);

                    if ("4".equals(airSegment1.getReStatus())) {
                        holder.setVisable(R.id.tv_order_status, View.GONE);
                    } else if ("12".equals(airSegment1.getReStatus()) || "13".equals(airSegment1.getReStatus()) || "14".equals(airSegment1.getReStatus())) {
                        holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
                        holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.zql_oragen_text));
                        holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_red_bg_20dp_left_radious);
                    } else {
                        if ("2".equals(airSegment1.getReStatus())) {
                            holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.white));
                            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_green_bg_20dp_left_radious);
                        } else if ("0".equals(airSegment1.getReStatus())) {
                            holder.setVisable(R.id.tv_order_status, View.GONE);
                        } else {
                            holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.white));
                            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                        }
                    }
                }
            } else {
                // With an empty status text, a return row (o equal to '2') whose first segment
                // isAllGq gets the gray card. The label is hidden in either case.
                if("2".equals(o+"")) {//返程全部改签
                    if(airSegment1.isAllGq()){
                        holder.setBackground(R.id.ll_item_air_parent,R.drawable.shape_common_zql_gray_bg_4dp_radious);
                    }
                }
                holder.setVisable(R.id.tv_order_status, View.GONE);
            }
            // An old flight colors the flight block, the connection block and both airport blocks
            // with one fixed color. Otherwise all four are reset to white, which also clears
            // colors left by a recycled holder.
            if (sortlist.get(0).isOldFlight()) {
                holder.setVisable(R.id.common_flight_detail_line1_top, View.GONE);
                holder.setVisable(R.id.lin_title, View.GONE);
                holder.setVisable(R.id.common_flight_bottom_line, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                LinearLayout lin_air = holder.getView(R.id.lin_air_info);
                lin_air.setBackgroundColor(Color.parseColor("#F5F5F5"));
                LinearLayout lin = holder.getView(R.id.lin_one_airport);
                lin.setBackgroundColor(Color.parseColor("#F5F5F5"));
                LinearLayout lin2 = holder.getView(R.id.lin_transfer);
                lin2.setBackgroundColor(Color.parseColor("#F5F5F5"));

                lin = holder.getView(R.id.lin_two_airport);
                lin.setBackgroundColor(Color.parseColor("#F5F5F5"));
            } else {
                if (showHead) {
                    holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
                    holder.setVisable(R.id.lin_title, View.VISIBLE);
                    holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                } else {
                    holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                }
                holder.setVisable(R.id.common_flight_bottom_line, View.GONE);
                LinearLayout lin_air = holder.getView(R.id.lin_air_info);
                lin_air.setBackgroundResource(R.color.white);
                LinearLayout lin = holder.getView(R.id.lin_one_airport);
                lin.setBackgroundResource(R.color.white);
                LinearLayout lin2 = holder.getView(R.id.lin_transfer);
                lin2.setBackgroundResource(R.color.white);

                lin = holder.getView(R.id.lin_two_airport);
                lin.setBackgroundResource(R.color.white);
            }
        } else {
            setTextColor((LinearLayout) holder.getView(R.id.lin_air_info));
            setTextColor((LinearLayout) holder.getView(R.id.lin_bottom));
        }


        // The same first segment drives the stop time, the date line and the first-leg views.
        OrderAirSegment airSegment = sortlist.get(0);

        String stopoverTime = airSegment.getStopoverTime();
        TextView tvOneStopTime = holder.getTextView(R.id.tv_one_stopover_time);

        if (Validator.isNotEmpty(stopoverTime) && tvOneStopTime != null) {

            int timeHM = 0;
            if (Validator.isNotEmpty(stopoverTime)) {

                timeHM = Integer.valueOf(stopoverTime);
            }
            holder.setText(R.id.tv_one_stopover_time, context.getString(R.string.common_stop) + DateUtil.getTimeHM(timeHM));
        } else {
            if (tvOneStopTime != null) {
                holder.setText(R.id.tv_one_stopover_time, "");
            }
        }


        Date takeOffDate = DateUtil.str2Date(airSegment1.getTakeoffTime(), "yyyy-MM-dd HH:mm");
        java.sql.Date takeOff = new java.sql.Date(Long.valueOf(takeOffDate.getTime()));
        holder.setText(R.id.tv_air_date,
                DateUtil.date2Str(takeOff, context.getString(R.string.common_trip_info_trip_data)));


        ImageView ivOneCompanyLogo = holder.getImageView(R.id.iv_one_airplane_company_logo);
        TextView tvOneAirplaneCompanyName = holder.getTextView(R.id.tv_one_airplane_company_name);
        TextView tvOneStartAirport = holder.getTextView(R.id.tv_one_start_airport);
        TextView tvOneStartTime = holder.getTextView(R.id.tv_one_start_time);
        TextView tvOneStopCity = holder.getTextView(R.id.tv_one_stop_city);
        TextView tvOneStopTimes = holder.getTextView(R.id.tv_one_stop_time);
        TextView tvOneStopAirport = holder.getTextView(R.id.tv_one_stop_airport);
        LinearLayout oneRealAir = holder.getLinearLayout(R.id.lin_real_air);
        ImageView ivRealOneCompanyLogo = holder.getImageView(R.id.iv_real_one_airplane_company_logo);
        TextView tvRealOneAirplaneCompanyName = holder.getTextView(R.id.tv_real_one_airplane_company_name);
        TextView tvOneTotalTime = holder.getTextView(R.id.tv_one_total_time);
        TextView tvOneMeal = holder.getTextView(R.id.tv_one_meal);
        View tvOneDivider = holder.getView(R.id.view_divider_one);
        TextView tvOneCraft_type = holder.getTextView(R.id.tv_one_craft_type);

        setTranferAirData(airSegment, ivOneCompanyLogo, tvOneAirplaneCompanyName, tvOneStartAirport, tvOneStartTime, tvOneStopCity
                , tvOneStopTimes, tvOneStopAirport, oneRealAir, ivRealOneCompanyLogo, tvRealOneAirplaneCompanyName, tvOneTotalTime, tvOneMeal, tvOneDivider, tvOneCraft_type);


        VariFlightAirInfo queryHappinessResponse = airSegment.getQueryHappinessResponse();
        if (queryHappinessResponse != null) {//幸福航班指数
            if (Validator.isNotEmpty(queryHappinessResponse.getAvgDep()) && Validator.isNotEmpty(queryHappinessResponse.getOntimeRate())) {


                // This row's visibility does not consult isShowFeichangzhui. Rows reach this
                // method only after getItemViewType found the flag true.
                holder.setVisable(R.id.lin_one_air_info_happiness, View.VISIBLE);

                String TakeOffTime = takeOffDate.getTime() + "";


                if (Validator.isNotEmpty(TakeOffTime) && Validator.isNotEmpty(queryHappinessResponse.getAvgDep())) {
                    // As in the stop layout, avgDep minutes are added to the first leg's takeoff
                    // as milliseconds. For example, '-10' against 14:00 shows 13:50.
                    int mis = Integer.valueOf(queryHappinessResponse.getAvgDep()) * 60 * 1000;

                    long OKTime = Long.valueOf(TakeOffTime) + mis;

                    holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(OKTime), "HH:mm"));

                } else {

                    holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " --");

                }
                holder.setText(R.id.tv_one_punctuality_rate, context.getString(R.string.dep_rate) + " " + queryHappinessResponse.getOntimeRate());


            } else {
                holder.setText(R.id.tv_avg_one_take_off, context.getString(R.string.average_takeoff) + " --");
                holder.setText(R.id.tv_one_punctuality_rate, context.getString(R.string.dep_rate) + " --");
                holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
            }
            // The click handler captures the first segment, which is the same object as
            // airSegment.
            OrderAirSegment finalAirSegment1 = airSegment1;
            holder.setOnClickListener(R.id.lin_one_air_info_happiness, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHappiness(finalAirSegment1);
                }
            });
        } else {
            holder.setVisable(R.id.lin_one_air_info_happiness, View.GONE);
        }

        // The connection time is the second leg's takeoff minus the first leg's arrival, in
        // milliseconds. Arriving at 10:30 and leaving at 12:05 gives 5,700,000 ms, which
        // getTimeIntervalStrHm formats. Both strings must parse as 'yyyy-MM-dd HH:mm'.
        if (sortlist.size() > 1) {
            LinearLayout lin_transfer = holder.getView(R.id.lin_transfer);
            lin_transfer.setVisibility(View.VISIBLE);
            LinearLayout lin_two = holder.getView(R.id.lin_two_airport);
            lin_two.setVisibility(View.VISIBLE);
            OrderAirSegment airSegment2 = sortlist.get(1);

            Date arriveTime = DateUtil.str2Date(airSegment1.getArriveTime(), "yyyy-MM-dd HH:mm");
            Date takeOffTime = DateUtil.str2Date(airSegment2.getTakeoffTime(), "yyyy-MM-dd HH:mm");

            long stopTime = takeOffTime.getTime() - arriveTime.getTime();


            // The connection city is the second leg's takeoff city. The dikong_1 prefix is added
            // once any segment's craft type is bus or trn, and the scan stops at the first match.
            String stopCityName = airSegment2.getTakeoffCity();
            String craft_type_name = "";
            for (OrderAirSegment airInfo : sortlist) {//是否有大巴枢纽
                String crafttypeCode = airInfo.getCrafttypeCode().toLowerCase();
                String bustrn1 = "bustrn";
                // The lower-cased code must be exactly "bus" or "trn"; a longer code such as
                // "bus1" does not match. getCrafttypeCode must be non-null for every
                // segment.
                if ("bus".equals(crafttypeCode) || "trn".equals(crafttypeCode)) {
                    craft_type_name = context.getString(R.string.dikong_1) + ":";
                    break;
                }
            }


            holder.setText(R.id.tv_stop_time, context.getString(R.string.stop_time) + DateUtil.getTimeIntervalStrHm(context, stopTime));
            holder.setText(R.id.tv_stop_city_name, craft_type_name + " " + stopCityName);

            ImageView ivTwoCompanyLogo = holder.getImageView(R.id.iv_two_airplane_company_logo);
            TextView tvTwoAirplaneCompanyName = holder.getTextView(R.id.tv_two_airplane_company_name);
            TextView tvTwoStartAirport = holder.getTextView(R.id.tv_two_start_airport);
            TextView tvTwoStartTime = holder.getTextView(R.id.tv_two_start_time);
            TextView tvTwoStopCity = holder.getTextView(R.id.tv_two_stop_city);
            TextView tvTwoStopTimes = holder.getTextView(R.id.tv_two_stop_time);
            TextView tvTwoStopAirport = holder.getTextView(R.id.tv_two_stop_airport);
            LinearLayout twoRealAir = holder.getLinearLayout(R.id.lin_real_two_air);
            ImageView ivRealTwoCompanyLogo = holder.getImageView(R.id.iv_real_two_airplane_company_logo);
            TextView tvRealTwoAirplaneCompanyName = holder.getTextView(R.id.tv_real_two_airplane_company_name);
            TextView tvTwoTotalTime = holder.getTextView(R.id.tv_two_total_time);
            TextView tvTwoMeal = holder.getTextView(R.id.tv_two_meal);
            View tvTwoDivider = holder.getView(R.id.view_divider_two);
            TextView tvTwoCraft_type = holder.getTextView(R.id.tv_two_craft_type);

            // The second leg uses the 'two' view set and fills them by the same rules as the
            // first.
            setTranferAirData(airSegment2, ivTwoCompanyLogo, tvTwoAirplaneCompanyName, tvTwoStartAirport, tvTwoStartTime, tvTwoStopCity
                    , tvTwoStopTimes, tvTwoStopAirport, twoRealAir, ivRealTwoCompanyLogo, tvRealTwoAirplaneCompanyName, tvTwoTotalTime, tvTwoMeal, tvTwoDivider, tvTwoCraft_type);


            // Second-leg statistics follow the first-leg rules, with the second leg's own takeoff
            // time as the base for the average departure.
            VariFlightAirInfo queryHappinessResponse2 = airSegment2.getQueryHappinessResponse();


            if (queryHappinessResponse2 != null) {
                if (Validator.isNotEmpty(queryHappinessResponse2.getAvgDep()) && Validator.isNotEmpty(queryHappinessResponse2.getOntimeRate())) {


                    holder.setVisable(R.id.lin_two_air_info_happiness, View.VISIBLE);

                    String TakeOffTime = takeOffTime.getTime() + "";


                    if (Validator.isNotEmpty(TakeOffTime) && Validator.isNotEmpty(queryHappinessResponse2.getAvgDep())) {
                        int mis = Integer.valueOf(queryHappinessResponse2.getAvgDep()) * 60 * 1000;

                        long OKTime = Long.valueOf(TakeOffTime) + mis;

                        holder.setText(R.id.tv_avg_two_take_off, context.getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(OKTime), "HH:mm"));

                    } else {
                        holder.setText(R.id.tv_avg_two_take_off, context.getString(R.string.average_takeoff) + " --");
                    }
                    holder.setText(R.id.tv_two_punctuality_rate, context.getString(R.string.dep_rate) + " " + queryHappinessResponse2.getOntimeRate());


                } else {
                    holder.setText(R.id.tv_avg_two_take_off, context.getString(R.string.average_takeoff) + " --");
                    holder.setText(R.id.tv_two_punctuality_rate, context.getString(R.string.dep_rate) + " --");
                    holder.setVisable(R.id.lin_two_air_info_happiness, View.GONE);
                }

                holder.setOnClickListener(R.id.lin_two_air_info_happiness, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestHappiness(airSegment2);
                    }
                });
            } else {
                holder.setVisable(R.id.lin_two_air_info_happiness, View.GONE);
            }
        } else {
            // A single segment hides the connection block and the second airport block, so no
            // stale second leg remains from a recycled holder.
            LinearLayout lin_transfer = holder.getView(R.id.lin_transfer);
            lin_transfer.setVisibility(View.GONE);
            LinearLayout lin_two = holder.getView(R.id.lin_two_airport);
            lin_two.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one leg's views from a segment: takeoff and arrival times, the stop-over city when the
     * segment stops, airports with terminals, the market airline logo and name, the carrier row
     * for a shared flight, duration, meal and craft type. Takeoff and arrival must parse as
     * 'yyyy-MM-dd HH:mm'.
     */
    private void setTranferAirData(OrderAirSegment airSegment, ImageView ivOneCompanyLogo,
                                   TextView tvOneAirplaneCompanyName, TextView tvOneStartAirport,
                                   TextView tvOneStartTime, TextView tvOneStopCity,
                                   TextView tvOneStopTimes, TextView tvOneStopAirport,
                                   LinearLayout oneRealAir, ImageView ivRealOneCompanyLogo,
                                   TextView tvRealOneAirplaneCompanyName, TextView tvOneTotalTime,
                                   TextView tvOneMeal, View tvOneDivider, TextView tvOneCraft_type) {

        Date takeOffDate = DateUtil.str2Date(airSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm");
        java.sql.Date takeOff = new java.sql.Date(Long.valueOf(takeOffDate.getTime()));

        tvOneStartTime.setText(
                DateUtil.date2Str(takeOff, context.getString(R.string.common_trip_info_flight_time_format)));


        // A segment that stops gets the common_across_stop prefix followed by its stop-over city.
        // Any other segment gets an empty text, so no stale city remains.
        if (airSegment.isStopOver()) {
            tvOneStopCity.setText(context.getString(R.string.common_across_stop) + airSegment.getStopoverCity());
        } else {
            tvOneStopCity.setText("");
        }


        Date arriveDate = DateUtil.str2Date(airSegment.getArriveTime(), "yyyy-MM-dd HH:mm");
        java.sql.Date arrive = new java.sql.Date(Long.valueOf(arriveDate.getTime()));


        tvOneStopTimes.setText(
                DateUtil.date2Str(arrive, context.getString(R.string.common_trip_info_flight_time_format)));

        tvOneStartAirport.setText(airSegment.getTakeoffAirport() + airSegment.getTakeoffTerminal());
        ImageLoader.getInstance().displayNoCache(context
                , airSegment.getAirlineLogo(), ivOneCompanyLogo, R.mipmap.ic_small_no_img);
        // The name line is the CH name, a space, and then the airline code and flight number
        // joined; for example, code 'XX' and number '1234' give 'XX1234' after the name.
        tvOneAirplaneCompanyName.setText(airSegment.getMarketAirlineCH() + " "
                + airSegment.getMarketAirline() + airSegment.getMarketFlightNo());
        // Shared flights also show the carrier's CH name, code and number, joined without spaces,
        // in the real-airline row.
        if (airSegment.isShare()) {//共享航班
            oneRealAir.setVisibility(View.VISIBLE);
            tvRealOneAirplaneCompanyName.setText(airSegment.getCarrierAirlineCH() + airSegment.getCarrierAirline() + airSegment.getCarrierFlightNo());
        } else {
            oneRealAir.setVisibility(View.GONE);
        }

        Date dateStart = new Date(DateUtil.str2Date(airSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime());
        Date dateEnd = new Date(DateUtil.str2Date(airSegment.getArriveTime(), "yyyy-MM-dd HH:mm").getTime());
        // The duration is computed by DateUtil.getTimeHM from the two instants of this segment
        // alone.
        tvOneTotalTime.setText(DateUtil.getTimeHM(dateStart.getTime(), dateEnd.getTime()));

        // A non-empty meal shows the meal text and its divider. With no meal, both are hidden only
        // when a divider view exists; otherwise the meal view keeps its earlier state.
        if (Validator.isNotEmpty(airSegment.getMeal())) {//餐食类型

            tvOneMeal.setText(airSegment.getMeal());
            if (tvOneDivider != null) {
                tvOneDivider.setVisibility(View.VISIBLE);
            }
            tvOneMeal.setVisibility(View.VISIBLE);
        } else {

            if (tvOneDivider != null) {
                tvOneDivider.setVisibility(View.GONE);
                tvOneMeal.setVisibility(View.GONE);
            }

        }
        // The craft type line is written even when the code is empty, which leaves the label, a
        // ':' and the text 'null' or nothing after it.
        tvOneCraft_type.setText(context.getString(R.string.plan_air_type) + ":" + airSegment.getCrafttypeCode());//飞机类型


        tvOneStopAirport.setText(airSegment.getArriveAirport() + airSegment.getArriveTerminal());

    }

    /**
     * Fills the single-card flight layout for AIR, AIRGQ, AIRTP and AIRQX rows. Departure details
     * come from the first segment, and arrival time and airport from the last, so a multi-segment
     * list reads as one span. Duration, meal and cabin come from the first segment. The status
     * label is handled only for AIRGQ and AIRTP, and the statistics block only for a single
     * segment.
     */
    private void setAirSegment(ViewHolder holder, boolean isIntern, boolean showHead
            , List<OrderAirSegment> sortlist, OrderDetailsType type, int position
            , Object o) {
        if (isShowFeichangzhui) {
            holder.setVisable(R.id.lin_air_happiness_info, View.VISIBLE);
        } else {
            holder.setVisable(R.id.lin_air_happiness_info, View.GONE);
        }
        LinearLayout lin_title = holder.getView(R.id.lin_title);
        // Same header rules as the other flight layouts, except that the top line is also forced
        // visible in every branch here.
        if ("1".equals(o+"")||o==null) {//1为去程,2为返程
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            if("1".equals(o+"")) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_go));
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
            }else{
                holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
            }
        } else {
            if (showHead) {//是否显示标题栏
                holder.setVisable(R.id.lin_title, View.VISIBLE);
                holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
                holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
            } else {
                holder.setVisable(R.id.lin_title, View.GONE);
                // Without the head, both lines are shown here, but the bottom line is hidden again
                // further down for every row.
                holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.VISIBLE);
                if("2".equals(o+"")) {
                    holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_return));
                    holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
                    holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.white));
                    holder.setBackgroundResource(R.id.tv_back_and_go, R.drawable.shape_orange_4dp_radio_bg1);
                }else{
                    holder.setText(R.id.tv_back_and_go, "");
                    holder.setVisable(R.id.tv_back_and_go, View.GONE);
                    holder.setTextColor(R.id.tv_back_and_go, context.getResources().getColor(R.color.zql_sub_tit_text));
                    holder.setBackgroundColor(R.id.tv_back_and_go, R.color.white);
                }
            }
        }

        // isTrip is '1' for more than one segment, and alert adds '&noRule' to the rule query
        // built at tap time.
        String isTrip = "0";
        boolean alert = false;
        boolean isTuiPiao = false;
        if (ListUtil.isNotEmpty(sortlist)) {
            OrderAirSegment orderAirOrder = sortlist.get(0);
            String ei = orderAirOrder.getEi();
            alert = sortlist.get(0).isAlert();
            isTuiPiao = sortlist.get(0).isTuiPiao();
            isTrip = sortlist.size() > 1 ? "1" : "0";

            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            holder.setTextColor(R.id.common_flight_tv_ei, context.getResources().getColor(R.color.zql_center_orange));
            String finalIsTrip = isTrip;
            boolean finalAlert = alert;
            holder.setOnClickListener(R.id.common_flight_tv_ei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String qustion = "orderId=" + orderNo + "&isTrip=" + finalIsTrip + "&bOrC=b&authorization=" + authorization;
                    if (finalAlert) {
                        qustion += "&noRule";
                    }
                    AirRuleDialog dialog = new AirRuleDialog(context);
                    dialog.setSubmitQ(qustion);
                    dialog.show();
                }
            });
        }


        OrderAirSegment airSegment1 = null;
        if (ListUtil.isNotEmpty(sortlist)) {
            airSegment1 = sortlist.get(0);
        }

        // Only AIRGQ and AIRTP rows set the status label. AIR and AIRQX rows leave it as the
        // layout or an earlier bind left it.
        if (type == OrderDetailsType.AIRGQ || type == OrderDetailsType.AIRTP ) {//退改签标签
            holder.setVisable(R.id.tv_order_status, View.VISIBLE);
            if(airSegment1.isAllGq()) {
                holder.setTextResid(R.id.tv_order_status, R.string.order_status_enum_finished);
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_light_green_bg_20dp_left_radious);
            }else {
                holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
            }
            if (!TextUtils.isEmpty(airSegment1.getReStatusCh())) {
                holder.setVisable(R.id.tv_order_status, View.VISIBLE);
                holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
                if ("原行程".equals(airSegment1.getReStatusCh())) {
                    holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.zql_sub_tit_text));
                    holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_white_bg_20dp_left_radious);
                    holder.setVisable(R.id.common_flight_detail_line1_top2, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.common_flight_detail_line1_top2, View.GONE);

                    if ("4".equals(airSegment1.getReStatus())) {
                        holder.setVisable(R.id.tv_order_status, View.GONE);
                    } else if ("12".equals(airSegment1.getReStatus()) || "13".equals(airSegment1.getReStatus()) || "14".equals(airSegment1.getReStatus())) {
                        holder.setText(R.id.tv_order_status, sortlist.get(0).getReStatusCh());
                        holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.zql_oragen_text));
                        holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_red_bg_20dp_left_radious);
                    } else {
                        if ("2".equals(airSegment1.getReStatus())) {
                            holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.white));
                            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_green_bg_20dp_left_radious);
                        } else if ("0".equals(airSegment1.getReStatus())) {
                            holder.setVisable(R.id.tv_order_status, View.GONE);
                        } else {
                            holder.setTextColor(R.id.tv_order_status, context.getResources().getColor(R.color.white));
                            holder.setBackgroundResource(R.id.tv_order_status, R.drawable.zql_shape_blue_bg_20dp_left_radious);
                        }
                    }
                }
            } else {
                holder.setVisable(R.id.tv_order_status, View.GONE);
            }

            // An old flight loses its title bar and lines and colors the flight, bottom and
            // statistics blocks with one fixed color. Otherwise showHead decides the title bar,
            // and the blocks get white backgrounds.
            if (sortlist.get(0).isOldFlight()) {
                holder.setVisable(R.id.common_flight_detail_line1_top, View.GONE);
                holder.setVisable(R.id.lin_title, View.GONE);
                holder.setVisable(R.id.common_flight_bottom_line, View.GONE);
                LinearLayout lin_air = holder.getView(R.id.lin_air_info);
                lin_air.setBackgroundColor(Color.parseColor("#F5F5F5"));
                LinearLayout lin = holder.getView(R.id.lin_bottom);
                lin.setBackgroundColor(Color.parseColor("#F5F5F5"));
                LinearLayout lin_happiness = holder.getView(R.id.lin_air_happiness_info);
                lin_happiness.setBackgroundColor(Color.parseColor("#F5F5F5"));
            } else {
                if (showHead) {
                    holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
                    holder.setVisable(R.id.lin_title, View.VISIBLE);
                    holder.setVisable(R.id.common_flight_bottom_line, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.common_flight_detail_line1_top, View.GONE);
                    holder.setVisable(R.id.lin_title, View.GONE);
                    holder.setVisable(R.id.common_flight_bottom_line, View.GONE);
                }
                LinearLayout lin_air = holder.getView(R.id.lin_air_info);
                lin_air.setBackgroundResource(R.drawable.shape_common_white_bg_2dp_radious);
                LinearLayout lin = holder.getView(R.id.lin_bottom);
                lin.setBackgroundResource(R.color.white);
                LinearLayout lin_happiness = holder.getView(R.id.lin_air_happiness_info);
                lin_happiness.setBackgroundResource(R.color.white);
            }

        }

        // Airline logos are read from app assets keyed by airline code through AssetsUtil. The
        // carrier logo below is read the same way.
        holder.setImageBitmap(R.id.common_flight_detail_iv_left_airplane_company_logo
                , AssetsUtil.getImageFromAssetsFile(context, airSegment1.getMarketAirline()));
        holder.setText(R.id.common_flight_detail_tv_left_airplane_company_name,
                airSegment1.getMarketAirlineCH() + " "
                        + airSegment1.getMarketAirline() + airSegment1.getMarketFlightNo());

        // A shared flight shows both the share badge and the carrier row. A non-shared flight
        // hides both and clears the carrier name.
        if (airSegment1.isShare()) {//共享航班
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share, View.VISIBLE);
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share, View.GONE);
        }


        if (airSegment1.isShare()) {//共享航班
            holder.setVisable(R.id.lin_real_air, View.VISIBLE);
            holder.setImageBitmap(R.id.iv_real_airplane_company_logo
                    , AssetsUtil.getImageFromAssetsFile(context, airSegment1.getCarrierAirline()));

            holder.setText(R.id.tv_real_company_name,
                    airSegment1.getCarrierAirlineCH() + " "
                            + airSegment1.getCarrierAirline() + airSegment1.getCarrierFlightNo());
        } else {
            holder.setVisable(R.id.lin_real_air, View.GONE);
            holder.setText(R.id.tv_real_company_name, "");
        }

        holder.setText(R.id.common_flight_detail_tv_left_flight_date,
                DateUtil.date2Str(DateUtil.str2Date(airSegment1.getTakeoffTime(), "yyyy-MM-dd HH:mm"), context.getString(R.string.common_trip_info_trip_data)));
        holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, airSegment1.getTakeoffCity());
        holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place, View.GONE);
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, airSegment1.getArriveCity());
        holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place, View.GONE);
        holder.setText(R.id.common_flight_detail_tv_left_flight_start_time,
                DateUtil.date2Str(DateUtil.str2Date(airSegment1.getTakeoffTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        // Arrival time and airport come from the last segment. With two segments, the card runs
        // from the first takeoff to the second arrival.
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time,
                DateUtil.date2Str(DateUtil.str2Date(sortlist.get(sortlist.size() - 1)
                        .getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport,
                 airSegment1.getTakeoffAirport() + airSegment1.getTakeoffTerminal());
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport,
               sortlist.get(sortlist.size() - 1).getArriveAirport() + sortlist.get(sortlist.size() - 1).getArriveTerminal());

        holder.setText(R.id.tv_cabin_name, airSegment1.getShipping());
        holder.setVisable(R.id.view_divider_cabin, View.VISIBLE);
        holder.setVisable(R.id.tv_cabin_name, View.VISIBLE);

        // A non-empty meal is shown unless isIntern is false and there is more than one segment.
        // In that case the meal and its divider are hidden.
        if(Validator.isNotEmpty(airSegment1.getMeal())){
            if (!isIntern && sortlist.size() > 1) {
                holder.setVisable(R.id.tv_meal, View.GONE);
                holder.setVisable(R.id.view_divider_meal, View.GONE);
            }else{
                holder.setText(R.id.tv_meal, airSegment1.getMeal());//餐食
                holder.setVisable(R.id.tv_meal, View.VISIBLE);
                holder.setVisable(R.id.view_divider_meal, View.VISIBLE);
            }
        }else{
            holder.setVisable(R.id.tv_meal, View.GONE);
            holder.setVisable(R.id.view_divider_meal, View.GONE);
        }
        //飞机类型
        if (Validator.isNotEmpty(airSegment1.getCrafttypeCode())) {
            holder.setText(R.id.common_flight_detail_tv_airplane_name, context.getString(R.string.plan_air_type) + airSegment1.getCrafttypeCode());
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name, View.VISIBLE);//只显示飞机类型
            holder.setVisable(R.id.view_divider_plan_air_type, View.VISIBLE);
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name, View.GONE);
            holder.setVisable(R.id.view_divider_plan_air_type, View.GONE);
        }
        // The duration uses the first segment's takeoff and arrival. It is shown only when both
        // strings are non-empty, and they must then parse as 'yyyy-MM-dd HH:mm'. The '总时长约' text
        // precedes the formatted duration.
        if (!TextUtils.isEmpty(airSegment1.getArriveTime()) && !TextUtils.isEmpty(airSegment1.getTakeoffTime())) {
            holder.setVisable(R.id.tv_total_time, View.VISIBLE);//总的飞行时间
            Date dateStart = new Date(DateUtil.str2Date(airSegment1.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime());
            Date dateEnd = new Date(DateUtil.str2Date(airSegment1.getArriveTime(), "yyyy-MM-dd HH:mm").getTime());
            holder.setText(R.id.tv_total_time, "总时长约" + DateUtil.getTimeHM(dateStart.getTime(), dateEnd.getTime()));
        } else {
            holder.setVisable(R.id.tv_total_time, View.GONE);
        }

        holder.setVisable(R.id.view_divider_totaltime, View.GONE);//总的飞行时间之前的分割线

        holder.setVisable(R.id.common_flight_detail_line_bottom,View.GONE);
        // getFlyDays above zero shows a plus sign, the number and the day unit; for example, 1
        // gives '+1' followed by the day string. Zero or a negative value clears the text.
        if (airSegment1.getFlyDays() > 0) {
            holder.setText(R.id.tv_time_add_oneday, "+" + airSegment1.getFlyDays() + context.getString(R.string.day));
        } else {
            holder.setText(R.id.tv_time_add_oneday, "");
        }

        // Statistics apply only to a single segment. All six fields must be non-empty to show the
        // block, and otherwise it is hidden. A missing response writes '--' into every field
        // before hiding it. The tap listener is attached in every single-segment case, even while
        // the block is hidden.
        if (sortlist.size() < 2) {//幸福航班指数,不支持中转
            OrderAirSegment airSegment = sortlist.get(0);
            VariFlightAirInfo queryHappinessResponse = airSegment.getQueryHappinessResponse();
            if (queryHappinessResponse != null) {
                //是否有wifi
                holder.setText(R.id.tv_have_wifi, queryHappinessResponse.getHaveWifi());
                if (Validator.isNotEmpty(queryHappinessResponse.getAvgDep()) && Validator.isNotEmpty(queryHappinessResponse.getDepBridge())
                        && Validator.isNotEmpty(queryHappinessResponse.getOntimeRate())

                        && Validator.isNotEmpty(queryHappinessResponse.getAvgArr())
                        && Validator.isNotEmpty(queryHappinessResponse.getArrBridge())
                        && Validator.isNotEmpty(queryHappinessResponse.getCancleRate())


                ) {

                    holder.setVisable(R.id.lin_air_happiness, View.VISIBLE);

                    String TakeOffTime = DateUtil.str2Date(airSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime() + "";


                    if (Validator.isNotEmpty(TakeOffTime) && Validator.isNotEmpty(queryHappinessResponse.getAvgDep())) {
                        int mis = Integer.valueOf(queryHappinessResponse.getAvgDep()) * 60 * 1000;

                        long OKTime = Long.valueOf(TakeOffTime) + mis;

                        holder.setText(R.id.tv_avg_take_off, context.getString(R.string.average_takeoff) + " " + DateUtil.date2Str(new Date(OKTime), "HH:mm"));


                    } else {
                        holder.setText(R.id.tv_avg_take_off, context.getString(R.string.average_takeoff) + " --");
                    }
                    holder.setText(R.id.tv_start_corridor_bridge, context.getString(R.string.Start_off_by_the_corridor_bridge) + " " + queryHappinessResponse.getDepBridge());
                    holder.setText(R.id.tv_punctuality_rate, context.getString(R.string.dep_rate) + " " + queryHappinessResponse.getOntimeRate());


                    // Arrival works like departure. A scheduled arrival of 10:00 with avgArr '-5'
                    // shows 09:55.
                    Date arriveDate = DateUtil.str2Date(airSegment.getArriveTime(), "yyyy-MM-dd HH:mm");

                    String ArriveTime = arriveDate.getTime() + "";
                    if (Validator.isNotEmpty(ArriveTime) && Validator.isNotEmpty(queryHappinessResponse.getAvgArr())) {
                        int mis = Integer.valueOf(queryHappinessResponse.getAvgArr()) * 60 * 1000;

                        long OKTime = Long.valueOf(ArriveTime) + mis;

                        holder.setText(R.id.tv_avg_arrival, context.getString(R.string.average_arrival) + " " + DateUtil.date2Str(new Date(OKTime), "HH:mm"));

                    } else {
                        holder.setText(R.id.tv_avg_arrival, context.getString(R.string.average_arrival) + " --");
                    }
                    holder.setText(R.id.tv_arrive_corridor_bridge, context.getString(R.string.Arrive_by_the_corridor_bridge) + " " + queryHappinessResponse.getArrBridge());
                    holder.setText(R.id.tv_recent_cancellation_rate, context.getString(R.string.Recent_cancellation_rate) + " " + queryHappinessResponse.getCancleRate());


                } else {
                    holder.setVisable(R.id.lin_air_happiness, View.GONE);
                }
            } else {
                holder.setText(R.id.tv_avg_take_off, context.getString(R.string.average_takeoff) + " --");
                holder.setText(R.id.tv_start_corridor_bridge, context.getString(R.string.Start_off_by_the_corridor_bridge) + " --");
                holder.setText(R.id.tv_punctuality_rate, context.getString(R.string.dep_rate) + " --");

                holder.setText(R.id.tv_avg_arrival, context.getString(R.string.average_arrival) + " --");
                holder.setText(R.id.tv_arrive_corridor_bridge, context.getString(R.string.Arrive_by_the_corridor_bridge) + " --");
                holder.setText(R.id.tv_recent_cancellation_rate, context.getString(R.string.Recent_cancellation_rate) + " --");

                holder.setVisable(R.id.lin_air_happiness, View.GONE);
            }
            OrderAirSegment finalAirSegment = airSegment1;
            holder.setOnClickListener(R.id.lin_air_happiness, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHappiness(finalAirSegment);
                }
            });
        }

        // Two or more segments show the zz_notice text with the first segment's arrival city. A
        // single segment shows its stop-over city if it stops; otherwise both centre texts are
        // cleared.
        if (sortlist.size() >= 2) {
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word,context.getString(R.string.zz_notice));//中转
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city,airSegment1.getArriveCity());
        } else {
            if (airSegment1.isStopOver()) {
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word,context.getString(R.string.common_across_stop));//经停
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city,airSegment1.getStopoverCity());
            } else {
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, "");
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, "");
            }
        }
    }

    /**
     * @param view 设置文字颜色
     */
    private void setTextColor(View view) {
        // Recursively tints every TextView reached through LinearLayout and RelativeLayout
        // containers with zql_text_tint. Each child is passed back in, and a child of any other
        // type finds no group and returns. So TextViews inside other container types are never
        // reached.
        ViewGroup mViewGroup;
        int count = 0;
        if (view instanceof LinearLayout || view instanceof RelativeLayout) {
            mViewGroup = (ViewGroup) view;
            count = mViewGroup.getChildCount();
        } else {
            mViewGroup = null;
        }
        if (mViewGroup != null) {
            for (int i = 0; i < count; i++) {
                View childAt = mViewGroup.getChildAt(i);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(context.getResources().getColor(R.color.zql_text_tint));
                }
                if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                    setTextColor(childAt);
                }
            }
        }
    }

    /**
     * Toggles a collapsible section through the title's tag. 'open' becomes 'close', hides the
     * list, shows ic_dropuparrow and returns false. Any other tag opens the list, shows
     * ic_dropdownarrow and returns true, so the caller rebuilds the list. The tag must be
     * non-null, because equals is called on it.
     */
    private boolean openStatus(final TextView tvTitle, final RecyclerView rvInfo, ViewHolder holder) {
        if (tvTitle.getTag().equals("open")) {
            tvTitle.setTag("close");
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropuparrow));
            rvInfo.setVisibility(View.GONE);
            return false;
        } else {
            rvInfo.setVisibility(View.VISIBLE);
            tvTitle.setTag("open");
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropdownarrow));
            return true;
        }
    }

    /**
     * Flat approval list in record order. Date and time come from the approval timestamp in
     * milliseconds, and the content reads 'level/name'. '已拒绝' gets one fixed color and every other
     * status another. An optional comment opens an alert when tapped.
     */
    private void initApprove1(RecyclerView rvInfo, List<ApproveRecord> approveRecords) {
        rvInfo.setLayoutManager(new LinearLayoutManager(context));
        rvInfo.setAdapter(new BaseRecycleViewAdapter<ApproveRecord>(approveRecords, R.layout.item_order_details_approve1) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final ApproveRecord approveRecord = this.mdatas.get(position);
                String date = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.format_date_2));
                String time = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.common_trip_info_flight_time_format));
                holder.setText(R.id.tv_date, date);
                holder.setText(R.id.tv_time, time);
                holder.setText(R.id.tv_content, approveRecord.getApverLevel() + "/" + approveRecord.getApverName());
                final TextView tvStatus = holder.getView(R.id.tv_status);
                if ("已拒绝".equals(approveRecord.getStatusCH())) {
                    tvStatus.setTextColor(0xFFFF6158);
                } else {
                    tvStatus.setTextColor(0xFF353535);
                }

                if (Validator.isNotEmpty(approveRecord.getApproveComment())) {
                    holder.setVisable(R.id.lin_appr_comment, View.VISIBLE);
                    holder.setText(R.id.tv_appr_comment, approveRecord.getApproveComment());
                } else {

                    holder.setVisable(R.id.lin_appr_comment, View.GONE);
                    holder.setText(R.id.tv_appr_comment, "");
                }
                // The comment listener is attached even while the comment row is hidden. The alert
                // requires the context to be an Activity.
                holder.setOnClickListener(R.id.tv_appr_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showAlert((Activity) context, approveRecord.getApproveComment(), null);
                    }
                });
                holder.setText(R.id.tv_status, approveRecord.getStatusCH());
            }
        });
    }

    private void initApprove(RecyclerView rvInfo, List<ApproveRecord> approveRecords) {
        // Regroups the records into three blocks, as the comment below lists, and concatenates
        // them in booking, change, refund order, keeping input order within each block. Any other
        // approveType is rewritten to '1' on the record itself, so it joins the first block and
        // keeps that type afterwards. For input types [2, 1, 3, 7], the result is [1, 1, 2, 3],
        // with the former 7 second.
        List<ApproveRecord> list = new ArrayList<>();

        /**1、4为预订审批  2、5为改签审批  3为退票审批*/
        List<ApproveRecord> sortlist1 = new ArrayList<>();
        List<ApproveRecord> sortlist2 = new ArrayList<>();
        List<ApproveRecord> sortlist3 = new ArrayList<>();
        for (ApproveRecord approveRecord : approveRecords) {
            if ("1".equals(approveRecord.getApproveType()) || "4".equals(approveRecord.getApproveType())) {
                sortlist1.add(approveRecord);
            } else if ("2".equals(approveRecord.getApproveType()) || "5".equals(approveRecord.getApproveType())) {
                sortlist2.add(approveRecord);
            } else if ("3".equals(approveRecord.getApproveType())) {
                sortlist3.add(approveRecord);
            }else{
                approveRecord.setApproveType("1");
                sortlist1.add(approveRecord);
            }
        }
        // Each block's first and last records get flags that the rows use for the group name and
        // the bottom spacer. These flags are only ever set to true, so they remain after repeated
        // calls, such as each re-expand through openStatus.
        if (ListUtil.isNotEmpty(sortlist1)) {
            sortlist1.get(0).setFrist(true);
            sortlist1.get(sortlist1.size() - 1).setLast(true);
            list.addAll(sortlist1);
        }
        if (ListUtil.isNotEmpty(sortlist2)) {
            sortlist2.get(0).setFrist(true);
            sortlist2.get(sortlist2.size() - 1).setLast(true);
            list.addAll(sortlist2);
        }
        if (ListUtil.isNotEmpty(sortlist3)) {
            sortlist3.get(0).setFrist(true);
            sortlist3.get(sortlist3.size() - 1).setLast(true);
            list.addAll(sortlist3);
        }

        rvInfo.setLayoutManager(new LinearLayoutManager(context));
        rvInfo.setAdapter(new BaseRecycleViewAdapter<ApproveRecord>(list, R.layout.item_order_details_approve) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final ApproveRecord approveRecord = this.mdatas.get(position);
                String date = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.format_date_2));
                String time = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.common_trip_info_flight_time_format));
                holder.setText(R.id.tv_date, date);
                holder.setText(R.id.tv_time, time);
                holder.setText(R.id.tv_content, approveRecord.getApverLevel() + "/" + approveRecord.getApverName());
                final TextView tvStatus = holder.getView(R.id.tv_status);
                if ("已拒绝".equals(approveRecord.getStatusCH())) {
                    tvStatus.setTextColor(0xFFFF6158);
                } else {
                    tvStatus.setTextColor(0xFF353535);
                }
                // Only the first record of a block shows the group name: '预订审批', '改签审批' or '退票审批'
                // for the matching types, each with its own fixed color.
                TextView approve_name = (TextView) holder.getView(R.id.approve_name);
                if (approveRecord.isFrist()) {
                    holder.setVisable(R.id.approve_name, View.VISIBLE);
                    if ("1".equals(approveRecord.getApproveType()) || "4".equals(approveRecord.getApproveType())) {
                        approve_name.setTextColor(0xFF333333);
                        approve_name.setText("预订审批");
                    } else if (("2".equals(approveRecord.getApproveType()) || "5".equals(approveRecord.getApproveType()))) {
                        approve_name.setTextColor(0xFF25C479);
                        approve_name.setText("改签审批");
                    } else if ("3".equals(approveRecord.getApproveType())) {
                        approve_name.setTextColor(0xFFFF5307);
                        approve_name.setText("退票审批");
                    }
                } else {
                    holder.setVisable(R.id.approve_name, View.GONE);
                }

                // The bottom spacer appears only under the last record of each block.
                if (approveRecord.isLast()) {
                    holder.setVisable(R.id.bottom_view, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.bottom_view, View.GONE);
                }

                if (Validator.isNotEmpty(approveRecord.getApproveComment())) {
                    holder.setVisable(R.id.lin_appr_comment, View.VISIBLE);
                    holder.setText(R.id.tv_appr_comment, approveRecord.getApproveComment());
                } else {

                    holder.setVisable(R.id.lin_appr_comment, View.GONE);
                    holder.setText(R.id.tv_appr_comment, "");
                }
                holder.setOnClickListener(R.id.tv_appr_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showAlert((Activity) context, approveRecord.getApproveComment(), null);
                    }
                });
                holder.setText(R.id.tv_status, approveRecord.getStatusCH());
                // This later color replaces the one set above, so the final status color depends
                // only on whether the text is '已通过'.
                if ("已通过".equals(approveRecord.getStatusCH())){
                    tvStatus.setTextColor(0xFF25C479);
                }else{
                    tvStatus.setTextColor(0xFFFF5307);
                }
            }
        });
    }

    private void initRequire(RecyclerView rvInfo, List<ApplyRecord> applyRecords) {
        // Flat list of apply records, each showing its handle time split into date and time, its
        // type text and its status text.
        rvInfo.setLayoutManager(new LinearLayoutManager(context));
        rvInfo.setAdapter(new BaseRecycleViewAdapter<ApplyRecord>(applyRecords, R.layout.item_order_details_require) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ApplyRecord applyRecord = this.mdatas.get(position);
                String handleTime = applyRecord.getHandleTime();
                // handleTime must have at least 11 characters. The first ten become the date and
                // everything from index 11 on becomes the time, which matches a 'yyyy-MM-dd HH:mm'
                // value with its separator at index 10. A shorter string throws
                // StringIndexOutOfBoundsException.
                String date = handleTime.substring(0, 10);
                String time = handleTime.substring(11);
                holder.setText(R.id.tv_date, date);
                holder.setText(R.id.tv_time, time);
                holder.setText(R.id.tv_content, applyRecord.getTypeCH());
                holder.setText(R.id.tv_status, applyRecord.getStatusCH());
            }
        });
    }

    /**
     * Returns the layout resource id of the item's type, after possibly rewriting an AIR-family
     * type stored in the bean. More than one segment with isShowFeichangzhui true becomes
     * AIRTRANSFER, and exactly one segment that stops over becomes AIRSTOP. The rewrite is
     * persistent, and onBindViewHolder later dispatches on the new type for this position.
     */
    @Override
    public int getItemViewType(int position) {
        OrderDetailsType type = list.get(position).getOrderDetailsType();

        OrderDetialsDataBean item = list.get(position);
        if (type == OrderDetailsType.AIR || type == OrderDetailsType.AIRGQ ||
                type == OrderDetailsType.AIRTP || type == OrderDetailsType.AIRQX) {
            List<OrderAirSegment> sortlist = (List<OrderAirSegment>) item.getObject();

            if (sortlist.size() > 1 && isShowFeichangzhui) {//多个航段,按中转显示

                // AIRGQ, AIRTP and AIRQX lists are rewritten as well, so after this the bean no
                // longer records which of the four types it had.
                list.get(position).setOrderDetailsType(OrderDetailsType.AIRTRANSFER);

            } else if (sortlist.size() == 1 && sortlist.get(0).isStopOver()) {

                list.get(position).setOrderDetailsType(OrderDetailsType.AIRSTOP);
            }
        }

        return list.get(position).getOrderDetailsType().getResId();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the constructor's acceptance of any list.
        return list == null ? 0 : list.size();
    }

    /**
     * Empties the list given to the constructor, not a copy, and asks the RecyclerView to redraw
     * every row.
     */
    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**幸福航班
     */
    private void requestHappiness(OrderAirSegment airSegment1) {
        // Fetches statistics for one segment and shows them in an AirInfoDialog; a progress dialog
        // is shown first. The flight number is the carrier code and number for a shared flight,
        // and the market ones otherwise. The date is the takeoff day formatted as 'yyyy-MM-dd'.
        // The context must be a TbiAppActivity, which runs the call through Subscribe.
        DialogUtil.showProgress(context,false);
        String airLineNum = airSegment1.isShare()?(airSegment1.getCarrierAirline() + airSegment1.getCarrierFlightNo())
                :(airSegment1.getMarketAirline() + airSegment1.getMarketFlightNo());
        final String takeDate = CommonTimeConvertUtils.StampToStr(DateUtil.str2Date(airSegment1.getTakeoffTime(), "yyyy-MM-dd HH:mm")
                .getTime(), "yyyy-MM-dd");
        String takeOffAirportCode = airSegment1.getTakeOffAirportCode();
        String arriveAirportCode = airSegment1.getArriveAirportCode();
         FlightInfo flightInfo = new FlightInfo();
        List<FlightInfo.FlightInfoListBean> flightInfoList = new ArrayList<>();
        // A single FlightInfoListBean is built, in argument order, from the arrival code, date,
        // takeoff code, flight number and orderId.
        flightInfoList.add(new FlightInfo.FlightInfoListBean(arriveAirportCode, takeDate, takeOffAirportCode,airLineNum,orderId));
        flightInfo.setFlightInfoList(flightInfoList);
        ((TbiAppActivity) context).Subscribe(((TbiAppActivity) context)
                .getBaseApplication().getApiExtService(ApiVariFlightService.class)
                .getAirAnalyseData(flightInfo)
                , new IApiReturn<List<AirAnalyseData>>() {
                    @Override
                    public void run(ApiResult<List<AirAnalyseData>> result) {
                        List<AirAnalyseData> airAnalyseDatas = result.getContent();
                        // Only the first result is used. An empty or missing list is treated like
                        // a missing element.
                        AirAnalyseData content = ListUtil.isNotEmpty(airAnalyseDatas) ? airAnalyseDatas.get(0) : null;
                        if (content != null) {

                            // avgDep and avgArr arrive as minute offsets and are replaced in place
                            // by clock times before the dialog shows them. Takeoff at 08:00 with
                            // avgDep '20' becomes '08:20', and an empty offset gives the scheduled
                            // time itself.
                            String TakeOffTime = DateUtil.str2Date(airSegment1.getTakeoffTime(), "yyyy-MM-dd HH:mm").getTime()+"";
                            if (Validator.isNotEmpty(TakeOffTime)) {
                                long takeOff = Long.valueOf(TakeOffTime);
                                int average = 0;
                                if (Validator.isNotEmpty(content.getAvgDep())) {
                                    average = Integer.valueOf(content.getAvgDep()) * 60 * 1000;
                                }
                                String avgDep = DateUtil.date2Str(new Date(takeOff + average), "HH:mm");
                                content.setAvgDep(avgDep);
                            }
                            String ArriveTime = DateUtil.str2Date(airSegment1.getArriveTime(), "yyyy-MM-dd HH:mm").getTime() + "";
                            if (Validator.isNotEmpty(ArriveTime)) {
                                long arrive = Long.valueOf(ArriveTime);
                                int averageArrive = 0;
                                if (Validator.isNotEmpty(content.getAvgArr())) {
                                    averageArrive = Integer.valueOf(content.getAvgArr()) * 60 * 1000;
                                }
                                String avgArr = DateUtil.date2Str(new Date(arrive + averageArrive), "HH:mm");
                                content.setAvgArr(avgArr);
                            }
                            AirInfoDialog dialog = new AirInfoDialog(context, content);
                            dialog.show();
                        } else {
                            // Without usable content, the message from the result is shown in an
                            // alert. The cast requires the context to be an Activity.
                            DialogUtil.showAlert((Activity) context,result.getMessage(),null);
                        }
                    }
                });
    }
}
