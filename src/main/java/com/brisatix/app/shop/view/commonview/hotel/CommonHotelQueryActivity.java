/*
 * Abstract base screen for a hotel search form. It fills a shared Hotel query object from the
 * city, stay dates, night count, keyword or area, nearby company and cohabitants, then passes it
 * to HotelServiceImpl.getHotelQuery. Start values come from the "buss" trip extra if it has trips;
 * otherwise they come from the saved city history and a GPS fix. Sub-screens are opened with
 * startActivityForResult and their results are routed by request code in onActivityResult, while
 * two RxBus subscriptions also push date and trip changes. The location task and both
 * subscriptions are released in onDestroy.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.map.LocationTask;
import com.brisatix.app.lib.util.map.PositionEntity;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.DatePickerEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.Policy;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.common.OrderHotelRoomCustomer;
import com.brisatix.app.shop.entity.company.CFiliale;
import com.brisatix.app.shop.entity.hotel.DupOrderCheckRequest;
import com.brisatix.app.shop.entity.hotel.GeoInfo;
import com.brisatix.app.shop.entity.hotel.Hotel;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;
import com.brisatix.app.shop.entity.hotel.HotelSecondCity;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.impl.HotelServiceImpl;
import com.brisatix.app.shop.service.view.service.HotelService;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.CHotelSelectCompanyActivity;
import com.brisatix.app.shop.view.company.hotel.CHotelSelectCityActivity;
import com.brisatix.app.shop.view.component.CPCommonQueryBottom;
import com.brisatix.app.shop.view.dialog.DialogStandardTravelZql;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Observer;
import rx.Subscription;

/**
 * Views are bound by xUtils annotations before onCreate's body runs, so every injected field can
 * be used right after super.onCreate. Subclasses supply the service type and reach the query state
 * through getHotel and the protected fields.
 */
