/*
 * Shows a searchable, letter-indexed list of hotel cities inside a host activity that must
 * implement CallBackHomeCityListener. On view creation it hides the header and location row, wires
 * the side letter bar, list clicks and search box, builds a list header with a hot-city grid, then
 * requests the city list through ApiHotelService.Company. The response fills sourceDateList
 * (sorted by PinyinComparator) and up to 20 hot cities, and the unfiltered city list is also
 * passed to the host. A pick from the sorted list, the hot grid or the search results reaches the
 * host as an AirportVO through resultSuccess.
 */
package com.brisatix.app.shop.view.fragment.company;

import android.app.Activity;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.common.CPCommonSelectCityAdapter;
import com.brisatix.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.brisatix.app.shop.adapter.company.TextViewListViewAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.MyBaseFragment;
import com.brisatix.app.shop.entity.air.AirportVO;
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

public class CSelectedHomeCityFragment extends MyBaseFragment {

    @BindView(R.id.cp_common_select_city_header)
    LinearLayout cp_common_select_city_header;

    @BindView(R.id.cp_comon_select_city_tv_loc)
    TextView cp_comon_select_city_tv_loc;

    @BindView(R.id.tv_sel_city_history)
    TextView tvSelCityHistory;
    TextView tvSubHistory;

    GridView mGvHistoryCity;

    @BindView(R.id.cp_common_select_city_lv_country)
    ListView sortListView;

    @BindView(R.id.cp_common_select_city_sidrbar)
    SideBar sideBar;

    @BindView(R.id.cp_common_select_city_tv_dialog)
    TextView cp_common_select_city_tv_dialog;

        @BindView(R.id.cp_common_select_city_et_search)
    EditText mEtCityName;

    @BindView(R.id.cp_common_select_city_rl_search_list)
    RelativeLayout cp_common_select_city_rl_search_list;

    @BindView(R.id.cp_common_select_city_rv_search_list)
    RecyclerView cp_common_select_city_rv_search_list;

    /**
     * Cities of region type "1" from the API response, sorted by PinyinComparator; the sorted list
     * adapter and the search filter both read it. setData appends to it rather than replacing it.
     */
    private List<CitySortModel> sourceDateList = new ArrayList<>();
    /**
     * Hot cities of region type "1", capped at 20 by setData and then copied into hotAdapter.
     */
    private List<CitySortModel> hotDateList = new ArrayList<>();

    private CPCommonSelectCitySortAdapter adapter;
    private TextView cp_common_tv_hot_city;
    Button cp_common_select_city_btn_location;
    /**
     * 热门城市Gridview
     */
    private CPCommonSelectCityAdapter hotAdapter;

    private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;

    /**
     * Set in onAttach from the host context; used for every city selection and for handing over
     * the raw city list.
     */
    private CallBackHomeCityListener callBackHomeCityListener;

