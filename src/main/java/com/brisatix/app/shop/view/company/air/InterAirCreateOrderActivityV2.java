/*
 * Collects and submits a company international flight order. On the first onStart it reads the
 * chosen flight and cabin from the intent and builds one AirCommitBean. It builds the traveler
 * list, either from the current user's profile (refreshed from the server first) or from a saved
 * employee selection, then asks for an insurance offer. onCallBack and the insurance switch feed
 * calculatePrice, which keeps totalPrice and priceDetails current. The pay button validates and
 * fills a BSubmitOrderConfirmDialog, whose confirm callback onClick builds the
 * CFlightOrderCommitForm; both steps pass limitVisitTime first. The submitravelers list is one
 * shared object read by the adapter, the insurance request, the price and the order form.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.air.AirCheckInsuranceRequest;
import com.brisatix.app.shop.entity.air.AirCommitBean;
import com.brisatix.app.shop.entity.air.AirListSaveBean;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.InterAirCabin;
import com.brisatix.app.shop.entity.common.BOrderConfirm;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.InsuranceBean;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.company.CFlightOrderCommitForm;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.company.SysParCert;
import com.brisatix.app.shop.entity.persion.user.ContactPeople;
import com.brisatix.app.shop.entity.user.PassengerDetailResponse;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.BContactPeopleView;
import com.brisatix.app.shop.util.view.BOldTravelInfo;
import com.brisatix.app.shop.util.view.BSubmitOrderConfirmDialog;
import com.brisatix.app.shop.view.company.BLoadHtmlActivity;
import com.brisatix.app.shop.view.dialog.DialogCenterView;
import com.brisatix.app.shop.view.dialog.DialogOrderDetails;
import com.brisatix.app.shop.view.dialog.DialogPriceDetailsRed;
import com.brisatix.app.shop.view.fragment.AirShowFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @Description 国际机票填写订单
 */
public class InterAirCreateOrderActivityV2 extends MyActivity<AirServiceImpl> implements CommonCallback<InsuranceBean>, BSubmitOrderConfirmDialog.CallBackListener {


