/*
 * Shows the driving route for a CarVo received from the order form and lets the user pick one of
 * four car types before moving on to the order re-check screen. initData turns the CarVo's
 * coordinate strings into route endpoints, onResume starts an asynchronous drive search, and the
 * RouteSearch listener draws the first returned path on the map. The four frame click handlers
 * share one reset-then-highlight routine and record carTypeId, which next writes into the CarVo
 * along with any trainBean passed in.
 */
package com.brisatix.app.shop.view.company.car;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyMapActivity;
import com.brisatix.app.shop.entity.car.DrivingRouteOverlay;
import com.brisatix.app.shop.entity.common.TrainBean;
import com.brisatix.app.shop.entity.company.CarVo;
import com.brisatix.app.shop.util.MapUtils;

public class CCarTypeActivity extends MyMapActivity implements RouteSearch.OnRouteSearchListener {


	@Override
	public UserType getUserType() {
		return UserType.COM;
	}

	@Override
	public void initData() {
		isLocation = false;
		carVo = (CarVo) getIntent().getSerializableExtra("carVo");
		trainBean = (TrainBean) getIntent().getSerializableExtra("trainBean");
		// Coordinates arrive as decimal strings; an endpoint stays null if either of its two
		// strings is empty, and searchRouteResult then reports it instead of searching.
		if (carVo != null) {
			if (Validator.isNotEmpty(carVo.getStartLatitude()) && Validator.isNotEmpty(carVo.getStratLongitude())) {
				mStartPoint = new LatLonPoint(Double.valueOf(carVo.getStartLatitude()), Double.valueOf(carVo.getStratLongitude()));
			}
			if (Validator.isNotEmpty(carVo.getEndLatitude()) && Validator.isNotEmpty(carVo.getEndLongitude())) {
				mEndPoint = new LatLonPoint(Double.valueOf(carVo.getEndLatitude()), Double.valueOf(carVo.getEndLongitude()));
			}
		}
		// This activity is its own route listener, so results come back through
		// onDriveRouteSearched.
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_c_car_type;
	}

	private CarVo carVo;
	private RouteSearch mRouteSearch;
	private LatLonPoint mStartPoint;
	private LatLonPoint mEndPoint;
	@BindView(R.id.iv_car_sel1)
	ImageView ivCarSel1;
	@BindView(R.id.iv_car_sel2)
	ImageView ivCarSel2;
	@BindView(R.id.iv_car_sel3)
	ImageView ivCarSel3;
	@BindView(R.id.iv_car_sel4)
	ImageView ivCarSel4;
	@BindView(R.id.fl_car1)
	FrameLayout flCar1;
	@BindView(R.id.fl_car2)
	FrameLayout flCar2;
	@BindView(R.id.fl_car3)
	FrameLayout flCar3;
	@BindView(R.id.fl_car4)
	FrameLayout flCar4;
	@BindView(R.id.tv_car_type)
	TextView tvCarType;
	@BindView(R.id.tv_car_introduce)
	TextView tvCarIntroduce;
	/**
	 * Id of the chosen car type, "1" to "4" by frame; it stays "1" if the user taps none.
	 */
	private String carTypeId = "1";
	private TrainBean trainBean;

	@Override
	protected void onResume() {
		super.onResume();
		if (mStartPoint != null && mEndPoint != null) {
			LatLng startPosition = MapUtils.convertToLatLng(mStartPoint);
			MapUtils.convertToLatLng(mEndPoint);
			new LatLng(startPosition.latitude, startPosition.longitude);
		}
		// The route search runs on every resume, so coming back from the next screen redraws the
		// route.
		onDriveClick();
	}

	/**
	 * Only driving is requested; this value just selects the branch in searchRouteResult.
	 */
	private final int ROUTE_TYPE_DRIVE = 2;

