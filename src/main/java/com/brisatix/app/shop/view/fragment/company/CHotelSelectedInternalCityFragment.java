/*
 * Lets the user pick a domestic hotel city for a host activity and hands the choice back as the
 * activity result. On start it reads saved history from preferences and builds the alphabetical
 * list, whose header holds the location button and the hot-city grid. It then requests the city
 * list from ApiHotelService, and setData fills the shared sourceDateList and hotDateList before it
 * starts or replays location. An alphabetical row, a hot-city cell, the located-city button and a
 * search hit all lead to resultSuccess, which puts the chosen CitySortModel into an intent and
 * finishes the activity. The host must implement FragmentFilterData, and it receives the sorted
 * list once that list is loaded.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.map.LocationTask;
import com.brisatix.app.lib.util.map.PositionEntity;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.NetUtils;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.common.CPCommonSelectCityAdapter;
import com.brisatix.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.brisatix.app.shop.adapter.company.TextViewListViewAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.util.PinyinComparator;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.CustomViewUtils;
import com.brisatix.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_general_hotel_city)
public class CHotelSelectedInternalCityFragment extends TbiBaseFragment {

    @ViewInject(R.id.cp_common_select_city_lv_country)
    private ListView sortListView;
    //列表查询
    private CPCommonSelectCitySortAdapter adapter;
    @ViewInject(R.id.cp_common_select_city_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.cp_common_select_city_tv_dialog)
    private TextView cp_common_select_city_tv_dialog;
    private GridView mGvHistoryCity;
    /**
     * Saved cities parsed from preferences in initDatas; Gson returns null when nothing is stored,
     * so this can become null.
     */
    private List<CitySortModel> cityHistoryList = new ArrayList<>();
    /**
     * Every city of region type "1" from the API, sorted by PinyinComparator; the alphabetical
     * list, the search filter and location matching all read it, and the location button's Integer
     * tag is an index into it.
     */
    private List<CitySortModel> sourceDateList = new ArrayList<>();
    /**
     * History entries first, then hot cities not already in history, stopped near 20 in setData;
     * every row is then copied into hotAdapter.
     */
    private List<CitySortModel> hotDateList = new ArrayList<>();
    private CPCommonSelectCityAdapter hotAdapter;
    @ViewInject(R.id.cp_common_select_city_header)
    LinearLayout cp_common_select_city_header;
    /**
     * Read from the launching intent and echoed back unchanged in the result.
     */
    private String selectCityType = "";
    /**
     * Created only when no city is cached under "locationCity"; destroyed once a city is matched,
     * when replaced, or in onDestroy.
     */
    private LocationTask locationTask;
    //定位
    private Button cp_common_select_city_btn_location;
    //历史
    @ViewInject(R.id.tv_sel_city_history)
    TextView tvSelCityHistory;
    //历史
    private TextView tvSubHistory;
    //热门
    private TextView cp_common_tv_hot_city;
    @ViewInject(R.id.cp_common_select_city_et_search)
    private EditText mEtCityName;
    @ViewInject(R.id.cp_common_select_city_rl_search_list)
    private RelativeLayout cp_common_select_city_rl_search_list;
    @ViewInject(R.id.cp_common_select_city_rv_search_list)
    private RecyclerView cp_common_select_city_rv_search_list;
    /**
     * Backs the search result list; its data is replaced on every change to the search box.
     */
    private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // ctx is the host activity; its intent also supplies "p", which resultSuccess reads again.
        Intent intent = ctx.getIntent();
        selectCityType = intent.getStringExtra("selectCityType");
        initViews();
    }

    /**
     * setAdapter builds the header that creates the location button and hotAdapter, and initLoc's
     * callback writes to that button, so setAdapter has to run before initLoc.
     */
    private void initViews() {
        cp_common_select_city_header.setVisibility(View.GONE);
        initDatas();
        initEvents();
        setAdapter();
        initLoc();
        initSearchList();
    }

    private void initSearchList() {
        cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        defalutTextViewListViewAdapter = new TextViewListViewAdapter<>(13);
        // Search hits are the CitySortModel rows passed in by filterData and are returned as they
        // are.
        defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, Object obj) {
                CitySortModel citySortModel = (CitySortModel) obj;
                resultSuccess(citySortModel);
            }
        });
        cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);
    }

    private void initLoc() {
        // A cached city name skips positioning entirely; setData later replays it through setLoc
        // with zero coordinates.
        String locationCity = PrefManager.getString(ctx, "locationCity");
        if (Validator.isEmpty(locationCity)) {
            if (locationTask != null) {
                locationTask.onDestroy();
            }
            // The task is only built here; locating starts later, from setData or from the
            // location button after a failure.
            locationTask = new LocationTask(ctx, new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity data) {
                    if (data != null) {
                        PrefManager.saveString(ctx, "locationCity", data.city);
                        setLoc(data.city, data.latitue, data.longitude);
                    } else {
                        // The first failure turns the button into a retry button by tagging it
                        // "no_location"; a failure while it already carries that tag shows an
                        // alert instead.
                        if ("no_location".equals("" + cp_common_select_city_btn_location.getTag())) {
                            DialogUtil.showAlert(ctx, getString(R.string.no_start_position), null);
                        } else {
                            cp_common_select_city_btn_location.setText(getString(R.string.find_position));
                            cp_common_select_city_btn_location.setTag("no_location");
                        }
                    }
                }
            });
        }
    }

    /**
     * Matches the located name against the loaded list and, on a match, stores the coordinates on
     * that row and points the button at it; the task is released first because one fix is enough.
     */
    private void setLoc(String locCityName, double latitude, double longitude) {
        if (locationTask != null) {
            locationTask.onDestroy();
            locationTask = null;
        }
        for (int i = 0; i < sourceDateList.size(); i++) {
            CitySortModel row = sourceDateList.get(i);
            String ctyName = row.getName();
            if (Validator.isNotEmpty(ctyName)) {
                // Containment, not equality: a located name such as "Chengdu Shi" matches the
                // entry "Chengdu". The first match in sorted order wins, and with no match the
                // button's text and tag stay as they were.
                if (locCityName.indexOf(ctyName) > -1) {
                    row.setLatitue(latitude);
                    row.setLongitude(longitude);
                    cp_common_select_city_btn_location.setText(row.getName());
                    // The index becomes the tag read by the button's click handler, so it must
                    // index sourceDateList.
                    cp_common_select_city_btn_location.setTag(i);
                    break;
                }
            }
        }
    }

    private void setAdapter() {
        //国内
        adapter = new CPCommonSelectCitySortAdapter(ctx, sourceDateList);
        // The header is added before setAdapter, as older ListView versions require, and it shifts
        // every list position by one.
        sortListView.addHeaderView(initHeadView());
        sortListView.setAdapter(adapter);
        DialogUtil.showProgressByApi(ctx, false);
        getTbiAppActivity().getUserBaseInfo().getCorpCode();
        getTbiAppActivity().Subscribe(getTbiAppActivity().getBaseApplication()
                        .getApiExtService(ApiHotelService.Company.class).getHotelCityV2
                                (), new
                        IApiReturn<GeneralHotelCityResponse>() {
                            @Override
                            public void run(ApiResult<GeneralHotelCityResponse> result) {
                                // Only a success code with content fills the lists; otherwise they
                                // stay empty.
                                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result
                                        .getContent() != null) {
                                    setData(result.getContent());
                                }
                            }
                        }
        );
    }

    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + 1);
                }
            }
        });
        //ListView的点击事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterParent, View view, int position, long idView) {
                // ListView positions count the header as 0, so subtracting one gives the adapter
                // index; a tap on the header clamps to 0 and returns the first city.
                position = position - 1 < 0 ? 0 : position - 1;
                CitySortModel row = (CitySortModel) adapter.getItem(position);
                resultSuccess(row);
            }
        });
        mEtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides and clears the results; any other text refilters the full
                // list on every keystroke.
                if (s.toString().equals("")) {
                    cp_common_select_city_rl_search_list.setVisibility(View.GONE);
                    defalutTextViewListViewAdapter.setDatas(null);
                } else {
                    cp_common_select_city_rl_search_list.setVisibility(View.VISIBLE);
                    filterData(s.toString());
                }
            }
        });
    }

    private void initDatas() {
        // A JSON array of CitySortModel stored under this key.
        String history = PrefManager.getString(ctx, "bNEWHOTELHISTORYCITY0911");
        cityHistoryList = new Gson().fromJson(history, new TypeToken<List<CitySortModel>>() {
        }.getType());
        // The side bar shows the letter being touched in this TextView.
        sideBar.setTextView(cp_common_select_city_tv_dialog);
    }

    /**
     * Host callback that receives the full sorted domestic list once setData has built it.
     */
    public interface FragmentFilterData {
        void process(List<CitySortModel> sourceDateList);
    }

    private FragmentFilterData fragmentFilterData;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Attaching to a context that does not implement FragmentFilterData throws, so every host
        // activity must implement it.
        if (activity instanceof FragmentFilterData) {
            fragmentFilterData = (FragmentFilterData) activity;
        } else {
            throw new IllegalArgumentException("activity must implements " + "FragmentInteraction");
        }
    }

    private View initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.view_cp_common_select_ctiy_head, null);
        //历史
        tvSubHistory = (TextView) CustomViewUtils.findViewById(headView, R.id.tv_sub_history);
        mGvHistoryCity = (GridView) headView.findViewById(R.id.cp_common_select_city_gv_history);
        // History views are hidden; history entries appear only at the front of the hot-city grid.
        tvSelCityHistory.setVisibility(View.GONE);
        tvSubHistory.setVisibility(View.GONE);
        mGvHistoryCity.setVisibility(View.GONE);
        //热门
        cp_common_tv_hot_city = (TextView) CustomViewUtils.findViewById(headView, R.id.cp_common_tv_hot_city);
        //定位
        cp_common_select_city_btn_location = (Button) headView.findViewById(R.id.cp_common_select_city_btn_location);
        // Without a network when the header is built, the button stays disabled, shows "-" and
        // gets no click handler.
        if (!NetUtils.checkNetWorkApp(ctx)) {
            cp_common_select_city_btn_location.setEnabled(false);
            cp_common_select_city_btn_location.setText("-");
        } else {
            cp_common_select_city_btn_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sourceDateList != null) {
                        // A null tag means no location result yet, so a tap does nothing;
                        // "no_location" retries with a fresh task; any other tag is the Integer
                        // index set by setLoc.
                        if (view.getTag() != null) {
                            if ("no_location".equals("" + view.getTag())) {
                                initLoc();
                                if (locationTask != null) {
                                    locationTask.startSingleLocate();
                                }
                            } else {
                                CitySortModel citySortModel = sourceDateList.get((Integer) view
                                        .getTag());
                                resultSuccess(citySortModel);
                            }
                        }
                    }
                }
            });
        }
        //国内热门
        GridView gridViewHot = (GridView) headView.findViewById(R.id.cp_common_select_city_gv_hot);
        LinearLayout lin_loc = ((LinearLayout) headView.findViewById(R.id.lin_loc));
        lin_loc.setVisibility(View.VISIBLE);
        int scrW = Utils.getScreenW(getTbiAppActivity());
        LogMe.d(DisplayUtil.pxToDip(ctx, scrW - DisplayUtil.dipToPx(ctx, 30)));
        // Three cells share the width left after 15dp, 50dp and two 16dp gaps. For example, on a
        // 1080px screen where those convert to 45, 150 and 48px, (1080 - 45 - 150 - 96) / 3 =
        // 263px per cell.
        int itemW = ((scrW - DisplayUtil.dipToPx(ctx, 15) - DisplayUtil.dipToPx(ctx, 50) - DisplayUtil.dipToPx(ctx, 16) * 2)) / 3;
        // The location button gets the same width as a hot cell and a height of 32dp.
        cp_common_select_city_btn_location.setLayoutParams(new LinearLayout.LayoutParams(itemW, DisplayUtil.dipToPx(ctx, 32)));
        gridViewHot.setHorizontalSpacing(DisplayUtil.dipToPx(ctx, 16));
        gridViewHot.setVerticalSpacing(DisplayUtil.dipToPx(ctx, 16));
        // Starts empty; setData adds rows after the API answers.
        hotAdapter = new CPCommonSelectCityAdapter(ctx, R.layout.listitem_cp_common_select_city_gridview_item, new ArrayList<CitySortModel>(), itemW);
        gridViewHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new CPCommonSelectCityAdapter.OnItemClickListener() {
            @Override
            public void click(int p) {
                // A negative position is clamped to the first hot city.
                p = p < 0 ? 0 : p;
                CitySortModel row = (CitySortModel) hotAdapter.getItem(p);
                resultSuccess(row);
            }
        });
        return headView;
    }


    // 搜索数据
    private void filterData(String filterStr) {
        List<CitySortModel> filterDateList = new ArrayList<>();
        // An empty filter means the shared source list itself would be sorted and shown;
        // afterTextChanged never passes an empty string here.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CitySortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                if (Validator.isNotEmpty(name)) {
                    // A city matches when its name contains the text in any case, or when its
                    // spell starts with it; "bei" matches the spell "BEIJING".
                    if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 || sortModel.getSpell().toUpperCase().startsWith(filterStr.toUpperCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        defalutTextViewListViewAdapter.setDatas(filterDateList);
    }

    private void resultSuccess(CitySortModel country) {
        // Every returned city, history rows included, has tripExtra set to "0".
        country.setTripExtra("0");
        Intent data = new Intent();
        data.putExtra("winResult", 2003);
        data.putExtra("selectCity", country);
        // Passes back the caller's "p", or -1 when the caller sent none.
        data.putExtra("p", ctx.getIntent().getIntExtra("p", -1));
        data.putExtra("selectCityType", selectCityType);
        ctx.setResult(Activity.RESULT_OK, data);
        ctx.finish();
    }

    //返回
    @Event(R.id.ibBack)
    private void backClk(View view) {
        // Back returns RESULT_CANCELED with no data intent.
        ctx.setResult(Activity.RESULT_CANCELED);
        ctx.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationTask != null) {
            locationTask.onDestroy();
        }
    }

    @Event({R.id.cp_common_tv_company, R.id.lin_head, R.id.tvTitleChoice})
    private void moveTopClk(View view) {
        // Position 0 is the header, so this scrolls back to the location button and hot cities.
        sortListView.setSelection(0);
    }

    //获取城市
    private void setData(GeneralHotelCityResponse response) {
        if (response != null) {
            if (ListUtil.isNotEmpty(response.getCities())) {
                //国内
                for (HotelCity city : response.getCities()) {
                    // Only region type "1" cities are kept, here and for hot cities below.
                    if ("1".equals(city.getRegionType())) {
                        CitySortModel model = new CitySortModel();
                        model.setCityId(city.getElongId());
                        model.setCity(city.getCnName());
                        model.setName(city.getCnName());
                        model.setCode(city.getCityCode());
                        // Spell is upper-cased so that filterData's prefix match and the sort work
                        // with a single case.
                        model.setSpell(city.getEnName().toUpperCase());
                        model.setTripExtra("0");
                        sourceDateList.add(model);
                    }
                }
                //跟进a-z排序
                Collections.sort(sourceDateList, new PinyinComparator());
                // The list adapter, the host callback and the location match below all read this
                // same sorted list.
                adapter.updateListView(sourceDateList);
                hotAdapter.notifyDataSetChanged();
                if (fragmentFilterData != null) {
                    fragmentFilterData.process(sourceDateList);
                }
            }
            //历史
            if (ListUtil.isNotEmpty(cityHistoryList)) {
                // History is added first so it leads the hot grid.
                hotDateList.addAll(cityHistoryList);
            }
            //热门
            if (ListUtil.isNotEmpty(response.getHotCities())) {
                for (HotelCity city : response.getHotCities()) {
                    //去除历史
                    if (!ListUtil.isEmpty(cityHistoryList) && cityHistoryList.toString().contains(city.getElongId())) {
                    } else if ("1".equals(city.getRegionType())) {
                        CitySortModel model = new CitySortModel();
                        model.setCityId(city.getElongId());
                        model.setCity(city.getCnName());
                        model.setName(city.getCnName());
                        model.setCode(city.getCityCode());
                        model.setSpell(city.getEnName().toUpperCase());
                        model.setTripExtra("0");
                        hotDateList.add(model);
                    }
                    // The size is checked after each city, so the loop stops once the list reaches
                    // 20; with 20 or more history entries, the first hot city can still be added
                    // before the stop.
                    if (ListUtil.isNotEmpty(hotDateList) && hotDateList.size() >= 20) {
                        break;
                    }
                }
                for (CitySortModel row : hotDateList) {
                    hotAdapter.add(row);
                }
            } else {
                // With no hot cities the label is hidden, and history is not shown either, because
                // it reaches hotAdapter only in the branch above.
                cp_common_tv_hot_city.setVisibility(View.GONE);
            }
            //定位
            if (locationTask != null) {
                locationTask.startSingleLocate();
            } else {
                setLoc(PrefManager.getString(ctx, "locationCity"), 0, 0);
            }
        }
    }
}
