/*
 * Runs the corporate flight search screen, which shows one-way, round-trip and multi-city query
 * pages in a ViewPager under a TabLayout, and passes the intent's order number to each page.
 * onCreate clears stored request and selection keys and sets default departure and arrival
 * airports. When a business trip order comes in the intent, its checked trips are sorted by start
 * and used to pick the tab and fill in the airports or a list of legs. The shared airports and leg
 * list are exposed through public accessors. A calendar-limit request is answered in onCallBack,
 * which stores the day limits, and search history is kept as a JSON list of at most five entries.
 */
package com.brisatix.app.shop.view.company.air;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.FragmentViewPageAdapter;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.Policy;
import com.brisatix.app.shop.entity.air.AirCalendarlimit;
import com.brisatix.app.shop.entity.air.AirQueryMenuBean;
import com.brisatix.app.shop.entity.air.AirSearchHistory;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.view.CenterTabDrawable;
import com.brisatix.app.shop.util.view.LeftTabDrawable;
import com.brisatix.app.shop.util.view.TabDrawable;
import com.brisatix.app.shop.view.dialog.DialogStandardTravelZql;
import com.brisatix.app.shop.view.fragment.company.CAirplaneQueryDoubleFragment;
import com.brisatix.app.shop.view.fragment.company.CAirplaneQueryMoreFragment;
import com.brisatix.app.shop.view.fragment.company.CAirplaneQuerySingleFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商旅 机票查询
 */

@ContentView(R.layout.activity_common_airplane_query)
public class CAirplaneQueryActivity extends BaseCommonActivity<AirServiceImpl> implements CommonCallback<AirCalendarlimit> {

    /**
     * Its first child view is the tab strip, and that view's background drawable is swapped to
     * match whichever tab is selected.
     */
    @ViewInject(R.id.common_airplane_fragment_header_tl)
    TabLayout common_airplane_fragment_header_tl;
    @ViewInject(R.id.common_airplane_fragment_viewpager)
    public ViewPager common_airplane_fragment_viewpager;

    /**
     * Defaults are BJS to SHA, both domestic. A single trip or a mirrored pair of trips in the
     * incoming order overwrites them.
     */
    private AirportVO selectStartAirport;
    private AirportVO selectArriveAirport;
    /**
     * Set to an empty string when the intent has no order number, so each page factory always gets
     * a non-null value.
     */
    private String orderNo;
    // 为他人订票
    public boolean isChoiceTicketForOther = false;
    // 差旅政策的Bean
    private Policy policy;
    /**
     * Static, so every instance of this activity shares it and it outlives a single screen. It is
     * only reassigned when booking for others, so any other path still sees the last list stored
     * there.
     */
    static List<CTraveller> cTravellerList = new ArrayList<>();
    CSelectedEmployeeListBean selectedEmployeeListBean;
    /**
     * Stays null unless the order has two or more checked trips that are not a mirrored pair. Then
     * it holds one entry per leg in start order.
     */
    public ArrayList<AirQueryMenuBean> menuBeanList;

    @ViewInject(R.id.common_airplane_query_tv_clbz)
    TextView common_airplane_query_tv_clbz;

    private int lowestPriceInterval;

