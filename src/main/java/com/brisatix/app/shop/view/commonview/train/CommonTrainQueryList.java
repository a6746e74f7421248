/*
 * Shows the trains between two cities for one leg of a trip, lets the user shift or pick the
 * travel day, and sorts and filters the fetched list locally. onCreate reads the TrainBean and the
 * leg type from the Intent and fills the header. loadData calls the train API, caches the reply in
 * trainAvailInfosBeanList, rebuilds the station list for DialogTrainFilter, then hands off to
 * runSql. runSql turns the dialog's filter clauses and the one active sort tab into a JoSQL query
 * run over the cached list in memory, so sorting and filtering make no network call. Day changes
 * are written back into trainBean and trigger a reload, and the server's maximum booking day count
 * bounds the next-day button.
 */
package com.brisatix.app.shop.view.commonview.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateTime;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.common.TrainListViewAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.common.TrainAvailInfosBean;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.common.TrainFilter;
import com.brisatix.app.shop.entity.common.TrainQuery;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiTrainService;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.component.CommonBaseRecyclerView;
import com.brisatix.app.shop.view.dialog.DialogTrainFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.josql.Query;
import org.josql.QueryResults;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Abstract list screen for train results; the layout is bound by xUtils annotations, and the
 * refresh, paging and adapter plumbing come from CommonBaseRecyclerView through the getters
 * overridden below.
 */
@ContentView(R.layout.activity_c_train_query_list)
public abstract class CommonTrainQueryList extends CommonBaseRecyclerView<Hotel> {

    @ViewInject(R.id.c_train_query_list_tab)
    private RelativeLayout c_train_query_list_tab;

    @ViewInject(R.id.c_train_query_list_chk_star)
    private CheckBox c_train_query_list_chk_star;
    @ViewInject(R.id.c_train_query_list_tv_star)
    private TextView c_train_query_list_tv_star;

    @ViewInject(R.id.c_train_query_list_chk_end)
    private CheckBox c_train_query_list_chk_end;
    @ViewInject(R.id.c_train_query_list_tv_end)
    private TextView c_train_query_list_tv_end;

    @ViewInject(R.id.c_train_query_list_chk_duration)
    private CheckBox c_train_query_list_chk_duration;
    @ViewInject(R.id.c_train_query_list_tv_duration)
    private TextView c_train_query_list_tv_duration;

    @ViewInject(R.id.c_train_query_list_chk_filter)
    private CheckBox c_train_query_list_chk_filter;

    @ViewInject(R.id.c_train_query_list_rv)
    private RecyclerView c_train_query_list_rv;

    @ViewInject(R.id.c_train_query_list_xrefreshview)
    private XRefreshView c_train_query_list_xrefreshview;

    @ViewInject(R.id.c_train_query_list_title_tv_select)
    private TextView c_train_query_list_title_tv_select;

    @ViewInject(R.id.c_train_query_list_tv_date)
    private TextView c_train_query_list_tv_date;
    @ViewInject(R.id.c_train_query_list_tv_week)
    private TextView c_train_query_list_tv_week;

    @ViewInject(R.id.c_train_query_list_title_tv_start)
    private TextView c_train_query_list_title_tv_start;
    @ViewInject(R.id.c_train_query_list_title_tv_end)
    private TextView c_train_query_list_title_tv_end;
    @ViewInject(R.id.c_train_query_list_title_tv_num)
    private TextView c_train_query_list_title_tv_num;

    @ViewInject(R.id.c_train_query_list_title_ll_send)
    private LinearLayout c_train_query_list_title_ll_send;
    @ViewInject(R.id.c_train_query_list_title_tv_send)
    private TextView c_train_query_list_title_tv_send;

    @ViewInject(R.id.c_train_query_list_tv_before_day)
    private TextView c_train_query_list_tv_before_day;
    @ViewInject(R.id.c_train_query_list_tv_after_day)
    private TextView c_train_query_list_tv_after_day;

    /**
     * Which leg is being queried. Single means the outbound leg (start city to end city on
     * trainBean's start time); any other value means the return leg (end city to start city on
     * trainBean's end time). Every date and city choice below branches on this.
     */
    private TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum;
    /**
     * Trip being booked. It is read from the Intent and mutated in place when the user changes the
     * day, so the leg's date always lives here and not in a separate field.
     */
    private TrainBean trainBean;

    /**
     * Sort direction of the departure-time tab: null means the tab is off, true means ascending,
     * false means descending. Each sort click handler sets its own flag and nulls the other two,
     * so at most one of the three is non-null.
     */
    private Boolean chkStar;
    private Boolean chkEnd;
    private Boolean chkDuration;

    /**
     * Unsorted, unfiltered result of the last train query. runSql always queries this list, so
     * repeated sorts and filters never compound. It is set to an empty list when a query fails.
     */
    private List<TrainAvailInfosBean> trainAvailInfosBeanList;
    /**
     * Filter dialog, created once in onCreate. Its callback reruns runSql whenever the user
     * applies a filter, and loadData feeds it fresh station lists.
     */
    private DialogTrainFilter dialogTrainFilter;
    private TrainListViewAdapter trainListViewAdapter;