@ContentView(R.layout.activity_p_hotel_query)
public abstract class CommonHotelQueryActivity<S extends HotelService> extends
		BaseCommonActivity<HotelService> {

	@ViewInject(R.id.c_hotel_query_et_num)
	private EditText c_hotel_query_et_num;
	@ViewInject(R.id.c_hotel_query_tv_company)
	private TextView c_hotel_query_tv_company;
	@ViewInject(R.id.c_hotel_query_rl_num)
	private RelativeLayout c_hotel_query_rl_num;
	@ViewInject(R.id.c_hotel_query_rl_company)
	private RelativeLayout c_hotel_query_rl_company;
	@ViewInject(R.id.p_hotel_query_tv_city)
	private TextView p_hotel_query_et_city;
	@ViewInject(R.id.p_hotel_query_l_start_date)
	private TextView hotelStartDate;
	@ViewInject(R.id.p_grogshop_query_l_start_week)
	private TextView hotelStartDateWeek;
	@ViewInject(R.id.p_hotel_query_l_end_date)
	private TextView hotelEndDate;
	@ViewInject(R.id.p_hotel_query_l_end_week)
	private TextView hotelEndDateWeek;
	@ViewInject(R.id.p_hotel_query_tv_center)
	private TextView hotelTotalNight;
	@ViewInject(R.id.p_hotel_cp_qb)
	private CPCommonQueryBottom p_hotel_cp_qb;// 底部
	@ViewInject(R.id.p_hotel_query_et_txt)
	private TextView p_hotel_query_et_txt;
	@ViewInject(R.id.tv_query_hotel_name)
	EditText etQueryHotelName;
	@ViewInject(R.id.iv_clear)
	ImageView ivClear;

	/***position**/
	@ViewInject(R.id.tv_position)
	TextView tv_position;

	@ViewInject(R.id.p_hotel_query_l_start)
	private RelativeLayout hotelQueryStartLayout;
	@ViewInject(R.id.p_hotel_query_l_end)
	private RelativeLayout hotelQueryEndLayout;
	@ViewInject(R.id.tv_people_number)
	TextView tvPeopleNumber;


	/*********************** 同住人********************/
	@ViewInject(R.id.lin_cohabitant)
	LinearLayout linCohabitant;
	@ViewInject(R.id.tv_sel_cohabitant)
	TextView tvSelCohabitant;
	@ViewInject(R.id.tv_re_sel_cohabitant)
	TextView tvReSelCohabitant;
	@ViewInject(R.id.lin_hotel_name)
	LinearLayout linHotelName;

	/**
	 * Rebuilt on every tap of the travel standard button, so no earlier policy text carries over.
	 */
	private Policy policy;
	/**
	 * Id of the selected city. It is set from the trip, the history, a default, a location match
	 * or the city picker. An id containing "_" is a second-level city that getSecondCityByElongId
	 * replaces with its parent city id.
	 */
	private String cityId;
	/** 定位 */
	private LocationTask locationTask;
	/**
	 * Single query object shared by all handlers; each screen result writes into it and submitNext
	 * completes it before handing it on.
	 */
	protected Hotel hotel = new Hotel();
	@ViewInject(R.id.p_hotel_query_tv_clbz)
	TextView p_hotel_query_tv_clbz;
	private BusinessOrder1 buss;
	private Subscription subscribe;// 日期变化刷新
	private Subscription subscribe1;// 行程变化刷新
	private CFiliale cFiliale;
	protected String travelPolicyId;
	/**
	 * Search radius copied onto the hotel in submitNext. Picking a company lowers it to 5000, and
	 * because submitNext reapplies this field, that smaller radius is what reaches the query.
	 */
	private Integer defaultRadius = 20000;
	/**
	 * Holds "," followed by a cohabitant's travel policy id, so appending it to travelPolicyId
	 * yields a list such as "12" + ",34" = "12,34".
	 */
	protected String cohabitationTravelPolicyId = "";//同住人成员标准id
	/**
	 * Both date strings are what the date picker receives and what submitNext copies onto the
	 * hotel as arrival and departure dates.
	 */
	private String hotelStartDateStr;// 入住日期  yyyy-MM-dd
	private String hotelEndDateStr;// 离店日期  yyyy-MM-dd
	protected String corpCode;
	/**
	 * Protected so subclasses can fill it; submitNext copies this list onto the hotel, replacing
	 * any ids stored there earlier.
	 */
	protected List<String> parIds = new ArrayList<>();
	private int maxCityRate;
	/**
	 * Replaced by each location callback, including with null, and its coordinates are overwritten
	 * when a city is picked; submitNext sends its latitude and longitude when it is not null.
	 */
	PositionEntity positionEntity = new PositionEntity();

	@Override
	protected boolean isPersionLogin() {
		return false;
	}

	public Hotel getHotel() {
		return hotel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults shown before any trip or history data: check-in today, check-out tomorrow, one
		// night.
		this.hotelStartDate.setText(DateUtil
				.getMMDDSpecial(DateUtil.getCurrentDateForSDF(),
						getString(R.string.common_trip_info_hotel_format)));
		hotelStartDateStr = DateUtil.getCurrentDateForSDF();
		this.hotelStartDateWeek.setText(DateUtil.calculateWeek(hotelStartDateStr,
				getResources().getStringArray(R.array.week)));
		this.hotelTotalNight.setText("1");
		String defaultEndDate = DateUtil.date2Str(
				DateUtil.addDay(new Date(), 1), "yyyy-MM-dd");
		this.hotelEndDate.setText(DateUtil.getMMDDSpecial(defaultEndDate,
				getString(R.string.common_trip_info_hotel_format)));
		this.hotelEndDateWeek.setText(DateUtil.calculateWeek(defaultEndDate,
				getResources().getStringArray(R.array.week)));
		hotelEndDateStr = defaultEndDate;
		this.hotelQueryStartLayout.setOnClickListener(onClickListener);
		this.hotelQueryEndLayout.setOnClickListener(onClickListener);
		// Personal users get no number row, and the bottom component is told which mode it serves.
		if (getUserType() == UserType.PERSION) {
			c_hotel_query_rl_num.setVisibility(View.GONE);
			p_hotel_cp_qb.setIsCom(false);
		} else {
			p_hotel_cp_qb.setIsCom(true);
		}

		// Appending "" turns the spare-room value into text, so a null value becomes "null" and
		// hides the cohabitant row instead of throwing.
		if (userBaseInfo != null && "1".equals(userBaseInfo.getSpareRoom() + "")) {
			linCohabitant.setVisibility(View.VISIBLE);
		} else {
			linCohabitant.setVisibility(View.GONE);
		}
		buss = (BusinessOrder1) getIntent().getSerializableExtra("buss");

		// Only the first trip is used: its start city becomes the search city and its start and
		// end become the stay dates.
		if (buss != null && ListUtil.isNotEmpty(buss.getTrips())) {
			BusinessTripRelTrip tripRelTrip = buss.getTrips().get(0);
			this.cityId = tripRelTrip.getTripStartCode();
			this.p_hotel_query_et_city.setText(tripRelTrip.getTripStartName());
			String date1 = tripRelTrip.getTripStart();
			String date2 = tripRelTrip.getTripEnd();


			// Trip start and end are epoch milliseconds held as strings, so non-numeric text makes
			// Long.valueOf throw NumberFormatException.
			String startString = DateUtil.date2Str(new Date(Long.valueOf(date1)), "yyyy-MM-dd");
			this.hotelStartDate.setText(startString);
			hotelStartDateStr = startString;
			this.hotelStartDateWeek.setText(DateUtil.calculateWeek(hotelStartDateStr,
					getResources().getStringArray(R.array.week)));
			this.hotelTotalNight.setText("1");

			String endString = DateUtil.date2Str(new Date(Long.valueOf(date2)), "yyyy-MM-dd");
			this.hotelEndDate.setText(endString);
			hotelEndDateWeek.setText(DateUtil.calculateWeek(endString,
					getResources().getStringArray(R.array.week)));
			hotelEndDateStr = endString;
			// The night count from DateUtil.daysBetween replaces the "1" set a few lines earlier.
			this.hotelTotalNight.setText(DateUtil.daysBetween(
					new Date(Long.valueOf(date1)), new Date(Long.valueOf(date2))) + "");
			// Under forced trip control the city and date rows stop responding and the position
			// button is hidden, so the trip values cannot be changed here.
			if (userBaseInfo != null && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
				findViewById(R.id.p_hotel_query_l_city).setClickable(false);
				this.hotelQueryStartLayout.setClickable(false);
				this.hotelQueryEndLayout.setClickable(false);
				tv_position.setVisibility(View.INVISIBLE);
			}
		} else {
			// Without a trip, the first entry of the stored city history, a JSON list of
			// CitySortModel, becomes the start city.
			String hotelPlaces = PrefManager.getString(ctx,
					"bNEWHOTELHISTORYCITY0911");// 历史记录城市
			if (Validator.isNotEmpty(hotelPlaces)) {
				List<CitySortModel> hisCityList = new Gson().fromJson(hotelPlaces, new TypeToken<List<CitySortModel>>() {
				}.getType());
				if (ListUtil.isNotEmpty(hisCityList)) {
					CitySortModel plan = hisCityList.get(0);
					cityId = plan.getCityId();
					// Second-level ids are resolved asynchronously, and the stored name is then
					// shown as the area rather than the city.
					if (cityId.contains("_")) {
						getSecondCityByElongId(cityId, plan.getName());
					} else {
						p_hotel_query_et_city.setText(plan
								.getName());
					}

				}
			} else {
				// With no history, a fixed city id is paired with the default city string
				// resource.
				cityId = "2";
				p_hotel_query_et_city.setText(R.string.hotel_deafult_city);
			}
			// Locating runs only when no trip was given and the GPS provider is on; the progress
			// dialog opened here is closed by initLoc's callbacks.
			if (checkGpsIsOpen()) {
				DialogUtil.showProgress(ctx, false);
				initLoc();
			}
		}
		// 判断后台是否有FTMS权限 true 是 false 否 默认否
		if (isComUser() && userBaseInfo != null && userBaseInfo.isFtms()
				&& getUserType() == UserType.COM) {
			c_hotel_query_rl_company.setVisibility(View.VISIBLE);
			etQueryHotelName.setHint(getString(R.string.hotel_name));
		}

		// Any Intent posted on RxBus is read as a date picker result and applied by
		// setViewTextValue.
		subscribe = RxBus.getDefault().toObservable(Intent.class)
				.subscribe(new Observer<Intent>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(Intent intent) {
						if (hotel != null && intent != null) {
							setViewTextValue(intent);
						}
					}
				});
		// A non-empty String on RxBus signals a trip change and wipes the area and keyword
		// filters.
		subscribe1 = RxBus.getDefault().toObservable(String.class)
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(String s) {
						if (Validator.isNotEmpty(s)) {// 行程变化刷新酒店查询目的地
							clearData();
						}
					}
				});

		// The guide points at the travel standard button and, with a show count of 1, is displayed
		// only once for the label "guide3".
		NewbieGuide.with(this)
				.setLabel("guide3")//引导层标示
				.setShowCounts(1)//控制次数
				.addGuidePage(GuidePage.newInstance()     //添加一页引导页
						.setEverywhereCancelable(false)
						.addHighLight(p_hotel_query_tv_clbz)
						.setLayoutRes(R.layout.guide_travel_policy, R.id.iv_known))
				.show();//显示引导层
	}


	/**
	 * The result replaces the city label, cityId and the hotel's city and district with the parent
	 * city. The caller's name is kept as the area text, so a district pick is shown as city plus
	 * area.
	 */
	private void getSecondCityByElongId(String elongId, final String name) {

		getTbiService().getSecondCityByElongId(elongId, new CommonCallback<HotelSecondCity>() {

			@Override
			public void onCallBack(HotelSecondCity data) {
				p_hotel_query_et_city.setText(data.getCityName());
				hotel.setCityName(data.getCityName());
				cityId = data.getCityId();
				hotel.setCityId(cityId);
				hotel.setDistrictId(data.getDistId());
				p_hotel_query_et_txt.setText(name);
				hotel.setCityAreaName(name);
			}
		});
	}

	/**
	 * Any running task is destroyed first, so repeated taps on the position button never leave two
	 * locators reporting.
	 */
	private void initLoc() {
		if (locationTask != null) {
			locationTask.onDestroy();
		}
		locationTask = new LocationTask(this, new CommonCallback<PositionEntity>() {
			@Override
			public void onCallBack(final PositionEntity data) {
				// The position is kept even when null; submitNext checks it for null before
				// reading coordinates.
				positionEntity = data;
				if (data != null) {

					// The city list comes back as raw JSON text and is searched with a regex
					// instead of being parsed.
					getTbiService().getHotelCityIdJosn(new CommonCallback<String>() {
						public void onCallBack(String result) {
							LogMe.e("城市接口返回" + System.currentTimeMillis());
							// The progress dialog closes once the city list returns, whether or
							// not a city matches.
							DialogUtil.dismissProgress();
							if (Validator.isNotEmpty(result)) {
								// Only the first two characters of the located city name are
								// matched. Group 1 is the rest of the cnName value, so the full
								// name is rebuilt as prefix plus group 1, and group 3 is the
								// elongId used as the city id.
								String city = data.city.length() > 2 ? data.city.substring(0, 2) : data.city;
								// 按城市名前两个字匹配城市的elongId
								Pattern pattern = Pattern.compile("\"cnName\":\"" + city + "(.*?)\",\"countryCode\":\"\",\"countryName\":\"(.*?)\",\"elongId\":\"(.*?)\"");

								Matcher matcher = pattern.matcher(result);
								if (matcher.find()) {//找出定位城市代码
									String cityCode = matcher.group(3);//获取定位的城市代码
									// If a different city is already selected, the user is asked
									// before switching; if the ids are equal nothing changes; with
									// no city yet the located one is applied directly.
									if (Validator.isNotEmpty(cityId)) {
										if (!cityId.equals(cityCode)) {
											final String cityNameValue = city + matcher.group(1);
											DialogUtil.showAlertCusTitlel(ctx, getString(R.string.special_car_kindly_remind),
													getString(R.string.is_switch_cur_city), getString(R.string.switch_city),
													getString(R.string.igore), new CommonCallback<Boolean>() {
														@Override
														public void onCallBack(Boolean data) {
															// The dialog passes true only for the switch button;
															// the area filters are then cleared because they
															// belong to the old city.
															if (data) {
																cityId = matcher.group(3);
																hotel.setLocImg(true);
																p_hotel_query_et_city.setText(cityNameValue);
																clearData();
															}
														}
													});
										}
									} else {
										cityId = matcher.group(3);
										hotel.setLocImg(true);
										p_hotel_query_et_city.setText(city + matcher.group(1));
										clearData();
									}
								}
							}
						}
					});
				} else {
					// A null position means no fix was obtained, so the user is told and the
					// progress dialog is closed.
					DialogUtil.showAlert(ctx, getString(R.string.no_gps), null);
					DialogUtil.dismissProgress();
				}
			}
		});
		locationTask.startSingleLocate();
	}


	/**
	 * Reads the picker's three extras. The date string fields take the extras as given, while each
	 * label is refreshed only when its value is non-empty.
	 */
	public void setViewTextValue(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			this.hotelStartDateStr = extras.getString("selectdateStartDate");
			if (!Validator.isEmpty(this.hotelStartDateStr)) {
				this.hotelStartDate.setText(DateUtil
						.getMMDDSpecial(this.hotelStartDateStr,
								getString(R.string.common_trip_info_hotel_format)));
				hotelStartDateWeek.setText(DateUtil.calculateWeek(hotelStartDateStr,
						getResources().getStringArray(R.array.week)));
			}
			this.hotelEndDateStr = extras.getString("selectdateEndDate");
			if (!Validator.isEmpty(this.hotelEndDateStr)) {
				this.hotelEndDate.setText(DateUtil.getMMDDSpecial(this.hotelEndDateStr,
						getString(R.string.common_trip_info_hotel_format)));
				hotelEndDateWeek.setText(DateUtil.calculateWeek(hotelEndDateStr,
						getResources().getStringArray(R.array.week)));
			}
			String totalNight = extras.getString("selectdateTotalNight");
			if (!Validator.isEmpty(totalNight)) {
				this.hotelTotalNight.setText(totalNight);
			}
		}
	}

	/**
	 * Both the start and end rows open the same picker with the current range; its result comes
	 * back under request code 2001.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(ctx, DatePickerActivity.class);
			Bundle data = new Bundle();
			data.putBoolean("isEndDateInput", false);
			data.putString("selectdateStartDate", hotelStartDateStr);
			data.putString("selectdateEndDate", hotelEndDateStr);
			data.putString("typeMark", DatePickerEnum.Hotel.getValue());
			intent.putExtras(data);
			ctx.startActivityForResult(intent, 2001);
		}
	};

	/**
	 * 城市选择
	 *
	 * @param v
	 */
	@Event(R.id.p_hotel_query_l_city)
	private void hotelQueryCityClk(View v) {
		// The picked city comes back under request code 2003.
		Intent intent = new Intent(ctx, CHotelSelectCityActivity.class);
		intent.putExtra("selectCityType", "hotel_city");
		startActivityForResult(intent, 2003);
	}


	/**
	 * 位置
	 *
	 * @param v
	 */
	@Event(R.id.tv_position)
	private void locPosition(View v) {
		// A manual relocation shows progress that initLoc's callbacks dismiss.
		DialogUtil.showProgress(ctx, false);
		initLoc();
	}

	/**
	 * 重选人
	 *
	 * @param v
	 */
	@Event(R.id.tv_re_sel_cohabitant)
	private void reSelPeople(View v) {
		// Reopens the employee chooser with the current hotel; the choice returns under request
		// code 8196 like a first pick.
		Intent intent = new Intent(ctx, CChoiceNewEmployeeActivity.class);
		intent.putExtra("cChoiceEmployee", hotel);
		startActivityForResult(intent, 8196);
	}

	/**
	 * 添加同住人
	 *
	 * @param v
	 */
	@Event({R.id.tv_sel_cohabitant, R.id.lin_cohabitant})
	private void selCohabitant(View v) {
		// Adding a cohabitant is refused once the room already lists more than one customer.
		if (ListUtil.isNotEmpty(hotel.getOrderHotelRoomCustomers()) &&
				hotel.getOrderHotelRoomCustomers().size() > 1) {
			DialogUtil.showToastCust(ctx, getString(R.string.hotel_only_one_people),
					R.layout.toast_quanxian);
			return;
		}
		Intent intent = new Intent(ctx, CChoiceNewEmployeeActivity.class);
		intent.putExtra("cChoiceEmployee", hotel);
		intent.putExtra("buss", buss);
		intent.putExtra("sel_cohabitant", true);
		startActivityForResult(intent, 8196);
	}

	@Event(R.id.p_hotel_query_btn_intent)
	private void hotelQuery(View v) {
		// Area search needs both a city id and a visible city name; otherwise the field's hint is
		// shown as the alert text.
		if (Validator.isEmpty(cityId)
				|| Validator.isEmpty(p_hotel_query_et_city.getText().toString())) {
			DialogUtil.showAlert(ctx, p_hotel_query_et_city.getHint().toString(),
					null);
			return;
		}
		Intent intent = new Intent(ctx, CHotelAreaSearchActivity.class);
		intent.putExtra("cityId", cityId);
		intent.putExtra("travelPolicyId", travelPolicyId);
		intent.putExtra("hotelType", "0");
		intent.putExtra("key", p_hotel_query_et_txt.getText().toString());
		// The chosen keyword or place returns under request code 8195.
		startActivityForResult(intent, 8195);
	}

	@Event(R.id.p_hotel_query_btn_ok)
	private void hotelQueryBtnClk(View v) {

		if (Validator.isEmpty(cityId)
				|| Validator.isEmpty(p_hotel_query_et_city.getText().toString())) {
			DialogUtil.showAlert(ctx, p_hotel_query_et_city.getHint().toString(),
					null);
			return;
		}
		// Only under forced trip control with trips present is a duplicate-order check made first.
		// It covers every room customer and cohabitant id against the trips, and submitNext runs
		// only when the API returns the success code.
		if (userBaseInfo != null && "1".equals(userBaseInfo.getBusinessTripForceControl())) {
			BusinessOrder1 serializableExtra = (BusinessOrder1) getIntent().getSerializableExtra("buss");
			if (serializableExtra != null && ListUtil.isNotEmpty(serializableExtra.getTrips())) {
				List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
				List<OrderHotelRoomCustomer> cohabitantCustomers = hotel.getCohabitantCustomers();

				// 重复订单校验
				DupOrderCheckRequest dupOrderCheckRequest = new DupOrderCheckRequest();
				dupOrderCheckRequest.setOrderType(OrderTypeEnum.HOTEL.getCode());


				// This local list is sent only with the duplicate check and does not change the
				// parIds field.
				List<String> parIds = new ArrayList<>();
				for (OrderHotelRoomCustomer orderHotelRoomCustomer : orderHotelRoomCustomers) {
					parIds.add(orderHotelRoomCustomer.getCustomerId());
				}
				if (ListUtil.isNotEmpty(cohabitantCustomers)) {
					for (OrderHotelRoomCustomer orderHotelRoomCustomer : cohabitantCustomers) {
						parIds.add(orderHotelRoomCustomer.getCustomerId());
					}
				}
				dupOrderCheckRequest.setParIds(parIds);
				dupOrderCheckRequest.setParams(serializableExtra.getTrips());

				DialogUtil.showProgress(ctx, true);
				getTbiService().submitDupOrderCheck(dupOrderCheckRequest, new CommonCallback<ApiResult<String>>() {

					@Override
					public void onCallBack(ApiResult<String> data) {
						if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {

							submitNext();
						} else {
							DialogUtil.showAlert(ctx, data.getMessage(), null);
						}
					}
				});
			} else {
				// Every path shows the progress dialog before submitNext makes its network call.
				DialogUtil.showProgress(ctx, true);
				submitNext();
			}

		} else {
			DialogUtil.showProgress(ctx, true);
			submitNext();
		}

	}

	private void submitNext() {
		// The traveller's and the cohabitant's policy ids are sent joined, so the area response
		// carries limits for both.
		getTbiService().getHotelArea(cityId,
				travelPolicyId + cohabitationTravelPolicyId,
				"3", "0", new CommonCallback<HotelAreaResponse>() {
					@Override
					public void onCallBack(HotelAreaResponse data) {
						if (data != null) {
							// The city-level maximum from the area response is stored on the hotel
							// as its max rate.
							maxCityRate = data.getTravelpolicyLimit();//查询酒店最高标准
							List<HotelAreaResponse.PeoplePriceLimit> priceList =
									data.getTravelPolicyLimits();//每个酒店成员的差标
							// Per-person limits are applied only when a cohabitant is chosen. A
							// bean whose id equals travelPolicyId sets the booker's limit; one
							// whose id with a leading comma, such as ",34", equals
							// cohabitationTravelPolicyId sets the cohabitant's limit.
							if (ListUtil.isNotEmpty(priceList)
									&& Validator.isNotEmpty(cohabitationTravelPolicyId)) {
								for (HotelAreaResponse.PeoplePriceLimit bean : priceList) {
									if (travelPolicyId.equals(bean.getTravelPolicyId())) {
										hotel.setRzlimitPrice(bean.getLimitPrice());//设置预订人差标
									}
									if (("," + bean.getTravelPolicyId()).equals(cohabitationTravelPolicyId)) {
										hotel.setCohabitantlimitPrice(bean.getLimitPrice());//设置同住人差标
									}
								}
							}
							hotel.setCityLevel(data.getCityLevel());
							hotel.setCorpCode(corpCode);
							hotel.setParIds(parIds);
							hotel.setArrivalDate(hotelStartDateStr);
							hotel.setDepartureDate(hotelEndDateStr);
							hotel.setCityId(cityId);
							hotel.setTotalNight(hotelTotalNight.getText().toString());//总天数
							hotel.setMaxCityRate(maxCityRate);
							hotel.setRadius(defaultRadius);
							if (positionEntity != null) {
								hotel.setUseLat(positionEntity.latitue + "");
								hotel.setUseLon(positionEntity.longitude + "");
							}
							// City presence is checked again because the response arrives
							// asynchronously, after the user may have changed the fields.
							if (Validator.isEmpty(cityId) || Validator.isEmpty(p_hotel_query_et_city.getText().toString())) {
								DialogUtil.showAlert(ctx, p_hotel_query_et_city.getHint()
										.toString(), null);
							} else {
								hotel.setCityId(cityId);
								hotel.setCityName(p_hotel_query_et_city.getText().toString());
								// The submitted city is saved to the history under the "b" kind
								// before the query screen opens.
								getTbiService().
										saveHistoryCity(hotel.getCityId(), hotel.getCityName(),
												"b");

								// Without a login config nothing is launched, so the query stops
								// here with no message.
								if (tbiLoginConfig != null) {
									HotelServiceImpl.getHotelQuery(hotel, getUserType(), (TbiAppActivity) ctx, tbiLoginConfig);
								}
							}
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (2003 == requestCode) {
				// Picking a city clears the area filters first, because they belong to the
				// previous city.
				if (data.hasExtra("selectCity")
						&& data.getSerializableExtra("selectCity") != null) {
					CitySortModel city = (CitySortModel) data
							.getSerializableExtra("selectCity");
					clearData();// 清空数据
					cityId = city.getCityId();
					if (cityId.contains("_")) {
						getSecondCityByElongId(cityId, city.getName());
					} else {
						p_hotel_query_et_city.setText(city.getName());
						hotel.setCityName(city.getName());
					}
					if (positionEntity != null) {
						// The city's coordinates replace the located ones; values that are zero or
						// negative become 0.
						positionEntity.longitude = city.getLongitude() > 0 ? city.getLongitude() : 0;// 经度接口参数
						positionEntity.latitue = city.getLatitue() > 0 ? city.getLatitue() : 0;
					}

					// 存储选择的城市
					if (city != null && Validator.isNotEmpty(city.getName()) && Validator.isNotEmpty(city.getCode())) {

						// The city is saved only when it has both a name and a code.
						PrefManager.saveString(this, "selectHisCity", new Gson().toJson(city));
					}
					// The location marker flag is turned off because this city came from the
					// picker, not from GPS.
					hotel.setLocImg(false);
					//判断后台是否有FTMS权限，选择城市的选公司布局 true 显示 false 不显示 默认否
					if (getUserType() == UserType.COM && isComUser() && userBaseInfo != null && userBaseInfo.isFtms()) {
						clearSelectCompany();//清空公司选择数据
						c_hotel_query_rl_company.setVisibility(View.VISIBLE);
					}
				}
			} else if (requestCode == 8195) { // 搜索框
				// When both a key and a place come back, the place name is shown because it is set
				// second; both values are still stored on the hotel, and null clears them.
				String key = data.getStringExtra("key");
				GeoInfo geoInfo = (GeoInfo) data.getSerializableExtra("geoInfo");
				if (Validator.isNotEmpty(key)) {
					ValidatorUtil.setTextVal(p_hotel_query_et_txt, key);
				}
				if (geoInfo != null) {
					ValidatorUtil.setTextVal(p_hotel_query_et_txt, geoInfo.getCnName());
				}
				hotel.setKeyWord(key);
				hotel.setGeoInfo(geoInfo);
				ivClear.setVisibility(View.VISIBLE);
			} else if (2001 == requestCode) { // 选取入住日期和离店日期
				setViewTextValue(data);
			} else if (2004 == requestCode) {// 公司选择

				// A non-CFiliale or missing result clears the company, so cancelling inside the
				// picker still resets the nearby search.
				if (data.getSerializableExtra("cHotelSelectCompany") != null &&
						data.getSerializableExtra("cHotelSelectCompany") instanceof CFiliale) {
					cFiliale = (CFiliale) data.getSerializableExtra("cHotelSelectCompany");
					hotel.setLat(cFiliale.getLat());
					hotel.setLon(cFiliale.getLng());
					defaultRadius = 5000;
					// Searching around a company uses its coordinates and a 5000 radius, with the
					// branch name as the only group code.
					hotel.setRadius(defaultRadius);//查询周边5000米的酒店
					hotel.setcFiliale(cFiliale);

					List<String> groupCodes = new ArrayList<>();
					groupCodes.add(cFiliale.getBranchName());
					hotel.setGroupCodes(groupCodes);
					c_hotel_query_tv_company.setText(cFiliale.getBranchName());

				} else {
					clearSelectCompany();//清空公司数据
				}
			} else if (8196 == requestCode) {//选择同住人返回
				// The chooser returns a whole Hotel, but only its cohabitant list is copied onto
				// this query.
				Hotel result = (Hotel) data.getSerializableExtra("cChoiceEmployee");
				this.hotel.setCohabitantCustomers(result.getCohabitantCustomers());
				List<OrderHotelRoomCustomer> beanList = this.hotel.getCohabitantCustomers();

				tvReSelCohabitant.setVisibility(View.VISIBLE);
				// Names are joined with a trailing space each, and cohabitationTravelPolicyId ends
				// up holding the last listed cohabitant's id with a leading comma.
				String customerName = "";
				cohabitationTravelPolicyId = "";
				List<String> custIds = new ArrayList<>();
				if (ListUtil.isNotEmpty(beanList)) {
					for (OrderHotelRoomCustomer bean : beanList) {
						custIds.add(bean.getCustomerId());
						cohabitationTravelPolicyId = "," + bean.getTravelPolicyId();
						customerName = customerName + bean.getName() + " ";
					}
				}
				tvSelCohabitant.setText(customerName);
				this.hotel.setParIds(custIds);//记录同住人
			}
		}
	}

	/**
	 * Resets every value set by a company pick except defaultRadius.
	 */
	private void clearSelectCompany() {//清空公司数据
		hotel.setLat(null);
		hotel.setLon(null);
		hotel.setRadius(null);
		hotel.setSort(null);
		hotel.setGroupCodes(null);
		cFiliale = null;
		c_hotel_query_tv_company.setText("");
	}

	/**
	 * 公司选择
	 */
	@Event(R.id.c_hotel_query_rl_company)
	private void selectCompany(View view) {
		Intent intent = new Intent(ctx, CHotelSelectCompanyActivity.class);
		intent.putExtra("cHotelSelectCompanyCity", p_hotel_query_et_city.getText().toString());
		// The current corp code is passed under the same key the result uses.
		intent.putExtra("cHotelSelectCompany", corpCode);
		startActivityForResult(intent, 2004);
	}

	/**
	 * 清除
	 */
	@Event(R.id.iv_clear)
	private void clear(View view) {
		// Removes the keyword and place filter set by the area search and hides the clear icon.
		hotel.setKeyWord(null);
		hotel.setGeoInfo(null);
		p_hotel_query_et_txt.setText(null);
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * 返回
	 *
	 * @param v
	 */
	@Event(R.id.p_hotel_query_go_back)
	private void goBackClk(View v) {
		finish();

	}

	/**
	 * 差标按钮事件
	 *
	 * @param view
	 */
	@Event(R.id.p_hotel_query_tv_clbz)
	private void clbz(View view) {
		// The first room customer's policy text and booking flag are shown when a customer exists;
		// otherwise the user profile's are used. Commas are turned into line breaks for the
		// dialog.
		policy = new Policy();
		List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
		if (ListUtil.isNotEmpty(orderHotelRoomCustomers)) {
			OrderHotelRoomCustomer hotelRoomCustomer = orderHotelRoomCustomers.get(0);
			if (hotelRoomCustomer != null && hotelRoomCustomer.getHotelPolicyShow() != null) {
				policy.setHotelDesc(hotelRoomCustomer.getHotelPolicyShow().replace(",", "</br>"));
			}
			policy.setCanOrder(hotelRoomCustomer.getCanOrder());
		} else {
			if (userBaseInfo != null) {
				if (userBaseInfo.getHotelPolicyShow() != null) {
					policy.setHotelDesc(userBaseInfo.getHotelPolicyShow().replace(",", "</br>"));
				}
				policy.setCanOrder(userBaseInfo.getCanOrder());
			}

		}
		new DialogStandardTravelZql(ctx, Permission.Hotel.getValue(),
				policy).show();
	}

	/**
	 * 清空数据 --处理地标id
	 */
	private void clearData() {
		// Resets every area, landmark, brand and keyword filter tied to the current city. It runs
		// on city changes, location switches and RxBus trip changes.
		p_hotel_query_et_txt.setText("");
		hotel.setCommericalId(null);
		hotel.setDistrictId(null);
		hotel.setLandmarkId(null);
		hotel.setLandmarkName(null);
		hotel.setCityAreaName(null);
		hotel.setBrandId(null);
		hotel.setKeyWord(null);
		hotel.setGeoInfo(null);
		ivClear.setVisibility(View.GONE);
		p_hotel_query_et_txt.setText(null);

	}

	@Override
	protected void onDestroy() {
		// Stops location updates and ends both RxBus subscriptions so no callbacks reach the
		// activity after it is destroyed.
		super.onDestroy();
		if (locationTask != null) {
			locationTask.onDestroy();
		}
		if (subscribe != null && !subscribe.isUnsubscribed()) {
			subscribe.unsubscribe();
		}
		if (subscribe1 != null && !subscribe1.isUnsubscribed()) {
			subscribe1.unsubscribe();
		}
	}

	/**
	 * 判断GPS是否开启
	 *
	 * @return true 表示开启
	 */
	private boolean checkGpsIsOpen() {
		// Only the GPS provider is checked, so location from the network provider alone does not
		// count as open.
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gps;
	}
}
