/*
 * Binds the home-screen trip list: each journey becomes a flight, hotel, train or car-transfer
 * card, with a per-type layout chosen in onCreateViewHolder from getItemViewType.
 * onCreateViewHolder also stores the parent's context, which onBindViewHolder then uses for string
 * resources, date patterns and launching screens, so binding depends on a holder having been
 * created first. onBindViewHolder branches on the journey's type string, fills the matching
 * sub-item's fields (mostly with "--" for blank values), and attaches click listeners. Most rows
 * open a details activity with the journey. A flight row without flight-status data shows a toast
 * instead.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.TripFlightHappiness;
import com.brisatix.app.shop.entity.company.TripFlightInfo;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.view.company.trip.AirTripDetailsActivity;
import com.brisatix.app.shop.view.company.trip.CarTripDetailsActivity;
import com.brisatix.app.shop.view.company.trip.HotelTripDetailsActivity;
import com.brisatix.app.shop.view.company.trip.TrainTripDetailsActivity;

import java.util.Date;
import java.util.List;

/**
 * @ClassName: 首页行程 适配器
 */
public class CMainTripAdapter extends BaseRecycleViewAdapter<CTravel.PersonalJourneyListResponse> {
    /**
     * Type codes shared by view-type selection and binding: getItemViewType's int is compared with
     * them in onCreateViewHolder, and their string forms ("1" to "4") are compared with getTypeStr
     * in onBindViewHolder.
     */
    private int air = 1;//飞机
    private int hotel = 2;
    private int train = 3;
    private int car = 4;
    /**
     * Captured from the parent in onCreateViewHolder. It must be an Activity for the driver-phone
     * dialog cast to succeed.
     */
    private Context context;

    /**
     * The layout id goes to the base class, but this class's onCreateViewHolder ignores it and
     * inflates a layout per view type.
     */
    public CMainTripAdapter(List<CTravel.PersonalJourneyListResponse> list, int itemlayoutID) {
        super(list, itemlayoutID);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Refreshed on every holder creation; onBindViewHolder reads this field rather than the
        // holder's own view context.
        this.context = parent.getContext();


        // Any view type other than 1, 2 or 3, not only 4, falls through to the car layout.
        if (viewType == air) {
            view = inflater.inflate(R.layout.item_main_trip_air, parent, false);
        } else if (viewType == hotel) {
            view = inflater.inflate(R.layout.item_main_trip_hotel, parent, false);
        } else if (viewType == train) {
            view = inflater.inflate(R.layout.item_main_trip_train, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_main_trip_car, parent, false);
        }

        return new ViewHolder(view);
    }