    /**
     * Date last chosen in the picker, as yyyy-MM-dd.
     */
    private String curTime;
    /**
     * Maximum number of days ahead that can be booked, as the raw server string. It stays null
     * until requestMaxDay succeeds, and setDateBtnEnable parses it with Integer.valueOf, so it
     * must hold an integer when non-empty.
     */
    private String maxDate;
    /**
     * Travel policy id sent with the train query; it is taken from the first traveller, or from
     * userBaseInfo when there are no travellers.
     */
    private String policyId;
    /**
     * Passenger id of the first traveller, refreshed on every loadData.
     */
    private String psgParids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra falls back to the Single code, so the screen queries the outbound leg
        // unless told otherwise.
        trainQueryTypeEnum = TrainEnum.TrainQueryTypeEnum.getEnum(getIntent().getIntExtra("trainQueryType", TrainEnum.TrainQueryTypeEnum.Single.getCode()));
        //火车票信息//如果为null就无法使用默认的城市
        Serializable bean = getIntent().getSerializableExtra("trainBean");
        // Without a TrainBean there is nothing to query. finish() only schedules the close, so
        // super.onCreate still runs, and the later code guards on trainBean != null.
        if (bean != null) {
            trainBean = (TrainBean) bean;
            LogMe.e("火车票" + trainBean.toString());
        } else {
            finish();
        }
        // super.onCreate runs after the Intent is read because the base class may call loadData,
        // which needs trainBean and trainQueryTypeEnum already set.
        super.onCreate(savedInstanceState);
        initScroll(c_train_query_list_tab);

