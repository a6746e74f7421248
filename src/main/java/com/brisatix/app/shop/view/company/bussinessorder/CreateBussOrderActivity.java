/*
 * Drives a screen that creates or edits a business trip order. The user picks travellers, a date
 * range, cities and booking modes (air, hotel, train, car), adds trip rows for each mode, and
 * either saves the order or saves it and moves on to the approval screen. Each checked mode owns a
 * list of BussinessTrip rows bound to a RecyclerView by addRvTrip. Row taps open date dialogs or
 * pickers started with startActivityForResult, and onActivityResult writes the picked place back
 * into the row whose index came back as extra "p". On save, checkSubmit validates, then submit
 * turns the rows into BusinessTripRelTrip records through submitTrip and calls create or update.
 * findBussOrderInfo reverses this for an existing order through initCreateTrips and transferBean.
 */
package com.brisatix.app.shop.view.company.bussinessorder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.constant.ZqlBussOrdderApvEnum;
import com.brisatix.app.shop.entity.air.AirportVO;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripRelTrip;
import com.brisatix.app.shop.entity.bussinessorder.BussinessTrip;
import com.brisatix.app.shop.entity.common.CitySortModel;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.entity.user.CompanyPhone;
import com.brisatix.app.shop.entity.user.PassengerDetailResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.AntiShake;
import com.brisatix.app.shop.util.view.SwipeMenuLayout;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.brisatix.app.shop.view.company.air.AirCitySelectActivity;
import com.brisatix.app.shop.view.company.air.CPCommonSelectCityActivity;
import com.brisatix.app.shop.view.company.hotel.CHotelSelectCityActivity;
import com.brisatix.app.shop.view.company.order.AllCitySelectActivity;
import com.brisatix.app.shop.view.dialog.RangeDateDidlog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类功能描述：创建出差单activity
 */
public class CreateBussOrderActivity extends BaseBussOrderDetailsActivity<OrderServiceImpl> {
    @BindView(R.id.rv_air_trip)
    RecyclerView rvAirTrip;
    @BindView(R.id.tv_add_air_trip)
    TextView tvAddAirTrip;
    @BindView(R.id.rv_hotel_trip)
    RecyclerView rvHotelTrip;
    @BindView(R.id.tv_add_hotel_trip)
    TextView tvAddHotelTrip;
    @BindView(R.id.rv_train_trip)
    RecyclerView rvTrainTrip;
    @BindView(R.id.tv_add_train_trip)
    TextView tvAddTrainTrip;

    @BindView(R.id.tv_air_tips)
    TextView tvAirTips;
    @BindView(R.id.tv_hotel_tips)
    TextView tvHotelTips;
    @BindView(R.id.tv_train_tips)
    TextView tvTrainTips;
    @BindView(R.id.tv_send_approve)
    TextView tvSendApprove;
    @BindView(R.id.lin_approve)
    LinearLayout linApprove;
    @BindView(R.id.lin_approve_content)
    LinearLayout linApproveContent;
    /**
     * Tap guard shared by the save, approve, date, delete and picker handlers; when check()
     * returns true the handler returns at once, so a second quick tap does not submit or open a
     * screen twice.
     */
    private AntiShake util;
    /**
     * Request codes for the pickers opened from trip rows. onActivityResult picks its branch by
     * these values, so each must stay distinct from the others and from 8196 (traveller picker)
     * and 2003 (city picker).
     */
    private final int SELECT_START = 1001;
    private final int SELECT_END = 1002;
    private final int SELECT_DAY = 1003;
    private final int SELECT_TRAIN_START = 10011;
    private final int SELECT_TRAIN_END = 10022;
    private final int SELECT_HOTEl_COTY = 10031;
    /**
     * Order being built or edited. It can come from four places: initData creates it for a new
     * order, submit creates it if still null, the traveller picker result may replace it whole,
     * and findBussOrderInfo swaps in the loaded order.
     */
    public BusinessOrder businessOrder;
    /**
     * One row list per booking mode. addRvTrip hands the same list instance to the adapter, so
     * adding or removing rows here and then calling notifyDataSetChanged on the RecyclerView is
     * how rows appear or vanish.
     */
    List<BussinessTrip> bussinessAirTrips;
    List<BussinessTrip> bussinessHotelTrips;
    List<BussinessTrip> bussinessTrainTrips;
    /**
     * Car has no row view; this list only holds rows added when the car checkbox is ticked, and
     * becomes null when it is unticked.
     */
    List<BussinessTrip> bussinessCarTrips;
    /**
     * City names parsed from the "CN_AIT_CITY" preference. When it is non-empty, each airport pick
     * sets an air row's tripExtra to "0" if both the row's start and end are in it, else "1"; when
     * the preference is empty this stays null and airport picks leave tripExtra alone.
     */
    private List<String> citys;

