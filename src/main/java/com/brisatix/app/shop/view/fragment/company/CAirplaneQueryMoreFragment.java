/*
 * Edits a multi-leg flight search and starts the result list for all legs. initView seeds the legs
 * from the hosting activity, or from a default leg leaving from the activity's start airport three
 * days from now, and hands that list to AirQueryMoreAdapter. Adding a leg copies the previous
 * leg's arrival as its departure and moves the date three days on, up to four legs. Pick results
 * come back through onActivityResult with the leg index packed into the request code. The query
 * button checks every leg, saves the request through the activity's service and opens
 * CAirplaneQueryListActivity.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.AirQueryMoreAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.air.AirQueryMenuBean;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.brisatix.app.shop.view.dialog.DialogWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_common_airplane_query_more)
public class CAirplaneQueryMoreFragment extends TbiBaseFragment implements AirQueryMoreAdapter.delListener {
    @ViewInject(R.id.rv_air_query_more)
    RecyclerView rvAirQueryMore;
    @ViewInject(R.id.tv_add_journey)
    TextView tvAddJourney;
    @ViewInject(R.id.lin_add_journey)
    LinearLayout linAddjourney;
    //多行程
    private ArrayList<AirQueryMenuBean> menuBeanList;
    private AirQueryMoreAdapter airQueryMoreAdapter;
    //订单号
    private String orderNo;
    public boolean isChoiceTicketForOther = false;
    /**
     * Request codes are these bases times ten plus a leg index, which onActivityResult splits back
     * apart.
     */
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;//选择起始机场
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT = 1002;//选择到达机场
    private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY = 1003;//选择出发日期

    private AirQueryMenuBean defaultAirport;

    //是否是出差申请单关联的行程
    private boolean isBussinessFocus;
    private String selectedTimeStr;
    private int lowestPriceInterval = 0;
    private Integer curSelectedTimeItem = 0;

    /**
     * The fragment must be made here: onCreateView reads "orderNo" from the arguments set below.
     */
    public static CAirplaneQueryMoreFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        CAirplaneQueryMoreFragment fragment = new CAirplaneQueryMoreFragment();
        args.putString("orderNo", orderNo);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        orderNo = getArguments().getString("orderNo");
        // Inflates the @ContentView layout and binds the @ViewInject fields and @Event methods on
        // this fragment.
        return x.view().inject(this, inflater, container);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        isChoiceTicketForOther = ((CAirplaneQueryActivity) getActivity()).isChoiceTicketForOther;
        CAirplaneQueryActivity activity = (CAirplaneQueryActivity) getActivity();
        menuBeanList = new ArrayList<>();
        // Built even when the activity already has legs; in that case it is replaced a few lines
        // below.
        defaultAirport =  new AirQueryMenuBean(activity.getSelectStartAirport().getAirportCode(), activity.getSelectStartAirport().getAirportName(), getString(R.string.air_sha),"SHA");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,3);
        // The default departure date is today plus three days, formatted with format_date_2.
        defaultAirport.setDate(DateUtil.date2Str(calendar.getTime(),getString(R.string.format_date_2)));
        menuBeanList.add(defaultAirport);
        ArrayList<AirQueryMenuBean> mAirQueryMenuBeans = activity.menuBeanList;
        if (ListUtil.isNotEmpty(mAirQueryMenuBeans)) {
            // Uses the activity's own list object, so later edits here also show up in
            // activity.menuBeanList.
            menuBeanList = mAirQueryMenuBeans;
        }
        //业务申请单
        BusinessOrder1 bussEntity=(BusinessOrder1) getTbiAppActivity().getIntent().getSerializableExtra("buss");
        // Legs are locked only when a business order extra is present and the user's force-control
        // setting is "1".
        if (bussEntity != null && "1".equals(getTbiAppActivity().getUserBaseInfo().getBusinessTripForceControl())) {
            isBussinessFocus = true;
        }
        setRecycleView();

        //控制是否可以添加行程
        if (isBussinessFocus) {
            linAddjourney.setVisibility(View.GONE);
        } else {
            // Outside locked mode a further leg is added right away, starting from the last leg's
            // arrival, or an alert is shown if that leg is incomplete.
            addJourney(tvAddJourney);
        }
    }

    private void setRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAirQueryMore.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list scrolls together with its parent.
        rvAirQueryMore.setNestedScrollingEnabled(false);
        airQueryMoreAdapter = new AirQueryMoreAdapter(getActivity(), this, menuBeanList);
        airQueryMoreAdapter.setBussinessFocus(isBussinessFocus);
        rvAirQueryMore.setAdapter(airQueryMoreAdapter);
        airQueryMoreAdapter.setDelListener(this);
    }


    @Event(R.id.btn_query_air_list)
    private void queryAirplaneListClk(View view) {

        // Stops at the first invalid leg; the check has already shown an alert.
        if(!checkRequestQueryParamsIsRight()){
            return;
        }
        ArrayList<AirQueryBean> airQueryBeans = new ArrayList<>();
        for (AirQueryMenuBean queryMenu:menuBeanList) {
            Date date = DateUtil.getDate(queryMenu.getDate(), "yyyy-MM-dd");
            // Each leg becomes a MORE-type query with its codes and a date parsed as yyyy-MM-dd;
            // the last argument is left null.
            AirQueryBean airQueryBean = new AirQueryBean(AirBussinessTypeEnum.MORE.getCode(),queryMenu.getStartAirportCode(),queryMenu.getEndAirportCode(),date,null);
            airQueryBeans.add(airQueryBean);
        }
        Intent intent = new Intent(getActivity(), CAirplaneQueryListActivity.class);
        intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeans);
        intent.putExtra("orderNo", orderNo);
        CAirplaneQueryActivity activity = (CAirplaneQueryActivity) getActivity();
        intent.putExtra("isChoiceTicketForOther", activity.isChoiceTicketForOther);

        //配置用户的航班查询条件
        activity.getTbiService().saveHomeRequest(airQueryBeans, orderNo, activity.isChoiceTicketForOther);
        activity.getTbiService().setHomeLimitTime();


        startActivity(intent);
    }



    private boolean checkRequestQueryParamsIsRight(){
        
        //校验日期顺序、出发和到达机场(市)及出发日期
        String date = menuBeanList.get(0).getDate();
        for (AirQueryMenuBean airQueryMenuBean : menuBeanList ) {
            if (date.compareTo(airQueryMenuBean.getDate()) <= 0) {
                date = airQueryMenuBean.getDate();
            } else {
                DialogUtil.showAlert(getActivity(), getString(R.string.date_erro), null);
                return false;
            }
            if (Validator.isEmpty(airQueryMenuBean.getStartAirport())) {
                DialogUtil.showAlert(getActivity(), getString(R.string.please_sel) + getString(R.string.c_flight_takeoff_stn_hint), null);
                return false;
            }
            if (Validator.isEmpty(airQueryMenuBean.getEndAirport())) {
                DialogUtil.showAlert(getActivity(), getString(R.string.please_sel) + getString(R.string.c_flight_arrive_stn_hint), null);
                return false;
            }
            //添加起始地和到达地相同提示
            if (airQueryMenuBean.getStartAirport().equals(airQueryMenuBean.getEndAirport())) {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_airport_same_hint), null);
                return false;
            }
            //判断出发日期是否为空
            if (Validator.isEmpty(airQueryMenuBean.getDate())) {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.common_flight_takeoff_date_hint), null);
                return false;
            }
        }
       return true;
    }

    @Event(R.id.btn_select_start_time)
    private void select_startTimeClk(View view) {

        final String[] timeItems = new String[24];
        // Labels the 24 hours as "00:00" to "23:00"; hours below 10 get a leading zero.
        for (int i =0, j = timeItems.length;i < j; i++ ) {
            if (i < 10) {
                timeItems[i] = "0" + i + ":00";
            } else {
                timeItems[i] = i + ":00";
            }
        }
        DialogWheelView.showDialog(getActivity(), timeItems, curSelectedTimeItem, new CommonCallback<Integer>() {

            @Override
            public void onCallBack(Integer response) {
                // The index is kept so the wheel opens on the last choice next time.
                curSelectedTimeItem = response;
                selectedTimeStr = timeItems[curSelectedTimeItem];
            }
        });
    }


    @Event(R.id.tv_add_journey)
    private void addJourney(View view) {
        // Caps the trip at four legs; at four the add row is hidden and nothing is added.
        if (airQueryMoreAdapter.getItemCount() < 4) {
            linAddjourney.setVisibility(View.VISIBLE);
            // The new leg starts from the last leg's arrival, so it can only be added after that
            // leg's arrival and date are set.
            String startAirport = menuBeanList.get(menuBeanList.size() - 1).getEndAirport();
            String startAirportCode = menuBeanList.get(menuBeanList.size() - 1).getEndAirportCode();
            String date = menuBeanList.get(menuBeanList.size() - 1).getDate();
            if (Validator.isNotEmpty(startAirport) && Validator.isNotEmpty(startAirportCode) && Validator.isNotEmpty(date)) {
                Calendar calLa = Calendar.getInstance();
                java.util.Date d = CommonTimeConvertUtils.StrToDate(date, "yyyy-MM-dd");
                calLa.setTimeInMillis(d.getTime());
                int day = calLa.get(Calendar.DATE);
                // Calendar is lenient here, so day plus three rolls into the next month or year
                // when it goes past the month's end.
                calLa.set(Calendar.DATE, day + 3);

                date = DateUtil.getCalendarStr(calLa);
                AirQueryMenuBean menuBean = new AirQueryMenuBean(startAirportCode, startAirport, date);
                airQueryMoreAdapter.add(menuBean);
                // Hides the add row as soon as the fourth leg exists.
                if (airQueryMoreAdapter.getItemCount() >= 4) {
                    linAddjourney.setVisibility(View.GONE);
                } else {
                    linAddjourney.setVisibility(View.VISIBLE);
                }
            } else {
                // The message gets the current leg count, which is the number of the leg that is
                // still incomplete.
                DialogUtil.showAlert(ctx, String.format(getString(R.string.c_flight_add_journey_empty_tips),menuBeanList.size()+""), null);
            }
        } else {
            linAddjourney.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks leave every leg unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        AirQueryMenuBean menuBean = null;
        // For example request code 10012 divides to 1001 (departure) with remainder 2, so the
        // third leg's departure is set; this only works while the index is a single digit, which
        // the four-leg cap keeps.
        if (resultCode == Activity.RESULT_OK && requestCode / 10 == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT) {
            AirportVO airportVO = (AirportVO) data.getSerializableExtra("selectAirport");
            int position = requestCode % 10;
            menuBean = menuBeanList.get(position);
            menuBean.setStartAirport(airportVO.getAirportName());
            menuBean.setStartAirportCode(airportVO.getAirportCode());
        } else if (requestCode / 10 == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_ARRIVE_AIRPORT) {
            if (resultCode == Activity.RESULT_OK) {
                AirportVO airportVO = (AirportVO) data.getSerializableExtra("selectAirport");
                int position = requestCode % 10;
                menuBean = menuBeanList.get(position);
                menuBean.setEndAirport(airportVO.getAirportName());
                menuBean.setEndAirportCode(airportVO.getAirportCode());
            }
        } else if (requestCode / 10 == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_MONTH_DAY) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked date comes back under "selectdateEndDate" and replaces the leg's date
                // unchanged.
                String startDate = data.getExtras().getString("selectdateEndDate");
                int position = requestCode % 10;
                menuBean = menuBeanList.get(position);
                menuBean.setDate(startDate);

            }
        }
        // Refreshes only when one of the three known request codes matched.
        if (menuBean != null) {
            airQueryMoreAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void del() {
        if (airQueryMoreAdapter.getItemCount() < 4) {
            linAddjourney.setVisibility(View.VISIBLE);
        } else {
            linAddjourney.setVisibility(View.GONE);
        }
    }
}