        //初始化选中状态的view
        if (trainBean != null && trainBean.getTrainType() != null) {
            // A one-way trip shows only its outbound leg and hides the "select" label. A round
            // trip shows the label, and the leg type from the Intent picks the outbound or the
            // return header.
            if (trainBean.getTrainType() == TrainEnum.TrainQueryTypeEnum.Single.getCode()) {
                setStart();
                c_train_query_list_title_tv_select.setVisibility(View.GONE);
            } else {
                c_train_query_list_title_tv_select.setVisibility(View.VISIBLE);
                if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                    setStart();
                } else {
                    setGo();
                }
            }
        }

        //提前初始化
        if (dialogTrainFilter == null) {
            // The callback ignores the TrainFilter it receives; runSql reads the current filter
            // back from the dialog itself.
            dialogTrainFilter = new DialogTrainFilter(this, new CommonCallback<TrainFilter>() {
                @Override
                public void onCallBack(TrainFilter data) {
                    runSql();
                }
            });
        }
        // Policy text shown under the list: the first traveller's policy wins, then the logged-in
        // user's. An empty text becomes the "unlimited" string.
        if (trainBean != null) {  //优先火车
            List<CTraveller> cTravellers = trainBean.getTravellers();
            if (ListUtil.isNotEmpty(cTravellers)) {
                String policyText = cTravellers.get(0).getTrainPolicyShow();
                if (Validator.isEmpty(policyText)) {
                    policyText = getString(R.string.dialog_unlimited);
                }
                tvTravelPolicyLimit.setText(policyText);
            }
        } else if (userBaseInfo != null) {
            String policyText = userBaseInfo.getTrainPolicyShow();
            if (Validator.isEmpty(policyText)) {
                policyText = getString(R.string.dialog_unlimited);
            }
            tvTravelPolicyLimit.setText(policyText);
        }
    }

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    /**
     * Header for the outbound leg: start city, then end city, with trainBean's start time as MM-dd
     * and its weekday looked up in R.array.week. The summary row of an already chosen outbound
     * train is hidden.
     */
    private void setStart() {
        c_train_query_list_title_tv_select.setText(getString(R.string.c_train_query_list_title_select_send));
        c_train_query_list_title_tv_start.setText(trainBean.getStartCity().getName());
        c_train_query_list_title_tv_end.setText(trainBean.getEndCity().getName());
        if (trainBean.getStartTime() != null) {
            Date date = new Date(trainBean.getStartTime());
            c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
            c_train_query_list_tv_week.setText(DateUtil.getWeek(date, getResources().getStringArray(R.array.week)));
        }
        c_train_query_list_title_ll_send.setVisibility(View.GONE);
    }

    /**
     * Header for the return leg. The cities are swapped and the end time supplies the date. When
     * an outbound date exists the summary row is shown, but its text is set only if the chosen
     * outbound train has both departure and arrival times, giving "MM-dd   From - To   dep - arr".
     */
    private void setGo() { //回程
        c_train_query_list_title_tv_select.setText(getString(R.string.c_train_query_list_title_select_back));
        c_train_query_list_title_tv_start.setText(trainBean.getEndCity().getName());
        c_train_query_list_title_tv_end.setText(trainBean.getStartCity().getName());
        if (trainBean.getEndTime() != null) {
            Date date = new Date(trainBean.getEndTime());
            c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
            c_train_query_list_tv_week.setText(DateUtil.getWeek(date, getResources().getStringArray(R.array.week)));
        }

        if (trainBean.getStartTime() != null) {
            c_train_query_list_title_ll_send.setVisibility(View.VISIBLE);
            DateTime startDate = new DateTime(trainBean.getStartTime());
            if (trainBean.getSingleTrainAvailInfosBean() != null && Validator.isNotEmpty(trainBean.getSingleTrainAvailInfosBean().getStartTime()) && Validator.isNotEmpty(trainBean.getSingleTrainAvailInfosBean().getArriveTime()))
                c_train_query_list_title_tv_send.setText(DateUtil.date2Str(startDate, "MM-dd") + "   " + trainBean.getStartCity().getName() + " - " + trainBean.getEndCity().getName() + "   " + trainBean.getSingleTrainAvailInfosBean().getStartTime() + " - " + trainBean.getSingleTrainAvailInfosBean().getArriveTime());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity window.
        if (dialogTrainFilter != null) {
            dialogTrainFilter.dismiss();
        }
    }

    @Override
    protected XRefreshView getXRefreshView() {
        return c_train_query_list_xrefreshview;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return c_train_query_list_rv;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getRecyclerViewAdapter() {
        // The adapter is created lazily and then reused, so runSql and the base class both work on
        // the same instance.
        if (trainListViewAdapter == null) {
            trainListViewAdapter = new TrainListViewAdapter(this);
        }
        return trainListViewAdapter;
    }


    @Override
    protected void loadData() {
        // The count starts at 0 and stays there if the query fails or the cities are incomplete;
        // success paths overwrite it.
        c_train_query_list_title_tv_num.setText("0");
        // A query needs non-empty codes for both cities; otherwise the list is shown empty with
        // loading marked complete.
        if (trainBean != null && trainBean.getStartCity() != null && Validator.isNotEmpty(trainBean.getStartCity().getCode()) && trainBean.getEndCity() != null && Validator.isNotEmpty(trainBean.getEndCity().getCode())) {
            String date = null;
            String startCityCode = null;
            String endCityCode = null;
            // Outbound leg: start city to end city on the start date. Return leg: the codes are
            // reversed and the end date is used. A missing time leaves date null, which is still
            // passed to the API.
            if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                if (trainBean.getStartTime() != null) {
                    date = DateUtil.date2Str(new Date(trainBean.getStartTime()), "yyyy-MM-dd");
                }
                startCityCode = trainBean.getStartCity().getCode();
                endCityCode = trainBean.getEndCity().getCode();

            } else {
                if (trainBean.getEndTime() != null) {
                    date = DateUtil.date2Str(new Date(trainBean.getEndTime()), "yyyy-MM-dd");
                }
                startCityCode = trainBean.getEndCity().getCode();
                endCityCode = trainBean.getStartCity().getCode();
            }


            if (trainBean.getTravellers() != null && trainBean.getTravellers().size() > 0) {
                psgParids = trainBean.getTravellers().get(0).getPassagerId();
            }

            if (trainBean.getTravellers() != null && trainBean.getTravellers().size() > 0) {
                policyId = trainBean.getTravellers().get(0).getPolicyId();
            } else if (userBaseInfo != null) {
                policyId = userBaseInfo.getPolicyId();
            }

            // Subscribe delivers the reply to run; everything after this call is asynchronous.
            Subscribe(getTbiApplication().getApiExtService(ApiTrainService.Com.class).trains(startCityCode, endCityCode, date, policyId), new IApiReturn<TrainQuery>() {
                @Override
                public void run(ApiResult<TrainQuery> result) {

                    // Success needs the API code, non-null content and a non-null train list. Any
                    // other outcome falls to the else branch, which empties the cached list.
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null && result.getContent().getTrainAvailInfos() != null) {
                        // The unfiltered list is shown at once; runSql below may replace it with a
                        // sorted or filtered view.
                        getxRefreshViewUtils().setLoadData(result.getContent().getTrainAvailInfos(), true);

                        trainAvailInfosBeanList = result.getContent().getTrainAvailInfos();

                        // Departure and arrival station names are gathered into separate maps
                        // keyed by name, so a station served by many trains appears once.
                        // Departure entries go into the combined map first and arrival entries
                        // after, so when a name is both, the arrival station's code is kept.
                        Map<String, KeyValueCheck<String>> stationMapSet = new HashMap<>();
                        Map<String, KeyValueCheck<String>> stationMapSetTo = new HashMap<>();
                        Map<String, KeyValueCheck<String>> stationMapSetFrom = new HashMap<>();

                        for (TrainAvailInfosBean bean : result.getContent().getTrainAvailInfos()) {
                            if (Validator.isNotEmpty(bean.getToStationName()) && !stationMapSet.containsKey(bean.getToStationName())) {
                                stationMapSetTo.put(bean.getToStationName(), new KeyValueCheck<String>(bean.getToStationName(), bean.getToStationCode()));
                            }
                            if (Validator.isNotEmpty(bean.getFromStationName()) && !stationMapSet.containsKey(bean.getFromStationName())) {
                                stationMapSetFrom.put(bean.getFromStationName(), new KeyValueCheck<String>(bean.getFromStationName(), bean.getFromStationCode()));
                            }
                        }

                        stationMapSet.putAll(stationMapSetFrom);
                        stationMapSet.putAll(stationMapSetTo);

                        // A station ticked in the filter stays ticked on the reloaded list.
                        for (KeyValueCheck<String> old : stations) {
                            if (old.isCheck() && stationMapSet.containsKey(old.getKey())) {
                                stationMapSet.get(old.getKey()).setCheck(true);
                            }
                        }
                        // The list is cleared and refilled in place rather than replaced, so the
                        // list object loadData hands to the filter stays the same across reloads.
                        stations.clear();
                        stations.addAll(stationMapSet.values());

                        // First successful load: a fresh filter is built whose two high-speed
                        // train type boxes follow trainBean.getHighSpeed(). When high-speed is on,
                        // the filter tab is marked and runSql applies it right away; otherwise the
                        // full list stays and the count is its size.
                        if (isInit) {
                            isInit = false;
                            TrainFilter trainFilter = new TrainFilter();
                            trainFilter.setStations(stations);
                            trainFilter.setChk_type_gc(trainBean.getHighSpeed());
                            trainFilter.setChk_type_d(trainBean.getHighSpeed());

                            dialogTrainFilter.setInitData(trainFilter);

                            if (trainBean.getHighSpeed()) {
                                c_train_query_list_chk_filter.setChecked(true);
                                setfilterImgAndTextColor(c_train_query_list_chk_filter.isChecked());

                                runSql();
                            } else {
                                c_train_query_list_title_tv_num.setText(result.getContent().getTrainAvailInfos().size() + "");
                            }
                        } else {
                            // Later loads keep the user's current filter and sort and only swap in
                            // the new stations, then runSql reapplies them to the new results.
                            TrainFilter trainFilter = dialogTrainFilter.getTrainFilter();
                            trainFilter.setStations(stations);
                            dialogTrainFilter.setInitData(trainFilter);
                            runSql();
                        }
                    } else {
                        trainAvailInfosBeanList = new ArrayList<>();
                        getxRefreshViewUtils().setLoadData(null, false);
                    }
                    //加载完成,去掉foot
                    getXRefreshView().setLoadComplete(true);

                    // The max booking day count is fetched after every load, on success and on
                    // failure, so the next-day button is rechecked against the newly loaded date.
                    requestMaxDay();
                }
            });
        } else {
            getxRefreshViewUtils().setLoadData(null, false);
            //加载完成,去掉foot
            getXRefreshView().setLoadComplete(true);
        }
    }

    /**
     * Fetches the booking horizon and refreshes the day buttons. On failure maxDate keeps its old
     * value and the buttons keep their current state.
     */
    private void requestMaxDay() {
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getTrainMaxDate(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    maxDate = result.getContent();
                    setDateBtnEnable();
                }
            }
        });
    }

    @Override
    protected void reLoad() {
        super.reLoad();
    }

    /**
     * Returns every sort tab to its plain label and unticked state and clears the filter dialog.
     * The chkStar, chkEnd and chkDuration flags are left as they are.
     */
    private void clearChk() {
        c_train_query_list_chk_star.setChecked(false);
        c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);

        c_train_query_list_chk_end.setChecked(false);
        c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);

        c_train_query_list_chk_duration.setChecked(false);
        c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);

        c_train_query_list_chk_filter.setChecked(false);

        if (dialogTrainFilter != null) {
            dialogTrainFilter.clear();
        }
    }

    @Event(R.id.actionbar_return)
    private void returnClk(View view) {
        finish();
    }

    /**
     * 选择日期
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 is the request code used by selectDate. The picker returns a single yyyy-MM-dd day
        // under selectdateEndDate, which replaces the date of whichever leg is being queried.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (Validator.isNotEmpty(data.getStringExtra("selectdateEndDate"))) {
                curTime = data.getStringExtra("selectdateEndDate");

                if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                    trainBean.setStartTime(DateUtil.str2Date(curTime, "yyyy-MM-dd").getTime());
                } else {
                    trainBean.setEndTime(DateUtil.str2Date(curTime, "yyyy-MM-dd").getTime());
                }

                // A null offset makes setTime keep the new date as is, while still refreshing the
                // header and the day buttons and reloading.
                setTime(null);
            }
        }
    }

    @Event(R.id.c_train_query_list_title_tv_date)
    private void selectDateClk(View view) {
        // The date is locked when the travel number contains BTP (any case) and the user's
        // business trip force control is "1". The same check guards the previous-day and next-day
        // buttons.
        if (Validator.isNotEmpty(trainBean.getTravelNo()) && trainBean.getTravelNo().toUpperCase().contains("BTP") && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
            return;
        }
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
            curTime = DateUtil.date2Str(trainBean.getStartTimeDate(), "yyyy-MM-dd");
        } else {
            curTime = DateUtil.date2Str(trainBean.getEndTimeDate(), "yyyy-MM-dd");
        }
        selectDate(curTime);
    }


    /**
     * 选择日期
     */
    public void selectDate(String selectDate) {
        final Intent intent = new Intent(this, DatePickerActivity.class);
        final Bundle b = new Bundle();
        b.putBoolean("isEndDateInput", true);
        b.putString("selectdateStartDate", null);
        b.putString("selectdateEndDate", selectDate);
        b.putString("typeMark", Permission.Train.getValue());
        b.putString("isSingleDateWidget", "1");

        // The booking horizon is fetched fresh before the picker opens. The picker starts once the
        // reply arrives, with the reply's content as maxday whatever its code.
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getTrainMaxDate(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                b.putString("maxday", result.getContent());
                intent.putExtras(b);
                startActivityForResult(intent, 1003);
            }
        });
    }

    @Event(R.id.c_train_query_list_tv_before_day)
    private void preClk(View view) {
        if (Validator.isNotEmpty(trainBean.getTravelNo()) && trainBean.getTravelNo().toUpperCase().contains("BTP") && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
            return;
        }
        setTime(-1);
    }

    @Event(R.id.c_train_query_list_tv_after_day)
    private void nextClk(View view) {
        if (Validator.isNotEmpty(trainBean.getTravelNo()) && trainBean.getTravelNo().toUpperCase().contains("BTP") && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
            return;
        }
        setTime(1);
    }

    /**
     * Moves the current leg's date by add days, or keeps it when add is null, then writes it back
     * into trainBean. For example, add = -1 on an outbound date of day D sets the start time to
     * D-1 and shows D-1's MM-dd and weekday. A leg without a date is left alone, but the buttons
     * are still rechecked and the list reloaded.
     */
    private void setTime(Integer add) {

        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {

            if (trainBean.getStartTimeDate() != null) {
                Date date;
                if (add != null) {
                    date = DateUtil.addDay(trainBean.getStartTimeDate(), add);
                } else {
                    date = trainBean.getStartTimeDate();
                }
                c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
                c_train_query_list_tv_week.setText(DateUtil.getWeek(date, getResources().getStringArray(R.array.week)));
                trainBean.setStartTime(date.getTime());
            }
        } else {
            if (trainBean.getEndTimeDate() != null) {
                Date date;
                if (add != null) {
                    date = DateUtil.addDay(trainBean.getEndTimeDate(), add);
                } else {
                    date = trainBean.getEndTimeDate();
                }
                c_train_query_list_tv_date.setText(DateUtil.date2Str(date, "MM-dd"));
                c_train_query_list_tv_week.setText(DateUtil.getWeek(date, getResources().getStringArray(R.array.week)));
                trainBean.setEndTime(date.getTime());
            }
        }

        setDateBtnEnable();
        reLoad();
    }

    /**
     * Enables or disables the day-shift buttons by comparing yyyy-MM-dd strings, so time of day is
     * ignored. Disabled buttons are also dimmed to 0.6 alpha.
     */
    private void setDateBtnEnable() {
        Date pre = null;
        Date after = null;
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
            if (trainBean.getStartTimeDate() != null) {
                pre = DateUtil.addDay(trainBean.getStartTimeDate(), -1);
                after = DateUtil.addDay(trainBean.getStartTimeDate(), 1);
            }
        } else {
            if (trainBean.getEndTimeDate() != null) {
                pre = DateUtil.addDay(trainBean.getEndTimeDate(), -1);
                after = DateUtil.addDay(trainBean.getEndTimeDate(), 1);
            }
        }

        // The previous-day button is disabled only when the day before the selected date is
        // yesterday, that is when the selected date is today. Example: selected = today gives pre
        // = today-1 = yesterday, so the button is disabled.
        if (pre != null) {
            Date yesterday = DateUtil.addDay(new Date(), -1);
            if (!DateUtil.date2Str(pre, "yyyy-MM-dd").equals(DateUtil.date2Str(yesterday, "yyyy-MM-dd"))) {
                c_train_query_list_tv_before_day.setEnabled(true);
                c_train_query_list_tv_before_day.setAlpha(1.0f);
            } else {
                c_train_query_list_tv_before_day.setEnabled(false);
                c_train_query_list_tv_before_day.setAlpha(0.6f);
            }
        }

        // The next-day button is disabled when the day after the selected date equals today plus
        // maxDate days. With maxDate "30", a selected date of today+29 gives after = today+30, so
        // the button is disabled. An empty maxDate makes the limit today itself.
        if (after != null) {
            Calendar calendar = Calendar.getInstance();
            if (Validator.isNotEmpty(maxDate)) {
                // Calendar is lenient by default, so a day-of-month past the month's end rolls
                // into the following month or months instead of failing.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + Integer.valueOf(maxDate));
            }
            Date end = calendar.getTime();

            if (!DateUtil.date2Str(after, "yyyy-MM-dd").equals(DateUtil.date2Str(end, "yyyy-MM-dd"))) {
                c_train_query_list_tv_after_day.setEnabled(true);
                c_train_query_list_tv_after_day.setAlpha(1.0f);
            } else {
                c_train_query_list_tv_after_day.setEnabled(false);
                c_train_query_list_tv_after_day.setAlpha(0.6f);
            }
        }
    }

    /**
     * Departure-time sort cycles on each click: off, then ascending, then descending, then off.
     * The other two tabs are reset to their plain labels, icons and null flags before runSql
     * rebuilds the list.
     */
    @Event(R.id.c_train_query_list_chk_star)
    private void chkStarClk(View view) {
        if (chkStar == null) {
            c_train_query_list_tv_star.setText(R.string.c_train_query_list_order_by_star_z_w);
            ivStartSort.setVisibility(View.VISIBLE);
            c_train_query_list_chk_star.setChecked(true);
            ivStartSort.setImageResource(R.mipmap.icon_sort_asc);
            chkStar = true;
        } else if (chkStar) {
            ivStartSort.setVisibility(View.VISIBLE);
            c_train_query_list_tv_star.setText(R.string.c_train_query_list_order_by_star_w_z);
            c_train_query_list_chk_star.setChecked(true);
            ivStartSort.setImageResource(R.mipmap.icon_sort_desc);
            chkStar = false;
        } else {
            ivStartSort.setVisibility(View.INVISIBLE);
            c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);
            c_train_query_list_chk_star.setChecked(false);
            chkStar = null;
        }
        chkEnd = null;
        chkDuration = null;
        setStartAndArrive(ivStart, c_train_query_list_tv_star, c_train_query_list_chk_star.isChecked());
        c_train_query_list_chk_end.setChecked(false);
        c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);
        ivArriveSort.setVisibility(View.INVISIBLE);
        setStartAndArrive(ivArrive, c_train_query_list_tv_end, c_train_query_list_chk_end.isChecked());
        c_train_query_list_chk_duration.setChecked(false);
        c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);
        ivTimeSort.setVisibility(View.INVISIBLE);
        setTimeImgAndTextColor(c_train_query_list_chk_duration.isChecked());
        runSql();
    }

    /**
     * Shared styling for the departure and arrival tabs: orange icon and text when selected, grey
     * otherwise.
     */
    private void setStartAndArrive(ImageView iv, TextView tv, boolean selected) {
        if (selected) {
            iv.setImageResource(R.mipmap.ic_common_query_list_bottom_price_orange);
            tv.setTextColor(getResources().getColor(R.color.zql_center_orange));
        } else {
            iv.setImageResource(R.mipmap.ic_common_query_list_bottom_price);
            tv.setTextColor(getResources().getColor(R.color.zql_sub_tit_text1));
        }
    }

    private void setTimeImgAndTextColor(boolean selected) {
        if (selected) {
            ivTime.setImageResource(R.mipmap.ic_common_query_list_bottom_time_orange);
            c_train_query_list_tv_duration.setTextColor(getResources().getColor(R.color.zql_center_orange));
        } else {
            ivTime.setImageResource(R.mipmap.ic_common_query_list_bottom_time);
            c_train_query_list_tv_duration.setTextColor(getResources().getColor(R.color.zql_sub_tit_text1));
        }
    }

    private void setfilterImgAndTextColor(boolean selected) {
        if (selected) {
            ivFilter.setImageResource(R.mipmap.ic_common_query_list_bottom_filter_orange);
            tvFilter.setTextColor(getResources().getColor(R.color.zql_center_orange));
        } else {
            ivFilter.setImageResource(R.mipmap.ic_common_query_list_bottom_filter);
            tvFilter.setTextColor(getResources().getColor(R.color.zql_sub_tit_text1));
        }
    }

    /**
     * Arrival-time sort, with the same off, ascending, descending cycle and the same reset of the
     * other tabs as the departure sort.
     */
    @Event(R.id.c_train_query_list_chk_end)
    private void chkEndClk(View view) {
        if (chkEnd == null) {
            c_train_query_list_tv_end.setText(R.string.c_train_query_list_order_by_star_z_w);
            c_train_query_list_chk_end.setChecked(true);

            ivArriveSort.setVisibility(View.VISIBLE);
            ivArriveSort.setImageResource(R.mipmap.icon_sort_asc);
            chkEnd = true;

        } else if (chkEnd) {
            c_train_query_list_tv_end.setText(R.string.c_train_query_list_order_by_star_w_z);
            c_train_query_list_chk_end.setChecked(true);

            ivArriveSort.setVisibility(View.VISIBLE);
            ivArriveSort.setImageResource(R.mipmap.icon_sort_desc);
            chkEnd = false;
        } else {
            ivArriveSort.setVisibility(View.INVISIBLE);
            c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);
            c_train_query_list_chk_end.setChecked(false);
            chkEnd = null;
        }
        chkStar = null;
        chkDuration = null;

        setStartAndArrive(ivArrive, c_train_query_list_tv_end, c_train_query_list_chk_end.isChecked());
        c_train_query_list_chk_star.setChecked(false);
        c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);
        ivStartSort.setVisibility(View.INVISIBLE);
        setStartAndArrive(ivStart, c_train_query_list_tv_star, c_train_query_list_chk_star.isChecked());
        c_train_query_list_chk_duration.setChecked(false);
        c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);
        ivTimeSort.setVisibility(View.INVISIBLE);
        setTimeImgAndTextColor(c_train_query_list_chk_duration.isChecked());
        runSql();
    }

    /**
     * Travel-duration sort, with the same three-state cycle and the same reset of the other two
     * tabs.
     */
    @Event(R.id.c_train_query_list_chk_duration)
    private void chkDurationClk(View view) {
        if (chkDuration == null) {
            c_train_query_list_tv_duration.setText(R.string.c_train_query_list_order_by_end_d_c);
            c_train_query_list_chk_duration.setChecked(true);
            ivTimeSort.setVisibility(View.VISIBLE);
            ivTimeSort.setImageResource(R.mipmap.icon_sort_asc);
            chkDuration = true;

        } else if (chkDuration) {
            c_train_query_list_tv_duration.setText(R.string.c_train_query_list_order_by_end_c_d);
            c_train_query_list_chk_duration.setChecked(true);
            chkDuration = false;
            ivTimeSort.setVisibility(View.VISIBLE);
            ivTimeSort.setImageResource(R.mipmap.icon_sort_desc);
        } else {
            ivTimeSort.setVisibility(View.INVISIBLE);
            c_train_query_list_tv_duration.setText(R.string.c_train_query_list_tab_duration);
            c_train_query_list_chk_duration.setChecked(false);
            chkDuration = null;
        }
        chkStar = null;
        chkEnd = null;
        setTimeImgAndTextColor(c_train_query_list_chk_duration.isChecked());
        c_train_query_list_chk_star.setChecked(false);
        c_train_query_list_tv_star.setText(R.string.c_train_query_list_tab_star);
        ivStartSort.setVisibility(View.INVISIBLE);
        setStartAndArrive(ivStart, c_train_query_list_tv_star, c_train_query_list_chk_star.isChecked());
        c_train_query_list_chk_end.setChecked(false);
        c_train_query_list_tv_end.setText(R.string.c_train_query_list_tab_end);
        ivArriveSort.setVisibility(View.INVISIBLE);
        setStartAndArrive(ivArrive, c_train_query_list_tv_end, c_train_query_list_chk_end.isChecked());
        runSql();
    }

    @Event(R.id.c_train_query_list_chk_filter)
    private void chkFilterClk(View view) {
        // The CheckBox toggles itself on click, so this flips it back to its previous state before
        // opening the dialog. runSql later sets the tab from whether the filter produces any
        // clause.
        c_train_query_list_chk_filter.setChecked(!c_train_query_list_chk_filter.isChecked());
        setfilterImgAndTextColor(c_train_query_list_chk_filter.isChecked());
        dialogTrainFilter.show();
    }

    @Event(R.id.iv_travelpolicy)
    private void travelPolicy(View view) {
        // Shows the logged-in user's policy even when onCreate displayed a traveller's. Each
        // full-width stop gets a line break after it, and each "</br>" becomes a full-width stop
        // plus a line break.
        if (userBaseInfo != null) {
            String temp = userBaseInfo.getTrainPolicyShow();
            temp = Validator.isEmpty(temp) ? getString(R.string.dialog_unlimited) : temp.replaceAll("。", "。\n").replaceAll("</br>", "。\n");
            DialogUtil.showAlert(ctx, getString(R.string.standard_travel), temp, null, null);
        }
    }

    /**
     * Builds and runs an in-memory JoSQL query over the cached trains. The where flag is true
     * until the first clause is added; each clause after that is joined with " and ". Example: a
     * type clause T and a stations clause S with ascending departure sort give "select * from
     * ...TrainAvailInfosBean  where T and S order by startTimeInt asc".
     */
    private void runSql() {

        String sql = "select * from com.brisatix.app.shop.entity.common.TrainAvailInfosBean ";
        boolean where = true;

        if (dialogTrainFilter != null && dialogTrainFilter.getTrainFilter() != null) {

            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getTrainTypeFilter())) {
                sql += " where " + dialogTrainFilter.getTrainFilter().getTrainTypeFilter();
                where = false;
            }


            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getStartTimeFilter())) {
                sql += (where ? " where " : " and ") + dialogTrainFilter.getTrainFilter().getStartTimeFilter();
                where = false;
            }

            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getOriginateFilter())) {
                sql += (where ? " where " : " and ") + dialogTrainFilter.getTrainFilter().getOriginateFilter();
                where = false;
            }

            if (Validator.isNotEmpty(dialogTrainFilter.getTrainFilter().getStationsFilter())) {
                sql += (where ? " where " : " and ") + dialogTrainFilter.getTrainFilter().getStationsFilter();
                where = false;
            }
        }

        // The filter tab is ticked exactly when at least one filter clause was added, whatever the
        // user clicked.
        if (!where) {
            c_train_query_list_chk_filter.setChecked(true);
            setfilterImgAndTextColor(c_train_query_list_chk_filter.isChecked());
        } else {
            c_train_query_list_chk_filter.setChecked(false);
            setfilterImgAndTextColor(c_train_query_list_chk_filter.isChecked());
        }

        boolean notSort = true;

        // Only the ticked tab with a non-null direction adds an order by. A ticked tab whose flag
        // is null adds nothing.
        if (c_train_query_list_chk_star.isChecked()) {
            if (chkStar != null) {
                notSort = false;
                if (chkStar) {
                    sql += " order by startTimeInt asc";
                } else {
                    sql += " order by startTimeInt desc";
                }
            }
        } else if (c_train_query_list_chk_end.isChecked()) {
            if (chkEnd != null) {
                notSort = false;
                if (chkEnd) {
                    // Arrival is ordered by day first and then by time, so an arrival on the next
                    // day sorts after any same-day arrival.
                    sql += " order by arriveDayInt,arriveTimeInt asc";
                } else {
                    sql += " order by arriveDayInt desc,arriveTimeInt desc";
                }
            }
        } else if (c_train_query_list_chk_duration.isChecked()) {
            if (chkDuration != null) {
                notSort = false;
                if (chkDuration) {
                    sql += " order by runTimeInt asc";
                } else {
                    sql += " order by runTimeInt desc";
                }
            }
        }

        // 有筛选条件或排序时才执行查询,否则直接显示原始列表
        if (!notSort || !where) {
            // The query needs a List of Object, so the cached trains are copied into one. If
            // parsing or execution throws, the error is only logged and the adapter keeps whatever
            // it showed before.
            Query q = new Query();
            try {
                q.parse(sql);
                LogMe.d(sql);
                List<Object> objects = new ArrayList<>();
                objects.addAll(trainAvailInfosBeanList);
                QueryResults qr = q.execute(objects);

                List results = qr.getResults();
                //加载数据
                getRecyclerViewAdapter().clear();
                getxRefreshViewUtils().setLoadData(results, true);
            } catch (Exception e) {
                LogMe.e(e);
            }
            getRecyclerViewAdapter().notifyDataSetChanged();
        } else {

            // With no filter and no sort, the cached list is shown as is, in the order the API
            // returned it.
            getRecyclerViewAdapter().clear();
            getxRefreshViewUtils().setLoadData(trainAvailInfosBeanList, true);
            getRecyclerViewAdapter().notifyDataSetChanged();
        }

        // The count shown in the header is what the adapter actually holds after filtering.
        c_train_query_list_title_tv_num.setText(getRecyclerViewAdapter().getAdapterItemCount() + "");
        getXRefreshView().setLoadComplete(true);
    }

    /**
     * Exposes the leg being queried to code outside this class.
     */
    public TrainEnum.TrainQueryTypeEnum getTrainQueryTypeEnum() {
        return trainQueryTypeEnum;
    }

    /**
     * Returns the same TrainBean instance this screen mutates, so callers see day changes made
     * here.
     */
    public TrainBean getTrainBean() {
        return trainBean;
    }

    /*********
     * 额外数据
     **************/
    @ViewInject(R.id.iv_start)
    ImageView ivStart;

    /**
     * Direction arrow for the departure sort. It is visible only while that sort is ascending or
     * descending.
     */
    @ViewInject(R.id.iv_start_sort)
    ImageView ivStartSort;

    @ViewInject(R.id.iv_arrive)
    ImageView ivArrive;

    /**
     * Direction arrow for the arrival sort, shown only while that sort is active.
     */
    @ViewInject(R.id.iv_arrive_sort)
    ImageView ivArriveSort;

    @ViewInject(R.id.iv_time)
    ImageView ivTime;

    /**
     * Direction arrow for the duration sort, shown only while that sort is active.
     */
    @ViewInject(R.id.iv_time_sort)
    ImageView ivTimeSort;

    @ViewInject(R.id.iv_filter)
    ImageView ivFilter;

    @ViewInject(R.id.tv_filter)
    TextView tvFilter;

    @ViewInject(R.id.tv_travelpolicy_limit)
    TextView tvTravelPolicyLimit;


    /**
     * True until the first successful train query. It decides whether loadData builds a fresh
     * filter with the high-speed defaults or keeps the user's current one.
     */
    private boolean isInit = true;
    /**
     * Stations offered in the filter dialog. Each successful load rebuilds it and keeps the ticks
     * on stations whose names still appear in the results.
     */
    private List<KeyValueCheck<String>> stations = new ArrayList<>();
}