    /**
     * Read from the host activity's "selectCityType" intent extra, so it is null when the extra is
     * absent.
     */
    private String selectCityType = "";

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        selectCityType = ctx.getIntent().getStringExtra("selectCityType");
        initViews();
    }

    /**
     * Order matters: setAdapter builds the header that creates hotAdapter before it starts the
     * request whose callback fills both adapters. The search adapter from initSearchList is only
     * used later, when the search text changes.
     */
    private void initViews() {
        cp_common_select_city_header.setVisibility(View.GONE);
        cp_comon_select_city_tv_loc.setVisibility(View.GONE);
        initDatas();
        // 设置右侧触摸监听
        initEvents();
        // 设置数据适配
        setAdapter();
        initSearchList();
    }

    private void initSearchList() {
        cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        defalutTextViewListViewAdapter = new TextViewListViewAdapter<>(13);
        // Tapping a search match selects that city directly; the sorted list is not involved.
        defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int pos, Object data) {
                resultSuccess((CitySortModel) data);
            }
        });
        cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);
    }

    private void setAdapter() {
        adapter = new CPCommonSelectCitySortAdapter(ctx, sourceDateList);
        // The header is added before setAdapter because ListView on older Android versions rejects
        // addHeaderView once an adapter is set. It occupies row 0, which shifts every city row by
        // one.
        sortListView.addHeaderView(initHeadView());
        sortListView.setAdapter(adapter);
        DialogUtil.showProgressByApi(ctx, false);
        getTbiAppActivity().getUserBaseInfo().getCorpCode();
        ApiHotelService.Company hotelCompanyService = getTbiAppActivity().getBaseApplication().getApiExtService(ApiHotelService.Company.class);
        // The request goes through the activity's Subscribe helper, and run receives the result
        // when it arrives.
        getTbiAppActivity().Subscribe(hotelCompanyService.getHotelCityV2(), new IApiReturn<GeneralHotelCityResponse>() {
            @Override
            public void run(ApiResult<GeneralHotelCityResponse> result) {
                // Only a success code with non-null content reaches setData; on any other result
                // the lists stay empty.
                if(result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                    setData(result.getContent());
                    if(result.getContent()!=null && ListUtil.isNotEmpty(result.getContent().getCities())){
                        // The host gets the unfiltered response list, including cities whose
                        // region type is not "1".
                        callBackHomeCityListener.allHomeCityList(result.getContent().getCities());
                    }
                }
            }
        });
    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A value of -1 means no city starts with that letter, so the list stays where it
                // is.
                if (position != -1) {
                    sortListView.setSelection(position + 1);//由于加了头部所以得1
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header, so list position 5 maps to adapter item 4. A tap on the
                // header (position 0) is clamped to item 0, the first city.
                int tempPos = position - 1;
                if (tempPos <= 0) {
                    tempPos = 0;
                }
                resultSuccess((CitySortModel) adapter.getItem(tempPos));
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
                if (s.toString().equals("")) {
                    //如果城市名称是空的，则不显示匹配列表
                    cp_common_select_city_rl_search_list.setVisibility(View.GONE);
                    defalutTextViewListViewAdapter.setDatas(null);
                } else {
                    // Each change rebuilds the matches from sourceDateList, so typing before the
                    // API response arrives shows no matches.
                    cp_common_select_city_rl_search_list.setVisibility(View.VISIBLE);
                     filterData(s.toString());
                }
            }
        });
    }

    /**
     * 右侧字母栏关联提示文本
     */
    private void initDatas() {
         sideBar.setTextView(cp_common_select_city_tv_dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CallBackHomeCityListener, or attaching fails at once
        // with IllegalArgumentException. This keeps callBackHomeCityListener non-null wherever
        // resultSuccess and the API callback use it.
        if (context instanceof CallBackHomeCityListener) {
            this.callBackHomeCityListener = (CallBackHomeCityListener) context;
        } else {
            throw new IllegalArgumentException(
                    "activity must implements FragmentInteraction");
        }
    }

    /**
     * 初始化HeadView，及相关视图和触摸事件
     *
     * @return View
     */
    private View initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.view_cp_common_select_ctiy_head, null);
        tvSubHistory = CustomViewUtils.findViewById(headView, R.id.tv_sub_history);

        View textViewHistory = CustomViewUtils.findViewById(headView, R.id.lin_loc);
        // The location and history rows are hidden (tvSelCityHistory is a bound view from the main
        // layout), so only the hot-city part of the header shows.
        textViewHistory.setVisibility(View.GONE);
        mGvHistoryCity = (GridView) headView.findViewById(R.id.cp_common_select_city_gv_history);
        tvSelCityHistory.setVisibility(View.GONE);
        tvSubHistory.setVisibility(View.GONE);
        mGvHistoryCity.setVisibility(View.GONE);


        cp_common_tv_hot_city = (TextView) CustomViewUtils.findViewById(headView, R.id.cp_common_tv_hot_city);

        cp_common_select_city_btn_location = (Button) headView.findViewById(R.id.cp_common_select_city_btn_location);
        GridView mGvHotCity = (GridView) headView.findViewById(R.id.cp_common_select_city_gv_hot);


        //动态计算热门城市的宽度=屏幕宽度-左右的边距-列数*边框的宽度
        int screenWidth = Utils.getScreenW(getTbiAppActivity());
        // px and px1 are only logged; they have no effect on the layout.
        int px = screenWidth - DisplayUtil.dipToPx(ctx, 30);
        int px1 = DisplayUtil.pxToDip(ctx, px);
        LogMe.d(px1);
        // The width is a third of what is left after the 15dp and 50dp margins and two 16dp gaps
        // between three columns. If dipToPx gives 45, 150 and 48 px on a 1080 px screen, length =
        // (1080 - 45 - 150 - 96) / 3 = 263 px, and integer division drops any remainder.
        int length = (screenWidth - DisplayUtil.dipToPx(ctx, 15) - DisplayUtil.dipToPx(ctx, 50) -
                DisplayUtil.dipToPx(ctx, 16) * 2) / 3;
        LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(length, DisplayUtil.dipToPx(ctx, 32));
        cp_common_select_city_btn_location.setLayoutParams(btnLayout);
        // The 16dp spacing matches the two gaps subtracted above, so three cells of width length
        // fit in one row.
        mGvHotCity.setHorizontalSpacing(DisplayUtil.dipToPx(ctx, 16));
        mGvHotCity.setVerticalSpacing(DisplayUtil.dipToPx(ctx, 16));

        // The grid starts empty; setData adds hot cities to hotAdapter once the response arrives.
        List<CitySortModel> list = new ArrayList<>();


        hotAdapter = new CPCommonSelectCityAdapter(ctx, R.layout.listitem_cp_common_select_city_gridview_item,
                list, length);
        // A hot city can be chosen through the adapter's own click listener, a grid item click or
        // a grid item selection such as keyboard focus. Each route calls resultSuccess with the
        // city at that position.
        hotAdapter.setOnItemClickListener(new CPCommonSelectCityAdapter.OnItemClickListener() {
            @Override
            public void click(int pos) {
                resultSuccess((CitySortModel) hotAdapter.getItem(pos));
            }
        });
        mGvHotCity.setAdapter(hotAdapter);
        mGvHotCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resultSuccess((CitySortModel) hotAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mGvHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resultSuccess((CitySortModel) hotAdapter.getItem(position));
            }
        });
        return headView;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<CitySortModel> filterDateList = new ArrayList<>();

        // An empty filter falls back to the whole source list, so the sort below then reorders
        // sourceDateList itself in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CitySortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                if (Validator.isNotEmpty(name)) {
                    // A city matches if its name contains the text anywhere or its spell starts
                    // with it, both case-insensitively. For "bei" the spell "BEIJING" matches by
                    // prefix, but "jing" does not, since the spell must start with the text.
                    // Cities with an empty name are skipped.
                    if (name.toUpperCase().indexOf(
                            filterStr.toUpperCase()) != -1
                            || sortModel
                            .getSpell()
                            .toUpperCase()
                            .startsWith(filterStr.toUpperCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }

        // 根据a-z进行排序
       Collections.sort(filterDateList, new PinyinComparator());
        // A new list is passed each time, so the overlay shows only the matches for the current
        // text.
        defalutTextViewListViewAdapter.setDatas(filterDateList);

    }

    /**
     * Only the city name is carried over, as the AirportVO airport name; the id, code and spell do
     * not reach the host.
     */
    private void resultSuccess(CitySortModel city) {
        AirportVO vo = new AirportVO();
        vo.setAirportName(city.getName());
        callBackHomeCityListener.cityData(vo);
    }

    @OnClick(R.id.cp_common_select_city_header_back)
    public void backClk(View view) {
        // Cancels and closes the whole host activity, not just this fragment.
        ctx.setResult(Activity.RESULT_CANCELED);
        ctx.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.cp_common_select_city_tv_hot, R.id.cp_comon_select_city_tv_loc, R.id.tv_sel_city_history})
    public void moveTopClk(View view) {
        // Position 0 is the header, so these taps scroll back up to the hot-city grid.
        sortListView.setSelection(0);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_general_hotel_city;
    }

    private void setData(GeneralHotelCityResponse hotelCityResponse) {
        if(hotelCityResponse!=null){
            if(ListUtil.isNotEmpty(hotelCityResponse.getCities())){
                for (HotelCity city : hotelCityResponse.getCities()) {
                    // Only entries with region type "1" are kept. The spell is the upper-cased
                    // English name, which the search uses for its prefix match.
                    if("1".equals(city.getRegionType())){
                        CitySortModel cityVO = new CitySortModel();
                        cityVO.setCityId(city.getElongId());
                        cityVO.setCity(city.getCnName());
                        cityVO.setName(city.getCnName());
                        cityVO.setCode(city.getCityCode());
                        cityVO.setSpell(city.getEnName().toUpperCase());
                        sourceDateList.add(cityVO);
                    }
                }
                Collections.sort(sourceDateList, new PinyinComparator());
                // The sorted list adapter is refreshed with the same list object it was built
                // with.
                adapter.updateListView(sourceDateList);
                hotAdapter.notifyDataSetChanged();
            }
            if(ListUtil.isNotEmpty(hotelCityResponse.getHotCities())){
                for (HotelCity city : hotelCityResponse.getHotCities()) {
                    if("1".equals(city.getRegionType())){
                        CitySortModel cityVO = new CitySortModel();
                        cityVO.setCityId(city.getElongId());
                        cityVO.setCity(city.getCnName());
                        cityVO.setName(city.getCnName());
                        cityVO.setCode(city.getCityCode());
                        cityVO.setSpell(city.getEnName().toUpperCase());
                        hotDateList.add(cityVO);
                    }
                    // The cap is checked after each hot city, so the loop ends once 20 are
                    // collected; with 30 eligible hot cities, 20 reach the grid.
                    if(ListUtil.isNotEmpty(hotDateList) && hotDateList.size() >= 20){
                        break;
                    }
                }
                for(CitySortModel cityVO : hotDateList){
                    hotAdapter.add(cityVO);
                }
            }else {
                // With no hot cities the hot-city title is hidden, but the empty grid stays in the
                // header.
                cp_common_tv_hot_city.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Host contract: cityData receives each picked city, and allHomeCityList receives the raw
     * response cities.
     */
    public interface CallBackHomeCityListener{
        void cityData(AirportVO vo);
        void allHomeCityList(List<HotelCity> cities);
    }
}
