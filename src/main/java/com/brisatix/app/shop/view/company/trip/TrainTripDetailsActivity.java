/*
 * Shows the details of one train trip: the train card, the weather at both ends and the list of
 * stops. initData runs first. It reads the serialized journey from the intent, in either of two
 * forms, and turns it into a PersonalJourneyListResponse. It then fills the header, requests the
 * trip details and creates the two view holders. Last, it queries the stops, which are drawn
 * through addStopStation. onCallBack fills the train card and weather rows from a TripDetails,
 * using the holder and stationHolder fields that initData creates. The train code, stations and
 * departure time used by both paths come from the same TrainJourneyItem shape.
 */
package com.brisatix.app.shop.view.company.trip;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.common.CityWeather;
import com.brisatix.app.shop.entity.common.TripDetails;
import com.brisatix.app.shop.entity.company.CTravel.PersonalJourneyListResponse;
import com.brisatix.app.shop.entity.company.CTravel.TrainJourneyItem;
import com.brisatix.app.shop.entity.company.JourneyWithHappeniesData;
import com.brisatix.app.shop.entity.train.TrainStop;
import com.brisatix.app.shop.entity.train.TrainStopReponse;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.FloatScrollView;
import com.brisatix.app.shop.view.company.order.CTrainOrderDetailsActivity;

import java.util.Date;
import java.util.List;

/**
 * Train-specific details screen. The base class provides the shared header, weather rows, scroll
 * view and content containers that this class fills in.
 */
