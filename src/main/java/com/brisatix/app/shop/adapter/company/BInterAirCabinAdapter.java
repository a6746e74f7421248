/*
 * Drives the RecyclerView list on the international flight cabin screen. Each InterAirCabin in the
 * inherited mdatas becomes one row of one of three kinds: a flight header (one leg, or several
 * legs with a transfer), a notice, or a bookable cabin with its price and book button.
 * getItemViewType picks the row kind from the row's go/back flight lists and notice text,
 * onCreateViewHolder inflates a matching holder class, and onBindViewHolder fills it by instanceof
 * checks. Binding also copies each row's flight lists into the shared airAndCabin object. advance
 * later completes that object with the chosen cabin and passes it to the OnCabinListener.
 */
package com.brisatix.app.shop.adapter.company;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.air.AirListSaveBean;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.InterAirCabin;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.view.AirRuleDialog;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListGjActivity;
import com.brisatix.app.shop.view.company.air.CInterAirCabinActivity;
import com.brisatix.app.shop.view.company.air.HomeAirPassageInfoActivityV2;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * describe : 国际机票舱位适配器
 */
public class BInterAirCabinAdapter extends BaseRecycleViewAdapter<InterAirCabin> {

    private int title = 1;

    /**
     * View type for a flight row whose leg list holds more than one flight. getItemViewType
     * returns it and onCreateViewHolder turns it into a TranferHolder.
     */
    private int tranfer = 1;

    /**
     * View type for a flight row with exactly one leg. onCreateViewHolder maps it to a
     * DirectHolder, or to a DirectWhitTranferHolder when isTranfer is set.
     */
    private int direct = 11;

    /**
     * View type for a row that has no flight lists but does have notice text.
     */
    private int user_notice = 12;

    /**
     * Fallback view type for any row with neither flight lists nor notice text; it is bound as a
     * cabin row.
     */
    private int cabin = 2;

    /**
     * Read only inside onCreateViewHolder, so holders that already exist keep the layout they were
     * inflated with. When true, single-leg rows use the transfer layout instead of the compact
     * head layout.
     */
    private boolean isTranfer = false;
    /**
     * 显示不含税价格
     */
    private boolean showNoTaxPrice = false;

    /**
     * One object is shared across all bookings. The constructor gives it the flight cache id, and
     * every bind overwrites its go/back lists with those of the row being bound. advance then adds
     * the cabin and the two passenger flags before handing it to the listener.
     */
    InterAirCabin airAndCabin = new InterAirCabin();

    /**
     * Sent as the flightCacheId parameter in the fare-rule query built for the cabin rule dialog.
     */
    String flightCacheId;

    /**
     * The cache id is stored both in this field and in airAndCabin, so both carry it before any
     * row is bound or any cabin is booked.
     */
    public BInterAirCabinAdapter(String flightCacheId, List<InterAirCabin> listdata, int layoutResourse) {
        super(listdata, layoutResourse);
        this.flightCacheId = flightCacheId;
        airAndCabin.setFlightCacheId(flightCacheId);
    }

    /**
     * Decides whether the go-trip badge of a round trip shows the re-select link. Binding reads it
     * each time a go row is drawn.
     */
    private boolean isReselect = false;

    /**
     * Called from advance only when selectDisableMsg is empty. While it is null, a tap on a book
     * button fills airAndCabin and does nothing further.
     */
    private OnCabinListener onCabinListener;

    public interface OnCabinListener {
        /**
         * collectAirCabin is the shared airAndCabin instance, not a copy, so later binds can still
         * change its flight lists.
         */
        void cabinListener(InterAirCabin collectAirCabin, CCabin cabin);
    }

    public void setOnCabinListener(OnCabinListener onCabinListener) {
        this.onCabinListener = onCabinListener;
    }

    /**
     * When set, a cabin row for a non-international or ONE trip gets the reserve label. Its button
     * stays clickable without the policy check used in the other branches.
     */
    private boolean isSpecial;

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    /**
     * Compared with "1" only for cabins flagged as contrary to policy. "1" keeps the red book
     * button clickable; any other value shows a grey button with no listener.
     */
    private String enable_order;

    public void setEnable_order(String enable_order) {
        this.enable_order = enable_order;
    }

    public void setReselect(boolean reselect) {
        isReselect = reselect;
    }

    public void setTranfer(boolean tranfer) {
        isTranfer = tranfer;
    }

    /**
     * Any non-empty text blocks booking. advance shows it in an alert instead of filling
     * airAndCabin and calling the listener.
     */
    private String selectDisableMsg;

    public void setSelectDisableMsg(String selectDisableMsg) {
        this.selectDisableMsg = selectDisableMsg;
    }


    /**
     * Copied into airAndCabin only at booking time in advance, not during binding.
     */
    private boolean isChoiceTicketForOther;


    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    /**
     * Also copied into airAndCabin only when advance runs.
     */
    private boolean isHaveHome;

    public void setHaveHome(boolean haveHome) {
        isHaveHome = haveHome;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }

