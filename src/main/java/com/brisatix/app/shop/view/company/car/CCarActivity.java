/*
 * Collects an airport pickup, airport drop-off or advance-booking car order for a company user and
 * forwards it to the car-type screen. The three tabs set selTab and carType. tvAddress1 is filled
 * either from an airport choice, which is geocoded into city and coordinates, or from a searched
 * place in advance mode; tvAddress2 is always filled from a searched place. Each result handler
 * and the time dialog call jump, which builds a CarVo through submitData only once both addresses
 * and the time are filled. Switching tabs clears the address texts and the geocoded airport
 * position, so both addresses must be chosen again.
 */
package com.brisatix.app.shop.view.company.car;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.map.PositionEntity;
import com.brisatix.app.lib.util.map.RegeocodeTask;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.CarOrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyMapActivity;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.company.CarVo;
import com.brisatix.app.shop.util.view.CenterTabDrawable;
import com.brisatix.app.shop.util.view.LeftTabDrawable;
import com.brisatix.app.shop.util.view.TabDrawable;
import com.brisatix.app.shop.view.company.air.AirCitySelectActivity;
import com.brisatix.app.shop.view.dialog.DateDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 用车
 *
 */

public class CCarActivity extends MyMapActivity
		implements TabLayout.OnTabSelectedListener {

	@Override
	public UserType getUserType() {
		return UserType.COM;
	}

	@Override
	public void initData() {
		// trainBean is optional and is only passed on to the next screen when present.
		trainBean = (TrainBean) getIntent().getSerializableExtra("trainBean");
		initTab();
		// Zero selects the default departure of now plus two hours and fills tvTime, so the time
		// field starts filled.
		setDefaultTime(0);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_c_car;
	}

	@BindView(R.id.tablayout)
	TabLayout tabLayout;
	@BindView(R.id.tv_address1)
	TextView tvAddress1;
	@BindView(R.id.tv_address2)
	TextView tvAddress2;
	@BindView(R.id.tv_time)
	TextView tvTime;
	private PoiItem firstPoi;
	private PoiItem secondPoi;
	private String airPlaneCityName;
	private String lat;
	private String lon;
	private TrainBean trainBean;

	private void initTab() {
		tvAddress1.setHint(getString(R.string.special_car_start_hint));
		tvAddress2.setHint(getString(R.string.special_car_destination_hint));
		TabLayout.Tab t1 = tabLayout.newTab().setText(getString(R.string.car_enum_car_type_go));
		TabLayout.Tab t2 = tabLayout.newTab().setText(getString(R.string.car_enum_car_type_send));
		TabLayout.Tab t3 = tabLayout.newTab().setText(getString(R.string.special_car_addvance));
		tabLayout.addTab(t1);
		tabLayout.addTab(t2);
		tabLayout.addTab(t3);

		// Child 0 of a TabLayout is its tab strip; onTabSelected swaps this background per
		// selected tab, and the first-tab drawable is set here.
		View view = tabLayout.getChildAt(0);
		view.setBackground(new TabDrawable(view, Color.WHITE));
		// The listener is added after the tabs, so adding them does not run onTabSelected; the
		// first tab's state comes from the field defaults (selTab 1 and the receive-airport code).
		tabLayout.addOnTabSelectedListener(this);
	}

	@OnClick(R.id.tv_address1)
	public void address1(View v) {
		// Advance booking picks a searched place for the first address; both airport modes pick an
		// airport instead. lat and lon are null before any airport is geocoded and empty after a
		// tab switch.
		if (selTab == 3) {
			Intent intent = new Intent(ctx, CSearchAreaActivity.class);
			intent.putExtra("lat", lat);
			intent.putExtra("lon", lon);
			startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_FIRST);
		} else {
			selAirplane();
		}
	}

	@OnClick(R.id.tv_address2)
	public void address2(View v) {
		// The second address is always a searched place, whatever the tab; its result lands in
		// secondPoi.
		Intent intent = new Intent(ctx, CSearchAreaActivity.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lon", lon);
		startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_SECOND);
	}

	/**
	 * Lower bound for the time dialog; only setDefaultTime writes it, and every call in this class
	 * passes 0.
	 */
	private long startTamp;
	/**
	 * Chosen departure; setDefaultTime sets it in initData before any click, so the Calendar below
	 * never receives null.
	 */
	private Date selTime;

	@OnClick(R.id.tv_time)
	public void selTime(View v) {
		Date curDate;
		if (startTamp > 0) {
			curDate = new Date(startTamp);
			new Date(startTamp);
		} else {
			// With no stored start, the earliest choice is now plus 7,200,000 ms, e.g. a tap at
			// 10:00 allows 12:00 onward.
			curDate = new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000);//加两小时
			new Date(System.currentTimeMillis());
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(selTime);
		// The latest choice is 90 days after the currently selected time, not after now, so
		// picking a later time and reopening moves the limit further out.
		calendar.add(Calendar.DATE, 90);
		Date nextDate = calendar.getTime();
		DateDialog dateDialog = new DateDialog(this, curDate, nextDate);
		dateDialog.showDateDialog(getString(R.string.special_no_time), selTime, new CommonCallback<Date>() {
			@Override
			public void onCallBack(Date bean) {
				selTime = bean;
				String week = DateUtil.calculateWeek(DateUtil.date2Str(bean, getString(R.string.format_date_2)),
						getResources().getStringArray(R.array.week));
				String title = DateUtil.date2Str(bean, getString(R.string.format_date_5)).replace("#", week);
				SpannableString ss1 = new SpannableString(title);
				// Characters at index 7 and 8 of the formatted title are drawn at 12 sp;
				// setDefaultTime applies the same span, so both paths rely on the same format
				// layout.
				ss1.setSpan(new AbsoluteSizeSpan(12, true), 7, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				tvTime.setText(ss1);
				// Changing the time submits at once if both addresses are already filled.
				jump();
			}
		});
	}
	private AirportVO airportVO;
	/**
	 * Request codes that onActivityResult uses to tell the airport picker apart from the first and
	 * second place searches.
	 */
	private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT = 1001;
	private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_FIRST = 1002;
	private final int ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_SECOND = 1003;

	private void selAirplane() {
		Intent intent = new Intent(ctx, AirCitySelectActivity.class);
		intent.putExtra("type","car");
		startActivityForResult(intent, ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Airport picks are handled before the resultCode check, so any return from the picker
		// reaches this branch whatever its result code.
		if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_START_AIRPORT) {
			if (data != null) {
				airportVO = (AirportVO) data.getSerializableExtra("selectAirport");
				// The airport name becomes the visible text that jump checks.
				ValidatorUtil.setTextVal(tvAddress1, airportVO.getAirportName());
				RegeocodeTask task = new RegeocodeTask(ctx);
				task.search(airportVO.getAirportName(), null);
				// City and coordinates are filled only when geocoding answers, so the form is
				// submitted from there rather than with the airport name alone.
				task.setOnLocationGetListener(new CommonCallback<PositionEntity>() {
					@Override
					public void onCallBack(PositionEntity bean) {
						airPlaneCityName = bean.city;
						lat = bean.latitue + "";
						lon = bean.longitude + "";
						jump();
					}
				});
				return;
			}
			// With no data returned, the current fields are re-checked and submitted if all are
			// already filled.
			jump();
			return;
		}

		// Any request other than FIRST that returns RESULT_POI is treated as the second address.
		if (resultCode == CSearchAreaActivity.RESULT_POI){
			if (requestCode == ACTIVITY_REQUESTCODE_COMMONSELECTAIRPORT_SELECT_FIRST) {
				firstPoi = data.getParcelableExtra("poi");
				ValidatorUtil.setTextVal(tvAddress1, firstPoi.getTitle());
			} else {
				secondPoi = data.getParcelableExtra("poi");
				ValidatorUtil.setTextVal(tvAddress2, secondPoi.getTitle());
			}
			jump();
		}
	}

	private void jump() {
		// Only the visible texts are checked; submitData then reads the POIs and geocoded fields
		// behind them.
		if (!Validator.isNotEmpty(tvAddress1.getText().toString())) return;
		if (!Validator.isNotEmpty(tvAddress2.getText().toString())) return;
		if (!Validator.isNotEmpty(tvTime.getText().toString())) return;
		submitData();
	}

	/**
	 * 去选择车辆类型
	 */
	private void submitData() {
		String daAddress;
		String daCityName;
		String daLat;
		String daLon;
		String startAddress;
		String startCityName;
		String startLat;
		String startLon;
		// Advance mode: the first place is the trip start and the second place the trip end.
		if (selTab == 3) {
			daAddress = firstPoi.getTitle();
			daCityName = firstPoi.getCityName();
			daLon = firstPoi.getLatLonPoint().getLongitude() + "";
			daLat = firstPoi.getLatLonPoint().getLatitude() + "";

			startAddress = secondPoi.getTitle();
			startCityName = secondPoi.getCityName();
			startLat = secondPoi.getLatLonPoint().getLatitude() + "";
			startLon = secondPoi.getLatLonPoint().getLongitude() + "";
		} else {
			daAddress = tvAddress1.getText().toString();
			// Pickup: the geocoded airport is the trip start and the searched place the end.
			if (selTab == 1) {//接机
				daCityName = airPlaneCityName;
				daLat = lat;
				daLon = lon;
				startAddress = secondPoi.getTitle();
				startCityName = secondPoi.getCityName();
				startLat = secondPoi.getLatLonPoint().getLatitude() + "";
				startLon = secondPoi.getLatLonPoint().getLongitude() + "";
			} else {
				// Drop-off: the searched place in tvAddress2 becomes the trip start and the
				// airport in tvAddress1 the end, matching the swapped hints set in onTabSelected.
				startCityName = airPlaneCityName;
				startLat = lat;
				startLon = lon;
				startAddress = daAddress;
				daAddress = secondPoi.getTitle();
				daCityName = secondPoi.getCityName();
				daLat = secondPoi.getLatLonPoint().getLatitude() + "";
				daLon = secondPoi.getLatLonPoint().getLongitude() + "";
			}
		}
		// Departure is sent as epoch milliseconds in decimal text.
		String time = selTime.getTime() + "";

		CarVo carVo = new CarVo();
		carVo.setCarType(carType + "");

		// The CarVo start takes the da values and the CarVo end takes the start values.
		carVo.setStartAddress(daAddress);
		carVo.setStartCityName(daCityName);
		carVo.setStartLatitude(daLat);
		carVo.setStratLongitude(daLon);

		carVo.setEndAddress(startAddress);
		carVo.setEndCityName(startCityName);
		carVo.setEndLatitude(startLat);
		carVo.setEndLongitude(startLon);

		carVo.setStartTime(time);
		Intent intent = new Intent(ctx,CCarTypeActivity.class);
		intent.putExtra("carVo",carVo);
		if (trainBean != null)
			intent.putExtra("trainBean",trainBean);
		startActivity(intent);
	}

	/**
	 * Tab position plus one; it decides which address sources submitData reads and how tvAddress1
	 * is picked.
	 */
	private int selTab = 1;//1接机  2送机  3预约用车
	/**
	 * Code of the selected order type, sent as the CarVo car type; it starts as receive-airport to
	 * match the first tab.
	 */
	private String carType = CarOrderTypeEnum.RECEIVEAIRPORT.getCode();

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if (tab.getPosition() == 0){
			View view = tabLayout.getChildAt(0);
			view.setBackground(new TabDrawable(view, Color.WHITE));
		}else if (tab.getPosition() == 1){
			View view = tabLayout.getChildAt(0);
			view.setBackground(new CenterTabDrawable(view, Color.WHITE));
		}else {
			View view = tabLayout.getChildAt(0);
			view.setBackground(new LeftTabDrawable(view, Color.WHITE));
		}
		// Every tab change resets the departure to now plus two hours and drops the geocoded
		// airport position, so values from one mode do not carry into another.
		setDefaultTime(0);
		airPlaneCityName = "";
		lat = "";
		lon = "";
		// 起点 / 终点图标
		Drawable drawable1 = getResources().getDrawable(R.mipmap.ic_2b_car_qidian);
		Drawable drawable2 = getResources().getDrawable(R.mipmap.ic_2b_car_zhongdian);
		// setCompoundDrawables draws nothing without bounds, so each icon is sized to its minimum
		// dimensions first.
		drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
		drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
		// Default placement puts the start icon on tvAddress1 and the end icon on tvAddress2; the
		// drop-off case swaps them.
		tvAddress2.setCompoundDrawables(drawable2, null, null, null);
		tvAddress1.setCompoundDrawables(drawable1, null, null, null);
		switch (tab.getPosition()) {
			case 0:
				selTab = 1;
				carType = CarOrderTypeEnum.RECEIVEAIRPORT.getCode();
				tvAddress1.setText("");
				tvAddress1.setHint(getString(R.string.special_car_start_hint));
				tvAddress2.setHint(getString(R.string.special_car_destination_hint));
				tvAddress2.setText("");
				break;

			case 1:
				selTab = 2;
				carType = CarOrderTypeEnum.SENDAITPORT.getCode();
				// Drop-off puts the destination on tvAddress1 and the start on tvAddress2,
				// swapping both icons and hints.
				tvAddress1.setCompoundDrawables(drawable2, null, null, null);
				tvAddress2.setCompoundDrawables(drawable1, null, null, null);
				tvAddress1.setText("");
				tvAddress1.setHint(getString(R.string.special_car_destination_hint));
				tvAddress2.setText("");
				tvAddress2.setHint(getString(R.string.special_car_start_hint));
				break;

			case 2:
				selTab = 3;
				carType = CarOrderTypeEnum.ADDVANCECAR.getCode();
				tvAddress1.setText("");
				tvAddress1.setHint(getString(R.string.special_car_start_hint));
				tvAddress2.setText("");
				tvAddress2.setHint(getString(R.string.special_car_destination_hint));
				break;
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	/**
	 * A positive startTamp is used as the departure itself; otherwise the departure is now plus
	 * two hours.
	 */
	private void setDefaultTime(long startTamp) {
		Date curDate;
		if (startTamp > 0) {
			curDate = new Date(startTamp);
		} else {
			curDate = new Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000);//加两小时
		}
		this.startTamp = startTamp;
		selTime = curDate;
		// The weekday is computed from a yyyy-MM-dd string and substituted for the # placeholder
		// in the display format.
		String week = DateUtil.calculateWeek(DateUtil.date2Str(curDate, "yyyy-MM-dd"),
				getResources().getStringArray(R.array.week));
		String title = DateUtil.date2Str(curDate, getString(R.string.format_date_5)).replace("#", week);
		SpannableString ss1 = new SpannableString(title);
		ss1.setSpan(new AbsoluteSizeSpan(12, true), 7, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tvTime.setText(ss1);
	}

}