public class TrainTripDetailsActivity
    extends CommonTripDetailsActivity<OrderServiceImpl>
{
    /**
     * Total-journey text in the floating title bar, which is shown only while the stop section is
     * scrolled past.
     */
    @BindView(R.id.tv_float_total_time)
    TextView tvFloatTotalTime;
    
    /**
     * Departure date in the floating title bar, set once in initData.
     */
    @BindView(R.id.tv_float_dep_date)
    TextView tvFloatDepDate;
    
    /**
     * Wraps the base class's inflated content view and is created in initData. onCallBack writes
     * all train-card fields through it.
     */
    private ViewHolder holder;
    
    /**
     * Wraps the layout_train_station view that initData adds to linContent2. It holds the
     * departure date, the total time and the stop list container.
     */
    private ViewHolder stationHolder;
    
    /**
     * Overrides the base callback: the base handling runs first, then the train data is applied.
     * Each level (info, journey, train item) is null-checked, and a missing level leaves its views
     * untouched.
     */
    @Override
    public void onCallBack(TripDetails info)
    {
        super.onCallBack(info);
        if (info != null)
        {
            PersonalJourneyListResponse PersonalJourneyItem = info.getPersonalJourneyInfo();
            if (PersonalJourneyItem != null)
            {
                TrainJourneyItem item = PersonalJourneyItem.getTrain();
                if (item != null)
                {
                    setCreateUser(item.isOrderCreater());
                    holder.setImageResource(R.id.iv_logo, R.mipmap.ic_order_train_small);
                    // The title date comes from getTrainDateTime, which holds epoch milliseconds
                    // as text, formatted with the same pattern as the departure date in initData.
                    holder.setText(R.id.tv_title,
                        getString(R.string.dialog_common_trip_details_title_train_dailog) + " | "
                            + DateUtil.date2Str(
                            new Date(Long.valueOf(item.getTrainDateTime()).longValue()),
                            getString(R.string.common_trip_info_hotel_format)));
                    holder.setText(R.id.tv_start_time, item.getStartTime());
                    holder.setText(R.id.tv_arrive_time, item.getEndTime());
                    holder.setText(R.id.tv_start_city, item.getFromStationNameCn());
                    holder.setText(R.id.tv_arrive_city, item.getToStationNameCn());
                    // A day offset counts the days between departure and arrival. "1" shows "+1"
                    // plus the day unit, while "0" or empty text blanks the field. When not empty,
                    // the value must parse as an integer.
                    String day = item.getDay();
                    if (Validator.isNotEmpty(day) && Integer.valueOf(day) > 0)
                    {
                        holder.setText(R.id.tv_add_day, "+" + day + getString(R.string.day));
                    }
                    else
                    {
                        holder.setText(R.id.tv_add_day, "");
                    }
                    
                    // The same uppercased train code fills two places on the card.
                    holder.setText(R.id.tv_train_code1, item.getCheci().toUpperCase());
                    holder.setText(R.id.tv_train_code, item.getCheci().toUpperCase());
                    holder.setText(R.id.tv_train_carriage, item.getSiteInfo());
                    
                    holder.setText(R.id.tv_seat, item.getSiteCodeCH());
                    // runTime is in seconds and is multiplied by 1000 for getTimeIntervalStr. For
                    // example, "5400" becomes 5400000 ms. The resulting string feeds the card, the
                    // station card and the floating bar.
                    String runTime = item.getRunTime();
                    if (Validator.isNotEmpty(runTime))
                    {
                        String timeIntervalStr = DateUtil.getTimeIntervalStr(ctx, Integer.valueOf(runTime) * 1000);
                        holder.setText(R.id.tv_run_time, timeIntervalStr);
                        stationHolder.setText(R.id.tv_total_time, getString(R.string.quancheng) + timeIntervalStr);
                        tvFloatTotalTime.setText(getString(R.string.quancheng) + timeIntervalStr);
                    }
                    else
                    {
                        holder.setText(R.id.tv_run_time, "");
                        stationHolder.setText(R.id.tv_total_time, "");
                    }
                    
                    // "1" marks the departure station as the train's origin, and any other
                    // non-empty value shows the intermediate-stop icon. Empty text hides the icon
                    // entirely.
                    if (Validator.isNotEmpty(item.getIsStart()))
                    {
                        if ("1".equals(item.getIsStart()))
                        {
                            holder.setImageResource(R.id.iv_train_start_station_status, R.mipmap.ic_station_originating);
                        }
                        else
                        {
                            holder.setImageResource(R.id.iv_train_start_station_status, R.mipmap.ic_station_intermediate);
                        }
                    }
                    else
                    {
                        holder.setVisable(R.id.iv_train_start_station_status, View.GONE);
                    }
                    
                    // Same rule for arrival: "1" shows the terminal icon, other non-empty values
                    // the intermediate icon, and empty text hides it.
                    if (Validator.isNotEmpty(item.getIsEnd()))
                    {
                        if ("1".equals(item.getIsEnd()))
                        {
                            holder.setImageResource(R.id.iv_train_end_station_status, R.mipmap.ic_station_terminal);
                        }
                        else
                        {
                            holder.setImageResource(R.id.iv_train_end_station_status, R.mipmap.ic_station_intermediate);
                        }
                    }
                    else
                    {
                        holder.setVisable(R.id.iv_train_end_station_status, View.GONE);
                    }
                }
                
                // Weather at departure is shown only when present. The temperature shows as
                // "temp1~temp2", for example "12~20".
                CityWeather depWetherInfos = info.getDepWeather();
                if (depWetherInfos != null)
                {
                    rlStartAddress.setVisibility(View.VISIBLE);
                    tvStartCity.setText(depWetherInfos.getCity());
                    tvTemperature.setText(depWetherInfos.getTemp1() + "~" + depWetherInfos.getTemp2());
                    tvWeather.setText(depWetherInfos.getWeather());
                    
                    {
                        // The PM and second index rows always show the "--" placeholder here; no
                        // value is read for them.
                        tvPmTitle.setText("PM\n--");
                        tvNengjianduTitle.setText(getString(R.string.nengjiandu) + "\n--");
                    }
                }
                else
                {
                    rlStartAddress.setVisibility(View.GONE);
                }
                
                // Arrival weather follows the same rules as departure weather.
                CityWeather arriWetherInfos = info.getArrWeather();
                if (arriWetherInfos != null)
                {
                    rlEndAddress.setVisibility(View.VISIBLE);
                    tvEndCity.setText(arriWetherInfos.getCity());
                    tvEndTemperature.setText(arriWetherInfos.getTemp1() + "~" + arriWetherInfos.getTemp2());
                    tvEndWeather.setText(arriWetherInfos.getWeather());
                    
                    {
                        tvEndPmTitle.setText("PM\n--");
                        tvEndNengjianduTitle.setText(getString(R.string.nengjiandu) + "\n--");
                    }
                }
                else
                {
                    rlEndAddress.setVisibility(View.GONE);
                }
            }
            else
            {
                // Without a journey there is no weather to show, so both address rows are hidden.
                rlEndAddress.setVisibility(View.GONE);
                rlStartAddress.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Runs the base initialization first so the base views and service exist before they are
     * filled.
     */
    @Override
    public void initData()
    {
        super.initData();
        
        // The intent extra holds either a journey object or a journey-with-events object. Any
        // extra that is not a PersonalJourneyListResponse is cast to JourneyWithHappeniesData.
        Object obj = IntentUtil.get().getSerializableExtra(ctx);
        
        PersonalJourneyListResponse journey = null;
        JourneyWithHappeniesData jourWithHappeniesData = null;
        if (obj instanceof PersonalJourneyListResponse)
        {
            journey = (PersonalJourneyListResponse)obj;
        }
        else
        {
            jourWithHappeniesData = (JourneyWithHappeniesData)obj;
        }
        
        // Builds an equivalent journey from the second form so the rest of the method reads one
        // type. tripDate is parsed from text into a Long.
        if (jourWithHappeniesData != null)
        {
            journey = new PersonalJourneyListResponse();
            journey.setTrain(jourWithHappeniesData.getTrainInfo());
            journey.setOrderNo(jourWithHappeniesData.getOrderNo());
            journey.setOrderId(jourWithHappeniesData.getOrderId());
            journey.setTravelData(Long.valueOf(jourWithHappeniesData.getTripDate()));
        }
        
        TrainJourneyItem item = journey.getTrain();
        
        // The train code, uppercased, is the header title.
        tvHeaderTitle.setText(item.getCheci().toUpperCase());
        String format = DateUtil.date2Str(
            new Date(Long.valueOf(journey.getTravelData()).longValue()),
            getString(R.string.format_date_2));
        DateUtil.calculateWeek(format, getResources().getStringArray(R.array.week));
        // The travel date (epoch millis) is formatted, then turned into a descriptive date string
        // for the "planned departure" tip.
        String dateDetail = Utils.getDateDetail(ctx, format);
        tvSubTitle.setText(String.format(getString(R.string.plan_go_tips), dateDetail));
        tvTips.setText(R.string.please_care_train_time);
        
        // Kept for toOrderDetails, which opens the order only when this is non-empty.
        orderNO = journey.getOrderNo();
        // Asks the base class for the trip details of this order id. The result is applied in
        // onCallBack.
        request(journey.getOrderId(), null, "3");
        
        // holder is created here; onCallBack writes through it.
        holder = new ViewHolder(inflate);
        
        // Inflated with linContent2 as parent but not attached, so its layout params match the
        // container. It is then added explicitly.
        View stationView = LayoutInflater.from(ctx).inflate(R.layout.layout_train_station, linContent2, false);
        linContent2.addView(stationView);
        stationHolder = new ViewHolder(stationView);
        
        // The stop query needs the departure date as yyyy-MM-dd, derived from the same millisecond
        // timestamp.
        String startDate = DateUtil.date2Str(
            new Date(Long.valueOf(item.getTrainDateTime()).longValue()),
            "yyyy-MM-dd");
        
        // The departure date appears both in the station card and in the floating title bar, in
        // the same format.
        stationHolder.setText(R.id.tv_dep_date,
            DateUtil.date2Str(new Date(Long.valueOf(item.getTrainDateTime()).longValue()),
                getString(R.string.common_trip_info_hotel_format)));
        tvFloatDepDate.setText(DateUtil.date2Str(new Date(Long.valueOf(item.getTrainDateTime()).longValue()),
            getString(R.string.common_trip_info_hotel_format)));
        // Declared final so the stop callback and the expand click listener can reach it.
        final LinearLayout linStopStation = (LinearLayout)stationHolder.getView(R.id.lin_stop_station);
        int[] location = new int[2];
        stationHolder.getTextView(R.id.tv_total_time);
        inflate.getLocationOnScreen(location);
        
        // Fetches the stops between the two stations for this train code and date. The result is
        // drawn asynchronously into linStopStation.
        getTbiService().trainStop(item.getFromStationNameCn(),
            item.getToStationNameCn(),
            item.getCheci(),
            startDate,
            new CommonCallback<TrainStopReponse>()
            {
                @Override
                public void onCallBack(TrainStopReponse info)
                {
                    // With no response or an empty stop list, the whole station section is hidden.
                    if (info == null || !ListUtil.isNotEmpty(info.getTrainStopList()))
                    {
                        linContent2.setVisibility(View.GONE);
                        return;
                    }
                    
                    linContent2.setVisibility(View.VISIBLE);
                    
                    final List<TrainStop> trainStopList = info.getTrainStopList();
                    
                    // Clears earlier rows so a repeated callback doesn't stack duplicate stops.
                    linStopStation.removeAllViews();
                    
                    // Long lists show the first three stops, a collapsed row and the last stop
                    if (trainStopList.size() >= 5)
                    {
                        // With 8 stops: indices 0–2 are drawn, then a collapsed row reading "4"
                        // plus its label, then stop 7. The hidden count is size − 4 (three shown
                        // at the start, one at the end), so the minimum of 5 always hides at least
                        // one stop. The first group keeps its bottom line so the track runs into
                        // the collapsed row.
                        addStopStation(linStopStation, trainStopList.subList(0, 3), item, true, false);
                        
                        View indicatorView =
                            LayoutInflater.from(ctx).inflate(R.layout.item_trip_train_station_zhedie, null);
                        
                        ViewHolder holderZhe = new ViewHolder(indicatorView);
                        holderZhe.setText(R.id.tv_arrive_station,
                            trainStopList.size() - 4 + getString(R.string.zhandianzhedie));
                        linStopStation.addView(indicatorView);
                        indicatorView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Expanding replaces the collapsed view, including this indicator,
                                // with every stop. The shown code has no way to collapse it again.
                                linStopStation.removeAllViews();
                                addStopStation(linStopStation, trainStopList, item, true, true);
                            }
                        });
                        
                        // The last stop is drawn on its own. As the first row of its group its top
                        // line shows, joining the collapsed row, and as the last row its bottom
                        // line is removed.
                        addStopStation(linStopStation,
                            trainStopList.subList(trainStopList.size() - 1, trainStopList.size()),
                            item,
                            false,
                            true);
                    }
                    else
                    {
                        // Four or fewer stops are always listed in full.
                        addStopStation(linStopStation, trainStopList, item, true, true);
                    }
                }
            });
        
        // The floating title bar appears once the scroll offset passes the top of the station
        // section, and hides again above it.
        scrollView.setScrollViewListener(new FloatScrollView.OnScrollListener()
        {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy)
            {
                if (y > linContent2.getTop())
                {
                    rlFlostTitle.setVisibility(View.VISIBLE);
                }
                else
                {
                    rlFlostTitle.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Adds one row per stop to linStopStation. The two flags affect only the first and last rows
     * of this list. view_divider1 is the line above a stop and view_divider the line below it. For
     * a one-element list, both checks apply to the same row.
     */
    private void addStopStation(LinearLayout linStopStation, List<TrainStop> list, TrainJourneyItem item,
        boolean hideFirstTopLine, boolean hideLastBottomLine)
    {
        for (int i = 0; i < list.size(); i++)
        {
            TrainStop stop = list.get(i);
            View stopView = LayoutInflater.from(ctx).inflate(R.layout.item_trip_train_station, null);
            ViewHolder stopHolder = new ViewHolder(stopView);
            // INVISIBLE keeps the top line's space so the stop rows stay aligned, while the bottom
            // line below the last stop is removed with GONE.
            if (i == 0 && hideFirstTopLine)
            {
                stopHolder.setVisable(R.id.view_divider1, View.INVISIBLE);
            }
            else
            {
                stopHolder.setVisable(R.id.view_divider1, View.VISIBLE);
            }
            
            if (i == list.size() - 1 && hideLastBottomLine)
            {
                stopHolder.setVisable(R.id.view_divider, View.GONE);
            }
            else
            {
                stopHolder.setVisable(R.id.view_divider, View.VISIBLE);
            }
            
            TextView tvStartTime = stopHolder.getTextView(R.id.tv_start_time);
            TextView tvArriveStation = stopHolder.getTextView(R.id.tv_arrive_station);
            TextView tvStop = stopHolder.getTextView(R.id.tv_stop);
            TextView tvArriveTime = stopHolder.getTextView(R.id.tv_arrive_time);
            
            // The boarding and alighting stations, matched by exact name against the trip item,
            // are drawn at 14 with the title color. Every other stop uses 12 and the tint color.
            if (item.getFromStationNameCn().equals(stop.getStationName())
                || item.getToStationNameCn().equals(stop.getStationName()))
            {
                setStationColorAndSize(tvStartTime,
                    tvArriveStation,
                    tvStop,
                    tvArriveTime,
                    14,
                    R.color.zql_tit_text);
            }
            else
            {
                setStationColorAndSize(tvStartTime,
                    tvArriveStation,
                    tvStop,
                    tvArriveTime,
                    12,
                    R.color.zql_text_tint);
            }
            
            stopHolder.setText(R.id.tv_start_time, stop.getStartTime());
            stopHolder.setText(R.id.tv_arrive_station, stop.getStationName());
            String stopTimeStr;
            // Text that already contains "-" is shown as it is. Otherwise the minute unit is
            // appended, so "3" becomes "3" plus the minute string.
            if (Validator.isNotEmpty(stop.getStopMinutes()) && stop.getStopMinutes().contains("-"))
            {
                stopTimeStr = stop.getStopMinutes();
            }
            else
            {
                stopTimeStr = stop.getStopMinutes() + getString(R.string.fen);
            }
            stopHolder.setText(R.id.tv_stop, stopTimeStr);
            stopHolder.setText(R.id.tv_arrive_time, stop.getArrivalTime());
            linStopStation.addView(stopView);
        }
    }
    
    /**
     * Applies one text size (in scaled pixels, the setTextSize default) and one color resource to
     * all four columns of a stop row, so a row never mixes styles.
     */
    private void setStationColorAndSize(TextView tvStartTime, TextView tvArriveStation, TextView tvStop,
        TextView tvArriveTime, int size, int color)
    {
        tvStartTime.setTextSize(size);
        tvStartTime.setTextColor(getResources().getColor(color));
        tvArriveStation.setTextSize(size);
        tvArriveStation.setTextColor(getResources().getColor(color));
        tvStop.setTextSize(size);
        tvStop.setTextColor(getResources().getColor(color));
        tvArriveTime.setTextSize(size);
        tvArriveTime.setTextColor(getResources().getColor(color));
    }
    
    /**
     * Opens the train order details only when initData found an order number. The number is passed
     * under the "orderNo" key.
     */
    @OnClick(R.id.btn_details)
    public void toOrderDetails()
    {
        if (Validator.isNotEmpty(orderNO))
        {
            Intent intent = new Intent(ctx, CTrainOrderDetailsActivity.class);
            intent.putExtra("orderNo", orderNO);
            startActivity(intent);
        }
    }
    
    /**
     * Supplies the layout id of the train-specific content area to the base class.
     */
    @Override
    public int addContentLayoutId()
    {
        return R.layout.item_trip_train_details;
    }
    
}
