/*
 * Activity that shows a paged list of special-price hotels and lets the user narrow it by region
 * tab, a short row of cities, a star-rate grid and a hotel-name search. Every filter writes into
 * one shared SpecialHotelListRequest and then calls getRefreshViewUtils().reLoad(); loadData
 * copies cityId and paging values into that request and sends it. The city row is not built up
 * front: the first list response triggers loadCity("1"), and after a tab change the isSwitchCity
 * flag makes the next response rebuild the row for the new region. The row's "more" cell opens a
 * picker, and its result returns through onActivityResult, which updates cityId and the row before
 * reloading.
 */
package com.brisatix.app.shop.view.persion.hotel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.persion.SpecialHotelAdapter;
import com.brisatix.app.shop.constant.PersionHotelCompany;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.CommonRefreshActivity;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.hotel.HotelCityRequest;
import com.brisatix.app.shop.entity.persion.request.SpecialHotelListRequest;
import com.brisatix.app.shop.entity.persion.response.SpecialHotelListResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.LeftTabDrawable;
import com.brisatix.app.shop.util.view.TabDrawable;
import com.brisatix.app.shop.view.company.hotel.CHotelSelectCityActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 特价酒店页面
 */
@ContentView(R.layout.activity_hotel_purchase)
public class HotelPurchaseActivity extends CommonRefreshActivity<HotelService> {

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @ViewInject(R.id.rv_city)
    RecyclerView rvCity;

    @ViewInject(R.id.rv_star)
    RecyclerView rvStar;

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    @ViewInject(R.id.et_search)
    EditText etSearch;

    @ViewInject(R.id.iv_back)
    ImageView ivBack;

    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;

    /**
     * City filter for the list, copied into request.cityCode on every loadData; null means no city
     * filter. It is set by city-row clicks and picker results and cleared on a tab change.
     */
    private String cityId;
    private SpecialHotelAdapter specialHotelAdapter;
    /**
     * Replaced by a new adapter each time setCityRvData runs, so it stays null until the first
     * city load succeeds; onTabSelected only touches it when tempHotelCitys is non-empty.
     */
    private BaseRecycleViewAdapter cityAdapter;
    /**
     * Backing list of the city row: matched cities followed by one trailing "more" entry, as built
     * by loadCity.
     */
    private ArrayList<HotelCity> tempHotelCitys;
    private List<String> corpCodes;
    /**
     * Single request reused for every load, so star rate, hotel name and region stay set across
     * reloads; only the city code is reset, on a tab change.
     */
    private SpecialHotelListRequest request;

    //国内热门城市
    private String hotCity = "天津北京成都";
    //第一次加载界面时设置为true，首次加载时，加载热门城市数据，加载完成将，isFirst改为false，以后不再加载
    private boolean isFirst = true;

