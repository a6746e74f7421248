/*
 * Loads the international air city list, either from the response cached in preferences or from
 * the activity's service, and parses it off the main thread. It shows the result as two linked
 * lists: a left column of continent labels and, on the right, the cities of the chosen label, with
 * a hot-city grid first. MyHandleData strips the response wrapper, parses the city array chunk by
 * chunk into flightInterCitys and hands the full list to the host activity, then starts
 * MyLoadDataTask. MyLoadDataTask groups cities by continent into map and leftList and builds the
 * capped hot list, and its onPostExecute binds both RecyclerViews through setListData. Every
 * started task is kept in tasklist so onDestroy can cancel it.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.company.AbroadCityListAdapter;
import com.brisatix.app.shop.core.MyBaseFragment;
import com.brisatix.app.shop.entity.air.AirCityAndAirport;
import com.brisatix.app.shop.entity.air.AirCitySearchBean;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.view.company.order.AllCitySelectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Receives the raw response through CommonCallback and the adapter's taps through
 * OnClickHotListener, which are hotMore and cityInterData.
 */
public class CSelectedAbroadCityFragment extends MyBaseFragment implements CommonCallback<String>, AbroadCityListAdapter.OnClickHotListener {
    @BindView(R.id.rv_continent)
    RecyclerView rvContinent;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    /**
     * Cleared by setUserVisibleHint the first time the page becomes visible with its views bound.
     */
    private boolean isLoad = true;
    /**
     * Merged list of every parsed city. The first parsed chunk becomes this list itself, and later
     * chunks are appended under a lock on it because code on both background and main threads adds
     * to it.
     */
    private List<AirCityAndAirport> flightInterCitys;
    /**
     * Maps a chunk index to its parsed cities. It is a TreeMap so iteration follows ascending
     * index, which keeps chunks in their original order; analysisData recreates it on each run.
     */
    private Map<Integer, List<AirCityAndAirport>> tempMap;
    /**
     * Left column labels: MyLoadDataTask puts the hot label at position 0, then each continent in
     * the order it is first seen. Positions here match the left adapter's positions.
     */
    private List<String> leftList;
    /**
     * Maps each label to the city list shown on the right; its keys are the entries of leftList,
     * including the hot label.
     */
    private HashMap<String, List<AirCityAndAirport>> map;
    private CallBackInterCityListener callBackInterCityListener;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // These must exist before analysisData runs, because its task reads gson and is appended
        // to tasklist.
        map = new HashMap<>();
        gson = new Gson();
        tasklist = new ArrayList<>();
        leftList = new ArrayList<>();
        rvCity.setLayoutManager(new LinearLayoutManager(ctx));
        rvContinent.setLayoutManager(new LinearLayoutManager(ctx));
        LogMe.e("请求数据---"+System.currentTimeMillis());
        // The whole response is cached under this key. An empty value means nothing is cached yet
        // or an earlier parse failed, so the list is requested again and the result arrives in
        // onCallBack.
        String acjson = PrefManager.getString(ctx,"INTER_AIT_CITY");
        if (Validator.isEmpty(acjson)){
            // The cast assumes the host is AllCitySelectActivity; any other host throws
            // ClassCastException here.
            AllCitySelectActivity activity = (AllCitySelectActivity) getActivity();
            activity.getTbiService().getAirCityJosn("2",this);
        }else {
            analysisData(acjson);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_air_abroad_city;
    }

    @Override
    public void onCallBack(String s) {
        LogMe.e("开始加载数据"+System.currentTimeMillis());
        // An empty response is dropped without caching, so the next open requests it again.
        if (Validator.isEmpty(s)){
            return;
        }
        // Saved before parsing; if parsing fails, MyHandleData empties the key again.
        PrefManager.saveString(ctx,"INTER_AIT_CITY",s);
        analysisData(s);
    }

    private List<AsyncTask> tasklist;

    private void analysisData(String s) {
        // A fresh map per run, so chunk results from an earlier run are not merged a second time.
        tempMap = new TreeMap<>();
        LogMe.e("时间---"+System.currentTimeMillis());
        MyHandleData myHandleData = new MyHandleData(s);
        // Runs on the thread pool rather than the default serial executor, so it does not wait
        // behind other AsyncTasks.
        myHandleData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        tasklist.add(myHandleData);
    }

