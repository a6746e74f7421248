/*
 * Lists the fares for one leg of a one-way, round-trip or multi-leg flight search, or for a
 * rebooking, and lets the user change the date, filter and sort them. initView reads intent extras
 * and saved state into fields (travellers, query beans, leg index, fares picked on earlier legs
 * and rebook state), then switchAirType picks this leg's airports and start date. loadData calls
 * either the rebook search or the normal flight query, and fills three things: the displayed list,
 * a backup of cloned fares, and the airport and airline filter options. Filter confirms always
 * rebuild the list from the backup, while the time and price tab taps reorder only the fares on
 * screen. Every date change passes through resetData before reloading, and picking a fare saves
 * all legs' picks as JSON under "selAir" before opening the details screen.
 */
package com.brisatix.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.BHomeAirListAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyCommonRefreshActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CAirlineCompany;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.CFlightTicketSearchResult;
import com.brisatix.app.shop.entity.air.CalendarBean;
import com.brisatix.app.shop.entity.air.ReBookAirListRequest;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.order.AirReBookBean;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.view.AirListTopCalendar;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.util.view.EmptyViewUtil;
import com.brisatix.app.shop.util.view.XRefreshViewUtils;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.dialog.DialogFlightFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the top calendar's date listener, the fare adapter's item listener and the
 * pull-refresh listener; service calls go through getTbiService(), typed by the AirServiceImpl
 * parameter.
 */
