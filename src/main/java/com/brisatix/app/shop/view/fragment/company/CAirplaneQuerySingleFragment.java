/*
 * Single-trip flight search form hosted by CAirplaneQuerySingleFragment inside
 * CAirplaneQueryActivity: it shows departure and arrival airports, a departure day, an optional
 * hour and a row of recent routes. The host activity owns the chosen airports and the search
 * history. This fragment copies the airports into its own fields at setup, when it becomes visible
 * and on history taps, and writes each change back through the activity's setters so the
 * activity's getters stay current. The airport and date pickers are separate activities started
 * for a result, and onActivityResult handles their answers by request code. The query button
 * validates the form, checks the day against a booking window kept in preferences, then opens
 * either the international or the domestic result list and records the route in history.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.air.AirListSaveBean;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.air.AirSearchHistory;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.ScreenUtils;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.company.air.AirCitySelectActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListGjActivity;
import com.brisatix.app.shop.view.dialog.DialogWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_common_airplane_query_single)
public class CAirplaneQuerySingleFragment extends TbiBaseFragment {

    boolean isSingleFlight = true;
    /**
     * Copied from the host activity's flag in initView; queryAirplaneListClk reads the activity's
     * own flag when it builds the result intents.
     */
    public boolean isChoiceTicketForOther=false;

    //出发机场
    @ViewInject(R.id.common_airplane_query_single_fragment_tv_start_airport) private TextView common_airplane_query_single_fragment_tv_start_airport;
    //抵达机场
    @ViewInject(R.id.common_airplane_query_single_fragment_tv_arrive_airport) private TextView common_airplane_query_single_fragment_tv_arrive_airport;
    //中间的切换按钮容器
    @ViewInject(R.id.common_airplane_query_single_fragment_fl_center_icon_container) FrameLayout common_airplane_query_single_fragment_fl_center_icon_container;
    //实际转化的按钮图标
    @ViewInject(R.id.common_airplane_query_single_fragment_iv_center_icon_roate) ImageView common_airplane_query_single_fragment_iv_center_icon_roate;
    //日期
    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_monthday) TextView common_airplane_query_single_fragment_tv_date_monthday;
    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_weekday) TextView common_airplane_query_single_fragment_tv_date_weekday;
    @ViewInject(R.id.common_airplane_query_single_fragment_tv_date_hour) TextView common_airplane_query_single_fragment_tv_date_hour;

    @ViewInject(R.id.common_airplane_query_single_fragment_rl_time) RelativeLayout common_airplane_query_single_fragment_rl_time;

    /**
     * Local copy of the host activity's departure airport, refreshed in initView,
     * setUserVisibleHint, history taps, the swap animation and picker results; each refresh is
     * also pushed back to the activity.
     */
    private AirportVO selectStartAirport;
    
    /**
     * Arrival counterpart of selectStartAirport, kept in step with the activity by the same paths.
     */
    private AirportVO selectArriveAirport;
    
    //选择的日期字符串  格式:yyyy-MM-dd
    private String selectedMonthDayStr;
    //选择的时间字符串 格式:08:00
    private String selectedTimeStr;

    /**
     * Business-trip order number read from the arguments; it becomes bussinessTripId on
     * international queries and both the orderNo extra and the saveHomeRequest argument on
     * domestic ones.
     */
    private String orderNo;

    @ViewInject(R.id.common_airplane_query_single_fragment_rl_date) RelativeLayout rlDate;

    /**
     * Factory that stores orderNo in the arguments bundle so it survives fragment re-creation;
     * onCreateView reads it back, and getArguments would return null for an instance built with
     * the plain constructor.
     */
    public static CAirplaneQuerySingleFragment newInstance(String orderNo){
        Bundle bundle = new Bundle();
        CAirplaneQuerySingleFragment airQueryBySingleFragment = new CAirplaneQuerySingleFragment();
        bundle.putString("orderNo",orderNo);
        airQueryBySingleFragment.setArguments(bundle);
        return airQueryBySingleFragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before injection; the key must match the one written in newInstance.
        orderNo = getArguments().getString("orderNo");
        return x.view().inject(this,inflater,container);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Assumes the host is CAirplaneQueryActivity, since the cast throws otherwise; both
        // airports must already be non-null there because their names are read right below.
        CAirplaneQueryActivity airplaneQueryActivity = (CAirplaneQueryActivity)getActivity();
        this.isChoiceTicketForOther = ((CAirplaneQueryActivity)getActivity()).isChoiceTicketForOther;
        //获取数据状态
        this.selectStartAirport = airplaneQueryActivity.getSelectStartAirport();
        this.selectArriveAirport = airplaneQueryActivity.getSelectArriveAirport();

        common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
        common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());

        boolean isTesingForOther = this.isChoiceTicketForOther;

        // Fallback departure day: opened on the 10th of a month, it gives the 13th. It is used
        // only when the cached departure airport carries no date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 3);  //默认出发日期为三天后
        //如果缓存机场有值的话，那么时间也从缓存取
        if (Validator.isNotEmpty(selectStartAirport.getDate())){
            // The cached day travels on the departure AirportVO as a yyyy-MM-dd string, which both
            // the parse below and getMMDDSpecial rely on.
            selectedMonthDayStr=selectStartAirport.getDate();
            Date date = DateUtil.str2Date(selectedMonthDayStr,"yyyy-MM-dd");
            //在界面中显示的是特殊的日期
            common_airplane_query_single_fragment_tv_date_monthday.setText(
                    DateUtil.getMMDDSpecial(selectedMonthDayStr,getString(R.string.common_trip_info_hotel_format)));
            common_airplane_query_single_fragment_tv_date_weekday.setText(DateUtil.getWeek(date, getResources().getStringArray(R.array.week)));
        }else {
            // Formatted with the format_date_2 resource; the query later parses
            // selectedMonthDayStr followed by the hour as yyyy-MM-dd HH:mm, so this resource has
            // to yield yyyy-MM-dd.
            selectedMonthDayStr = DateUtil.date2Str(calendar.getTime(),getString(R.string.format_date_2));
            common_airplane_query_single_fragment_tv_date_monthday.setText(
                    DateUtil.getMMDDSpecial(selectedMonthDayStr,getString(R.string.common_trip_info_hotel_format)));
            common_airplane_query_single_fragment_tv_date_weekday.setText(DateUtil.getWeek(calendar.getTime(), getResources().getStringArray(R.array.week)));
        }

        // With an interval of 0 or 24 hours the hour row is hidden and the time is pinned to
        // 00:00, so a query searches from the start of the chosen day.
        if (lowestPriceInterval == 0 || lowestPriceInterval == 24) {
            common_airplane_query_single_fragment_rl_time.setVisibility(View.GONE);
            selectedTimeStr = "00:00";
        }else {
            // Otherwise the wheel starts at the hour part of selectedTimeStr; for example "08:00"
            // splits to "08", which gives index 8.
            curSelectedTimeItem = new Integer(selectedTimeStr.split(":")[0]);
            common_airplane_query_single_fragment_tv_date_hour.setText(selectedTimeStr);
        }

        // A "buss" extra on the host intent marks a search made for a business-trip order; when
        // the user's force-control flag is "1", the date row, swap button and both airport labels
        // stop taking clicks.
        BusinessOrder1 businessOrder1 = (BusinessOrder1) getActivity().getIntent().getSerializableExtra("buss");
        if (businessOrder1 != null) {
            CUserBaseInfo cUserBaseInfo = getTbiAppActivity().getUserBaseInfo();
            if ("1".equals(cUserBaseInfo.getBusinessTripForceControl())) {
                rlDate.setClickable(false);
                common_airplane_query_single_fragment_fl_center_icon_container.setClickable(false);
                common_airplane_query_single_fragment_tv_start_airport.setClickable(false);
                common_airplane_query_single_fragment_tv_arrive_airport.setClickable(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the history row on every resume from the activity's current list; it is shown
        // only when the list is non-empty, user info exists and force control is not "1", and it
        // is hidden otherwise.
        List<AirSearchHistory> searchHistory = ((CAirplaneQueryActivity) getActivity()).getSearchHistory();
        CUserBaseInfo cUserBaseInfo = getTbiAppActivity().getUserBaseInfo();
        if (ListUtil.isNotEmpty(searchHistory) && cUserBaseInfo != null && !"1".equals(cUserBaseInfo.getBusinessTripForceControl())) {
            hsvHistory.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated resumes from appending duplicate labels.
            linHistoryContent.removeAllViews();
            for (final AirSearchHistory airSearchHistory : searchHistory) {
                TextView tvHistory = new TextView(ctx);
                tvHistory.setTextSize(12f);
                tvHistory.setTextColor(getResources().getColor(R.color.zql_text_tint));
                // A right padding of 14dp, converted to pixels, separates the route labels placed
                // side by side in the row.
                tvHistory.setPadding(0, 0, ScreenUtils.dip2px(getContext(), 14), 0);
                // The label joins the start and end airport names with a dash; airports named A
                // and B give "A-B".
                tvHistory.setText(airSearchHistory.getStart().getAirportName() + "-" + airSearchHistory.getEnd().getAirportName());
                // A tap copies the saved pair into the fields and into the activity, then relabels
                // both views; the chosen day and hour are left unchanged.
                tvHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //刷新缓存
                        selectStartAirport = airSearchHistory.getStart();
                        selectArriveAirport = airSearchHistory.getEnd();
                        ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(selectStartAirport);
                        ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(selectArriveAirport);
                        //更新视图
                        common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
                        common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
                    }
                });
                linHistoryContent.addView(tvHistory);
            }
        } else {
            hsvHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by xUtils like the fields above, so they exist from onCreateView on, before onResume
     * touches them.
     */
    @ViewInject(R.id.hsvHistory) LinearLayout hsvHistory;
    @ViewInject(R.id.lin_history_content) LinearLayout linHistoryContent;


    /**
     * 点击清除搜索历史
     *
     * @param view
     */
    @Event(R.id.ivClear)
    private void clearSearch(View view) {
        // Deletes the stored history under this preference key; the row is emptied and hidden at
        // once rather than waiting for the next rebuild, and a relayout is requested.
        PrefManager.remove(ctx, "AIRSEARCHHISTORY");
        linHistoryContent.removeAllViews();
        hsvHistory.setVisibility(View.GONE);
        hsvHistory.requestLayout();
    }

    /**
     * 左右两个地址切换事件
     * @param v
     */
    @Event(R.id.common_airplane_query_single_fragment_fl_center_icon_container)
    private void switchTwoAirportClk(View v){
        // Swapping needs both airports; a missing one is reported with its view's hint text as the
        // alert message.
        if (selectStartAirport == null){
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_start_airport.getHint().toString(), null);
            return;
        }

        if (selectArriveAirport == null){
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_arrive_airport.getHint().toString(), null);
            return;
        }

        // The centre icon turns half a circle about its own centre in 300 ms; fillAfter holds it
        // at 180 degrees, and each new swap starts again from 0.
        RotateAnimation ra = new RotateAnimation(0,180, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        ra.setDuration(300);
        ra.setFillAfter(true);
        common_airplane_query_single_fragment_iv_center_icon_roate.startAnimation(ra);

        // Positions within the parent; only arriveTvX is used, as the distance each label slides.
        float startTvX = common_airplane_query_single_fragment_tv_start_airport.getX();
        float arriveTvX = common_airplane_query_single_fragment_tv_arrive_airport.getX();

        // The departure label slides right by arriveTvX while the arrival label slides left by the
        // same amount. With the arrival label at x=600, they move to +600 and -600, which exactly
        // exchanges their places when the departure label sits at x=0.
        TranslateAnimation taStart = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,arriveTvX,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f);
        taStart.setDuration(300);
        taStart.setFillAfter(true);
        common_airplane_query_single_fragment_tv_start_airport.startAnimation(taStart);

        TranslateAnimation taEnd = new TranslateAnimation(Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,-arriveTvX,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f);
        taEnd.setDuration(300);
        taEnd.setFillAfter(true);
        common_airplane_query_single_fragment_tv_arrive_airport.startAnimation(taEnd);

        // Only the arrival animation's end performs the data swap; both animations use 300 ms and
        // start together, so they finish together.
        taEnd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A three-step swap through temp; the result is then pushed to the activity so its
                // getters return the new order.
                AirportVO temp = selectStartAirport;
                selectStartAirport = selectArriveAirport;
                selectArriveAirport = temp;
                ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(selectStartAirport);
                ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(selectArriveAirport);

                // Clearing the animations drops the fillAfter offsets, so each label snaps back to
                // its own place before it takes the other airport's name; the visible result is
                // the same positions with swapped text.
                common_airplane_query_single_fragment_tv_start_airport.clearAnimation();
                common_airplane_query_single_fragment_tv_arrive_airport.clearAnimation();
                common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
                common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 根据条件查询机票列表(包含价格)
     * @param v
     */
    @Event(R.id.common_airplane_query_single_fragment_bt_queue)
    private void queryAirplaneListClk(View v){
        // Stops at the first failed check; that method has already shown the alert.
        if (!checkRequestQueryParamsIsRight()){
            return;
        }

        // Joins the day and hour, for example a chosen day plus "00:00", and parses them with
        // yyyy-MM-dd HH:mm to get the departure moment sent in both query paths.
        Date startDate = CommonTimeConvertUtils.StrToDate(selectedMonthDayStr + " " + selectedTimeStr,"yyyy-MM-dd HH:mm");


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        CAirplaneQueryActivity activity = ((CAirplaneQueryActivity)getActivity());
        // A route counts as international when either end is; a mixed route sets haveHome to true
        // below.
        if (selectStartAirport.isInter() || selectArriveAirport.isInter()) {
            // 国际机票
            int interTicketDay = PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY");
            Calendar nextDate = Calendar.getInstance();
            nextDate.add(Calendar.DATE, interTicketDay - 1);
            if (calendar.compareTo(nextDate) > 0) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            }
            // International results open CAirplaneQueryListGjActivity, with the whole query packed
            // into one AirListSaveBean under the toInterAirList extra.
            Intent pIntent = new Intent(getActivity(), CAirplaneQueryListGjActivity.class);
            AirListSaveBean inter = new AirListSaveBean();
            inter.setBussinessTripId(orderNo);
            inter.setStartAirportCode(selectStartAirport.getAirportCode());
            inter.setArriveAirportCode(selectArriveAirport.getAirportCode());
            inter.setStartDate(startDate);
            if (selectStartAirport.isInter() && selectArriveAirport.isInter()) {
                inter.setHaveHome(false);
            } else {
                // 含国内机场
                inter.setHaveHome(true);
            }
            // The same ONE business type is used, by its code, for the domestic AirQueryBean.
            inter.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
            inter.setChoiceTicketForOther(activity.isChoiceTicketForOther);
            pIntent.putExtra("toInterAirList", inter);
            startActivity(pIntent);
        } else {
            // 国内机票
            int homeTicketDay = PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY");
            Calendar nextDate = Calendar.getInstance();
            nextDate.add(Calendar.DATE, homeTicketDay - 1);
            if (calendar.compareTo(nextDate) > 0) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            }
            // Domestic results take a list of AirQueryBean; this form supplies a single element,
            // with null as the last constructor argument.
            ArrayList<AirQueryBean> queryBeans = new ArrayList<>();
            AirQueryBean queryBean = new AirQueryBean(AirBussinessTypeEnum.ONE.getCode(), selectStartAirport.getAirportCode(),
                    selectArriveAirport.getAirportCode(), startDate, null);
            queryBeans.add(queryBean);
            Intent pIntent = new Intent(getActivity(), CAirplaneQueryListActivity.class);
            pIntent.putParcelableArrayListExtra("AIR_QUERY_BEAN", queryBeans);
            pIntent.putExtra("orderNo",orderNo);
            pIntent.putExtra("isChoiceTicketForOther",activity.isChoiceTicketForOther);
            // The request is saved through the activity's service before the list starts, and
            // setHomeLimitTime is called right after it.
            activity.getTbiService().saveHomeRequest(queryBeans, orderNo, activity.isChoiceTicketForOther);
            activity.getTbiService().setHomeLimitTime();
            startActivity(pIntent);
        }

        ((CAirplaneQueryActivity) getActivity()).saveSearchHistory(new AirSearchHistory(selectStartAirport,selectArriveAirport));
    }


    /**
     * 检测查找航班的参数是否正确
     * 目前只需要检测出发地，到达地，与出发日期
     * @return 所有参数全部正确则返回true, 否则返回false
     */

    private boolean checkRequestQueryParamsIsRight(){
        // Checks run in a fixed order (departure, arrival, day, then identical airport codes) and
        // only the first failure is alerted; for example, the same code at both ends yields the
        // same-airport hint.
        boolean isOk = false;
        if (selectStartAirport == null){
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_start_airport.getHint().toString(), null);
        }else if(selectArriveAirport == null){
            DialogUtil.showAlert(getActivity(), common_airplane_query_single_fragment_tv_arrive_airport.getHint().toString(), null);
        }else if (this.selectedMonthDayStr == null){
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
        }else if (selectStartAirport.getAirportCode().equals(selectArriveAirport.getAirportCode())){
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
        }else {
            isOk = true;
        }
        return isOk;
    }

    //当前选择的时间
    private Integer curSelectedTimeItem = 0;
    /**
     * Hours between lowest-price slots; initView hides the hour row only when this is 0 or 24.
     */
    private int lowestPriceInterval = 0; //最低价间隔时间(小时)


    /**
     * 选择时间
     * @param v
     */
    @Event(R.id.common_airplane_query_single_fragment_ll_time)
    private void select_startTimeClk(View v){
        //可选时间列表
        final String[] timeItems = new String[24];
        // Builds 24 labels zero-padded to two digits, so 7 gives "07:00" and 13 gives "13:00", and
        // each index equals its hour.
        for (int i = 0; i < 24; i++) {
        	if (i < 10){
        		timeItems[i] = "0" + i + ":00";
			}else {
				timeItems[i] = i + ":00";
			}
        }

        // The wheel opens at curSelectedTimeItem; the callback stores the picked index and its
        // label, which the query later appends after the day.
        DialogWheelView.showDialog(getActivity(), timeItems, curSelectedTimeItem, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer integer) {
                curSelectedTimeItem = integer;
                selectedTimeStr = timeItems[curSelectedTimeItem];
                common_airplane_query_single_fragment_tv_date_hour.setText(timeItems[curSelectedTimeItem]);
            }
        });
    }

    /**
     * Request codes that route picker results in onActivityResult; each must stay distinct.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT = 1002;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;

    /**
     * 选择起飞机场
     * @param v
     */
    @Event(R.id.common_airplane_query_single_fragment_ll_start_airport)
    private void select_start_airportClk(View v){
        Intent intent = new Intent(getActivity(), AirCitySelectActivity.class);
        // Users without the international-flight permission get the extra more=true on the picker
        // intent; the arrival picker below does the same.
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)){
            intent.putExtra("more", true);
        }

        // The result arrives in onActivityResult under the start-airport code.
        startActivityForResult(intent,ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT);
    }

    /**
     * 选择到达机场
     * @param v
     */
    @Event(R.id.common_airplane_query_single_fragment_ll_arrive_airport)
    private void select_arrive_airportClk(View v){
        Intent intent = new Intent(getActivity(), AirCitySelectActivity.class);
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)){
            intent.putExtra("more", true);
        }
        startActivityForResult(intent,ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT);
    }

    /**
     * 选择起飞日期
     * @param v
     */
    @Event(R.id.common_airplane_query_single_fragment_ll_start_date)
    private void select_startMonthDayClk(View v){
        Intent intent = new Intent(getActivity(),DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput",true);    //日期选择器一次只能选择一个日期
        // The current day is sent as the preselected value and comes back under the same key,
        // selectdateEndDate.
        bundle.putString("selectdateEndDate",selectedMonthDayStr);
        bundle.putString("isSingleDateWidget","1");
        // The picker's maxday is the same preference window that the query check uses, chosen by
        // the same international test, so both limits agree; both airports must be set, since each
        // is dereferenced here.
        if (selectStartAirport.isInter() || selectArriveAirport.isInter()) {
            // 国际机票
            bundle.putString("maxday", String.valueOf(PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY")));
        } else {
            //国内机票
            bundle.putString("maxday",PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY")+"");
        }
        bundle.putBoolean("isinter", selectStartAirport.isInter() || selectArriveAirport.isInter());
        bundle.putString("typeMark","air1");
        intent.putExtras(bundle);
        startActivityForResult(intent,ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY);
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用户取消，则忽略
        if(requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT){
            if (resultCode == Activity.RESULT_OK){
                // The picker returns an AirportVO under selectAirport; it replaces the local copy
                // and the activity's copy, then the label text.
                this.selectStartAirport = (AirportVO)data.getSerializableExtra("selectAirport");
                ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(this.selectStartAirport);
                common_airplane_query_single_fragment_tv_start_airport.setText(this.selectStartAirport.getAirportName());
            }
        }else if(requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT){
            if (resultCode == Activity.RESULT_OK){
                this.selectArriveAirport = (AirportVO)data.getSerializableExtra("selectAirport");
                ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(this.selectArriveAirport);
                common_airplane_query_single_fragment_tv_arrive_airport.setText(this.selectArriveAirport.getAirportName());
            }
        }else if(requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY){
            if (resultCode == Activity.RESULT_OK){
                // Today's date string, compared below with the pick so that the current day shows
                // the today label instead of a weekday.
                String specialDay = DateUtil.getCurrentDateForSDF();
                Bundle bundle = data.getExtras();
                selectedMonthDayStr = bundle.getString("selectdateEndDate");
                Date selectDate = CommonTimeConvertUtils.StrToDate(this.selectedMonthDayStr,"yyyy-MM-dd");
                common_airplane_query_single_fragment_tv_date_monthday.setText(
                        DateUtil.getMMDDSpecial(selectedMonthDayStr,getString(R.string.common_trip_info_hotel_format)));
                // The order starts at Sunday because Date.getDay returns 0 for Sunday through 6
                // for Saturday; a Wednesday gives index 3.
                String[] weekDays={getResources().getString(R.string.common_week_sun),
                        getResources().getString(R.string.common_week_mon),
                        getResources().getString(R.string.common_week_tue),
                        getResources().getString(R.string.common_week_wed),
                        getResources().getString(R.string.common_week_thu),
                        getResources().getString(R.string.common_week_fri),
                        getResources().getString(R.string.common_week_sat)
                        };
                common_airplane_query_single_fragment_tv_date_weekday.setText(weekDays[selectDate.getDay()]);
                // Runs after the weekday is set, so it overrides it; it only matches when both
                // strings use the same date format.
                if(selectedMonthDayStr.equals(specialDay)){
                    common_airplane_query_single_fragment_tv_date_weekday.setText(R.string.today_chinese);
                }
            }
        }
    }

    /**
     * This can be called before the views are injected or while the fragment is detached, so the
     * activity and both airport views are checked first. When the tab becomes visible, the
     * airports are reloaded from the host activity because another tab may have changed them.
     * As in onResume, the history row is hidden under forced business-trip control.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogMe.e("执行了我---"+isVisibleToUser);
        if (getActivity() != null && isVisibleToUser && common_airplane_query_single_fragment_tv_start_airport != null && common_airplane_query_single_fragment_tv_arrive_airport != null) {
            //获取数据状态
            selectStartAirport = ((CAirplaneQueryActivity)getActivity()).getSelectStartAirport();
            selectArriveAirport = ((CAirplaneQueryActivity)getActivity()).getSelectArriveAirport();
            common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
            common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());

            // Same history rebuild as onResume, except that the right padding is 10 raw pixels and
            // the else branch also empties the row.
            List<AirSearchHistory> searchHistory = ((CAirplaneQueryActivity) getActivity()).getSearchHistory();
            CUserBaseInfo cUserBaseInfo = getTbiAppActivity().getUserBaseInfo();
            if (ListUtil.isNotEmpty(searchHistory) && cUserBaseInfo != null && !"1".equals(cUserBaseInfo.getBusinessTripForceControl())) {
                hsvHistory.setVisibility(View.VISIBLE);
                linHistoryContent.removeAllViews();
                for (final AirSearchHistory airSearchHistory : searchHistory) {
                    TextView tvHistory = new TextView(ctx);
                    tvHistory.setTextSize(12f);
                    tvHistory.setTextColor(getResources().getColor(R.color.zql_text_tint));
                    tvHistory.setPadding(0, 0, 10, 0);
                    tvHistory.setText(airSearchHistory.getStart().getAirportName() + "-" + airSearchHistory.getEnd().getAirportName());
                    // Same tap behaviour as the history labels built in onResume.
                    tvHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //刷新缓存
                            selectStartAirport = airSearchHistory.getStart();
                            selectArriveAirport = airSearchHistory.getEnd();
                            ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(selectStartAirport);
                            ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(selectArriveAirport);
                            //更新视图
                            common_airplane_query_single_fragment_tv_start_airport.setText(selectStartAirport.getAirportName());
                            common_airplane_query_single_fragment_tv_arrive_airport.setText(selectArriveAirport.getAirportName());
                        }
                    });
                    linHistoryContent.addView(tvHistory);
                }
            } else {
                linHistoryContent.removeAllViews();
                hsvHistory.setVisibility(View.GONE);
            }
        }
    }
}