    /**
     * Runs on the main thread from MyLoadDataTask.onPostExecute, after map and leftList are
     * complete. The right list starts on the hot label in a three-column grid, and the left
     * column's adapter switches the right list on tap.
     */
    private void setListData() {
        rvCity.setLayoutManager(new GridLayoutManager(ctx, 3));
        AbroadCityListAdapter abroadCityListAdapter = new AbroadCityListAdapter(map.get(getString(R.string.cp_common_hot)), 0);
        abroadCityListAdapter.setAirCityAndAirportsHistoryList(airCityAndAirportsHistoryList);
        abroadCityListAdapter.setOnClickHotListener(this);
        rvCity.setAdapter(abroadCityListAdapter);
        LogMe.e("开始加载数据4"+System.currentTimeMillis());
        rvContinent.setAdapter(new BaseRecycleViewAdapter<String>(leftList, R.layout.item_hotel_area_filter_left) {
           @Override
           public void onBindViewHolder(ViewHolder holder, final int position) {
               super.onBindViewHolder(holder, position);
               String data = mdatas.get(position);
               holder.setVisable(R.id.tv_point,View.GONE);
               // The selected label gets a white background with an orange bar and orange text;
               // the others use the base background and title color.
               if (selPosition == position) {
                   holder.setBackgroundColor(R.id.lin_area, context.getResources().getColor(R.color.white));
                   holder.setBackground(R.id.lin_bg, R.drawable.shape_left_orange_bg);
                   holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.zql_center_orange));
               } else {
                   holder.setBackground(R.id.lin_area, R.color.base_bg);
                   holder.setBackground(R.id.lin_bg, R.color.base_bg);
                   holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.zql_tit_text));
               }
               holder.setText(R.id.item_area_name, data);
               // No divider is drawn under the last row.
               if (position == getItemCount() - 1) {
                   holder.setVisable(R.id.view_divider, View.GONE);
               } else {
                   holder.setVisable(R.id.view_divider, View.VISIBLE);
               }
               holder.itemView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Tapping the already selected label does nothing. Otherwise the hot label
                       // gets a three-column grid and any continent a single column, and a new
                       // adapter is built from that label's list in map.
                       if (selPosition != position) {
                           selPosition = position;
                           if (getString(R.string.cp_common_hot).equals(leftList.get(position))) {
                               rvCity.setLayoutManager(new GridLayoutManager(ctx, 3));
                           } else {
                               rvCity.setLayoutManager(new LinearLayoutManager(ctx));
                           }
                           AbroadCityListAdapter abroadCityListAdapter = new AbroadCityListAdapter(map.get(leftList.get(position)), 0);
                           abroadCityListAdapter.setAirCityAndAirportsHistoryList(airCityAndAirportsHistoryList);
                           abroadCityListAdapter.setOnClickHotListener(CSelectedAbroadCityFragment.this);
                           rvCity.setAdapter(abroadCityListAdapter);
                           // Redraws the left column so the highlight moves to the new position.
                           notifyDataSetChanged();
                       }
                   }
               });
           }
       });
        LogMe.e("结束记载输送机");
    }

    @Override
    public void hotMore() {
        map.remove(getString(R.string.cp_common_hot));
         map.put(getString(R.string.cp_common_hot),new ArrayList<AirCityAndAirport>());
        boolean hasShow = false;
        for (AirCityAndAirport airCityAndAirport :flightInterCitys){
            if (airCityAndAirport.isHotCity()){
                AirCityAndAirport airportTemp = new AirCityAndAirport();
                try {
                     // Copies are added so that setTitle and setType do not change the objects
                     // held in the continent lists.
                     airportTemp = (AirCityAndAirport)airCityAndAirport.clone();
                    if (ListUtil.isEmpty(map.get(getString(R.string.cp_common_hot)))){
                        map.put(getString(R.string.cp_common_hot),new ArrayList<AirCityAndAirport>());
                    }
                    // Only the first hot copy carries the section title.
                    if (!hasShow){
                        hasShow = true;
                        airportTemp.setTitle(getString(R.string.cp_common_select_city_gv_hot));
                    }
                    airportTemp.setType(2);
                    map.get(getString(R.string.cp_common_hot)).add(airportTemp);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        AbroadCityListAdapter abroadCityListAdapter = new AbroadCityListAdapter(map.get(getString(R.string.cp_common_hot)), 0);
        abroadCityListAdapter.setAirCityAndAirportsHistoryList(airCityAndAirportsHistoryList);
        abroadCityListAdapter.setOnClickHotListener(CSelectedAbroadCityFragment.this);
        rvCity.setAdapter(abroadCityListAdapter);
    }

    /**
     * Parses off the main thread; because MyLoadDataTask is started only from onPostExecute,
     * grouping never begins before parsing has ended.
     */
    private class MyHandleData extends AsyncTask {
        String data;

        public MyHandleData(String data) {
            this.data = data;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            if (isCancelled()) {
                return null;
            }
            // Removes the fixed response wrapper so that data holds only the comma-separated city
            // objects of the array.
            data = data.replace("{\"code\":100,\"content\":{\"flightCitys\":null,\"flightInterCitys\":[", "");
            data = data.replace("],\"flightTwAirport\":null},\"message\":\"成功\"}", "");
            // parse the city array in up to 20 chunks, each cut at the next record boundary
            int start = data.length()/20;
            int maxLineNum = 20;
            boolean isEnd =false;
            for (int i = 1; Validator.isNotEmpty(data)&&i <= maxLineNum; i++) {
                if (isCancelled()||isEnd) {
                    break;
                }
                String tempData = "";
                // The twentieth pass takes whatever text is left, whatever its size.
                if (i == maxLineNum && data != null) {
                    int len  = data.length();
                    tempData = "[" + data.substring(0, len) + "]";
                }else {
                    if (start > data.length()&&data != null){
                        isEnd = true;
                    }
                    // Remaining text shorter than start becomes the last chunk.
                    if (data.length() < start && data != null) {
                        tempData = "[" + data + "]";
                        isEnd= true;
                    }else {
                        if (data != null) {
                            if (start > data.length()){
                                start = data.length();
                            }
                            // A new record begins at a comma followed by an object whose first key
                            // starts this way, so cutting just before that comma keeps every
                            // record whole. With no further boundary, the rest of the text is the
                            // last chunk.
                            int index = data.indexOf(",{\"airportHas", start);
                            if (index < 0) {
                                index = data.length();
                                isEnd = true;
                            }
                            tempData = "[" + data.substring(0, index) + "]";
                            // Skips the cut comma so the next chunk starts at an opening brace.
                            if (index + 1 < data.length()) {
                                data = data.substring(index + 1);
                            }
                        }
                    }
                }
                if (!isCancelled() && gson != null ) {
                    long start1 = System.currentTimeMillis();
                    List<AirCityAndAirport> airCityAndAirports;
                    try {
                        airCityAndAirports = gson.fromJson(tempData, new TypeToken<List<AirCityAndAirport>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        // A response that cannot be parsed is not kept, so the next open requests it again.
                        PrefManager.saveString(ctx,"INTER_AIT_CITY","");
                        break;
                    }
                    long end = System.currentTimeMillis();
                    LogMe.e("开始解析数据耗时--"+(end-start1));
                    // The first parsed chunk becomes the merged list, and later chunks are
                    // appended to it.
                    if (ListUtil.isEmpty(flightInterCitys)){
                        flightInterCitys = airCityAndAirports;
                    }else {
                        if ( flightInterCitys != null) {
                            synchronized (flightInterCitys) {
                                flightInterCitys.addAll(airCityAndAirports);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            for (Map.Entry<Integer, List<AirCityAndAirport>> entry : tempMap.entrySet()) {
                if (ListUtil.isEmpty(flightInterCitys)){
                    flightInterCitys = entry.getValue();
                }else {
                    if ( flightInterCitys != null) {
                        synchronized (flightInterCitys) {
                            flightInterCitys.addAll(entry.getValue());
                        }
                    }
                }
            }
            if (callBackInterCityListener!=null) {
                callBackInterCityListener.allCityInter(flightInterCitys);
            }
            MyLoadDataTask myLoadDataTask = new MyLoadDataTask();
            myLoadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
            tasklist.add(myLoadDataTask);
        }
    }

    Gson gson;

    private Integer count = 0;
    /**
     * Parses one chunk given as the first argument and stores it in tempMap under the index in the
     * second argument, which Integer.parseInt reads as a decimal string.
     */
    private class MyGsonTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... objects) {
            if (!isCancelled() && gson != null) {
                String s = objects[0];
                int index = Integer.parseInt(objects[1]);
                long start= System.currentTimeMillis();
                List<AirCityAndAirport> airCityAndAirports = gson.fromJson(s, new TypeToken<List<AirCityAndAirport>>() {}.getType());
                long end = System.currentTimeMillis();
                LogMe.e("开始解析数据耗时--"+(start-end));
                if (tempMap != null) {
                    tempMap.put(index,airCityAndAirports);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
            synchronized (count){
                count = count+1;
                LogMe.e("计数器---"+String.valueOf(count)+"----"+System.currentTimeMillis());
            }
            // Only after the twentieth completed task are the chunks in tempMap merged in index
            // order and grouping started; with fewer than 20 completions it never starts.
            if (count > 19) {
                LogMe.e("开始加载数据阿阿阿阿阿"+System.currentTimeMillis());
                for (Map.Entry<Integer, List<AirCityAndAirport>> entry : tempMap.entrySet()) {
                    if (ListUtil.isEmpty(flightInterCitys)){
                        flightInterCitys = entry.getValue();
                    }else {
                        if ( flightInterCitys != null) {
                            synchronized (flightInterCitys) {
                                flightInterCitys.addAll(entry.getValue());
                            }
                        }
                    }
                }
                MyLoadDataTask myLoadDataTask = new MyLoadDataTask();
                myLoadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
                tasklist.add(myLoadDataTask);
            }
        }
    }

    /**
     * onAttach requires the host to implement this. allCityInter receives the full parsed list
     * once parsing ends, and cityInterData receives each airport picked in the list.
     */
    public interface CallBackInterCityListener{
        void allCityInter(List<AirCityAndAirport> allInterCity);
        void cityInterData(AirportVO airportVO);
    }

    @Override
    public void cityInterData(AirportVO airportVO) {
        if (callBackInterCityListener!=null){
            callBackInterCityListener.cityInterData(airportVO);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isLoad) {
                if (rvCity!=null) {
                    isLoad = false;
                }
            }
        }
    }

    /**
     * Groups flightInterCitys into map and leftList off the main thread; onPostExecute then binds
     * them through setListData.
     */
    private class MyLoadDataTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            if (isCancelled()) {
                return null;
            }
            // leftList is refilled on each run, with the hot label first.
            if (ListUtil.isNotEmpty(leftList)){
                leftList.clear();
            }
            if (leftList != null) {
                leftList.add(getString(R.string.cp_common_hot));
            }
            LogMe.e("开始热门数据doInBackground"+System.currentTimeMillis());
            // findHistoryData appends history rows to the hot list, so their count is subtracted
            // when counting hot cities.
            int historyCount = airCityAndAirportsHistoryList != null ? airCityAndAirportsHistoryList.size() : 0;
            if (!isCancelled() && ListUtil.isNotEmpty(flightInterCitys)) {
                boolean hasShow = false;
                for (AirCityAndAirport temp : flightInterCitys) {
                    if (isCancelled()) {
                        break;
                    }
                    if (Validator.isEmpty(temp.getContinent())){
                        continue;
                    }
                    List<AirCityAndAirport> list;
                    // leftList always holds the hot label at this point, so a continent's first
                    // city adds its label and a new list, and later cities reuse the list in map.
                    if (ListUtil.isNotEmpty(leftList)&&!leftList.contains(temp.getContinent())){
                        leftList.add(temp.getContinent());
                        list = new ArrayList<>();
                        map.put(temp.getContinent(),list);
                    }else {
                        list = map.get(temp.getContinent());
                    }
                    // Marks the city as international, the same type findHistoryData gives
                    // international history rows.
                    temp.setCityType("1");
                    list.add(temp);
                    List<AirCityAndAirport> hotlist = map.get(getString(R.string.cp_common_hot));
                    int hotSize = ListUtil.isNotEmpty(hotlist)?hotlist.size():0;
                    historyCount = ListUtil.isNotEmpty(airCityAndAirportsHistoryList)?historyCount:0;
                    // A hot city is added while at most 14 hot cities are in the list. Traced with
                    // no history: the 14th copy makes the count 14, a more entry then makes it 15,
                    // and every later hot city fails this check, so the grid shows 14 cities and
                    // one more entry.
                    if ((hotSize-historyCount)<=14&temp.isHotCity()) {
                        AirCityAndAirport airportTemp = new AirCityAndAirport();
                        try {
                            // A copy, so the title and type set below stay out of the continent
                            // list that holds temp.
                            airportTemp = (AirCityAndAirport) temp.clone();
                            if (ListUtil.isEmpty(hotlist)) {
                                hotlist = new ArrayList<>();
                                if (map != null) {
                                    map.put(getString(R.string.cp_common_hot), hotlist);
                                }
                            }
                            if (!hasShow) {
                                hasShow = true;
                                airportTemp.setTitle(getString(R.string.cp_common_select_city_gv_hot));
                            }
                            airportTemp.setType(2);
                            if (hotlist != null) {
                                hotlist.add(airportTemp);
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        hotSize = ListUtil.isNotEmpty(hotlist)?hotlist.size():0;
                        historyCount = ListUtil.isNotEmpty(airCityAndAirportsHistoryList)?historyCount:0;
                        int cCount = hotSize - historyCount;
                        // Appended only once, when the count of hot cities reaches exactly 14; the
                        // entry carries just a name and type 2.
                        if (cCount == 14) {
                            airportTemp = new AirCityAndAirport();
                            airportTemp.setCnName(getString(R.string.common_hotel_more));
                            airportTemp.setType(2);
                            if (ListUtil.isNotEmpty(hotlist)){
                                hotlist.add(airportTemp);
                            }
                        }
                    }
                }
            }
            LogMe.e("开始加载数据2"+System.currentTimeMillis());

            // Cities grouped under 港澳台 are also listed under 亚洲. They are appended to that list
            // when it exists; otherwise 亚洲 becomes a new left label that shares the same list, and
            // the 港澳台 label stays in leftList as well.
            if (map!=null&&map.containsKey("港澳台")){
                if (map!=null&&map.containsKey("亚洲")){
                    map.get("亚洲").addAll(map.get("港澳台"));
                }else {
                    if (leftList!=null&&map!=null){
                        leftList.add("亚洲");
                        map.put("亚洲", map.get("港澳台"));
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            setListData();
        }
    }

    /**
     * International history rows, reordered, titled and padded by findHistoryData, and passed to
     * every AbroadCityListAdapter.
     */
    private ArrayList<AirCityAndAirport> airCityAndAirportsHistoryList;

    /**
     * 查询搜索历史
     */
    private void findHistoryData() {
        // A row is built for every history record, but only international ones are kept; the other
        // rows get their fields set and are then discarded.
        LogMe.e("执行历史任务"+System.currentTimeMillis());
        AllCitySelectActivity activity = (AllCitySelectActivity) getActivity();
        List<AirCitySearchBean> airHistory = activity.getTbiService().getAirHistory("1");
        airCityAndAirportsHistoryList = new ArrayList<>();
        if (ListUtil.isNotEmpty(airHistory)) {
            for (AirCitySearchBean airCitySearchBean : airHistory) {
                AirCityAndAirport airCityAndAirport = new AirCityAndAirport();
                // A city record shows the city name and an airport record shows the airport name.
                if (airCitySearchBean.isCity()) {
                    airCityAndAirport.setAirport(false);
                    airCityAndAirport.setCnName(airCitySearchBean.getCityName());
                } else {
                    airCityAndAirport.setAirport(true);
                    airCityAndAirport.setCnName(airCitySearchBean.getAirportName());
                }
                airCityAndAirport.setCityCode(airCitySearchBean.getCityCode());
                airCityAndAirport.setCountryName(airCitySearchBean.getCountryName());
                if (airCitySearchBean.isInter()) {
                    airCityAndAirport.setCityType("1");
                    airCityAndAirportsHistoryList.add(airCityAndAirport);
                } else {
                    airCityAndAirport.setCityType("0");
                }
                airCityAndAirport.setType(1);
            }
            if (ListUtil.isNotEmpty(airCityAndAirportsHistoryList)) {
                // Reverses the stored order; the history title goes on the row that ends up first.
                Collections.reverse(airCityAndAirportsHistoryList);
                airCityAndAirportsHistoryList.get(0).setTitle(getString(R.string.cp_common_history));
                // Pads with blank type-1 rows up to a multiple of three columns. With 4 rows, 4 %
                // 3 = 1, so 2 blanks make 6; a size already a multiple of three, such as 3, gets 3
                // blanks and becomes 6.
                int rem = airCityAndAirportsHistoryList.size() % 3;
                rem = 3 - rem;
                for (int i = 0; i < rem; i++) {
                    AirCityAndAirport airCityAndAirport = new AirCityAndAirport();
                    airCityAndAirport.setType(1);
                    airCityAndAirportsHistoryList.add(airCityAndAirport);
                }
            }

            // History rows go into the hot list ahead of any hot cities added later, and
            // MyLoadDataTask subtracts their count when capping. This only happens when at least
            // one history record exists.
            List<AirCityAndAirport> temp = map.get(getString(R.string.cp_common_hot));
            if (ListUtil.isEmpty(temp)){
                temp = new ArrayList<>();
                map.put(getString(R.string.cp_common_hot),temp);
            }
            temp.addAll(airCityAndAirportsHistoryList);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement CallBackInterCityListener fails at attach time with
        // IllegalArgumentException.
        if (context instanceof CallBackInterCityListener) {
            this.callBackInterCityListener = (CallBackInterCityListener) context;
        }else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each recorded task is cancelled with interruption. The tasks check isCancelled between
        // steps and stop early, and a cancelled AsyncTask does not run onPostExecute, so nothing
        // is bound after destroy.
        if (ListUtil.isNotEmpty(tasklist)) {
            for (AsyncTask asyncTask : tasklist) {
                asyncTask.cancel(true);
            }
        }
        tasklist.clear();
    }
}