    @BindView(R.id.p_flight_reserve_to_pay)
    TextView btnPay;
    @BindView(R.id.tv_total_passage_num)
    TextView tvPassageNum;
    @BindView(R.id.tv_notfit_policy_content)
    TextView tvPolicyContent;
    @BindView(R.id.lin_rule)
    LinearLayout linRule;
    @BindView(R.id.p_flight_reserve_bottom_pay_total_price_number)
    TextView tv_price;
    @BindView(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @BindView(R.id.p_flight_reserve_bottom_pay_left_unfold)
    ImageButton iv_expand_detail;
    @BindView(R.id.view_travel_info)
    BOldTravelInfo bTravelInfo;
    @BindView(R.id.p_flight_reserve_total_price_string)
    TextView tv_price_title;
    @BindView(R.id.tv_surance_price)
    TextView tvSurancePrice;
    @BindView(R.id.switch_surance)
    Switch switchSurance;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.in_bottom)
    LinearLayout linPriceBox;
    private long startPage;
    /**
     * Built once in onStart. It carries the single-entry flights list and, through setPassangers,
     * the same list object as submitravelers, so traveler edits reach the next insurance check
     * without copying.
     */
    AirCheckInsuranceRequest airCheckInsuranceRequest;
    /**
     * Holds exactly one AirCommitBean, even for a round trip. The pay click writes the policy
     * reason into element 0, and onClick sends this list as the order's flights.
     */
    List<AirCommitBean> flights;
    /**
     * The one traveler list for the screen. The RecyclerView adapter, airCheckInsuranceRequest,
     * calculatePrice, the confirm dialog and the order form all use this instance, so replacing
     * elements in place updates every one of them.
     */
    List<InsuranceTraveler> submitravelers;
    @BindView(R.id.tv_surance)
    TextView tvSurance;
    @BindView(R.id.lin_insurance_box)
    LinearLayout linInsuranceBox;
    @BindView(R.id.c_flight_reserve_common_linearlayout_notfit_policy_out_tab_1)
    LinearLayout linPolicy;
    @BindView(R.id.lin_air_info)
    LinearLayout linAirInfo;
    private AirShowFragment airShowFragment;
    private DialogPriceDetailsRed dialogOrderDetails;
    /**
     * Recomputed from zero on each calculatePrice call; the confirm dialog's first price row shows
     * it.
     */
    private double totalPrice;
    /**
     * Rows for the price detail popup and the confirm dialog. It stays null until calculatePrice
     * first runs.
     */
    private List<CustomData> priceDetails;
    private BSubmitOrderConfirmDialog bSubmitOrderConfirmDialog;
    @BindView(R.id.contact_view)
    BContactPeopleView contactView;
    @BindView(R.id.et_bz)
    EditText etBz;
    BaseRecycleViewAdapter<InsuranceTraveler> travelerAdapter;
    /**
     * Insurance offer id from the last onCallBack. It is sent with the order only while the switch
     * is on, and a non-empty value makes checkInsurance test for repeated travelers before asking
     * again.
     */
    private String suranceCacheId;
    /**
     * Insurance count times unit price, set in onCallBack. calculatePrice adds this stored value
     * and does not recompute it.
     */
    private double insuranceTotalPrice = 0;
    /**
     * Last insurance answer, possibly null. The confirm dialog reads its count and price.
     */
    private InsuranceBean suranceData;
    /**
     * Newline-joined "name costInfoName" pairs collected in setTravellerInfo, shown by the cost
     * center dialog and the confirm dialog.
     */
    private String costCenterNames = "";
    @BindView(R.id.et_notfit_policy_reason_content)
    TextView tvNofitReason;
    /**
     * Request code for the passenger edit screen started from an adapter row, matched in
     * onActivityResult.
     */
    private int UPDATE_PASSAGER = 1;
    /**
     * RxBus subscription for the policy reason text. onDestroyByApp releases it.
     */
    private Subscription subscribe;
    private InterAirCabin airAndCabin;
    protected List<CarContact> contactList;
    /**
     * Mirrors the trip type set in onStart. calculatePrice doubles the per-person service fee when
     * it is DOUBLE.
     */
    AirBussinessTypeEnum airBussinessTypeEnum = AirBussinessTypeEnum.ONE;
    /**
     * Chooses the traveler source in setTravellerInfo and whether onStart first fetches the user's
     * passenger profile.
     */
    private boolean isChoiceTicketForOther;
    @BindView(R.id.lin_passage_container)
    LinearLayout linPassageContainer;
    /**
     * Display text for the insurance price, rebuilt by onCallBack and again when the confirm
     * dialog is filled.
     */
    private String suranceHtml = "";
    /**
     * Captured from the travel info view while the confirm dialog is built, then copied into the
     * order form by onClick.
     */
    private CTravelInfo cTravelInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_inter_air_create_order;
    }

    @Override
    public UserType getUserType() {
        // Marks this screen as a company user screen for MyActivity.
        return UserType.COM;
    }

    /**
     * Records when the page opened, hides the contact view title and tells the travel info view it
     * belongs to an air order.
     */
    @Override
    public void initData() {
        startPage = System.currentTimeMillis();
        contactView.setNoTitle();
        bTravelInfo.setOrderTypeEnum(OrderTypeEnum.AIR);
    }


    /**
     * Reprices whenever the switch state changes, including the setChecked calls in checkInsurance
     * and onCallBack. Because of this, checking the switch there also adds the insurance amount to
     * the total.
     */
    @OnCheckedChanged(R.id.switch_surance)
    public void checkChange() {
        calculatePrice();
    }


    /**
     * Setup runs only while airShowFragment is null, so it runs once. Later onStart calls, such as
     * on return from the passenger edit screen, keep the built lists instead of rebuilding them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (airShowFragment == null) {
            airAndCabin = (InterAirCabin) IntentUtil.get().getSerializableExtra(ctx);
            // A trip counts as DOUBLE only when both the go and back flight lists are non-empty.
            // The type is stored on airAndCabin, which the fragment receives, and in the field
            // used for the service fee.
            if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                airAndCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                airBussinessTypeEnum = AirBussinessTypeEnum.DOUBLE;
            } else {
                airAndCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                airBussinessTypeEnum = AirBussinessTypeEnum.ONE;
            }
            airCheckInsuranceRequest = new AirCheckInsuranceRequest();
            submitravelers = new ArrayList<>();
            if (airAndCabin != null) {
                isChoiceTicketForOther = airAndCabin.isChoiceTicketForOther();
                flights = new ArrayList<>();
                // One commit entry carries both the cabin and flight cache ids. The cabin ids are
                // filled only when a cabin is present.
                AirCommitBean airCommitBean = new AirCommitBean();
                if (airAndCabin.getCabin() != null) {
                    CCabin cabin = airAndCabin.getCabin();
                    airCommitBean.setCabinCacheId(cabin.getCacheId());
                    airCommitBean.setAccordPolicy(cabin.getContraryPolicyStr());
                }
                airCommitBean.setFlightCacheId(airAndCabin.getFlightCacheId());
                flights.add(airCommitBean);
                CCabin cabin = airAndCabin.getCabin();
                if (cabin != null) {
                    // For a cabin that breaks policy, the section is shown with the policy text.
                    // Every non-empty String later posted on the default RxBus becomes the reason
                    // text. Its tag is set to the manual-input string so the reason is marked as
                    // typed in.
                    if (cabin.isContraryPolicy()) {
                        linPolicy.setVisibility(View.VISIBLE);
                        ValidatorUtil.setTextVal(tvPolicyContent, cabin.getContraryPolicyDesc());
                        subscribe = RxBus.getDefault().toObservable(String.class)
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String content) {
                                        if (Validator.isNotEmpty(content)) {
                                            //修改不符合政策的原因
                                            if (InterAirCreateOrderActivityV2.this.tvNofitReason==null) {
                                                return;
                                            }
                                            InterAirCreateOrderActivityV2.this.tvNofitReason.setTag(InterAirCreateOrderActivityV2.this.getString(R.string.common_flight_manual_input));
                                            InterAirCreateOrderActivityV2.this.tvNofitReason.setText(content);
                                        }
                                    }
                                });
                    } else {
                        linPolicy.setVisibility(View.GONE);
                    }
                } else {
                    linPolicy.setVisibility(View.GONE);
                }
            }
            // Set after the list is filled so the insurance request sees the single commit entry.
            airCheckInsuranceRequest.setFlights(flights);
            btnPay.setText(getString(R.string.B_to_confirm));
            // Clears the container before the flight summary fragment is added, so only one copy
            // is shown.
            linAirInfo.removeAllViews();
            airShowFragment = AirShowFragment.getInstance(airAndCabin);
            addFragment(R.id.lin_air_info, airShowFragment, "airShowFragment");
            //本人预订时先获取乘客信息
            if (!isChoiceTicketForOther && userBaseInfo != null) {
                // Booking for oneself: the progress dialog covers the profile fetch and the steps
                // that follow. checkInsurance dismisses it on the paths where it sends no
                // insurance request.
                DialogUtil.showProgress(ctx, true);
                // Refreshes the user's English name, birthday and certificates from the passenger
                // record before travelers are built, because setTravellerInfo builds the sole
                // traveler from userBaseInfo.
                getTbiService().getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                    @Override
                    public void onCallBack(PassengerDetailResponse data) {
                        if (data != null && data.getSysPassenger() != null) {
                            userBaseInfo.setEnHostName(data.getSysPassenger().getPaEngHostname());
                            //设置生日
                            String paBirthday = data.getSysPassenger().getPaBirthday();
                            if (Validator.isNotEmpty(paBirthday)) {
                                try {
                                    // Stores the birthday as a millisecond string. For example,
                                    // "1990-01-02" is parsed with yyyy-MM-dd and getTime() is
                                    // saved as text. A parse failure is only printed, and the
                                    // earlier birthday stays.
                                    userBaseInfo.setBirthday("" + DateUtil.str2Date(paBirthday, "yyyy-MM-dd").getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                userBaseInfo.setBirthday(null);
                            }
                            // Each SysParCert becomes a CNewCertificate with the same number,
                            // type, nation, id and name. A non-empty expiry is stored as epoch
                            // milliseconds and an empty one as null.
                            List<SysParCert> sysParCerts = data.getSysParCerts();
                            if (ListUtil.isNotEmpty(sysParCerts)) {
                                List<CNewCertificate> cNewCertificateList = new ArrayList<>();
                                for (SysParCert sysParCert : sysParCerts) {
                                    CNewCertificate cNewCertificate = new CNewCertificate();
                                    cNewCertificate.setCertNo(sysParCert.getCertNo());
                                    cNewCertificate.setCertType(sysParCert.getCertType());//证件类型
                                    cNewCertificate.setNation(sysParCert.getNation());
                                    cNewCertificate.setParId(sysParCert.getParId());
                                    cNewCertificate.setNameOnCert(sysParCert.getNameOnCert());
                                    if (Validator.isNotEmpty(sysParCert.getExpiryDate())) {
                                        cNewCertificate.setExpiryDate(DateUtil.str2Date(sysParCert.getExpiryDate(), "yyyy-MM-dd").getTime());
                                    } else {
                                        cNewCertificate.setExpiryDate(null);
                                    }
                                    cNewCertificateList.add(cNewCertificate);
                                }
                                // The certificate list replaces the old one, and the whole profile
                                // is saved as JSON under "userInfo" in preferences. This write
                                // happens only when the answer had certificates; name and birthday
                                // changes alone stay in memory.
                                userBaseInfo.setCertInfos(cNewCertificateList);
                                if (userBaseInfo != null) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(userBaseInfo);
                                    PrefManager.saveString(getTbiApplication(), "userInfo", json);
                                }
                            }
                        }
                        // The traveler list and insurance check run after the profile answer, so
                        // they use the updated data when a passenger came back.
                        setTravellerInfo();
                        // Runs even when data or its passenger part is null, so the screen still
                        // gets travelers from the profile already held.
                        checkInsurance();
                    }
                });
            } else {
                // Booking for others needs no profile refresh, so the travelers come straight from
                // the saved employee selection.
                DialogUtil.showProgress(ctx, true);
                setTravellerInfo();
                checkInsurance();
            }
        }
    }

    /**
     * Handles two results: travel dates from request 2001 and an edited traveler from
     * UPDATE_PASSAGER.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each date string is copied only when non-empty, so cancelling one date keeps the earlier
        // value.
        if (2001 == requestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (!Validator.isEmpty(bundle.getString("selectdateStartDate"))) {
                    bTravelInfo.setTravelStartDateStr(bundle.getString("selectdateStartDate"));
                }
                if (!Validator.isEmpty(bundle.getString("selectdateEndDate"))) {
                    bTravelInfo.setTravelEndDateStr(bundle.getString("selectdateEndDate"));
                }
            }
        }
        // The edit screen returns the traveler as a Parcelable and its certificates as separate
        // JSON. The TypeToken keeps the List<CNewCertificate> element type that Gson would
        // otherwise lose.
        if (requestCode == UPDATE_PASSAGER && resultCode == RESULT_OK) {

            final InsuranceTraveler insuranceTraveler = data.getParcelableExtra("insuranceTraveler");
            String cert = data.getStringExtra("cert");
            if (cert != null) {
                Gson gson = new Gson();
                List<CNewCertificate> cNewCertificateList = gson.fromJson(cert, new TypeToken<List<CNewCertificate>>() {
                }.getType());
                if (insuranceTraveler != null) {
                    insuranceTraveler.setCertInfos(cNewCertificateList);
                }
            }

            if (ListUtil.isNotEmpty(submitravelers) && insuranceTraveler != null) {
                // Replaces the traveler at curIndex, which the adapter set while binding. For
                // example, with [A,B,C] and B' at index 1, add gives [A,B',B,C] and remove(2)
                // gives [A,B',C]. The insurance check then runs again because the passengers
                // changed.
                submitravelers.add(insuranceTraveler.getCurIndex(), insuranceTraveler);
                submitravelers.remove(insuranceTraveler.getCurIndex() + 1);
                checkInsurance();
                if (travelerAdapter != null) {
                    travelerAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @OnClick({R.id.p_flight_reserve_to_pay, R.id.et_notfit_policy_reason_content, R.id.lin_rule, R.id.lin_price_details, R.id.lin_reminder, R.id.lin_cost_center, R.id.tv_cost_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The service opens the reason picker and writes the choice into the clicked TextView.
            case R.id.et_notfit_policy_reason_content://不符合政策

                getTbiService().getDispolicyReason((TextView) view, OrderTypeEnum.AIR);

                break;
            case R.id.tv_cost_center:
            case R.id.lin_cost_center:
                // Shows the collected cost center lines, which may be empty, in a centered dialog.
                DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300f);
                break;
            case R.id.lin_price_details://价格明细
                // The popup is created once and reused. Its rows are reset from priceDetails on
                // each open so they match the latest calculatePrice.
                if (dialogOrderDetails == null) {
                    dialogOrderDetails = new DialogPriceDetailsRed(ctx);
                }
                dialogOrderDetails.setData(priceDetails);
                // Flips the arrow icon to follow the popup's open or closed state.
                dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
                    @Override
                    public void show(boolean isShow) {
                        if (isShow) {
                            iv_expand_detail.setImageResource(R.mipmap.ic_dropdownarrow);
                        } else {
                            iv_expand_detail.setImageResource(R.mipmap.ic_dropuparrow);
                        }
                    }
                });
                dialogOrderDetails.show1(rlRoot, linPriceBox);
                dialogOrderDetails.getLinPriceTips().setVisibility(View.VISIBLE);
                break;
            case R.id.lin_reminder:
                // Opens a fixed HTML reminder page with a localized title.
                IntentUtil.get().skipAnotherActivity(ctx, BLoadHtmlActivity.class, HashMapUtil.createMap("URL", "http://reminder.example:8030/h5/info/reminder/reminder.html", "TiTLE", ctx.getString(R.string.special_car_kindly_remind)));
                break;
            case R.id.lin_rule://退改签规则
                // The change and refund rules come from the cabin converted into a list of
                // InterAirCabin.
                List<InterAirCabin> interAirCabinList = getTbiService().toInterAirCabinList(airAndCabin);
                getTbiService().showPolicy(ctx, interAirCabinList);
                break;
            case R.id.p_flight_reserve_to_pay://填写订单（提交待确认）
                // Pay opens the confirm dialog. The certificate choice is refreshed with
                // findCheckCert before verifyCertInter checks it. A stale session or a failed
                // check ends the click with no dialog.
                if (limitVisitTime()) {
                    getTbiService().findCheckCert(submitravelers);
                    boolean verify = getTbiService().verifyCertInter(submitravelers);
                    if (verify) {
                        //不能同时用一种证件（同证件同乘客不能重复预订）
                        boolean requestTraveler = getTbiService().isRequestTraveler(submitravelers);
                        // isRequestTraveler returns false when two travelers would use the same
                        // certificate, and the click stops with an alert.
                        if (!requestTraveler) {
                            DialogUtil.showAlert(this, getString(R.string.cert_no_repeat), null);
                            break;
                        }
                        // When the cabin breaks policy, the form cannot go on without a reason.
                        // The reason text is then copied into the first flight entry.
                        if (airAndCabin.getCabin().isContraryPolicy()) {
                            if (Validator.isEmpty(tvNofitReason.getText() + "")) {
                                DialogUtil.showAlert(this, getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), null);
                                break;
                            }
                        }
                        if (ListUtil.isNotEmpty(flights)) {
                            // The reason is copied even when empty, so the commit entry always
                            // carries the current text.
                            flights.get(0).setDisPolicyReason(tvNofitReason.getText() + "");
                        }

                        // A new dialog is built on every click. Entries are marked by type: -1 is
                        // a separator line (one shared object added many times), 1 is price, 2 is
                        // a flight, 3 is rules, 4 is a traveler, 41 is the contact, 5 is travel
                        // info, 7 is the policy reason and 8 is insurance. Cost center and remark
                        // entries set no type.
                        bSubmitOrderConfirmDialog = new BSubmitOrderConfirmDialog(ctx, airAndCabin);
                        bSubmitOrderConfirmDialog.setSoucePage("air");
                        BOrderConfirm bOrderConfirmLine = new BOrderConfirm();
                        bOrderConfirmLine.setType(-1);
                        List<BOrderConfirm> bOrderConfirmList = new ArrayList<>();
                        //价格确认
                        BOrderConfirm bOrderConfirmPrice = new BOrderConfirm();
                        // The total row comes first, then the calculatePrice rows. This step
                        // relies on calculatePrice having run so that priceDetails is set.
                        bOrderConfirmPrice.setPriceDetails(new ArrayList<>());
                        bOrderConfirmPrice.getPriceDetails().add(new CustomData(getString(R.string.common_flight_reserve_total_price), getString(R.string.money_unit) + NumUtil.formatStr(totalPrice)));
                        bOrderConfirmPrice.getPriceDetails().addAll(priceDetails);
                        bOrderConfirmPrice.setType(1);
                        bOrderConfirmList.add(bOrderConfirmPrice);
                        bOrderConfirmList.add(bOrderConfirmLine);

                        //航班确认
                        BOrderConfirm bOrderConfirmGoFilght = new BOrderConfirm();
                        // A round trip gets two flight entries, curIndex 1 for going and 2 for
                        // return, sharing one cabin. Otherwise there is one ONE entry with
                        // curIndex 1.
                        if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                            bOrderConfirmGoFilght.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                            bOrderConfirmGoFilght.setAir(airAndCabin.getGoFlightInfos());
                            bOrderConfirmGoFilght.setCurIndex(1);
                            bOrderConfirmGoFilght.setType(2);
                            CCabin cabin = airAndCabin.getCabin();
                            bOrderConfirmGoFilght.setCabin(cabin);
                            bOrderConfirmList.add(bOrderConfirmGoFilght);


                            BOrderConfirm bOrderConfirmBackFilght = new BOrderConfirm();
                            bOrderConfirmBackFilght.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                            bOrderConfirmBackFilght.setCurIndex(2);
                            bOrderConfirmBackFilght.setType(2);
                            bOrderConfirmBackFilght.setCabin(cabin);
                            bOrderConfirmBackFilght.setAir(airAndCabin.getBackFlightInfos());
                            bOrderConfirmList.add(bOrderConfirmBackFilght);

                        } else {
                            bOrderConfirmGoFilght.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                            bOrderConfirmGoFilght.setAir(airAndCabin.getGoFlightInfos());
                            bOrderConfirmGoFilght.setCurIndex(1);
                            bOrderConfirmGoFilght.setType(2);
                            CCabin cabin = airAndCabin.getCabin();
                            bOrderConfirmGoFilght.setCabin(cabin);
                            bOrderConfirmList.add(bOrderConfirmGoFilght);
                        }
                        bOrderConfirmList.add(bOrderConfirmLine);

                        //改退规则
                        BOrderConfirm bOrderConfirmRule = new BOrderConfirm();
                        bOrderConfirmRule.setType(3);
                        List<InterAirCabin> interAirCabinList2 = getTbiService().toInterAirCabinList(airAndCabin);
                        bOrderConfirmRule.setAirAndCabinRule(interAirCabinList2);
                        bOrderConfirmList.add(bOrderConfirmRule);

                        bOrderConfirmList.add(bOrderConfirmLine);

                        //乘客确认
                        if (ListUtil.isNotEmpty(submitravelers)) {
                            // Each traveler entry holds a clone, so later edits to submitravelers
                            // don't change rows in an open dialog. A failed clone skips that
                            // traveler without advancing index, while count stays the full list
                            // size.
                            int index = 1;
                            for (InsuranceTraveler insuranceTraveler : submitravelers) {
                                BOrderConfirm bOrderConfirmTraveler = new BOrderConfirm();
                                try {
                                    InsuranceTraveler tempTraveler = (InsuranceTraveler) insuranceTraveler.clone();
                                    bOrderConfirmTraveler.setTraveler(tempTraveler);
                                    bOrderConfirmTraveler.setType(4);
                                    bOrderConfirmTraveler.setCurIndex(index);
                                    bOrderConfirmTraveler.setCount(submitravelers.size());
                                    index++;
                                    bOrderConfirmList.add(bOrderConfirmTraveler);
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        ///保险确认
                        boolean isOnSwitch = switchSurance.isChecked();
                        // Insurance appears only when an offer exists and the switch is on.
                        if (suranceData != null && isOnSwitch) {
                            bOrderConfirmList.add(bOrderConfirmLine);
                            BOrderConfirm surance = new BOrderConfirm();
                            int suranceCount = suranceData.getSuranceCount();
                            // A count of 0 sets the text and then leaves the whole switch case, so
                            // this click shows no dialog.
                            if (suranceCount == 0) {
                                suranceHtml = getString(R.string.have_7_surance);
                                break;
                            } else if (suranceCount == -1) {
                                int jountryNum = 1;
                                List<Date> airTimeList = null;
                                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                                    jountryNum = 2;
                                    airTimeList = new ArrayList<>();
                                    List<CFlight> goFlightInfos = airAndCabin.getGoFlightInfos();
                                    List<CFlight> backFlightInfos = airAndCabin.getBackFlightInfos();
                                    airTimeList.add(new Date(Long.valueOf(goFlightInfos.get(0).getTakeOffDate())));
                                    airTimeList.add(new Date(Long.valueOf(backFlightInfos.get(0).getTakeOffDate())));
                                }
                                suranceCount = getTbiService().getMaxSurance(true, jountryNum, airTimeList, submitravelers.size());
                                // The text is the money unit, the unit price, R.string.meiren, the
                                // count inside a font color tag, then R.string.feng.
                                suranceHtml = getString(R.string.money_unit) + Utils.doubleTrans(suranceData.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FF5307'>" + suranceCount + "</font>" + getString(R.string.feng);
                            } else {
                                suranceHtml = getString(R.string.money_unit) + Utils.doubleTrans(suranceData.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FF5307'>" + suranceData.getSuranceCount() + "</font>" + getString(R.string.feng);
                                tvSurancePrice.setText(Html.fromHtml(suranceHtml));
                            }
                            surance.setOtherInfo(new CustomData(suranceData.getSuranceName(), suranceHtml));
                            surance.setType(8);
                            bOrderConfirmList.add(surance);
                        }

                        // The rest of the dialog is built only when checkInfo returns a contact.
                        // On null the click ends here without a dialog.
                        ContactPeople contactPeople = contactView.checkInfo();
                        if (contactPeople != null) {
                            // The contact is shown as a type 41 traveler row holding only name,
                            // mobile and email.
                            InsuranceTraveler insuranceTraveler = new InsuranceTraveler();
                            insuranceTraveler.setPersonName(contactPeople.getContactName());
                            insuranceTraveler.setMobile(contactPeople.getContactPhone());
                            insuranceTraveler.setEmail(contactPeople.getContactMail());
                            BOrderConfirm bOrderConfirmTraveler = new BOrderConfirm();
                            bOrderConfirmTraveler.setTraveler(insuranceTraveler);
                            bOrderConfirmTraveler.setType(41);
                            bOrderConfirmList.add(bOrderConfirmTraveler);

                            bOrderConfirmList.add(bOrderConfirmLine);

                            //出差申请
                            cTravelInfo = bTravelInfo.checkTravelInfo();
                            // A null from the travel info check ends the click with no dialog. A
                            // non-null value is kept in cTravelInfo for onClick.
                            if (cTravelInfo == null) {
                                return;
                            }

                            // The travel info row is skipped when every field is empty, but
                            // cTravelInfo is still kept.
                            if (!cTravelInfo.isAllEmpty()) {
                                BOrderConfirm bOrderConfirmTravelInfo = new BOrderConfirm();
                                bOrderConfirmTravelInfo.setcTravelInfo(cTravelInfo);
                                bOrderConfirmTravelInfo.setType(5);
                                bOrderConfirmList.add(bOrderConfirmTravelInfo);
                                bOrderConfirmList.add(bOrderConfirmLine);
                            }
                            //添加不符合政策原因
                            if (Validator.isNotEmpty(tvNofitReason.getText() + "")) {
                                // The type 7 row pairs the cabin's policy text with the entered
                                // reason under the same label.
                                BOrderConfirm bOrderConfirmRemark = new BOrderConfirm();
                                bOrderConfirmRemark.setOtherInfo(new CustomData(getString(R.string.common_contrary_policy_reason), tvPolicyContent.getText() + ""));
                                bOrderConfirmRemark.setOtherInfo2(new CustomData(getString(R.string.common_contrary_policy_reason), tvNofitReason.getText() + ""));
                                bOrderConfirmRemark.setType(7);
                                bOrderConfirmList.add(bOrderConfirmRemark);
                                bOrderConfirmList.add(bOrderConfirmLine);
                            }
                            //费用中心
                            if (Validator.isNotEmpty(costCenterNames)) {
                                // Cost center and remark rows are added only when their text is
                                // non-empty.
                                BOrderConfirm bOrderConfirmCostCenter = new BOrderConfirm();
                                bOrderConfirmCostCenter.setOtherInfo(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames));
                                bOrderConfirmList.add(bOrderConfirmCostCenter);
                            }
                            //添加备注
                            if (Validator.isNotEmpty(etBz.getText() + "")) {
                                BOrderConfirm bOrderConfirmRemark = new BOrderConfirm();
                                bOrderConfirmRemark.setOtherInfo(new CustomData(getString(R.string.bz), etBz.getText() + ""));
                                bOrderConfirmList.add(bOrderConfirmRemark);
                            }
                            // Passing this as listener makes the dialog's confirm action call
                            // onClick, which sends the order.
                            bSubmitOrderConfirmDialog.setbOrderConfirmList(bOrderConfirmList);
                            bSubmitOrderConfirmDialog.setCallBackListener(this);
                            bSubmitOrderConfirmDialog.show();
                        }
                    }
                }
                break;
        }
    }


    /**
     * 设置出行人值
     */
    List<CTraveller> cTravellerList;
    /**
     * Default contact made from the current user. Later contacts equal to it are left out of the
     * list.
     */
    private CarContact selContact;

    /**
     * Builds submitravelers and the contact choices once, from onStart. For others, the traveler
     * source is the CSelectedEmployeeListBean saved under "selectedEmployeeListBean". For oneself
     * it is a single CTraveller made from userBaseInfo. It appends to submitravelers and
     * costCenterNames and does not clear them.
     */
    private void setTravellerInfo() {
        cTravellerList = new ArrayList<>();
        selContact = new CarContact();
        contactList = new ArrayList<>();
        if (isChoiceTicketForOther){
            CSelectedEmployeeListBean selectedEmployeeListBean = CommonSaveBeanData.getBeanData(this,"selectedEmployeeListBean",CSelectedEmployeeListBean.class);
            cTravellerList=selectedEmployeeListBean.getcNewTravellerList();
        }else {
        //添加自己
            if (userBaseInfo != null) {
                CTraveller meTravel = new CTraveller();
                meTravel.init(userBaseInfo);
                cTravellerList.add(meTravel);
            }
        }
        //设置默认联系人
        selContact.setName(userBaseInfo.getName());
        // The default contact takes the user's name and first mobile and email when present, and
        // is always the first entry in contactList.
        if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
            selContact.setPhone(userBaseInfo.getMobiles().get(0));
        }
        if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
            selContact.setEmail(userBaseInfo.getEmails().get(0));
        }
        contactView.setData(selContact);
        contactList.add(selContact);
        contactView.setContactList(contactList);

        //设置联系人和出行人
        for (CTraveller cTraveller : cTravellerList) {
            //联系人
            CarContact contact = new CarContact();
            // Each traveler adds a contact from its name and first mobile and email. equals
            // against the default decides whether it is left out as a repeat.
            contact.setName(cTraveller.getName());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                contact.setPhone(cTraveller.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(cTraveller.getEmails())) {
                contact.setEmail(cTraveller.getEmails().get(0));
            }
            if (!contact.equals(selContact)) {
                contactList.add(contact);
            }

            // Cost center text grows one line per traveler that has a cost name. For example, X
            // with "Sales" and then Y with "Ops" gives "X Sales\nY Ops".
            if (Validator.isNotEmpty(cTraveller.getCostInfoName())) {
                if (Validator.isNotEmpty(costCenterNames)) {
                    costCenterNames += "\n" + cTraveller.getName() + " " + cTraveller.getCostInfoName();
                } else {
                    costCenterNames = cTraveller.getName() + " " + cTraveller.getCostInfoName();
                }
            }
            //出行人转换
            InsuranceTraveler insuranceTraveler = new InsuranceTraveler();

            insuranceTraveler.setBirthday(cTraveller.getBirthday());
            insuranceTraveler.setNation(cTraveller.getNation());
            insuranceTraveler.setEnHostName(cTraveller.getEnHostName());
            // findCanUseCert is called on this traveler after its certificates are set. It gets
            // the cabin's isHKAndMacao, isTw and isHaveHome flags for choosing the usable and
            // default certificate.
            insuranceTraveler.setCertInfos(cTraveller.getCertInfos());
            //根据旅行人得到有效证件和默认证件
            getTbiService().findCanUseCert(false, insuranceTraveler, airAndCabin.isHKAndMacao(),airAndCabin.isTw(),airAndCabin.isHaveHome());
            // Each traveler is sent with person type "1", and its mobile comes from the first
            // number only.
            insuranceTraveler.setGender(cTraveller.getSex());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                insuranceTraveler.setMobile(cTraveller.getMobiles().get(0));
            }
            insuranceTraveler.setParId(cTraveller.getPassagerId());
            insuranceTraveler.setPersonName(cTraveller.getName());
            insuranceTraveler.setPersonType("1");
            submitravelers.add(insuranceTraveler);
        }

        // The insurance request gets the same list object, not a copy.
        airCheckInsuranceRequest.setPassangers(submitravelers);
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        // The "?" in the count string is replaced by the highlighted traveler count. For example,
        // two travelers show " 2 " in the colored font tag.
        tvPassageNum.setText(Html.fromHtml(getResources().getString(R.string.common_flight_psg_num).replace("?", "<font color='#FF5307'> " + submitravelers.size() + " </font>")));
        // The adapter binds over submitravelers directly, so notifyDataSetChanged after an
        // in-place replace is enough to refresh it.
        travelerAdapter = new BaseRecycleViewAdapter<InsuranceTraveler>(submitravelers, R.layout.item_air_passager) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                InsuranceTraveler insuranceTraveler = mdatas.get(position);
                // Stores the row position on the traveler. onActivityResult relies on it to put
                // the edited traveler back in the same slot.
                insuranceTraveler.setCurIndex(position);
                String html=getString(R.string.c_old_common_order_details_order_info_passenger_name)+"<font color='#f1543f'>"+(position+1)+"</font>";
                holder.setTextHtml(R.id.tv_index,html);
                String nameAndCert = insuranceTraveler.getPersonName();

                // With a default certificate, the row shows its type name and number and appends
                // its name on the certificate. Without one, the English name is appended directly
                // and the certificate line is cleared.
                CNewCertificate checkCert = insuranceTraveler.getDefaultCheckCert();
                if (checkCert != null) {
                    holder.setText(R.id.tv_cert_no, getString(BCertTypeEnum.getCertType(checkCert.getCertType()).getName()) + ":" + checkCert.getCertNo());
                    nameAndCert += " " + checkCert.getNameOnCert();
                } else {
                    nameAndCert += insuranceTraveler.getEnHostName();
                    holder.setText(R.id.tv_cert_no, "");
                }

                holder.setText(R.id.tv_name_cert, nameAndCert);
                // The divider under the last row is hidden.
                if (position == getItemCount() - 1) {
                    holder.setVisable(R.id.view_divider_traveler, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.view_divider_traveler, View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen with the traveler, its certificates as typed JSON
                        // and the three region flags. The result comes back under UPDATE_PASSAGER.
                        Intent intent = new Intent(InterAirCreateOrderActivityV2.this, HomeAirPassageInfoActivityV2.class);
                        intent.putExtra("insuranceTraveler", insuranceTraveler);
                        Gson gson = new Gson();
                        String certJson = gson.toJson(insuranceTraveler.getCertInfos(), new TypeToken<List<CNewCertificate>>() {
                        }.getType());
                        intent.putExtra("cert", certJson);
                        intent.putExtra("isHKAndMacao", airAndCabin.isHKAndMacao());
                        intent.putExtra("isTw", airAndCabin.isTw());
                        intent.putExtra("isHaveHome", airAndCabin.isHaveHome());
                        startActivityForResult(intent, UPDATE_PASSAGER);
                    }
                });
            }
        };
        rvTraveler.setAdapter(travelerAdapter);
    }


    /**
     * 检查保险
     */
    private void checkInsurance() {
        // Loads the user if needed and applies the insurance settings. When needInsurance is "1",
        // the switch follows whether defultInsurance is "1". A repeat check (suranceCacheId set)
        // stops early on repeated certificates and keeps the earlier offer. Otherwise certificates
        // are refreshed and checkSurance answers through onCallBack. When insurance isn't needed,
        // the box is hidden and only the fare is priced.
        if (userBaseInfo == null) {
            userBaseInfo = getUserBaseInfo();
        }
        if (userBaseInfo != null) {
            if ("1".equals(userBaseInfo.getNeedInsurance())) {
                if ("1".equals(userBaseInfo.getDefultInsurance())) {
                    switchSurance.setChecked(true);
                } else {
                    // Prices before unchecking, because setChecked(false) triggers no reprice when
                    // the switch was already off.
                    calculatePrice();
                    switchSurance.setChecked(false);
                }
                if (Validator.isNotEmpty(suranceCacheId)) {
                    boolean requestTraveler = getTbiService().isRequestTraveler(airCheckInsuranceRequest.getPassangers());
                    if (!requestTraveler) {
                        DialogUtil.dismissProgress();
                        return;
                    }
                }
                getTbiService().findCheckCert(airCheckInsuranceRequest.getPassangers());

                getTbiService().checkSurance(airCheckInsuranceRequest, this);
            } else {
                DialogUtil.dismissProgress();
                calculatePrice();
                linInsuranceBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the insurance offer from checkSurance. A count of 0 shows only the offer text,
     * unchecks and hides the switch and price, and returns before repricing. A count of -1 is
     * replaced by getMaxSurance and written back into data, so the confirm dialog shows the same
     * number. Any other count is used as is.
     */
    @Override
    public void onCallBack(InsuranceBean data) {
        suranceData = data;
        if (data != null) {
            suranceCacheId = data.getSuranceCacheId();
            int suranceCount = data.getSuranceCount();
            if (suranceCount == 0) {
                suranceHtml = getString(R.string.have_7_surance);
                tvSurance.setText(suranceHtml);
                switchSurance.setChecked(false);
                tvSurancePrice.setVisibility(View.INVISIBLE);
                switchSurance.setVisibility(View.INVISIBLE);
                linInsuranceBox.setVisibility(View.VISIBLE);
                return;
            } else if (suranceCount == -1) {
                int jountryNum = 1;
                List<Date> airTimeList = null;
                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                    jountryNum = 2;
                    airTimeList = new ArrayList<>();
                    List<CFlight> goFlightInfos = airAndCabin.getGoFlightInfos();
                    List<CFlight> backFlightInfos = airAndCabin.getBackFlightInfos();
                    airTimeList.add(new Date(Long.valueOf(goFlightInfos.get(0).getTakeOffDate())));
                    airTimeList.add(new Date(Long.valueOf(backFlightInfos.get(0).getTakeOffDate())));
                }
                suranceCount = getTbiService().getMaxSurance(true, jountryNum, airTimeList, submitravelers.size());
                data.setSuranceCount(suranceCount);
                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurancePrice.setVisibility(View.VISIBLE);
                switchSurance.setVisibility(View.VISIBLE);
                tvSurance.setText(data.getSuranceName());
                // The insurance total is count times unit price. For example, 2 copies at 30 each
                // give 60, which calculatePrice adds while the switch is on.
                insuranceTotalPrice = suranceCount * data.getSurancePrice();
                suranceHtml = getString(R.string.money_unit) + Utils.doubleTrans(data.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FF5307'>" + suranceCount + "</font>" + getString(R.string.feng);
                tvSurancePrice.setText(Html.fromHtml(suranceHtml));
            } else {
                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurancePrice.setVisibility(View.VISIBLE);
                switchSurance.setVisibility(View.VISIBLE);
                tvSurance.setText(data.getSuranceName());
                insuranceTotalPrice = data.getSuranceCount() * data.getSurancePrice();
                suranceHtml = getString(R.string.money_unit) + Utils.doubleTrans(data.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FF5307'>" + data.getSuranceCount() + "</font>" + getString(R.string.feng);
                tvSurancePrice.setText(Html.fromHtml(suranceHtml));
            }

        }
        // When insurance is on by default, the switch was checked before insuranceTotalPrice was
        // known, so the price is computed again here to include it.
        if ("1".equals(userBaseInfo.getNeedInsurance())) {
            if ("1".equals(userBaseInfo.getDefultInsurance())) {
                calculatePrice();
            }
        }

    }

    /**
     * 计算总价
     */
    private void calculatePrice() {
        // Rebuilds the total and the detail rows from scratch. Fare and tax are per person. For
        // example, with fare 2000, tax 300 and fuel tax 200 for two travelers, the total is 4000 +
        // 1000 = 5000. With no cabin or no travelers, only insurance can be added.
        totalPrice = 0;
        priceDetails = new ArrayList<>();
        CCabin cabin = airAndCabin.getCabin();
        if (cabin != null && ListUtil.isNotEmpty(submitravelers)) {
            int peopleNum = submitravelers.size();
            double price = (cabin.getPrice() * submitravelers.size());
            priceDetails.add(new CustomData(getString(R.string.air_price), getString(R.string.money_unit) + NumUtil.formatStr(cabin.getPrice()) + "x" + peopleNum));
            double tax = (cabin.getTax() + cabin.getFuelTax()) * submitravelers.size();
            priceDetails.add(new CustomData(getString(R.string.tax_fee1), getString(R.string.money_unit) + NumUtil.formatStr(cabin.getTax() + cabin.getFuelTax()) + "x" + peopleNum));
            totalPrice = price + tax;
            if (getUserBaseInfo() != null && userBaseInfo != null){
                if (userBaseInfo.getServerPriceInfo() != null){
                    // The per-person service fee comes from the flightPriceInter text and is
                    // doubled for a round trip. For example, "50" becomes 100, which adds 200 for
                    // two travelers. It is added only when the result is above zero.
                    String flightPriceInter = userBaseInfo.getServerPriceInfo().getFlightPriceInter();
                    double servicePrice = 0;
                    if (Validator.isNotEmpty(flightPriceInter)){
                        if (AirBussinessTypeEnum.DOUBLE.getCode()==airBussinessTypeEnum.getCode()){
                            servicePrice = Double.valueOf(flightPriceInter)*2;
                        }else {
                            servicePrice = Double.valueOf(flightPriceInter);
                        }
                    }

                    if (servicePrice>0){
                        totalPrice += servicePrice*peopleNum;
                        priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) +NumUtil.formatStr(servicePrice) + "x" + peopleNum));
                    }

                }
            }

        }

        // Adds the stored insurance total while the switch is on and travelers exist.
        if (switchSurance.isChecked() && ListUtil.isNotEmpty(submitravelers)) {
            double insuranceTotalPrice = this.insuranceTotalPrice;
            totalPrice += insuranceTotalPrice;
            priceDetails.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) + NumUtil.formatStr(insuranceTotalPrice)));
        }


        // Only the number is shown here; the money unit appears in the detail rows.
        tv_price.setText(NumUtil.formatStr(totalPrice));
    }

    @Override
    protected void onDestroy() {
        // Clears the shared login and user objects and closes an open confirm dialog so it isn't
        // left attached to a finished activity.
        super.onDestroy();
        tbiLoginConfig = null;
        userBaseInfo = null;
        if (bSubmitOrderConfirmDialog != null) {
            bSubmitOrderConfirmDialog.dismiss();
        }
    }

    /**
     * Confirm callback from BSubmitOrderConfirmDialog. It checks the session time again, then
     * builds the order from flights, travelers, contact, travel info, remark and, only with the
     * switch on, the insurance id.
     */
    @Override
    public void onClick() {
        if (limitVisitTime()) {
            CFlightOrderCommitForm createOrderRequest = new CFlightOrderCommitForm();
            if (airAndCabin != null) {
                createOrderRequest.setBusinessTripId(airAndCabin.getBusinessTripId());
            }
            //添加备注
            createOrderRequest.setComment(etBz.getText().toString());
            // flights[0] already holds the policy reason copied during the pay click.
            createOrderRequest.setFlights(flights);
            //保险
            if (switchSurance.isChecked()) {
                createOrderRequest.setInsuranceCacheId(suranceCacheId);
            }
            ContactPeople people = contactView.checkInfo();
            // Contact fields and order source "3" are set only when checkInfo returns a contact.
            if (people != null) {
                createOrderRequest.setLinkmanName(people.getContactName());
                createOrderRequest.setLinkmanMobile(people.getContactPhone());
                createOrderRequest.setLinkmanEmail(people.getContactMail());
                createOrderRequest.setLinkmanParId(people.getParId());
                //来源
                createOrderRequest.setOrderSource("3");
            }

            // For each traveler, finds the certificate whose type matches the chosen certType,
            // comparing as strings. The issue nation is the certificate's nation when present.
            // Otherwise it is "CN" for the TBZ, GATXZ, HXZ and TWTXZ types and the traveler's
            // nation for others. When several certificates match, the last one wins.
            for (InsuranceTraveler submitraveler : submitravelers) {
                Integer certType = submitraveler.getCertType();
                List<CNewCertificate> certInfos = submitraveler.getCertInfos();
                if (ListUtil.isNotEmpty(certInfos)){
                    for (CNewCertificate certInfo : certInfos) {
                        if ((certType + "").equals(certInfo.getCertType() + "")) {
                            if (Validator.isNotEmpty(certInfo.getNation())){
                                submitraveler.setCertIssueNation(certInfo.getNation());
                            }else {
                                String certIssueNation;
                                if ((BCertTypeEnum.TBZ.getCode() + "").equals(certType + "")) {
                                    certIssueNation = "CN";
                                } else if ((BCertTypeEnum.GATXZ.getCode() + "").equals(certType + "")) {
                                    certIssueNation = "CN";
                                } else if ((BCertTypeEnum.HXZ.getCode() + "").equals(certType + "")) {
                                    certIssueNation = "CN";
                                } else if ((BCertTypeEnum.TWTXZ.getCode() + "").equals(certType + "")) {
                                    certIssueNation = "CN";
                                } else {
                                    certIssueNation = submitraveler.getNation();
                                }
                                submitraveler.setCertIssueNation(certIssueNation);
                            }
                        }
                    }
                }
            }
            createOrderRequest.setPassangers(submitravelers);


            //添加出差信息
            if (cTravelInfo != null) {
                // Travel fields are copied only when the confirm step captured travel info.
                createOrderRequest.setHasTravelApply(cTravelInfo.getHasTravel());
                createOrderRequest.setTravelTime(cTravelInfo.getTravelTime());
                createOrderRequest.setTravelRetTime(cTravelInfo.getTravelRetTime());
                createOrderRequest.setTravelDest(cTravelInfo.getTravelDest());
                createOrderRequest.setTravelPurpose(cTravelInfo.getTravelPurpose());
                createOrderRequest.setTravelReason(cTravelInfo.getTravelReason());
            }
            // The service sends the order; its result is handled there.
            getTbiService().createInterOrder(createOrderRequest);
        }
    }

    /**
     * 限制使用时间
     */
    private boolean limitVisitTime() {
        // Returns true while less than 20 * 60 * 1000 = 1,200,000 ms have passed since the time
        // stored under "INTER_AIR_TIME". Otherwise it shows an alert and returns false at once,
        // before the user answers.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - PrefManager.getLong(ctx, "INTER_AIR_TIME") > 20 * 60 * 1000) {
            DialogUtil.showAlert(ctx, getString(R.string.inter_air_stay_to_long), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean data) {
                    //让服务器的停留时间作废
                    getTbiService().setLimitTime();
                    // After the alert, the three screens of the search flow are closed and the
                    // list screen is reopened with the search saved under "INTER_AIR_ONE_REQUEST",
                    // then this screen finishes.
                    List<Class<? extends TbiAppActivity>> activityClasses = new ArrayList<>();
                    activityClasses.add(CInterAirCabinActivity.class);
                    activityClasses.add(HomeAirPassageInfoActivityV2.class);
                    activityClasses.add(CAirplaneQueryListGjActivity.class);
                    getTbiApplication().clearActivityList(activityClasses);

                    Gson gson = new Gson();
                    String string = PrefManager.getString(ctx, "INTER_AIR_ONE_REQUEST");
                    AirListSaveBean airListSaveBean = gson.fromJson(string, AirListSaveBean.class);

                    Intent intent = new Intent(ctx, CAirplaneQueryListGjActivity.class);
                    intent.putExtra("toInterAirList", airListSaveBean);

                    startActivity(intent);
                    finish();
                }
            });
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroyByApp() {
        // Releases the RxBus subscription, which exists only for out-of-policy cabins, and cancels
        // requests tagged with this activity's hashCode.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        RxApiManager.instance().cancel(hashCode());
    }


}