    /**
     * 切换国内、国际时会加载城市数据，加载成功后将改为false，不再加载国内、国际城市数据
     */
    private boolean isSwitchCity = false;


    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void initView() {

        // The tab tags "1" and "2" become the request's regionType through tab.getTag() + "", and
        // loadCity treats "1" as domestic and anything else as international.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.activity_p_travel_destination_local_group_in)).setTag("1"));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.activity_p_travel_destination_local_group_out)).setTag("2"));
        //设置默认选中第一个
        View view =tabLayout.getChildAt(0);
        // The background of the TabLayout's first child view starts as TabDrawable and is swapped
        // between TabDrawable and LeftTabDrawable in the listener below, depending on which tab is
        // selected.
        view.setBackground(new TabDrawable(view, Color.WHITE));

        // The request is created before super.initView() runs, because loadData dereferences it
        // without a null check.
        if(request == null){
            request =  new SpecialHotelListRequest();
        }
        //默认国内
        request.setRegionType("1");

        // Changing region drops the old city selection, cancels pending calls and sets
        // isSwitchCity, so the reload's response rebuilds the city row for the new region. Star
        // rate and hotel name are left as they were.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (request != null) {
                    request.setRegionType(tab.getTag() + "");
                    // Clearing cityId below matters more than this line, since loadData overwrites
                    // cityCode with cityId before each request.
                    request.setCityCode(null);

                    //清除原有的 城市数据
                    if(ListUtil.isNotEmpty(tempHotelCitys)){
                        tempHotelCitys.clear();
                        cityAdapter.clear();
                        cityAdapter.notifyDataSetChanged();
                    }
                    cityId = null;
                    //取消上次的刷新操作
                    RxApiManager.instance().cancel(HotelPurchaseActivity.this.ctx.hashCode());
                    //标记为切换城市
                    isSwitchCity = true;
                    getRefreshViewUtils().reLoad();
                }
                if (tab.getPosition() == 0) {
                    View view =tabLayout.getChildAt(0);
                    view.setBackground(new TabDrawable(view,Color.WHITE));
                }else{
                    View view =tabLayout.getChildAt(0);
                    view.setBackground(new LeftTabDrawable(view,Color.WHITE));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The star grid is set up before super.initView() so its adapter exists before the base
        // class starts any loading.
        initHotelStar();
        super.initView();
        ImageLoader.load(ctx, "http://tmc.travel.example:8030//static/banner/subpage/hotel/android/drawable-xxhdpi/banner_hotel.png", ivBanner, R.mipmap.ic_no_img);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes pair with the goActivityResult calls in the city row: 2003 comes
        // from CHotelSelectCityActivity and 8195 from CityFilterActivity. Results that are not
        // RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if(2003 == requestCode){
                if(data.hasExtra("selectCity") && data.getSerializableExtra("selectCity") != null ){
                    CitySortModel citySortModel = (CitySortModel) data.getSerializableExtra("selectCity");
                    cityId = citySortModel.getCityId();
                    if(ListUtil.isNotEmpty(tempHotelCitys)){
                        // Looks for the picked city in the row by both id and name. If no match is
                        // found, selIndex stays 0, the same as a match in the first slot.
                        int selIndex = 0;
                        for (int i = 0; i < tempHotelCitys.size(); i++) {
                            HotelCity hotelCity = tempHotelCitys.get(i);
                            if (citySortModel.getCityId().equals(hotelCity.getElongId()) && citySortModel.getName().equals(hotelCity.getCnName())) {
                                selIndex = i;
                                break;
                            }
                        }

                        // With selIndex 0, the first slot is overwritten with the picked city and
                        // highlighted. For example, with a row of [A, B, C, more], picking D gives
                        // [D, B, C, more] with D selected, while picking B only moves the
                        // highlight to index 1.
                        if(selIndex == 0){
                            //第一个位置 选中选择的新城市，使用城市名称，Id
                            tempHotelCitys.get(0).setCnName(citySortModel.getName());
                            tempHotelCitys.get(0).setElongId(citySortModel.getCityId());
                        }

                        cityAdapter.setSelPosition(selIndex);
                        cityAdapter.notifyDataSetChanged();
                    }
                    //从城市选择页面 读取选择的城市信息，保存到sp，并修改城市列表的选中位置，重新刷新酒店列表
                    if(citySortModel != null && Validator.isNotEmpty(citySortModel.getName()) && Validator.isNotEmpty(citySortModel.getCode())){
                        Gson gson = new Gson();
                        String citySortModelStr = gson.toJson(citySortModel);
                        PrefManager.saveString(this,"selectHisCity", citySortModelStr);
                    }

                    getRefreshViewUtils().reLoad();
                }
            }else if(8195 == requestCode){
                //城市筛选页面返回
                if(data != null ){
                    // On this path the city object and the cityId filter come from separate
                    // extras, "selectCity" and "cityId", so cityId need not equal the matched
                    // entry's elongId.
                    HotelCity hotelCity = (HotelCity)data.getSerializableExtra("selectCity");
                    cityId = data.getStringExtra("cityId");
                    if(ListUtil.isNotEmpty(tempHotelCitys)){
                        int selIndex = 0;
                        for (int i = 0; i < tempHotelCitys.size(); i++) {
                            HotelCity temphotelCity = tempHotelCitys.get(i);
                            // Same id-and-name match and first-slot replacement as the 2003
                            // branch, but here the comparison starts from the row's entry, so a
                            // row entry with a null elongId or name would be dereferenced.
                            if (temphotelCity.getElongId().equals(hotelCity.getElongId()) && temphotelCity.getCnName().equals(hotelCity.getCnName())) {
                                selIndex = i;
                                break;
                            }
                        }

                        if(selIndex == 0){
                            //第一个位置 选中选择的新城市，使用城市名称，Id
                            tempHotelCitys.get(0).setCnName(hotelCity.getCnName());
                            tempHotelCitys.get(0).setElongId(hotelCity.getElongId());
                        }

                        cityAdapter.setSelPosition(selIndex);
                        cityAdapter.notifyDataSetChanged();
                    }

                    getRefreshViewUtils().reLoad();
                }
            }
        }
    }

    /**
     * Builds the four star options. Their keys are sent as request.starRate, and the last key,
     * "2,1", sends two star levels as one comma-separated string. Tapping the highlighted option
     * deselects it (selPosition -1) and sets starRate to null; tapping another option selects it.
     * Each tap reloads the list.
     */
    private void initHotelStar(){
        List<CustomData> starList = new ArrayList<>();

        CustomData customData5 = new CustomData("5",getString(R.string.dialog_star_5));
        starList.add(customData5);

        CustomData customData4 = new CustomData("4",getString(R.string.dialog_star_4));
        starList.add(customData4);

        CustomData customData3 = new CustomData("3",getString(R.string.dialog_star_3));
        starList.add(customData3);

        CustomData customData21 = new CustomData("2,1",getString(R.string.dialog_star_321));
        starList.add(customData21);

        // Four columns, so the four star options sit on one row.
        rvStar.setLayoutManager(new GridLayoutManager(ctx, 4));
        BaseRecycleViewAdapter starAdapter = new BaseRecycleViewAdapter<CustomData>(starList, R.layout.item_cus_hotel_city) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final CustomData customData = mdatas.get(position);
                TextView tvAreaName = (TextView) holder.getView(R.id.item_area_name);
                if (selPosition == position) {
                    tvAreaName.setTextColor(getResources().getColor(R.color.white));
                    tvAreaName.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
                } else {
                    tvAreaName.setTextColor(getResources().getColor(R.color.base_main_txt));
                    tvAreaName.setBackgroundResource(R.drawable.shape_light_gray_solid_bg);
                }
                ValidatorUtil.setTextVal(tvAreaName, customData.getO() + "");
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selPosition == position) {
                            selPosition = -1;
                            request.setStarRate(null);
                        } else {
                            selPosition = position;
                            request.setStarRate(customData.getKey());
                        }
                        notifyDataSetChanged();
                        getRefreshViewUtils().reLoad();
                    }
                });
            }
        }.setDefaultSelPosition();

        rvStar.setAdapter(starAdapter);
    }


    //加载热门城市数据  国内为1
    private void loadCity(final String tag) {
        if (ListUtil.isEmpty(tempHotelCitys)) {
            tempHotelCitys = new ArrayList<>();
        } else {
            tempHotelCitys.clear();
        }
        List<String> stringList = new ArrayList<>();
        stringList.add(PersionHotelCompany.DT.getCode());
        // This local HotelCityRequest shadows the activity's request field, so building it does
        // not touch the hotel-list filters.
        HotelCityRequest request = new HotelCityRequest();
        request.setCorpCode(stringList);

        rvCity.setLayoutManager(new GridLayoutManager(ctx, 4));

        getTbiService().getGeneralHotelCity(request, new CommonCallback<List<HotelCity>>() {
            @Override
            public void onCallBack(List<HotelCity> data) {
                if (ListUtil.isNotEmpty(data)) {
                    //如果是国际城市
                    if (!"1".equals(tag)) {
                        if (ListUtil.isNotEmpty(tempHotelCitys)) {
                            tempHotelCitys.clear();
                        }
                        for (HotelCity hotelCity : data) {
                            // International branch: keeps cities with a non-empty name and
                            // regionType "2", checking the size after each add, so at most three
                            // are kept. For example, if five such cities arrive, the loop stops
                            // after the third, and with "more" the row has four cells, filling one
                            // grid row.
                            if (Validator.isNotEmpty(hotelCity.getCnName()) && "2".equals(hotelCity.getRegionType())) {
                                tempHotelCitys.add(hotelCity);
                            }
                            if (tempHotelCitys.size() >= 3) {
                                break;
                            }
                        }
                        rvCity.setLayoutManager(new GridLayoutManager(ctx, 4));

                        HotelCity moreHotelCity = new HotelCity();
                        // elongId "-1" marks this "more" entry so the click handler sends it to
                        // CityFilterActivity instead of selecting it as a city.
                        moreHotelCity.setElongId("-1");//记录特殊标记
                        moreHotelCity.setCnName(getString(R.string.common_flight_info_more));
                        tempHotelCitys.add(moreHotelCity);
                        setCityRvData(tempHotelCitys);
                        return;
                    }
                    for (HotelCity hotelCity : data) {
                        // Domestic branch: keeps every city whose name appears anywhere inside the
                        // hotCity string. The match uses String.contains, so a name that is only
                        // part of that string also matches, and the count is not limited.
                        if (Validator.isNotEmpty(hotelCity.getCnName()) && hotCity.contains(hotelCity.getCnName())) {
                            tempHotelCitys.add(hotelCity);
                        }
                    }
                    // The domestic "more" entry has no elongId set. That is how the click handler
                    // tells it apart from the international one and sends it to
                    // CHotelSelectCityActivity.
                    HotelCity hotelCity = new HotelCity();
                    hotelCity.setCnName(getString(R.string.common_flight_info_more));
                    tempHotelCitys.add(hotelCity);
                    setCityRvData(tempHotelCitys);
                }

            }

        });
    }

    /**
     * Builds a new adapter over the given list each call. Highlight colours follow selPosition, as
     * in the star grid.
     */
    private void setCityRvData(List<HotelCity> tempHotelCitys) {
        cityAdapter = new BaseRecycleViewAdapter<HotelCity>(tempHotelCitys, R.layout.item_cus_hotel_city) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final HotelCity hotelCity = mdatas.get(position);
                final TextView tvAreaName = (TextView) holder.getView(R.id.item_area_name);
                if (selPosition == position) {
                    tvAreaName.setTextColor(getResources().getColor(R.color.white));
                    tvAreaName.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
                } else {
                    tvAreaName.setTextColor(getResources().getColor(R.color.base_main_txt));
                    tvAreaName.setBackgroundResource(R.drawable.shape_light_gray_solid_bg);
                }
                ValidatorUtil.setTextVal(tvAreaName, hotelCity.getCnName());
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks are routed in this order: a cell showing the "more" text without
                        // elongId "-1" opens the domestic picker; elongId "-1" opens the
                        // international filter; anything else toggles that city as the filter, and
                        // deselecting it clears cityId so the next load sends no city code.
                        if (getString(R.string.common_flight_info_more).equals(tvAreaName.getText().toString()) && !"-1".equals(hotelCity.getElongId())) {
                            //国内更多按钮时 跳转到城市选择页面
                            IntentUtil.get().goActivityResult(ctx, CHotelSelectCityActivity.class, 2003);
                        } else if ("-1".equals(hotelCity.getElongId())) {
                            //跳转到城市筛选页面
                            IntentUtil.get().goActivityResult(ctx, CityFilterActivity.class, 8195);
                        } else {
                            if (selPosition == position) {
                                selPosition = -1;
                                cityId = null;
                            } else {
                                selPosition = position;
                                cityId = hotelCity.getElongId();
                            }
                            notifyDataSetChanged();

                            getRefreshViewUtils().reLoad();
                        }
                    }
                });
            }
        }.setDefaultSelPosition();

        rvCity.setAdapter(cityAdapter);
    }


    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Created once and reused across reloads, so the base class always gets the same list
        // adapter.
        if (specialHotelAdapter == null) {
            specialHotelAdapter = new SpecialHotelAdapter();
        }
        return specialHotelAdapter;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    /**
     * Runs for each page. It rebuilds the corp code list with the single DT code, stamps the
     * request with the current time in milliseconds as a decimal string, and asks for 10 items on
     * the refresh helper's current page.
     */
    @Override
    protected void loadData() {
        corpCodes = new ArrayList<>();
        corpCodes.add(PersionHotelCompany.DT.getCode());
        request.setCityCode(cityId);
        request.setCorpCode(corpCodes);
        request.setDateStr(new Date().getTime() + "");
        request.setPageSize(10);
        request.setPageNum(getRefreshViewUtils().getCurPage());

        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.Persion.class).getSpeciaHotelList(request), new IApiReturn<SpecialHotelListResponse>() {
            @Override
            public void run(ApiResult<SpecialHotelListResponse> apiResult) {
                // isFirst is checked before isSwitchCity, so the first response always loads
                // domestic cities; after that, a response only reloads cities when a tab change
                // has set isSwitchCity. The city row is requested whether or not the hotel call
                // returned content.
                if(isFirst){
                    //第一次，且为首次加载国内城市数据
                    loadCity("1");
                    isFirst = false;
                } else if(isSwitchCity){
                    loadCity(request.getRegionType());
                    isSwitchCity = false;
                }

                // A missing result or empty content is passed on as null, so the refresh helper
                // still ends its loading state.
                if(apiResult != null && apiResult.getContent() != null){
                    getRefreshViewUtils().setLoadData(apiResult.getContent().getResult(), true);
                }else {
                    getRefreshViewUtils().setLoadData(null, true);
                }
            }
        });
    }


    @Event(R.id.iv_back)
    private void setIvBack(View view) {
        onBackPressed();
    }

    /**
     * Searches only on an Enter key-up with non-empty text, which avoids firing twice for the
     * key-down and key-up of one press; Enter on empty text does nothing. It returns false so the
     * EditText still handles the key itself.
     */
    @Event(type = View.OnKeyListener.class, value = R.id.et_search)
    private boolean keyClick(View view, int keyCode, KeyEvent event) {
        final EditText editText = (EditText) view;
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && Validator.isNotEmpty(editText.getText().toString())
                && event.getAction() == KeyEvent.ACTION_UP) {
            request.setHotelName(editText.getText().toString());
            getRefreshViewUtils().reLoad();
        }

        return false;
    }

    /**
     * Acts only when there is text to clear. It resets hotelName to an empty string, not null,
     * then reloads.
     */
    @Event(R.id.iv_clear)
    private void clear(View view) {
        if (Validator.isNotEmpty(etSearch.getText().toString())) {
            etSearch.setText("");
            request.setHotelName("");
            getRefreshViewUtils().reLoad();
        }
    }



    /**
     * 利用反射设置Tab下划线宽度与长度。
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // This reads the private "slidingTabIndicator" field of TabLayout. It depends on that field name
            // existing in the support library version in use.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