	public void onDriveClick() {
		searchRouteResult(ROUTE_TYPE_DRIVE, 0);
		mapView.setVisibility(View.VISIBLE);
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(int routeType, int mode) {
		// Both endpoints are required; a missing one shows a toast and no search starts.
		if (mStartPoint == null) {
			DialogUtil.showToastCust("起点未设置");
			return;
		}
		if (mEndPoint == null) {
			DialogUtil.showToastCust("终点未设置");
			return;
		}
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mStartPoint, mEndPoint);
		if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
			// No waypoints, no avoid areas and an empty avoid road; mode is the drive strategy,
			// which is 0 when called from onDriveClick.
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
			mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		}
	}

	@OnClick(R.id.fl_car1)
	public void selCar1(View v) {
		// Resetting first leaves the highlight and check mark on the tapped frame only.
		resetSelStatus();
		ivCarSel1.setVisibility(View.VISIBLE);
		flCar1.setBackgroundResource(R.drawable.shape_radio_orange_light);
		carTypeId = "1";
		setCarTypeAndIntroduce(getString(R.string.sel_car_1), getString(R.string.sel_car_1_introduce));
	}

	@OnClick(R.id.fl_car2)
	public void selCar2(View v) {
		resetSelStatus();
		ivCarSel2.setVisibility(View.VISIBLE);
		flCar2.setBackgroundResource(R.drawable.shape_radio_orange_light);
		carTypeId = "2";
		setCarTypeAndIntroduce(getString(R.string.sel_car_2), getString(R.string.sel_car_2_introduce));
	}

	@OnClick(R.id.fl_car3)
	public void selCar3(View v) {
		resetSelStatus();
		carTypeId = "3";
		ivCarSel3.setVisibility(View.VISIBLE);
		flCar3.setBackgroundResource(R.drawable.shape_radio_orange_light);
		setCarTypeAndIntroduce(getString(R.string.sel_car_3), getString(R.string.sel_car_3_introduce));
	}

	@OnClick(R.id.fl_car4)
	public void selCar4(View v) {
		resetSelStatus();
		carTypeId = "4";
		ivCarSel4.setVisibility(View.VISIBLE);
		flCar4.setBackgroundResource(R.drawable.shape_radio_orange_light);
		setCarTypeAndIntroduce(getString(R.string.sel_car_4), getString(R.string.sel_car_4_introduce));
	}

	private void resetSelStatus() {
		ivCarSel1.setVisibility(View.INVISIBLE);
		ivCarSel2.setVisibility(View.INVISIBLE);
		ivCarSel3.setVisibility(View.INVISIBLE);
		ivCarSel4.setVisibility(View.INVISIBLE);

		flCar1.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
		flCar2.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
		flCar3.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
		flCar4.setBackgroundResource(R.drawable.shape_common_bg_gray_2dp);
	}

	private void setCarTypeAndIntroduce(String type, String introduce) {
		tvCarType.setText(type);
		tvCarIntroduce.setText(introduce);
	}

	/**
	 * 下一步
	 */
	@OnClick(R.id.btn_next)
	public void next(View v) {
		// Without a CarVo the button does nothing; otherwise the chosen id is written into the
		// same object received from the form.
		if (carVo != null) {
			carVo.setCarTypeId(carTypeId);
			Intent intent = new Intent(ctx, CReCheckOrderActivity.class);
			intent.putExtra("carVo", carVo);
			if (trainBean != null)
				intent.putExtra("trainBean", trainBean);
			startActivity(intent);
		}
	}

	/**
	 * 驾车路线结果回调
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// Clearing first removes any route drawn on an earlier resume.
		aMap.clear();// 清理地图上的所有覆盖物
		LogMe.e("线路规划错误码:" + errorCode);
		// 1000 is the AMap success code; any other value is shown to the user as a number.
		if (errorCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					// Only the first path is drawn; an empty path list leaves the map cleared with
					// no message.
					final DrivePath drivePath = result.getPaths().get(0);
					// The overlay is labelled with the CarVo addresses and start time, or with
					// empty strings if no CarVo was passed.
					DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
							ctx, aMap, drivePath, result.getStartPos(),
							result.getTargetPos(), null,
							carVo != null ? carVo.getStartAddress() : "", carVo != null ? carVo.getEndAddress() : "",
							carVo != null ? carVo.getStartTime() : "");
					drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
					drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();
					int dis = (int) drivePath.getDistance();
					int dur = (int) drivePath.getDuration();
					float taxiCost = result.getTaxiCost();
				} else if (result != null && result.getPaths() == null) {
					DialogUtil.showToastCust("没有结果");
				}
			} else {
				DialogUtil.showToastCust("没有结果");
			}
		} else {
			DialogUtil.showToastCust("错误码" + errorCode);
		}
	}


	/**
	 * Bus, ride and walk callbacks stay empty because searchRouteResult only issues drive queries.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
	}

	@Override
	public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
	}

}
