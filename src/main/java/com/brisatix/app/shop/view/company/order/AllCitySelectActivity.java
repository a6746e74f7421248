/*
 * Runs a city picker that keeps an ordered list of chosen city or airport names in a horizontal
 * strip and returns it to the caller on confirm. The home-city tab and, unless the "more" extra is
 * set, the abroad-city tab report picks through the callback methods, and they also feed the city
 * records used by the local search. Typing in the search box posts a delayed message to the
 * handler, which filters those records by the current key and rebuilds the result list. Picking a
 * result or a tab entry adds the name to the strip, selects it and scrolls to it.
 */
package com.brisatix.app.shop.view.company.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.view.BaseAppFragment;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.company.AllCitySelectAdapter;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.air.AirCityAndAirport;
import com.brisatix.app.shop.entity.air.AirCitySearchBean;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.CenterTabDrawable;
import com.brisatix.app.shop.view.fragment.company.CSelectedAbroadCityFragment;
import com.brisatix.app.shop.view.fragment.company.CSelectedHomeCityFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The two fragment listener interfaces are how city picks and the full city lists reach this
 * activity; their fragments are created in initData.
 */
public class AllCitySelectActivity extends MyActivity<AirServiceImpl> implements CSelectedHomeCityFragment
        .CallBackHomeCityListener, CSelectedAbroadCityFragment.CallBackInterCityListener {

    @BindView(R.id.lin_select_city_header)
    LinearLayout linSearchCity;
    @BindView(R.id.cp_common_select_city_header)
    LinearLayout lin_city_header;
    @BindView(R.id.view_80_bg)
    View view80Bg;

    @BindView(R.id.cp_common_select_city_et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.rl_search_list)
    RelativeLayout rlSearchList;

    @BindView(R.id.rv_select_city)
    RecyclerView rvSelectCity;
    /**
     * Drives the horizontal strip of chosen names; its selected item view is what moveToCenter
     * centers.
     */
    private AllCitySelectAdapter allCitySelectAdapter;
    /**
     * Chosen names in display order. Tab picks are inserted at the front and search picks at the
     * end. confirm returns this same list.
     */
    private ArrayList<String> selCityList;

    @BindView(R.id.fl_search_reult)
    FrameLayout flSearchReult;

    /**
     * Search pool, filled only by allHomeCityList and allCityInter. While it is empty, the handler
     * returns without showing results.
     */
    List<AirCitySearchBean> allCityList;
    /**
     * Each instance has its own handler, created in initData and bound to that instance.
     */
    private MyHandler myHandler;
    /**
     * Current search text. The handler filters with this field rather than msg.obj, and the result
     * adapter highlights matches with it.
     */
    private String key;
    /**
     * When true, only the home-city tab is built and the tab bar is hidden.
     */
    private boolean isMore;
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        allCityList = new ArrayList<>();
        isMore = getIntent().getBooleanExtra("more", false);
        // Comma-separated names chosen earlier. For example "A,B" seeds selCityList as [A, B].
        String selectCitylist = getIntent().getStringExtra("selectCitylist");
        List<BaseAppFragment> mFragmentList = new ArrayList<>();
        CSelectedHomeCityFragment homeCityFragment = new CSelectedHomeCityFragment();
        mFragmentList.add(homeCityFragment);
        String[] mFragmentTitles;
        // Tab titles must match the fragment count, so each branch builds both lists together.
        if (!isMore) {
            CSelectedAbroadCityFragment interCityFragment = new CSelectedAbroadCityFragment();
            mFragmentList.add(interCityFragment);
            mFragmentTitles = new String[]{getString(R.string.internal_city), getString(R.string.abroad_city)};
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            mFragmentTitles = new String[]{getString(R.string.internal_city)};
        }
        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), mFragmentTitles, mFragmentList));
        tabLayout.setupWithViewPager(viewPager);
        // The first child of the TabLayout gets the white centered-tab background. This runs even
        // when the tab bar is hidden.
        View view = tabLayout.getChildAt(0);
        view.setBackground(new CenterTabDrawable(view, Color.WHITE));//设置绘制背景

        // Built here rather than as a field because it needs ctx, and its handleMessage reads
        // allCityList, key and the adapters.
        myHandler = new MyHandler(ctx) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what value of 10 recenters the strip on the selected item. Any other value, in
                // practice 1 from the search box, runs the local filter.
                if (msg.what == 10) {
                    moveToCenter(allCitySelectAdapter.getSelitemView());
                } else {
                    if (!ListUtil.isNotEmpty(allCityList)) {
                        return;
                    }
                    List<AirCitySearchBean> cityResultList = new ArrayList<>();
                    for (AirCitySearchBean mcity : allCityList) {
                        // Keeps entries whose non-empty city name contains key as a plain,
                        // case-sensitive substring, and drops any record with data type "1".
                        if (Validator.isNotEmpty(mcity.getCityName()) && mcity.getCityName().contains(key) &&
                                !"1".equals(mcity.getDataType())) {
                            cityResultList.add(mcity);
                        }
                    }
                    setResultResponse(cityResultList);
                }
            }
        };
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 对应[(键盘显示的)搜索键]监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the pending search first debounces typing. For example, typing "B",
                // "Be" and "Ber" within 500 ms removes the first two messages, so only one filter
                // runs, 500 ms after "Ber".
                myHandler.removeMessages(1);
                if (s.length() > 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = s.toString();
                    key = s.toString();
                    myHandler.sendMessageDelayed(msg, 500);
                } else {
                    // The result adapter exists only after the first search, hence the null check.
                    if (baseRecycleViewAdapter != null) {
                        baseRecycleViewAdapter.clear();
                    }
                    rlSearchList.setVisibility(View.GONE);
                    key = "";
                    // Cancels work that RxApiManager holds under this activity's hashCode, the
                    // same key cancel() uses.
                    RxApiManager.instance().cancel(AllCitySelectActivity.this.hashCode());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key and Enter follow the same debounce path as typing. Both return
                // true, so the editor does not also run its default action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    myHandler.removeMessages(1);
                    String s = etSearch.getText().toString();
                    if (s.length() > 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = s;
                        key = s;
                        myHandler.sendMessageDelayed(msg, 500);
                    } else {
                        if (baseRecycleViewAdapter != null) {
                            baseRecycleViewAdapter.clear();
                        }
                        rlSearchList.setVisibility(View.GONE);
                        key = "";
                        RxApiManager.instance().cancel(AllCitySelectActivity.this.hashCode());
                    }
                    return true;
                }
                return false;
            }
        });
        selCityList = new ArrayList<>();
        // The Validator check guards against a missing extra, so no split happens on null.
        if (Validator.isNotEmpty(selectCitylist)) {
            String[] split = selectCitylist.split(",");
            for (String s : split) {
                selCityList.add(s);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectCity.setLayoutManager(linearLayoutManager);
        allCitySelectAdapter = new AllCitySelectAdapter(rvSelectCity, selCityList, R.layout.item_all_select_city);
        rvSelectCity.setAdapter(allCitySelectAdapter);
        // Runs on every layout pass of the strip. It recenters only when the adapter has a
        // selected item view that carries a tag.
        rvSelectCity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (allCitySelectAdapter.getSelitemView() == null || allCitySelectAdapter.getSelitemView().getTag() == null) {
                    return;
                }
                moveToCenter(allCitySelectAdapter.getSelitemView());
            }
        });
    }

    private BaseRecycleViewAdapter<AirCitySearchBean> baseRecycleViewAdapter;

    /**
     * Each call builds a new adapter and layout manager over the given list and makes the results
     * panel visible, even for an empty list.
     */
    private void setResultResponse(List<AirCitySearchBean> data) {
        rlSearchList.setVisibility(View.VISIBLE);
        //初始化布局管理器
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(ctx);
        rvSearchList.setLayoutManager(mRecyclerViewLayoutManager);
        baseRecycleViewAdapter = new BaseRecycleViewAdapter<AirCitySearchBean>(data, R.layout.item_air_city_search) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final AirCitySearchBean airCitySearchBean = mdatas.get(position);

                // Data type "0" is a city row. It lists its airports as tappable sub-rows. Any
                // other type is shown as a single airport row without the sub-list.
                if ("0".equals(airCitySearchBean.getDataType())) {
                    holder.setText(R.id.tv_type, getString(R.string.city));
                    holder.setTextHtml(R.id.tv_content, Utils.matcherSearchTitle(airCitySearchBean
                            .getCityName() + " " + airCitySearchBean.getCountryName() + " " + airCitySearchBean.getCityCode().toUpperCase(), key));
                    final List<AirCitySearchBean> airportList = airCitySearchBean.getAirportList();
                    if (ListUtil.isNotEmpty(airportList)) {
                        holder.setVisable(R.id.lin_airport, View.VISIBLE);
                        holder.setVisable(R.id.view_divider_airport, View.VISIBLE);
                        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.lin_airport);
                        // Recycled holders still contain the previous city's airport rows, so the
                        // container is emptied before new rows are inflated.
                        linearLayout.removeAllViews();
                        for (int k = 0; k < airportList.size(); k++) {
                            final AirCitySearchBean airport = airportList.get(k);
                            // Inflating with a null parent skips layout params from the container;
                            // the row is added with addView below.
                            View contentView = LayoutInflater.from(context).inflate(R.layout.item_air_city_airport_search, null);

                            ImageView iv_img = (ImageView) contentView.findViewById(R.id.iv_img);
                            TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
                            View view_divider = contentView.findViewById(R.id.view_divider);
                            iv_img.setImageResource(R.mipmap.ic_air_search_level);
                            tv_content.setText(Html.fromHtml(Utils.matcherSearchTitle(airport.getCityName() + " "
                                    + airport.getAirportName() + " " + airport.getCityCode().toUpperCase(), key)));
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onItemClick(airport);
                                }
                            });
                            linearLayout.addView(contentView);
                            // Hides the divider under the last airport, so a list of three shows
                            // dividers after rows 0 and 1 only.
                            if (k == airportList.size() - 1) {
                                view_divider.setVisibility(View.GONE);
                            } else {
                                view_divider.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        holder.setVisable(R.id.view_divider_airport, View.GONE);
                        holder.setVisable(R.id.lin_airport, View.GONE);
                    }
                } else {
                    holder.setVisable(R.id.view_divider_airport, View.GONE);
                    holder.setVisable(R.id.lin_airport, View.GONE);

                    holder.setText(R.id.tv_type, getString(R.string.airport) + ":");
                    holder.setTextHtml(R.id.tv_content, Utils.matcherSearchTitle(airCitySearchBean
                            .getCityName() + " " + airCitySearchBean.getAirportName() + " " + airCitySearchBean.getCityCode().toUpperCase(), "" + key));
                }
            }
        };
        rvSearchList.setAdapter(baseRecycleViewAdapter);
        baseRecycleViewAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Indexes the list passed to this call, which is the same list the adapter shows.
                AirCitySearchBean data1 = data.get(position);
                onItemClick(data1);

            }
        });
    }

    /**
     * Closes the search UI and returns to the header, then appends the pick's airport name to the
     * end of the strip if it is not already there, selects it and scrolls to it.
     */
    public void onItemClick(AirCitySearchBean data1) {
        linSearchCity.setVisibility(View.GONE);
        view80Bg.setVisibility(View.GONE);
        lin_city_header.setVisibility(View.VISIBLE);
        rlSearchList.setVisibility(View.GONE);
        int position = 0;
        AirportVO airportVO = new AirportVO();
        airportVO.setData(data1);
        // Adds only when the list is empty or lacks the name, so the same pick never appears
        // twice.
        if (!ListUtil.isNotEmpty(selCityList) || !selCityList.contains(airportVO.getAirportName())) {
            selCityList.add(airportVO.getAirportName());
            allCitySelectAdapter.setSelectItem(airportVO.getAirportName());
        }
        // Finds the name's first index to scroll to. If nothing matches, position stays 0.
        for (int i = 0; i < selCityList.size(); i++) {
            if (selCityList.get(i).equals(airportVO.getAirportName())) {
                position = i;
                break;
            }
        }
        // Selects again after the conditional select above, so an already present name is also
        // highlighted.
        allCitySelectAdapter.setSelectItem(airportVO.getAirportName());
        rvSelectCity.scrollToPosition(position);
    }


    @OnClick({R.id.cp_common_select_city_header_back})
    public void onViewClicked() {
        onBackPressed();
    }

    @OnClick(R.id.cp_common_select_city_tv_search)
    public void onViewClicked1() {
        linSearchCity.setVisibility(View.VISIBLE);
        view80Bg.setVisibility(View.VISIBLE);
        lin_city_header.setVisibility(View.GONE);
        // Shows the search bar and dim overlay in place of the header, and opens the keyboard on
        // the search box.
        Utils.showInput(etSearch, ctx);
    }


    /**
     * 搜索区域内容取消按钮
     */
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Cancels pending requests, then clears the text. That clear also fires onTextChanged with
        // empty text, which clears the results list.
        RxApiManager.instance().cancel(hashCode());
        etSearch.setText("");
        linSearchCity.setVisibility(View.GONE);
        rlSearchList.setVisibility(View.GONE);
        view80Bg.setVisibility(View.GONE);
        lin_city_header.setVisibility(View.VISIBLE);
        Utils.hideInput(ctx);
    }


    @Override
    public void cityData(AirportVO airportVO) {
        // A home-tab pick is inserted at index 0 when new, so the newest tab picks lead the strip.
        // An existing name keeps its place and is only selected.
        LogMe.e(airportVO);

        if (!ListUtil.isNotEmpty(selCityList) || !selCityList.contains(airportVO.getAirportName())) {
            selCityList.add(0, airportVO.getAirportName());
        }
        int position = 0;
        for (int i = 0; i < selCityList.size(); i++) {
            if (selCityList.get(i).equals(airportVO.getAirportName())) {
                position = i;
                break;
            }
        }
        allCitySelectAdapter.setSelectItem(airportVO.getAirportName());
        rvSelectCity.scrollToPosition(position);
    }

    @Override
    public void allHomeCityList(List<HotelCity> allcity) {
        // Appends every entry on each call without removing earlier ones, so repeated calls add
        // the same cities again.
        if (ListUtil.isNotEmpty(allcity)) {
            for (HotelCity mc : allcity) {
                AirCitySearchBean allCity = new AirCitySearchBean();
                allCity.setCityName(mc.getCnName());
                allCity.setDataType("0");
                allCity.setCountryName(mc.getCountryName());
                // The English name serves as the city code that results show in upper case after
                // the city and country.
                allCity.setCityCode(mc.getEnName());
                allCityList.add(allCity);
            }
        }
    }

    @Override
    public void cityInterData(AirportVO airportVO) {

        if (!ListUtil.isNotEmpty(selCityList) || !selCityList.contains(airportVO.getAirportName())) {
            selCityList.add(0, airportVO.getAirportName());
        }
        int position = 0;
        for (int i = 0; i < selCityList.size(); i++) {
            if (selCityList.get(i).equals(airportVO.getAirportName())) {
                position = i;
                break;
            }
        }
        allCitySelectAdapter.setSelectItem(airportVO.getAirportName());
        rvSelectCity.scrollToPosition(position);
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {

        Intent intent = new Intent();
        // Returns the names as a serializable ArrayList under "citys" with RESULT_OK, then closes.
        intent.putExtra("citys", selCityList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Scrolls the strip horizontally so the given item's center lands at the screen's horizontal
     * center.
     */
    private void moveToCenter(View childView) {
        //获取要居中的itemView在屏幕上的绝对位置
        int[] loc = new int[2];
        childView.getLocationOnScreen(loc);
        int childWidth = childView.getWidth();
        int moveX;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenHalfWidth = dm.widthPixels / 2;
        //计算moveX，要移动的距离：(要居中的itemView的绝对位置 - 规则的半屏宽度 + 要居中的itemView的宽度 / 2）。
        moveX = loc[0] - screenHalfWidth + childWidth / 2;
        //调用smoothScrollBy方法来移动
        rvSelectCity.smoothScrollBy(moveX, 0);
    }

    @Override
    public void allCityInter(List<AirCityAndAirport> allcity) {
        if (ListUtil.isNotEmpty(allcity)) {
            for (AirCityAndAirport mc : allcity) {
                AirCitySearchBean allCity = new AirCitySearchBean();
                allCity.setCityName(mc.getCnName());
                allCity.setDataType("0");
                allCity.setCountryName(mc.getCountryName());
                // Unlike the home list, the city code here comes from the record's own code field.
                allCity.setCityCode(mc.getCityCode());
                allCityList.add(allCity);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_city_select;
    }

    /**
     * Holds the activity weakly, so a pending delayed search message does not keep a finished
     * activity reachable.
     */
    class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Returns early once the activity has been collected. Subclass code after
            // super.handleMessage still runs either way.
            final Activity activity = mActivityReference.get();
            if (activity == null) {
                return;
            }
        }
    }

}
