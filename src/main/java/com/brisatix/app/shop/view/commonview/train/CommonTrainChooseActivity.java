/*
 * Shows one train's details and lets the user move its travel date, as an abstract activity whose
 * subclass supplies a TrainQueryListService. onCreate gets the service, sets up the bean and query
 * type, attaches a lazily built seat adapter, and renders the train's stations, times, duration,
 * arrival offset and seat list from the service's TrainBean. The Single query type reads and
 * writes the bean's start date; every other type uses its end date. Day buttons, the date picker
 * and picker results all write the new date into the bean, clear the seats and re-query trains for
 * that day, re-rendering on a non-empty result. Button enablement is checked against today and a
 * maximum day count fetched from the API.
 */
package com.brisatix.app.shop.view.commonview.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.common.TrainChooseViewAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.TrainEnum.TrainQueryTypeEnum;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.common.TrainQuery;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.view.service.TrainQueryListService;
import com.brisatix.app.shop.view.commonview.CTrainNotesActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_train_choose_sit)
public abstract class CommonTrainChooseActivity<S extends TrainQueryListService> extends BaseCommonActivity<S> {

    @ViewInject(R.id.c_train_choose_sit_img_star)
    private ImageView c_train_choose_sit_img_star;
    @ViewInject(R.id.c_train_choose_sit_img_end)
    private ImageView c_train_choose_sit_img_end;
    @ViewInject(R.id.c_train_choose_sit_tv_star_add)
    private TextView c_train_choose_sit_tv_star_add;
    @ViewInject(R.id.c_train_choose_sit_tv_end_add)
    private TextView c_train_choose_sit_tv_end_add;
    @ViewInject(R.id.c_train_choose_sit_tv_end_time)
    private TextView c_train_choose_sit_tv_end_time;
    @ViewInject(R.id.c_train_choose_sit_tv_star_time)
    private TextView c_train_choose_sit_tv_star_time;
    @ViewInject(R.id.c_train_choose_sit_tv_duration)
    private TextView c_train_choose_sit_tv_duration;
    @ViewInject(R.id.c_train_choose_sit_seg_tv_no)
    private TextView c_train_choose_sit_seg_tv_no;
    @ViewInject(R.id.c_train_choose_sit_tv_before_day)
    private TextView c_train_choose_sit_tv_before_day;
    @ViewInject(R.id.c_train_choose_sit_tv_after_day)
    private TextView c_train_choose_sit_tv_after_day;
    @ViewInject(R.id.c_train_choose_sit_rv)
    private RecyclerView c_train_choose_sit_rv;
    @ViewInject(R.id.c_train_choose_sit_tv_week)
    private TextView c_train_choose_sit_tv_week;

    /**
     * Set once in onCreate from getTbiService(). Most handlers dereference it without a null
     * check, so they rely on onCreate having run first.
     */
    private S tbiService;

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    @ViewInject(R.id.c_train_choose_sit_title_tv_select)
    private TextView c_train_choose_sit_title_tv_select;
    /**
     * Day count returned by requestMaxDay and parsed as an integer in setDateBtnEnable. While it
     * is null or empty, the upper limit for the next-day button is today itself.
     */
    private String maxDate; // 最大日期
    /**
     * Current travel date as yyyy-MM-dd: set before the picker opens and replaced by the date
     * returned to onActivityResult.
     */
    private String curTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must be fetched and its bean and query type initialised before the adapter
        // is built (the adapter takes the query type) and before init reads the bean.
        tbiService = getTbiService();
        tbiService.initTrainBeanAndTrainType();