    @Override
    protected void setStatusColor() {
        ImmersionBar.with(this).navigationBarColor(R.color.black).init();
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any saved one-way request under both keys before the pages are created.
        PrefManager.remove(ctx, "REBOOK_HOME_AIR_ONE_REQUEST");
        PrefManager.remove(ctx, "HOME_AIR_ONE_REQUEST");
        selectStartAirport = new AirportVO(getString(R.string.air_bjs), "BJS");
        selectStartAirport.setInter(false);
        selectArriveAirport = new AirportVO(getString(R.string.air_sha), "SHA");
        selectArriveAirport.setInter(false);
        isChoiceTicketForOther = getIntent().getBooleanExtra("isChoiceTicketForOther", false);
        Log.d("isChoiceTicketForOther", "" + isChoiceTicketForOther);
        orderNo = getIntent().getStringExtra("orderNo");
        // Normalizes a missing extra to an empty string, so the page factories below never get
        // null.
        if (orderNo == null) orderNo = "";
        // When booking for others, the chosen employees' travellers go into the static list and
        // the bean is saved under "selectedEmployeeListBean". Otherwise that key is cleared, so an
        // earlier selection cannot carry over.
        if (isChoiceTicketForOther) {
            selectedEmployeeListBean = (CSelectedEmployeeListBean) getIntent().getSerializableExtra("selectedEmployeeListBean");
            cTravellerList = selectedEmployeeListBean.getcNewTravellerList();
            LogMe.e("他人乘车人信息" + selectedEmployeeListBean.toString());
            CommonSaveBeanData.saveBeanData(CAirplaneQueryActivity.this, "selectedEmployeeListBean", selectedEmployeeListBean);
        } else {
            CommonSaveBeanData.clearKeyData(this, "selectedEmployeeListBean");
        }
        // Clears the stored flight choices. onResume repeats this each time the screen returns to
        // the foreground.
        CommonSaveBeanData.clearKeyData(this, "selAir");
        CommonSaveBeanData.clearKeyData(this, "selAirInfoBean");
        // The order of pages must match the order of the three titles below, because tab positions
        // 0, 1 and 2 (one-way, round-trip, multi-city) are used directly further down.
        List mFragments = new ArrayList<>();
        mFragments.add(CAirplaneQuerySingleFragment.newInstance(orderNo));
        mFragments.add(CAirplaneQueryDoubleFragment.newInstance(orderNo));
        mFragments.add(CAirplaneQueryMoreFragment.newInstance(orderNo));
        // A limit of 3 is at least the number of pages minus one, so none of the three pages is
        // destroyed while the user switches tabs.
        common_airplane_fragment_viewpager.setOffscreenPageLimit(3);
        common_airplane_fragment_viewpager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{
                getString(R.string.common_flight_ow),
                getString(R.string.common_flight_rt),
                getString(R.string.activity_p_travel_destination_local_group_in) + getString(R.string.common_flight_more)
        }, mFragments));
        common_airplane_fragment_header_tl.setupWithViewPager(common_airplane_fragment_viewpager);
        BusinessOrder1 buss = (BusinessOrder1) getIntent().getSerializableExtra("buss");
        if (buss != null) {
            List<BusinessTripRelTrip> list = buss.getTrips();
            List<BusinessTripRelTrip> temp = new ArrayList<>();
            if (ListUtil.isNotEmpty(list)) {
                for (BusinessTripRelTrip b : list) {
                    // Only trips marked as checked take part in the prefill.
                    if (b.isCheck()) temp.add(b);
                }
                // Puts the trips in ascending order of their start value, so index 0 is the first
                // leg.
                Collections.sort(temp, new Comparator<BusinessTripRelTrip>() {
                    @Override
                    public int compare(BusinessTripRelTrip o1, BusinessTripRelTrip o2) {
                        return o1.getTripStart().compareTo(o2.getTripStart());
                    }
                });
                if (temp.size() >= 2) {
                    if (temp.size() == 2) {
                        BusinessTripRelTrip start = temp.get(0);
                        BusinessTripRelTrip end = temp.get(1);
                        // Two trips count as a round trip only if the second exactly reverses the
                        // first. For example, PEK→SHA followed by SHA→PEK opens tab 1, while
                        // PEK→SHA followed by SHA→CAN falls to the multi-city branch.
                        if (start.getTripStartCode().equals(end.getTripEndCode()) && start.getTripEndCode().equals(end.getTripStartCode())) {
                            selectStartAirport.setAirportCode(start.getTripStartCode());
                            selectStartAirport.setAirportName(start.getTripStartName());
                            // Trip start values are read as epoch milliseconds and formatted as
                            // yyyy-MM-dd. The departure airport takes the outbound date, and the
                            // arrival airport takes the second trip's date as the return date.
                            selectStartAirport.setDate(DateUtil.date2Str(new Date(Long.valueOf(start.getTripStart())), "yyyy-MM-dd"));
                            selectStartAirport.setInter("1".equals(start.getTripExtra()));
                            selectArriveAirport.setAirportName(start.getTripEndName());
                            selectArriveAirport.setAirportCode(start.getTripEndCode());
                            selectArriveAirport.setDate(DateUtil.date2Str(new Date(Long.valueOf(end.getTripStart())), "yyyy-MM-dd"));
                            // Both international flags come from the first trip's extra field,
                            // where "1" means international.
                            selectArriveAirport.setInter("1".equals(start.getTripExtra()));
                            common_airplane_fragment_viewpager.setCurrentItem(1);
                            View view = common_airplane_fragment_header_tl.getChildAt(0);
                            view.setBackground(new CenterTabDrawable(view, Color.WHITE));
                        } else {
                            // A pair that is not mirrored opens the multi-city tab with one menu
                            // bean per leg, keeping the sorted order.
                            common_airplane_fragment_viewpager.setCurrentItem(2);

                            menuBeanList = new ArrayList<>();
                            for (BusinessTripRelTrip m : temp) {
                                AirQueryMenuBean bean = new AirQueryMenuBean(m.getTripStartCode(), m.getTripStartName(), m.getTripEndName(), m.getTripEndCode());
                                bean.setDate(DateUtil.date2Str(new Date(Long.valueOf(m.getTripStart())), "yyyy-MM-dd"));
                                menuBeanList.add(bean);
                            }
                            View view = common_airplane_fragment_header_tl.getChildAt(0);
                            view.setBackground(new LeftTabDrawable(view, Color.WHITE));
                        }
                    } else {
                        // Three or more checked trips always open the multi-city tab, whatever
                        // their routes.
                        common_airplane_fragment_viewpager.setCurrentItem(2);
                        menuBeanList = new ArrayList<>();
                        for (BusinessTripRelTrip m : temp) {
                            AirQueryMenuBean bean = new AirQueryMenuBean(m.getTripStartCode(), m.getTripStartName(), m.getTripEndName(), m.getTripEndCode());
                            bean.setDate(DateUtil.date2Str(new Date(Long.valueOf(m.getTripStart())), "yyyy-MM-dd"));
                            menuBeanList.add(bean);
                        }
                        View view = common_airplane_fragment_header_tl.getChildAt(0);
                        view.setBackground(new LeftTabDrawable(view, Color.WHITE));
                    }
                } else if (temp.size() == 1) {
                    // A single trip opens the one-way tab with both airports filled in. Only the
                    // departure gets a date.
                    BusinessTripRelTrip b = temp.get(0);
                    selectStartAirport.setAirportCode(b.getTripStartCode());
                    selectStartAirport.setAirportName(b.getTripStartName());
                    selectStartAirport.setInter("1".equals(b.getTripExtra()));
                    selectStartAirport.setDate(DateUtil.date2Str(new Date(Long.valueOf(b.getTripStart())), "yyyy-MM-dd"));
                    selectArriveAirport.setAirportName(b.getTripEndName());
                    selectArriveAirport.setAirportCode(b.getTripEndCode());
                    selectArriveAirport.setInter("1".equals(b.getTripExtra()));
                    common_airplane_fragment_viewpager.setCurrentItem(0);
                    View view = common_airplane_fragment_header_tl.getChildAt(0);
                    view.setBackground(new TabDrawable(view, Color.WHITE));
                } else {
                    // An order with no checked trips falls back to the one-way tab, the same as
                    // when no order is passed.
                    common_airplane_fragment_viewpager.setCurrentItem(0);
                    View view = common_airplane_fragment_header_tl.getChildAt(0);
                    view.setBackground(new TabDrawable(view, Color.WHITE));
                }
                // Under forced trip control, every tab view swallows all touch events and is made
                // unclickable, so the tab chosen from the order cannot be changed by tapping a
                // tab. This only happens when the order's trip list is non-empty.
                if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                    LinearLayout childAt = (LinearLayout) common_airplane_fragment_header_tl.getChildAt(0);
                    for (int j = 0; j < childAt.getChildCount(); j++) {
                        childAt.getChildAt(j).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        childAt.getChildAt(j).setClickable(false);
                    }
                }
            } else {
                common_airplane_fragment_viewpager.setCurrentItem(0);
                View view = common_airplane_fragment_header_tl.getChildAt(0);
                view.setBackground(new TabDrawable(view, Color.WHITE));
            }
        } else {
            common_airplane_fragment_viewpager.setCurrentItem(0);
            View view = common_airplane_fragment_header_tl.getChildAt(0);
            view.setBackground(new TabDrawable(view, Color.WHITE));
        }
        // Position 0 uses TabDrawable, 1 uses CenterTabDrawable and any higher position uses
        // LeftTabDrawable, the same mapping applied when the tab is preselected above.
        common_airplane_fragment_header_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    View view = common_airplane_fragment_header_tl.getChildAt(0);
                    view.setBackground(new TabDrawable(view, Color.WHITE));
                } else if (tab.getPosition() == 1) {
                    View view = common_airplane_fragment_header_tl.getChildAt(0);
                    view.setBackground(new CenterTabDrawable(view, Color.WHITE));
                } else {
                    View view = common_airplane_fragment_header_tl.getChildAt(0);
                    view.setBackground(new LeftTabDrawable(view, Color.WHITE));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        common_airplane_fragment_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Shown at most once under the label "guide2". It highlights the policy text view and
        // cannot be dismissed by tapping elsewhere.
        NewbieGuide.with(this)
                .setLabel("guide2")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLight(common_airplane_query_tv_clbz)
                        .setLayoutRes(R.layout.guide_travel_policy, R.id.iv_known))//layout是引导页布局，componentid是跳转按钮控件id
                .show();

        // The progress dialog goes up before the calendar-limit request, and this activity
        // receives the result through onCallBack.
        DialogUtil.showProgress(ctx, false);
        getTbiService().calendarlimit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so flight selections stored by later screens are
        // discarded.
        CommonSaveBeanData.clearKeyData(getBaseContext(), "selAir");
        CommonSaveBeanData.clearKeyData(getBaseContext(), "selAirInfoBean");
    }

    @Event(R.id.common_airplane_bar_close_iv)
    private void backfinishClk(View view) {
        onBackPressed();
    }

    /**
     * This is the same view the newbie guide highlights. Tapping it goes back, just like the close
     * icon.
     */
    @Event(R.id.common_airplane_query_tv_clbz)
    private void goBackClk(View view) {
        LogMe.e("第二个页面点击返回");
        onBackPressed();
    }

    // 差旅政策说明
    @Event(R.id.common_airplane_query_tv_look_standard_travel)
    private void lookStandardTravel(View view) {
        // A new Policy is built on each tap. When booking for others, only the first traveller's
        // policy is shown. A missing domestic or international text falls back to the "unlimited"
        // string, with a trailing newline after the domestic one. canOrder stays unset when there
        // is no user info.
        policy = new Policy();
        policy.setHomeTitle(ctx.getString(R.string.home_air_policy));
        policy.setInterTitle(ctx.getString(R.string.inter_air_policy));
        if (isChoiceTicketForOther && ListUtil.isNotEmpty(cTravellerList)) {
            policy.setHomeflightDesc(Validator.isNotEmpty(cTravellerList.get(0).getAirPolicyShow()) ?
                    cTravellerList.get(0).getAirPolicyShow() : ctx.getString(R.string.dialog_unlimited) + "\n");
            policy.setInterflightDesc(Validator.isNotEmpty(cTravellerList.get(0).getInterAirPolicyShow()) ?
                    cTravellerList.get(0).getInterAirPolicyShow() : ctx.getString(R.string.dialog_unlimited));
            policy.setCanOrder(cTravellerList.get(0).getCanOrder());
        } else {
            if (userBaseInfo != null) {
                policy.setHomeflightDesc(Validator.isNotEmpty(userBaseInfo.getAirPolicyShow()) ?
                        userBaseInfo.getAirPolicyShow() : ctx.getString(R.string.dialog_unlimited) + "\n");
                policy.setInterflightDesc(Validator.isNotEmpty(userBaseInfo.getInterAirPolicyShow()) ?
                        userBaseInfo.getInterAirPolicyShow() : ctx.getString(R.string.dialog_unlimited));
                policy.setCanOrder(userBaseInfo.getCanOrder());
            } else {
                policy.setHomeflightDesc(ctx.getString(R.string.dialog_unlimited));
                policy.setInterflightDesc(ctx.getString(R.string.dialog_unlimited));
            }
        }
        DialogStandardTravelZql dialog = new DialogStandardTravelZql(ctx,
                Permission.Flight.getValue(), policy);
        dialog.show();
    }

    /**
     * Returns the live shared instance rather than a copy, so changes made through it affect this
     * activity's state.
     */
    public AirportVO getSelectStartAirport() {
        return selectStartAirport;
    }

    public AirportVO getSelectArriveAirport() {
        return selectArriveAirport;
    }

    public void setSelectStartAirport(AirportVO selectStartAirport) {
        this.selectStartAirport = selectStartAirport;
    }

    public void setSelectArriveAirport(AirportVO selectArriveAirport) {
        this.selectArriveAirport = selectArriveAirport;
    }

    /**
     * Each limit string must parse as an integer, or Integer.valueOf throws NumberFormatException.
     * If the international value fails, the domestic value has already been saved. A null entity
     * saves nothing.
     */
    @Override
    public void onCallBack(AirCalendarlimit entity) {
        // 保存国内/国际航班日历可选天数
        if (entity != null) {
            String calendarla = entity.getCalendarLimit();
            PrefManager.saveInt(ctx, "HOME_AIR_CALANDER_DAY", Integer.valueOf(calendarla));
            String calendarlaInter = entity.getCalendarLimitInter();
            PrefManager.saveInt(ctx, "INTER_AIR_CALANDER_DAY", Integer.valueOf(calendarlaInter));
        }
    }

    //保存航班搜索历史
    public void saveSearchHistory(AirSearchHistory airSearchHistory) {
        // A missing preference string gives a null list from Gson, which the empty check turns
        // into a new one-item list.
        String str = PrefManager.getString(ctx, "AIRSEARCHHISTORY");
        Gson gson = new Gson();
        List<AirSearchHistory> searchHistories = gson.fromJson(str, new TypeToken<List<AirSearchHistory>>() {
        }.getType());
        if (ListUtil.isEmpty(searchHistories)) {
            searchHistories = new ArrayList<AirSearchHistory>();
            searchHistories.add(airSearchHistory);
        } else {
            // Removes every stored entry equal to the new one, so a repeated search moves to the
            // end instead of appearing twice.
            Iterator<AirSearchHistory> iterator = searchHistories.iterator();
            while (iterator.hasNext()) {
                AirSearchHistory a = iterator.next();
                if (airSearchHistory.equals(a))
                    iterator.remove();
            }
            searchHistories.add(airSearchHistory);
            // The newest entry is at the end, so index 0 is the oldest. For example, with A–E
            // stored, saving F gives A–F and drops A. Saving C instead gives A, B, D, E, C and
            // nothing is trimmed.
            if (searchHistories.size() > 5) {
                searchHistories.remove(0);
            }
        }
        String s = gson.toJson(searchHistories);
        PrefManager.saveString(ctx, "AIRSEARCHHISTORY", s);
    }

    //获取航班搜索历史
    public List<AirSearchHistory> getSearchHistory() {
        // Reverses the stored order so the newest search comes first. Returns null when no history
        // has been saved.
        String str = PrefManager.getString(ctx, "AIRSEARCHHISTORY");
        Gson gson = new Gson();
        List<AirSearchHistory> searchHistories = gson.fromJson(str, new TypeToken<List<AirSearchHistory>>() {
        }.getType());
        if (ListUtil.isNotEmpty(searchHistories)) {
            Collections.reverse(searchHistories);
        }
        return searchHistories;
    }
}