    @Override
    public int getItemCount() {
        // Each row adds at most one, whichever test matches first. For rows holding a go list, a
        // notice and a cabin, the total is 3. A row matching none of the four tests adds nothing.
        int sizeTotal = 0;
        for (InterAirCabin airCabin : mdatas) {
            if (ListUtil.isNotEmpty(airCabin.getBackFlightInfos())) {
                sizeTotal += 1;
            } else if (ListUtil.isNotEmpty(airCabin.getGoFlightInfos())) {
                sizeTotal += 1;
            } else if (Validator.isNotEmpty(airCabin.getUserNotice())) {
                sizeTotal += 1;
            } else if (airCabin.getCabin() != null) {
                sizeTotal += 1;
            }
        }
        return sizeTotal;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the inherited field. Later code uses it for string
        // lookups, dialogs, image loading and the activity casts in reSelectGoTrip and advance.
        context = parent.getContext();
        // Example: a go list of one flight yields type 11 and lands here; a go list of two flights
        // yields type 1 and a TranferHolder.
        if (direct == viewType) {
            if (isTranfer) {
                return new DirectWhitTranferHolder(LayoutInflater.from(context).inflate(R.layout.item_air_with_stop_2, parent, false));
            }
            return new DirectHolder(LayoutInflater.from(context).inflate(R.layout.item_flight_details_head_zql, parent, false));
        } else if (tranfer == viewType) {
            // The multi-leg holder inflates the same layout as the single-leg transfer variant;
            // binding decides which blocks are shown.
            return new TranferHolder(LayoutInflater.from(context).inflate(R.layout.item_air_with_stop_2, parent, false));
        } else if (user_notice == viewType) {
            return new UserNoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_inter_user_notice, parent, false));
        }
        // Every remaining type, including the cabin type 2, falls through to the cabin layout.
        return new CabinHolder(LayoutInflater.from(context).inflate(R.layout.item_air_gj_cabin, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // The go list takes precedence: a row with both lists is typed by the go list's size
        // alone. A row with an empty go list and three back flights gives tranfer. A row with no
        // lists but notice text gives user_notice.
        InterAirCabin interAirCabin = mdatas.get(position);
        if (ListUtil.isNotEmpty(interAirCabin.getGoFlightInfos()) || ListUtil.isNotEmpty(interAirCabin.getBackFlightInfos())) {
            if (ListUtil.isNotEmpty(interAirCabin.getGoFlightInfos())) {
                if (interAirCabin.getGoFlightInfos().size() > 1) {
                    return tranfer;
                } else {
                    return direct;
                }
            } else {
                if (interAirCabin.getBackFlightInfos().size() > 1) {
                    return tranfer;
                } else {
                    return direct;
                }
            }
        } else if (Validator.isNotEmpty(interAirCabin.getUserNotice())) {
            return user_notice;
        } else {
            return cabin;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Before the holder-specific branches run, any non-empty flight lists of this row replace
        // those held in airAndCabin. The object booked later therefore carries the go and back
        // lists of the most recently bound rows that had them.
        InterAirCabin info = mdatas.get(position);

        if (ListUtil.isNotEmpty(info.getGoFlightInfos())) {
            airAndCabin.setGoFlightInfos(info.getGoFlightInfos());
        }

        if (ListUtil.isNotEmpty(info.getBackFlightInfos())) {
            airAndCabin.setBackFlightInfos(info.getBackFlightInfos());
        }

        // Compact single-leg header. It shows the trip badge and the first leg's airline, dates,
        // cities, times, airports, code-share carrier, cabin name, meal, craft type and the total
        // time of the list.
        if (holder instanceof DirectHolder) {
            holder.setVisable(R.id.common_flight_detail_line1_top, View.GONE);
            // Round trips label the row as go or back by curIndex 1 or 2. Only an international go
            // row sets up the re-select link. Multi-leg trips print curIndex into the journey
            // format string, so curIndex 3 fills it with "3".
            if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                if (info.getCurIndex() != null && info.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_go));
                    holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_c_deepgreen_bg_2dp_radious);
                    if (info.isInter()) {
                        if (isReselect) {
                            holder.setVisable(R.id.tv_re_sel_go, View.VISIBLE);
                        } else {
                            holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                        }
                        holder.setOnClickListener(R.id.tv_re_sel_go, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reSelectGoTrip();
                            }
                        });
                    }
                }

                if (info.getCurIndex() != null && info.getCurIndex() == 2) {
                    holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_back));
                    holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_orange_radio_2dp_bg);
                }
            } else if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_orange_radio_2dp_bg);
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), info.getCurIndex() + ""));
            }

            // Uses the go list when it has flights, else the back list. The view type for this
            // holder is only produced when one of the two lists is non-empty.
            List<CFlight> singleList;
            if (ListUtil.isNotEmpty(info.getGoFlightInfos())) {
                singleList = info.getGoFlightInfos();
            } else {
                singleList = info.getBackFlightInfos();
            }

            int arrayTotal = singleList.size();


            CFlight airInfo = singleList.get(0);

            // Marketing flight line: short name, code and number joined with no separator.
            holder.setText(R.id.common_flight_detail_tv_left_airplane_company_name, airInfo.getFlightShortName() + airInfo.getFlightCode() + airInfo.getFlightNo());

            //起飞日期
            String takeOffTime = CommonTimeConvertUtils.StampToStr(new Long(airInfo.getTakeOffDate()), context.getString(R.string.common_trip_info_hotel_format));
            // Dates are formatted from epoch-millisecond timestamps with the hotel date format
            // string.
            holder.setText(R.id.common_flight_detail_tv_left_flight_date, takeOffTime);
            //航空公司logo图片
            holder.setImage(R.id.common_flight_detail_iv_left_airplane_company_logo, airInfo.getAirlineLogo());

            //真实航空的显示逻辑
            if (airInfo.isShare()) {
                // Code-share flights also show the operating carrier. The else branch blanks these
                // fields because a recycled holder would otherwise keep the previous row's
                // carrier.
                holder.setVisable(R.id.lin_real_air, View.VISIBLE);
                holder.setText(R.id.tv_real_company_name, airInfo.getCarriageShortName() + airInfo.getCarriageCode() + airInfo.getCarriageNo());
                holder.setImage(R.id.iv_real_airplane_company_logo, airInfo.getCarriageLogo());
            } else {
                holder.setVisable(R.id.lin_real_air, View.GONE);
                holder.setText(R.id.tv_real_company_name, "");
                holder.setImageResource(R.id.iv_real_airplane_company_logo, 0);
            }

            //出发城市
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, airInfo.getTakeOffCity());
            //到达城市
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, airInfo.getArriveCity());

            //起飞时间
            String curTakeOffTime = CommonTimeConvertUtils.StampToStr(new Long(airInfo.getTakeOffDate()), "HH:mm");
            // Departure and arrival clock times use a fixed HH:mm pattern from the first leg's
            // timestamps.
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_time, curTakeOffTime);

            //到达时间
            String curArriverTime = CommonTimeConvertUtils.StampToStr(new Long(airInfo.getArriveDate()), "HH:mm");
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time, curArriverTime);

            // getFlyDay is computed over the whole leg list. An empty result hides the badge; a
            // value such as "1" is shown as "+1" followed by the day string.
            String etdateTime = new AirServiceImpl().getFlyDay(singleList);

            if (Validator.isEmpty(etdateTime)) {
                holder.setVisable(R.id.tv_time_add_oneday, View.GONE);
            } else {
                holder.setVisable(R.id.tv_time_add_oneday, View.VISIBLE);
                holder.setText(R.id.tv_time_add_oneday, "+" + etdateTime + context.getString(R.string.day));
            }

            if (ListUtil.isNotEmpty(singleList)) {
                for (CFlight airInfoStop : singleList) {
                    if (airInfo.isStopOver()) {
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_word, View.VISIBLE);
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_city, View.VISIBLE);
                        holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, context.getString(R.string.common_across_stop) + ":" + DateUtil.getTimeHM(airInfo.getStopOverTimeInt()));
                        holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, airInfoStop.getStopOverCity());
                        break;
                    } else {
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_word, View.INVISIBLE);
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_city, View.INVISIBLE);
                        holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, "");
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the stopover labels' space in the layout, so
                // the centre line does not shift between rows.
                holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_word, View.INVISIBLE);
                holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_city, View.INVISIBLE);
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, "");
            }


            // The departure airport and terminal come from the first leg. The arrival airport name
            // is taken from the last leg of the list.
            String forwardAirport = airInfo.getTakeOffAirportName() + airInfo.getTakeOffTerminal();
            //出发机场名称
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, forwardAirport);

            String fallDownAirport = singleList.get(arrayTotal - 1).getArriveAirportName() + airInfo.getArriveTerminal();
            //到达机场名称
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport, fallDownAirport);

            // The cabin name and its divider appear only when the row carries a cabin; otherwise
            // both are removed from the layout.
            if (info.getCabin() != null) {
                holder.setText(R.id.tv_cabin_name, info.getCabin().getShipping());
                holder.setVisable(R.id.tv_cabin_name, View.VISIBLE);
                holder.setVisable(R.id.view_divider_cabin, View.VISIBLE);
            } else {
                holder.setVisable(R.id.tv_cabin_name, View.GONE);
                holder.setVisable(R.id.view_divider_cabin, View.GONE);
            }

            if (Validator.isNotEmpty(airInfo.getMealCode())) {
                holder.setText(R.id.tv_meal, airInfo.getMealCode());
                holder.setVisable(R.id.view_divider_meal, View.VISIBLE);
                holder.setVisable(R.id.tv_meal, View.VISIBLE);
            } else {
                holder.setVisable(R.id.view_divider_meal, View.GONE);
                holder.setVisable(R.id.tv_meal, View.GONE);
            }

            //机型
            StringBuilder airType = new StringBuilder();
            // An empty craft type shows "--". Otherwise the localized label, a colon and the type
            // are shown.
            if (Validator.isEmpty(airInfo.getCraftType())) {
                holder.setText(R.id.common_flight_detail_tv_airplane_name, "--");
            } else {
                airType.append(context.getString(R.string.plan_air_type)).append(":").append(airInfo.getCraftType());
                holder.setText(R.id.common_flight_detail_tv_airplane_name, airType.toString());
            }

            //机型大小
            if (Validator.isEmpty(airInfo.getCraftTypeName())) {
                holder.setText(R.id.tv_craft_type, "--");
            } else {
                holder.setText(R.id.tv_craft_type, airInfo.getCraftTypeClassShort() + context.getString(R.string.ji));
            }

            //计算总时长
            String totalTime = new AirServiceImpl().calculateAirTotalTime(singleList);
            // Total time comes from AirServiceImpl over the whole leg list, not from the first
            // leg's own flight time.
            holder.setText(R.id.tv_total_time, context.getString(R.string.total_time) + ":" + totalTime);

        } else if (holder instanceof DirectWhitTranferHolder) {
            // This holder reuses the transfer layout for a single leg. The transfer strip and
            // second-airport block are hidden, and only the first-leg block is filled.
            holder.setVisable(R.id.lin_transfer, View.GONE);
            holder.setVisable(R.id.lin_two_airport, View.GONE);

            // Badge rules match the compact header. The back branch also removes the re-select
            // listener, because a recycled holder may still carry one from a go row.
            if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_c_deepgreen_bg_2dp_radious);
                if (info.getCurIndex() != null && info.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_go));
                    holder.setText(R.id.tv_re_sel_go, context.getString(R.string.re_sel_go));
                    if (isReselect) {
                        holder.setVisable(R.id.tv_re_sel_go, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    }
                    holder.setOnClickListener(R.id.tv_re_sel_go, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reSelectGoTrip();
                        }
                    });
                }

                if (info.getCurIndex() != null && info.getCurIndex() == 2) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_back));
                    holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    holder.setOnClickListener(R.id.tv_re_sel_go, null);
                    holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_orange_radio_2dp_bg);
                }
            } else if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), info.getCurIndex() + ""));
                holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_orange_radio_2dp_bg);
            }


            if (info.getCabin() != null) {
                holder.setVisable(R.id.lin_one_cabin_info, View.VISIBLE);
                holder.setText(R.id.tv_one_cabin_name, info.getCabin().getShipping());
            } else {
                holder.setVisable(R.id.lin_one_cabin_info, View.GONE);
                holder.setText(R.id.tv_one_cabin_name, "");
            }

            List<CFlight> singleList;

            if (ListUtil.isNotEmpty(info.getGoFlightInfos())) {
                singleList = info.getGoFlightInfos();
            } else {
                singleList = info.getBackFlightInfos();
            }

            // Every field below comes from this first leg. Timestamps are epoch milliseconds,
            // boxed by Long.valueOf and wrapped in java.sql.Date for date2Str.
            CFlight airInfo = singleList.get(0);

            holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(airInfo.getTakeOffDate())), context.getString(R.string.common_trip_info_hotel_format)));

            //计算总时长
            String totalTime = new AirServiceImpl().calculateAirTotalTime(singleList);
            // The total time here is prefixed by the total-time label followed by the yue string,
            // where the compact header uses a colon.
            holder.setText(R.id.tv_total_time, context.getString(R.string.total_time) + context.getString(R.string.yue) + totalTime);

            holder.setText(R.id.tv_one_start_time, DateUtil.date2Str(new Date(Long.valueOf(airInfo.getTakeOffDate())), context.getString(R.string.common_trip_info_flight_time_format)));
            if (airInfo.isStopOver()) {
                holder.setText(R.id.tv_one_stop_city, context.getString(R.string.common_across_stop) + airInfo.getStopOverCity());
            } else {
                holder.setText(R.id.tv_one_stop_city, "");
            }
            holder.setText(R.id.tv_one_stop_time, DateUtil.date2Str(new Date(Long.valueOf(airInfo.getArriveDate())), context.getString(R.string.common_trip_info_flight_time_format)));


            holder.setText(R.id.tv_one_start_airport, airInfo.getTakeOffAirportName() + airInfo.getTakeOffTerminal());

            if (airInfo.isShare()) {
                holder.setVisable(R.id.lin_real_air, View.VISIBLE);
                holder.setImage(R.id.iv_real_one_airplane_company_logo, airInfo.getCarriageLogo());
                holder.setText(R.id.tv_real_one_airplane_company_name, airInfo.getCarriageShortName() + airInfo.getCarriageCode() + airInfo.getCarriageNo());
            } else {
                // For non-shared flights this branch hides the code-share block but leaves its
                // texts unchanged.
                holder.setVisable(R.id.lin_real_air, View.GONE);
            }

            holder.setText(R.id.tv_one_airplane_company_name, airInfo.getFlightName() + " " + airInfo.getFlightCode() + airInfo.getFlightNo());

            //总时长
            String strAirTimes[] = airInfo.getFlightTime().split(":");
            // The flight time is split on ":". For example, "12:05" prints "12h05m", and a value
            // without a colon such as "7" prints "7h".
            holder.setText(R.id.tv_one_total_time, strAirTimes[0] + "h" + (strAirTimes.length > 1 ? strAirTimes[1] + "m" : ""));


            if (Validator.isNotEmpty(airInfo.getMealCode())) {
                holder.setText(R.id.tv_one_meal, airInfo.getMealCode());
                holder.setVisable(R.id.view_divider_one, View.VISIBLE);
                holder.setVisable(R.id.tv_one_meal, View.VISIBLE);
            } else {
                holder.setVisable(R.id.view_divider_one, View.GONE);
                holder.setVisable(R.id.tv_one_meal, View.GONE);
            }
            // The craft type is printed after the label even when it is empty, unlike the "--"
            // fallback in the compact header.
            holder.setText(R.id.tv_one_craft_type, context.getString(R.string.plan_air_type) + ":" + airInfo.getCraftType());
            holder.setText(R.id.tv_one_stop_airport, airInfo.getArriveAirportName() + airInfo.getArriveTerminal());


        } else if (holder instanceof TranferHolder) {

            // Transfer rows use the same badge rules as the single-leg transfer variant. The back
            // branch again removes any re-select listener left by an earlier binding.
            if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_c_deepgreen_bg_2dp_radious);
                if (info.getCurIndex() != null && info.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_go));
                    holder.setText(R.id.tv_re_sel_go, context.getString(R.string.re_sel_go));
                    if (isReselect) {
                        holder.setVisable(R.id.tv_re_sel_go, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    }
                    holder.setOnClickListener(R.id.tv_re_sel_go, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reSelectGoTrip();
                        }
                    });
                }

                if (info.getCurIndex() != null && info.getCurIndex() == 2) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_back));
                    holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    holder.setOnClickListener(R.id.tv_re_sel_go, null);
                    holder.setBackgroundResource(R.id.tv_trip_type, R.drawable.shape_orange_radio_2dp_bg);
                }
            } else if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), info.getCurIndex() + ""));
            }


            // Both leg blocks show the same shipping name, taken from the row's single cabin.
            if (info.getCabin() != null) {
                holder.setVisable(R.id.lin_one_cabin_info, View.VISIBLE);
                holder.setVisable(R.id.lin_two_cabin_info, View.VISIBLE);
                holder.setText(R.id.tv_one_cabin_name, info.getCabin().getShipping());
                holder.setText(R.id.tv_two_cabin_name, info.getCabin().getShipping());
            } else {
                holder.setVisable(R.id.lin_one_cabin_info, View.GONE);
                holder.setText(R.id.tv_one_cabin_name, "");

                holder.setVisable(R.id.lin_two_cabin_info, View.GONE);
                holder.setText(R.id.tv_two_cabin_name, "");
            }

            List<CFlight> singleList;

            if (ListUtil.isNotEmpty(info.getGoFlightInfos())) {
                singleList = info.getGoFlightInfos();
            } else {
                singleList = info.getBackFlightInfos();
            }

            //计算总时长
            String totalTime = new AirServiceImpl().calculateAirTotalTime(singleList);
            holder.setText(R.id.tv_total_time, context.getString(R.string.total_time) + context.getString(R.string.yue) + totalTime);


            // Only the first and last legs are drawn in the two blocks. With three legs, the
            // middle one has no block, while the total time still covers the full list.
            CFlight flightFirst = singleList.get(0);

            holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(flightFirst.getTakeOffDate())), context.getString(R.string.common_trip_info_hotel_format)));
            // Fills the first-leg block through the shared helper, using the "one" view ids
            // together with lin_real_air and view_divider_one.
            setTranferAirData(flightFirst, holder.getImageView(R.id.iv_one_airplane_company_logo), holder.getTextView(R.id.tv_one_airplane_company_name), holder.getTextView(R.id.tv_one_start_airport),
                    holder.getTextView(R.id.tv_one_start_time), holder.getTextView(R.id.tv_one_stop_city), holder.getTextView(R.id.tv_one_stop_time), holder.getTextView(R.id.tv_one_stop_airport),
                    holder.getLinearLayout(R.id.lin_real_air), holder.getImageView(R.id.iv_real_one_airplane_company_logo), holder.getTextView(R.id.tv_real_one_airplane_company_name),
                    holder.getTextView(R.id.tv_one_total_time), holder.getTextView(R.id.tv_one_meal), holder.getView(R.id.view_divider_one), holder.getTextView(R.id.tv_one_craft_type));

            //二程
            CFlight flightTwo = singleList.get(singleList.size() - 1);

            // The layover is the last leg's departure minus the first leg's arrival, in
            // milliseconds. For example, an arrival of 1,000,000 and a departure of 6,400,000 give
            // 5,400,000, which is 90 minutes, before getTimeIntervalStrHm formats it.
            long stopTime = Long.valueOf(flightTwo.getTakeOffDate()) - Long.valueOf(flightFirst.getArriveDate());

            // Stays empty unless the loop below appends the localized label and a colon.
            StringBuffer tip = new StringBuffer();

            for (CFlight cFlight : singleList) {
                // The test reads the last leg, not the loop variable, so the loop settles on its
                // first pass. It is true when the lower-cased craft type is non-empty and occurs
                // inside "bustrn", such as "bus" or "trn". An empty or null craft type never matches.
                if (Validator.isNotEmpty(flightTwo.getCraftType()) && "bustrn".contains(flightTwo.getCraftType().toLowerCase())) {
                    tip.append(context.getString(R.string.dikong_1)).append(":");
                    break;
                }
            }

            holder.setText(R.id.tv_stop_time, context.getString(R.string.stop_time) + DateUtil.getTimeIntervalStrHm(context, stopTime));
            // tip is concatenated through its toString. With an empty buffer, the line is a single
            // space followed by the departure city of the last leg.
            holder.setText(R.id.tv_stop_city_name, tip + " " + flightTwo.getTakeOffCity());
            // Fills the second block from the last leg with the same helper, using the "two" view
            // ids and lin_real_two_air.
            setTranferAirData(flightTwo, holder.getImageView(R.id.iv_two_airplane_company_logo), holder.getTextView(R.id.tv_two_airplane_company_name), holder.getTextView(R.id.tv_two_start_airport),
                    holder.getTextView(R.id.tv_two_start_time), holder.getTextView(R.id.tv_two_stop_city), holder.getTextView(R.id.tv_two_stop_time), holder.getTextView(R.id.tv_two_stop_airport)
                    , holder.getLinearLayout(R.id.lin_real_two_air), holder.getImageView(R.id.iv_real_two_airplane_company_logo), holder.getTextView(R.id.tv_real_two_airplane_company_name),
                    holder.getTextView(R.id.tv_two_total_time), holder.getTextView(R.id.tv_two_meal), holder.getView(R.id.view_divider_two), holder.getTextView(R.id.tv_two_craft_type));

        } else if (holder instanceof UserNoticeHolder) {
            // Notice rows only show the text that made getItemViewType choose this holder.
            holder.setText(R.id.tv_use_notice, info.getUserNotice());
        } else if (holder instanceof CabinHolder) {

            // Declared final so the click listeners below can capture it. Each listener acts on
            // this row's cabin, not on whatever row the holder shows later.
            final CCabin cCabin = info.getCabin();

            // Default mode shows the all-in price. For example, price 1000, tax 200 and fuel tax
            // 50 display as 1250 with the tax-included label.
            if (!showNoTaxPrice) {

                holder.setText(R.id.tv_price, NumUtil.formatStr(cCabin.getPrice() + cCabin.getTax() + cCabin.getFuelTax()));
                holder.setText(R.id.tv_have_tax, context.getString(R.string.have_tax));

                // The agreement tag appears only for an account-code price with a positive
                // original price. A null or zero original price hides it.
                if (cCabin.isIfAccountCodePrice() && cCabin.getOrginPrice() != null && cCabin.getOrginPrice() > 0) {
                    holder.setVisable(R.id.tv_comapny_agreement, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.tv_comapny_agreement, View.GONE);
                }
            } else {
                // No-tax mode shows the bare price and lists tax plus fuel tax after the currency
                // unit (200 + 50 gives 250). With an agreement price, the price field is then
                // overwritten by the original price.
                holder.setText(R.id.tv_price, NumUtil.formatStr(cCabin.getPrice()));
                holder.setText(R.id.tv_have_tax, context.getString(R.string.tax_fee1) + context.getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getTax() + cCabin.getFuelTax()));
                if (cCabin.isIfAccountCodePrice() && cCabin.getOrginPrice() != null && cCabin.getOrginPrice() > 0) {
                    holder.setVisable(R.id.tv_comapny_agreement, View.VISIBLE);
                    holder.setText(R.id.tv_price, NumUtil.formatStr(cCabin.getOrginPrice()));
                } else {
                    holder.setVisable(R.id.tv_comapny_agreement, View.GONE);
                }
            }

            // Below 9 seats the count is shown, so 3 fills the format with "3". At 9 or more the
            // text is cleared, which also wipes a count left on a recycled holder.
            if (cCabin.getAmount() < 9) {
                holder.setText(R.id.tv_have_ticket, String.format(context.getString(R.string.common_flight_have_tikect), cCabin.getAmount() + ""));
            } else {
                holder.setText(R.id.tv_have_ticket, "");
            }

            holder.setText(R.id.tv_cabin, cCabin.getShipping());
            holder.setOnClickListener(R.id.lin_cabin_rule, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is created on every tap, and the query parameters are rebuilt
                    // from the current mdatas each time.
                    AirRuleDialog airRuleDialog = new AirRuleDialog(context);

                    List<CFlight> backForGoList;
                    // params collects one group per row that has a go or back list, so a round
                    // trip with two flight rows yields two groups. Each group starts with
                    // cabinCacheId, then adds flightCacheId, the first departure city and the last
                    // arrival city, all prefixed with "&". A multi-leg list also adds the first
                    // leg's arrival as transferCity, and every group ends with isTransfer set to 1
                    // or 0.
                    List<String> params = new ArrayList<>();
                    if (ListUtil.isNotEmpty(mdatas)) {

                        for (InterAirCabin curData : mdatas) {
                            if (ListUtil.isNotEmpty(curData.getGoFlightInfos())) {
                                backForGoList = curData.getGoFlightInfos();
                            } else {
                                backForGoList = curData.getBackFlightInfos();
                            }
                            if (ListUtil.isNotEmpty(backForGoList)) {
                                params.add("cabinCacheId=" + cCabin.getCacheId());
                                params.add("&" + "flightCacheId=" + flightCacheId);
                                params.add("&takeOffCity=" + backForGoList.get(0).getTakeOffCity());
                                params.add("&arriveCity=" + backForGoList.get(backForGoList.size() - 1).getArriveCity());
                                if (backForGoList.size() > 1) {
                                    params.add("&" + "transferCity=" + backForGoList.get(0).getArriveCity());
                                }
                                params.add("&" + "isTransfer=" + (backForGoList.size() > 1 ? "1" : "0"));
                            }
                        }
                    }

                    // The first setSubmitQ argument is "2&" for DOUBLE, "3&" for MORE and "1&" for
                    // any other type, including ONE. The other two arguments are the same in every
                    // case.
                    if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                        airRuleDialog.setSubmitQ("2" + "&", "1" + "&", "b" + ";", params);
                    } else if (info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                        airRuleDialog.setSubmitQ("3" + "&", "1" + "&", "b" + ";", params);
                    } else {
                        airRuleDialog.setSubmitQ("1" + "&", "1" + "&", "b" + ";", params);
                    }
                    airRuleDialog.show();
                }
            });

            // There are three button states: the special reserve state, the policy-violating state
            // whose clickability follows enable_order, and the compliant green state. Every branch
            // sets text, background and listener, because holders are recycled between cabins.
            if (isSpecial && (!info.isInter() || info.getAirBussinessTypeEnum() == AirBussinessTypeEnum.ONE)
            ) {
                holder.setTextResid(R.id.tv_advance, R.string.common_flight_reserve_cabin_book);
                holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_btn_t_login_bg);
                holder.setOnClickListener(R.id.tv_advance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advance(cCabin);
                    }
                });
            } else {
                if (cCabin.isContraryPolicy()) {
                    holder.setTextResid(R.id.tv_advance, R.string.air_no_fit_cabin_book);
                    if (enable_order.equals("1")) {
                        holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_common_red_bg_4dp_radious);
                        holder.setTextResid(R.id.tv_advance, R.string.air_no_fit_cabin_book);
                        holder.setOnClickListener(R.id.tv_advance, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                advance(cCabin);
                            }
                        });
                    } else {
                        holder.setTextResid(R.id.tv_advance, R.string.air_no_fit_cabin_book);
                        holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_button_gray_2dp_solid);
                        // Passing null removes a listener left over from an earlier binding, so
                        // the grey button does nothing when tapped.
                        holder.setOnClickListener(R.id.tv_advance, null);
                    }
                } else {
                    holder.setTextResid(R.id.tv_advance, R.string.air_fit_cabin_book);
                    holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_c_deepgreen_bg_4dp_radious);
                    holder.setOnClickListener(R.id.tv_advance, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            advance(cCabin);
                        }
                    });
                }
            }


        }

    }


    /**
     * Returns to the international flight list. It calls setLimitTime, passes the cabin,
     * passenger-info and list activity classes to clearActivityList, and rebuilds the list request
     * from preferences. It then starts a new list screen and finishes the current one. context
     * must be castable to both TbiAppActivity and CInterAirCabinActivity, or a ClassCastException
     * is thrown.
     */
    private void reSelectGoTrip() {
        ((TbiAppActivity) context).getTbiService().setLimitTime();
        List<Class> acts = new ArrayList<Class>();
        acts.add(CInterAirCabinActivity.class);
        acts.add(HomeAirPassageInfoActivityV2.class);
        acts.add(CAirplaneQueryListGjActivity.class);
        ((TbiAppActivity) context).getTbiApplication().clearActivityList(acts);

        // The saved request JSON under this key is parsed by Gson into an AirListSaveBean and sent
        // as the "toInterAirList" extra.
        String json = PrefManager.getString(context, "INTER_AIR_ONE_REQUEST");
        Gson gson = new Gson();
        AirListSaveBean bean = gson.fromJson(json, AirListSaveBean.class);
        Intent intent = new Intent(context, CAirplaneQueryListGjActivity.class);
        intent.putExtra("toInterAirList", bean);
        context.startActivity(intent);
        ((CInterAirCabinActivity) context).finish();
    }

    /**
     * Either blocks booking with the alert text, or completes airAndCabin with the passenger flags
     * and this cabin before notifying the listener. The cabin is written into the shared object,
     * so a later tap replaces it.
     */
    private void advance(CCabin cCabin) {
        if (Validator.isNotEmpty(selectDisableMsg)) {
            DialogUtil.showAlert(((Activity) context), selectDisableMsg, null);
        } else {
            airAndCabin.setChoiceTicketForOther(isChoiceTicketForOther);
            airAndCabin.setHaveHome(isHaveHome);
            airAndCabin.setCabin(cCabin);
            if (onCabinListener != null) {
                onCabinListener.cabinListener(airAndCabin, cCabin);
            }
        }
    }


    /**
     * The holder subclasses add nothing to ViewHolder. onBindViewHolder uses their classes with
     * instanceof to pick a binding branch.
     */
    class DirectHolder extends ViewHolder {

        public DirectHolder(View root) {
            super(root);
        }
    }


    /**
     * A single leg drawn with the transfer layout, created when isTranfer is set.
     */
    class DirectWhitTranferHolder extends ViewHolder {

        public DirectWhitTranferHolder(View root) {
            super(root);
        }
    }


    /**
     * A flight row with several legs; only its first and last legs are bound.
     */
    class TranferHolder extends ViewHolder {

        public TranferHolder(View root) {
            super(root);
        }
    }


    /**
     * Holds only the notice text row.
     */
    class UserNoticeHolder extends ViewHolder {

        public UserNoticeHolder(View root) {
            super(root);
        }
    }

    /**
     * Holds the price, seats, rule link and book button of one cabin.
     */
    class CabinHolder extends ViewHolder {

        public CabinHolder(View root) {
            super(root);
        }
    }


    /**
     * Writes one leg into the given views: times from epoch-millisecond timestamps, airports with
     * terminals, airline logo and name, code-share carrier, flight time split on ":", meal and
     * craft type. Each call only touches the views passed in, which lets the same code fill either
     * block of the transfer layout.
     */
    private void setTranferAirData(CFlight bean, ImageView ivLogo, TextView tvName, TextView tvStartAirport, TextView tvStartTime, TextView tvStopCity, TextView tvStopTime,
                                   TextView tvToAirport, LinearLayout linRealAir, ImageView ivRealLogo, TextView
                                           tvRealName, TextView tvTotalTime, TextView tvMeal, View dividerView, TextView tvCraftName) {
        tvStartTime.setText(DateUtil.date2Str(new Date(Long.valueOf(bean.getTakeOffDate())), context.getString(R.string.common_trip_info_flight_time_format)));
        if (bean.isStopOver()) {
            tvStopCity.setText(context.getString(R.string.common_across_stop) + bean.getStopOverCity());
        } else {
            tvStopCity.setText("");
        }
        tvStopTime.setText(DateUtil.date2Str(new Date(Long.valueOf(bean.getArriveDate())), context.getString(R.string.common_trip_info_flight_time_format)));
        tvStartAirport.setText(bean.getTakeOffAirportName() + bean.getTakeOffTerminal());
        // displayNoCache loads the airline logo with the small no-image placeholder resource.
        ImageLoader.getInstance().displayNoCache(context, bean.getAirlineLogo(), ivLogo, R.mipmap.ic_small_no_img);
        tvName.setText(bean.getFlightName() + " " + bean.getFlightCode() + bean.getFlightNo());

        // For non-shared legs the operating-carrier block is hidden, but its logo and name are
        // left as they were.
        if (bean.isShare()) {
            linRealAir.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayNoCache(context, bean.getCarriageLogo(), ivRealLogo, R.mipmap
                    .ic_small_no_img);
            tvRealName.setText(bean.getCarriageShortName() + bean.getCarriageCode() + bean.getCarriageNo());
        } else {
            linRealAir.setVisibility(View.GONE);
        }

        //总时长
        String strAirTimes[] = bean.getFlightTime().split(":");

        tvTotalTime.setText(strAirTimes[0] + "h" + (strAirTimes.length > 1 ? strAirTimes[1] + "m" : ""));

        if (Validator.isNotEmpty(bean.getMealCode())) {
            tvMeal.setText(bean.getMealCode());
            // dividerView is checked for null, so the divider is touched only when the caller
            // supplied one.
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
            tvMeal.setVisibility(View.VISIBLE);
        } else {
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
                tvMeal.setVisibility(View.GONE);
            }
        }

        // The craft type is printed after the label and a colon, even when it is empty.
        tvCraftName.setText(context.getString(R.string.plan_air_type) + ":" + bean.getCraftType());


        // The arrival airport and terminal of this leg go into the destination view passed as
        // tvToAirport.
        tvToAirport.setText(bean.getArriveAirportName() + bean.getArriveTerminal());
    }

}