        c_train_choose_sit_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        c_train_choose_sit_rv.setHasFixedSize(true);
        // The getter creates the adapter on first use and keeps that instance, so later setDatas
        // calls update the list attached here.
        c_train_choose_sit_rv.setAdapter(getTrainChooseViewAdapter());
        init();
    }

    public TrainBean getTrainBean() {
        return tbiService.getTrainBean();
    }

    /**
     * Single renders the single-trip info only when both the bean and that info are non-null;
     * GoBack renders the go-back info without that check; any other type renders nothing. setTime
     * calls init again after each successful re-query, so the max-day request is sent again each
     * time.
     */
    private void init() {
        if (tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
            if (tbiService.getTrainBean() != null && tbiService.getTrainBean().getSingleTrainAvailInfosBean() != null) {
                loadTrain(tbiService.getTrainBean().getSingleTrainAvailInfosBean());
            }
        } else if (tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.GoBack) {
            loadTrain(tbiService.getTrainBean().getGoBackTrainAvailInfosBean());
        }
        requestMaxDay();
    }

    /**
     * The select label is hidden when the bean's train type is null or equals Single's code.
     * Otherwise it shows the send text for a Single query and the back text for any other.
     */
    private void loadTrain(TrainAvailInfosBean tra) {
        if (getTrainBean().getTrainType() != null) {
            if (getTrainBean().getTrainType() == TrainQueryTypeEnum.Single.getCode()) {
                c_train_choose_sit_title_tv_select.setVisibility(View.GONE);
            } else {
                c_train_choose_sit_title_tv_select.setVisibility(View.VISIBLE);
                if (tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
                    c_train_choose_sit_title_tv_select.setText(R.string.c_train_choose_list_title_send);
                } else {
                    c_train_choose_sit_title_tv_select.setText(R.string.c_train_choose_list_title_back);
                }
            }
        } else {
            c_train_choose_sit_title_tv_select.setVisibility(View.GONE);
        }
        ValidatorUtil.setTextVal(c_train_choose_sit_seg_tv_no, tra.getTrainCode());
        // The week label is MM-dd followed by the weekday name from R.array.week, taken from the
        // start date for Single and from the end date otherwise; a null date leaves the label as
        // it was.
        if (tbiService != null && tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
            if (tbiService.getTrainBean().getStartTimeDate() != null) {
                ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(tbiService.getTrainBean().getStartTimeDate(), "MM-dd ") + DateUtil.getWeek(tbiService.getTrainBean().getStartTimeDate(), getResources().getStringArray(R.array.week)));
            }
        } else if (tbiService != null && tbiService.getTrainBean().getEndTimeDate() != null) {
            ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(tbiService.getTrainBean().getEndTimeDate(), "MM-dd ") + DateUtil.getWeek(tbiService.getTrainBean().getEndTimeDate(), getResources().getStringArray(R.array.week)));
        }
        ValidatorUtil.setTextVal(c_train_choose_sit_tv_star_time, tra.getStartTime());
        ValidatorUtil.setTextVal(c_train_choose_sit_tv_star_add, tra.getFromStationName());
        // An isStart of "1" shows the originating icon, any other non-empty value the intermediate
        // icon, and an empty value hides the image. The end flag below follows the same rule with
        // the terminal icon.
        if (Validator.isNotEmpty(tra.getIsStart())) {
            c_train_choose_sit_img_star.setVisibility(View.VISIBLE);
            if ("1".equals(tra.getIsStart())) {
                c_train_choose_sit_img_star.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_originating));
            } else {
                c_train_choose_sit_img_star.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_intermediate));
            }
        } else {
            c_train_choose_sit_img_star.setVisibility(View.GONE);
        }
        if (Validator.isNotEmpty(tra.getIsEnd())) {
            c_train_choose_sit_img_end.setVisibility(View.VISIBLE);
            if ("1".equals(tra.getIsEnd())) {
                c_train_choose_sit_img_end.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_terminal));
            } else {
                c_train_choose_sit_img_end.setImageDrawable(getResources().getDrawable(R.mipmap.ic_station_intermediate));
            }
        } else {
            c_train_choose_sit_img_end.setVisibility(View.GONE);
        }
        // Run time is read as hours:minutes. For "2:05" the label is "2" plus the hour string then
        // "05" plus the minute string; for "0:45" the zero hours are dropped, giving "45" plus the
        // minute string. A non-numeric hour part leaves the label empty.
        if (Validator.isNotEmpty(tra.getRunTime())) {
            String[] runtimes = tra.getRunTime().split(":");
            String runTime = "";
            if (Validator.isNumber(runtimes[0])) {
                Integer sTime = Integer.parseInt(runtimes[0]);
                if (sTime > 0) {
                    runTime = sTime + getString(R.string.c_train_query_list_hour);
                }
                runTime += runtimes[1] + getString(R.string.c_train_query_list_mm);
            }
            ValidatorUtil.setTextVal(c_train_choose_sit_tv_duration, runTime);
        }

        // "0" hides the arrival offset; "1" shows "+1" plus the day string. An empty value leaves
        // its visibility unchanged.
        if (Validator.isNotEmpty(tra.getArriveDay())) {
            if (tra.getArriveDay().equals("0")) {
                tvArriveDay.setVisibility(View.GONE);
            } else {
                tvArriveDay.setVisibility(View.VISIBLE);
                tvArriveDay.setText("+" + tra.getArriveDay() + getString(R.string.day));
            }
        }

        ValidatorUtil.setTextVal(c_train_choose_sit_tv_end_time, tra.getArriveTime());
        ValidatorUtil.setTextVal(c_train_choose_sit_tv_end_add, tra.getToStationName());
        // Replaces the whole seat list with the service's conversion of this train.
        if (tbiService != null)
            getTrainChooseViewAdapter().setDatas(tbiService.toTrainSits(tra));
    }

    @ViewInject(R.id.item_tv_arrive_day)
    TextView tvArriveDay;
    private TrainChooseViewAdapter trainChooseViewAdapter;
    /**
     * canOrder defaults to "1" when userBaseInfo is null. It is read only when the adapter is
     * first built, so later changes to the user info do not reach an existing adapter.
     */
    private TrainChooseViewAdapter getTrainChooseViewAdapter() {
        String canOrder="1";
        if(userBaseInfo!=null) {
            canOrder = userBaseInfo.getCanOrder();
        }
        if (trainChooseViewAdapter == null && tbiService != null) {
            trainChooseViewAdapter = new TrainChooseViewAdapter(this, tbiService.getTrainQueryTypeEnum(),canOrder);
        }
        return trainChooseViewAdapter;
    }

    @Event(value = R.id.topbar_tv_left)
    private void finishClk(View view) {
        finish();
    }


    /**
     * day shifts the current date by that many days; null keeps it, which is how a date picked in
     * the calendar is applied. The seat list is cleared first so seats from the old date do not
     * stay on screen while the query runs.
     */
    private void setTime(Integer day) {
        getTrainChooseViewAdapter().setDatas(new ArrayList<>());

        Date cureDate = null;
        if(tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single){
            if (tbiService.getTrainBean().getStartTimeDate() != null) {
                if (day != null) {
                    cureDate = DateUtil.addDay(tbiService.getTrainBean().getStartTimeDate(), day);
                } else {
                    cureDate = tbiService.getTrainBean().getStartTimeDate();
                }
                // The shifted date is written back to the bean as milliseconds, so repeated clicks
                // accumulate: two after-day clicks move the date two days forward.
                tbiService.getTrainBean().setStartTime(cureDate.getTime());
                ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(tbiService.getTrainBean().getStartTimeDate(), "MM-dd ") + DateUtil.getWeek(tbiService.getTrainBean().getStartTimeDate(), getResources().getStringArray(R.array.week)));
            }
        }else {
            if (tbiService.getTrainBean().getEndTimeDate() != null) {
                if (day != null) {
                    cureDate = DateUtil.addDay(tbiService.getTrainBean().getEndTimeDate(), day);
                } else {
                    cureDate = tbiService.getTrainBean().getEndTimeDate();
                }
                tbiService.getTrainBean().setEndTime(cureDate.getTime());
                ValidatorUtil.setTextVal(c_train_choose_sit_tv_week, DateUtil.date2Str(tbiService.getTrainBean().getEndTimeDate(), "MM-dd ") + DateUtil.getWeek(tbiService.getTrainBean().getEndTimeDate(), getResources().getStringArray(R.array.week)));
            }
        }
       // On a non-empty train list init re-renders from the bean; on a null or empty result a
       // toast warns that no train runs. The bean keeps the new date either way.
       if(cureDate !=null) {
            tbiService.selectTrainList(DateUtil.date2Str(cureDate, "yyyy-MM-dd"),new CommonCallback<TrainQuery>() {
                @Override
                public void onCallBack(TrainQuery query) {
                    if(query !=null
                            && ListUtil.isNotEmpty(query.getTrainAvailInfos())){
                        init();
                    }else{
                        DialogUtil.showToastCust(getString(R.string.c_train_choose_warn_no_car));
                    }
                }
            });
        }
        // Runs straight away, not in the callback, because the new date is already in the bean.
        setDateBtnEnable();
    }

    @Event(value = R.id.c_train_choose_sit_tv_select_date)
    private void selectDateClk(View view) {
        // When the travel number contains "BTP" in any letter case and the user's force-control
        // flag is "1", the date cannot be changed. The before-day and after-day handlers apply the
        // same check.
        if(Validator.isNotEmpty(tbiService.getTrainBean().getTravelNo())) {
            if (tbiService.getTrainBean().getTravelNo().toUpperCase().contains("BTP")) {//商旅
                if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                    return;
                }
            }
        }
        if(tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single){
            curTime = DateUtil.date2Str(tbiService.getTrainBean().getStartTimeDate(),"yyyy-MM-dd");
        }else{
            curTime = DateUtil.date2Str(tbiService.getTrainBean().getEndTimeDate(),"yyyy-MM-dd");
        }
        tbiService.selectDate(curTime);
    }

    @Event(value = R.id.c_train_choose_sit_tv_before_day)
    private void beforeDayClk(View view) {
        String travelNo = tbiService.getTrainBean().getTravelNo();
        if(Validator.isNotEmpty(travelNo)) {
            if (travelNo.toUpperCase().contains("BTP")) {//商旅
                if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                    return;
                }
            }
        }
        // Moves the travel date one day earlier.
        setTime(-1);
    }

    @Event(value = R.id.c_train_choose_sit_tv_after_day)
    private void afterDayClk(View view) {
        String travelNo = tbiService.getTrainBean().getTravelNo();
        if(Validator.isNotEmpty(travelNo)) {
            if (travelNo.toUpperCase().contains("BTP")) {//商旅
                if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                    return;
                }
            }
        }
        // Moves the travel date one day later.
        setTime(1);
    }

    //边界时 按钮灰度
    private void setDateBtnEnable() {
        // minDate and maxDates are the days one before and one after the current travel date. Both
        // stay null when that date is null, and each button is then left as it is.
        Date minDate = null;
        Date maxDates = null;
        if (tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single) {
            if (tbiService.getTrainBean().getStartTimeDate() != null) {
                minDate = DateUtil.addDay(tbiService.getTrainBean().getStartTimeDate(), -1);
                maxDates = DateUtil.addDay(tbiService.getTrainBean().getStartTimeDate(), 1);
            }
        }else{
            if (tbiService.getTrainBean().getEndTimeDate() != null) {
                minDate = DateUtil.addDay(tbiService.getTrainBean().getEndTimeDate(), -1);
                maxDates = DateUtil.addDay(tbiService.getTrainBean().getEndTimeDate(), 1);
            }
        }
        // Dates are compared as yyyy-MM-dd strings, so time of day is ignored. When the current
        // date is today, the day before equals yesterday, and the previous-day button is disabled
        // and dimmed to 0.6 alpha.
        if(minDate !=null) {
            Date yesterday = DateUtil.addDay(new Date(), -1);
            if (!DateUtil.date2Str(minDate, "yyyy-MM-dd").equals(DateUtil.date2Str(yesterday, "yyyy-MM-dd"))) {
                c_train_choose_sit_tv_before_day.setEnabled(true);
                c_train_choose_sit_tv_before_day.setAlpha(1);
            } else {
                c_train_choose_sit_tv_before_day.setEnabled(false);
                c_train_choose_sit_tv_before_day.setAlpha((float) 0.6);
            }
        }
        if(maxDates !=null){
            // The limit is today plus maxDate days. The lenient default Calendar rolls a day
            // number past month end into the next month. With maxDate "29", a current date 28 days
            // ahead makes the day after equal the limit, so the next-day button greys.
            Calendar maxCal = Calendar.getInstance();
            if (Validator.isNotEmpty(maxDate)) {
                maxCal.set(Calendar.DATE, maxCal.get(Calendar.DATE) + Integer.valueOf(maxDate));
            }
            if (!DateUtil.date2Str(maxDates, "yyyy-MM-dd").equals(DateUtil.date2Str(maxCal.getTime(), "yyyy-MM-dd"))) {
                c_train_choose_sit_tv_after_day.setEnabled(true);
                c_train_choose_sit_tv_after_day.setAlpha(1);
            } else {
                c_train_choose_sit_tv_after_day.setEnabled(false);
                c_train_choose_sit_tv_after_day.setAlpha((float) 0.6);
            }
        }
    }

    /**
     * Only request code 1003 with RESULT_OK and a non-empty date extra is handled. The picked
     * yyyy-MM-dd date goes into the start or end time by query type, and setTime(null) then
     * re-queries for that day without shifting it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (Validator.isNotEmpty(data.getStringExtra("selectdateEndDate"))) {
                curTime = data.getStringExtra("selectdateEndDate");
                if(tbiService.getTrainQueryTypeEnum() == TrainQueryTypeEnum.Single){
                    tbiService.getTrainBean().setStartTime(DateUtil.str2Date(curTime,"yyyy-MM-dd").getTime());
                }else{
                    tbiService.getTrainBean().setEndTime(DateUtil.str2Date(curTime,"yyyy-MM-dd").getTime());
                }
                setTime(null);
            }
        }
    }

    /**
     * Opens the train notes screen.
     */
    @Event(value = R.id.c_train_choose_sit_title_tv_notes)
    private void notesClk(View view) {
        toActivityNoClear(CTrainNotesActivity.class);
    }

    /**
     * The request runs asynchronously through the base class's Subscribe. Only a SUCCESS code
     * stores the returned day count and re-checks both buttons; any other code leaves maxDate and
     * the buttons unchanged.
     */
    private void requestMaxDay() {
        ApiUserService apiUserService = getTbiApplication().getApiExtService(ApiUserService.class);
        Subscribe(apiUserService.getTrainMaxDate(),
                new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> result) {
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            maxDate = result.getContent();
                            setDateBtnEnable();
                        }
                    }
                });
    }
}
