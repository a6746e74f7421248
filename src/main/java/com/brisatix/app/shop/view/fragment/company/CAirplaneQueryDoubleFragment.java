/*
 * Collects the inputs for a round-trip flight search (departure and return airports, dates and
 * optional departure hours) and opens the matching result list. Airport choices are read from and
 * written back to the hosting CAirplaneQueryActivity, so this tab and any sibling tab share the
 * same pair. City and date pickers return through onActivityResult, which updates the fields and
 * their labels. On search, checkRequestQueryParamsIsRight validates the inputs, the dates are
 * checked against a booking-window limit stored in preferences, and the request goes to the
 * international list if either airport is international and to the domestic list otherwise. Recent
 * searches appear as a clickable history row that refills both airports.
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
import com.brisatix.app.shop.entity.company.CUser;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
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

/**
 * 商旅版-机票：往返程基本信息录入界面;
 *
 */
@ContentView(R.layout.fragment_common_airplane_query_double)
public class CAirplaneQueryDoubleFragment extends TbiBaseFragment{


    /**
     * Request codes for the two city-picker launches; onActivityResult uses them to tell whether
     * the returned airport is the departure or the return one.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT         = 1001;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT        = 1002;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY    = 1003;
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_BACK_MONTH_DAY     = 1004;





    /**
     * Local copies of the activity's airport pair; every place that changes one also calls the
     * activity setter, so the two stay in step.
     */
    private AirportVO    selectStartAirport;       //已选出发机场
    private AirportVO    selectBackAirport;        //已选返回机场
    private CUser cUser;                           //获取配置信息
    boolean isSingleFlight = false;                //是否单程

    //已选出发/返程日期和时间:
    private String       selectedStartMonthDayStr;
    /**
     * Dates are kept as "yyyy-MM-dd" and times as "HH:mm", because they are joined with a space
     * and parsed with the pattern "yyyy-MM-dd HH:mm" for validation and for the search.
     */
    private String       selectedBackMonthDayStr;
    private String       selectedStartTimeStr;
    private String       selectedBackTimeStr;


    //时间底部选择控件使用:
    private Integer       curSelectedStartTimeItem = 0; //当前已选取的开始时间
    /**
     * Wheel indices, equal to the hour of day (0 to 23), since the time wheel lists one entry per
     * whole hour.
     */
    private  Integer      curSelectedBackTimeItem = 0; //当前已选取的结束时间


    /**
     * Container that receives one TextView per saved search; hsvHistory is the row that is shown
     * or hidden around it.
     */
    @ViewInject(R.id.lin_history_content)
    LinearLayout linHistoryContent;

    @ViewInject(R.id.hsvHistory)
    LinearLayout hsvHistory;


    //订单编号
    private String orderNo;

    //机票搜索最低价格时间间隔(为0或24时不显示时间选择控件):
    private  int lowestPriceInterval = 0;