    /**
     * Runs the base setup first, then prefills the form. Every user who is not a secretary gets
     * the traveller field locked to their own name, whether the order is new or loaded.
     */
    @Override
    public void initData() {
        super.initData();
        // Must exist before any click reaches onViewClicked, since most cases call util.check().
        util = new AntiShake();
        tvNeedBookTitle.setText(R.string.please_sel_mod_type);
        tvNeedBookTitle.setEms(100);
        // 默认添加出差人
        if (Validator.isEmpty(id)) {
            // A blank id means a new order, so there is nothing on the server to delete.
            tvDel.setVisibility(View.GONE);
            // For a non-secretary, a new order gets the user as its sole passenger. Making the
            // field unclickable and removing its drawable keeps the traveller picker from opening.
            if (userBaseInfo != null && !userBaseInfo.isSecretary()) {
                tvSelBussMan.setClickable(false);
                tvSelBussMan.setCompoundDrawables(null, null, null, null);
                tvSelBussMan.setText(userBaseInfo.getName());
                // businessOrder may already be set by the time initData runs, so it is only
                // created when missing; the async callback below writes into it.
                if (businessOrder == null) {
                    businessOrder = new BusinessOrder();
                }
                CompanyPhone corpBsaeInfo = userBaseInfo.getCorpBsaeInfo();
                // An approve target of "1" hides the save-and-approve button, leaving only plain
                // save.
                if (corpBsaeInfo != null && "1".equals(corpBsaeInfo.getApproveTarget())) {
                    tvSendApprove.setVisibility(View.GONE);
                }
                // Filled inside the callback, not here. Only when the lookup returns a
                // sysPassenger is a single entry added with the user's uid as both passenger id
                // and parent id and the returned department name. Until that callback runs, this
                // path has set no passengers on businessOrder.
                List<HotelSparepartsVo> passengers = new ArrayList<>();
                (getTbiService()).getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                    @Override
                    public void onCallBack(PassengerDetailResponse response) {
                        if (response != null && response.getSysPassenger() != null) {
                            HotelSparepartsVo hotelSparepartsVo = new HotelSparepartsVo();
                            hotelSparepartsVo.setPassengerId(userBaseInfo.getUid());
                            hotelSparepartsVo.setPassengerName(userBaseInfo.getName());
                            hotelSparepartsVo.setPassengerParid(userBaseInfo.getUid());
                            hotelSparepartsVo.setDepartmentName(response.getDepName());
                            passengers.add(hotelSparepartsVo);
                            if (businessOrder != null) {
                                businessOrder.setPassengers(passengers);
                            }
                        }
                    }
                });
            }
        }
        // Repeats the traveller lock outside the new-order branch, so loaded orders are locked the
        // same way for non-secretaries.
        if (userBaseInfo != null && !userBaseInfo.isSecretary()) {
            tvSelBussMan.setClickable(false);
            tvSelBussMan.setCompoundDrawables(null, null, null, null);
            tvSelBussMan.setText(userBaseInfo.getName());
        }
        // Same approve-target rule as above, applied to loaded orders too.
        if (userBaseInfo != null && userBaseInfo.getCorpBsaeInfo() != null
                && "1".equals(userBaseInfo.getCorpBsaeInfo().getApproveTarget())) {
            tvSendApprove.setVisibility(View.GONE);
        }
        // A stored JSON array is parsed into a raw ArrayList and copied into citys; a missing or
        // empty preference leaves citys null.
        String cn_ait_city = PrefManager.getString(ctx, "CN_AIT_CITY");
        if (!TextUtils.isEmpty(cn_ait_city)) {
            citys = new ArrayList<>();
            citys.addAll(new Gson().fromJson(cn_ait_city, ArrayList.class));
        }
    }

    /**
     * Returns true only when the form may be sent. Checks run in order: traveller, start date, end
     * date, cities, then at least one mode. The first empty field stops the check, and its hint
     * text becomes the alert. The row checks that follow depend on the company's forced-control
     * flag.
     */
    private boolean checkSubmit() {
        if (Validator.isEmpty(tvSelBussMan.getText().toString())) {
            // Example: if the start date is empty, the alert shows tvStartTime's hint, and the end
            // date and later checks are not reached.
            DialogUtil.showAlert(this, tvSelBussMan.getHint().toString(), null);
            return false;
        }
        if (Validator.isEmpty(tvStartTime.getText().toString())) {
            DialogUtil.showAlert(this, tvStartTime.getHint().toString(), null);
            return false;
        }
        if (Validator.isEmpty(tvEndTime.getText().toString())) {
            DialogUtil.showAlert(this, tvEndTime.getHint().toString(), null);
            return false;
        }

        if (Validator.isEmpty(tvCity.getText().toString())) {
            DialogUtil.showAlert(this, tvCity.getHint().toString(), null);
            return false;
        }
        // Car counts as a chosen mode here, even though it never gets row checks below.
        if (!cbAir.isChecked() && !cbHotel.isChecked() && !cbCar.isChecked() && !cbTrain.isChecked()) {
            DialogUtil.showAlert(this, getString(R.string.please_sel_mod_type), null);
            return false;
        }
        //再次校验
        // 企业是否开启出差单强控的限制
        if (getUserBaseInfo() != null) {
            // Forced control "1": each checked mode among air, hotel and train needs at least one
            // row, and every row needs start, end and last filled. Example: air checked with one
            // row whose last is empty fails with please_complete_trip_info.
            if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                // A null or empty air list fails at once; otherwise every row must be complete.
                if (cbAir.isChecked()) {
                    // 飞机行程
                    if (!ListUtil.isNotEmpty(bussinessAirTrips)) {
                        DialogUtil.showAlert(ctx, getString(R.string.please_complete_trip_info), null);
                        return false;
                    } else {
                        for (BussinessTrip bussinessTrip : bussinessAirTrips) {
                            if (Validator.isEmpty(bussinessTrip.getStart())
                                    || Validator.isEmpty(bussinessTrip.getEnd())
                                    || Validator.isEmpty(bussinessTrip.getLast())) {
                                DialogUtil.showAlert(ctx, getString(R.string.please_complete_trip_info), null);
                                return false;
                            }
                        }
                    }
                }
                // Hotel rows hold dates in start and end and the hotel city in last, yet the same
                // three-field test applies.
                if (cbHotel.isChecked()) {
                    if (!ListUtil.isNotEmpty(bussinessHotelTrips)) {
                        DialogUtil.showAlert(ctx, getString(R.string.please_complete_trip_info), null);
                        return false;
                    } else {
                        for (BussinessTrip bussinessTrip : bussinessHotelTrips) {
                            if (Validator.isEmpty(bussinessTrip.getStart())
                                    || Validator.isEmpty(bussinessTrip.getEnd())
                                    || Validator.isEmpty(bussinessTrip.getLast())) {
                                DialogUtil.showAlert(ctx, getString(R.string.please_complete_trip_info), null);
                                return false;
                            }
                        }
                    }
                }
                // Same test for train rows.
                if (cbTrain.isChecked()) {
                    if (!ListUtil.isNotEmpty(bussinessTrainTrips)) {
                        DialogUtil.showAlert(ctx, getString(R.string.please_complete_trip_info), null);
                        return false;
                    } else {
                        for (BussinessTrip bussinessTrip : bussinessTrainTrips) {
                            if (Validator.isEmpty(bussinessTrip.getStart())
                                    || Validator.isEmpty(bussinessTrip.getEnd())
                                    || Validator.isEmpty(bussinessTrip.getLast())) {
                                DialogUtil.showAlert(ctx, getString(R.string.please_complete_trip_info), null);
                                return false;
                            }
                        }
                    }
                }
            } else {
                //非强控需要行程完整填写，要么都填，要么都不填
                if (ListUtil.isNotEmpty(bussinessAirTrips)) {
                    for (BussinessTrip bussinessTrip : bussinessAirTrips) {
                        // The condition is true only for a partly filled row. Example: start "A",
                        // end "", last "" is neither all filled nor all empty, so it fails; a row
                        // with all three empty passes here and is later dropped by submitTrip.
                        if (!(Validator.isNotEmpty(bussinessTrip.getStart())
                                        && Validator.isNotEmpty(bussinessTrip.getEnd())
                                        && Validator.isNotEmpty(bussinessTrip.getLast()))
                                && !(Validator.isEmpty(bussinessTrip.getStart())
                                && Validator.isEmpty(bussinessTrip.getEnd())
                                && Validator.isEmpty(bussinessTrip.getLast()))) {

                            DialogUtil.showAlert(ctx, getString(R.string.please_buchong_complete_trip_info), null);
                            return false;
                        }
                    }
                }
                // Same all-or-nothing rule for hotel rows.
                if (ListUtil.isNotEmpty(bussinessHotelTrips)) {
                    for (BussinessTrip bussinessTrip : bussinessHotelTrips) {
                        if (!(Validator.isNotEmpty(bussinessTrip.getStart())
                                        && Validator.isNotEmpty(bussinessTrip.getEnd())
                                        && Validator.isNotEmpty(bussinessTrip.getLast()))
                                && !(Validator.isEmpty(bussinessTrip.getStart())
                                && Validator.isEmpty(bussinessTrip.getEnd())
                                && Validator.isEmpty(bussinessTrip.getLast()))) {

                            DialogUtil.showAlert(ctx, getString(R.string.please_buchong_complete_trip_info), null);
                            return false;
                        }
                    }
                }
                // Same all-or-nothing rule for train rows.
                if (ListUtil.isNotEmpty(bussinessTrainTrips)) {
                    for (BussinessTrip bussinessTrip : bussinessTrainTrips) {
                        if (!(Validator.isNotEmpty(bussinessTrip.getStart())
                                        && Validator.isNotEmpty(bussinessTrip.getEnd())
                                        && Validator.isNotEmpty(bussinessTrip.getLast()))
                                && !(Validator.isEmpty(bussinessTrip.getStart())
                                && Validator.isEmpty(bussinessTrip.getEnd())
                                && Validator.isEmpty(bussinessTrip.getLast()))) {

                            DialogUtil.showAlert(ctx, getString(R.string.please_buchong_complete_trip_info), null);
                            return false;
                        }
                    }
                }
            }
        }

        // Also reached when getUserBaseInfo() is null, in which case no row checks ran at all.
        return true;
    }

    /**
     * 提交或提交并发起审批
     *
     * @param isSendApprove
     */
    private void submit(final boolean isSendApprove) {
        // Creating an order here covers the case where initData did not create one, for example a
        // secretary starting a new order.
        if (businessOrder == null) {
            businessOrder = new BusinessOrder();
        }
        // Form fields are copied into the order only when user info exists; passengers are not set
        // here and come from initData or the traveller picker.
        if (getUserBaseInfo() != null) {
            businessOrder.setCorpCode(userBaseInfo.getCorpCode());
            businessOrder.setCities(cities);
            businessOrder.setPurpose(tvPurpose.getText().toString());
            businessOrder.setTripReason(tvShiqin.getText().toString());
            businessOrder.setTripStartTime(tvStartTime.getText().toString());
            businessOrder.setTripEndTime(tvEndTime.getText().toString());
            // needBook holds the chosen mode codes joined by commas. Example: air and train ticked
            // gives "1,3,", and the substring drops the last comma to give "1,3"; no mode ticked
            // gives "".
            String needBook = "";
            if (cbAir.isChecked()) {
                needBook += "1,";
            }
            if (cbHotel.isChecked()) {
                needBook += "2,";
            }
            if (cbTrain.isChecked()) {
                needBook += "3,";
            }
            if (cbCar.isChecked()) {
                needBook += "4,";
            }
            businessOrder.setNeedBook(Validator.isNotEmpty(needBook) ? needBook.substring(0, needBook.length() - 1) : "");

            // Rows are gathered in a fixed order (air, hotel, train, car) into one list that
            // replaces the order's trips; submitTrip skips incomplete rows.
            ArrayList<BusinessTripRelTrip> tripReltrips = new ArrayList<>();
            submitTrip(tripReltrips, null, bussinessAirTrips);
            submitTrip(tripReltrips, null, bussinessHotelTrips);
            submitTrip(tripReltrips, null, bussinessTrainTrips);
            submitTrip(tripReltrips, null, bussinessCarTrips);

            businessOrder.setTrips(tripReltrips);
        }

        // A non-empty business trip id, as set on orders loaded by findBussOrderInfo, picks
        // update; otherwise the order is created. Both calls share the same callback logic.
        if (Validator.isNotEmpty(businessOrder.getBusinessTripId())) {
            (getTbiService()).updateBussinessOrder(businessOrder, new CommonCallback<ApiResult<BusinessOrder>>() {
                @Override
                public void onCallBack(ApiResult<BusinessOrder> orderNumber) {
                    // When approval is requested, only a successful result with content moves on
                    // to the approval screen. A failed result shows the server message, and this
                    // screen stays open.
                    if (isSendApprove) {
                        if (orderNumber.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            ArrayList<String> orderNumbers = new ArrayList<>();
                            if (orderNumber.getContent() != null) {
                                orderNumbers.add(orderNumber.getContent().getId());
                                sendApprove(orderNumbers);
                            }
                        } else {
                            DialogUtil.showAlert(ctx, orderNumber.getMessage(), null);
                        }
                    } else {
                        // Without approval, the server message is shown whatever the result code.
                        // Confirming the dialog stores the REFRESHBUSSINESSORDER flag and closes
                        // this screen.
                        DialogUtil.showAlert(ctx, orderNumber.getMessage(), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean isConfirm) {
                                PrefManager.saveBoolean(ctx, "REFRESHBUSSINESSORDER", true);
                                finish();
                            }
                        });
                    }
                }
            });
        } else {
            (getTbiService()).createBussinessOrder(businessOrder, new CommonCallback<ApiResult<BusinessOrder>>() {
                @Override
                public void onCallBack(ApiResult<BusinessOrder> orderNumber) {
                    // Same handling as the update callback above: only a success with content
                    // opens approval, and a failure shows the server message.
                    if (isSendApprove) {
                        if (orderNumber.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            ArrayList<String> orderNumbers = new ArrayList<>();
                            if (orderNumber.getContent() != null) {
                                orderNumbers.add(orderNumber.getContent().getId());
                                sendApprove(orderNumbers);
                            }
                        } else {
                            DialogUtil.showAlert(ctx, orderNumber.getMessage(), null);
                        }
                    } else {
                        DialogUtil.showAlert(ctx, orderNumber.getMessage(), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean isConfirm) {
                                PrefManager.saveBoolean(ctx, "REFRESHBUSSINESSORDER", true);
                                finish();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Appends one BusinessTripRelTrip for each row whose start, end and last are all non-empty; a
     * null or empty list adds nothing. The fields are mapped by mode: hotel rows ("2") send start
     * and end as dates and last as the hotel place, while other rows send start and end as places
     * and last as the start date.
     */
    private void submitTrip(List<BusinessTripRelTrip> tripReltrips, HotelSparepartsVo relPassengers, List<BussinessTrip> bussinessTrips) {
        if (ListUtil.isNotEmpty(bussinessTrips)) {
            for (BussinessTrip bussinessTrip : bussinessTrips) {
                BusinessTripRelTrip tripReltrip = new BusinessTripRelTrip();
                // 只提交填写完整的行程
                if ((Validator.isNotEmpty(bussinessTrip.getEnd())
                        && Validator.isNotEmpty(bussinessTrip.getStart())
                        && Validator.isNotEmpty(bussinessTrip.getLast()))) {
                    // Example: a hotel row with start D1, end D2 and last "City" gives tripStart
                    // D1, tripEnd D2, tripStartName "City", and its lastCode as tripStartCode.
                    if ("2".equals(bussinessTrip.getNeedBook())) {
                        tripReltrip.setTripEnd(bussinessTrip.getEnd());//结束日期
                        tripReltrip.setTripStart(bussinessTrip.getStart());//开始日期
                        tripReltrip.setTripStartName(bussinessTrip.getLast());//酒店位置
                        tripReltrip.setTripStartCode(bussinessTrip.getLastCode());//酒店位置code
                    } else {
                        // Example: an air row with start "X", end "Y" and last D gives start name
                        // "X", end name "Y", their codes, and tripStart D; tripEnd stays unset for
                        // these modes.
                        tripReltrip.setTripEndName(bussinessTrip.getEnd());//地点名称
                        tripReltrip.setTripEndCode(bussinessTrip.getEndCode());//地点code
                        tripReltrip.setTripStartName(bussinessTrip.getStart());//地点名称
                        tripReltrip.setTripStartCode(bussinessTrip.getStartCode());//地点code
                        tripReltrip.setTripStart(bussinessTrip.getLast());//开始日期
                    }
                    tripReltrip.setTripType(bussinessTrip.getNeedBook());//行程类型
                    // The row id goes through unchanged, so rows loaded by transferBean keep their
                    // id when sent back.
                    tripReltrip.setId(bussinessTrip.getId());

                    tripReltrip.setTripExtra(bussinessTrip.getTripExtra());
                    tripReltrips.add(tripReltrip);
                }
            }
        }
    }

    /**
     * Opens the approval screen for the given order ids under "C_ORDER_ID", with orderType "5" and
     * a success tip. The application's clearActivityByMain runs before the new screen starts.
     */
    private void sendApprove(ArrayList<String> businessOrderId) {
        Intent intent = new Intent(this, CApplyActivity.class);
        intent.putStringArrayListExtra("C_ORDER_ID", businessOrderId);
        intent.putExtra("orderType", "5");
        intent.putExtra("tips", this.getString(R.string.bussiness_create_success));
        getTbiApplication().clearActivityByMain();
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles results first; the branches below only check request codes used
        // by this screen.
        super.onActivityResult(requestCode, resultCode, data);
        // Traveller picker result (request 8196). If there is no order yet, the returned order is
        // taken whole; otherwise only its passengers are copied in, and the other fields already
        // set are kept.
        if (resultCode == RESULT_OK && requestCode == 8196) {
            if (data != null) {
                BusinessOrder businessOrdern = (BusinessOrder) data.getSerializableExtra("cChoiceEmployee");
                if (businessOrder == null) {
                    businessOrder = businessOrdern;
                } else {
                    businessOrder.setPassengers(businessOrdern.getPassengers());
                }
                if (businessOrder != null) {
                    List<HotelSparepartsVo> passengers = businessOrder.getPassengers();
                    if (ListUtil.isNotEmpty(passengers)) {
                        // Names are joined with "、". Example: "A" and "B" build "A、B、", and
                        // dropping the last character gives "A、B".
                        String employeeName = "";
                        for (HotelSparepartsVo hotelSparepartsVo : passengers) {
                            employeeName += hotelSparepartsVo.getPassengerName() + "、";
                        }
                        employeeName = employeeName.substring(0, employeeName.length() - 1);
                        tvSelBussMan.setText(employeeName);
                    }
                }
            }
        }

        // City picker result (request 2003). A non-empty list replaces cities and fills tvCity as
        // a comma list; an empty or missing list keeps the current choice.
        if (requestCode == 2003 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> citysn = data.getStringArrayListExtra("citys");
                if (ListUtil.isNotEmpty(citysn)) {
                    cities = citysn;
                    String city = "";
                    for (String s : citysn) {
                        city += s + ",";
                    }
                    tvCity.setText(city.substring(0, city.length() - 1));
                }
            }
        }
        // Row pickers. Each one sends back the row index as extra "p", and -1 (extra missing) is
        // ignored. The adapter check means the mode's list was bound by addRvTrip, so the index
        // refers to that list.
        if (resultCode == RESULT_OK) {
            if (SELECT_START == requestCode) {
                // Airport chosen for an air row's start: both the name and code are stored, then
                // tripExtra is recomputed from citys using the row's current start and end.
                AirportVO selectAirport = (AirportVO) data
                        .getSerializableExtra("selectAirport");
                int p = data.getIntExtra("p", -1);
                if (p >= 0) {
                    if (rvAirTrip.getAdapter() != null) {
                        BussinessTrip bussinessTrip = bussinessAirTrips.get(p);
                        bussinessTrip.setStart(selectAirport.getAirportName());
                        bussinessTrip.setStartCode(selectAirport.getAirportCode());
                        // Example: citys holds "X" and "Y". Start "X" with end "Y" gives tripExtra
                        // "0"; start "X" with end "Z" or an empty end gives "1".
                        if (citys != null && citys.size() > 0) {
                            boolean contains = citys.contains(bussinessTrip.getStart());
                            boolean contains1 = citys.contains(bussinessTrip.getEnd());
                            if (contains && contains1) {
                                bussinessTrip.setTripExtra("0");
                            } else {
                                bussinessTrip.setTripExtra("1");
                            }
                        }
                        rvAirTrip.getAdapter().notifyDataSetChanged();
                    }

                }

            } else if (SELECT_END == requestCode) {
                // Same as the start branch, but sets the end airport; tripExtra is recomputed so
                // it reflects both ends.
                AirportVO selectAirport = (AirportVO) data.getSerializableExtra("selectAirport");
                int p = data.getIntExtra("p", -1);
                if (p >= 0) {
                    if (rvAirTrip.getAdapter() != null) {
                        BussinessTrip bussinessTrip = bussinessAirTrips.get(p);
                        bussinessTrip.setEnd(selectAirport.getAirportName());
                        bussinessTrip.setEndCode(selectAirport.getAirportCode());
                        if (citys != null && citys.size() > 0) {
                            boolean contains = citys.contains(bussinessTrip.getStart());
                            boolean contains1 = citys.contains(bussinessTrip.getEnd());
                            if (contains && contains1) {
                                bussinessTrip.setTripExtra("0");
                            } else {
                                bussinessTrip.setTripExtra("1");
                            }
                        }
                        rvAirTrip.getAdapter().notifyDataSetChanged();
                    }
                }
            } else if (SELECT_TRAIN_START == requestCode) {
                // Train start city: name and code go into the row. Train rows never get tripExtra
                // set here.
                Serializable intercitySel = data.getSerializableExtra("selectCity");
                if (intercitySel != null) {
                    CitySortModel selectCity = (CitySortModel) intercitySel;
                    int p = data.getIntExtra("p", -1);
                    if (p >= 0) {
                        if (rvTrainTrip.getAdapter() != null) {
                            BussinessTrip bussinessTrip = bussinessTrainTrips.get(p);
                            bussinessTrip.setStart(selectCity.getName());
                            bussinessTrip.setStartCode(selectCity.getCode());
                            rvTrainTrip.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            } else if (SELECT_TRAIN_END == requestCode) {
                // Train end city, stored the same way as the start.
                Serializable intercitySel = data.getSerializableExtra("selectCity");
                if (intercitySel != null) {
                    CitySortModel selectCity = (CitySortModel) intercitySel;
                    int p = data.getIntExtra("p", -1);
                    if (p >= 0) {
                        if (rvTrainTrip.getAdapter() != null) {
                            BussinessTrip bussinessTrip = bussinessTrainTrips.get(p);
                            bussinessTrip.setEnd(selectCity.getName());
                            bussinessTrip.setEndCode(selectCity.getCode());
                            rvTrainTrip.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            } else if (SELECT_HOTEl_COTY == requestCode) {
                // Hotel city goes into the row's last field. Its cityId becomes lastCode, and
                // tripExtra is taken from the picked city. The city is also pushed into the
                // recent-city history under the "ccd" prefix.
                Serializable obj = data.getSerializableExtra("selectCity");
                if (obj != null) {
                    CitySortModel selectCity = (CitySortModel) obj;
                    int p = data.getIntExtra("p", -1);
                    if (p >= 0) {
                        if (rvHotelTrip.getAdapter() != null) {
                            saveHistoryCity(selectCity, "ccd");
                            BussinessTrip bussinessTrip = bussinessHotelTrips.get(p);
                            bussinessTrip.setLast(selectCity.getName());
                            bussinessTrip.setLastCode(selectCity.getCityId());
                            bussinessTrip.setTripExtra(selectCity.getTripExtra());
                            rvHotelTrip.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps a most-recent-first list of hotel cities in preferences under the given prefix plus
     * "NEWHOTELHISTORYCITY0911". It does nothing when the city's id or name is empty. Any earlier
     * entry with the same cityId is removed before the new one goes to the front.
     */
    public void saveHistoryCity(CitySortModel citySelect, String hotelTpCityCode) {
        if (Validator.isEmpty(citySelect.getCityId())
                || Validator.isEmpty(citySelect.getName())) {
            return;
        }
        Gson gsSon = new Gson();

        // A missing preference parses to null and becomes an empty list below.
        List<CitySortModel> citys = gsSon.fromJson(PrefManager.getString(this,
                hotelTpCityCode + "NEWHOTELHISTORYCITY0911"),
                new TypeToken<List<CitySortModel>>() {
                }.getType());
        if (ListUtil.isNotEmpty(citys)) {
            // Only the stored list is trimmed, before the insert. Example: nine stored entries
            // drop to eight, then the new city makes nine again; eight stored entries are not
            // trimmed, so a full history holds nine entries.
            if (citys.size() > 8) {
                citys.remove(citys.size() - 1);
            }
        } else {
            citys = new ArrayList<>();
        }

        if (ListUtil.isNotEmpty(citys)) {
            String string = citys.toString();
            // The loop runs only when the list's string form contains the id. It skips null
            // entries and removes every entry whose cityId equals the new one, so the city appears
            // only once after the insert. Example: stored [B, A] with A picked becomes [A, B].
            if (string.contains(citySelect.getCityId())) {
                for (Iterator<CitySortModel> it = citys.iterator(); it.hasNext(); ) {
                    CitySortModel citySortModel = it.next();
                    if (citySortModel != null
                            && citySortModel.getCityId().equals(citySelect.getCityId())) {
                        it.remove();
                    }
                }
            }
        }
        citys.add(0, citySelect);
        java.lang.reflect.Type type = new TypeToken<List<CitySortModel>>() {
        }.getType();
        // The saved JSON is written before the trim below, so that trim does not change what is
        // stored.
        String s = gsSon.toJson(citys, type);
        PrefManager.saveString(this,
                hotelTpCityCode + "NEWHOTELHISTORYCITY0911", s);
        if (ListUtil.isNotEmpty(citys)) {
            if (citys.size() > 8) {
                citys.remove(citys.size() - 1);
            }
        }
    }

    private void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Single click handler bound by ButterKnife for every listed view; the view id picks the
     * action.
     */
    @OnClick({R.id.cb_air, R.id.cb_hotel, R.id.cb_train, R.id.tv_save, R.id.tv_send_approve, R.id.cb_car,
            R.id.tv_add_air_trip, R.id.tv_add_hotel_trip, R.id.tv_add_train_trip, R.id.tv_start_time,
            R.id.tv_end_time, R.id.tv_del, R.id.tv_sel_buss_man, R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save://0 保存 1 提交审批
                // Save and save-and-approve share validation; only the flag passed to submit
                // differs.
                if (util.check()) return;
                if (checkSubmit()) {
                    submit(false);
                }
                break;
            case R.id.tv_send_approve:
                if (util.check()) return;
                if (checkSubmit()) {
                    submit(true);
                }
                break;
            // Ticking hotel resets its list to one blank row, reusing the list if it exists, and
            // binds a fresh adapter. Unticking hides the section and clears the rows, so
            // submitTrip sends no hotel trips.
            case R.id.cb_hotel:
                if (cbHotel.isChecked()) {
                    rvHotelTrip.setVisibility(View.VISIBLE);
                    tvAddHotelTrip.setVisibility(View.VISIBLE);
                    if (bussinessHotelTrips == null) {
                        bussinessHotelTrips = new ArrayList<>();
                    } else {
                        bussinessHotelTrips.clear();
                    }
                    bussinessHotelTrips.add(new BussinessTrip("", "", "2"));
                    // The tip line appears only under forced control, matching the stricter rule
                    // in checkSubmit.
                    if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                        tvHotelTips.setVisibility(View.VISIBLE);
                    }
                    addRvTrip(cbHotel, tvAddHotelTrip, tvHotelTips, rvHotelTrip, bussinessHotelTrips);
                } else {
                    rvHotelTrip.setVisibility(View.GONE);
                    tvAddHotelTrip.setVisibility(View.GONE);
                    tvHotelTips.setVisibility(View.GONE);
                    if (ListUtil.isNotEmpty(bussinessHotelTrips)) {
                        bussinessHotelTrips.clear();
                    }
                }
                break;
            case R.id.cb_air:
                if (cbAir.isChecked()) {

                    // Same as hotel: ticking shows the section with one blank row and a new
                    // adapter; unticking hides it and empties the list.
                    setVisibility(rvAirTrip, View.VISIBLE);
                    setVisibility(tvAddAirTrip, View.VISIBLE);
                    if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                        tvAirTips.setVisibility(View.VISIBLE);
                    }
                    if (bussinessAirTrips == null) {
                        bussinessAirTrips = new ArrayList<>();
                    } else {
                        bussinessAirTrips.clear();
                    }
                    bussinessAirTrips.add(new BussinessTrip("", "", "1"));
                    addRvTrip(cbAir, tvAddAirTrip, tvAirTips, rvAirTrip, bussinessAirTrips);
                } else {
                    setVisibility(rvAirTrip, View.GONE);
                    setVisibility(tvAddAirTrip, View.GONE);
                    tvAirTips.setVisibility(View.GONE);
                    if (ListUtil.isNotEmpty(bussinessAirTrips)) {
                        bussinessAirTrips.clear();
                    }
                }
                break;

            case R.id.cb_train:
                // Same as hotel and air, for train rows.
                if (cbTrain.isChecked()) {
                    rvTrainTrip.setVisibility(View.VISIBLE);
                    tvAddTrainTrip.setVisibility(View.VISIBLE);
                    if (bussinessTrainTrips == null) {
                        bussinessTrainTrips = new ArrayList<>();
                    } else {
                        bussinessTrainTrips.clear();
                    }
                    bussinessTrainTrips.add(new BussinessTrip("", "", "3"));
                    if ("1".equals(userBaseInfo.getBusinessTripForceControl())) {
                        tvTrainTips.setVisibility(View.VISIBLE);
                    }
                    addRvTrip(cbTrain, tvAddTrainTrip, tvTrainTips, rvTrainTrip, bussinessTrainTrips);
                } else {
                    rvTrainTrip.setVisibility(View.GONE);
                    tvAddTrainTrip.setVisibility(View.GONE);
                    tvTrainTips.setVisibility(View.GONE);
                    if (ListUtil.isNotEmpty(bussinessTrainTrips)) {
                        bussinessTrainTrips.clear();
                    }

                }
                break;
            case R.id.cb_car:
                // Car has no view. Each tick appends a row to the list; unticking clears it and
                // sets it to null.
                if (cbCar.isChecked()) {
                    if (bussinessCarTrips == null) {
                        bussinessCarTrips = new ArrayList<>();
                    }
                    bussinessCarTrips.add(new BussinessTrip("", "", "4"));
                } else {
                    if (ListUtil.isNotEmpty(bussinessCarTrips)) {
                        bussinessCarTrips.clear();
                    }
                    bussinessCarTrips = null;
                }
                break;

            // These add buttons are shown only after their checkbox ran addRvTrip or a loaded
            // order bound the list, so getAdapter() refers to this same list.
            case R.id.tv_add_air_trip:
                if (bussinessAirTrips == null) {
                    bussinessAirTrips = new ArrayList<>();
                }
                // Appends a blank air row and redraws the list.
                bussinessAirTrips.add(new BussinessTrip("", "", "1"));
                rvAirTrip.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_add_hotel_trip:
                if (bussinessHotelTrips == null) {
                    bussinessHotelTrips = new ArrayList<>();
                }
                // Appends a blank hotel row and redraws the list.
                bussinessHotelTrips.add(new BussinessTrip("", "", "2"));
                rvHotelTrip.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_add_train_trip:
                if (bussinessTrainTrips == null) {
                    bussinessTrainTrips = new ArrayList<>();
                }
                // Appends a blank train row and redraws the list.
                bussinessTrainTrips.add(new BussinessTrip("", "", "3"));
                rvTrainTrip.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_start_time:
                if (util.check()) return;
                // The current text is passed so the dialog can open on the date already shown.
                String startStr = tvStartTime.getText().toString();
                businessStartClk(startStr);
                break;
            case R.id.tv_end_time:
                if (util.check()) return;
                // The current end date is passed the same way so the dialog opens on it.
                String endStr = tvEndTime.getText().toString();
                businessEndClk(endStr);
                break;
            case R.id.tv_del:
                if (util.check()) return;
                // del() acts only for an order that has an id; for a new order the button is
                // hidden in initData.
                del();
                break;
            case R.id.tv_sel_buss_man:
                if (util.check()) return;
                // Result comes back as request 8196 with extra "cChoiceEmployee".
                Intent intent = new Intent(ctx, CChoiceNewEmployeeActivity.class);
                intent.putExtra("cMainFragmentType", "bussinessOrder");
                startActivityForResult(intent, 8196);
                break;
            case R.id.tv_city:
                if (util.check()) return;
                // The current comma list is passed as "selectCitylist"; the result comes back as
                // request 2003.
                Intent selCity = new Intent(this, AllCitySelectActivity.class);
                selCity.putExtra("selectCitylist", tvCity.getText().toString());
                startActivityForResult(selCity, 2003);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a list of rows to rv through an adapter that reads and edits the passed list directly.
     * Each row shows start, end and last with hints and an icon. What a tap does depends on the
     * row's needBook. The checkbox and label arguments may be null, as findBussOrderInfo passes
     * them for loaded orders; then removing every row only empties the list and leaves the mode
     * ticked.
     */
    private void addRvTrip(CheckBox cb, TextView tvAddTrip, TextView tvTips, RecyclerView rv, List<BussinessTrip> bussinessTrips) {
        // A new layout manager and adapter are set on each call, so ticking a mode again replaces
        // the earlier binding.
        rv.setLayoutManager(new LinearLayoutManager(ctx));
        rv.setAdapter(new BaseRecycleViewAdapter<BussinessTrip>(bussinessTrips, R.layout.item_common_add_bussiness_trip) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final BussinessTrip bussinessTrip = mdatas.get(position);
                holder.setText(R.id.tv_start, bussinessTrip.getStart());
                holder.setTextHint(R.id.tv_start, bussinessTrip.getStartHint());
                holder.setTextHint(R.id.tv_end, bussinessTrip.getEndHint());
                holder.setText(R.id.tv_end, bussinessTrip.getEnd());
                holder.setImageResource(R.id.iv_logo, bussinessTrip.getIconLogo());
                holder.setTextHint(R.id.tv_last, bussinessTrip.getLastHint());
                holder.setText(R.id.tv_last, bussinessTrip.getLast());
                holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this row was bound.
                        // notifyDataSetChanged rebinds every row, so the listeners get new indices
                        // after each removal.
                        mdatas.remove(position);
                        if (ListUtil.isEmpty(mdatas)) {
                            if (cb != null && tvAddTrip != null) {
                                // setChecked does not fire the click handler, so the section is
                                // hidden here directly; the list is already empty.
                                cb.setChecked(false);
                                tvAddTrip.setVisibility(View.GONE);
                                tvTips.setVisibility(View.GONE);
                                rv.setVisibility(View.GONE);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                //侧滑删除
                holder.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The side-menu delete works the same as the icon delete above.
                        mdatas.remove(position);
                        if (ListUtil.isEmpty(mdatas)) {
                            if (cb != null && tvAddTrip != null) {
                                cb.setChecked(false);
                                tvAddTrip.setVisibility(View.GONE);
                                tvTips.setVisibility(View.GONE);
                                rv.setVisibility(View.GONE);

                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout);

                swipeMenuLayout.setIos(true);//IOS阻塞式
                swipeMenuLayout.setLeftSwipe(true);//true右侧菜单，false左侧菜单
                // Swiping is disabled here, so the side menu does not open by swipe.
                swipeMenuLayout.setSwipeEnable(false);//false 没滑动

                holder.setOnClickListener(R.id.tv_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Air rows ("1") open the airport picker and train rows ("3") the city
                        // picker, each with the row index as "p". Hotel rows ("2") use the start
                        // field for a date picked in a dialog.
                        if ("1".equals(bussinessTrip.getNeedBook())) {
                            Intent selectAir = new Intent(context,
                                    AirCitySelectActivity.class);
                            selectAir.putExtra("p", position);
                            // Only the start airport picker gets orderType "5"; the end picker
                            // below gets just "p".
                            selectAir.putExtra("orderType", "5");
                            startActivityForResult(selectAir, SELECT_START);
                        } else if ("3".equals(bussinessTrip.getNeedBook())) {
                            Intent selectCity = new Intent(context, CPCommonSelectCityActivity.class);
                            selectCity.putExtra("selectCityType", Permission.Train.getValue());
                            selectCity.putExtra("p", position);
                            startActivityForResult(selectCity, SELECT_TRAIN_START);
                        } else if ("2".equals(bussinessTrip.getNeedBook())) {
                            // The dialog opens on the text already shown; the picked date is
                            // stored in the row, and only this item is redrawn.
                            selectTripDate(((TextView) v).getText().toString(), new CommonCallback<String>() {
                                @Override
                                public void onCallBack(String date) {
                                    bussinessTrip.setStart(date);
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_end, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same branching as the start field, but the results arrive as SELECT_END
                        // or SELECT_TRAIN_END and set the row's end.
                        if ("1".equals(bussinessTrip.getNeedBook())) {
                            Intent selectAir = new Intent(context, AirCitySelectActivity.class);
                            selectAir.putExtra("p", position);
                            startActivityForResult(selectAir, SELECT_END);
                        } else if ("3".equals(bussinessTrip.getNeedBook())) {
                            Intent selectCity = new Intent(context, CPCommonSelectCityActivity.class);
                            selectCity.putExtra("selectCityType", Permission.Train.getValue());
                            selectCity.putExtra("p", position);
                            startActivityForResult(selectCity, SELECT_TRAIN_END);
                        } else if ("2".equals(bussinessTrip.getNeedBook())) {
                            selectTripDate(((TextView) v).getText().toString(), new CommonCallback<String>() {
                                @Override
                                public void onCallBack(String date) {
                                    bussinessTrip.setEnd(date);
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_last, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 飞机、火车选日期，酒店选城市
                        if ("13".contains(bussinessTrip.getNeedBook())) {
                            selectTripDate(((TextView) v).getText().toString(), new CommonCallback<String>() {
                                @Override
                                public void onCallBack(String date) {
                                    bussinessTrip.setLast(date);
                                    notifyItemChanged(position);
                                }
                            });
                        } else {
                            Intent intent = new Intent(context, CHotelSelectCityActivity.class);
                            intent.putExtra("selectCityType", Permission.Hotel.getValue());
                            intent.putExtra("p", position);
                            startActivityForResult(intent, SELECT_HOTEl_COTY);
                        }
                    }
                });
            }
        });
    }

    private void del() {
        // Runs only when the order has an id. The server message is shown whatever the result;
        // confirming stores the refresh flag and closes the screen.
        if (businessOrder != null && Validator.isNotEmpty(businessOrder.getId())) {
            (getTbiService()).delBussinessOrderUseUpdate(businessOrder.getId(), new CommonCallback<ApiResult<String>>() {
                @Override
                public void onCallBack(ApiResult<String> result) {
                    DialogUtil.showAlert(ctx, result.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean isConfirm) {
                            PrefManager.saveBoolean(ctx, "REFRESHBUSSINESSORDER", true);
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * 选择行程日期
     */
    private void selectTripDate(String dayT, final CommonCallback<String> callBack) {
        // 设置的可选范围
        RangeDateDidlog dateDidlog = new RangeDateDidlog(ctx, 10,
                new Date().getTime());
        // 可以现在展示的时间，先显示下限时间点，然后可以动态滚动选择
        if (Validator.isNotEmpty(dayT)) {
            // The date text is split on "-" as year, month and day; index 0 is the year, 1 the
            // month, 2 the day. Text of another shape cannot fill these three parts.
            String[] split = dayT.split("-");
            dateDidlog.setSelDay(Integer.valueOf(split[2]));
            dateDidlog.setSelYear(Integer.valueOf(split[0]));
            dateDidlog.setSelMonth(Integer.valueOf(split[1]));
        }
        // The dialog has an empty title, and the picked date string is passed to the caller
        // unchanged.
        dateDidlog.showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String date) {
                callBack.onCallBack(date);
            }
        });
    }

    /**
     * Loads an existing order and fills the whole form from it. A null result leaves the screen as
     * it is. businessOrder is replaced, so a later submit updates this order, since it carries a
     * business trip id.
     */
    @Override
    public void findBussOrderInfo(String id, String approveType) {
        (getTbiService()).findBussinessOrderUseUpdate(id, new CommonCallback<BusinessOrder>() {
            @Override
            public void onCallBack(BusinessOrder order) {
                if (order == null) {
                    return;
                }
                businessOrder = order;

                tvBussId.setText(getString(R.string.listitem_order_top_details_number) + businessOrder.getBusinessTripId());

                ZqlBussOrdderApvEnum statusCh = businessOrder.getStatusCh();
                tvStatus.setText(statusCh.getValue());
                // Both the status text and its color come from the status enum value on the order.
                tvStatus.setTextColor(getResources().getColor(statusCh.getColor()));

                List<HotelSparepartsVo> passengers = businessOrder.getPassengers();
                if (ListUtil.isNotEmpty(passengers)) {
                    String employeeName = "";
                    for (HotelSparepartsVo hotelSparepartsVo : passengers) {
                        // Same "、" join as in the traveller picker result.
                        employeeName += hotelSparepartsVo.getPassengerName() + "、";
                    }
                    employeeName = employeeName.substring(0, employeeName.length() - 1);
                    tvSelBussMan.setText(employeeName);
                }

                tvStartTime.setText(businessOrder.getTripStartTime());
                tvEndTime.setText(businessOrder.getTripEndTime());

                // cities is replaced by the loaded list; an empty list leaves tvCity unset.
                cities = businessOrder.getCities();
                if (ListUtil.isNotEmpty(cities)) {
                    String city = "";
                    for (String s : cities) {
                        city += s + ",";
                    }
                    tvCity.setText(city.substring(0, city.length() - 1));
                }
                List<String> needBooks1 = businessOrder.getNeedBooks();
                // Trips are grouped by trip type. The needBooks list, not the trips, decides which
                // sections open, so a mode with no trips gets an empty list from
                // transferBean(null).
                Map<String, List<BusinessTripRelTrip>> listMap = initCreateTrips(businessOrder.getTrips());
                if (ListUtil.isNotEmpty(needBooks1)) {

                    if (needBooks1.contains("1")) {
                        bussinessAirTrips = transferBean(listMap.get("1"));
                        cbAir.setChecked(true);
                        rvAirTrip.setVisibility(View.VISIBLE);
                        tvAddAirTrip.setVisibility(View.VISIBLE);
                        // Null checkbox and views mean that deleting the last loaded row keeps air
                        // ticked and visible.
                        addRvTrip(null, null, null, rvAirTrip, bussinessAirTrips);

                    }
                    if (needBooks1.contains("2")) {
                        cbHotel.setChecked(true);
                        rvHotelTrip.setVisibility(View.VISIBLE);
                        tvAddHotelTrip.setVisibility(View.VISIBLE);
                        bussinessHotelTrips = transferBean(listMap.get("2"));
                        addRvTrip(null, null, null, rvHotelTrip, bussinessHotelTrips);
                    }
                    if (needBooks1.contains("3")) {
                        cbTrain.setChecked(true);
                        rvTrainTrip.setVisibility(View.VISIBLE);
                        tvAddTrainTrip.setVisibility(View.VISIBLE);
                        bussinessTrainTrips = transferBean(listMap.get("3"));
                        addRvTrip(null, null, null, rvTrainTrip, bussinessTrainTrips);
                    }
                    if (needBooks1.contains("4")) {
                        // Car is only ticked here; bussinessCarTrips is left as it was, so no car
                        // row is added from the loaded order.
                        cbCar.setChecked(true);
                    }
                }

                tvMod.setText(businessOrder.getNeedBooksStr(getApplication()));
                tvPurpose.setText(businessOrder.getPurpose());
                tvShiqin.setText(businessOrder.getTripReason());
                if (Validator.isNotEmpty(businessOrder.getGmtCreate())) {
                    // gmtCreate is parsed as epoch milliseconds and shown as date and time.
                    tvCreateTime.setText(DateUtil.date2Str(new Date(Long.valueOf(businessOrder.getGmtCreate())), "yyyy-MM-dd  HH:mm:ss"));
                }
                if (ListUtil.isNotEmpty(businessOrder.getApproves())) {
                    // Approval history is drawn by the base class; with none, the whole approval
                    // block is hidden.
                    addApproveRecord(businessOrder.getApproves());
                } else {
                    linApprove.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Turns server trip records into editable rows, the reverse of submitTrip's mapping. tripStart
     * and tripEnd must hold epoch milliseconds as text, since Long.valueOf parses them before
     * formatting with format_date_2. A null or empty input gives an empty list.
     */
    private List<BussinessTrip> transferBean(List<BusinessTripRelTrip> relTrips) {
        List<BussinessTrip> bussinessTrips = new ArrayList<>();
        if (ListUtil.isNotEmpty(relTrips)) {
            for (BusinessTripRelTrip businessTripRelTrip : relTrips) {
                BussinessTrip bussinessTrip = new BussinessTrip();
                if ("2".equals(businessTripRelTrip.getTripType())) {
                    // Hotel ("2"): both dates are formatted into start and end, and the stored
                    // place name and code go back into last and lastCode.
                    bussinessTrip.setEnd(DateUtil.date2Str(new Date(Long.valueOf(businessTripRelTrip.getTripEnd())), getString(R.string.format_date_2)));
                    bussinessTrip.setStart(DateUtil.date2Str(new Date(Long.valueOf(businessTripRelTrip.getTripStart())), getString(R.string.format_date_2)));
                    bussinessTrip.setLast(businessTripRelTrip.getTripStartName());
                    bussinessTrip.setLastCode(businessTripRelTrip.getTripStartCode());
                } else {
                    // Other modes: place names and codes go back into end and start, and the start
                    // timestamp becomes the row's last date; tripEnd is not read.
                    bussinessTrip.setEnd(businessTripRelTrip.getTripEndName());
                    bussinessTrip.setEndCode(businessTripRelTrip.getTripEndCode());
                    bussinessTrip.setStart(businessTripRelTrip.getTripStartName());
                    bussinessTrip.setStartCode(businessTripRelTrip.getTripStartCode());
                    bussinessTrip.setLast(DateUtil.date2Str(
                            new Date(Long.valueOf(businessTripRelTrip
                                    .getTripStart())),
                            getString(R.string.format_date_2)));
                }
                // The trip type becomes the row's needBook, which decides how addRvTrip handles
                // taps on the row.
                bussinessTrip.setNeedBook(businessTripRelTrip.getTripType());
                bussinessTrip.setId(businessTripRelTrip.getId());

                bussinessTrip.setTripExtra(businessTripRelTrip.getTripExtra());
                bussinessTrips.add(bussinessTrip);
            }
        }
        return bussinessTrips;
    }

    private Map<String, List<BusinessTripRelTrip>> initCreateTrips(List<BusinessTripRelTrip> trips) {

        // Groups trips by trip type into a TreeMap, keeping input order within each type. Example:
        // types 1, 2, 1 for trips a, b, c give {"1": [a, c], "2": [b]}.
        Map<String, List<BusinessTripRelTrip>> map = new TreeMap<>();
        if (ListUtil.isNotEmpty(trips)) {
            for (BusinessTripRelTrip tripRelTrip : trips) {
                String tripType = tripRelTrip.getTripType();
                //按预定类型分类
                if (ListUtil.isNotEmpty(map.get(tripType))) {
                    map.get(tripType).add(tripRelTrip);
                } else {
                    List<BusinessTripRelTrip> mBusinessTripRelTrips = new ArrayList<>();
                    mBusinessTripRelTrips.add(tripRelTrip);
                    map.put(tripType, mBusinessTripRelTrips);
                }
            }
        }
        return map;
    }


    /**
     * 选择出差开始日期
     */
    private void businessStartClk(String dayT) {
        // 设置的可选范围
        RangeDateDidlog dateDidlog = new RangeDateDidlog(ctx, 10,
                new Date().getTime());
        // 可以现在展示的时间，先显示下限时间点，然后可以动态滚动选择
        if (Validator.isNotEmpty(dayT)) {
            // Same parsing as in selectTripDate. The chosen date goes straight into the start
            // field.
            String[] split = dayT.split("-");
            dateDidlog.setSelDay(Integer.valueOf(split[2]));
            dateDidlog.setSelYear(Integer.valueOf(split[0]));
            dateDidlog.setSelMonth(Integer.valueOf(split[1]));
        }
        // Only the field is set; checkSubmit later requires start and end to be non-empty but does
        // not compare them.
        dateDidlog.showDateMenu(ctx.getString(R.string.c_new_hotel_reserve_business_start), new CommonCallback<String>() {
            @Override
            public void onCallBack(String date) {
                ValidatorUtil.setTextVal(tvStartTime, date);
            }
        });
    }

    /**
     * 选择出差结束日期
     */
    private void businessEndClk(String dayT) {
        // 设置的可选范围
        RangeDateDidlog dateDidlog = new RangeDateDidlog(ctx, 10,
                new Date().getTime());
        // 可以现在展示的时间，先显示下限时间点，然后可以动态滚动选择
        if (Validator.isNotEmpty(dayT)) {
            // Same parsing as in selectTripDate. The chosen date goes straight into the end field.
            String[] split = dayT.split("-");
            dateDidlog.setSelDay(Integer.valueOf(split[2]));
            dateDidlog.setSelYear(Integer.valueOf(split[0]));
            dateDidlog.setSelMonth(Integer.valueOf(split[1]));
        }
        // The end date is written to tvEndTime on its own, with no check against the start date.
        dateDidlog.showDateMenu(ctx.getString(R.string.c_new_hotel_reserve_business_end), new CommonCallback<String>() {
            @Override
            public void onCallBack(String date) {
                ValidatorUtil.setTextVal(tvEndTime, date);
            }
        });
    }
}
