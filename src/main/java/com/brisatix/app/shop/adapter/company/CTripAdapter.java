/*
 * Binds a list of JourneyWithHappeniesData records into RecyclerView rows, one layout per journey
 * kind: area header, domestic flight, international flight, hotel, train and car.
 * getAdapterItemViewType picks the view type for each position, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it by branching again on the record's type string.
 * The context field is set when a holder is created and is used during binding and by every click
 * handler, so binding depends on at least one holder having been created first. Row clicks open
 * per-kind detail activities; flight rows can also toggle attention through the user service, and
 * car rows can open the dialer for the driver.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.CarOrderTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.JourneyWithHappeniesData;
import com.brisatix.app.shop.entity.company.TripFlightHappiness;
import com.brisatix.app.shop.entity.company.TripFlightInfo;
import com.brisatix.app.shop.entity.order.AddAttentionFlightRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.trip.AirTripDetailsActivity;
import com.brisatix.app.shop.view.company.trip.CarTripDetailsActivity;
import com.brisatix.app.shop.view.company.trip.HotelTripDetailsActivity;
import com.brisatix.app.shop.view.company.trip.TrainTripDetailsActivity;

import java.util.Date;

public class CTripAdapter extends XRefreshviewRecyclerAdapter<JourneyWithHappeniesData, ViewHolder> {
    /**
     * Type codes compared as strings against JourneyWithHappeniesData.getType(), e.g. air + "" is
     * "1"; interair (11) is only ever produced as a view type by getAdapterItemViewType and is
     * never compared with a record's type string.
     */
    private int air = 1;
    private int interair = 11;
    private int hotel = 2;
    private int train = 3;
    private int car = 4;
    private int area = 5;
    /**
     * Captured from the parent in onCreateViewHolder and reused by onBindViewHolder and all
     * listeners, including casts to Activity, MainActivity and TbiAppActivity, so the hosting
     * context must be such an activity for those paths.
     */
    private Context context;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself.
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View itemView = null;
        if (viewType == air) {
            itemView = from.inflate(R.layout.item_trip_air, parent, false);
        } else if (interair == viewType) {
            itemView = from.inflate(R.layout.item_trip_inter_air, parent, false);
        } else if (viewType == hotel) {
            itemView = from.inflate(R.layout.item_trip_hotel, parent, false);
        } else if (viewType == train) {
            itemView = from.inflate(R.layout.item_trip_train, parent, false);
        } else if (viewType == area) {
            itemView = from.inflate(R.layout.item_trip_area, parent, false);
        } else {
            itemView = from.inflate(R.layout.item_trip_car, parent, false);
        }
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, boolean isItem) {
        int type;
        // The record is looked up again on each bind, and listeners below capture it, so a click
        // always acts on the record bound at that time.
        final JourneyWithHappeniesData journey = list.get(position);
        // Area rows show the start city alone or "start > end" when an end city exists, and format
        // tripDate, which is held as a string of epoch milliseconds.
        if (journey.getType().equals(area + "")) {
            //地区
            holder.setText(R.id.tv_city_name, journey.getStartCity() + (Validator.isNotEmpty(journey.getEndCity()) ? " > " + journey.getEndCity() : ""));
            // Long.valueOf throws NumberFormatException when tripDate is not a plain number, so
            // the server value must be numeric.
            holder.setText(R.id.tv_date, DateUtil.date2Str(new Date(Long.valueOf(journey.getTripDate())), context.getString(R.string.common_trip_info_hotel_format)));
        } else if (journey.getType().equals(air + "")) {
            //航班
            type = getItemViewType(position);
            // International versus domestic is decided by the view type rather than the record
            // type, so an air record whose airInfo lacks flightInfo, or whose order number
            // contains "ijp", lands here and is filled only from airInfo.
            if (type == interair) {
                final CTravel.FlightJourneyItem airInfo = journey.getAirInfo();
                //国际
                holder.setText(R.id.tv_title, airInfo.getCompanyName() + airInfo.getFlightNo() + " \n" + airInfo.getDepCity() + "-" + airInfo.getArrCity());
                // Departure and arrival are epoch-millisecond strings here, shown as HH:mm, unlike
                // the domestic branch, which parses formatted date strings.
                holder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(airInfo.getDepDate())), "HH:mm"));
                holder.setText(R.id.tv_arrive_time, DateUtil.date2Str(new Date(Long.valueOf(airInfo.getArrTime())), "HH:mm"));
                //经停停留
                if (Validator.isNotEmpty(airInfo.getStopCity())) {
                    // Stop city is shown as the stop label, a slash and the city; an empty stop
                    // city clears the view so a recycled row does not show an old value.
                    holder.setText(R.id.tv_stop_city, context.getString(R.string.common_across_stop) + "/" + airInfo.getStopCity());
                } else {
                    holder.setText(R.id.tv_stop_city, "");
                }

                holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(airInfo.getShipping()) ? airInfo.getShipping() : "--");
                //票号
                holder.setText(R.id.tv_ticket_num, context.getString(R.string.p_order_details_airplane_passenger_ticket) + " " + airInfo.getTicketNo());
                //舱位
                holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(airInfo.getShipping()) ? airInfo.getShipping() : "--");
                //用餐
                holder.setText(R.id.tv_meal, Validator.isNotEmpty(airInfo.getMeal()) ? airInfo.getMeal() : "--");
                //出发机场及航站楼
                holder.setText(R.id.tv_start_airport, airInfo.getDepAirport() + airInfo.getTakeoffTerminal());
                //到达机场及航站楼
                holder.setText(R.id.tv_arrive_airport, airInfo.getArrAirport() + airInfo.getArriveTerminal());
                // International rows have no detail screen; tapping only shows a toast.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showToastCust(context, context.getString(R.string.no_flight_info_tips), R.layout.toast_quanxian);
                    }
                });
            } else {//国内


                holder.setImageResource(R.id.iv_logo, R.mipmap.icon_order_small_air);
                final CTravel.FlightJourneyItem airInfo = journey.getAirInfo();
                final TripFlightInfo flightInfo = airInfo.getFlightInfo();

                // The attention label and icon mirror airInfo.isAttention(), which the attention
                // click handler flips after a successful call.
                if (airInfo.isAttention()) {
                    holder.setText(R.id.tv_guanzhu_air, context.getResources().getString(R.string.focus_on_air));
                    holder.setTextLeftDrawable(R.id.tv_guanzhu_air, context.getResources().getDrawable(R.mipmap.icon_guanzhu_red));
                } else {
                    holder.setText(R.id.tv_guanzhu_air, context.getResources().getString(R.string.no_focus_on_air));
                    holder.setTextLeftDrawable(R.id.tv_guanzhu_air, context.getResources().getDrawable(R.mipmap.icon_guanzhu_gray));
                }

                // Every flight-status field below is filled only when flightInfo is present.
                if (flightInfo != null) {
                    //航班
                    holder.setText(R.id.tv_title,
                            airInfo.getCompanyName() + airInfo.getFlightNo() + " \n" + airInfo.getDepCity() + "-" + airInfo.getArrCity());
                    //值机状态
                    holder.setText(R.id.tv_check_status, flightInfo.getCurrentState());
                    // Current state is matched against fixed escaped strings; each match picks a
                    // tip-banner background, tip text color and status badge background, and any
                    // unmatched state falls through to the same blue scheme as the first branch.
                    if ("\u5f00\u59cb\u503c\u673a".equals(flightInfo.getCurrentState())) {
                        holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_light_light_blue);
                        holder.setTextColor(R.id.tv_check_status_tips, context.getResources().getColor(R.color.zql_light_blue));
                        holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_blue_bg_4dp_radious);
                    } else if ("\u503c\u673a\u7ed3\u675f".equals(flightInfo.getCurrentState())) {
                        holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_orange_bg);
                        holder.setTextColor(R.id.tv_check_status_tips, context.getResources().getColor(R.color.zql_center_orange));
                        holder.setBackgroundResource(R.id.tv_check_status, R.drawable.zql_shape_radio_orange_4dp);
                    } else if ("\u5f00\u59cb\u767b\u673a".equals(flightInfo.getCurrentState())) {
                        holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_start_blue);
                        holder.setTextColor(R.id.tv_check_status_tips, context.getResources().getColor(R.color.zql_light_green));
                        holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                    } else if ("\u50ac\u4fc3\u767b\u673a".equals(flightInfo.getCurrentState())) {
                        holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_color_light_pink);
                        holder.setTextColor(R.id.tv_check_status_tips, context.getResources().getColor(R.color.zql_btn_red_bg));
                        holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_common_red_bg_4dp_radious);
                    } else if ("\u503c\u673a\u7ed3\u675f".equals(flightInfo.getCurrentState())) {
                        holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_orange_bg);
                        holder.setTextColor(R.id.tv_check_status_tips, context.getResources().getColor(R.color.zql_orange_bg));
                        holder.setBackgroundResource(R.id.tv_check_status, R.drawable.zql_shape_radio_orange_4dp);
                    } else {
                        holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_light_light_blue);
                        holder.setTextColor(R.id.tv_check_status_tips, context.getResources().getColor(R.color.zql_light_blue));
                        holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_blue_bg_4dp_radious);
                    }
                    // Tip text comes from flightInfo itself and is set after the colors, whatever
                    // branch matched.
                    holder.setText(R.id.tv_check_status_tips, flightInfo.getCurrentStateTips(context));
                    holder.setText(R.id.tv_start_airport, flightInfo.getFlightDepAirport() + flightInfo.getFlightHTerminal());
                    holder.setText(R.id.tv_arrive_airport, flightInfo.getFlightArrAirport() + flightInfo.getFlightTerminal());
                    if (Validator.isNotEmpty(airInfo.getStopCity())) {
                        holder.setText(R.id.tv_stop_city, context.getString(R.string.common_across_stop) + "/" + airInfo.getStopCity());
                    } else {
                        holder.setText(R.id.tv_stop_city, "");
                    }

                    // Ready times are optional: a value in yyyy-MM-dd HH:mm:ss form such as "…
                    // 08:05:00" is shown as "08:05", and an empty one shows "--".
                    String startTime = Validator.isNotEmpty(flightInfo.getFlightDeptimeReadyDate()) ? DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightDeptimeReadyDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm") : "--";
                    String arriveTime = Validator.isNotEmpty(flightInfo.getFlightArrtimeReadyDate()) ? DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightArrtimeReadyDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm") : "--";
                    holder.setText(R.id.tv_start_time, startTime);
                    holder.setText(R.id.tv_arrive_time, arriveTime);
                    //票号
                    holder.setText(R.id.tv_ticket_num, context.getString(R.string.p_order_details_airplane_passenger_ticket) + " " + airInfo.getTicketNo());
                    //舱位
                    holder.setText(R.id.tv_cabin_name, airInfo.getShipping());

                    // The next-day marker needs both ready times; getFlyAddDay receives them as
                    // epoch milliseconds and a non-empty result such as "1" is shown as "+1"
                    // followed by the day label, otherwise the view is cleared.
                    if (Validator.isNotEmpty(flightInfo.getFlightDeptimeReadyDate()) && Validator.isNotEmpty(flightInfo.getFlightArrtimeReadyDate())) {
                        AirServiceImpl airService = new AirServiceImpl();
                        String addDay = airService.getFlyAddDay(DateUtil.str2Date(flightInfo.getFlightDeptimeReadyDate(), "yyyy-MM-dd HH:mm:ss").getTime(), DateUtil.str2Date(flightInfo.getFlightArrtimeReadyDate(), "yyyy-MM-dd HH:mm:ss").getTime());
                        if (Validator.isNotEmpty(addDay)) {
                            holder.setText(R.id.tv_add_day, "+" + addDay + context.getString(R.string.day));
                        } else {
                            holder.setText(R.id.tv_add_day, "");
                        }
                    } else {
                        holder.setText(R.id.tv_add_day, "");
                    }

                    //计划时间
                    String startTimePlan = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightDeptimePlanDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
                    String arriveTimePlan = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightArrtimePlanDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
                    holder.setText(R.id.tv_start_plan, context.getString(R.string.flight_plan_time) + startTimePlan);
                    holder.setText(R.id.tv_arrive_plan, context.getString(R.string.flight_plan_time) + arriveTimePlan);

                    //舱位
                    holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(airInfo.getShipping()) ? airInfo.getShipping() : "--");
                    // The happiness response may be null; meal and on-time rate then fall back to
                    // "--", as do the counter, gate, carousel and preceding-flight fields when
                    // empty.
                    TripFlightHappiness queryHappinessResponse = airInfo.getQueryHappinessResponse();
                    //用餐
                    holder.setText(R.id.tv_meal, queryHappinessResponse != null && Validator.isNotEmpty(queryHappinessResponse.getFood()) ? queryHappinessResponse.getFood() : "--");
                    //准点率
                    holder.setText(R.id.tv_arrive_rate, queryHappinessResponse != null && Validator.isNotEmpty(queryHappinessResponse.getArrOntimeRate()) ? queryHappinessResponse.getArrOntimeRate() : "--");
                    holder.setText(R.id.tv_check_in_counter, Validator.isNotEmpty(flightInfo.getCheckinTable()) ? flightInfo.getCheckinTable() : "--");
                    holder.setText(R.id.tv_departure_gate, Validator.isNotEmpty(flightInfo.getBoardGate()) ? flightInfo.getBoardGate() : "--");
                    holder.setText(R.id.tv_luggage_carousel, Validator.isNotEmpty(flightInfo.getBaggageID()) ? flightInfo.getBaggageID() : "--");
                    holder.setText(R.id.tv_preceding_flight, Validator.isNotEmpty(flightInfo.getPreFlightState()) ? flightInfo.getPreFlightState() : "--");
                }

                // Domestic rows open the flight detail screen, passing the whole journey and the
                // adapter position as extras under these keys.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AirTripDetailsActivity.class);
                        intent.putExtra("open_activity_serializable", journey);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });

                //关注航班
                holder.setOnClickListener(R.id.tv_guanzhu_air, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no flightInfo the attention tap does nothing, since the request
                        // fields all come from it.
                        if (flightInfo != null) {
                            AddAttentionFlightRequest request = new AddAttentionFlightRequest();
                            request.setArr(flightInfo.getFlightArrcode());
                            // Arrival and takeoff times are sent as epoch milliseconds in string
                            // form, taken from the plan times rather than the ready times.
                            request.setArriveTime(DateUtil.str2Date(flightInfo.getFlightArrtimePlanDate(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                            request.setFlightNo(flightInfo.getFlightNo());
                            request.setDep(flightInfo.getFlightDepcode());
                            request.setTakeoffTime(DateUtil.str2Date(flightInfo.getFlightDeptimePlanDate(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                            request.setOrderId(airInfo.getOrderId());
                            ((UserServiceImpl) (((MainActivity) context)).getTbiService()).focusOnAir(airInfo.isAttention(), request, new CommonCallback<ApiResult<String>>() {
                                @Override
                                public void onCallBack(ApiResult<String> result) {
                                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                        // Flips the flag on the same airInfo object held in the
                                        // list, then notifyDataSetChanged rebinds every row so the
                                        // label and icon update.
                                        airInfo.setAttention(!airInfo.isAttention());
                                        CTripAdapter.this.notifyDataSetChanged();
                                    } else {
                                        // On any non-success code the server message is shown in
                                        // an alert instead of changing state.
                                        DialogUtil.showAlert((Activity) context, result.getMessage(), null);
                                    }
                                }
                            });


                        }
                    }
                });

            }

        } else if (journey.getType().equals(train + "")) {
            final CTravel.TrainJourneyItem trainInfo = journey.getTrainInfo();
            //火车
            holder.setImageResource(R.id.iv_logo, R.mipmap.ic_order_train_small);
            // Train date is an epoch-millisecond string; Long.valueOf throws if it is not numeric.
            holder.setText(R.id.tv_title, context.getString(R.string.dialog_common_trip_details_title_train_dailog) + " | " + DateUtil.date2Str(new Date(Long.valueOf(trainInfo.getTrainDateTime())), context.getString(R.string.common_trip_info_hotel_format)));
            holder.setText(R.id.tv_start_time, trainInfo.getStartTime());
            holder.setText(R.id.tv_arrive_time, trainInfo.getEndTime());
            holder.setText(R.id.tv_start_city, trainInfo.getFromStationNameCn());
            holder.setText(R.id.tv_arrive_city, trainInfo.getToStationNameCn());
            //到达日期
            String dayStr = trainInfo.getDay();
            // The arrival day offset is shown only when positive: "1" gives "+1" and the day
            // label, while "0" or empty clears the view; a non-numeric value makes Integer.valueOf
            // throw.
            if (Validator.isNotEmpty(dayStr) && Integer.valueOf(dayStr) > 0) {
                holder.setText(R.id.tv_add_day, "+" + dayStr + context.getString(R.string.day));
            } else {
                holder.setText(R.id.tv_add_day, "");
            }

            // The train code is upper-cased and written to two views present in the train layout.
            holder.setText(R.id.tv_train_code1, trainInfo.getCheci().toUpperCase());
            holder.setText(R.id.tv_train_code, trainInfo.getCheci().toUpperCase());
            holder.setText(R.id.tv_train_carriage, trainInfo.getSiteInfo());
            holder.setText(R.id.tv_seat, trainInfo.getSiteCodeCH());

            String runTime = trainInfo.getRunTime();
            if (Validator.isNotEmpty(runTime)) {
                // runTime is read as seconds and multiplied by 1000 before formatting, e.g. "5400"
                // becomes 5400000 passed to getTimeIntervalStr.
                holder.setText(R.id.tv_run_time, DateUtil.getTimeIntervalStr(context, Integer.valueOf(runTime) * 1000));
            } else {
                holder.setText(R.id.tv_run_time, "");
            }


            // Start-station icon: "1" shows the originating icon, any other non-empty value the
            // intermediate one, and empty hides the icon; the end-station block below follows the
            // same rule with the terminal icon.
            if (Validator.isNotEmpty(trainInfo.getIsStart())) {
                holder.setVisable(R.id.iv_train_start_station_status, View.VISIBLE);
                if ("1".equals(trainInfo.getIsStart())) {
                    holder.setImageResource(R.id.iv_train_start_station_status, R.mipmap.ic_station_originating);
                } else {
                    holder.setImageResource(R.id.iv_train_start_station_status, R.mipmap.ic_station_intermediate);
                }
            } else {
                holder.setVisable(R.id.iv_train_start_station_status, View.GONE);
            }
            if (Validator.isNotEmpty(trainInfo.getIsEnd())) {
                holder.setVisable(R.id.iv_train_end_station_status, View.VISIBLE);
                if ("1".equals(trainInfo.getIsEnd())) {
                    holder.setImageResource(R.id.iv_train_end_station_status, R.mipmap.ic_station_terminal);
                } else {
                    holder.setImageResource(R.id.iv_train_end_station_status, R.mipmap.ic_station_intermediate);
                }
            } else {
                holder.setVisable(R.id.iv_train_end_station_status, View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Train, hotel and car rows open their detail screen through IntentUtil with
                    // the journey, unlike the flight row, which builds its own intent.
                    IntentUtil.get().goActivity(context, TrainTripDetailsActivity.class, journey);
                }
            });


        } else if (journey.getType().equals(hotel + "")) {
            //酒店
            final CTravel.HotelJourneyItem hotelInfo = journey.getHotelInfo();
            holder.setImageResource(R.id.iv_logo, R.mipmap.icon_order_small_hotel);
            // Hotel arrive and leave dates are passed straight to Date without parsing, so they
            // are already numeric epoch milliseconds here.
            holder.setText(R.id.tv_title, context.getString(R.string.ruzhu_hotel) + " | " + DateUtil.date2Str(new Date(hotelInfo.getArriveDate()), context.getString(R.string.common_trip_info_hotel_format)));
            holder.setText(R.id.tv_hotel_name, hotelInfo.getHotelName());
            //到达时间
            holder.setText(R.id.tv_last_arrive_time, context.getString(R.string.c_old_common_order_details_order_info_arriveLast_timee) + " " + hotelInfo.getLastArrivalTime());
            String arriveDay = DateUtil.date2Str(new Date(hotelInfo.getArriveDate()), "MM/dd");
            String leavayDay = DateUtil.date2Str(new Date(hotelInfo.getLeaveDate()), "MM/dd");
            // Room name is followed by the stay range in MM/dd form, e.g. "Twin 03/04-03/06".
            holder.setText(R.id.tv_bed_type, hotelInfo.getRoomName() + " " + arriveDay + "-" + leavayDay);
            // The confirmation line shows the label and code, or "--" when there is no code.
            holder.setText(R.id.tv_confirm_code, Validator.isNotEmpty(hotelInfo.getCommitNo()) ? (context.getString(R.string.confirm_code) + " " + hotelInfo.getCommitNo()) : "--");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.get().goActivity(context, HotelTripDetailsActivity.class, journey);
                }
            });
        } else if (journey.getType().equals(car + "")) {
            final CTravel.CarJourenyItem carInfo = journey.getCarInfo();
            //用车
            holder.setImageResource(R.id.iv_logo, R.mipmap.icon_order_small_car);
            String startTime = DateUtil.date2Str(new Date(Long.valueOf(carInfo.getStartTime())), context.getString(R.string.common_trip_info_hotel_format));
            holder.setText(R.id.tv_title, context.getString(R.string.dialog_common_trip_details_title_car_dialog) + " | " + startTime);
            holder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(carInfo.getStartTime())), "HH:mm"));
            // The order type maps through CarOrderTypeEnum to a string resource id, which
            // getString resolves into the label shown.
            holder.setText(R.id.tv_car_type, context.getString(CarOrderTypeEnum.getEnum(carInfo.getOrderType()).getName()));
            holder.setText(R.id.tv_start_city, carInfo.getStartAddress());
            holder.setText(R.id.tv_end_city, carInfo.getEndAddress());
            holder.setText(R.id.tv_drive_name, Validator.isNotEmpty(carInfo.getDriverName()) ? carInfo.getDriverName() : "--");
            holder.setText(R.id.tv_drive_phone, Validator.isNotEmpty(carInfo.getDriverPhone()) ? carInfo.getDriverPhone() : "--");
            holder.setText(R.id.tv_car_no, Validator.isNotEmpty(carInfo.getDriverNO()) ? carInfo.getDriverNO() : "--");

            // Tapping the contact button shows a confirm dialog titled with the driver's phone;
            // the dialer opens only when the callback reports false.
            holder.setOnClickListener(R.id.tv_contact_drive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showAlertCusTitlelW80(
                            (Activity) context, context.getString(R.string.tishi),
                            carInfo.getDriverPhone(),
                            context.getString(R.string.c_old_order_details_btn_cancel_order),
                            context.getResources().getColor(R.color.tt_orange),
                            context.getString(R.string.common_hotel_call),
                            context.getResources().getColor(R.color.base_main_txt),
                            new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean obj) {
                                    if (!obj) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        // ACTION_DIAL opens the dialer pre-filled with the number
                                        // and does not place the call itself.
                                        intent.setData(Uri.parse("tel:" + carInfo.getDriverPhone()));
                                        context.startActivity(intent);
                                    }
                                }
                            });
                }
            });
            // Tapping the phone text shows the same dialog and dial behavior as the contact button
            // above.
            holder.setOnClickListener(R.id.tv_drive_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showAlertCusTitlelW80(
                            (Activity) context, context.getString(R.string.tishi),
                            carInfo.getDriverPhone(),
                            context.getString(R.string.c_old_order_details_btn_cancel_order),
                            context.getResources().getColor(R.color.tt_orange),
                            context.getString(R.string.common_hotel_call),
                            context.getResources().getColor(R.color.base_main_txt),
                            new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean obj) {
                                    if (!obj) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + carInfo.getDriverPhone()));
                                        context.startActivity(intent);
                                    }
                                }
                            });
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.get().goActivity(context, CarTripDetailsActivity.class, journey);
                }
            });
        }

        // Only some row layouts contain the customer-service button, so the lookup can return null
        // and the listener is attached only when the view exists; the call is delegated to the
        // hosting TbiAppActivity.
        View contactView = holder.getView(R.id.tv_contact_kf);
        if (contactView != null) {
            contactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TbiAppActivity)context).call();
                }
            });
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Decides the layout for a position; onBindViewHolder uses this result only to separate
        // international from domestic flights.
        JourneyWithHappeniesData journeyDataItem = list.get(position);
        String journeyType = journeyDataItem.getType();
        // Because && binds tighter than ||, this reads as (order number non-empty and containing
        // "ijp") or (airInfo present with no flightInfo); either case returns interair whatever
        // the record's type string is.
        if (Validator.isNotEmpty(journeyDataItem.getOrderNo()) && journeyDataItem.getOrderNo().contains("ijp")
                || (journeyDataItem.getAirInfo() != null && journeyDataItem.getAirInfo().getFlightInfo() == null)) {

            return interair;
        }
        // Otherwise the type string itself is the view type, e.g. "3" gives 3 for the train
        // layout; a non-numeric type makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(journeyType);
    }
}