    //使用自定的holder。
    @Override
    public void onBindViewHolder(com.brisatix.app.shop.adapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // mdatas is the list held by the base adapter; position comes straight from the
        // RecyclerView, so it indexes that list.
        final CTravel.PersonalJourneyListResponse journey = mdatas.get(position);

        // getTravelData is a numeric string of epoch milliseconds; Long.valueOf throws on null or
        // non-numeric text. The same instant is formatted twice: once as a time for display, once
        // as a date for the week lookup.
        String tripTime = DateUtil.date2Str(new Date(Long.valueOf(journey.getTravelData()).longValue()), context.getString(R.string.common_trip_info_hotel_format));
        String tripDate = DateUtil.date2Str(new Date(Long.valueOf(journey.getTravelData()).longValue()), context.getString(R.string.format_date_2));
        // The week must be computed from the plain formatted date before the next line replaces
        // tripDate with the display form from Utils.getDateDetail.
        String week = DateUtil.calculateWeek(tripDate, context.getResources().getStringArray(R.array.week));
        tripDate = Utils.getDateDetail(context, tripDate);
        // Flight branch: flightInfo decides between the full flight-status layout and the reduced
        // one built only from booking data.
        if (journey.getTypeStr().equals(air + "")) {//机票
            CTravel.FlightJourneyItem data = journey.getPersonalFlightInfos();
            TripFlightInfo flightInfo = data.getFlightInfo();

            // Airline name and flight number are joined with no separator.
            String flightCode = data.getCompanyName() + data.getFlightNo();//航空公司 + 航班编号
            holder.setText(R.id.tv_filght_code, flightCode);
            holder.setText(R.id.tv_filght_date, String.format(context.getString(R.string.plan_go_tips), tripDate) + " | " + tripTime + " " + week);
            ((TextView)holder.getView(R.id.tv_filght_date)).setSelected(true);

            // With flight-status data present, airports, ready times, plan times, gates and
            // on-time rate come from flightInfo; otherwise only the booking fields in data are
            // used.
            if (flightInfo != null) {
                holder.setText(R.id.tv_start_airport, flightInfo.getFlightDepAirport() + flightInfo.getFlightHTerminal());
                holder.setText(R.id.tv_arrive_airport, flightInfo.getFlightArrAirport() + flightInfo.getFlightTerminal());

                String takeoffTime = "--";
                String arriveTime = "--";
                // A blank ready time shows "--"; otherwise only the hour and minute of the parsed
                // date are kept.
                takeoffTime = Validator.isNotEmpty(flightInfo.getFlightDeptimeReadyDate()) ? DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightDeptimeReadyDate(), "yyyy-MM-dd HH:mm:dd"), "HH:mm") : "--";
                arriveTime = Validator.isNotEmpty(flightInfo.getFlightArrtimeReadyDate()) ? DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightArrtimeReadyDate(), "yyyy-MM-dd HH:mm:dd"), "HH:mm") : "--";
                holder.setText(R.id.tv_start_time, takeoffTime);
                holder.setText(R.id.tv_arrive_time, arriveTime);

                // The stop row is hidden when there is no stop city; its text is then left as is
                // because the row is GONE.
                if (Validator.isNotEmpty(data.getStopCity())) {
                    holder.setVisable(R.id.lin_stop, View.VISIBLE);
                    holder.setText(R.id.tv_stop_city, data.getStopCity());
                } else {
                    holder.setVisable(R.id.lin_stop, View.GONE);
                }

                String add = "";
                // The day offset is computed only when both ready times are present; every path
                // writes tv_add_day so a recycled row never keeps an older "+N" label.
                if (Validator.isNotEmpty(flightInfo.getFlightDeptimeReadyDate()) && Validator.isNotEmpty(flightInfo.getFlightArrtimeReadyDate())) {

                    add = new AirServiceImpl().getFlyAddDay(DateUtil.str2Date(flightInfo.getFlightDeptimeReadyDate(), "yyyy-MM-dd HH:mm:ss").getTime(), DateUtil.str2Date(flightInfo.getFlightArrtimeReadyDate(), "yyyy-MM-dd HH:mm:ss").getTime());
                    if (Validator.isNotEmpty(add)) {
                        holder.setText(R.id.tv_add_day, "+" + add + context.getString(R.string.day));
                    } else {
                        holder.setText(R.id.tv_add_day, "");
                    }
                } else {
                    holder.setText(R.id.tv_add_day, "");
                }



                String takeoffPlanTime = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightDeptimePlanDate(), "yyyy-MM-dd HH:mm:dd"), "HH:mm");
                String arrivePlanTime = DateUtil.date2Str(DateUtil.str2Date(flightInfo.getFlightArrtimePlanDate(), "yyyy-MM-dd HH:mm:dd"), "HH:mm");
                // Plan times are prefixed with the flight_plan_time label, e.g. label + "08:35".
                holder.setText(R.id.tv_start_plan, context.getString(R.string.flight_plan_time) + takeoffPlanTime);
                holder.setText(R.id.tv_arrive_plan, context.getString(R.string.flight_plan_time) + arrivePlanTime);

                holder.setText(R.id.tv_ticket_num, data.getTicketNo());
                holder.setText(R.id.tv_cabin_name, data.getShipping());

                //餐食
                TripFlightHappiness happyData = data.getQueryHappinessResponse();
                // Meal shows "--" when the happiness response is null or its food text is blank.
                holder.setText(R.id.tv_meal, happyData == null || !Validator.isNotEmpty(happyData.getFood()) ? "--" : happyData.getFood());
                holder.setText(R.id.tv_arrive_rate, Validator.isNotEmpty(flightInfo.getOntimeRate()) ? flightInfo.getOntimeRate() : "--");
                // Re-shown explicitly because the no-status branch sets these views INVISIBLE, and
                // a recycled holder would otherwise keep them hidden.
                holder.setVisable(R.id.tv_check_in_counter_title, View.VISIBLE);
                holder.setVisable(R.id.tv_check_in_counter, View.VISIBLE);
                holder.setVisable(R.id.tv_departure_gater_title, View.VISIBLE);
                holder.setVisable(R.id.tv_departure_gate, View.VISIBLE);
                holder.setText(R.id.tv_check_in_counter, Validator.isNotEmpty(flightInfo.getCheckinTable()) ? flightInfo.getCheckinTable() : "--");
                holder.setText(R.id.tv_departure_gate, Validator.isNotEmpty(flightInfo.getBoardGate()) ? flightInfo.getBoardGate() : "--");
                holder.setText(R.id.tv_luggage_carousel, Validator.isNotEmpty(flightInfo.getBaggageID()) ? flightInfo.getBaggageID() : "--");
                holder.setText(R.id.tv_preceding_flight, Validator.isNotEmpty(flightInfo.getPreFlightState()) ? flightInfo.getPreFlightState() : "--");

                // Each bind replaces the previous row listener; the journey captured here is
                // passed to the flight details screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.get().goActivity(context, AirTripDetailsActivity.class,journey);                    }
                });

            } else {//只有share信息，
                //首先显示时间

                String takeofTime = "";
                String arrvieTime = "";
                // Without flight status, departure and arrival come from epoch-millisecond strings
                // in the booking and are shown as HH:mm; a null or non-numeric value makes
                // Long.valueOf throw.
                takeofTime = DateUtil.date2Str(new Date(Long.valueOf(data.getDepDate()).longValue()), "HH:mm");
                arrvieTime = DateUtil.date2Str(new Date(Long.valueOf(data.getArrTime()).longValue()), "HH:mm");
                holder.setText(R.id.tv_start_time, takeofTime);
                holder.setText(R.id.tv_arrive_time, arrvieTime);
                // No day offset is derived in this branch, so the label is cleared for recycled
                // rows.
                holder.setText(R.id.tv_add_day, "");

                if (Validator.isNotEmpty(data.getStopCity())) {
                    holder.setVisable(R.id.lin_stop, View.VISIBLE);
                    // Here the stop text gets a "stopover" label prefix, unlike the status branch,
                    // which shows only the city.
                    holder.setText(R.id.tv_stop_city, context.getString(R.string.common_across_stop) + "/" + data.getStopCity());
                } else {
                    holder.setVisable(R.id.lin_stop, View.GONE);
                    holder.setText(R.id.tv_stop_city, "");
                }
                holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(data.getShipping()) ? data.getShipping() : "--");
                //票号
                holder.setText(R.id.tv_ticket_num, context.getString(R.string.p_order_details_airplane_passenger_ticket) + " " + data.getTicketNo());
                //舱型
                holder.setText(R.id.tv_cabin_name, Validator.isNotEmpty(data.getShipping()) ? data.getShipping() : "--");
                //餐食
                holder.setText(R.id.tv_meal, Validator.isNotEmpty(data.getMeal()) ? data.getMeal() : "--");

                //出发及目的地机场信息
                String takeoffInfo = data.getDepAirport() + data.getTakeoffTerminal();
                String arriveInfo = data.getArrAirport() + data.getArriveTerminal();
                holder.setText(R.id.tv_start_airport, takeoffInfo);
                holder.setText(R.id.tv_arrive_airport, arriveInfo);

                //没有航班动态时隐藏值机柜台和登机口
                holder.setVisable(R.id.tv_check_in_counter_title, View.INVISIBLE);
                holder.setVisable(R.id.tv_check_in_counter, View.INVISIBLE);
                holder.setVisable(R.id.tv_departure_gater_title, View.INVISIBLE);
                holder.setVisable(R.id.tv_departure_gate, View.INVISIBLE);

                // Without status data the row opens no details screen; tapping only shows a custom
                // toast using the toast_quanxian layout.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showToastCust(context,
                                context.getString(R.string.no_flight_info_tips)
                                , R.layout.toast_quanxian);
                    }
                });


            }

        } else if (journey.getTypeStr().equals(train + "")) {//火车
            // Train branch: stations, times and seat come straight from the train item, with no
            // null checks on those getters.
            CTravel.TrainJourneyItem data = journey.getTrain();

            holder.setText(R.id.tv_date, String.format(context.getString(R.string.plan_go_tips), tripDate) + " | " + tripTime + " " + week);

            holder.setText(R.id.tv_start_city, data.getFromStationNameCn());
            holder.setText(R.id.tv_arrive_city, data.getToStationNameCn());
            holder.setText(R.id.tv_start_time, data.getStartTime());
            holder.setText(R.id.tv_arrive_time, data.getEndTime());
            String day = data.getDay();
            // day is the number of days the arrival falls after departure; e.g. "1" gives "+1"
            // plus the day label, while "0" or blank clears it. Non-numeric text makes
            // Integer.valueOf throw.
            if (Validator.isNotEmpty(day) && Integer.valueOf(day) > 0) {
                holder.setText(R.id.tv_add_day, "+" + day + context.getString(R.string.day));
            } else {
                holder.setText(R.id.tv_add_day, "");
            }
            // The train number is upper-cased and written to two views, which the train layout
            // shows in different places.
            holder.setText(R.id.tv_train_code1, data.getCheci().toUpperCase());
            holder.setText(R.id.tv_train_code, data.getCheci().toUpperCase());
            holder.setText(R.id.tv_train_carriage, data.getSiteInfo());
            holder.setText(R.id.tv_seat, data.getSiteCodeCH());

            String runTime = data.getRunTime();
            if (Validator.isNotEmpty(runTime)) {
                // runTime is in seconds and is multiplied by 1000 for getTimeIntervalStr; e.g.
                // "5400" is passed as 5,400,000. This int multiplication overflows above about
                // 2,147,483 seconds.
                holder.setText(R.id.tv_run_time, DateUtil.getTimeIntervalStr(context, Integer.valueOf(runTime) * 1000));
            } else {
                holder.setText(R.id.tv_run_time, "");
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.get().goActivity(context, TrainTripDetailsActivity.class,journey);
                }
            });
        } else if (journey.getTypeStr().equals(hotel + "")) {//酒店
            // Hotel branch: the stay range is built from the arrive and leave dates in the hotel
            // item.
            CTravel.HotelJourneyItem data = journey.getHotel();
            holder.setText(R.id.tv_date, String.format(context.getString(R.string.plan_go_tips), tripDate) + " | " + tripTime + " " + week);
            holder.setText(R.id.tv_last_arrive_time, context.getString(R.string.c_old_common_order_details_order_info_arriveLast_timee) + " " + data.getLastArrivalTime());
            holder.setText(R.id.tv_hotel_name, data.getHotelName());

            // Arrive and leave dates are Long epoch milliseconds; a null value fails on
            // longValue(). E.g. the range reads "03/14-03/16".
            String checkinDate = DateUtil.date2Str(new Date(data.getArriveDate().longValue()), "MM/dd");
            String leavelDate = DateUtil.date2Str(new Date(data.getLeaveDate().longValue()), "MM/dd");
            //房型
            holder.setText(R.id.tv_bed_type, data.getRoomName());
            //入住日期
            holder.setText(R.id.tv_rz_date, checkinDate + "-" + leavelDate);
            //确认码
            holder.setText(R.id.tv_confirm_code, Validator.isNotEmpty(data.getCommitNo()) ? context.getString(R.string.confirm_code) + " " + data.getCommitNo() : "--");


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.get().goActivity(context, HotelTripDetailsActivity.class,journey);
                }
            });
        } else if (journey.getTypeStr().equals(car + "")) {//接送机
            // Car branch: data is final because the phone-dialog callback below reads it after
            // binding.
            final CTravel.CarJourenyItem data = journey.getCar();
            holder.setText(R.id.tv_date, String.format(context.getString(R.string.plan_go_tips), tripDate) + " | " + tripTime + " " + week);

            String time = "";
            time = DateUtil.date2Str(new Date(Long.valueOf(data.getStartTime()).longValue()), "HH:mm");


            holder.setText(R.id.tv_address, data.getStartAddress());

            // Driver name, phone and car number each fall back to "--" when blank.
            holder.setText(R.id.tv_drive_name, Validator.isNotEmpty(data.getDriverName()) ? data.getDriverName() : "--");
            holder.setText(R.id.tv_drive_phone, Validator.isNotEmpty(data.getDriverPhone()) ? data.getDriverPhone() : "--");
            holder.setText(R.id.tv_car_no, Validator.isNotEmpty(data.getDriverNO()) ? data.getDriverNO() : "--");

            // Tapping the phone number opens a confirm dialog; this listener is on the phone view,
            // separate from the row listener set below.
            holder.setOnClickListener(R.id.tv_drive_phone, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast needs the adapter's parent context to be an Activity; any other
                    // context throws ClassCastException.
                    DialogUtil.showAlertCusTitlelW80((Activity) context,
                            context.getString(R.string.tishi),
                            data.getDriverPhone(),
                            context.getString(R.string.c_old_order_details_btn_cancel_order),
                            context.getResources().getColor(R.color.tt_orange),
                            context.getString(R.string.common_hotel_call),
                            context.getResources().getColor(R.color.base_main_txt),
                            new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean aBoolean) {
                                    // The dialer opens only when the callback reports false.
                                    // ACTION_DIAL just pre-fills the number, so no call permission
                                    // is needed.
                                    if (!aBoolean) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + data.getDriverPhone()));
                                        context.startActivity(intent);
                                    }

                                }
                            });
                }
            });

            // Tapping elsewhere on the row opens the car details screen with the journey.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.get().goActivity(context, CarTripDetailsActivity.class,journey);
                }
            });
        }
    }

    //返回控制不同的类型
    @Override
    public int getItemViewType(int position) {

        // The int getType drives layout choice, while binding compares getTypeStr, so the two must
        // agree for a row to get the matching layout and data.
        return mdatas.get(position).getType();
    }
}
