/*
 * Shows the international flight search results for one-way and round-trip journeys, then filters
 * and sorts the fares on the device. initView reads the AirListSaveBean from the intent, builds
 * the AirListQuest request and the filter configuration, and sets up the date calendar. loadData
 * sends the request, and the result arrives in onCallBack, which fills two lists: an untouched
 * originalAirfareData and a working airfareDataList that the adapter displays. The price, time and
 * "more" sort buttons reorder airfareDataList in place, while confirm rebuilds it from
 * originalAirfareData using the dialog's selections and then applies the active sort again.
 * Tapping a fare in call either opens the cabin page or, on the outbound leg of a round trip,
 * starts this activity again for the return leg, and both paths first pass the 20-minute check in
 * limitVisitTime.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.adapter.company.BAirListAdapter;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyCommonRefreshActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.air.AirFilterConfig;
import com.brisatix.app.shop.entity.air.AirFilterContent;
import com.brisatix.app.shop.entity.air.AirFilterContentItem;
import com.brisatix.app.shop.entity.air.AirListQuest;
import com.brisatix.app.shop.entity.air.AirListSaveBean;
import com.brisatix.app.shop.entity.air.CAirfare;
import com.brisatix.app.shop.entity.air.CAirlineCompany;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.CFlightTicketSearchResult;
import com.brisatix.app.shop.entity.air.CalendarBean;
import com.brisatix.app.shop.entity.air.InterToCabinFilter;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.AirListTopCalendar;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.util.view.XRefreshViewUtils;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.dialog.AirDialogFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the search-result callback, the calendar date listener, the filter dialog's button
 * listener, the list item listener and the pull-to-refresh listener, so most user actions come
 * back into methods of this class.
 */
public class CAirplaneQueryListGjActivity extends MyCommonRefreshActivity<AirServiceImpl> implements CommonCallback<CFlightTicketSearchResult>, AirListTopCalendar.OnSelDateListener, AirDialogFilter.OnMenuBtnClickListener, BAirListAdapter.OnItemListener , XRefreshViewUtils.PullRefreshListener {

	@BindView(R.id.airplane_query_list_top_tip)
	TextView tvTopTip;
	@BindView(R.id.airplane_query_list_top_title_left_startplace)
	TextView tvStartplace;
	@BindView(R.id.airplane_query_list_top_title_center_arrow)
	ImageView ivTitleCenterArrow;
	@BindView(R.id.airplane_query_list_top_title_right_arriveplace)
	TextView tvTitleRightArriveplace;
	@BindView(R.id.tv_travelpolicy)
	TextView tvTravelPolicy;
	@BindView(R.id.tv_have_tax)
	TextView tvHaveTax;

	@BindView(R.id.view_air_calendar)
	AirListTopCalendar viewAirCalendar;

	@BindView(R.id.rv_sel_air)
	RecyclerView rvSelAir;

	@BindView(R.id.bottom_tab)
	LinearLayout bottomTab;
	//筛选
	@BindView(R.id.rl_filter)
	RelativeLayout rlFilter;
	@BindView(R.id.iv_bottom_select_icon)
	ImageView ivBottomSelectIcon;
	@BindView(R.id.tv_bottom_select_conditions)
	TextView tvBottomSelectConditions;
	@BindView(R.id.filter_dot)
	View filterDot;

	@BindView(R.id.rl_price)
	RelativeLayout rlPrice;
	@BindView(R.id.tv_bottom_select_price)
	TextView tvBottomSelectPrice;
	@BindView(R.id.iv_price_icon)
	ImageView ivPriceIcon;
	@BindView(R.id.view_price_dot)
	View viewPriceDot;
	@BindView(R.id.iv_price_sort)
	ImageView ivPriceSort;//价格排序图标



	@BindView(R.id.rl_time)
	RelativeLayout rlTime;
	@BindView(R.id.tv_bottom_select_time)
	TextView tvBottomSelectTime;
	@BindView(R.id.iv_bottom_time_icon)
	ImageView ivBottomTimeIcon;
	@BindView(R.id.view_time_dot)
	View viewTimeDot;
	@BindView(R.id.iv_time_sort)
	ImageView ivTimeSort;//时间排序图标

	@BindView(R.id.rl_more)
	RelativeLayout rlMore;
	@BindView(R.id.tv_bottom_select_more)
	TextView tvBottomSelectMore;
	@BindView(R.id.iv_more_icon)
	ImageView ivMoreIcon;
	@BindView(R.id.view_more_dot)
	View viewMoreDot;

	@BindView(R.id.tv_back_date)
	TextView tvBackDate;

	@BindView(R.id.lin_calendar)
	LinearLayout linCalendar;

	@BindView(R.id.lin_no_content)
	LinearLayout linNoContent;

	/**
	 * Request code for the single-date picker opened by lookCalendar; onActivityResult turns that
	 * result into a CalendarBean and passes it to result as if the date had been tapped on the
	 * calendar.
	 */
	public final int SEL_DATE = 1002;

	/**
	 * 传递到订单页面的信息
	 */
	private AirListSaveBean airListSaveBean;

	/**
	 * The single search request for this page; date changes write into it, and every reload sends
	 * it again unchanged apart from those fields.
	 */
	private AirListQuest request ;

	/**
	 * Read from the "orderId" intent extra; when it contains "BTP" (in any letter case) and the
	 * user's force-control flag is "1", initView leaves the calendar without a listener.
	 */
	private String orderID;
	/**
	 * Number of days the top calendar covers, read from preferences; initView uses 365 when
	 * nothing is stored.
	 */
	private Integer day;
	/**
	 * Sort hint from the latest search result; setDefaultSort maps it to the bottom bar state.
	 */
	private String orderBy;

	/**
	 * Taken from the traveller's policy; when true on a non-round-trip search, initFilter leaves
	 * out the policy filter group, and confirm shifts its group indexes down by one to match.
	 */
	private boolean isSpecial;
	private String corpCode;
	private String airPolicyShow;
	private String needFilterPolicy;

	/**
	 * Cache id of the latest search result; call passes it to the cabin page or to the return-leg
	 * search, and result clears it when the date changes.
	 */
	String flightCacheId;
	private String travelPolicyId;

	private AirFilterConfig airFilterConfig;
	/**
	 * Kept as references to groups inside airFilterConfig, so onCallBack can fill in airline and
	 * airport choices once the data has arrived.
	 */
	private AirFilterContent airCompanyFilter,airportFilter;
	/**
	 * The price and time flags tell confirm which sort to apply again after filtering;
	 * selectPriceClk and selectTimeClk flip the matching ascending flag on each tap.
	 */
	private boolean isPriceSort; //价格排序标识
	private boolean isSortPriceAsc;// 是否正序
	private boolean isTimeSort;//时间排序标识
	private boolean isSortTimeAsc;//是否正序
	private boolean isHaveFilter = false;

	/**
	 * In confirm, only the values 2 to 4 trigger a further sort after filtering; 1 keeps the
	 * filtered order, and 0 or -1 leave the order to the price and time flags.
	 */
	private int isMoreSort;//多选排序标识   -1:价格/时间排序   0:默认排序   1:默认排序   2:飞行时长排序  3:到达时间早->晚  4:到达时间晚->早

	private BAirListAdapter airListAdapter;

	/**
	 * Cabin value used for filtering; onCallBack takes it from the save bean, confirm takes it
	 * from the dialog, and call passes it to the next page.
	 */
	private String selectedCabin;
	/**
	 * Fares chosen on earlier legs, shown in rvSelAir by initSelAir.
	 */
	private List<CAirfare> selAir = new ArrayList<>();

	/**
	 * Passenger ids sent with the request: every selected traveller when booking for others,
	 * otherwise the logged-in user only.
	 */
	private List<String> travellerUids = new ArrayList<>();

	/**
	 * The list the adapter shows; sorting and filtering rewrite it, while the original list
	 * declared next is never sorted, so defaultSort and confirm can always rebuild from the
	 * unsorted result.
	 */
	List<CAirfare> airfareDataList = new ArrayList<>();
	//查询返回的原始数据
	List<CAirfare> originalAirfareData = new ArrayList<>();

	@Override
	protected View getEmptyView() {
		return null;
	}



