/*
 * Shows the details of one flight trip. initData reads the trip passed in the intent, which is
 * either a journey response or a journey-with-happenies object copied into one. It records the
 * order number and list position, then calls the inherited request with the order id, flight
 * number and "1". onCallBack receives the loaded TripDetails and fills the views of the
 * addContentLayoutId layout. It uses live flight info (times, check-in state, weather, an analysis
 * fragment and a follow toggle) when present, or only the booked journey item when not.
 * requestHappiness feeds its first result into the fragment that onCallBack creates, and
 * successful follow toggles are posted on RxBus with the position.
 */
package com.brisatix.app.shop.view.company.trip;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.air.AirAnalyseData;
import com.brisatix.app.shop.entity.common.FlightWeather;
import com.brisatix.app.shop.entity.common.TripDetails;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.JourneyWithHappeniesData;
import com.brisatix.app.shop.entity.company.TripFlightHappiness;
import com.brisatix.app.shop.entity.company.TripFlightInfo;
import com.brisatix.app.shop.entity.order.AddAttentionFlightRequest;
import com.brisatix.app.shop.entity.order.FlightInfo;
import com.brisatix.app.shop.entity.user.AttentionEvent;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiVariFlightService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.brisatix.app.shop.view.fragment.company.AirAnalyseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AirTripDetailsActivity extends CommonTripDetailsActivity<OrderServiceImpl> {
    /**
     * List index read from the "position" intent extra, -1 when the extra is absent. An
     * AttentionEvent is posted after a follow toggle only when this is zero or more.
     */
    private int position;
    /**
     * Assigned only in onCallBack's live-flight branch. requestHappiness's callback does nothing
     * while this is still null.
     */
    private AirAnalyseFragment airAnalyseFragment;
    @Override
    public void onCallBack(TripDetails data) {
        // super runs first. A null result or a null journey then leaves the screen as the parent
        // left it.
        super.onCallBack(data);
        if (data != null) {
            // Every holder call below targets views inside inflate, the content view this
            // activity's layout was inflated into.
            ViewHolder holder = new ViewHolder(inflate);
            CTravel.PersonalJourneyListResponse tripInfo = data.getPersonalJourneyInfo();
            if (tripInfo == null) {
                return;
            }
            // An order number already set by initData is kept; the one from the response only
            // fills an empty field.
            if (Validator.isEmpty(orderNO)) {
                orderNO = tripInfo.getOrderNo();
            }
            holder.setImageResource(R.id.iv_logo,R.mipmap.icon_order_small_air);
            CTravel.FlightJourneyItem flightJourneyItem = tripInfo.getPersonalFlightInfos();
            final TripFlightInfo flightInfo = flightJourneyItem.getFlightInfo();
            // A non-empty flight number on the journey item overwrites flightInfo's, so the
            // analysis request and the follow request both use the journey item's number.
            if (flightInfo != null && !TextUtils.isEmpty(flightJourneyItem.getFlightNo())) {
                flightInfo.setFlightNo(flightJourneyItem.getFlightNo());
            }
            setCreateUser(flightJourneyItem.isOrderCreater());
            // The label text and left icon show the current follow state. The same two branches
            // run again after a successful toggle.
            if (flightJourneyItem.isAttention()) {
                holder.setText(R.id.tv_guanzhu_air,getResources().getString(R.string.focus_on_air));
                holder.setTextLeftDrawable(R.id.tv_guanzhu_air,getResources().getDrawable(R.mipmap.icon_guanzhu_red));
            } else {
                holder.setText(R.id.tv_guanzhu_air,getResources().getString(R.string.no_focus_on_air));
                holder.setTextLeftDrawable(R.id.tv_guanzhu_air,getResources().getDrawable(R.mipmap.icon_guanzhu_gray));
            }
            if (flightInfo != null) {
                // A new AirAnalyseFragment is added into lin_content2 and kept in the field so
                // requestHappiness's callback can reach it.
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                airAnalyseFragment = new AirAnalyseFragment();
                linContent2.setVisibility(View.VISIBLE);
                ft.add(R.id.lin_content2,airAnalyseFragment);
                ft.commit();
                String requestDate ="";
                // Takes the first 10 characters, the yyyy-MM-dd part of a "yyyy-MM-dd HH:mm:ss"
                // planned arrival time. A value of 10 characters or fewer leaves requestDate
                // empty.
                if (!TextUtils.isEmpty(flightInfo.getFlightArrtimePlanDate()) && flightInfo.getFlightArrtimePlanDate().length() > 10) {
                    requestDate = flightInfo.getFlightArrtimePlanDate().substring(0, 10);
                }
                // Passes the departure and arrival codes, the flight number, the arrival-derived
                // date and the order id.
                requestHappiness(flightInfo.getFlightDepcode(), flightInfo.getFlightArrcode(), flightInfo.getFlightNo(), requestDate, tripInfo.getOrderId());
                tvHeaderTitle.setText(flightJourneyItem.getFlightNo());
                // The travel time in milliseconds is formatted twice. format_date_2 gives the
                // string calculateWeek needs to pick a name from the week array, and
                // common_trip_info_hotel_format gives the displayed date.
                String startTime = DateUtil.date2Str(new Date(Validator.isNotEmpty(tripInfo.getTravelData() + "") ? tripInfo.getTravelData() : 0l), getString(R.string.format_date_2));
                String dateTime = DateUtil.date2Str(new Date(Validator.isNotEmpty(tripInfo.getTravelData() + "") ? tripInfo.getTravelData() : 0l), getString(R.string.common_trip_info_hotel_format));
                String week = DateUtil.calculateWeek(startTime, getResources().getStringArray(R.array.week));
                // Title is company name plus flight number, then on a second line the date, the
                // weekday, and "departure city-arrival city".
                holder.setText(R.id.tv_title, flightJourneyItem.getCompanyName() + flightJourneyItem.getFlightNo() + "\n" + dateTime + " " + week + " | " + flightJourneyItem.getDepCity() + "-" + flightJourneyItem.getArrCity());
                holder.setText(R.id.tv_start_airport, flightInfo.getFlightDepAirport() + flightInfo.getFlightHTerminal());
                holder.setText(R.id.tv_arrive_airport, flightInfo.getFlightArrAirport() + flightInfo.getFlightTerminal());

                String takeOffTime = "";
                String arrTime = "";
                // Ready departure and arrival times are parsed as yyyy-MM-dd HH:mm:ss and shown as
                // HH:mm. An empty value shows "--" instead of being parsed.
                if (Validator.isNotEmpty(flightInfo.getFlightDeptimeReadyDate())) {
                    takeOffTime = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightDeptimeReadyDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
                } else {
                    takeOffTime = "--";
                }
                if (Validator.isNotEmpty(flightInfo.getFlightArrtimeReadyDate())) {
                    arrTime = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightArrtimeReadyDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
                } else {
                    arrTime = "--";
                }

                holder.setText(R.id.tv_start_time, takeOffTime);
                holder.setText(R.id.tv_arrive_time, arrTime);
                // A stop city is shown after the common_across_stop label with a slash. With no
                // stop city the text is cleared so old text does not remain.
                if (Validator.isNotEmpty(flightJourneyItem.getStopCity())) {
                    holder.setText(R.id.tv_stop_city,getString(R.string.common_across_stop) + "/" + flightJourneyItem.getStopCity());
                } else {
                    holder.setText(R.id.tv_stop_city,"");
                }
                // The day offset is computed only when both ready times exist. getFlyAddDay
                // receives both as epoch milliseconds, and an empty result clears the label.
                if (Validator.isNotEmpty(flightInfo.getFlightDeptimeReadyDate()) && Validator.isNotEmpty(flightInfo.getFlightArrtimeReadyDate())) {
                    AirServiceImpl airService = new AirServiceImpl();
                    String flyAddDay = airService.getFlyAddDay(DateUtil.str2Date(flightInfo.getFlightDeptimeReadyDate(), "yyyy-MM-dd HH:mm:ss").getTime(), DateUtil.str2Date(flightInfo.getFlightArrtimeReadyDate(), "yyyy-MM-dd HH:mm:ss").getTime());
                    if (Validator.isNotEmpty(flyAddDay)) {
                        holder.setText(R.id.tv_add_day, "+" + flyAddDay + getString(R.string.day));
                    } else {
                        holder.setText(R.id.tv_add_day,"");
                    }
                } else {
                    holder.setText(R.id.tv_add_day,"");
                }
                // The status text is shown as given. Its styling is chosen by exact string match
                // on the current state. Any state not matched, including an empty one, gets the
                // same blue styling as the first branch.
                holder.setText(R.id.tv_check_status, flightInfo.getCurrentState());
                if ("开始值机".equals(flightInfo.getCurrentState())) {
                    holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_light_light_blue);
                    holder.setTextColor(R.id.tv_check_status_tips, getResources().getColor(R.color.zql_light_blue));
                    holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_blue_bg_4dp_radious);
                } else if ("值机结束".equals(flightInfo.getCurrentState())) {
                    holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_orange_bg);
                    holder.setTextColor(R.id.tv_check_status_tips, getResources().getColor(R.color.zql_center_orange));
                    holder.setBackgroundResource(R.id.tv_check_status, R.drawable.zql_shape_radio_orange_4dp);
                } else if ("开始登机".equals(flightInfo.getCurrentState())) {
                    holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_depp_light_green);
                    holder.setTextColor(R.id.tv_check_status_tips, getResources().getColor(R.color.zql_light_green));
                    holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                } else if ("催促登机".equals(flightInfo.getCurrentState())) {
                    holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_deep_light_red);
                    holder.setTextColor(R.id.tv_check_status_tips, getResources().getColor(R.color.zql_btn_red_bg));
                    holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_common_red_bg_4dp_radious);
                } else if ("值机结束".equals(flightInfo.getCurrentState())) {
                    holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_color_light_pink);
                    holder.setTextColor(R.id.tv_check_status_tips, getResources().getColor(R.color.zql_center_orange));
                    holder.setBackgroundResource(R.id.tv_check_status, R.drawable.zql_shape_radio_orange_4dp);
                } else {
                    holder.setBackgroundResource(R.id.lin_check_in_tips, R.color.zql_light_light_blue);
                    holder.setTextColor(R.id.tv_check_status_tips, getResources().getColor(R.color.zql_light_blue));
                    holder.setBackgroundResource(R.id.tv_check_status, R.drawable.shape_blue_bg_4dp_radious);
                }
                // The tip text comes from flightInfo for the current context and sits in the tips
                // row styled above.
                holder.setText(R.id.tv_check_status_tips, flightInfo.getCurrentStateTips(ctx));
                // Planned times are parsed without the empty check used for ready times.
                String takeOffPlanTime = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightDeptimePlanDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");

                String arrPlanTime = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightArrtimePlanDate(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");

                holder.setText(R.id.tv_start_plan, getString(R.string.flight_plan_time) + takeOffPlanTime);
                holder.setText(R.id.tv_arrive_plan, getString(R.string.flight_plan_time) + arrPlanTime);
                // The ticket label and ticket number are joined with a space. The cabin uses the
                // shipping value, with "--" when empty.
                holder.setText(R.id.tv_ticket_num, getString(R.string.p_order_details_airplane_passenger_ticket) + " " + flightJourneyItem.getTicketNo());
                holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(flightJourneyItem.getShipping()) ? flightJourneyItem.getShipping() : "--");
                // Meal and arrival on-time rate come from the journey item's happiness response.
                // Each falls back to "--" when the response is null or the field is empty.
                TripFlightHappiness queryHappinessResponse = flightJourneyItem.getQueryHappinessResponse();
                holder.setText(R.id.tv_meal, queryHappinessResponse != null && Validator.isNotEmpty(queryHappinessResponse.getFood()) ? queryHappinessResponse.getFood() : "--");
                holder.setText(R.id.tv_arrive_rate, queryHappinessResponse != null && Validator.isNotEmpty(queryHappinessResponse.getArrOntimeRate()) ? queryHappinessResponse.getArrOntimeRate() : "--");
                // Check-in counter, boarding gate, baggage carousel and preceding-flight state
                // each show "--" when empty.
                holder.setText(R.id.tv_check_in_counter, Validator.isNotEmpty(flightInfo.getCheckinTable()) ? flightInfo.getCheckinTable() : "--");
                holder.setText(R.id.tv_departure_gate, Validator.isNotEmpty(flightInfo.getBoardGate()) ? flightInfo.getBoardGate() : "--");
                holder.setText(R.id.tv_luggage_carousel, Validator.isNotEmpty(flightInfo.getBaggageID()) ? flightInfo.getBaggageID() : "--");
                holder.setText(R.id.tv_preceding_flight, Validator.isNotEmpty(flightInfo.getPreFlightState()) ? flightInfo.getPreFlightState() : "--");
                tvStartCity.setText(flightInfo.getFlightDep());
                tvEndCity.setText(flightInfo.getFlightArr());
                FlightWeather depFlightWeather = flightInfo.getDepFlightWeather();
                // Without weather data the whole departure weather block is hidden rather than
                // left with old values.
                if (depFlightWeather!=null) {
                    rlStartAddress.setVisibility(View.VISIBLE);
                    // Each "/" in the temperature becomes "℃/" and a final "℃" is appended, so
                    // "18/25" is shown as "18℃/25℃".
                    tvTemperature.setText(depFlightWeather.getTemperture().replace("/", "℃/") + "℃");
                    tvWeather.setText(depFlightWeather.getWeather());
                    // PM and visibility values each sit on a second line below their labels.
                    tvPmTitle.setText("PM\n" + depFlightWeather.getPm());
                    tvNengjianduTitle.setText(getString(R.string.nengjiandu) + "\n" + depFlightWeather.getVisibility());
                } else {
                    rlStartAddress.setVisibility(View.GONE);
                }

                FlightWeather arrFlightWeather = flightInfo.getArrFlightWeather();
                if (arrFlightWeather!=null) {
                    rlEndAddress.setVisibility(View.VISIBLE);
                    // The arrival weather block uses the same temperature rewrite and
                    // hide-when-null rule as the departure block.
                    tvEndTemperature.setText(arrFlightWeather.getTemperture().replace("/", "℃/") + "℃");
                    tvEndWeather.setText(arrFlightWeather.getWeather());
                    tvEndPmTitle.setText("PM\n" + arrFlightWeather.getPm());
                    tvEndNengjianduTitle.setText(getString(R.string.nengjiandu) + "\n" + arrFlightWeather.getVisibility());
                } else {
                    rlEndAddress.setVisibility(View.GONE);
                }
                // The click builds a follow request from the airport codes, the flight number and
                // the order id. Planned arrival and takeoff times are sent as epoch-millisecond
                // strings.
                holder.setOnClickListener(R.id.tv_guanzhu_air, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flightInfo != null) {
                            AddAttentionFlightRequest addAttentionFlightRequest = new AddAttentionFlightRequest();
                            addAttentionFlightRequest.setArr(flightInfo.getFlightArrcode());
                            addAttentionFlightRequest.setArriveTime(DateUtil.str2Date(flightInfo.getFlightArrtimePlanDate(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                            addAttentionFlightRequest.setFlightNo(flightInfo.getFlightNo());
                            addAttentionFlightRequest.setDep(flightInfo.getFlightDepcode());
                            addAttentionFlightRequest.setTakeoffTime(DateUtil.str2Date(flightInfo.getFlightDeptimePlanDate(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                            addAttentionFlightRequest.setOrderId(flightJourneyItem.getOrderId());
                            // The current isAttention value goes to focusOnAir together with the
                            // request, before any local change.
                            getTbiService().focusOnAir(flightJourneyItem.isAttention(), addAttentionFlightRequest, new CommonCallback<ApiResult<String>>() {
                                @Override
                                public void onCallBack(ApiResult<String> result) {
                                    // On success the local flag is flipped first, so the event and
                                    // the redrawn label both carry the new state. On failure the
                                    // server message is shown and the flag stays as it was.
                                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                        flightJourneyItem.setAttention(!flightJourneyItem.isAttention());
                                        // With the default position of -1, the toggle updates only
                                        // this screen and posts nothing on RxBus.
                                        if (position >= 0) {
                                            AttentionEvent attentionEvent = new AttentionEvent();
                                            attentionEvent.setPosition(position);
                                            attentionEvent.setAttention(flightJourneyItem.isAttention());
                                            RxBus.getDefault().post(attentionEvent);
                                        }
                                        if (flightJourneyItem.isAttention()) {
                                            holder.setText(R.id.tv_guanzhu_air, getResources().getString(R.string.focus_on_air));
                                            holder.setTextLeftDrawable(R.id.tv_guanzhu_air, getResources().getDrawable(R.mipmap.icon_guanzhu_red));
                                        } else {
                                            holder.setText(R.id.tv_guanzhu_air, getResources().getString(R.string.no_focus_on_air));
                                            holder.setTextLeftDrawable(R.id.tv_guanzhu_air, getResources().getDrawable(R.mipmap.icon_guanzhu_gray));
                                        }
                                    } else {
                                        DialogUtil.showAlert(ctx, result.getMessage(), null);
                                    }
                                }
                            });
                        }
                    }
                });

            } else {
                // Used when the journey has no live flight info. The screen is filled only from
                // journey item fields: no analysis fragment, weather or follow click handler is
                // set up here.
                tvHeaderTitle.setText(flightJourneyItem.getFlightNo());
                holder.setText(R.id.tv_title, flightJourneyItem.getCompanyName() + flightJourneyItem.getFlightNo() + " \n" + flightJourneyItem.getDepCity() + "-" + flightJourneyItem.getArrCity());
                // Departure date and arrival time must be numeric epoch-millisecond strings.
                // Long.valueOf throws NumberFormatException on a null or non-numeric value.
                holder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(flightJourneyItem.getDepDate())), "HH:mm"));
                holder.setText(R.id.tv_arrive_time, DateUtil.date2Str(new Date(Long.valueOf(flightJourneyItem.getArrTime())), "HH:mm"));
                if (Validator.isNotEmpty(flightJourneyItem.getStopCity())) {
                    holder.setText(R.id.tv_stop_city,getString(R.string.common_across_stop) + "/" + flightJourneyItem.getStopCity());
                } else {
                    holder.setText(R.id.tv_stop_city,"");
                }
                holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(flightJourneyItem.getShipping()) ? flightJourneyItem.getShipping() : "--");
                holder.setText(R.id.tv_ticket_num, getString(R.string.p_order_details_airplane_passenger_ticket) + " " + flightJourneyItem.getTicketNo());
                holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(flightJourneyItem.getShipping()) ? flightJourneyItem.getShipping() : "--");
                holder.setText(R.id.tv_meal, Validator.isNotEmpty(flightJourneyItem.getMeal())? flightJourneyItem.getMeal():"--");
                holder.setText(R.id.tv_start_airport, flightJourneyItem.getDepAirport() + flightJourneyItem.getTakeoffTerminal());
                holder.setText(R.id.tv_arrive_airport, flightJourneyItem.getArrAirport() + flightJourneyItem.getArriveTerminal());
                // Counter and gate rows are hidden with INVISIBLE rather than GONE, so they keep
                // their space in the layout.
                holder.setVisable(R.id.tv_check_in_counter_title, View.INVISIBLE);
                holder.setVisable(R.id.tv_check_in_counter, View.INVISIBLE);
                holder.setVisable(R.id.tv_departure_gater_title, View.INVISIBLE);
                holder.setVisable(R.id.tv_departure_gate, View.INVISIBLE);

            }
        }
    }


    @Override
    public void initData() {
        // The trip comes from IntentUtil's serializable extra. The position comes straight from
        // the activity's intent.
        super.initData();
        Object s = IntentUtil.get().getSerializableExtra(ctx);
        position = getIntent().getIntExtra("position", -1);
        CTravel.PersonalJourneyListResponse data = null;
        JourneyWithHappeniesData happeniesData = null;
        // The extra must be non-null and one of the two journey types. Any other object fails the
        // cast to JourneyWithHappeniesData.
        if (s instanceof CTravel.PersonalJourneyListResponse) {
            data = (CTravel.PersonalJourneyListResponse) s;
        } else {
            happeniesData = (JourneyWithHappeniesData) s;
        }
        if (happeniesData != null) {
            LogMe.e(happeniesData);
            // A journey response is rebuilt from the happenies data: air info, order number and
            // order id. The trip date is parsed as a long only when non-empty.
            data = new CTravel.PersonalJourneyListResponse();
            data.setPersonalFlightInfos(happeniesData.getAirInfo());
            data.setOrderNo(happeniesData.getOrderNo());
            data.setOrderId(happeniesData.getOrderId());
            if (Validator.isNotEmpty(happeniesData.getTripDate())) {
                data.setTravelData(Long.valueOf(happeniesData.getTripDate()));
            }
        }
        CTravel.FlightJourneyItem flightJourneyItem = data.getPersonalFlightInfos();
        // orderNO is set here before loading. onCallBack then only replaces it if it is still
        // empty.
        this.orderNO = data.getOrderNo();
        String orderId = data.getOrderId();
        String flightNo = flightJourneyItem.getFlightNo();
        // The formatted travel date feeds the weekday lookup and Utils.getDateDetail. The result
        // of getDateDetail is placed into the plan_go_tips format for the subtitle.
        String departureDate = DateUtil.date2Str(new Date(Validator.isNotEmpty(data.getTravelData() + "") ? data.getTravelData() : 0l), getString(R.string.format_date_2));
        String week = DateUtil.calculateWeek(departureDate, getResources().getStringArray(R.array.week));
        String planGoDate = Utils.getDateDetail(ctx, departureDate);
        tvSubTitle.setText(String.format(getString(R.string.plan_go_tips), planGoDate));
        tvTips.setText(R.string.please_care_take_off_time);
        // Starts the inherited load with the order id, the flight number and the literal "1".
        request(orderId, flightNo, "1");
    }

    /**
     * Wraps a single FlightInfoListBean in a FlightInfo. The bean constructor takes arrival code,
     * date, departure code, flight number and order id in that order, which differs from this
     * method's parameter order.
     */
    private void requestHappiness(String fromCode,String toCode,String flightNo ,String date,String orderId) {
        FlightInfo info = new FlightInfo();
        List<FlightInfo.FlightInfoListBean> list = new ArrayList<>();
        FlightInfo.FlightInfoListBean bean = new FlightInfo.FlightInfoListBean(toCode,date,fromCode,flightNo,orderId);
        list.add(bean);
        info.setFlightInfoList(list);
        Subscribe(getBaseApplication().getApiExtService(ApiVariFlightService.class).getAirAnalyseData(info), new IApiReturn<List<AirAnalyseData>>() {
            @Override
            public void run(ApiResult<List<AirAnalyseData>> result) {
                // Only the first AirAnalyseData is used. Null or empty content skips the update.
                AirAnalyseData data = result.getContent() != null && !result.getContent().isEmpty() ? result.getContent().get(0) : null;
                if (data != null) {
                    if (airAnalyseFragment != null) {
                        airAnalyseFragment.setAirAnalyseData(data);
                    }
                }
            }
        });
    }

    @Override
    public int addContentLayoutId() {
        // The layout that all the view ids used in onCallBack belong to.
        return R.layout.item_trip_air_details;
    }

    /**
     * Bound through the generated view binding. Nothing happens while orderNO is empty, otherwise
     * it is passed as the "orderNo" extra.
     */
    @OnClick(R.id.tv_order_details)
    public void toOrderDetails() {
        if (Validator.isNotEmpty(orderNO)) {
            Intent intent = new Intent(ctx, CAirOrderDetailsActivity.class);
            intent.putExtra("orderNo",orderNO);
            startActivity(intent);
        }
    }
}