    /**
     * Factory that stores the order number in the arguments bundle, where onCreateView reads it
     * back.
     */
    public static CAirplaneQueryDoubleFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        CAirplaneQueryDoubleFragment f = new CAirplaneQueryDoubleFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getArguments() is non-null only when the fragment was built through newInstance; the
        // value may still be null if null was passed.
        orderNo =  getArguments().getString("orderNo");
        // xUtils inflates the layout named in @ContentView and binds the @ViewInject fields and
        // @Event handlers, so no view field is usable before this returns.
        return x.view().inject(this, inflater, container);
    }


    /**
     * Fills the form from the activity's current airports, sets default dates and times, and locks
     * editing when a business order is under forced control.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        // Ordered Sunday first so it can be indexed directly by Date.getDay(), which returns 0 for
        // Sunday through 6 for Saturday.
        weekDays = new String[] {getResources().getString(R.string.common_week_sun), getResources().getString(R.string.common_week_mon), getResources().getString(R.string.common_week_tue),
                getResources().getString(R.string.common_week_wed), getResources().getString(R.string.common_week_thu), getResources().getString(R.string.common_week_fri),
                getResources().getString(R.string.common_week_sat)};

        //初始化机场数据:
        selectStartAirport = ((CAirplaneQueryActivity) getActivity()).getSelectStartAirport();
        // Both airports are dereferenced right after this, so the activity must already hold a
        // non-null pair when the view is built.
        selectBackAirport  = ((CAirplaneQueryActivity) getActivity()).getSelectArriveAirport();
        common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
        common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());

        //初始化返程时间、始发时间:
        selectedStartMonthDayStr = DateUtil.getDateNext(new Date(), 3);
        // Defaults are derived from the current date with offsets 3 and 6, then replaced by any
        // date already stored on the airport objects.
        selectedBackMonthDayStr = DateUtil.getDateNext(new Date(), 6);
        if (Validator.isNotEmpty(selectStartAirport.getDate())) {
            selectedStartMonthDayStr = selectStartAirport.getDate();
        }
        if (Validator.isNotEmpty(selectBackAirport.getDate())) {
            selectedBackMonthDayStr = selectBackAirport.getDate();
        }
        // The label uses the month-day format resource; the weekday label comes from the parsed
        // date, so a Wednesday gives getDay() 3 and shows weekDays[3].
        common_airplane_query_double_fragment_tv_start_date_monthday.setText(DateUtil.getMMDDSpecial(selectedStartMonthDayStr,getString(R.string.common_trip_info_hotel_format)));
        common_airplane_query_double_fragment_tv_start_date_weekday.setText(weekDays[CommonTimeConvertUtils.StrToDate(selectedStartMonthDayStr, "yyyy-MM-dd").getDay()]);
        common_airplane_query_double_fragment_tv_back_date_monthday.setText(DateUtil.getMMDDSpecial(selectedBackMonthDayStr,getString(R.string.common_trip_info_hotel_format)));
        common_airplane_query_double_fragment_tv_back_date_weekday.setText(weekDays[CommonTimeConvertUtils.StrToDate(selectedBackMonthDayStr, "yyyy-MM-dd").getDay()]);




        //初始化出发返程时间、始发时间:
        if (lowestPriceInterval != 0 && lowestPriceInterval != 24) {
            // Runs only when the interval is neither 0 nor 24; both times start from the company
            // default take-off time, or "00:00" when it is empty.
            selectedStartTimeStr =  Validator.isEmpty(cUser.getCoDefTakeOffTimeStr()) ? "00:00" : cUser.getCoDefTakeOffTimeStr();
            selectedBackTimeStr =  Validator.isEmpty(cUser.getCoDefTakeOffTimeStr()) ? "00:00" : cUser.getCoDefTakeOffTimeStr();
            // The wheel position is the hour part of the time, so "09:00" splits to "09" and
            // becomes index 9.
            curSelectedStartTimeItem = new Integer(selectedStartTimeStr.split(":")[0]);                  //设置当前时间之前,需要确定时分:
            curSelectedBackTimeItem = new Integer(selectedBackTimeStr.split(":")[0]);
            common_airplane_query_double_fragment_tv_start_time.setText(selectedStartTimeStr);
            common_airplane_query_double_fragment_tv_back_time.setText(selectedBackTimeStr);
        }
        else {
            // With no time choice the time row is hidden and both times are midnight, so the
            // search compares whole dates.
            common_airplane_query_double_fragment_relativelayout_time_container.setVisibility(View.GONE);
            selectedStartTimeStr =  "00:00";
            selectedBackTimeStr =  "00:00";
        }


        // A business order passed in the activity's intent under "buss" marks the search as tied
        // to that order.
        BusinessOrder1 order=(BusinessOrder1) getActivity().getIntent().getSerializableExtra("buss");

        //出差单强制管控时，不允许修改日期和置换机场
        if (order!=null)
        {
            // Forced control ("1") disables both date rows and the swap button, so the user cannot
            // change dates or reverse the route.
            if("1".equals(getTbiAppActivity().getUserBaseInfo().getBusinessTripForceControl()))
            {
                common_airplane_query_double_fragment_rl_start_date.setClickable(false);
                common_airplane_query_double_fragment_rl_back_date.setClickable(false);
                common_airplane_query_double_fragment_fl_center_icon_container.setClickable(false);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the history row on every resume from the activity's list; it is hidden when the
        // list is empty, user info is missing, or forced control is on.
        List<AirSearchHistory> airSearchHistoryList=((CAirplaneQueryActivity)getActivity()).getSearchHistory();
        CUserBaseInfo userBaseInfo=getTbiAppActivity().getUserBaseInfo();
        if (ListUtil.isNotEmpty(airSearchHistoryList)&&userBaseInfo!=null&&!"1".equals(userBaseInfo.getBusinessTripForceControl()))
        {
            hsvHistory.setVisibility(View.VISIBLE);
            // Cleared before adding, otherwise each resume would append the same entries again.
            linHistoryContent.removeAllViews();
            for (final AirSearchHistory searchHistory : airSearchHistoryList) {
                TextView textView=new TextView(ctx);
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.zql_text_tint));
                textView.setPadding(0,0,10,0);
                // Each entry reads "start-end" using airport names; getStart() and getEnd() are
                // dereferenced, so stored entries must hold both airports.
                textView.setText(searchHistory.getStart().getAirportName()+"-"+searchHistory.getEnd().getAirportName());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //初始化机场数据:
                        selectStartAirport = searchHistory.getStart();
                        // A tap replaces both airports with the saved pair and pushes them to the
                        // activity; dates and times are left as they are.
                        selectBackAirport  =searchHistory.getEnd();
                        ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(selectStartAirport);
                        ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(selectBackAirport);
                        common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
                        common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
                    }
                });
                linHistoryContent.addView(textView);
            }
        }else {
            hsvHistory.setVisibility(View.GONE);
        }

    }

    @Event(R.id.tvClearSearch)
    private void clearSearch(View v) {
        // Deletes the stored history under "AIRSEARCHHISTORY" and empties the visible row at once.
        PrefManager.remove(ctx, "AIRSEARCHHISTORY");
        linHistoryContent.removeAllViews();
        hsvHistory.setVisibility(View.GONE);
    }


    @Event(R.id.common_airplane_query_double_fragment_fl_center_icon_container)
    private void switchTwoAirportClk(View v) {

        //未选机场时不能置换
        if (selectStartAirport == null) {
            // The hint text of the missing airport label doubles as the alert message.
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_startplane.getHint().toString(), null);
            return;
        }
        if (selectBackAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_arriveplane.getHint().toString(), null);
            return;
        }

        //中间图标旋转动画:
        RotateAnimation roteAnimation = new RotateAnimation(
                0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,  //参考物自身轴心
                Animation.RELATIVE_TO_SELF, 0.5f); //参考物自身轴心
        // The centre icon turns 180 degrees and keeps its end position because of setFillAfter.
        roteAnimation.setDuration(300);
        roteAnimation.setFillAfter(true);
        common_airplane_query_double_fragment_iv_center_icon_roate.startAnimation(roteAnimation);

        //两个机场标签动画(需要绝对容器,布局设置相对容器):
        float startplain_x = common_airplane_query_double_fragment_tv_startplane.getX(); //从大布局父容器地方开始x
        float arrivePlain_x = common_airplane_query_double_fragment_tv_arriveplane.getX();
        // The shift distance is the arrive label's x inside the parent, so the start label slides
        // right onto the arrive position and the arrive label slides left by the same amount, e.g.
        // x 400 gives +400 and -400.
        float container_with = arrivePlain_x;
        // Absolute x values move each label in pixels from its own position; y stays fixed.
        TranslateAnimation trAnimation1 = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,                //开始或者自身绝对x位移
                TranslateAnimation.ABSOLUTE, container_with,      //终点绝对x位移
                TranslateAnimation.RELATIVE_TO_SELF, 0,        //开始或者自身触发点相对y位移
                TranslateAnimation.RELATIVE_TO_SELF, 0);       //终点相对y位移
        trAnimation1.setDuration(300);                       //毫秒数
        trAnimation1.setFillAfter(true);
        common_airplane_query_double_fragment_tv_startplane.startAnimation(trAnimation1);

        // Mirror of the first translation in the opposite direction with the same 300 ms duration,
        // so both labels finish together.
        TranslateAnimation trAnimation2 = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,                //开始或者自身绝对x位移
                TranslateAnimation.ABSOLUTE, -container_with,      //终点绝对x位移
                TranslateAnimation.RELATIVE_TO_SELF, 0,        //开始或者自身触发点相对y位移
                TranslateAnimation.RELATIVE_TO_SELF, 0);       //终点相对y位移
        trAnimation2.setDuration(300);                       //毫秒数
        trAnimation2.setFillAfter(true);
        common_airplane_query_double_fragment_tv_arriveplane.startAnimation(trAnimation2);

        // Only the second animation carries the listener; both have equal durations, so its end
        // marks the end of the whole swap.
        trAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {

                //回调,置换新标签:
                AirportVO tempAir = selectStartAirport;
                // The swap is done only after the animation, so the labels' text changes once they
                // have visually crossed.
                selectStartAirport = selectBackAirport;
                selectBackAirport = tempAir;
                ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(selectStartAirport);
                ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(selectBackAirport);
                //清除动画(因为不重新加载,位置会恢复原位):
                common_airplane_query_double_fragment_tv_startplane.clearAnimation();
                // setFillAfter left the labels drawn at the shifted positions; clearing snaps them
                // back before the new names are written, so each name ends at its own slot.
                common_airplane_query_double_fragment_tv_arriveplane.clearAnimation();

                //新置换之前的机场名称
                common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
                // Shows the swapped names in the labels' original places, completing the visual
                // exchange.
                common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }



    @Event(R.id.common_airplane_query_double_fragment_butlayout_content)
    private  void queryAirplaneDoubleListClk(View v) {

        //判断请求参数是否匹配:
        if (!checkRequestQueryParamsIsRight()) {
            return;
        }



        // Only reached after validation passed; date and time strings are joined and parsed into
        // Date objects that are passed on with the search.
        Date startCalendarDate = CommonTimeConvertUtils.StrToDate(selectedStartMonthDayStr + " " + selectedStartTimeStr, "yyyy-MM-dd HH:mm");
        Date backCalendarDate = CommonTimeConvertUtils.StrToDate(selectedBackMonthDayStr + " " + selectedBackTimeStr, "yyyy-MM-dd HH:mm");
        CAirplaneQueryActivity activity  = (CAirplaneQueryActivity) getActivity();
        Calendar selectedStartCalendar = Calendar.getInstance();
        selectedStartCalendar.setTime(startCalendarDate);
        Calendar selectedBackCalendar = Calendar.getInstance();
        selectedBackCalendar.setTime(backCalendarDate);

        // Either airport being international sends the whole round trip to the international list;
        // both must be domestic for the domestic flow.
        if (selectStartAirport.isInter() ||selectBackAirport.isInter() ) {

            int days = PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY");
            Calendar calendarLimit = Calendar.getInstance();
            // The limit is now plus (days - 1) days at the current clock time, so with 30 days, a
            // flight at 00:00 on the 29th day ahead passes, while one on the 30th day fails.
            calendarLimit.add(Calendar.DATE, days - 1);

            // The departure and the return date are each checked against the same limit, and the
            // first one past it stops the search with an alert.
            if(selectedStartCalendar.compareTo(calendarLimit) > 0 ) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            }

            if(selectedBackCalendar.compareTo(calendarLimit) > 0 ) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;

            }

            Intent intent = new Intent(getActivity(), CAirplaneQueryListGjActivity.class);
            AirListSaveBean saveBean = new AirListSaveBean();
            saveBean.setStartAirportCode(selectStartAirport.getAirportCode());
            saveBean.setArriveAirportCode(selectBackAirport.getAirportCode());
            saveBean.setStartDate(startCalendarDate);
            saveBean.setBackDate(backCalendarDate);
            saveBean.setBussinessTripId(orderNo);
            // haveHome is true when at least one airport is domestic, and false only when both are
            // international.
            saveBean.setHaveHome(!(selectStartAirport.isInter() && selectBackAirport.isInter()));
            saveBean.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            saveBean.setChoiceTicketForOther(activity.isChoiceTicketForOther); //是否是帮他人预订
            // The international list receives a single AirListSaveBean holding codes, both dates,
            // the order number and the booking-for-others flag.
            intent.putExtra("toInterAirList", saveBean);
            startActivity(intent);
        }else {

            // Same window check as the international branch, but the day count comes from the
            // domestic preference key.
            int days = PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY");
            Calendar calendarLimit = Calendar.getInstance();
            calendarLimit.add(Calendar.DATE, days - 1);
            if(selectedStartCalendar.compareTo(calendarLimit) > 0 ) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            }
            if(selectedBackCalendar.compareTo(calendarLimit) > 0 ) {
                DialogUtil.showAlert(ctx, getString(R.string.out_commpany_set_date), null);
                return;
            }


            ArrayList<AirQueryBean> selectLineBeanArrayList = new ArrayList<AirQueryBean>();
            // One AirQueryBean of the round-trip type carries both airport codes and both dates.
            selectLineBeanArrayList.add(new AirQueryBean(AirBussinessTypeEnum.DOUBLE.getCode(), selectStartAirport.getAirportCode(), selectBackAirport.getAirportCode(), startCalendarDate,backCalendarDate));

            //跳转到往返列表:
            Intent intent = new Intent(getActivity(), CAirplaneQueryListActivity.class);
            AirServiceImpl airService = activity.getTbiService();
            intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", selectLineBeanArrayList);//用户填写查询条件
            intent.putExtra("orderNo", orderNo);//订单编号
            intent.putExtra("isChoiceTicketForOther", activity.isChoiceTicketForOther);//是否是帮他人预订
            // The request is also saved through the activity's service along with the order number
            // and the booking-for-others flag, and the home limit time is set, before the list
            // opens.
            airService.saveHomeRequest(selectLineBeanArrayList,orderNo,activity.isChoiceTicketForOther);
            activity.getTbiService().setHomeLimitTime();
            // When either branch opens its list without returning early, the airport pair is then
            // saved as a new search history entry.
            startActivity(intent);
        }
        ((CAirplaneQueryActivity)getActivity()).saveSearchHistory(new AirSearchHistory(selectStartAirport,selectBackAirport));

    }


    /**
     * 查询条件是否正确:
     *
     * @return 条件正确时为true
     */
    private boolean checkRequestQueryParamsIsRight() {

        // Checks run in order and the first failure shows one alert and leaves the result false:
        // missing airports, missing dates, identical airport codes, then departure later than
        // return.
        boolean returnValue = false;

        if (selectStartAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_startplane.getHint().toString(), null);
        } else if (selectBackAirport == null) {
            DialogUtil.showAlert(getActivity(), common_airplane_query_double_fragment_tv_arriveplane.getHint().toString(), null);
        } else if (selectedStartMonthDayStr == null) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
        } else if (selectedBackMonthDayStr == null) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_return_date_hint), null);
        } else if (selectStartAirport.getAirportCode().equals(selectBackAirport.getAirportCode())) {
            // Compares airport codes, so two airports are treated as the same only when their
            // codes match exactly.
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
        }
        else {

            // Stamps use the same "yyyy-MM-dd HH:mm" pattern as the search dates, so validation
            // and the query see the same moments.
            Long takeOffTimeStamp = CommonTimeConvertUtils.StrToStamp(selectedStartMonthDayStr + " " + selectedStartTimeStr, "yyyy-MM-dd HH:mm");
            Long backTimeStamp = CommonTimeConvertUtils.StrToStamp(selectedBackMonthDayStr + " " + selectedBackTimeStr, "yyyy-MM-dd HH:mm");
            // Only a departure strictly after the return fails; equal stamps, such as both at
            // 00:00 on the same day, are accepted.
            if(takeOffTimeStamp > backTimeStamp ) {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_double_date_alert), null);
            }
            else {
                returnValue = true;
            }
        }

        return returnValue;
    }


    //星期名称(周日开始):
    private String[] weekDays ;
    /**
     * View fields are bound by xUtils from the ids in the annotations; they stay null until
     * injection runs in onCreateView.
     */
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_date_monthday)          TextView common_airplane_query_double_fragment_tv_start_date_monthday;
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_date_weekday)           TextView common_airplane_query_double_fragment_tv_start_date_weekday;
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_date_monthday)           TextView common_airplane_query_double_fragment_tv_back_date_monthday;
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_date_weekday)            TextView common_airplane_query_double_fragment_tv_back_date_weekday;
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_start_time)                   TextView common_airplane_query_double_fragment_tv_start_time;
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_back_time)                    TextView common_airplane_query_double_fragment_tv_back_time;
    @ViewInject(R.id.common_airplane_query_double_fragment_rl_start_date)                   RelativeLayout common_airplane_query_double_fragment_rl_start_date;
    @ViewInject(R.id.common_airplane_query_double_fragment_rl_back_date)                    RelativeLayout common_airplane_query_double_fragment_rl_back_date;
    /**
     * Row holding both time pickers; initView hides it when no time selection applies.
     */
    @ViewInject(R.id.common_airplane_query_double_fragment_relativelayout_time_container)   LinearLayout  common_airplane_query_double_fragment_relativelayout_time_container;



    @ViewInject(R.id.common_airplane_query_double_fragment_tv_startplane)               TextView common_airplane_query_double_fragment_tv_startplane;         //出发机场
    @ViewInject(R.id.common_airplane_query_double_fragment_tv_arriveplane)              TextView common_airplane_query_double_fragment_tv_arriveplane;        //到达机场
    @ViewInject(R.id.common_airplane_query_double_fragment_iv_center_icon_roate)        ImageView common_airplane_query_double_fragment_iv_center_icon_roate; //旋转中间图标动画:
    @ViewInject(R.id.common_airplane_query_double_fragment_fl_center_icon_container)        FrameLayout common_airplane_query_double_fragment_fl_center_icon_container;

    /**
     * 选择出发时间
     *
     * @param v
     */
    @Event(R.id.common_airplane_query_double_fragment_relativelayout_select_start_time)
    private void select_startTimeClk(View v) {

        //1 构造24小时显示数据集合:
        final String[] stringItems = new String[24];
        // Builds 24 labels with two-digit hours, so i = 7 gives "07:00" and i = 15 gives "15:00".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                stringItems[i] = "0" + i + ":00";
            } else {
                stringItems[i] = i + ":00";
            }
        }

        // The wheel opens on the last chosen index, and the callback's index maps directly into
        // the same array.
        DialogWheelView.showDialog(getActivity(), stringItems, curSelectedStartTimeItem, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer index) {
                // The index, the stored time string and the label are updated together, so the
                // next search and the next wheel opening agree.
                curSelectedStartTimeItem = index;
                selectedStartTimeStr = stringItems[curSelectedStartTimeItem];
                common_airplane_query_double_fragment_tv_start_time.setText(stringItems[curSelectedStartTimeItem]);
            }
        });
    }


    /**
     * 选择返程时间
     *
     * @param v
     */
    @Event(R.id.common_airplane_query_double_fragment_relativelayout_select_back_time)
    private void select_backTimeClk(View v) {

        //1 构造24小时显示数据集合:
        final String[] stringItems = new String[24];
        // Same 24 hour labels as the departure picker, so indices mean the same hour in both.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                stringItems[i] = "0" + i + ":00";
            } else {
                stringItems[i] = i + ":00";
            }
        }

        // Opens on the last chosen return hour and stores the picked one the same way as for
        // departure.
        DialogWheelView.showDialog(getActivity(), stringItems, curSelectedBackTimeItem, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer index) {
                curSelectedBackTimeItem = index;
                selectedBackTimeStr = stringItems[curSelectedBackTimeItem];
                common_airplane_query_double_fragment_tv_back_time.setText(stringItems[curSelectedBackTimeItem]);
            }
        });
    }


    /**
     * 跳转到城市查询界面:
     *
     * @param v
     */
    @Event(R.id.common_airplane_query_double_fragment_rl_start_city)
    private void selectStartCityClk(View v) {
        // Launched for a result with code 1001; onActivityResult reads the chosen airport from the
        // "selectAirport" extra.
        Intent intent = new Intent(getActivity(), AirCitySelectActivity.class);
        // The "more" extra is added only when the user lacks the international-flight permission.
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)) {
            intent.putExtra("more", true);

        }
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT);
    }


    @Event(R.id.common_airplane_query_double_fragment_rl_arrive_city)
    private void selectArriveCityClk(View v) {
        Intent intent = new Intent(getActivity(), AirCitySelectActivity.class);
        if (!getTbiAppActivity().getUserBaseInfo().isPermission(Permission.INTERFlight)) {
            intent.putExtra("more", true);

        }
        startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT);
    }

    /**
     * 选择出发日期:
     *
     * @param v
     */
    @Event(R.id.common_airplane_query_double_fragment_rl_start_date)
    private void selectStartDateClk(View v) {

        // Both current dates are sent so the picker can show the existing range; both date rows
        // launch it the same way.
        Intent intent = new Intent(getActivity(), DatePickerActivity.class);
        Bundle bun = new Bundle();
        bun.putBoolean("isEndDateInput",false);
        bun.putString("selectdateStartDate", selectedStartMonthDayStr);//传递已选日期
        bun.putString("selectdateEndDate", selectedBackMonthDayStr);//传递已选取日期

        //国内航线：
        if (!selectStartAirport.isInter() && !selectBackAirport.isInter()) {
            // The maximum day span comes from the domestic key when both airports are domestic and
            // from the international key otherwise, matching the search-time window check.
            bun.putString("maxday", PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY") + "");//设置日期可以跨越的最大天数
        } else {
            bun.putString("maxday", PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY") + "");//设置日期可以跨越的最大天数
        }

        //2个机场都在国内选
        if (!selectStartAirport.isInter() && !selectBackAirport.isInter()) {
            // The same domestic-or-not test also selects the calendar type.
            bun.putBoolean("isinter",false);//国内日历
        } else {
            bun.putBoolean("isinter",true);//国际日历
        }
        bun.putString("typeMark", "air1");
        intent.putExtras(bun);
        // Uses request code 2001, shared with the return-date picker, because the result carries
        // both dates and sets them together.
        startActivityForResult(intent, 2001);

    }



    /**
     * 选择返回日期:
     *
     * @param v
     */
    @Event(R.id.common_airplane_query_double_fragment_rl_back_date)
    private void selectBackDateClk(View v) {

        // Identical to the departure-date launcher, with the same extras and request code 2001, so
        // either row edits the same range.
        Intent intent = new Intent(getActivity(), DatePickerActivity.class);
        Bundle bun = new Bundle();
        bun.putBoolean("isEndDateInput",false);
        bun.putString("selectdateStartDate", selectedStartMonthDayStr);//传递已选日期
        bun.putString("selectdateEndDate", selectedBackMonthDayStr);//传递已选取日期

        //国内航线：
        if (!selectStartAirport.isInter() && !selectBackAirport.isInter()) {
            bun.putString("maxday", PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY") + "");//设置日期可以跨越的最大天数
        } else {
            bun.putString("maxday", PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY") + "");//设置日期可以跨越的最大天数
        }

        //2个机场都在国内选
        if (!selectStartAirport.isInter() && !selectBackAirport.isInter()) {
            bun.putBoolean("isinter",false);//国内日历
        } else {
            bun.putBoolean("isinter",true);//国际日历
        }
        bun.putString("typeMark", "air1");
        intent.putExtras(bun);
        // The result is handled by case 2001 in onActivityResult, which replaces both dates at
        // once.
        startActivityForResult(intent, 2001);

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with other request codes, or without RESULT_OK, leave all fields unchanged.
        switch (requestCode) {

            case ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_START_AIRPORT:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned airport replaces the departure airport both here and in the
                    // activity, then its name is shown.
                    selectStartAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                    ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(selectStartAirport);
                    common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
                }

                break;

            case ACTIVITY_REQUESTCODE_COMMONSELECTCITY_SELECT_ARRIVE_AIRPORT:
                if (resultCode == Activity.RESULT_OK) {
                    // Same handling for the return airport, with the activity's arrive setter.
                    selectBackAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                    ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(selectBackAirport);
                    common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
                }

                break;


            // Handles both date pickers: both dates are read from the bundle and replace the
            // current ones.
            case 2001:

                //选择出发、返程日期:
                if (resultCode == Activity.RESULT_OK) {

                    // Today's date string is compared with each picked date so that the weekday
                    // label reads as today instead of the weekday name.
                    String today = DateUtil.getCurrentDateForSDF();

                    Bundle bundle = data.getExtras();
                   	String startDate = "";
                    String endDate = "";
                    // Without extras nothing is updated, so the previous dates stay in place.
                    if (bundle != null) {
                         startDate = bundle.getString("selectdateStartDate");
                         selectedStartMonthDayStr = startDate;
                         Date tempStartDate = CommonTimeConvertUtils.StrToDate(startDate, "yyyy-MM-dd");
                         common_airplane_query_double_fragment_tv_start_date_monthday.setText(DateUtil.getMMDDSpecial(startDate,getString(R.string.common_trip_info_hotel_format)));
                         common_airplane_query_double_fragment_tv_start_date_weekday.setText(weekDays[tempStartDate.getDay()]);
                         // Equality is a plain string match, so it only takes effect when the
                         // picker's date format matches the one returned by
                         // DateUtil.getCurrentDateForSDF.
                         if (startDate.equals(today)) {
                             common_airplane_query_double_fragment_tv_start_date_weekday.setText(R.string.today_chinese);
                         }

                         // The return date is handled like the departure date, including the
                         // weekday and today labels.
                         endDate = bundle.getString("selectdateEndDate");
                         selectedBackMonthDayStr = endDate;
                         Date tempEndDate = CommonTimeConvertUtils.StrToDate(endDate, "yyyy-MM-dd");
                         common_airplane_query_double_fragment_tv_back_date_monthday.setText(DateUtil.getMMDDSpecial(endDate,getString(R.string.common_trip_info_hotel_format)));
                         common_airplane_query_double_fragment_tv_back_date_weekday.setText(weekDays[tempEndDate.getDay()]);
                         if (endDate.equals(today)) {
                             common_airplane_query_double_fragment_tv_back_date_weekday.setText(R.string.today_chinese);
                         }

                    }
                }

                break;
        }



    }

    /**
     * When the tab becomes visible it reloads the airport pair from the activity, because another
     * tab may have changed it, and rebuilds the history row.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can be called before the views are injected; the null check skips the refresh
            // until the labels exist.
            if (common_airplane_query_double_fragment_tv_startplane == null || common_airplane_query_double_fragment_tv_arriveplane == null) {
                return;
            }
            //初始化机场数据:
            selectStartAirport = ((CAirplaneQueryActivity) getActivity()).getSelectStartAirport();
            selectBackAirport = ((CAirplaneQueryActivity) getActivity()).getSelectArriveAirport();
            // Both airports must be non-null here, as their names are read at once.
            common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
            common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());

            // Same history rebuild and visibility rules as onResume, so either entry point leaves
            // the row in the same state.
            List<AirSearchHistory> airSearchHistoryList=((CAirplaneQueryActivity)getActivity()).getSearchHistory();
            CUserBaseInfo userBaseInfo=getTbiAppActivity().getUserBaseInfo();
            if (ListUtil.isNotEmpty(airSearchHistoryList)&&userBaseInfo!=null&&!"1".equals(userBaseInfo.getBusinessTripForceControl()))
            {
                hsvHistory.setVisibility(View.VISIBLE);
                linHistoryContent.removeAllViews();
                for (final AirSearchHistory searchHistory : airSearchHistoryList) {
                    TextView textView=new TextView(ctx);
                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.zql_text_tint));
                    textView.setPadding(0,0,10,0);
                    textView.setText(searchHistory.getStart().getAirportName()+"-"+searchHistory.getEnd().getAirportName());
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //初始化机场数据:
                            selectStartAirport = searchHistory.getStart();
                            selectBackAirport  =searchHistory.getEnd();
                            ((CAirplaneQueryActivity)getActivity()).setSelectStartAirport(selectStartAirport);
                            ((CAirplaneQueryActivity)getActivity()).setSelectArriveAirport(selectBackAirport);
                            common_airplane_query_double_fragment_tv_startplane.setText(selectStartAirport.getAirportName());
                            common_airplane_query_double_fragment_tv_arriveplane.setText(selectBackAirport.getAirportName());
                        }
                    });
                    linHistoryContent.addView(textView);
                }
            }else {
                // The row is emptied as well as hidden, so no stale entries remain if it is shown
                // again later.
                linHistoryContent.removeAllViews();
                hsvHistory.setVisibility(View.GONE);
            }
        }
    }

}