	/**
	 * Reads airListSaveBean, so it must not run before initView has assigned it; initView calls
	 * super.initView() only after that assignment.
	 */
	@Override
	protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
		airListAdapter = new BAirListAdapter();
		airListAdapter.setShowNoTaxPrice(airListSaveBean.isShowNoTaxPrice());
		airListAdapter.setOnItemListener(this);
		return airListAdapter;
	}

	/**
	 * Pull-to-refresh hook; it only resets the filters and the sort display, and it does not
	 * reload data itself.
	 */
	@Override
	public void refresh() {
		//刷新时  重置筛选条件!!!
		resetBottomFilter();
	}

	@Override
	public int getLayout () {
		return R.layout.activity_cairplane_query_list_gj;
	}

	@Override
	protected void initAllData() {
		super.initAllData();

	}


	@Override
	public UserType getUserType(){
		return UserType.COM;
	}

	/**
	 * Options for the "more sort" dialog, built in initFilter; keys "1" to "4" map to isMoreSort
	 * values 1 to 4, and setDefaultSort reads the label at index 1 for the flight-time sort.
	 */
	private ArrayList<KeyValueCheck> sortList;
	@Override
	protected void initView() {
		Intent intent = getIntent();
		airListSaveBean = (AirListSaveBean) intent.getSerializableExtra("toInterAirList");
		orderID = intent.getExtras().getString("orderId", "");


		// Without the save bean nothing else can be built, so the method returns early and the
		// request, filters and adapter base setup are skipped.
		if (null == airListSaveBean) {
			LogMe.e("国际机票查询列表 有问题跑出");
			return;
		}

		// A next index of 2 means the outbound fare is already chosen, so this instance lists
		// return flights.
		if (airListSaveBean.getNextIndex() == 2) {
			airListSaveBean.setCurIndex(2);
		}

		// Only the first list stores the search as JSON in preferences and restarts the time limit
		// that limitVisitTime checks before any fare can be opened.
		if (airListSaveBean.getCurIndex() == 1) {
			String json = new Gson().toJson(airListSaveBean);
			PrefManager.saveString(ctx, "INTER_AIR_ONE_REQUEST", json);
			//来自查询页面   刷新缓存时间
			getTbiService().setLimitTime();
		}

		// Restores a policy filter passed forward by call, so a policy chosen on the outbound list
		// also applies to the return list.
		if(Validator.isNotEmpty(airListSaveBean.getFilterPolicy())){
			policy = airListSaveBean.getFilterPolicy();
		}

		if(airListSaveBean.isChoiceTicketForOther()){
			CSelectedEmployeeListBean selectedEmployeeListBean  = CommonSaveBeanData.getBeanData(this,"selectedEmployeeListBean", CSelectedEmployeeListBean.class);
			// Each pass overwrites the policy id, the display text and the special flag, so the
			// last traveller's values win while every uid is collected; with two travellers, both
			// uids are sent along with the second traveller's policy.
			for (CTraveller cTraveller:selectedEmployeeListBean.getcNewTravellerList()) {
				travelPolicyId = cTraveller.getPolicyId();
				airPolicyShow = cTraveller.getInterAirPolicyShow();
				isSpecial = cTraveller.getIsInterSpecial();
				LogMe.e(cTraveller.getName()+"是特殊差标？"+isSpecial);
				travellerUids.add(cTraveller.getPassagerId());
			}
		}else {
			// Booking for oneself uses the logged-in user's policy and uid; if userBaseInfo is
			// null, the policy fields stay unset and the uid list stays empty.
			if(null != userBaseInfo){
				//判断标准差标是否为特殊差标
				travelPolicyId = userBaseInfo.getPolicyId();
				airPolicyShow = userBaseInfo.getInterAirPolicyShow();
				isSpecial = userBaseInfo.getIsInterSpecial();
				travellerUids.add(userBaseInfo.getUid());
			}
		}

		if (null != userBaseInfo){
			corpCode = userBaseInfo.getCorpCode();
		}

		// needFilterPolicy is "0" only for a special-policy traveller on a one-way search; every
		// other case sends "1".
		if(isSpecial){
			//默认为标准差标
			if (airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.ONE) {
				needFilterPolicy = "0";
			}else {
				needFilterPolicy = "1";
			}
		}else {//普通差标
			needFilterPolicy = "1" ;
		}
		// An empty policy text is shown as the "unlimited" string, and this text is also what the
		// policy dialog displays.
		if (Validator.isEmpty(airPolicyShow))
			airPolicyShow = getString(R.string.dialog_unlimited);
		ValidatorUtil.setTextVal(tvTravelPolicy,airPolicyShow);

		selAir = airListSaveBean.getHaveSelAir();

		// Builds the request from the save bean; the departure date and, later, the return date
		// are sent as epoch milliseconds.
		request = new AirListQuest();
		request.setVersion(getAppVersion());
		request.setTakeOffAirportCode(airListSaveBean.getStartAirportCode());
		request.setArriveAirportCode(airListSaveBean.getArriveAirportCode());
		request.setDepartureDate(airListSaveBean.getStartDate().getTime());
		request.setCorpCode(corpCode);
		request.setNeedFilterPolicy(needFilterPolicy);
		request.setTravelPolicyId(travelPolicyId);
		request.setTravellerUid(travellerUids);


		// Round trip: the tax label gains a round-trip low-price prefix, and the request type
		// depends on which leg this list is for.
		if ( null != airListSaveBean.getAirBussinessTypeEnum() &&  airListSaveBean.getAirBussinessTypeEnum() ==  AirBussinessTypeEnum.DOUBLE) {
			//往返机票

			if (airListSaveBean.isShowNoTaxPrice()) {
				tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.no_have_tax));
			} else {
				tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.have_tax));
			}

			if (null != airListSaveBean.getBackDate()) {
				request.setReturnDate(airListSaveBean.getBackDate().getTime());
			}

			// The return leg uses type 2 and carries the cache ids and outbound flight numbers
			// saved by call, so the search can tie the return leg to the chosen outbound fare.
			if (airListSaveBean.getCurIndex() == 2) {

				request.setType(2);//二级筛选

				request.setQueryCacheId(airListSaveBean.getQueryCacheId());
				request.setCabinCacheId(airListSaveBean.getCabinCacheId());

				List<CAirfare> haveSelAir = airListSaveBean.getHaveSelAir();

				if (ListUtil.isNotEmpty(haveSelAir)) {
					//只取第一条
					CAirfare cAirfare = haveSelAir.get(0);
					if (ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
						// Joins flight code and number for each segment, adding a comma after each
						// one, then cuts off the last comma; segments with codes "AB"/"123" and
						// "AB"/"456" give "AB123,AB456".
						StringBuffer buffer = new StringBuffer();
						if (ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
							for (CFlight cFlight : cAirfare.getFlightInfos()) {
								buffer.append(cFlight.getFlightCode() + cFlight.getFlightNo() + ",");
							}
						}
						//截取掉最后一个","
						request.setGoFlightNos(buffer.substring(0, buffer.lastIndexOf(",")));
					}
				}
				// call sets this value from the outbound fare's first segment take-off time.
				if (null != airListSaveBean.getPreArrTime()) {
					request.setPreArrTime(airListSaveBean.getPreArrTime().getTime()); // 去程到达时间
				}
			}else{
				// Type 1 is the outbound leg of a round trip; one-way searches below use type 0.
				request.setType(1); //一级筛选
			}

		} else {
			if (airListSaveBean.isShowNoTaxPrice()) {
				tvHaveTax.setText(getString(R.string.no_have_tax));
			} else {
				tvHaveTax.setText(getString(R.string.have_tax));
			}
			//单程
			request.setType(0);
		}


		// The base setup runs only after the request exists, because the adapter factory and data
		// loading it may trigger depend on the save bean and the request.
		super.initView();

		day = PrefManager.getInt(ctx,"INTER_AIR_CALANDER_DAY");
		if(day == null){
			day = 365;
		}

		// Pull-to-refresh is on and load-more is off, so the whole result arrives as one page.
		xrefreshview.setPullRefreshEnable(true);
		xrefreshview.setPullLoadEnable(false);
		getRefreshViewUtils().setPullRefreshListener(this);
		// The return-leg list hides the date calendar and shows the fixed return date with its
		// weekday instead.
		if (request.getType()==2) {
			if (airListSaveBean.getCurIndex() == 2) {
				String week=DateUtil.getWeek(airListSaveBean.getBackDate(), getResources().getStringArray(R.array.week));
				tvBackDate.setText(DateUtil.date2Str(airListSaveBean.getBackDate(),getString(R.string.common_trip_info_hotel_format))+"("+week+")");
				tvBackDate.setVisibility(View.VISIBLE);
			}
			viewAirCalendar.setVisibility(View.GONE);
			linCalendar.setVisibility(View.GONE);
		} else {
			viewAirCalendar.setVisibility(View.VISIBLE);
			linCalendar.setVisibility(View.VISIBLE);
			// Centres the calendar on the departure date and spans the configured number of days.
			viewAirCalendar.perAndAfter30(airListSaveBean.getStartDate(),day);
		}

		//出差申请单强管控时不响应日历切换
		if (!(Validator.isNotEmpty(orderID) && orderID.toUpperCase().contains("BTP") && "1".equals(userBaseInfo.getBusinessTripForceControl()))){
			// Without this listener, calendar taps never reach result, so the date cannot be
			// changed under a forced-control trip order; note that this check reads userBaseInfo
			// only when the order id qualifies.
			viewAirCalendar.setOnSelDateListener(this);
		}

		// initFilter must come before any result arrives, because onCallBack fills the airline and
		// airport groups it creates.
		initFilter();
		initSelAir();

	}

	/**
	 * Requires a non-null business type on the save bean, because its code is read directly.
	 */
	private void initSelAir() {
		getTbiService().setSelectedAir(rvSelAir,selAir,airListSaveBean.getAirBussinessTypeEnum().getCode());
	}

	/**
	 * Builds the filter groups in a fixed order of policy (optional), time, airline, airport and
	 * cabin, and confirm reads them back by index in that order. The airline and airport groups
	 * start empty until onCallBack fills them. resetBottomFilter also calls this method, which
	 * replaces any earlier dialog selections.
	 */
	private void initFilter() {
		airFilterConfig = new AirFilterConfig();
		airFilterConfig.setShowNoTaxPrice(airListSaveBean.isShowNoTaxPrice());
		airFilterConfig.setOnlyShowDirect(false);

		// The filter badge starts highlighted when prices without tax are shown.
		if (airFilterConfig.isShowNoTaxPrice() && null != filterDot)
			checkFilter(true);
		else if (null != filterDot)
			checkFilter(false);

		List<AirFilterContent> airFilterContents = new ArrayList<>();
		airFilterConfig.setAirFilterContents(airFilterContents);

			// The policy group exists unless the traveller is special and the trip is not a round
			// trip; the checked item follows policy, and "-1" (unlimited) is checked when policy
			// is empty.
			if (!isSpecial || airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {

				AirFilterContent filterContent0 = new AirFilterContent();
				filterContent0.setTitle(getString(R.string.standard_travel));
				List<AirFilterContentItem> filterContents0 = new ArrayList<>();
				filterContents0.add(new AirFilterContentItem(!Validator.isNotEmpty(policy), false, getString(R.string.dialog_unlimited), "-1"));
				filterContents0.add(new AirFilterContentItem("1".equals(policy), false, getString(R.string.fit_policy), "1"));
				filterContents0.add(new AirFilterContentItem("2".equals(policy), false, getString(R.string.violate_fit_policy), "2"));
				filterContent0.setContent(filterContents0);
				airFilterContents.add(filterContent0);
			}


		AirFilterContent filterContent1 = new AirFilterContent();
		filterContent1.setTitle(getString(R.string.time));

		List<AirFilterContentItem> filterContents1 = new ArrayList<>();
		filterContents1.add(new AirFilterContentItem(getString(R.string.common_flight_filter_takeoff_time)));
		// Area "1" marks take-off items and area "2" marks arrival items; values are hour ranges
		// such as "6-12", and confirm skips the checked "-1" unlimited entries.
		filterContents1.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "1").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_00), "0-6", "1").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_0), "6-12", "1").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_1), "12-18", "1").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_2), "18-24", "1").setIndent(true));
		filterContents1.add(new AirFilterContentItem(getString(R.string.arrive_time)));
		filterContents1.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "2").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_00), "0-6", "2").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_0), "6-12", "2").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_1), "12-18", "2").setIndent(true));
		filterContents1.add(new AirFilterContentItem(false, true, getResources().getString(R.string.common_flight_filter_takeoff_time_2), "18-24", "2").setIndent(true));

		filterContent1.setContent(filterContents1);
		airFilterContents.add(filterContent1);

		//航司
		AirFilterContent filterContent2 = new AirFilterContent();
		// The group is left empty here and filled per search by onCallBack.
		this.airCompanyFilter = filterContent2;
		airCompanyFilter.setTitle(getString(R.string.common_flight_filter_company));
		airFilterContents.add(filterContent2);

		//机场
		AirFilterContent filterContent4 = new AirFilterContent();
		this.airportFilter = filterContent4;
		airportFilter.setTitle(getString(R.string.airport));
		airFilterContents.add(filterContent4);

		//仓位
		AirFilterContent filterContent3 = new AirFilterContent();
		filterContent3.setTitle(getString(R.string.common_flight_filter_cabin));
		List<AirFilterContentItem> filterContents3 = new ArrayList<>();
		// With a cabin passed in, an option is checked when its value string contains the code, so
		// a code equal to one value checks only that option, and "unlimited" starts unchecked.
		if (Validator.isNotEmpty(airListSaveBean.getCabinCode())) {
			//有传舱位过来
			String cabinCode = airListSaveBean.getCabinCode();
			filterContents3.add(new AirFilterContentItem(false, false, getResources().getString(R.string.dialog_unlimited), "-1"));
			filterContents3.add(new AirFilterContentItem("经济舱".contains(cabinCode), false, getResources().getString(R.string.common_flight_filter_cabin_0), "经济舱"));
			filterContents3.add(new AirFilterContentItem("公务舱".contains(cabinCode), false, getResources().getString(R.string.cabin_type_enum_c), "公务舱"));
			filterContents3.add(new AirFilterContentItem("头等舱".contains(cabinCode), false, getResources().getString(R.string.cabin_type_enum_f), "头等舱"));
		}else {
			//没有对应的舱位
			filterContents3.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1"));
			filterContents3.add(new AirFilterContentItem(false, false, getResources().getString(R.string.common_flight_filter_cabin_0), "经济舱"));
			filterContents3.add(new AirFilterContentItem(false, false, getResources().getString(R.string.cabin_type_enum_c), "公务舱"));
			filterContents3.add(new AirFilterContentItem(false, false, getResources().getString(R.string.cabin_type_enum_f), "头等舱"));
		}
		filterContent3.setContent(filterContents3);
		airFilterContents.add(filterContent3);

		//更多排序
		sortList = new ArrayList<>();
		sortList.add(new KeyValueCheck("1", getString(R.string.please_default_sort),true,getString(R.string.default_sort_tips)));
		sortList.add(new KeyValueCheck("2", getString(R.string.air_time_short_long)));
		sortList.add(new KeyValueCheck("3", getString(R.string.arrive_time_early_to_late)));
		sortList.add(new KeyValueCheck("4", getString(R.string.arrive_time_late_to_early)));


	}

	@OnClick({R.id.rl_filter, R.id.rl_more, R.id.rl_time, R.id.rl_price, R.id.airplane_query_list_top_title_left_back,R.id.tv_travelpolicy})
		public void onViewClicked(View view) {
			switch (view.getId()) {
				case R.id.rl_filter:
					LogMe.e("地址"+airFilterConfig.hashCode());
					// The dialog edits the same config object, and confirm receives the finished
					// configuration back.
					AirDialogFilter dialogFilter = new AirDialogFilter(ctx);
					dialogFilter.setData(airFilterConfig);
					dialogFilter.setOnMenuBtnClickListener(this);
					dialogFilter.show();
					break;
				case R.id.rl_more:
					getTbiService().selMoreSortDialog(sortList,new CommonCallback<KeyValueCheck>() {
						@Override
						public void onCallBack(KeyValueCheck bean) {
							// With no search data, a sort choice does nothing.
							if (ListUtil.isEmpty(originalAirfareData))
								return;
							//默认排序
							checkTime(false,false);
							checkPrice(false,false);
							checkMoreFilter(true,""+bean.getValue());

							// Key "1" restores the server order by cloning originalAirfareData and
							// clears the price and time flags. Keys 2 to 4 leave those flags as
							// they are, so a later confirm sorts by price or time first and then
							// by the chosen key, and the stable sort keeps the earlier order among
							// ties.
							if ("1".equals(bean.getKey())){
								isMoreSort = 1;
								isPriceSort = false;
								isTimeSort = false;
								defaultSort();
								getRefreshViewUtils().setLoadData(airfareDataList,true);
							}else if ("2".equals(bean.getKey())){ //飞行时间短->长
								selectFlyTimeClk();
								isMoreSort = 2;
								reFresh();
							}else if ("3".equals(bean.getKey())){//到达时间  早->晚
								selectArriveTimeClk(1);
								isMoreSort = 3;
								reFresh();
							}else if ("4".equals(bean.getKey())){//到达时间  晚->早
								selectArriveTimeClk(-1);
								isMoreSort = 4;
								reFresh();
							}

						}
					});

					break;
				case R.id.rl_price:
					// -1 stops confirm from applying a "more" sort after filtering, so only the
					// price flag shapes the order.
					isMoreSort=-1;
					selectPriceClk();
					reFresh();
					break;
				case R.id.rl_time:
					isMoreSort=-1;
					selectTimeClk();
					reFresh();
					break;

				case R.id.airplane_query_list_top_title_left_back:
					onBackPressed();
					break;
				case R.id.tv_travelpolicy:
					// Puts a line break after each full-width full stop and in place of each
					// "</br>" so that each policy sentence gets its own line in the alert.
					String message = airPolicyShow.replaceAll("。","。\n").replaceAll("</br>","。\n");
					DialogUtil.showAlert(ctx,getString(R.string.bussiness_man) + getString(R.string.standard_travel),message,null,null);
					break;
			}
		}

	/**
	 * Maps the server's orderBy to the bottom bar: "date" selects ascending time, "price" selects
	 * ascending price, "flightTime" selects the flight-time label with isMoreSort 2, and anything
	 * else selects the default label with isMoreSort 0. It changes only the display and flags, not
	 * the list. Because "price" sets isSortPriceAsc to true, the first price tap afterwards flips
	 * it to false and sorts in descending order.
	 */
	private void setDefaultSort() {
		isMoreSort=-1;
		if ("date".equals(orderBy)){
			isMoreSort=-1;
			isSortTimeAsc = true;
			checkTime(true,isSortTimeAsc);
		}else if ("price".equals(orderBy)){
			isMoreSort=-1;
			isSortPriceAsc = true;
			checkPrice(true,isSortPriceAsc);
		}else if ("flightTime".equals(orderBy)){
			checkMoreFilter(true,""+sortList.get(1).getValue());
			isMoreSort=2;
		}else {
			isMoreSort=0;
			checkMoreFilter(true,getString(R.string.please_default_sort));
		}
	}

	/**
	 * Clones every displayed fare, then clears the list and the adapter and refills them with the
	 * clones, so the adapter always gets new objects in the new order; it then scrolls to the top
	 * and reloads the view.
	 */
	private void reFresh() {
		List<CAirfare> list = new ArrayList<>();
		for (CAirfare item : airfareDataList) {
			list.add((CAirfare) item.clone());
		}

		airfareDataList.clear();
		airListAdapter.clear();
		for (int i=0; i<list.size();i++){
			airfareDataList.add(list.get(i));
		}
		rv.scrollToPosition(0);
		getRefreshViewUtils().setLoadData(airfareDataList,true);
	}

	/**
	 * Both branches set the label text when one is given; only the dot, the icon and the text
	 * colour differ.
	 */
	private void checkMoreFilter(boolean isCheck,String defText) {
		if (isCheck){
			viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
			ivMoreIcon.setImageResource(R.mipmap.ic_more_filter);
			if (Validator.isNotEmpty(defText))
				tvBottomSelectMore.setText(defText);
			tvBottomSelectMore.setTextColor(getResources().getColor(R.color.zql_center_orange));
		}else {
			viewMoreDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
			ivMoreIcon.setImageResource(R.mipmap.ic_more);
			tvBottomSelectMore.setTextColor(getResources().getColor(R.color.zql_sub_tit_text1));
			if (Validator.isNotEmpty(defText))
				tvBottomSelectMore.setText(defText);
		}
	}


	/**
	 * 价格排序
	 */
	private void selectPriceClk() {
		// Each tap flips the direction, so from the initial false state the first tap sorts in
		// ascending order. The price difference is cast to int, so prices 100.4 and 100.9
		// (difference -0.5) compare as equal and keep their current order. The caller redraws the
		// list with reFresh.
		if (null == originalAirfareData || originalAirfareData.size() == 0){
			DialogUtil.showAlert(this,getResources().getString(R.string.common_no_flight_data),null);
			return;
		}
		isPriceSort = true;
		isTimeSort = false;
		// The filter badge keeps the state from the last confirm while the price and "more"
		// buttons are reset.
		if(isHaveFilter){
			checkFilter(true);
		}else {
			checkFilter(false);
		}

		checkTime(false,false);
		checkMoreFilter(false,getString(R.string.more_sort));
		isSortPriceAsc = !isSortPriceAsc;
		checkPrice(true,isSortPriceAsc);

		Collections.sort(airfareDataList, new Comparator<CAirfare>() {
			@Override
			public int compare(CAirfare oneFare, CAirfare twoFare) {
				int compartor = (int)(oneFare.getPrice()-twoFare.getPrice());
				if (isSortPriceAsc)
					return compartor;
				else
					return -compartor;
			}

		});
	}

	private void checkPrice(boolean isCheck,boolean isAsc) {
		//价格选择效果处理
		if (isCheck){
			viewPriceDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
			ivPriceIcon.setImageResource(R.mipmap.ic_common_query_list_bottom_price_orange);
			tvBottomSelectPrice.setTextColor(getResources().getColor(R.color.zql_center_orange));
			ivPriceSort.setVisibility(View.VISIBLE);
			if (isAsc){
				ivPriceSort.setImageResource(R.mipmap.icon_sort_asc); //正序
				tvBottomSelectPrice.setText(getResources().getString(R.string.common_flight_filter_select_price_ase));
			}else {
				ivPriceSort.setImageResource(R.mipmap.icon_sort_desc);//反序
				tvBottomSelectPrice.setText(getResources().getString(R.string.common_flight_filter_select_price_desc));
			}
		}else {
			ivPriceSort.setVisibility(View.GONE);
			viewPriceDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
			ivPriceIcon.setImageResource(R.mipmap.ic_common_query_list_bottom_price);
			tvBottomSelectPrice.setTextColor(getResources().getColor(R.color.zql_sub_tit_text1));
			tvBottomSelectPrice.setText(getResources().getString(R.string.common_price_word));
		}
	}

	/**
	 * 起飞时间排序
	 */
	private void selectTimeClk() {
		// Sorts by the first segment's take-off time, flipping the direction on each tap like the
		// price sort; the caller redraws the list with reFresh.
		if (null == originalAirfareData || originalAirfareData.size() == 0){
			DialogUtil.showAlert(this,getResources().getString(R.string.common_no_flight_data),null);
			return;
		}

		isPriceSort = false;
		isTimeSort = true;
		if(isHaveFilter){
			checkFilter(true);
		}else {
			checkFilter(false);
		}
		checkPrice(false,false);
		checkMoreFilter(false,getString(R.string.more_sort));
		//时间选择效果处理
		isSortTimeAsc = !isSortTimeAsc;
		checkTime(true,isSortTimeAsc);

		Collections.sort(airfareDataList, new Comparator<CAirfare>() {
			@Override
			public int compare(CAirfare oneFare, CAirfare twoFare) {
				long t1 = new Long(oneFare.getFlightInfos().get(0).getTakeOffDate());
				long t2 = new Long(twoFare.getFlightInfos().get(0).getTakeOffDate());
				int compartor =(int)(t1-t2);
				if (isSortTimeAsc){
					return compartor;
				}else {
					return -compartor;
				}

			}
		});
	}

	private void checkTime(boolean isCheck,boolean isAsc) {
		if (isCheck){
			viewTimeDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
			ivBottomTimeIcon.setImageResource(R.mipmap.ic_common_query_list_bottom_time_orange);
			tvBottomSelectTime.setTextColor(getResources().getColor(R.color.zql_center_orange));
			ivTimeSort.setVisibility(View.VISIBLE);
			if (isAsc){ //起飞时间  早->晚
				ivTimeSort.setImageResource(R.mipmap.icon_sort_asc);
				tvBottomSelectTime.setText(getResources().getString(R.string.take_off_early_to_late));
			}else {//起飞时间 晚->早
				ivTimeSort.setImageResource(R.mipmap.icon_sort_desc);
				tvBottomSelectTime.setText(getResources().getString(R.string.take_off_late_to_early));
			}
		}else {
			ivTimeSort.setVisibility(View.GONE);
			viewTimeDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
			ivBottomTimeIcon.setImageResource(R.mipmap.ic_common_query_list_bottom_time);
			tvBottomSelectTime.setTextColor(getResources().getColor(R.color.zql_sub_tit_text1));
			tvBottomSelectTime.setText(getResources().getString(R.string.common_flight_filter_takeoff_time));
		}
	}

	/**
	 * A positive i sorts by the last segment's arrival time from early to late, and any other
	 * value sorts from late to early; the bottom bar state is left to the caller.
	 */
	private void selectArriveTimeClk(int i) {
		if (ListUtil.isEmpty(originalAirfareData)){
			DialogUtil.showAlert(this,getResources().getString(R.string.common_no_flight_data),null);
			return;
		}

		Collections.sort(airfareDataList, new Comparator<CAirfare>() {
			@Override
			public int compare(CAirfare oneFare, CAirfare twoFare) {
				List<CFlight> flightOneList = oneFare.getFlightInfos();
				List<CFlight> flightTwoList = twoFare.getFlightInfos();
				long t1 = new Long(flightOneList.get(flightOneList.size() - 1).getArriveDate());
				long t2 = new Long(flightTwoList.get(flightTwoList.size() - 1).getArriveDate());
				int compartor =(int)(t1-t2);
				if (i > 0) {
					return compartor;
				} else {
					return -compartor;
				}
			}
		});
	}

	/**
	 * Always ascending by total flight time across all segments, computed by a new AirServiceImpl
	 * for each comparison.
	 */
	private void selectFlyTimeClk(){
		if (ListUtil.isEmpty(originalAirfareData)){
			DialogUtil.showAlert(this,getResources().getString(R.string.common_no_flight_data),null);
			return;
		}

		Collections.sort(airfareDataList, new Comparator<CAirfare>() {
			@Override
			public int compare( CAirfare oneFare,  CAirfare twoFare) {
				int t1 = new AirServiceImpl().calculateAirTotalTimeInt(oneFare.getFlightInfos());
				int t2 = new AirServiceImpl().calculateAirTotalTimeInt(twoFare.getFlightInfos());
				return t1-t2;
			}
		});
	}



	/**
	 * 默认排序
	 */
	private void defaultSort() {
		// Rebuilds the working list from clones of the unsorted original result; the caller pushes
		// the rebuilt list to the view.
		if (null == originalAirfareData || originalAirfareData.size() == 0){
			DialogUtil.showAlert(this,getResources().getString(R.string.common_no_flight_data),null);
			return;
		}
		airfareDataList.clear();
		airListAdapter.clear();
		for (CAirfare item : originalAirfareData) {
			airfareDataList.add((CAirfare) item.clone());
		}
	}






	/**
	 * Passing this as the callback sends the search result to onCallBack.
	 */
	@Override
	protected void loadData() {
		//获取航班列表
		getTbiService().getBInterAirList(request,this);
	}
	/**
	 * 原始请求的数据
	 */
	@Override
	public void onCallBack(CFlightTicketSearchResult bean) {
		// Both lists are cleared first, so a reload replaces the previous results instead of
		// adding to them.
		if (ListUtil.isNotEmpty(originalAirfareData))
			originalAirfareData.clear();

		if(ListUtil.isNotEmpty(airfareDataList)){
			airfareDataList.clear();
		}
		// An empty or null result shows an alert, and closing it goes back through
		// clearActivityKeep with the main and query activities kept.
		if (null != bean && ListUtil.isNotEmpty(bean.getAirfares())) {

			// The server's sort hint is applied to the bottom bar before the lists are filled.
			orderBy = bean.getOrderBy();
			setDefaultSort();

			flightCacheId = bean.getCacheId();

			// The title uses the first fare's first take-off city and last arrival city, and round
			// trips add an outbound or return label based on curIndex.
			if (ListUtil.isNotEmpty(bean.getAirfares()) && ListUtil.isNotEmpty(bean.getAirfares().get(0).getFlightInfos())) {
				List<CFlight> cFlightList = bean.getAirfares().get(0).getFlightInfos();
				CFlight cFlight = cFlightList.get(0);
				if(airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.ONE){
					tvStartplace.setText(cFlight.getTakeOffCity());
					tvTitleRightArriveplace.setText(cFlightList.get(cFlightList.size() - 1).getArriveCity());
				}else if(airListSaveBean.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE){
					//往返机票增加去程 回程展示
					String goString = getString(airListSaveBean.getCurIndex() == 1 ? R.string.c_train_query_list_title_select_send : R.string.c_train_query_list_title_select_back);
					tvStartplace.setText(goString + cFlight.getTakeOffCity());
					tvTitleRightArriveplace.setText(cFlightList.get(cFlightList.size() - 1).getArriveCity());
				}

				// Lists take-off airports from each fare's first segment and arrival airports from
				// its last segment, skipping any item that equals one already added; fares
				// departing from two distinct airports give two take-off entries after the
				// "unlimited" one.
				List<CAirfare> airfares = bean.getAirfares();
				List<AirFilterContentItem> filterContents = new ArrayList<>();

				AirFilterContentItem title1 = new AirFilterContentItem(getString(R.string.take_off_airport));
				filterContents.add(title1);
				filterContents.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "1").setIndent(true));

				for (int i=0;i<airfares.size();i++) {
					List<CFlight> flights = airfares.get(i).getFlightInfos();
					if (ListUtil.isNotEmpty(flights)){
						AirFilterContentItem item = new AirFilterContentItem(false, false, flights.get(0).getTakeOffAirportName(), flights.get(0).getTakeOffAirportName(),"1").setIndent(true);
						boolean isCheck = true;
						for (AirFilterContentItem airFilterContentItem : filterContents) {
							if (airFilterContentItem.equals(item)){
								isCheck = false;
								break;
							}
						}
						if (isCheck)
							filterContents.add(item);
					}
				}

				AirFilterContentItem title2 = new AirFilterContentItem(getString(R.string.c_flight_arrive_stn_hint));
				filterContents.add(title2);
				filterContents.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1", "2").setIndent(true));

				for (int i=0;i<airfares.size();i++) {
					List<CFlight> flights = airfares.get(i).getFlightInfos();
					if (ListUtil.isNotEmpty(flights)){
						AirFilterContentItem item = new AirFilterContentItem(false, false, flights.get(flights.size()-1).getArriveAirportName(), flights.get(flights.size()-1).getArriveAirportName(),"2").setIndent(true);
						boolean isCheck = true;
						for (AirFilterContentItem airFilterContentItem : filterContents) {
							if (airFilterContentItem.equals(item)){
								isCheck = false;
								break;
							}
						}
						if (isCheck)
							filterContents.add(item);
					}
				}


				airportFilter.setContent(filterContents);

			}

			// Adds one item per airline, using its code as the value; when the result lists no
			// airlines, the group keeps whatever content it already had.
			if (ListUtil.isNotEmpty(bean.getCompanys())) {
				ArrayList<AirFilterContentItem> airCompanyFilterContent0 = new ArrayList<>();
				airCompanyFilterContent0.add(new AirFilterContentItem(true, false, getResources().getString(R.string.dialog_unlimited), "-1","1"));
				List<CAirlineCompany> companys = bean.getCompanys();
				for (CAirlineCompany company : companys) {
					airCompanyFilterContent0.add(new AirFilterContentItem(false, true, company.getName(), company.getCode(), "1"));
				}
				airCompanyFilter.setContent(airCompanyFilterContent0);
			}

			// Each fare is cloned separately into the working list and the original list.
			for (int i = 0; i < bean.getAirfares().size(); i++) {
				CAirfare airfare = bean.getAirfares().get(i);
				airfareDataList.add((CAirfare) airfare.clone());
				originalAirfareData.add((CAirfare) airfare.clone());//保存数据  便于排序使用
			}

			//国际机票增加高亮舱位
			selectedCabin = airListSaveBean.getCabinCode();
			//过滤不可选的舱位数据
			if (ListUtil.isNotEmpty(airfareDataList)){
				Iterator<CAirfare> it = airfareDataList.iterator();
				while(it.hasNext()){
					CAirfare airfare = it.next();
					//机票数据中的舱位
					List<CCabin> cabinList = airfare.getCabins();
					//判断舱位是否为空
					if (ListUtil.isNotEmpty(cabinList) && getTbiService().matchTravelPolicy(airfare,policy)){
						Iterator<CCabin> cabinIterator = cabinList.iterator();
						while (cabinIterator.hasNext()){
							CCabin cCabin = cabinIterator.next();
							//有指定舱位时  只保留舱位code一致的舱位
							if (Validator.isNotEmpty(selectedCabin)){
								if (!(selectedCabin.equals(cCabin.getShipping()))){
									cabinIterator.remove();
								}

							}
						}
					}else {
						it.remove();
						continue;
					}
					//最终排除掉空机票
					if (ListUtil.isEmpty(cabinList)){
						// Catches fares whose cabins were all removed by the cabin match above.
						it.remove();
					}
				}
			}
			//数据源有变动 使用自定义刷新
			getRefreshViewUtils().setLoadData(airfareDataList,true);
		}else{
			// The alert needs a context; with none, the empty result shows nothing.
			if (ctx != null){
				DialogUtil.showAlert(ctx,getResources().getString(R.string.air_result_no_data), new CommonCallback<Boolean>() {
					@Override
					public void onCallBack(Boolean isClick) {
						getTbiApplication().clearActivityKeep(MainActivity.class,CAirplaneQueryActivity.class);
					}
				});
			}
		}

	}

	/**
	 * Current policy filter: "1" or "2" from the policy group, or null for none; it comes from the
	 * save bean in initView or from confirm, and call passes it forward.
	 */
	String policy = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result of the range picker opened by result: both dates go into the request and the save
		// bean, the calendar is centred again, and the list reloads.
		if (requestCode == 2001 && resultCode == RESULT_OK) {
			DateUtil.getCurrentDateForSDF();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Date selectStartDate = CommonTimeConvertUtils.StrToDate(bundle.getString("selectdateStartDate"),"yyyy-MM-dd");
				request.setDepartureDate(selectStartDate.getTime());
				airListSaveBean.setStartDate(selectStartDate);
				Date selectEndDate = CommonTimeConvertUtils.StrToDate(bundle.getString("selectdateEndDate"),"yyyy-MM-dd");
				airListSaveBean.setBackDate(selectEndDate);
				request.setReturnDate(selectEndDate.getTime());
				viewAirCalendar.perAndAfter30(selectStartDate,day);
				getRefreshViewUtils().reLoad();//刷新日历推荐最低价
			}
		}

		// The single-date picker returns its date under "selectdateEndDate", which is treated as a
		// calendar selection.
		if (requestCode == SEL_DATE && resultCode == RESULT_OK) {
			Bundle bundle = intent.getExtras();
			Date selectStartDate = DateUtil.str2Date(bundle.getString("selectdateEndDate"),"yyyy-MM-dd");
			CalendarBean bean = new CalendarBean();
			bean.setMillisecond(selectStartDate.getTime());
			result(bean);
		}
	}

	//------------------------日历选择返回 start-------------------------
	@Override
	public void result(CalendarBean bean) {

		// A new date makes the cached ids stale, restarts the time limit, and resets filters and
		// sorting before the new search.
		flightCacheId = null;
		airListSaveBean.setCabinCacheId(null);
		airListSaveBean.setCabinCacheId(null);
		//选中日历后  刷新缓存时间
		getTbiService().setLimitTime();

		resetBottomFilter();

		// On the outbound list of a round trip, a departure on or after the return date opens the
		// range picker (result code 2001) instead of reloading; with a return on the 10th, tapping
		// the 10th opens the picker.
		request.setDepartureDate(bean.getMillisecond());
		//往返机票  如果去程时间不早于返程时间 弹框让用户重新选返程时间
		if (airListSaveBean.getCurIndex() == 1  && airListSaveBean.getAirBussinessTypeEnum() != null &&  airListSaveBean.getAirBussinessTypeEnum() ==  AirBussinessTypeEnum.DOUBLE
				 && airListSaveBean.getBackDate() != null
				&& bean.getMillisecond() >= airListSaveBean.getBackDate().getTime()){
			//回程小于去程  弹框处理
			Intent intentDate = new Intent(this, DatePickerActivity.class);
			// The picker is prefilled with both current dates and the stored day limit, and is
			// marked as international.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isEndDateInput", false);
			bundle.putString("selectdateStartDate", DateUtil.date2Str(airListSaveBean.getStartDate(),"yyyy-MM-dd"));
			bundle.putString("selectdateEndDate",DateUtil.date2Str(airListSaveBean.getBackDate(),"yyyy-MM-dd"));
			bundle.putString("maxday", ""+PrefManager.getInt(ctx, "INTER_AIR_CALANDER_DAY"));
			bundle.putBoolean("isinter",true);
			bundle.putString("typeMark", "air1");
			intentDate.putExtras(bundle);
			this.startActivityForResult(intentDate, 2001);
		}else {
			// Types 0 and 1 store the date as the departure and centre the calendar again; type 2
			// stores it as the return date.
			if (request.getType() == 1 || request.getType() == 0) {
				airListSaveBean.setStartDate(new Date(bean.getMillisecond()));
				viewAirCalendar.perAndAfter30(new Date(bean.getMillisecond()), day);
			}else {
				airListSaveBean.setBackDate(new Date(bean.getMillisecond()));
			}
			getRefreshViewUtils().reLoad();
		}
	}

	@OnClick(R.id.lin_calendar)
	public void lookCalendar(View view){
		// Opens a single-date picker prefilled with the current departure date; its result comes
		// back under SEL_DATE.
		Intent intentDate = new Intent(ctx, DatePickerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isEndDateInput", true);
		bundle.putString("selectdateEndDate",DateUtil.date2Str(new Date(request.getDepartureDate()),"yyyy-MM-dd"));
		bundle.putString("isSingleDateWidget", "1");
		intentDate.putExtras(bundle);
		this.startActivityForResult(intentDate, SEL_DATE);
	}
	//----------------------------------日历 end-------------------------

	//----------------------------------筛选 start-------------------------

	private void checkFilter(boolean isCheck) {
		// Only changes how the filter button looks; the list is not touched.
		if (isCheck){
			filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_red);
			ivBottomSelectIcon.setImageResource(R.mipmap.ic_common_query_list_bottom_filter_orange);
			tvBottomSelectConditions.setTextColor(getResources().getColor(R.color.zql_center_orange));
		}else {
			filterDot.setBackgroundResource(R.drawable.shape_common_5dp_radius_point_white);
			ivBottomSelectIcon.setImageResource(R.mipmap.ic_common_query_list_bottom_filter);
			tvBottomSelectConditions.setTextColor(getResources().getColor(R.color.zql_sub_tit_text1));
		}
	}

	/**
	 * 刷新界面时  重置筛选条件
	 */
	private void resetBottomFilter(){
		// Replaces the filter configuration, so the airline and airport groups stay empty until
		// the next onCallBack, then clears the price and time highlights and restores the bottom
		// bar from the last orderBy.
		initFilter();//重置筛选条件
		if (null != filterDot) {
			if (airFilterConfig.isShowNoTaxPrice() && null != filterDot )
				checkFilter(true);
			else
				checkFilter(false);
			checkTime(false, false);
			checkPrice(false, false);
		}
		setDefaultSort();
	}


	/*
	 * 筛选成功
	 */
	@Override
	public void confirm(AirFilterConfig airFilterConfig) {
		// From here on, the dialog's configuration replaces the current one, and a null
		// configuration leaves everything unchanged.
		this.airFilterConfig = airFilterConfig;
		LogMe.e(this.airFilterConfig);
		if (null == this.airFilterConfig)
			return;

		//筛选差标
		policy = null;
		//筛选舱位
		selectedCabin = null;
		//是否显示不含税价格
		boolean isShowNoTaxPrice = this.airFilterConfig.isShowNoTaxPrice();
		//只显示直飞
		boolean onlyShowDirect = this.airFilterConfig.isOnlyShowDirect();

		// Storing the tax choice keeps it for the cabin page and for the next list.
		airListSaveBean.setShowNoTaxPrice(this.airFilterConfig.isShowNoTaxPrice());

		if (isShowNoTaxPrice) {
			if ( null != airListSaveBean.getAirBussinessTypeEnum() &&  airListSaveBean.getAirBussinessTypeEnum() ==  AirBussinessTypeEnum.DOUBLE) {
				tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.no_have_tax));
			} else {
				tvHaveTax.setText(getString(R.string.no_have_tax));
			}
		} else {
			if ( null != airListSaveBean.getAirBussinessTypeEnum() &&  airListSaveBean.getAirBussinessTypeEnum() ==  AirBussinessTypeEnum.DOUBLE) {
				tvHaveTax.setText(getString(R.string.go_and_back_low_price) + getString(R.string.have_tax));
			} else {
				tvHaveTax.setText(getString(R.string.have_tax));
			}
		}

		// The list is emptied before the rebuild below, which always starts from
		// originalAirfareData.
		airfareDataList.clear();
		airListAdapter.clear();

		// Groups are read by index in initFilter's order. With the policy group present, policy is
		// 0, time 1, airline 2, airport 3 and cabin 4. When initFilter left it out (special
		// traveller, not a round trip), the offset of -1 moves time to 0 and cabin to 3.
		List<AirFilterContent> airFilterContents = this.airFilterConfig.getAirFilterContents();
		//没有差标筛选项时  后续下标偏移一位
		int offset = 0;
		//是特殊差标  并且 不是往返机票
		if (isSpecial && airListSaveBean.getAirBussinessTypeEnum() != AirBussinessTypeEnum.DOUBLE){
			offset = -1;
		}else {
			//默认都是标准差标
			List<AirFilterContentItem> policyContentItems = airFilterContents.get(offset).getContent();
			// The last checked item other than "unlimited" becomes the policy.
			for(AirFilterContentItem item: policyContentItems){
				if (item.isCheck() && !"-1".equals(item.getValue())){
					policy = item.getValue();
				}
			}
		}

		//时间条件
		List<String> takeoffTimeRange = new ArrayList<>();//起飞时间  区间
		List<String> arriveTimeRange = new ArrayList<>();//到达时间 区间
		//时间是否有筛选
		AirFilterContent filterContent1 = airFilterContents.get(1+offset);
		// Collects every checked range per area; checking "6-12" and "18-24" for take-off gives a
		// list of two, and "unlimited" entries are never added, so an empty list is what reaches
		// the match calls when nothing specific is chosen.
		if (ListUtil.isNotEmpty( filterContent1.getContent())) {
			List<AirFilterContentItem> filterContents1 = filterContent1.getContent();
			for(AirFilterContentItem item: filterContents1) {
				//起飞时间范围
				if ("1".equals(item.getArea()) && item.isCheck() && !"-1".equals(item.getValue())) {
					takeoffTimeRange.add(item.getValue());
				}
				//到达时间范围
				if ("2".equals(item.getArea()) && item.isCheck() && !"-1".equals(item.getValue())) {
					arriveTimeRange.add(item.getValue());
				}
			}
		}

		//航司条件
		List<String> airAirCompanys = new ArrayList<>();
		// Collects the codes of every checked airline except the "unlimited" entry.
		AirFilterContent filterContent2 = airFilterContents.get(2+offset);
		if (ListUtil.isNotEmpty( filterContent2.getContent())) {
			List<AirFilterContentItem> filterContents2 = filterContent2.getContent();
			for(AirFilterContentItem item: filterContents2){
				if (item.isCheck() && !"-1".equals(item.getValue())){
					airAirCompanys.add(item.getValue());
				}
			}
		}

		String startAir = null ;
		String endAir = null;
		// Only one take-off airport and one arrival airport are kept; if several are checked in an
		// area, the last one wins.
		AirFilterContent filterContent4 = airFilterContents.get(3+offset);
		if (ListUtil.isNotEmpty( filterContent4.getContent())) {
			List<AirFilterContentItem> filterContents4 = filterContent4.getContent();
			for(AirFilterContentItem item: filterContents4){
				if ("1".equals(item.getArea()) && item.isCheck() && !"-1".equals(item.getValue())){
					startAir = item.getValue();
				}
				if ("2".equals(item.getArea()) && item.isCheck() && !"-1".equals(item.getValue())){
					endAir = item.getValue();
				}
			}
		}

		//舱位筛选
		AirFilterContent filterContent3 = airFilterContents.get(4+offset);
		// The last checked cabin value becomes selectedCabin, which stays null for "unlimited".
		if (ListUtil.isNotEmpty( filterContent3.getContent())) {
			List<AirFilterContentItem> filterContents3 = filterContent3.getContent();
			for(AirFilterContentItem item: filterContents3){
				if (item.isCheck() && !"-1".equals(item.getValue())){
					selectedCabin = item.getValue();
				}
			}
		}

		//判断是否有筛选  给筛选按钮角标处理
		if (!ListUtil.isNotEmpty(takeoffTimeRange) && !ListUtil.isNotEmpty(arriveTimeRange)
				&& !ListUtil.isNotEmpty(airAirCompanys) && startAir == null && endAir == null && selectedCabin == null){

			//没有有效筛选
			isHaveFilter = false;
			// The badge reflects only the time, airline, airport and cabin choices, but it is set
			// again below from the configuration's own isHaveCheck.
			checkFilter(isHaveFilter);
		}else {
			isHaveFilter = true;
			//有有效筛选
			checkFilter(isHaveFilter);
		}


		// A fare is kept only if it passes every condition: direct flights, policy, take-off
		// range, arrival range, airline, and both airports.
		List<CAirfare> tempResult = new ArrayList<>();
		for (int i=0;i<originalAirfareData.size();i++){
			CAirfare cAirfare = originalAirfareData.get(i);
			if(
					getTbiService().matchDirectCondition(cAirfare,onlyShowDirect) &&
							getTbiService().matchTravelPolicy(cAirfare,policy)
							&&
									(
											getTbiService().matchTimeRangCondition(cAirfare,takeoffTimeRange)
											&&
											getTbiService().matchArriveTimeRangCondition(cAirfare,arriveTimeRange)
											&&
											getTbiService().matchAirlineCompanyCondition(cAirfare,airAirCompanys)
											&&
											getTbiService().matchStartAirCondition(cAirfare,startAir)
											&&
											getTbiService().matchEndAirCondition(cAirfare,endAir))
					){


				// 有舱位筛选时  只保留命中的舱位  并显示该舱位的价格
				List<CCabin> matchCabins = new ArrayList<>();
				// With a cabin filter, only the first matching cabin is kept, and its price
				// becomes the fare price; price 2000, fuel tax 300 and tax 150 give 2450 with
				// taxes shown and 2000 without. A fare with no matching cabin is dropped.
				if(Validator.isNotEmpty(selectedCabin)){
					//再次取舱位命中的舱位
					double matchCabinPrice = -1;
					for(CCabin ccabin:cAirfare.getCabins()){
						if(selectedCabin.equals(ccabin.getShipping())){
							matchCabins.add(ccabin);
							double added = ccabin.getPrice() + ccabin.getFuelTax() + ccabin.getTax();
							matchCabinPrice = ccabin.getPrice();
							if (!this.airFilterConfig.isShowNoTaxPrice()){
								matchCabinPrice = added;
							}
							break;
						}
					}

					CAirfare tcAirfare = (CAirfare) cAirfare.clone();
					tcAirfare.setPrice(matchCabinPrice);
					if (ListUtil.isNotEmpty(matchCabins)){
						tcAirfare.setCabins(matchCabins);
						tempResult.add(tcAirfare);
					}
				}else{
					//没有舱位筛选
					for(CCabin ccabin:cAirfare.getCabins()){
							matchCabins.add(ccabin);
					}
					// Without a cabin filter, every cabin is copied into a new list on a cloned
					// fare.
					CAirfare tcAirfare = (CAirfare) cAirfare.clone();
					tcAirfare.setCabins(matchCabins);
					tempResult.add(tcAirfare);
				}
			}
		}


		// Compares each fare's cheapest cabin price rather than the fare price set above, in the
		// direction of the last price tap.
		if (isPriceSort){
			//价格 排序
			Collections.sort(tempResult, new Comparator<CAirfare>() {
				@Override
				public int compare(CAirfare oneFare, CAirfare twoFare) {

					//取出每个机票 最低的舱位计算
					double price1 = oneFare.getCabins().get(0).getPrice();
					for (CCabin cCabin: oneFare.getCabins()) {
						if (cCabin.getPrice() < price1)
							price1 = cCabin.getPrice();
					}
					double price2 = twoFare.getCabins().get(0).getPrice();
					for (CCabin cCabin: twoFare.getCabins()) {
						if (cCabin.getPrice() < price2)
							price2 = cCabin.getPrice();
					}
					int compartor = (int)(price1-price2);
					if (isSortPriceAsc){
						return compartor;
					}else {
						return -compartor;
					}

				}
			});
		}

		// Runs after the price sort when both flags are set; with the stable sort, price order
		// then only breaks ties in take-off time.
		if (isTimeSort){
			//起飞时间排序
			Collections.sort(tempResult, new Comparator<CAirfare>() {
				@Override
				public int compare(CAirfare oneFare, CAirfare twoFare) {
					long begTime1 = new Long(oneFare. getFlightInfos().get(0).getTakeOffDate());
					long begTime2 = new Long(twoFare.getFlightInfos().get(0).getTakeOffDate());
					int compartor = (int)(begTime1-begTime2);
					if (isSortTimeAsc){
						return compartor;
					}else {
						return -compartor;
					}

				}
			});
		}


		// The final badge state comes from the configuration's isHaveCheck and replaces the badge
		// set above.
		if (this.airFilterConfig.isHaveCheck()){
			checkFilter(true);
		}else {
			checkFilter(false);
		}

		// Clones the filtered fares into the working list, so any later sort works on objects
		// apart from tempResult.
		airfareDataList.clear();
		//保证排序引用地址不同  这里先深拷贝数据
		for (CAirfare item : tempResult) {
			airfareDataList.add((CAirfare) item.clone());
		}

		//判读是多选排序 还是 单选排序
		if (isMoreSort>0){
			if (isMoreSort == 1){
				//筛选结果已保持原始顺序
			}else if (isMoreSort == 2){
				//飞行时间
				selectFlyTimeClk();
			}else if (isMoreSort == 3){
				//到达时间  早->晚
				selectArriveTimeClk(1);
			}else if (isMoreSort == 4){
				//到达时间  晚->早
				selectArriveTimeClk(-1);
			}
		}
		//不刷新筛选条件
		if (null != airListAdapter) {
			// The adapter's tax flag is updated before the reload, so the rows show the chosen
			// price type.
			rv.scrollToPosition(0);
			airListAdapter.setShowNoTaxPrice(isShowNoTaxPrice);
			getRefreshViewUtils().setLoadData(airfareDataList,true);
		}
	}

	/**
	 * 任何时候 没有筛选条件默认走
	 */
	@Override
	public void clear() {
		// Only the badge is reset; the list keeps its current contents until the next confirm.
		isHaveFilter = false;
		checkFilter(isHaveFilter);
	}

	@Override
	public void cancel() {

	}

	@Override
	public void call(final CAirfare airfare)  {

		// These values travel to the next page inside the save bean.
		airListSaveBean.setQueryCacheId(flightCacheId);
		airListSaveBean.setFilterPolicy(policy);

		// The cabin cache id comes from the first remaining cabin of the tapped fare.
		if(ListUtil.isNotEmpty(airfare.getCabins())){
			airListSaveBean.setCabinCacheId(airfare.getCabins().get(0).getCacheId());
			airListSaveBean.setCabinCode(selectedCabin);
		}else{
			LogMe.e("工程师看--》数据异常 没有返回仓位");
		}

		// Since && binds tighter than ||, this reads as (round trip and return leg) or one-way;
		// both go to the cabin page.
		if(airListSaveBean.getAirBussinessTypeEnum().getCode() == AirBussinessTypeEnum.DOUBLE.getCode() && airListSaveBean.getCurIndex() == 2 || airListSaveBean.getAirBussinessTypeEnum().getCode() == AirBussinessTypeEnum.ONE.getCode() ){
			//二选一选完 往返机票  或者 单程机票 走选舱位
			if (!limitVisitTime())
				return;
			//国际舱位入参
			InterToCabinFilter asFilter = new InterToCabinFilter();
			// The cabin page gets the flight and fare cache ids, the display flags and the current
			// cabin and policy filters.
			asFilter.setFlightCacheId(flightCacheId);
			asFilter.setAirFareCacheId(airfare.getCacheId());
			asFilter.setShowNoTaxPrice(airListSaveBean.isShowNoTaxPrice());
			asFilter.setHaveHome(airListSaveBean.isHaveHome());
			asFilter.setChoiceTicketForOther(airListSaveBean.isChoiceTicketForOther());
			asFilter.setFilterCabinCode(this.selectedCabin);
			asFilter.setFilterPolicy(policy);
			asFilter.setBusinessTripId(airListSaveBean.getBussinessTripId());
			IntentUtil.get().goActivity(this, CInterAirCabinActivity.class, asFilter);
		}else {
			//往返机票 一级选择后 再次查询二级列表
			if (!limitVisitTime())
				return;

			// On the outbound leg, the tapped fare becomes the only chosen fare, and next index 2
			// makes the new instance build a type 2 return-leg request.
			if (ListUtil.isEmpty(airListSaveBean.getHaveSelAir())) {
				airListSaveBean.setHaveSelAir(new ArrayList<CAirfare>());
			}
			airListSaveBean.getHaveSelAir().clear();
			airListSaveBean.getHaveSelAir().add(airfare);
			airListSaveBean.setNextIndex(2);

			//记录去程首段起飞时间
			if (Validator.isNotEmpty(airfare.getFlightInfos().get(0).getTakeOffDate())) {
				airListSaveBean.setPreArrTime(new Date(new Long(airfare.getFlightInfos().get(0).getTakeOffDate())));
			}

			//往返查重新请求  此处跳转未setResult所以不能用setForResult
			Intent intent = new Intent(ctx, CAirplaneQueryListGjActivity.class);
			intent.putExtra("toInterAirList", airListSaveBean);
			startActivity(intent);
		}
	}

	/**
	 * Counts the milliseconds since the stored "INTER_AIR_TIME" value; anything over 1,200,000 (20
	 * minutes) blocks the action, so a value stored 25 minutes ago (1,500,000) shows the alert and
	 * returns false. When the alert closes, the time limit restarts: the first list resets its
	 * filters and reloads, and a later list posts "refresh" on RxBus and finishes.
	 */
	private boolean limitVisitTime(){
		//先校验是否在有效token 之内  非法跳转需要被拦截
		long lastTime = System.currentTimeMillis() - PrefManager.getLong(ctx, "INTER_AIR_TIME");
		if(lastTime > 1200000L){
			//当前时间-选择时间>20分钟 弹框提示重新选择
			DialogUtil.showAlert(ctx, getString(R.string.inter_air_stay_to_long), new CommonCallback<Boolean>() {
				@Override
				public void onCallBack(Boolean bean) {
					getTbiService().setLimitTime();
					if(airListSaveBean.getCurIndex() == 1){
						resetBottomFilter();
						getRefreshViewUtils().reLoad();
					}else{
						RxBus.getDefault().post("refresh");
						finish();
					}
				}
			});
			return false;
		}
		return true;
	}

}