public class CAirplaneQueryListActivity extends MyCommonRefreshActivity<AirServiceImpl>
        implements AirListTopCalendar.OnSelDateListener, BHomeAirListAdapter.OnItemListener,
        XRefreshViewUtils.PullRefreshListener {

    /**
     * Bound to selAir in setSelectedAir, so it shows only the fares picked for earlier legs and
     * never the current leg's pick.
     */
    @BindView(R.id.rv_sel_air)
    RecyclerView rvSelAir;        //选中的机票

    private LinearLayoutManager layoutManager;
    /**
     * This start value is overwritten by initFilter during initView, so it is false before the
     * first load; resetTimeSort then sets it to true only when the server's orderBy is "date".
     */
    private boolean isSortTimeAsc = true; //时间升序
    private boolean isSortPriceAsc = false;//价格升序ˇ

    /**
     * The seven filter option lists share one layout: index 0 is an "unlimited" entry with an
     * empty value, checked by default (see initFilter), and the sort taps read get(0).isCheck() to
     * tell whether a filter is active. The dialog's confirm callback replaces these references
     * with the lists it hands back.
     */
    private List<KeyValueCheck> policyFilterCondition = new ArrayList<>();                     //政策筛选
    private List<KeyValueCheck> directFilterCondition = new ArrayList<>();                     //是否转机筛选
    private List<KeyValueCheck> timeRangFilterCondition = new ArrayList<>();                   //起飞时间段筛选
    private List<KeyValueCheck> cabinFilterCondition = new ArrayList<>();                      //舱等筛选
    private List<KeyValueCheck> companyFilterCondition = new ArrayList<>();                    //航空公司筛选
    /**
     * startAirStr and endAirStr hold the airport names already added to the matching option list,
     * so loadData can skip duplicates with a plain contains check; initFilter clears each pair
     * together.
     */
    private List<KeyValueCheck> startAirFilterCondition = new ArrayList<>();                    //出发机场筛选
    private List<String> startAirStr = new ArrayList<>();                    //出发机场筛选
    private List<KeyValueCheck> endAirFilterCondition = new ArrayList<>();                    //到达机场筛选
    private List<String> endAirStr = new ArrayList<>();                    //到达机场筛选

    /**
     * Static, so every instance shares it; it holds the airline list from the latest successful
     * search of any instance, and each load replaces the reference rather than adding to it.
     */
    public static List<CAirlineCompany> cAirlineCompanyList = new ArrayList<>();                //航空公司集合

    /**
     * The selected* values are written only by the filter dialog's confirm callback and read only
     * by setListDataBySelectedFlightCondition; resetData does not clear them.
     */
    private String selectedPolicy;                              //选中的机票政策        不限的话      “”
    private String selectedDirection;                           //是否是转机           不限的话    “”      true直飞   false非直飞
    private ArrayList<String> selectedTakeOffTimeList = new ArrayList<>();          //起飞时间段        可以为空集合
    private String selectedCabin;                               //起飞舱等              不限的话     “”
    private ArrayList<String> selectedAirlineList = new ArrayList<>();              //航空公司
    private String selectedStartAir;            //出发机场
    private String selectedEndAir;            //到达机场
    /**
     * Set in the confirm and clear callbacks; it is true when any checked option differs from the
     * "unlimited" label, and it decides whether the filter tab is highlighted.
     */
    private boolean check;                      //是否勾选筛选条件

    private Intent intent;
    private ArrayList<AirQueryBean> airQueryBeanList;                    //机票查询条件
    /**
     * Taken from the first query bean in initData and compared with AirBussinessTypeEnum codes in
     * switchAirType and in the selected-legs adapter.
     */
    private int airBussinessTypeCode;                    //机票业务类型 单程 往返 多程
    private int moreJourneyCount;                         //多程的行程数
    /**
     * When true, the travellers come from the saved employee selection instead of the logged-in
     * user; the flag is also forwarded to the rebook request and to the details screen.
     */
    private boolean isChoiceTicketForOther;
    public final int START_ACTIVITY_FOR_SELECTED_FLIGHT_CONDITION = 1001;
    /**
     * Non-null only after a search returned data; the filter and sort taps check it and its fares
     * before doing anything.
     */
    private CFlightTicketSearchResult flightTicketSearchResult;
    public final int SEL_DATE = 1002;
    /**
     * airfareDataList is the list handed to the adapter and is rebuilt in place by filtering and
     * sorting. originalAirfareData keeps clones of the server fares, so each filter pass starts
     * from the full result rather than from what an earlier filter left.
     */
    List<CAirfare> airfareDataList = new ArrayList<>();
    List<CAirfare> originalAirfareData = new ArrayList<>();   // 备份初始所有数据
    private CAirfare selectedCAirfare = null;

    /**
     * Keyed by leg index from 0. It is written as JSON under "selAir" when a fare is chosen and
     * read back by the next screen's initData, which drops keys at or after its own leg.
     */
    private Map<Integer, CAirfare> selAirMap = new HashMap<>();          //所有选中
    private List<CAirfare> selAir = new ArrayList<CAirfare>();           //不包含当前批次选中（selAirMap-curjourneyIndex）

    /**
     * Holds one id per traveller: every chosen employee's passenger id, or the logged-in user's
     * uid. The normal query sends the whole list; the rebook request uses only the first.
     */
    private List<String> travellerUids = new ArrayList<>();
    /**
     * Departure day, in milliseconds, for the current search. The starting 1 is replaced in
     * switchAirType before any load, and later by calendar or date-picker choices.
     */
    private long currentTimeStamp = 1;
    /**
     * Default company code; initData replaces it with the user's code whenever user info is
     * present.
     */
    private String corpCode = "newobt";  //公司code
    /**
     * Six entries used as leg labels: switchAirType reads index curjourneyIndex and the
     * selected-legs adapter reads position % 5.
     */
    private String[] chineseNumerals = new String[]{"一", "二", "三", "四", "五", "六"};

    /**
     * takeOffAirportCode, arriveAirportCode and returnDate are set by switchAirType from the
     * current leg's query bean and passed unchanged to the normal flight query, where
     * lowestPriceInterval goes out as 0.
     */
    String takeOffAirportCode = null;    //"出发城市三字码"
    String arriveAirportCode = null;      //  "到达城市三字码"
    Long returnDate = null; //  "返程时间"
    int lowestPriceInterval = 0; //  "最低打折"
    /**
     * Policy id of the last traveller read in initData, or of the user; it is sent with the normal
     * query and forwarded to the details screen.
     */
    String travelPolicyId = null; // "差标"
    /**
     * Policy text for the travel-policy label. initData falls back to the "unlimited" string when
     * it is empty, and the click handler breaks it into lines for the alert.
     */
    private String airPolicyShow;


    @BindView(R.id.common_airplane_query_list_tv_bottom_select_conditions)
    TextView tvFilterAir;       //筛选文字
    @BindView(R.id.common_airplane_query_list_iv_bottom_select_icon)
    ImageView ivFilterAir;      //筛选图标
    @BindView(R.id.common_airplane_query_list_filter_dot)
    View common_airplane_query_list_filter_dot;


    @BindView(R.id.common_airplane_query_list_tv_bottom_select_time)
    TextView common_airplane_query_list_tv_bottom_select_time;       //按时间排序
    @BindView(R.id.common_airplane_query_list_bottom_time_icon)
    ImageView ivFilterTime;//按时间排序图标
    @BindView(R.id.iv_time_sort)
    ImageView ivTimeSort; //时间排序
    @BindView(R.id.common_airplane_query_list_time_dot)
    View common_airplane_query_list_time_dot;

    @BindView(R.id.common_airplane_query_list_tv_bottom_select_price)
    TextView common_airplane_query_list_tv_bottom_select_price;       //按价格排序
    @BindView(R.id.common_airplane_query_list_bottom_price_icon)
    ImageView ivFilterPrice;//按价格排序图标
    @BindView(R.id.iv_price_sort)
    ImageView ivPriceSort;//价格排序
    @BindView(R.id.common_airplane_query_list_price_dot)
    View common_airplane_query_list_price_dot;

    @BindView(R.id.airplane_query_list_top_title_left_startplace)
    TextView airplane_query_list_top_title_left_startplace;        //顶部出发城市
    @BindView(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView airplane_query_list_top_title_right_arriveplace;      //顶部到达城市
    @BindView(R.id.common_airplane_list_tv_top_show_month_day)
    TextView common_airplane_list_tv_top_show_month_day;              //顶部出发日期时间  格式如9-18
    @BindView(R.id.common_airplane_list_tv_top_show_weekday)
    TextView common_airplane_list_tv_top_show_weekday;              //顶部“周几”字样
    @BindView(R.id.common_airplane_list_tv_top_show_lower_price)
    TextView common_airplane_list_tv_top_show_lower_price;              //顶部“￥316起”
    @BindView(R.id.view_air_calendar)
    AirListTopCalendar viewAirCalendar;
    @BindView(R.id.lin_time_tips)
    LinearLayout linTimeTips;
    /**
     * Set once in initData: "0" for a special-policy traveller and "1" otherwise. Both search
     * types send it.
     */
    private String needFilterPolicy;


    @BindView(R.id.common_airplane_query_list_relativelayout_bottom_tab)
    LinearLayout common_airplane_query_list_relativelayout_bottom_tab;//底部筛选排描述控件
    /**
     * Comes from the intent. It selects the query bean and airports in switchAirType, and it is
     * the key under which the chosen fare is saved.
     */
    private int curjourneyIndex = 0;                                    //当前是第几程，从0开始，0表示第一程
    @BindView(R.id.airplane_query_list_top_tip)
    TextView airplane_query_list_top_tip;
    /**
     * orderNo and orderID default to empty strings from the extras. An orderID containing "order-"
     * switches loadData to the rebook search. An orderNo containing "BTP" (any case), together
     * with force control "1", locks the travel date.
     */
    private String orderNo;
    private String orderID;

    /**
     * Reads isGq when the adapter is created, so the flag must already be set by the time the base
     * class asks for the adapter; initView runs initData, which sets it, ahead of super.initView.
     */
    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        BHomeAirListAdapter bHomeAirListAdapter = new BHomeAirListAdapter();
        bHomeAirListAdapter.setGq(isGq);
        bHomeAirListAdapter.setOnItemListener(this);
        return bHomeAirListAdapter;
    }

    @Override
    protected View getEmptyView() {
        return EmptyViewUtil.getNoView(ctx, getXRefreshView(), R.mipmap.ic_no_content, R.string.no_sarch_result);
    }

    /**
     * Sort order reported by the server with each result. resetTimeSort turns "date" or "price"
     * into the matching tab state and direction flag; any other value leaves both tabs neutral.
     */
    private String orderBy;   //排序 date按日期升序  price按价钱升序

    /**
     * Runs one search for currentTimeStamp and fills the list, the header and the airport and
     * airline filter options. Those options are appended, not replaced, so the date-change and
     * refresh paths clear them through resetData and initFilter first; the first load relies on
     * the initFilter call in initData.
     */
    @Override
    protected void loadData() {
        // Captured once, so both branches send the same day, and the callbacks never read
        // currentTimeStamp again.
        final long tempStamp = currentTimeStamp;
        String tempArriveDate = null;
        // For a later leg, the arrival stamp of the last segment of the most recent earlier pick
        // is sent as tempArriveDate. For example, on leg 2 with leg 1 landing at 14:20, that
        // landing stamp goes into the normal query. It stays null on the first leg, and the rebook
        // branch does not use it.
        if (ListUtil.isNotEmpty(selAir)) {
            List<CFlight> cFlightList = selAir.get(selAir.size() - 1).getFlightInfos();
            tempArriveDate = cFlightList.get(cFlightList.size() - 1).getArriveDate();
        }
        // Rebook mode applies when the order id carries the "order-" prefix, or when initData
        // restored a saved rebook request; in the second case the stored request is reused and
        // only its date changes.
        if ((Validator.isNotEmpty(orderID) && orderID.contains("order-")) || reBookSearchRequest != null) {
            // The request is built only on the first rebook load; later loads keep it and update
            // just the departure date.
            if (reBookSearchRequest == null) {
                ReBookAirListRequest reBookHomeAirRequest = new ReBookAirListRequest();
                reBookHomeAirRequest.setCorpCode(corpCode);//公司code
                reBookHomeAirRequest.setFlightNo(getIntent().getStringExtra("flightNO"));//旧行程的航班号
                reBookHomeAirRequest.setNeedFilterPolicy(needFilterPolicy);//是否过滤政策
                reBookHomeAirRequest.setOrderId(orderID.replace("order-", "")); //出行id
                // Takes the first traveller's id and the first chosen employee's policy, so this
                // path expects cTravellerList to be filled.
                reBookHomeAirRequest.setParId(travellerUids.get(0));//出行人id
                reBookHomeAirRequest.setTravelPolicyId(cTravellerList.get(0).getPolicyId()); //差标
                reBookSearchRequest = reBookHomeAirRequest;
                reBookSearchRequest.setOrderNo(orderNo);
                // This sets the raw order id, prefix included, over the stripped value set above;
                // the prefix is removed again before every call.
                reBookSearchRequest.setOrderId(orderID);
                reBookSearchRequest.setAirReBookSel((AirReBookBean) getIntent().getSerializableExtra("AirReBook"));
                reBookSearchRequest.setChoiceTicketForOther(isChoiceTicketForOther);
                // Hands the built request and the query beans to the service; later loads in this
                // instance reuse reBookSearchRequest directly.
                getTbiService().saveReBookHomeAirRequest(reBookHomeAirRequest, airQueryBeanList);
            }
            // The departure date goes out as the decimal text of the millisecond stamp.
            reBookSearchRequest.setDepartureDate("" + tempStamp);//日期
            reBookSearchRequest.setOrderId(reBookSearchRequest.getOrderId().replace("order-", "")); //出行id
            getTbiService().rebookAirList(reBookSearchRequest,
                    new CommonCallback<CFlightTicketSearchResult>() {
                        @Override
                        public void onCallBack(CFlightTicketSearchResult c) {
                            // A null result means there are no flights: an alert is shown, and its
                            // callback closes this screen.
                            if (c != null) {
                                airfareDataList.clear();
                                originalAirfareData.clear();
                                flightTicketSearchResult = c;
                                // orderBy has to be assigned before resetTimeSort, which reads it
                                // to highlight the server's sort order.
                                orderBy = flightTicketSearchResult.getOrderBy();
                                resetTimeSort();
                                List<CAirfare> airfares = flightTicketSearchResult.getAirfares();
                                for (int i = 0; i < airfares.size(); i++) {
                                    CAirfare airfare = airfares.get(i);
                                    // The cache id is set before cloning, so the backup copy
                                    // carries it too.
                                    airfare.setSearchCacheId(flightTicketSearchResult.getCacheId());
                                    if (ListUtil.isNotEmpty(airfare.getFlightInfos())) {
                                        // A fare with more than one flight segment is marked not
                                        // direct. A fare with no segment list keeps whatever flag
                                        // it had, and the normal search branch never sets this
                                        // flag.
                                        airfare.setDirect(airfare.getFlightInfos().size() > 1 ? false : true);
                                    }
                                    airfareDataList.add(airfare);
                                    originalAirfareData.add((CAirfare) airfares.get(i).clone());
                                }
                                // Header texts come from the first fare only: its first segment's
                                // departure city and date, and its last segment's arrival city.
                                // This path assumes the result holds at least one fare.
                                List<CFlight> cFlightList = airfareDataList.get(0).getFlightInfos();
                                airplane_query_list_top_title_left_startplace.setText(cFlightList.get(0).getTakeOffCity());//拿到出发城市
                                airplane_query_list_top_title_right_arriveplace.setText(cFlightList.get(cFlightList.size() - 1).getArriveCity());//拿到到达城市
                                Long takeOffDateLong = new Long(cFlightList.get(0).getTakeOffDate());
                                String monthDay = CommonTimeConvertUtils.StampToStr(takeOffDateLong, "MM-dd");//拿到格式化日期
                                common_airplane_list_tv_top_show_month_day.setText(monthDay);
                                // Date.getDay() returns 0 for Sunday through 6 for Saturday, which
                                // matches the array order below; a Wednesday takeoff gives 3 and
                                // the Wednesday label.
                                int tempW = CommonTimeConvertUtils.StampToDate("" + takeOffDateLong).getDay();//周几
                                String tempWeek[] = {getResources().getString(R.string.common_week_sun), getResources()
                                        .getString(R.string.common_week_mon), getResources().getString(R.string
                                        .common_week_tue), getResources().getString(R.string.common_week_wed)
                                        , getResources().getString(R.string.common_week_thu), getResources()
                                        .getString(R.string.common_week_fri)
                                        , getResources().getString(R.string.common_week_sat)};
                                common_airplane_list_tv_top_show_weekday.setText(tempWeek[tempW]);

                                //遍数组找最便宜的
                                double lowestPriceTemp = airfareDataList.get(0).getPrice();
                                // Linear scan for the cheapest fare price. The header shows it
                                // after the currency unit, truncated to an int, so 316.8 appears
                                // as 316.
                                for (CAirfare airfare : airfareDataList) {
                                    if (airfare.getPrice() < lowestPriceTemp) {
                                        lowestPriceTemp = airfare.getPrice();
                                    }
                                }
                                common_airplane_list_tv_top_show_lower_price.setText(getString(R.string.money_unit) +
                                        (int) lowestPriceTemp);
                                // Collects distinct departure airports from each fare's first
                                // segment and distinct arrival airports from its last segment,
                                // skipping fares without segments. The airport name serves as both
                                // label and value, and each new option starts unchecked.
                                for (int i = 0; i < airfares.size(); i++) {
                                    List<CFlight> flightInfos = airfares.get(i).getFlightInfos();
                                    if (!ListUtil.isNotEmpty(flightInfos)) continue;
                                    KeyValueCheck sa = new KeyValueCheck(flightInfos.get(0)
                                            .getTakeOffAirportName(), flightInfos.get(0).getTakeOffAirportName(),
                                            false);
                                    if (!startAirStr.contains(flightInfos.get(0).getTakeOffAirportName())) {
                                        startAirFilterCondition.add(sa);
                                        startAirStr.add(flightInfos.get(0).getTakeOffAirportName());
                                    }
                                    KeyValueCheck ea = new KeyValueCheck(flightInfos.get(flightInfos.size()
                                            - 1).getArriveAirportName(), flightInfos.get(flightInfos.size() - 1)
                                            .getArriveAirportName(), false);
                                    if (!endAirStr.contains(flightInfos.get(flightInfos.size() - 1)
                                            .getArriveAirportName())) {
                                        endAirFilterCondition.add(ea);
                                        endAirStr.add(flightInfos.get(flightInfos.size() - 1)
                                                .getArriveAirportName());
                                    }

                                }
                                // Airline options use the company name as the label and its code
                                // as the value, so the dialog's checked codes become
                                // selectedAirlineList.
                                cAirlineCompanyList = flightTicketSearchResult.getCompanys();
                                for (int i = 0; i < cAirlineCompanyList.size(); i++) {
                                    companyFilterCondition.add(new KeyValueCheck(cAirlineCompanyList.get(i)
                                            .getName(), cAirlineCompanyList.get(i).getCode(), false));
                                }
                                // Hands the full, unfiltered list, in the server's order, to the
                                // refresh helper.
                                getRefreshViewUtils().setLoadData(airfareDataList, true);
                            } else {
                                DialogUtil.showAlert(ctx, getResources().getString(R.string.air_result_no_data),
                                        new CommonCallback<Boolean>() {
                                            @Override
                                            public void onCallBack(Boolean b) {
                                                finish();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            // Refers to this activity; the lambda below reaches fields and views through it.
            CAirplaneQueryListActivity that = this;
            Subscribe(getBaseApplication().getApiExtService(ApiFlightService.Com.class).
                    getQueryFlightTicketsList(takeOffAirportCode, arriveAirportCode, tempStamp, returnDate, lowestPriceInterval, 0, travelPolicyId,
                            travellerUids, tempArriveDate, needFilterPolicy, corpCode, getAppVersion()), result -> {
                        // Success needs both the API success code and at least one fare; anything
                        // else shows the no-data alert.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent().getAirfares().size() > 0) {
                            that.airfareDataList.clear();
                            that.originalAirfareData.clear();
                            that.flightTicketSearchResult = result.getContent();
                            that.orderBy = that.flightTicketSearchResult.getOrderBy();
                            that.resetTimeSort();
                            List<CAirfare> airfares = that.flightTicketSearchResult.getAirfares();

                            for (int i = 0; i < airfares.size(); i++) {
                                CAirfare airfare = airfares.get(i);
                                // Unlike the rebook branch, the cache id goes into setCacheId
                                // rather than setSearchCacheId, and the direct flag is not
                                // derived.
                                airfare.setCacheId(that.flightTicketSearchResult.getCacheId());
                                that.airfareDataList.add(airfare);
                                that.originalAirfareData.add((CAirfare) airfares.get(i).clone());
                            }

                            List<CFlight> cFlightList = that.airfareDataList.get(0).getFlightInfos();
                            that.airplane_query_list_top_title_left_startplace.setText(cFlightList.get(0).getTakeOffCity());//拿到出发城市
                            that.airplane_query_list_top_title_right_arriveplace.setText(cFlightList.get(cFlightList.size() - 1).getArriveCity());//拿到到达城市
                            Long takeOffDateLong = new Long(cFlightList.get(0).getTakeOffDate());
                            String monthDay = CommonTimeConvertUtils.StampToStr(takeOffDateLong, "MM-dd");//拿到格式化日期
                            that.common_airplane_list_tv_top_show_month_day.setText(monthDay);
                            int tempW = CommonTimeConvertUtils.StampToDate("" + takeOffDateLong).getDay();//周几
                            String tempWeek[] = {that.getResources().getString(R.string.common_week_sun)
                                    , that.getResources().getString(R.string.common_week_mon)
                                    , that.getResources().getString(R.string.common_week_tue)
                                    , that.getResources().getString(R.string.common_week_wed)
                                    , that.getResources().getString(R.string.common_week_thu)
                                    , that.getResources().getString(R.string.common_week_fri)
                                    , that.getResources().getString(R.string.common_week_sat)};
                            that.common_airplane_list_tv_top_show_weekday.setText(tempWeek[tempW]);

                            //遍数组找最便宜的
                            double lowestPriceTemp = that.airfareDataList.get(0).getPrice();
                            for (CAirfare airfare : that.airfareDataList) {
                                if (airfare.getPrice() < lowestPriceTemp) {
                                    lowestPriceTemp = airfare.getPrice();
                                }
                            }
                            that.common_airplane_list_tv_top_show_lower_price.setText(that.getString(R.string.money_unit) +
                                    (int) lowestPriceTemp);
                            for (int i = 0; i < airfares.size(); i++) {
                                List<CFlight> flightInfos = airfares.get(i).getFlightInfos();
                                if (!ListUtil.isNotEmpty(flightInfos)) continue;
                                KeyValueCheck sa = new KeyValueCheck(flightInfos.get(0)
                                        .getTakeOffAirportName(), flightInfos.get(0).getTakeOffAirportName(),
                                        false);
                                if (!that.startAirStr.contains(flightInfos.get(0).getTakeOffAirportName())) {
                                    that.startAirFilterCondition.add(sa);
                                    that.startAirStr.add(flightInfos.get(0).getTakeOffAirportName());
                                }
                                KeyValueCheck ea = new KeyValueCheck(flightInfos.get(flightInfos.size()
                                        - 1).getArriveAirportName(), flightInfos.get(flightInfos.size() - 1)
                                        .getArriveAirportName(), false);
                                if (!that.endAirStr.contains(flightInfos.get(flightInfos.size() - 1)
                                        .getArriveAirportName())) {
                                    that.endAirFilterCondition.add(ea);
                                    that.endAirStr.add(flightInfos.get(flightInfos.size() - 1)
                                            .getArriveAirportName());
                                }

                            }
                            cAirlineCompanyList = that.flightTicketSearchResult.getCompanys();
                            for (int i = 0; i < cAirlineCompanyList.size(); i++) {
                                that.companyFilterCondition.add(new KeyValueCheck(cAirlineCompanyList.get(i)
                                        .getName(), cAirlineCompanyList.get(i).getCode(), false));
                            }
                            that.getRefreshViewUtils().setLoadData(that.airfareDataList, true);
                        } else {
                            DialogUtil.showAlert(that.ctx, that.getResources().getString(R.string.air_result_no_data),
                                    new CommonCallback<Boolean>() {
                                        @Override
                                        public void onCallBack(Boolean b) {
                                            // When the alert's callback fires, this branch calls
                                            // clearActivityKeep with MainActivity and
                                            // CAirplaneQueryActivity instead of finishing only
                                            // this screen.
                                            getTbiApplication().clearActivityKeep
                                                    (MainActivity.class, CAirplaneQueryActivity.class);
                                        }
                                    });
                        }
                    });
        }
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    private List<CTraveller> cTravellerList;
    private boolean isSpecial;

    /**
     * Reads intent extras and saved state into fields. It must run before switchAirType and
     * loadData, which use the query beans, leg index, traveller ids and rebook state set here.
     */
    private void initData() {
        intent = getIntent();
        isChoiceTicketForOther = intent.getBooleanExtra("isChoiceTicketForOther", false);
        if (isChoiceTicketForOther) {
            cTravellerList = CommonSaveBeanData.getBeanData(this
                    , "selectedEmployeeListBean", CSelectedEmployeeListBean.class).getcNewTravellerList();
            // Each traveller adds a uid, but policy id, policy text and the special flag are
            // overwritten on every pass, so the last traveller's values are used. With travellers
            // A then B, for example, B's policy id is sent.
            for (CTraveller cTraveller : cTravellerList) {
                travelPolicyId = cTraveller.getPolicyId();
                airPolicyShow = cTraveller.getAirPolicyShow();
                isSpecial = cTraveller.getIsSpecial();
                LogMe.e(cTraveller.getName() + "是特殊差标？" + isSpecial);
                travellerUids.add(cTraveller.getPassagerId());
            }
        } else {
            if (userBaseInfo != null) {
                travelPolicyId = userBaseInfo.getPolicyId();
                isSpecial = userBaseInfo.getIsSpecial();
                travellerUids.add(userBaseInfo.getUid());
                airPolicyShow = userBaseInfo.getAirPolicyShow();
            }
        }
        if (userBaseInfo != null) {
            corpCode = userBaseInfo.getCorpCode();  //公司code
        }
        needFilterPolicy = (isSpecial ? "0" : "1");

        // The query beans describe every leg. Only the first bean's business type is read here;
        // switchAirType later picks the bean for the current leg.
        airQueryBeanList = intent.getParcelableArrayListExtra("AIR_QUERY_BEAN");
        if (ListUtil.isNotEmpty(airQueryBeanList)) {  //取第一个的机票业务类型
            airBussinessTypeCode = airQueryBeanList.get(0).getAirBussinessTypeCode();
        }

        curjourneyIndex = getIntent().getIntExtra("curjourneyIndex", 0);

        // Restores picks saved by earlier legs. After sorting by key, keys at or after the current
        // leg are removed and the rest are appended in leg order. For example, saved keys 0, 1 and
        // 2 with curjourneyIndex 1 leave only key 0 in selAirMap and one fare in selAir. When the
        // parse yields null, both stay empty.
        Map<Integer, CAirfare> selAirTmp = new Gson().fromJson(CommonSaveBeanData.getBeanData(getBaseContext(), "selAir"),
                new TypeToken<Map<Integer, CAirfare>>() {
                }.getType());
        if (selAirTmp != null) {
            selAirMap.putAll(selAirTmp);
            selAirMap = getTbiService().sortMapByKey(selAirMap);
            Iterator<Map.Entry<Integer, CAirfare>> it = selAirMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, CAirfare> item = it.next();
                if (curjourneyIndex <= item.getKey()) {
                    it.remove();
                    continue;
                }
                selAir.add(item.getValue());
            }
        }
        // Calls getExtras() without a null check, so the intent is expected to carry a bundle.
        orderNo = getIntent().getExtras().getString("orderNo", ""); //没有退改签则为""
        orderID = getIntent().getExtras().getString("orderId", "");
        String rebookHomeAirRequest = PrefManager.getString(ctx, "REBOOK_HOME_AIR_ONE_REQUEST");
        // && binds tighter than ||, so this is true for an order id containing "order-", or for
        // any non-empty saved rebook request whatever the order id.
        boolean isReSearch = Validator.isNotEmpty(orderID) && orderID.contains("order-") || Validator.isNotEmpty(rebookHomeAirRequest);
        if (isReSearch) {
            isGq = true;
            if (Validator.isNotEmpty(rebookHomeAirRequest)) {
                // A request saved in preferences replaces the one loadData would otherwise build
                // on its first rebook load.
                reBookSearchRequest = new Gson().fromJson(rebookHomeAirRequest, ReBookAirListRequest.class);
            }
        }
        // Resets every filter group and all sort flags before the first load, overriding the
        // fields' start values.
        initFilter();
        linTimeTips.setVisibility(View.GONE);
        if (Validator.isEmpty(airPolicyShow)) {
            airPolicyShow = getString(R.string.dialog_unlimited);
        }
        ValidatorUtil.setTextVal(tvTravelPolicy, airPolicyShow);

    }

    /**
     * Rebuilds every filter group from scratch and clears both sort directions and both sort
     * modes. The values set here are what the service checks receive: policy "1" and "2", direct
     * "true" or "false", time ranges as "start-end" hours, and cabin names as literal text. The
     * airline and airport groups get only the unlimited entry; loadData fills in the rest.
     */
    private void initFilter() {
        policyFilterCondition.clear();
        directFilterCondition.clear();
        timeRangFilterCondition.clear();
        cabinFilterCondition.clear();
        companyFilterCondition.clear();
        startAirFilterCondition.clear();
        endAirFilterCondition.clear();
        startAirStr.clear();
        endAirStr.clear();

        isSortTimeAsc = false;   //时间升序
        isSortPriceAsc = false;   //价格升序ˇ
        isPriceSort = false;
        isTimeSort = false;

        policyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true   // isCheck
        ));
        policyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.fit_policy), "1", false   // isCheck
        ));
        policyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.violate_fit_policy), "2", false   // isCheck
        ));

        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true   // isCheck
        ));
        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_direct_0), "true", false   // isCheck
        ));
        directFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_direct_1), "false", false   // isCheck
        ));

        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true   // isCheck
        ));
        // The four ranges cover the day in six-hour steps, and each checked value is collected
        // into selectedTakeOffTimeList.
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_00), "0-6", false   // isCheck
        ));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_0), "6-12", false   // isCheck
        ));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_1), "12-18", false   // isCheck
        ));
        timeRangFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_takeoff_time_2), "18-24", false   // isCheck
        ));

        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true   // isCheck
        ));
        // Cabin values are text that the cabin-level pass checks with selectedCabin.contains(cabin
        // shipping), so a cabin passes when the chosen string contains its shipping value.
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.common_flight_filter_cabin_0), "经济舱", false   // isCheck
        ));
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.cabin_type_enum_c), "公务舱", false   // isCheck
        ));
        cabinFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.cabin_type_enum_f), "头等舱", false   // isCheck
        ));

        companyFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true   // isCheck
        ));

        startAirFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true   // isCheck
        ));
        endAirFilterCondition.add(new KeyValueCheck(getResources().getString(R.string.dialog_unlimited), "", true   // isCheck
        ));
    }

    /**
     * isPriceSort and isTimeSort record which sort tab was tapped last, and the filter pass
     * reapplies that sort. initFilter and resetTimeSort clear both, so a server-provided order
     * never sets them.
     */
    private boolean isPriceSort = false;
    private boolean isTimeSort = false;
    /**
     * Rebook mode flag, set in initData and passed to the list adapter.
     */
    private boolean isGq = false;

    /**
     * Order matters here: initData and switchAirType fill the fields and the start date before
     * super.initView, and the calendar, the selected-legs list and the pull-refresh listener are
     * wired after it.
     */
    @Override
    protected void initView() {
        initData();
        airplane_query_list_top_title_left_startplace.setText("");
        airplane_query_list_top_title_right_arriveplace.setText("");
        common_airplane_list_tv_top_show_month_day.setText("");
        common_airplane_list_tv_top_show_weekday.setText("");
        common_airplane_list_tv_top_show_lower_price.setText("");
        common_airplane_query_list_relativelayout_bottom_tab.setTag("show");
        switchAirType();
        // Calendar span in days from preferences, falling back to 365 when nothing is stored.
        Integer t = PrefManager.getInt(ctx, "HOME_AIR_CALANDER_DAY");
        day = t == null ? 365 : t;

        super.initView();
        // Pull-up loading is turned off; every load replaces the full list.
        xrefreshview.setPullLoadEnable(false);
        setTopCalendarRecycleView();
        setSelectedAir();
        getRefreshViewUtils().setPullRefreshListener(this);
    }

    private Integer day;

    /**
     * Centres the top date strip on currentTimeStamp with the day span. The date listener is
     * attached only when the date is not locked, that is, unless the order number contains "BTP"
     * and force control is "1".
     */
    private void setTopCalendarRecycleView() {
        viewAirCalendar.perAndAfter30(new Date(currentTimeStamp), day);
        if (!(Validator.isNotEmpty(orderNo) && orderNo.toUpperCase().contains("BTP") && "1".equals(userBaseInfo.getBusinessTripForceControl()))) {
            viewAirCalendar.setOnSelDateListener(this);
        }
    }


    /**
     * Date strip tap: resetData runs before the load so filter options and sort state start fresh
     * for the new day; then the strip is re-centred and the list reloaded.
     */
    @Override
    public void result(CalendarBean m) {
        resetData();
        currentTimeStamp = m.getMillisecond();
        viewAirCalendar.perAndAfter30(new Date(m.getMillisecond()), day);
        getRefreshViewUtils().reLoad();
    }

    /**
     * Puts the tabs and filter options back to their unfiltered state. resetTimeSort reapplies the
     * last server order; then the price tab is reset and initFilter clears all options and sort
     * flags. Because defaultFilterPrice runs after resetTimeSort, a "date" order leaves the time
     * tab highlighted, while a "price" highlight is cleared at once. The selected* filter values
     * are left as they were.
     */
    private void resetData() {
        resetTimeSort();
        haveNoShanXuan();
        defaultFilterPrice();
        initFilter();
    }

    /**
     * Active look for the filter tab: red dot, orange icon and orange text.
     */
    private void haveShanXuan() {
        common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        ivFilterAir.setImageResource(R.mipmap.ic_common_query_list_bottom_filter_orange);
        tvFilterAir.setTextColor(getResources().getColor(R.color.zql_center_orange));
    }

    /**
     * Neutral look for the filter tab.
     */
    private void haveNoShanXuan() {
        common_airplane_query_list_filter_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        ivFilterAir.setImageResource(R.mipmap.ic_common_query_list_bottom_filter);
        tvFilterAir.setTextColor(getResources().getColor(R.color.zql_text_tint));
    }

    /**
     * Neutral time tab. Both price-direction helpers call it, so only one sort tab is highlighted
     * at a time.
     */
    private void defaultFilterTime() {
        ivTimeSort.setVisibility(View.GONE);
        common_airplane_query_list_time_dot.setVisibility(View.GONE);
        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_time_word));
        common_airplane_query_list_tv_bottom_select_time.setTextColor(getResources().getColor(R.color.zql_text_tint));
        ivFilterTime.setImageResource(R.mipmap.ic_common_query_list_bottom_time);
    }

    /**
     * Ascending-time look; it ends with defaultFilterPrice so the price tab is cleared.
     */
    private void timeZaoToWan() {
        ivTimeSort.setVisibility(View.VISIBLE);
        ivTimeSort.setImageResource(R.mipmap.icon_sort_asc);
        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_ase));
        common_airplane_query_list_tv_bottom_select_time.setTextColor(getResources().getColor(R.color.zql_center_orange));
        ivFilterTime.setImageResource(R.mipmap.ic_common_query_list_bottom_time_orange);
        defaultFilterPrice();
    }

    /**
     * Descending-time look, also clearing the price tab.
     */
    private void timeWanToZao() {
        ivTimeSort.setVisibility(View.VISIBLE);
        ivTimeSort.setImageResource(R.mipmap.icon_sort_desc);
        common_airplane_query_list_time_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R.string.common_flight_filter_select_time_desc));
        common_airplane_query_list_tv_bottom_select_time.setTextColor(getResources().getColor(R.color.zql_center_orange));
        ivFilterTime.setImageResource(R.mipmap.ic_common_query_list_bottom_time_orange);
        defaultFilterPrice();
    }

    /**
     * Maps the server's orderBy to tab state. For example, "date" gives an ascending time tab and
     * isSortTimeAsc true, so the user's first time tap flips it to false and shows descending;
     * "price" works the same way for price. isTimeSort and isPriceSort stay false, so a later
     * filter pass keeps the server order.
     */
    private void resetTimeSort() {
        isPriceSort = false;
        isTimeSort = false;
        isSortTimeAsc = false;   //时间升序
        isSortPriceAsc = false;   //价格升序ˇ
        if ("date".equals(orderBy)) {
            timeZaoToWan();
            isSortTimeAsc = true;
        } else if ("price".equals(orderBy)) {
            priceLowToHigh();
            isSortPriceAsc = true;
        }
    }

    /**
     * Builds the list of earlier legs' fares over selAir. On round trips every row gets the same
     * leg label; otherwise the label uses the numeral at position % 5. Each row shows the first
     * segment's date, the route from the first departure city to the last arrival city, the
     * departure-to-arrival time range, and a flight number built from short name, code and number.
     */
    private void setSelectedAir() {
        layoutManager = new LinearLayoutManager(ctx);
        rvSelAir.setLayoutManager(layoutManager);
        BaseRecycleViewAdapter<CAirfare> adapter = new BaseRecycleViewAdapter<CAirfare>(selAir, R.layout.item_selected_air) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    holder.setText(R.id.tv_jounery_index, getString(R.string.c_train_query_list_title_send));
                } else {
                    holder.setText(R.id.tv_jounery_index, String.format(getString(R.string.c_train_query_list_title_jounery), chineseNumerals[position % 5]));
                }
                //出行日期
                if (mdatas.get(position) != null) {
                    List<CFlight> flightInfos = mdatas.get(position).getFlightInfos();
                    if (ListUtil.isNotEmpty(flightInfos)) {
                        CFlight co = flightInfos.get(0);
                        String date = DateUtil.date2Str(new Date(Long.valueOf(co.getTakeOffDate())), "MM月dd日");
                        holder.setText(R.id.tv_air_date, date);
                        //出发地-目的地
                        String port = co.getTakeOffCity() + "-" + flightInfos.get(flightInfos.size() - 1).getArriveCity();
                        holder.setText(R.id.tv_air_port, port);
                        //时间区间
                        String dateStart = CommonTimeConvertUtils.StampToStrHourMinute(new Long(co.getTakeOffDate()));
                        String dateEnd = CommonTimeConvertUtils.StampToStrHourMinute(new Long(flightInfos.get(flightInfos.size() - 1).getArriveDate()));
                        String datetime = dateStart + "-" + dateEnd;
                        holder.setText(R.id.tv_air_time, datetime);
                        //航班号
                        String fNo = co.getFlightShortName() + co.getFlightCode() + co.getFlightNo();
                        holder.setText(R.id.tv_air_code, fNo);
                    }
                }
            }
        };
        rvSelAir.setAdapter(adapter);
    }

    /**
     * Date picker result: the chosen day arrives as "yyyy-MM-dd" text under selectdateEndDate and
     * becomes the new search stamp after resetData. setTopCalendarRecycleView then re-centres the
     * strip and, when the date is not locked, attaches the listener again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEL_DATE && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            String selectRetrurnenDate = b.getString("selectdateEndDate");
            Date date = DateUtil.str2Date(selectRetrurnenDate, "yyyy-MM-dd");
            resetData();
            currentTimeStamp = date.getTime();
            setTopCalendarRecycleView();
            getRefreshViewUtils().reLoad();
        }
    }

    //切换单程、往返和多程的界面
    // 当是往返和多程的时候，会有第几程的字样
    private void switchAirType() {
        //单程
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
            // One-way: always uses the first bean, hides the leg label and sends no return date.
            AirQueryBean tempAirQueryBean = airQueryBeanList.get(0);
            airplane_query_list_top_tip.setVisibility(View.GONE);
            currentTimeStamp = tempAirQueryBean.getStartDate().getTime();
            takeOffAirportCode = tempAirQueryBean.getStartAirportCode();
            arriveAirportCode = tempAirQueryBean.getArriveAirportCode();
            returnDate = null;
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
            // 往返
            airplane_query_list_top_tip.setVisibility(View.VISIBLE);
            AirQueryBean tempAirQueryBean = airQueryBeanList.get(0);
            // Round trip: leg 0 flies from start to arrival on the start date. Any other leg index
            // uses the back date with the two airport codes swapped, so an outbound A to B becomes
            // B to A.
            if (curjourneyIndex == 0) {//0表示去程
                airplane_query_list_top_tip.setText(getString(R.string.p_flight_go_logo));
                currentTimeStamp = tempAirQueryBean.getStartDate().getTime();
                takeOffAirportCode = tempAirQueryBean.getStartAirportCode();
                arriveAirportCode = tempAirQueryBean.getArriveAirportCode();
            } else {
                airplane_query_list_top_tip.setText(getString(R.string.p_flight_back_logo));
                currentTimeStamp = tempAirQueryBean.getBackDate().getTime();
                takeOffAirportCode = tempAirQueryBean.getArriveAirportCode();
                arriveAirportCode = tempAirQueryBean.getStartAirportCode();
            }
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {  //多次
            airplane_query_list_top_tip.setVisibility(View.VISIBLE);//多次
            moreJourneyCount = airQueryBeanList.size();
            // Multi-leg: each leg has its own bean, so the bean, date, airports and numeral label
            // all come from curjourneyIndex, which must be below both the bean count and the six
            // numerals.
            AirQueryBean tempAirQueryBean = airQueryBeanList.get(curjourneyIndex);
            currentTimeStamp = tempAirQueryBean.getStartDate().getTime();

            airplane_query_list_top_tip.setText(String.format(getString(R.string.c_train_query_list_title_jounery),
                    chineseNumerals[curjourneyIndex]));
            takeOffAirportCode = tempAirQueryBean.getStartAirportCode();
            arriveAirportCode = tempAirQueryBean.getArriveAirportCode();
        }
    }


    @BindView(R.id.tv_travelpolicy)
    TextView tvTravelPolicy;

    /**
     * Turns the policy text into lines: each full-width period gets a line break after it, then
     * each "</br>" becomes a period plus a break. For example, "A。B</br>C" becomes "A。\nB。\nC".
     * Running the period step first keeps the inserted periods from getting a second break.
     */
    @OnClick(R.id.tv_travelpolicy)
    public void travelPolicy(View v) {
        String text = airPolicyShow.replaceAll("。", "。\n").replaceAll("</br>", "。\n");
        DialogUtil.showAlert(ctx, getString(R.string.standard_travel), text, null, null);
    }


    @OnClick(R.id.title_layout_back_img)
    public void backfinishClk(View view) {
        finish();
    }

    /**
     * Opens the date picker in single-date mode, seeded with the current search day, unless the
     * date is locked as in setTopCalendarRecycleView. The answer comes back to onActivityResult
     * with SEL_DATE.
     */
    @OnClick(R.id.view_top_calendar)
    public void lookCalendar(View view) {
        if (Validator.isNotEmpty(orderNo) && orderNo.toUpperCase().contains("BTP") && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
            return;
        }
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isEndDateInput", true);
        mBundle.putString("selectdateEndDate", DateUtil.date2Str(new Date(currentTimeStamp), "yyyy-MM-dd"));
        mBundle.putString("isSingleDateWidget", "1");//单日历控件
        intent.putExtras(mBundle);
        startActivityForResult(intent, SEL_DATE);
    }

    /**
     * Opens the filter dialog with the seven option groups keyed 1 to 7; these keys must match the
     * ones read back in confirm. With no search data it shows an alert instead.
     */
    @OnClick({R.id.common_airplane_query_list_relativelayout_left_conditions,
            R.id.common_airplane_query_list_tv_bottom_select_conditions})
    public void selectConditionsClk(View v) {
        if (flightTicketSearchResult != null && flightTicketSearchResult.getAirfares() != null &&
                flightTicketSearchResult.getAirfares().size() != 0) {
            Map<Integer, List<KeyValueCheck>> filterConditionMap = new HashMap<>();

            filterConditionMap.put(1, policyFilterCondition);
            filterConditionMap.put(2, directFilterCondition);
            filterConditionMap.put(3, timeRangFilterCondition);
            filterConditionMap.put(4, cabinFilterCondition);
            filterConditionMap.put(5, companyFilterCondition);
            filterConditionMap.put(6, startAirFilterCondition);
            filterConditionMap.put(7, endAirFilterCondition);

            DialogFlightFilter dialogFlightFilter = new DialogFlightFilter
                    (CAirplaneQueryListActivity.this, isSpecial);
            dialogFlightFilter.setSpecial(isSpecial);
            dialogFlightFilter.setFilterConditionMap(filterConditionMap);

            dialogFlightFilter.setOnMenuBtnClickListener(new DialogFlightFilter
                    .OnMenuBtnClickListener() {
                @Override
                public void confirm(Map<Integer, List<KeyValueCheck>> keyValueCheckMap) {
                    // Every group is handled the same way: the field takes the dialog's list, and
                    // every checked entry is read. For policy, direction, cabin and both airports
                    // the last checked value wins, so a checked unlimited entry yields "". The
                    // time and airline groups collect every checked value. check becomes true when
                    // any checked label differs from the unlimited text.
                    check = false;
                    Log.d("OnMenuBtnClick", "confirm");
                    selectedPolicy = "";
                    CAirplaneQueryListActivity.this.policyFilterCondition = keyValueCheckMap.get(1);
                    for (KeyValueCheck k : keyValueCheckMap.get(1)) {
                        Log.d("KeyValueCheck" + k.getKey(), " | " + k.isCheck());
                        if (k.isCheck()) {
                            if (!k.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                                check = true;
                            }
                            selectedPolicy = (String) k.getValue();
                        }
                    }
                    selectedDirection = "";
                    CAirplaneQueryListActivity.this.directFilterCondition = keyValueCheckMap.get(2);
                    for (KeyValueCheck k : keyValueCheckMap.get(2)) {
                        Log.d("KeyValueCheck" + k.getKey(), " | " + k.isCheck());
                        if (k.isCheck()) {
                            if (!k.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                                check = true;
                            }
                            selectedDirection = (String) k.getValue();
                        }
                    }
                    selectedTakeOffTimeList = new ArrayList<String>();
                    CAirplaneQueryListActivity.this.timeRangFilterCondition = keyValueCheckMap.get(3);
                    for (KeyValueCheck k : keyValueCheckMap.get(3)) {
                        Log.d("KeyValueCheck" + k.getKey(), " | " + k.isCheck());
                        if (k.isCheck()) {
                            if (!k.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                                check = true;
                            }
                            // A checked unlimited entry adds "" here, so this list can hold an
                            // empty string.
                            selectedTakeOffTimeList.add((String) k.getValue());
                        }
                    }
                    selectedCabin = "";
                    CAirplaneQueryListActivity.this.cabinFilterCondition = keyValueCheckMap.get(4);
                    for (KeyValueCheck k : keyValueCheckMap.get(4)) {
                        Log.d("KeyValueCheck" + k.getKey(), " | " + k.isCheck());
                        if (k.isCheck()) {
                            if (!k.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                                check = true;
                            }
                            selectedCabin = (String) k.getValue();
                        }
                    }
                    selectedAirlineList = new ArrayList<String>();
                    CAirplaneQueryListActivity.this.companyFilterCondition = keyValueCheckMap.get(5);
                    for (KeyValueCheck k : keyValueCheckMap.get(5)) {
                        Log.d("KeyValueCheck" + k.getKey(), " | " + k.isCheck());
                        if (k.isCheck()) {
                            if (!k.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                                check = true;
                            }
                            selectedAirlineList.add((String) k.getValue());
                        }
                    }
                    selectedStartAir = "";
                    CAirplaneQueryListActivity.this.startAirFilterCondition = keyValueCheckMap.get(6);
                    for (KeyValueCheck k : keyValueCheckMap.get(6)) {
                        Log.d("KeyValueCheck" + k.getKey(), " | " + k.isCheck());
                        if (k.isCheck()) {
                            if (!k.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                                check = true;
                            }
                            selectedStartAir = (String) k.getValue();
                        }
                    }
                    selectedEndAir = "";
                    CAirplaneQueryListActivity.this.endAirFilterCondition = keyValueCheckMap.get(7);
                    for (KeyValueCheck k : keyValueCheckMap.get(7)) {
                        Log.d("KeyValueCheck" + k.getKey(), " | " + k.isCheck());
                        if (k.isCheck()) {
                            if (!k.getKey().equals(getResources().getString(R.string.dialog_unlimited))) {
                                check = true;
                            }
                            selectedEndAir = (String) k.getValue();
                        }
                    }
                    if (check) {
                        haveShanXuan();
                    } else {
                        haveNoShanXuan();
                    }
                    // Filtering runs on every confirm, even when only unlimited entries are
                    // checked; it rebuilds the list from the backup and reapplies any tapped sort.
                    setListDataBySelectedFlightCondition();
                }

                // Only the highlight and the check flag are reset; the option lists, selected
                // values and displayed fares stay as they are until the next confirm.
                @Override
                public void clear() {
                    check = false;
                    haveNoShanXuan();
                    Log.d("OnMenuBtnClick", "clear");
                }

                @Override
                public void cancel() {
                }
            });
            dialogFlightFilter.show();
        } else {
            DialogUtil.showAlert(getParent(), getResources().getString(R.string
                    .common_no_flight_data), null);
        }

    }

    //按筛选条件刷新列表
    public void setListDataBySelectedFlightCondition() {
        // Rebuilds airfareDataList from originalAirfareData using the selected* values. A fare
        // must pass all seven service checks; then its cabins are trimmed by policy and cabin
        // class. Fares left with no cabins are dropped, and the rest keep only the surviving
        // cabins, priced at the cheapest of them. The active sort runs last and the list scrolls
        // to the top.
        airfareDataList.clear();
        List<CAirfare> airfareList = new ArrayList<>();
        // Iterates the backup, so earlier filter passes or sort taps never narrow what a new
        // filter can show.
        for (CAirfare airfare : originalAirfareData) {           //筛选返回新的List
            //所有航班，并解析每个航班的机票
            if (getTbiService().matchTravelPolicy(airfare, selectedPolicy) &&
                    getTbiService().matchDirectCondition(airfare, Validator.isNotEmpty(selectedDirection)
                            ? Boolean.valueOf(selectedDirection) : false) &&
                    getTbiService().matchTimeRangCondition(airfare, selectedTakeOffTimeList) &&
                    getTbiService().matchCabinCondition(airfare, selectedCabin) &&
                    getTbiService().matchAirlineCompanyCondition(airfare, selectedAirlineList) &&
                    getTbiService().matchStartAirCondition(airfare, selectedStartAir) &&
                    getTbiService().matchEndAirCondition(airfare, selectedEndAir)) {

                // Stays -1 when no cabin survives the cabin-level pass, and such a fare is then
                // left out of the list.
                double lowestCcabinPrice = -1d;
                List<CCabin> cabins = new ArrayList<>();
                for (CCabin cCabin : airfare.getCabins()) {
                    // Policy "1" drops cabins marked contrary to policy, "2" keeps only those, and
                    // a chosen cabin class drops cabins whose shipping text it does not contain.
                    // For example, three passing cabins at 800, 500 and 650 move lowestCcabinPrice
                    // to 800, then 500, then leave it at 500, and all three cabins are kept.
                    if ((selectedPolicy != null && selectedPolicy.equals("1") && cCabin.isContraryPolicy()) ||
                            (selectedPolicy != null && selectedPolicy.equals("2") && !cCabin.isContraryPolicy()) ||
                            (Validator.isNotEmpty(selectedCabin) && !selectedCabin.contains(cCabin.getShipping()))) continue;
                    else {
                        cabins.add(cCabin);
                        if (lowestCcabinPrice < 0) lowestCcabinPrice = cCabin.getPrice();
                        else if (lowestCcabinPrice < cCabin.getPrice()) {
                            continue;
                        } else {
                            lowestCcabinPrice = cCabin.getPrice();
                        }
                    }
                }
                // The changes go onto the clone, so the backup fare keeps its own cabin list
                // reference and price for the next pass.
                CAirfare airfareTemp = (CAirfare) airfare.clone();
                airfareTemp.setCabins(cabins);
                airfareTemp.setPrice(lowestCcabinPrice);
                if (!cabins.isEmpty()) airfareList.add(airfareTemp);

            }
        }
        //按照规则排序
        if (isPriceSort) {
            // Price order uses each fare's cheapest cabin. The difference is truncated to an int,
            // so prices less than 1 apart compare as equal: 500.4 against 500.9 gives (int)(-0.5)
            // = 0. Each comparison also rewrites the price tab text for the current direction.
            Collections.sort(airfareList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {
                    double lowestPrice1 = o1.getCabins().get(0).getPrice();
                    for (CCabin cCabin : o1.getCabins()) {
                        if (cCabin.getPrice() < lowestPrice1) lowestPrice1 = cCabin.getPrice();
                    }
                    double lowestPrice2 = o2.getCabins().get(0).getPrice();
                    for (CCabin cCabin : o2.getCabins()) {
                        if (cCabin.getPrice() < lowestPrice2) lowestPrice2 = cCabin.getPrice();
                    }
                    int t = (int) (lowestPrice1 - lowestPrice2);
                    if (isSortPriceAsc) {
                        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R
                                .string.common_flight_filter_select_price_ase));
                        return t;
                    } else {
                        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R
                                .string.common_flight_filter_select_price_desc));
                        return -t;
                    }
                }
            });
        }
        // Time order compares the first segments' takeoff stamps, with the millisecond difference
        // cast to int. For example, 08:00 and 10:30 differ by 9,000,000 ms, and the earlier flight
        // sorts first when ascending. At most one of the two sorts runs, because the tap handlers
        // set one mode and clear the other.
        if (isTimeSort) {
            Collections.sort(airfareList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {
                    long m = new Long((o1.getFlightInfos().get(0)).getTakeOffDate()) - new Long((o2
                            .getFlightInfos().get(0)).getTakeOffDate());
                    if (isSortTimeAsc) {
                        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R
                                .string.common_flight_filter_select_time_ase));
                        return (int) m;
                    } else {
                        common_airplane_query_list_tv_bottom_select_time.setText(getResources().getString(R
                                .string.common_flight_filter_select_time_desc));
                        return -(int) m;
                    }
                }
            });
        }
        // Results are copied into the same list object the adapter was given; then the adapter is
        // cleared and reloaded.
        for (int i = 0; i < airfareList.size(); i++) {
            airfareDataList.add(airfareList.get(i));
        }
        getRefreshViewUtils().getAdapter().clear();
        getRefreshViewUtils().setLoadData(airfareDataList, true);
        // rv comes from the base class; scrolling to position 0 keeps the first result in view
        // after the content changes.
        rv.scrollToPosition(0);
    }

    //按时间排序
    @OnClick({R.id.common_airplane_query_list_relativelayout_right_time,
            R.id.common_airplane_query_list_tv_bottom_select_time})
    public void selectTimeClk(View v) {
        // Time tab tap: switches to time mode, flips the direction and re-sorts the fares now on
        // screen, so applied filters stay in effect; the backup is not touched.
        if (flightTicketSearchResult != null && flightTicketSearchResult.getAirfares() != null &&
                flightTicketSearchResult.getAirfares().size() != 0) {
            isPriceSort = false;
            isTimeSort = true;
            // The filter highlight is recomputed from index 0 of the direct, time, cabin and
            // airline groups only, so a policy or airport filter on its own does not light it
            // here.
            if (directFilterCondition.get(0).isCheck() && timeRangFilterCondition.get(0).isCheck() &&
                    cabinFilterCondition.get(0).isCheck() && companyFilterCondition.get(0).isCheck()) {
                haveNoShanXuan();
            } else {
                haveShanXuan();
            }
            // The direction flips on every tap. Starting from false after a reset, the first tap
            // gives ascending and the second descending.
            isSortTimeAsc = !isSortTimeAsc;   //时间升序
            // Sorting works on clones, and those clones then replace the list's contents.
            List<CAirfare> airfareList = new ArrayList<>();
            for (CAirfare airfare : airfareDataList) {  //复制
                airfareList.add((CAirfare) airfare.clone());
            }
            // With zero or one fare the comparator is never called, so the tab look is set
            // directly here; otherwise the comparator sets it during the sort.
            if (airfareList.size() <= 1) {
                if (isSortTimeAsc) {
                    timeZaoToWan();
                } else {
                    timeWanToZao();
                }
            }
            // Uses the same takeoff difference, cast to int, as the filter pass, and calls the tab
            // look helper on each comparison.
            Collections.sort(airfareList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {
                    long newlong = new Long((o1.getFlightInfos().get(0)).getTakeOffDate()) - new Long((o2.getFlightInfos().get(0)).getTakeOffDate());
                    if (isSortTimeAsc) {
                        timeZaoToWan();
                        return (int) newlong;
                    } else {
                        timeWanToZao();
                        return -(int) newlong;
                    }
                }
            });

            airfareDataList.clear();
            for (int i = 0; i < airfareList.size(); i++) {
                airfareDataList.add(airfareList.get(i));
            }
            // The adapter is cleared before the reload, as in the filter pass.
            getRefreshViewUtils().getAdapter().clear();
            getRefreshViewUtils().setLoadData(airfareDataList, true);
        } else {
            DialogUtil.showAlert(this, getResources().getString(R.string
                    .common_no_flight_data), null);
        }

    }

    //按价格排序
    @OnClick({R.id.common_airplane_query_list_relativelayout_mid_price, R.id.common_airplane_query_list_tv_bottom_select_price})
    public void selectPriceClk(View v) {
        // Price tab tap: mirrors the time tab for price mode, comparing each fare's cheapest
        // cabin.
        if (flightTicketSearchResult != null && flightTicketSearchResult.getAirfares() != null &&
                flightTicketSearchResult.getAirfares().size() != 0) {
            isPriceSort = true;
            isTimeSort = false;
            if (directFilterCondition.get(0).isCheck() && timeRangFilterCondition.get(0).isCheck() &&
                    cabinFilterCondition.get(0).isCheck() && companyFilterCondition.get(0).isCheck()) {
                haveNoShanXuan();
            } else {
                haveShanXuan();
            }
            // A reset leaves isSortPriceAsc false, so the first tap sorts low to high; after a
            // server order of "price" it starts true, so the first tap sorts high to low.
            isSortPriceAsc = !isSortPriceAsc;   //价格升序ˇ
            List<CAirfare> airfareList = new ArrayList<>();
            for (CAirfare airfare : airfareDataList) {
                airfareList.add((CAirfare) airfare.clone());  //复制
            }

            if (airfareList.size() <= 1) {
                if (isSortPriceAsc) priceLowToHigh();
                else priceHighToLow();
            }
            Collections.sort(airfareList, new Comparator<CAirfare>() {
                @Override
                public int compare(CAirfare o1, CAirfare o2) {
                    // Reads cabins.get(0) before scanning, so every displayed fare needs at least
                    // one cabin; fares from the filter pass always have one.
                    double lowestPrice1 = o1.getCabins().get(0).getPrice();
                    for (CCabin cCabin : o1.getCabins()) {
                        if (cCabin.getPrice() < lowestPrice1) lowestPrice1 = cCabin.getPrice();
                    }
                    double lowestPrice2 = o2.getCabins().get(0).getPrice();
                    for (CCabin cCabin : o2.getCabins()) {
                        if (cCabin.getPrice() < lowestPrice2) lowestPrice2 = cCabin.getPrice();
                    }
                    int t = (int) (lowestPrice1 - lowestPrice2);
                    if (isSortPriceAsc) {
                        priceLowToHigh();
                        return t;
                    } else {
                        priceHighToLow();
                        return -t;
                    }
                }
            });

            airfareDataList.clear();
            for (int i = 0; i < airfareList.size(); i++) {
                airfareDataList.add(airfareList.get(i));
            }
            getRefreshViewUtils().getAdapter().clear();
            getRefreshViewUtils().setLoadData(airfareDataList, true);
        } else {
            DialogUtil.showAlert(this, getResources().getString(R.string
                    .common_no_flight_data), null);
        }

    }


    /**
     * Neutral price tab; both time-direction helpers call it.
     */
    private void defaultFilterPrice() {
        ivPriceSort.setVisibility(View.GONE);
        common_airplane_query_list_price_dot.setVisibility(View.GONE);
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
        ivFilterPrice.setImageResource(R.mipmap.ic_common_query_list_bottom_price);
        common_airplane_query_list_tv_bottom_select_price.setTextColor(getResources().getColor(R.color.zql_text_tint));
        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_price_word));
    }

    /**
     * Ascending-price look; it clears the time tab through defaultFilterTime.
     */
    private void priceLowToHigh() {
        ivPriceSort.setVisibility(View.VISIBLE);
        ivPriceSort.setImageResource(R.mipmap.icon_sort_asc);
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
        common_airplane_query_list_tv_bottom_select_price.setTextColor(getResources().getColor(R.color.zql_center_orange));
        ivFilterPrice.setImageResource(R.mipmap.ic_common_query_list_bottom_price_orange);
        defaultFilterTime();
    }


    /**
     * Descending-price look, also clearing the time tab.
     */
    private void priceHighToLow() {
        ivPriceSort.setVisibility(View.VISIBLE);
        ivPriceSort.setImageResource(R.mipmap.icon_sort_desc);
        common_airplane_query_list_price_dot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
        common_airplane_query_list_tv_bottom_select_price.setText(getResources().getString(R.string.common_flight_filter_select_price_desc));
        common_airplane_query_list_tv_bottom_select_price.setTextColor(getResources().getColor(R.color.zql_center_orange));
        ivFilterPrice.setImageResource(R.mipmap.ic_common_query_list_bottom_price_orange);
        defaultFilterTime();
    }

    /**
     * Rebook search request, either restored from preferences in initData or built on the first
     * rebook load; while it is non-null, loadData stays in rebook mode.
     */
    ReBookAirListRequest reBookSearchRequest;

    /**
     * 点击列表项查看航班明细
     **/
    @Override
    public void call(CAirfare mdata) {
        // When limitHomeVisitTime() returns false, nothing is saved or opened; the alert's
        // callback resets filters and sorting and reloads the list.
        if (!getTbiService().limitHomeVisitTime()) {
            DialogUtil.showAlert(ctx, getString(R.string.air_submit_order_over_time), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean aBoolean) {
                    resetData();
                    reLoad();
                }
            });
            return;
        }
        selectedCAirfare = mdata;
        // The pick is stored under the current leg, and the whole map, earlier legs included, is
        // written as JSON under "selAir", the same key initData reads.
        selAirMap.put(curjourneyIndex, selectedCAirfare);
        String f = new Gson().toJson(selAirMap, new TypeToken<Map<Integer, CAirfare>>() {
        }.getType());
        CommonSaveBeanData.saveBeanData(getBaseContext(), "selAir", f);//做保存功能
        // The extras use the same keys this screen reads in initData (leg index, query beans,
        // traveller mode, order number), plus the rebook extras when the order id is non-empty.
        Intent intent = new Intent(this, CFlightDetailsActivity.class);
        intent.putExtra("selectedCAirfare", selectedCAirfare);
        intent.putExtra("orderNo", orderNo);
        if (Validator.isNotEmpty(orderID)) {
            intent.putExtra("orderId", orderID);
            intent.putExtra("AirReBook", getIntent().getSerializableExtra("AirReBook"));
        }
        intent.putExtra("isDirect", selectedCAirfare.isDirect());
        intent.putExtra("travelPolicyId", travelPolicyId);
        intent.putExtra("isSpecial", isSpecial);
        intent.putExtra("curjourneyIndex", curjourneyIndex);
        intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
        intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
        startActivity(intent);
    }


    /**
     * Pull-down refresh only resets sort and filter state here; nothing in this method starts a
     * new search.
     */
    @Override
    public void refresh() {
        resetData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_airplane_query_list;
    }
}
