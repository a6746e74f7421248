/*
 * Builds the city picker list and returns the tapped city or airport to the calling activity.
 * initView asks the activity's service for the city list with this fragment as callback, and
 * onCallBack hands the reply to a background task. The task assembles three sections into one
 * list: recent history padded to full rows of three, up to twenty hot cities, then every city
 * sorted by PinyinComparator2. onPostExecute copies that list into the list the adapter shares and
 * tells the adapter where the history ends and where the sorted section starts. Either click
 * handler saves the choice to history, then sets an AirportVO result and finishes the activity.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.company.HomeCityListAdapter;
import com.brisatix.app.shop.core.MyBaseFragment;
import com.brisatix.app.shop.entity.air.AirAirport;
import com.brisatix.app.shop.entity.air.AirCityAndAirport;
import com.brisatix.app.shop.entity.air.AirCityResponse;
import com.brisatix.app.shop.entity.air.AirCitySearchBean;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.PinyinComparator2;
import com.brisatix.app.shop.util.view.SideBar;
import com.brisatix.app.shop.view.company.air.AirCitySelectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Must be hosted by AirCitySelectActivity: getActivity() is cast to it to reach the service that
 * loads cities and saves history.
 */
public class CAirSelectedHomeCityFragment extends MyBaseFragment implements  CommonCallback<AirCityResponse>,BaseRecycleViewAdapter.OnItemClickListener,HomeCityListAdapter.OnItemAirportListener {


    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.view_sideBar)
    SideBar viewSideBar;

    /**
     * Holds adapterflightCitys by reference, so every change to that list shows up after a notify
     * call.
     */
    private HomeCityListAdapter airCityListAdapter;
    /**
     * Flattened rows in display order: history, then hot cities, then all cities; click positions
     * index into it directly.
     */
    private List<AirCityAndAirport> adapterflightCitys;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private MyTask task;
    /**
     * Number of history plus hot rows, which is the index where the sorted full city list begins;
     * written by the background task.
     */
    private int offset=0;
    private String orderType;

    /**
     * From the "more" intent extra; when true, international history entries are dropped before
     * any other check.
     */
    private boolean isMore;

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        DialogUtil.showProgress(ctx, true);
        // Both extras are read before the request below, so the task sees them no matter how fast
        // the reply comes.
        isMore=ctx.getIntent().getBooleanExtra("more",false);
        orderType=ctx.getIntent().getStringExtra("orderType");
        ((AirCitySelectActivity) getActivity()).getTbiService().getAirCity("1", this);
        adapterflightCitys = new ArrayList<>();
        // The adapter wraps this same list instance, so the task's onPostExecute fills it in place
        // and only needs notifyDataSetChanged afterwards.
        airCityListAdapter = new HomeCityListAdapter(adapterflightCitys ,0);
        // Three columns; history padding in the task depends on this width.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 3, GridLayoutManager.VERTICAL,false);
        rvCity.setLayoutManager(gridLayoutManager);
        rvCity.setHasFixedSize(true);
        rvCity.setAdapter(airCityListAdapter);
        airCityListAdapter.setOnItemClickListener(this);
        airCityListAdapter.setOnItemAirportListener(this);
        viewSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Looks up the first row for the touched letter; -1 means no row starts with it.
                int position = airCityListAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    rvCity.scrollToPosition(position);
                    // Aligns the matching row to the top edge rather than just bringing it into
                    // view.
                    gridLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

    }

    @OnClick({R.id.btn_close, R.id.btn_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                break;
            case R.id.btn_confim:
                break;
        }
    }


    @Override
    public void onCallBack(AirCityResponse TbiResponse) {

        // A null reply or an empty city list leaves the list untouched.
        if (TbiResponse == null || ListUtil.isEmpty(TbiResponse.getFlightCitys())) {
            return;
        }

        task = new MyTask(TbiResponse.getFlightCitys());
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks rather than
        // waiting on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);


    }

    /**
     * Builds the rows off the main thread; results stay in its own fields until onPostExecute
     * copies them onto the main thread.
     */
    private class MyTask extends AsyncTask {
        List<AirCityAndAirport> flightCitys;
        List<AirCityAndAirport> rows = new ArrayList<>();
        List<AirCityAndAirport> historyRows;
        AirServiceImpl airService;
        String historyTitle;
        String hotTitle;

        /**
         * Runs on the calling thread, so the service and both section titles are fetched from the
         * fragment before doInBackground starts.
         */
        public MyTask(List<AirCityAndAirport> flightCitys) {
            this.flightCitys = flightCitys;
            airService = ((AirCitySelectActivity) getActivity()).getTbiService();
            historyTitle = getString(R.string.cp_common_history);
            hotTitle = getString(R.string.cp_common_hot);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            List<AirCityAndAirport> adapterflightCitysHistory=null;
            List<AirCitySearchBean> airHistory = airService.getAirHistory("0");
            if (ListUtil.isNotEmpty(airHistory)) {
                //添加历史数据
                adapterflightCitysHistory = new ArrayList<>();
                for (AirCitySearchBean airCitySearchBean : airHistory) {
                    AirCityAndAirport airCityAndAirport = new AirCityAndAirport();
                    // Under "more", international entries are skipped before anything else is set
                    // on them.
                    if(isMore&&airCitySearchBean.isInter()){
                        continue;
                    }
                    if (airCitySearchBean.isCity()) {
                        airCityAndAirport.setAirport(false);
                        airCityAndAirport.setCnName(airCitySearchBean.getCityName());
                    } else {
                        airCityAndAirport.setAirport(true);
                        airCityAndAirport.setCnName(airCitySearchBean.getAirportName());
                    }
                    if (airCitySearchBean.isInter()) {//国际
                        airCityAndAirport.setCityType("1");
                        // International entries are skipped here as well, so only domestic entries
                        // reach the history section.
                        continue;
                    }else{
                        airCityAndAirport.setCityType("0");
                    }
                    airCityAndAirport.setCityCode(airCitySearchBean.getCityCode());
                    airCityAndAirport.setCountryName(airCitySearchBean.getCountryName());
                    // Type 1 marks history rows, type 2 hot rows; the sorted rows keep whatever
                    // type the response gave them.
                    airCityAndAirport.setType(1);
                    //订单类型为"5"时不显示机场
                    if(airCityAndAirport.isAirport() && "5".equals(orderType)){
                        continue;
                    }
                    adapterflightCitysHistory.add(airCityAndAirport);
                }
                if (ListUtil.isNotEmpty(adapterflightCitysHistory)) {
                    // Reversed from the order getAirHistory returns; the title goes on the first
                    // row after the reversal.
                    Collections.reverse(adapterflightCitysHistory);
                    adapterflightCitysHistory.get(0).setTitle(historyTitle);
                    // Pads with blank type-1 rows to a multiple of three so the hot section starts
                    // on a new grid row; for example 4 entries give num 1, two blanks are added,
                    // and the section has 6 rows.
                    int num = adapterflightCitysHistory.size() % 3;
                    if (num > 0) {
                        for (int i = 0; i < 3 - num ;i++) {
                            AirCityAndAirport airortEmpty = new AirCityAndAirport();
                            airortEmpty.setType(1);
                            adapterflightCitysHistory.add(airortEmpty);
                        }
                    }
                }
                // Runs even when every entry was skipped; adding an empty list changes nothing,
                // and historyRows is then an empty, non-null list.
                rows.addAll(adapterflightCitysHistory);
                historyRows = adapterflightCitysHistory;

            }

            List<AirCityAndAirport> adapterflightCitysHot = new ArrayList<>();
            boolean isFirst=false;
            for (AirCityAndAirport airCityAndAirport : flightCitys) {
                if(!airCityAndAirport.isHotCity()){
                    continue;
                }
                AirCityAndAirport clone=null;
                try {
                    // Clones so the type and title set here do not change the same city object
                    // when it appears again in the sorted section.
                    clone = (AirCityAndAirport) airCityAndAirport.clone();
                    clone.setType(2);
                    if (!isFirst) {
                        isFirst = true;
                        clone.setTitle(hotTitle);
                    }
                    adapterflightCitysHot.add(clone);
                    // At most 20 hot cities are collected.
                    if(adapterflightCitysHot.size()==20){
                        break;
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // With 6 padded history rows and 20 hot rows, offset becomes 26, which is the index of
            // the first sorted row.
            offset = ListUtil.isNotEmpty(adapterflightCitysHistory) ? adapterflightCitysHistory.size() :0;
            offset += ListUtil.isNotEmpty(adapterflightCitysHot) ? adapterflightCitysHot.size() :0;

            //热门
            rows.addAll(adapterflightCitysHot);

            LogMe.e("返回数据1" + System.currentTimeMillis());
            // Sorts the response's own list in place, then adds it after the hot rows.
            Collections.sort(flightCitys, new PinyinComparator2());
            rows.addAll(flightCitys);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            LogMe.e("返回数据2" + System.currentTimeMillis());
            // Cleared before the rows are added, so a second reply does not append a duplicate
            // copy of every section.
            adapterflightCitys.clear();
            adapterflightCitys.addAll(rows);
            if (airCityListAdapter != null) {
                // historyRows stays null when the service returned no history, and the adapter's
                // history list is then left unchanged.
                if (historyRows != null) {
                    airCityListAdapter.setAirCityAndAirportsHistoryList(historyRows);
                }
                airCityListAdapter.setOffset(offset);
                airCityListAdapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void onClick(int position) {
        // Positions match the flattened rows, so this can be a history, hot or sorted row,
        // including a blank padding row.
        AirCityAndAirport airportEty = adapterflightCitys.get(position);
        airportEty.setCityType(airportEty.getCityType());
        ((AirCitySelectActivity) getActivity()).getTbiService().saveAirHistory(airportEty);



        AirportVO airportVO = new AirportVO();
        airportVO.setAirportName(airportEty.getCnName());
        // The city code goes out as the airport code.
        airportVO.setAirportCode(airportEty.getCityCode());
        airportVO.setAirportPy(airportEty.getCityPy());
        airportVO.setInter(airportEty.isInter());
        airportVO.setHKAndMacao(airportEty.isHKAndMacao());
        airportVO.setTw(airportEty.isTw());
        Intent intent = new Intent();
        intent.putExtra("selectAirport", airportVO);
        // Returns the caller's "p" extra unchanged (-1 if it was absent) so the caller can tell
        // which field requested the pick.
        intent.putExtra("p", getActivity().getIntent().getIntExtra("p",-1));
        ctx.setResult(Activity.RESULT_OK, intent);
        ctx.finish();
    }

    @Override
    public void onClick(AirAirport airAirport) {
        ((AirCitySelectActivity) getActivity()).getTbiService().saveAirHistory(airAirport);
        AirportVO airportVO = new AirportVO();
        airportVO.setAirportName(airAirport.getAirportName());
        // The code is sent with "_f" appended, for example "ABC" becomes "ABC_f".
        airportVO.setAirportCode(airAirport.getAirportCode() + "_f");
        airportVO.setAirportPy(airAirport.getAirportPy());
        airportVO.setInter(airAirport.isInter());
        Intent intent = new Intent();
        intent.putExtra("selectAirport", airportVO);
        intent.putExtra("p",getActivity().getIntent().getIntExtra("p",-1));
        ctx.setResult(Activity.RESULT_OK, intent);
        ctx.finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // A cancelled AsyncTask does not run onPostExecute, so the list is not filled after
            // the fragment is gone.
            task.cancel(true);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_city;
    }
}
