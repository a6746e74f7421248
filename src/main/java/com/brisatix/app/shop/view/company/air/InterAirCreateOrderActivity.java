/*
 * Collects travellers, contact, travel-application and policy-reason details for one selected
 * international flight and cabin, prices the order and submits it. onStart reads the flight and
 * cabin from the intent once, builds the commit flight bean, may refresh the booking user's
 * passenger record, then runs setTravellerInfo followed by checkInsurance. The insurance reply and
 * the insurance switch lead to getService, whose service-price reply feeds calculatePrice, so the
 * total depends on traveller count, cabin fares, service fees and insurance. Tapping pay runs
 * goNext, which validates input and fills a confirmation dialog. The dialog's onClick builds the
 * commit form and calls createInterOrder, and both steps first pass the 20-minute stay check in
 * limitVisitTime.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brisatix.app.shop.constant.ServicePriceTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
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
import com.brisatix.app.shop.entity.persion.request.ContractServicePriceRequest;
import com.brisatix.app.shop.entity.persion.response.ContractServicePriceResponse;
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
import com.brisatix.app.shop.util.view.NoticeDialog;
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
 * 功能说明：机票预订
 */
public class InterAirCreateOrderActivity extends MyActivity<AirServiceImpl> implements CommonCallback<InsuranceBean>, BSubmitOrderConfirmDialog.CallBackListener {
    /**
     * 乘机人列表
     */
    @BindView(R.id.rv_traveler)
    RecyclerView rvTraveler;
    /**
     * 标题
     */
    @BindView(R.id.p_flight_reserve_total_price_string)
    TextView tv_price_title;
    /**
     * 总价
     */
    @BindView(R.id.p_flight_reserve_bottom_pay_total_price_number)
    TextView tv_price;
    /**
     * Pay button. onStart replaces its label with the confirm string, and a click runs goNext.
     */
    @BindView(R.id.p_flight_reserve_to_pay)
    TextView btnPay;

    /**
     * Shows the traveller count. setTravellerInfo writes the count, coloured, in place of the "?"
     * in the count string.
     */
    @BindView(R.id.tv_total_passage_num)
    TextView tvPassageNum;
    /**
     * 违背政策原因 linPolicy
     */
    @BindView(R.id.c_flight_reserve_common_linearlayout_notfit_policy_out_tab_1)
    LinearLayout linPolicy;
    /**
     * 是否开启保险
     */
    @BindView(R.id.lin_insurance_box)
    LinearLayout linInsuranceBox;
    /**
     * Insurance switch. Every checked change calls getService to reprice. Its state decides
     * whether calculatePrice adds insurance and whether onClick sends the insurance cache id.
     */
    @BindView(R.id.switch_surance)
    Switch switchSurance;
    /**
     * Shows the insurance name, or the no-insurance text when the reply's count is 0.
     */
    @BindView(R.id.tv_surance)
    TextView tvSurance;
    /**
     * Shows the per-person insurance price and count as HTML built in onCallBack.
     */
    @BindView(R.id.tv_surance_price)
    TextView tvSurancePrice;
    /**
     * 备注
     */
    @BindView(R.id.et_bz)
    EditText etBz;
    /**
     * 差旅申请
     */
    @BindView(R.id.view_travel_info)
    BOldTravelInfo bTravelInfo;
    /**
     * 联系人
     */
    @BindView(R.id.contact_view)
    BContactPeopleView contactView;

    /**
     * True when the ticket is booked for other employees. setTravellerInfo then takes travellers
     * from the saved employee selection instead of the signed-in user, and onStart skips the
     * passenger-record refresh.
     */
    private boolean isChoiceTicketForOther;
    /**
     * Source travellers, rebuilt by setTravellerInfo. Each one becomes an InsuranceTraveler in
     * submitravelers.
     */
    List<CTraveller> cTravellerList;

    /**
     * Contact choices handed to contactView: the booking user first, then each traveller whose
     * contact differs from it.
     */
    protected List<CarContact> contactList;
    /**
     * Default contact, built from the user's name and first mobile and email.
     */
    private CarContact selContact;
    /**
     * Travellers shown in the list, sent to the insurance check, counted in pricing and submitted
     * with the order. The list adapter is built on this list and is notified after the passenger
     * editor changes it.
     */
    List<InsuranceTraveler> submitravelers;
    /**
     * Holds the single AirCommitBean built in onStart, with the cabin and flight cache ids, the
     * policy text and later the policy reason. It goes into both the insurance request and the
     * commit form.
     */
    List<AirCommitBean> flights;

    /**
     * Selected flight(s) and cabin, read from the intent. When both the go and back flight lists
     * are non-empty the trip is treated as a round trip.
     */
    private InterAirCabin airAndCabin;
    /**
     * Doubles as a one-time flag: onStart does its setup only while this is null, so coming back
     * from the passenger editor does not rebuild the screen.
     */
    private AirShowFragment airShowFragment;

    /**
     * Price detail popup. It is created on first use and gets the current priceDetails every time
     * it opens.
     */
    private DialogPriceDetailsRed dialogOrderDetails;

    /**
     * Carries the flights and travellers to checkSurance.
     */
    AirCheckInsuranceRequest airCheckInsuranceRequest;
    /**
     * 保险返回数据
     */
    private InsuranceBean suranceData;
    /**
     * Insurance count times per-person price, set in onCallBack, for example 2 copies at 30 gives
     * 60. It is added to the total only while the switch is on.
     */
    private double insuranceTotalPrice = 0;
    /**
     * Cache id from the last insurance reply. Once it is set, checkInsurance re-checks travellers
     * before asking again, and onClick sends it when the switch is on.
     */
    private String suranceCacheId;
    /**
     * Newline-joined "name costCentre" lines built in setTravellerInfo. They are shown in the
     * cost-center dialog and in the confirmation list when not empty.
     */
    private String costCenterNames = "";
    /**
     * Travel application read in goNext; onClick copies its fields into the commit form.
     */
    private CTravelInfo cTravelInfo;


    @BindView(R.id.in_bottom)
    LinearLayout linPriceBox;
    @BindView(R.id.lin_air_info)
    LinearLayout linAirInfo;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.lin_passage_container)
    LinearLayout linPassageContainer;
    private long startPage;
    /**
     * Latest service-price reply, stored by getService before repricing.
     */
    private ContractServicePriceResponse servicePriceResponse;
    //乘机人返回入参
    private int UPDATE_PASSAGER = 1;
    /**
     * Set in onStart: DOUBLE when both go and back lists are non-empty, otherwise ONE. It picks
     * the service air range in getService and doubles the per-person flight service fee in
     * calculatePrice.
     */
    AirBussinessTypeEnum airBussinessTypeEnum = AirBussinessTypeEnum.ONE;
    /**
     * Rows built by calculatePrice. They feed the detail popup and are appended under the total in
     * the confirmation price block.
     */
    private List<CustomData> priceDetails;
    /**
     * Order total, recomputed from zero on each calculatePrice call.
     */
    private double totalPrice;

    /**
     * Confirmation dialog built by goNext. Its callback is this activity's onClick, and onDestroy
     * dismisses it.
     */
    private BSubmitOrderConfirmDialog bSubmitOrderConfirmDialog;


    /**
     * Arrow icon flipped by the detail popup's show callback.
     */
    @BindView(R.id.p_flight_reserve_bottom_pay_left_unfold)
    ImageButton iv_expand_detail;
    @BindView(R.id.tv_notfit_policy_content)
    TextView tvPolicyContent;
    /**
     * Policy reason text. It is filled by the reason picker or by a string posted on RxBus, and
     * goNext copies it onto the flight bean.
     */
    @BindView(R.id.et_notfit_policy_reason_content)
    TextView tvNofitReason;

    /**
     * Insurance HTML text, rebuilt in onCallBack and goNext and reused as the confirmation row
     * value.
     */
    private String suranceHtml = "";

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    /**
     * Records the opening time, hides the contact view's title and sets the travel-info view to
     * air orders.
     */
    @Override
    public void initData() {
        startPage = System.currentTimeMillis();
        contactView.setNoTitle();
        bTravelInfo.setOrderTypeEnum(OrderTypeEnum.AIR);

    }


    @BindView(R.id.lin_rule)
    LinearLayout linRule;
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;

    /**
     * Does the one-time setup: flight bean, policy section, flight fragment, then the traveller
     * and insurance setup, either directly or after the passenger record returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // airShowFragment is assigned further down, so any later onStart after this one skips the
        // whole block.
        if (airShowFragment == null) {
            airAndCabin = (InterAirCabin) IntentUtil.get().getSerializableExtra(ctx);
            // A round trip needs both lists non-empty; anything else, including an empty back
            // list, is one-way.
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

                // One commit bean per order, whatever the trip type. The cabin fields are filled
                // only when a cabin exists, while the flight cache id is always set.
                AirCommitBean airCommitBean = new AirCommitBean();
                if (null != airAndCabin.getCabin()) {
                    CCabin cCabin = airAndCabin.getCabin();
                    airCommitBean.setCabinCacheId(cCabin.getCacheId());
                    airCommitBean.setAccordPolicy(cCabin.getContraryPolicyStr());
                }
                airCommitBean.setFlightCacheId(airAndCabin.getFlightCacheId());
                flights.add(airCommitBean);
                CCabin cCabin = airAndCabin.getCabin();
                if (null != cCabin) {
                    if (cCabin.isContraryPolicy()) {
                        linPolicy.setVisibility(View.VISIBLE);
                        ValidatorUtil.setTextVal(tvPolicyContent, cCabin.getContraryPolicyDesc());
                        // Any String posted on RxBus while subscribed becomes the policy reason,
                        // tagged as manual input. The subscription is released in onDestroyByApp.
                        subscribe = RxBus.getDefault().toObservable(String.class)
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        // Empty posts are ignored, and nothing is written once the
                                        // reason view is gone.
                                        if (Validator.isNotEmpty(s) && tvNofitReason != null) {
                                            tvNofitReason.setTag(getString(R.string.common_flight_manual_input));
                                            tvNofitReason.setText(s);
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
            airCheckInsuranceRequest.setFlights(flights);
            btnPay.setText(getString(R.string.B_to_confirm));
            // Empties the container before adding the flight fragment under the tag
            // "airShowFragment".
            linAirInfo.removeAllViews();
            airShowFragment = AirShowFragment.getInstance(airAndCabin);
            addFragment(R.id.lin_air_info, airShowFragment, "airShowFragment");
            // When booking for oneself, the passenger record is fetched first, so the English
            // name, birthday and certificates are current before setTravellerInfo copies them into
            // the traveller.
            if (!isChoiceTicketForOther && null != userBaseInfo) {//公费 为自己买
                DialogUtil.showProgress(ctx, true);
                getTbiService().getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                    @Override
                    public void onCallBack(PassengerDetailResponse passengerDetailResponse) {
                        if (null != passengerDetailResponse && null != passengerDetailResponse.getSysPassenger()) {
                            userBaseInfo.setEnHostName(passengerDetailResponse.getSysPassenger().getPaEngHostname());
                            String paBirthday = passengerDetailResponse.getSysPassenger().getPaBirthday();
                            if (Validator.isNotEmpty(paBirthday)) {
                                try {
                                    // The birthday is stored as an epoch-millisecond string; for
                                    // example "1990-01-02" becomes local midnight of that day. A
                                    // parse failure is printed and leaves the previous value.
                                    userBaseInfo.setBirthday("" + DateUtil.str2Date(paBirthday, "yyyy-MM-dd").getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                userBaseInfo.setBirthday(null);
                            }
                            //传过来给证件赋值s
                            List<SysParCert> sysParCerts = passengerDetailResponse.getSysParCerts();
                            // Certificates are replaced only when the reply has some; an empty
                            // list keeps the user's existing ones.
                            if (ListUtil.isNotEmpty(sysParCerts)) {
                                List<CNewCertificate> certInfos1 = new ArrayList<>();
                                for (SysParCert cert : sysParCerts) {
                                    CNewCertificate certificate = new CNewCertificate();
                                    certificate.setCertNo(cert.getCertNo());
                                    certificate.setCertType(cert.getCertType());
                                    certificate.setNation(cert.getNation());
                                    certificate.setParId(cert.getParId());
                                    certificate.setNameOnCert(cert.getNameOnCert());
                                    if (Validator.isNotEmpty(cert.getExpiryDate())) {
                                        // Expiry dates are stored as milliseconds, and a missing
                                        // date becomes null.
                                        certificate.setExpiryDate(DateUtil.str2Date(cert.getExpiryDate(), "yyyy-MM-dd").getTime());
                                    } else {
                                        certificate.setExpiryDate(null);
                                    }
                                    certInfos1.add(certificate);
                                }
                                userBaseInfo.setCertInfos(certInfos1);
                                if (userBaseInfo != null) {
                                    // Saves the updated user as JSON under "userInfo" in
                                    // preferences.
                                    String json = new Gson().toJson(userBaseInfo);
                                    PrefManager.saveString(getTbiApplication(), "userInfo", json);
                                }
                            }
                            //传过来给证件赋值e
                        }
                        // Both paths call setTravellerInfo before checkInsurance, because the
                        // insurance check reads the passenger list that setTravellerInfo fills.
                        setTravellerInfo();
                        checkInsurance();
                    }
                });
            } else {
                DialogUtil.showProgress(ctx, true);
                setTravellerInfo();
                checkInsurance();
            }
        }
    }


    /**
     * Handles two results: travel dates from request 2001, and an edited traveller from the
     * passenger editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Start and end dates are applied only when the result bundle holds non-empty strings.
        if ((2001 == requestCode && data != null)) {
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
        if (requestCode == UPDATE_PASSAGER && resultCode == RESULT_OK) {    //乘机人页面返回
            // The returned traveller carries the curIndex that the adapter wrote when binding its
            // row.
            InsuranceTraveler insuranceTraveler = data.getParcelableExtra("insuranceTraveler");
            String strJson = data.getStringExtra("cert");
            // Certificates come back as a separate JSON extra and are put back onto the traveller.
            if (strJson != null) {
                Gson gson = new Gson();
                List<CNewCertificate> certificates = gson.fromJson(strJson, new TypeToken<List<CNewCertificate>>() {
                }.getType());
                if (insuranceTraveler != null) {
                    insuranceTraveler.setCertInfos(certificates);
                }
            }
            if (ListUtil.isNotEmpty(submitravelers) && insuranceTraveler != null) {
                // Adding at curIndex and then removing the next slot replaces that entry. For
                // [A,B,C] with index 1, the add gives [A,B',B,C] and the removal gives [A,B',C].
                // Insurance is then checked again for the changed traveller.
                submitravelers.add(insuranceTraveler.getCurIndex(), insuranceTraveler);
                submitravelers.remove(insuranceTraveler.getCurIndex() + 1);
                checkInsurance();
                if (travelerAdapter != null) {
                    travelerAdapter.notifyDataSetChanged();
                }

            }
        }
    }


    /**
     * Routes clicks on the reason field, pay button, notice, cost center, price details, rules,
     * agreement checkbox and reminder.
     */
    @OnClick({R.id.et_notfit_policy_reason_content, R.id.p_flight_reserve_to_pay, R.id.notice_layout, R.id.lin_cost_center, R.id.tv_cost_center, R.id.lin_price_details, R.id.lin_rule, R.id.notice_check, R.id.lin_reminder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_notfit_policy_reason_content:
                // The reason picker writes its choice straight into the tapped TextView.
                getTbiService().getDispolicyReason((TextView) view, OrderTypeEnum.AIR);
                break;
            case R.id.p_flight_reserve_to_pay:
                goNext();
                break;
            case R.id.notice_layout:
                if (noticeDialog == null) {
                    noticeDialog = new NoticeDialog(ctx);
                }
                if (!noticeDialog.isShowing()) {
                    noticeDialog.show();
                }
                break;
            case R.id.tv_cost_center:
            case R.id.lin_cost_center:
                // Shows the joined cost-center lines in a centered dialog, with 300f passed as its
                // size.
                DialogCenterView.showDialog(InterAirCreateOrderActivity.this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300f);
                break;
            case R.id.lin_price_details:
                // Created once and reused; the rows are set again below so the popup shows the
                // latest prices.
                if (dialogOrderDetails == null) {
                    dialogOrderDetails = new DialogPriceDetailsRed(ctx);

                }
                dialogOrderDetails.setData(priceDetails);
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
            case R.id.lin_rule:
                // Converts the cabin into the list form the rule display takes.
                List<InterAirCabin> interAirCabins = getTbiService().toInterAirCabinList(airAndCabin);
                getTbiService().showPolicy(ctx, interAirCabins);
                break;
            case R.id.notice_check:
                // Toggles the agreement flag and its check icon. goNext will not go on until the
                // flag is true.
                if (isCheckIn) {
                    isCheckIn = false;
                    noticeCheck.setImageResource(R.mipmap.ic_check);
                } else {
                    isCheckIn = true;
                    noticeCheck.setImageResource(R.mipmap.ic_check_in);
                }
                break;
            case R.id.lin_reminder:
                // Opens the reminder HTML page in BLoadHtmlActivity with the reminder title.
                IntentUtil.get().skipAnotherActivity(ctx, BLoadHtmlActivity.class,//订机票协议
                        HashMapUtil.createMap(
                                "URL", "https://portal.example//static/h5/info/reminder/reminder.html",
                                "TiTLE", ctx.getString(R.string.special_car_kindly_remind)));
                break;
            default:
                break;
        }
    }

    /**
     * Notice dialog, created on first tap and not shown again while already open.
     */
    NoticeDialog noticeDialog;
    /**
     * 是否已同意订票协议
     */
    private boolean isCheckIn = false;
    /**
     * Agreement check icon, kept in step with isCheckIn.
     */
    @BindView(R.id.notice_check)
    ImageView noticeCheck;

    /**
     * Checks, in order: stay time, agreement, certificates, duplicate certificate numbers and
     * policy reason. Any failure stops here. It then builds the confirmation rows and shows them
     * only when the contact and travel-info views both return data.
     */
    private void goNext() {
        //页面停留超时校验
        if (!limitVisitTime()) {
            return;
        }
        if (!isCheckIn) {
            // Accepting sets the agreement flag and re-enters goNext, which then passes this
            // check. Cancelling does nothing further.
            DialogUtil.showAlertCusTitlel(ctx, "订票服务协议", "我已阅读并同意《国内运输总条件》《客票行李规定》《锂电池运输规定》《购票旅客须知》", "同意并继续", "取消", new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean b) {
                    if (b) {//点击了确定
                        isCheckIn = true;
                        noticeCheck.setImageResource(R.mipmap.ic_check_in);
                        goNext();

                    }
                }
            });
            return;
        }

        //证件验证
        getTbiService().findCheckCert(submitravelers);
        boolean bl = getTbiService().verifyCertInter(submitravelers);
        if (!bl) {
            return;
        }
        // A false result shows the cert_no_repeat alert and stops.
        boolean requestTraveler = getTbiService().isRequestTraveler(submitravelers);
        if (requestTraveler == false) {
            DialogUtil.showAlert(InterAirCreateOrderActivity.this, getString(R.string.cert_no_repeat), null);
            return;
        }

        // A reason is required only when the cabin breaks policy. In either case any reason text
        // is copied onto the first and only flight bean.
        if (airAndCabin.getCabin().isContraryPolicy()) {//首先要是违背政策才要填写原因
            // Concatenating with "" turns the view's text into a plain String for the emptiness
            // test.
            String trim = tvNofitReason.getText() + "";
            if (Validator.isEmpty(trim)) {
                DialogUtil.showAlert(InterAirCreateOrderActivity.this, getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), null);
                return;
            }
            if (ListUtil.isNotEmpty(flights)) {
                flights.get(0).setDisPolicyReason(trim);
            }
        } else {//不违背政策看看传了没
            if (ListUtil.isNotEmpty(flights)) {
                flights.get(0).setDisPolicyReason(tvNofitReason.getText() + "");
            }
        }

        // The rows below are added in display order, and the same line object is reinserted
        // between sections.
        bSubmitOrderConfirmDialog = new BSubmitOrderConfirmDialog(ctx, airAndCabin);
        bSubmitOrderConfirmDialog.setSoucePage("air");
        BOrderConfirm line = new BOrderConfirm();
        line.setType(-1);

        List<BOrderConfirm> bOrderConfirmList = new ArrayList<>();
        // Price block: the formatted total first, then every row from the last calculatePrice.
        BOrderConfirm flightPriceConfirm = new BOrderConfirm();
        flightPriceConfirm.setPriceDetails(new ArrayList<>());
        flightPriceConfirm.getPriceDetails().add(new CustomData(getString(R.string.common_flight_reserve_total_price), getString(R.string.money_unit) + NumUtil.formatStr(totalPrice)));
        flightPriceConfirm.getPriceDetails().addAll(priceDetails);
        flightPriceConfirm.setType(1);
        bOrderConfirmList.add(flightPriceConfirm);
        bOrderConfirmList.add(line);
        // A round trip gets two flight rows, numbered 1 and 2, sharing one cabin. A one-way trip
        // gets a single row from the go list.
        if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
            BOrderConfirm goAir = new BOrderConfirm();
            goAir.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            goAir.setAir(airAndCabin.getGoFlightInfos());
            goAir.setCurIndex(1);
            goAir.setType(2);
            CCabin cabin = airAndCabin.getCabin();
            goAir.setCabin(cabin);
            bOrderConfirmList.add(goAir);
            BOrderConfirm backAir = new BOrderConfirm();
            backAir.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            backAir.setCurIndex(2);
            backAir.setType(2);
            backAir.setCabin(cabin);
            backAir.setAir(airAndCabin.getBackFlightInfos());
            bOrderConfirmList.add(backAir);
        } else {
            BOrderConfirm air = new BOrderConfirm();
            air.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
            air.setAir(airAndCabin.getGoFlightInfos());
            air.setCurIndex(1);
            air.setType(2);
            air.setCabin(airAndCabin.getCabin());
            bOrderConfirmList.add(air);
        }
        bOrderConfirmList.add(line);

        BOrderConfirm ruleLine = new BOrderConfirm();//机票规定
        ruleLine.setType(3);
        ruleLine.setAirAndCabinRule(getTbiService().toInterAirCabinList(airAndCabin));
        bOrderConfirmList.add(ruleLine);
        bOrderConfirmList.add(line);

        // Each passenger row gets a clone numbered from 1, along with the total count. If a clone
        // fails, that traveller is skipped and the next one takes its number.
        if (ListUtil.isNotEmpty(submitravelers)) {
            int index = 1;
            for (InsuranceTraveler insuranceTraveler : submitravelers) {
                BOrderConfirm passger = new BOrderConfirm();
                try {
                    passger.setTraveler((InsuranceTraveler) insuranceTraveler.clone());
                    passger.setType(4);
                    passger.setCurIndex(index);
                    passger.setCount(submitravelers.size());
                    index++;
                    bOrderConfirmList.add(passger);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        boolean checked = switchSurance.isChecked();
        // An insurance row is added only when a reply exists and the switch is on.
        if (null != suranceData && checked) {
            bOrderConfirmList.add(line);
            BOrderConfirm surance = new BOrderConfirm();
            int suranceCount = suranceData.getSuranceCount();
            if (suranceCount == 0) {
                suranceHtml = getString(R.string.have_7_surance);
                return;
            } else if (suranceCount == -1) {//机票 最大数
                // The count comes from getMaxSurance using the trip type (1 one-way, 2 round
                // trip), the first go and back take-off times for a round trip, and the traveller
                // count.
                int flightType = 1;
                List<Date> goTiem = null;
                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                    flightType = 2;
                    goTiem = new ArrayList<>();
                    List<CFlight> goFlightInfos = airAndCabin.getGoFlightInfos();
                    List<CFlight> backFlightInfos = airAndCabin.getBackFlightInfos();

                    // Take-off times are millisecond strings, parsed with Long.valueOf.
                    goTiem.add(new Date(Long.valueOf(goFlightInfos.get(0).getTakeOffDate())));
                    goTiem.add(new Date(Long.valueOf(backFlightInfos.get(0).getTakeOffDate())));
                }
                int maxSurance = getTbiService().getMaxSurance(true, flightType, goTiem, submitravelers.size());
                // Builds "unit price per-person count copies" with the count coloured; for example
                // a price of 30 and a count of 2 shows 2 in orange.
                suranceHtml = getString(R.string.money_unit) + Utils.doubleTrans(suranceData.getSurancePrice()) + getString(R.string.meiren)
                        + "<font color='#FF5307'>" + maxSurance + "</font>"
                        + getString(R.string.feng);

            } else {
                suranceHtml = getString(R.string.money_unit)
                        + Utils.doubleTrans(suranceData.getSurancePrice()) + getString(R.string.meiren)
                        + "<font color='#FF5307'>" + suranceData.getSuranceCount() + "</font>"
                        + getString(R.string.feng);
                tvSurancePrice.setText(Html.fromHtml(suranceHtml));
            }

            surance.setOtherInfo(new CustomData(suranceData.getSuranceName(), suranceHtml));
            surance.setType(8);
            bOrderConfirmList.add(surance);
        }
        // Contact, travel-info, reason, cost-center, remark and tip rows, and the dialog itself,
        // are produced only when checkInfo returns a contact.
        ContactPeople contactPeople = contactView.checkInfo();
        if (null != contactPeople) {
            InsuranceTraveler traveler = new InsuranceTraveler();
            traveler.setPersonName(contactPeople.getContactName());
            traveler.setMobile(contactPeople.getContactPhone());
            traveler.setEmail(contactPeople.getContactMail());
            BOrderConfirm orderContact = new BOrderConfirm();
            orderContact.setTraveler(traveler);
            orderContact.setType(41);
            bOrderConfirmList.add(orderContact);
            bOrderConfirmList.add(line);
            cTravelInfo = bTravelInfo.checkTravelInfo();
            if (null != cTravelInfo) {
                // A travel application with every field empty gets no row.
                if (!cTravelInfo.isAllEmpty()) {
                    BOrderConfirm travelInfo = new BOrderConfirm();
                    travelInfo.setcTravelInfo(cTravelInfo);
                    travelInfo.setType(5);
                    bOrderConfirmList.add(travelInfo);
                    bOrderConfirmList.add(line);
                }

                // The reason row pairs the broken-policy description with the entered reason, both
                // under the reason label.
                if (Validator.isNotEmpty(tvNofitReason.getText() + "")) {
                    BOrderConfirm violatePolicyReason = new BOrderConfirm();
                    violatePolicyReason.setOtherInfo(new CustomData(getString(R.string.common_contrary_policy_reason), tvPolicyContent.getText() + ""));
                    violatePolicyReason.setOtherInfo2(new CustomData(getString(R.string.common_contrary_policy_reason), tvNofitReason.getText() + ""));
                    violatePolicyReason.setType(7);
                    bOrderConfirmList.add(violatePolicyReason);
                    bOrderConfirmList.add(line);
                }

                if (Validator.isNotEmpty(costCenterNames)) {
                    BOrderConfirm costInfo = new BOrderConfirm();
                    costInfo.setOtherInfo(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames));
                    bOrderConfirmList.add(costInfo);//费用中心
                }
                if (Validator.isNotEmpty(etBz.getText() + "")) {//备注
                    BOrderConfirm cbz = new BOrderConfirm();
                    cbz.setOtherInfo(new CustomData(getString(R.string.bz), etBz.getText() + ""));
                    bOrderConfirmList.add(cbz);
                }
                // The tip row goes last. Setting this activity as the listener makes a confirm in
                // the dialog call onClick.
                BOrderConfirm tip = new BOrderConfirm();
                tip.setType(9);
                bOrderConfirmList.add(tip);
                bSubmitOrderConfirmDialog.setbOrderConfirmList(bOrderConfirmList);
                bSubmitOrderConfirmDialog.setCallBackListener(this);
                bSubmitOrderConfirmDialog.show();
            }
        }

    }

    /**
     * Each toggle reprices, since calculatePrice reads the switch state.
     */
    @OnCheckedChanged(R.id.switch_surance)
    public void checkChange() {
        getService();
    }

    BaseRecycleViewAdapter<InsuranceTraveler> travelerAdapter;


    /**
     * Builds travellers, the contact list, the cost-center text and the list adapter from either
     * the saved employee selection or the signed-in user.
     */
    private void setTravellerInfo() {
        cTravellerList = new ArrayList<>();
        selContact = new CarContact();
        contactList = new ArrayList<>();
        if (isChoiceTicketForOther) {//如果是他人开放
            // The selection is read from saved bean data under the key "selectedEmployeeListBean".
            CSelectedEmployeeListBean selectedEmployeeListBean = CommonSaveBeanData.getBeanData(this, "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            cTravellerList = selectedEmployeeListBean.getcNewTravellerList();
        } else {
            if (null != userBaseInfo) {
                CTraveller traveller = new CTraveller();
                traveller.init(userBaseInfo);
                cTravellerList.add(traveller);
            }
        }
        //整理联系人信息
        selContact.setName(userBaseInfo.getName());
        // Only the first mobile and first email are used; an empty list leaves that field unset.
        if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
            selContact.setPhone(userBaseInfo.getMobiles().get(0));
        }
        if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
            selContact.setEmail(userBaseInfo.getEmails().get(0));
        }
        contactView.setData(selContact);
        contactList.add(selContact);
        contactView.setContactList(contactList);
        for (CTraveller traveller : cTravellerList) {//其他联系人
            CarContact contact = new CarContact();
            contact.setName(traveller.getName());
            if (ListUtil.isNotEmpty(traveller.getMobiles())) {
                contact.setPhone(traveller.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(traveller.getEmails())) {
                contact.setEmail(traveller.getEmails().get(0));
            }
            // A traveller whose contact equals the default contact is not added a second time.
            if (!contact.equals(selContact)) {
                contactList.add(contact);
            }
            //费用中心
            if (Validator.isNotEmpty(traveller.getCostInfoName())) {
                // Entries are joined with newlines; two travellers give "name1 cc1\nname2 cc2".
                if (Validator.isNotEmpty(costCenterNames)) {//有值
                    costCenterNames += "\n" + traveller.getName() + " " + traveller.getCostInfoName();
                } else {
                    costCenterNames = traveller.getName() + " " + traveller.getCostInfoName();
                }
            }
            //乘机人
            //保险人员
            InsuranceTraveler insuranceTraveler = new InsuranceTraveler();
            // A birthday with "-" after its first character is kept as is, for example
            // "1990-01-02". Anything else is read as epoch milliseconds and formatted as
            // yyyy-MM-dd.
            if (!TextUtils.isEmpty(traveller.getBirthday())) {
                if (traveller.getBirthday().indexOf("-") > 0) {
                    insuranceTraveler.setBirthday(traveller.getBirthday());
                } else {
                    insuranceTraveler.setBirthday(DateUtil.date2Str(new Date(Long.valueOf(traveller.getBirthday())), "yyyy-MM-dd"));
                }
            }
            insuranceTraveler.setNation(traveller.getNation());
            insuranceTraveler.setEnHostName(traveller.getEnHostName());

            // After the certificates are copied, findCanUseCert picks the default supported
            // certificate using the route's Hong Kong/Macao, Taiwan and home flags.
            insuranceTraveler.setCertInfos(traveller.getCertInfos());
            //获取默认支持类型
            getTbiService().findCanUseCert(false, insuranceTraveler, airAndCabin.isHKAndMacao(), airAndCabin.isTw(), airAndCabin.isHaveHome());

            insuranceTraveler.setGender(traveller.getSex());
            if (ListUtil.isNotEmpty(traveller.getMobiles())) {
                insuranceTraveler.setMobile(traveller.getMobiles().get(0));
            }

            insuranceTraveler.setParId(traveller.getPassagerId());
            insuranceTraveler.setPersonName(traveller.getName());
            insuranceTraveler.setPersonType("1");//乘机人
            submitravelers.add(insuranceTraveler);
        }
        // The same traveller list is put on the insurance request.
        airCheckInsuranceRequest.setPassangers(submitravelers);
        //显示乘机人信息
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        // Replaces the "?" in the count string with the coloured number of travellers.
        tvPassageNum.setText(Html.fromHtml(getResources().getString(R.string.common_flight_psg_num)
                .replace("?", "<font color='#FF5307'> " + submitravelers.size() + " </font>")));
        travelerAdapter = new BaseRecycleViewAdapter<InsuranceTraveler>(submitravelers, R.layout.item_air_passager) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                InsuranceTraveler insuranceTraveler = mdatas.get(position);
                // The bind position is saved as curIndex so the editor's result replaces the right
                // entry.
                insuranceTraveler.setCurIndex(position);
                holder.setTextHtml(R.id.tv_index, getString(R.string.c_old_common_order_details_order_info_passenger_name) + "<font color='#f1543f'>" + (position + 1) + "</font>");
                String personName = insuranceTraveler.getPersonName();
                // With a default certificate, the row shows its type and number, and the name line
                // adds the name on the certificate. Without one, the English name is appended
                // directly and the certificate line is blank.
                CNewCertificate cNewCertificate = insuranceTraveler.getDefaultCheckCert();
                if (null != cNewCertificate) {
                    holder.setText(R.id.tv_cert_no, getString(BCertTypeEnum.getCertType(cNewCertificate.getCertType()).getName()) + ":" + cNewCertificate.getCertNo());
                    personName = personName + " " + cNewCertificate.getNameOnCert();
                } else {//没有证件
                    personName = personName + insuranceTraveler.getEnHostName();
                    holder.setText(R.id.tv_cert_no, "");
                }
                holder.setText(R.id.tv_name_cert, personName);
                //分割线
                if (position == getItemCount() - 1) {
                    // The last row hides its divider.
                    holder.setVisable(R.id.view_divider_traveler, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.view_divider_traveler, View.VISIBLE);
                }
                // Opens the passenger editor with the traveller, its certificates as JSON and the
                // route flags, under UPDATE_PASSAGER so onActivityResult can take the result.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(InterAirCreateOrderActivity.this, HomeAirPassageInfoActivityV2.class);
                        intent1.putExtra("insuranceTraveler", insuranceTraveler);
                        Gson gson = new Gson();
                        intent1.putExtra("cert", gson.toJson(insuranceTraveler.getCertInfos(), new TypeToken<List<CNewCertificate>>() {
                        }.getType()));
                        intent1.putExtra("isHKAndMacao", airAndCabin.isHKAndMacao());
                        intent1.putExtra("isTw", airAndCabin.isTw());
                        intent1.putExtra("isHaveHome", airAndCabin.isHaveHome());
                        startActivityForResult(intent1, UPDATE_PASSAGER);
                    }
                });
            }
        };
        rvTraveler.setAdapter(travelerAdapter);

    }

    /**
     * Requests the contracted service price for the company. The air range is "1" for ONE and MORE
     * and "2" for DOUBLE. The reply is stored and passed straight to calculatePrice.
     */
    protected void getService() {
        ContractServicePriceRequest re = new ContractServicePriceRequest();
        re.setComCode(getUserBaseInfo().getCorpCode());
        re.setServiceType(ServicePriceTypeEnum.AIRGJ.getCode());
        if (airBussinessTypeEnum.getCode() == AirBussinessTypeEnum.ONE.getCode() || airBussinessTypeEnum.getCode() == AirBussinessTypeEnum.MORE.getCode()) {//单程 多程
            re.setServiceAirRange("1");
        } else if (airBussinessTypeEnum.getCode() == AirBussinessTypeEnum.DOUBLE.getCode()) {//往返
            re.setServiceAirRange("2");
        }
        getTbiService().getServicePrice(re, result -> {
            this.servicePriceResponse = result.getContent();
            calculatePrice(result.getContent());
        });
    }

    /**
     * 保险
     */
    private void checkInsurance() {
        // Reloads the user if it was not set yet; with no user nothing happens.
        if (null == userBaseInfo) {
            userBaseInfo = getUserBaseInfo();
        }
        if (null != userBaseInfo) {
            // NeedInsurance "1" shows insurance, and DefultInsurance "1" turns the switch on.
            // Otherwise the order is priced at once and the switch is set off. Without the need
            // flag the box is hidden and pricing runs without insurance.
            if ("1".equals(userBaseInfo.getNeedInsurance())) {
                if ("1".equals(userBaseInfo.getDefultInsurance())) {
                    switchSurance.setChecked(true);
                } else {
                    getService();
                    switchSurance.setChecked(false);
                }
                //判断证件是否过期,如果已经计算Id,并且证件有过期的，不执行保险接口
                if (Validator.isNotEmpty(suranceCacheId)) {
                    // After an earlier reply has set a cache id, a false traveller check ends the
                    // request and dismisses the progress.
                    boolean requestTraveler = getTbiService().isRequestTraveler(airCheckInsuranceRequest.getPassangers());
                    if (requestTraveler == false) {
                        DialogUtil.dismissProgress();
                        return;
                    }
                }

                //获取可用证件
                getTbiService().findCheckCert(airCheckInsuranceRequest.getPassangers());
                // The reply comes back through onCallBack.
                getTbiService().checkSurance(airCheckInsuranceRequest, this);
            } else {
                DialogUtil.dismissProgress();
                getService();
                linInsuranceBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the reply and shows insurance in one of three ways by count: 0 means none available,
     * -1 means compute the count, any other value is used as given.
     */
    @Override
    public void onCallBack(InsuranceBean insuranceBean) {
        this.suranceData = insuranceBean;
        if (null != insuranceBean) {
            suranceCacheId = insuranceBean.getSuranceCacheId();
            int suranceCount = insuranceBean.getSuranceCount();
            // Hides the switch and price, turns insurance off and returns early, which skips the
            // default-insurance repricing at the end.
            if (suranceCount == 0) {
                suranceHtml = getString(R.string.have_7_surance);
                tvSurance.setText(suranceHtml);
                switchSurance.setChecked(false);
                tvSurancePrice.setVisibility(View.INVISIBLE);
                switchSurance.setVisibility(View.INVISIBLE);
                linInsuranceBox.setVisibility(View.VISIBLE);
                return;//不用展示保险
            } else if (suranceCount == -1) {//机票
                int flightType = 1;
                List<Date> goTiem = null;

                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                    flightType = 2;
                    goTiem = new ArrayList<>();
                    List<CFlight> goFlightInfos = airAndCabin.getGoFlightInfos();
                    List<CFlight> backFlightInfos = airAndCabin.getBackFlightInfos();

                    goTiem.add(new Date(Long.valueOf(goFlightInfos.get(0).getTakeOffDate())));
                    goTiem.add(new Date(Long.valueOf(backFlightInfos.get(0).getTakeOffDate())));
                }
                int maxSurance = getTbiService().getMaxSurance(true, flightType, goTiem, submitravelers.size());
                // Writes the computed count back into the reply, so the total and text below use
                // it.
                suranceData.setSuranceCount(maxSurance);
                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurancePrice.setVisibility(View.VISIBLE);
                switchSurance.setVisibility(View.VISIBLE);
                tvSurance.setText(suranceData.getSuranceName());
                // For example a count of 2 at 30 each gives 60.
                insuranceTotalPrice = suranceData.getSuranceCount() * suranceData.getSurancePrice();
                suranceHtml = getString(R.string.money_unit)
                        + Utils.doubleTrans(suranceData.getSurancePrice()) + getString(R.string.meiren)
                        + "<font color='#FF5307'>" + maxSurance + "</font>"
                        + getString(R.string.feng);

                tvSurancePrice.setText(Html.fromHtml(
                        suranceHtml
                ));
            } else {
                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurancePrice.setVisibility(View.VISIBLE);
                switchSurance.setVisibility(View.VISIBLE);
                tvSurance.setText(suranceData.getSuranceName());
                insuranceTotalPrice = suranceData.getSuranceCount() * suranceData.getSurancePrice();
                suranceHtml = getString(R.string.money_unit)
                        + Utils.doubleTrans(suranceData.getSurancePrice()) + getString(R.string.meiren)
                        + "<font color='#FF5307'>" + suranceData.getSuranceCount() + "</font>"
                        + getString(R.string.feng);

                tvSurancePrice.setText(Html.fromHtml(
                        suranceHtml
                ));
            }

        }
        // Users with insurance on by default are priced here, now that insuranceTotalPrice is
        // known. Other users were already priced in checkInsurance.
        if ("1".equals(userBaseInfo.getNeedInsurance()) && "1".equals(userBaseInfo.getDefultInsurance())) {
            getService();
        }
    }

    /**
     * 计算总价及价格明细
     *
     * @param result
     */
    private void calculatePrice(ContractServicePriceResponse result) {
        // Worked example for 2 travellers: a fare of 1000 gives 2000, tax 200 plus fuel 50 gives
        // 500, so 2500. A round-trip flight fee of "30" becomes 60 each, making 2620. A contract
        // fee of 20 with monthly settlement 0 makes 2660, and insurance of 60 makes 2720.
        totalPrice = 0D;
        priceDetails = new ArrayList<>();
        CCabin cCabin = airAndCabin.getCabin();
        if (null != cCabin && ListUtil.isNotEmpty(submitravelers)) {
            int priceCount = submitravelers.size();
            double count = cCabin.getPrice() * submitravelers.size();
            priceDetails.add(new CustomData(getString(R.string.air_price),
                    getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getPrice()) + "x" + priceCount));

            double otherCount = (cCabin.getTax() + cCabin.getFuelTax()) * submitravelers.size();
            priceDetails.add(new CustomData(getString(R.string.tax_fee1),
                    getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getTax() + cCabin.getFuelTax()) + "x" + priceCount));
            totalPrice = count + otherCount;
            if (null != getUserBaseInfo()) {//服务费计算
                if (null != userBaseInfo && null != userBaseInfo.getServerPriceInfo()) {
                    String flightSvrPrice = userBaseInfo.getServerPriceInfo().getFlightPriceInter();
                    double flightSvrPriceNum = 0;

                    if (Validator.isNotEmpty(flightSvrPrice)) {
                        if (AirBussinessTypeEnum.DOUBLE.getCode() == airBussinessTypeEnum.getCode()) {//往返
                            flightSvrPriceNum = 2 * Double.valueOf(flightSvrPrice);
                        } else {
                            flightSvrPriceNum = Double.valueOf(flightSvrPrice);
                        }
                    }
                    if (flightSvrPriceNum > 0) {
                        totalPrice = totalPrice + flightSvrPriceNum * priceCount;
                        priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + NumUtil.formatStr(flightSvrPriceNum) + "x" + priceCount));
                    }
                }
                // FrontShow "1" only adds a display row. The contract fee is added to the total
                // only when isMonthSettlement is 0.
                if (result != null && "1".equals(result.getFrontShow())) {
                    priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + result.getServicePrice() + "x" + priceCount));
                }
                if (result != null && result.getIsMonthSettlement() == 0) {
                    totalPrice = totalPrice + result.getServicePrice() * priceCount;
                }
            }

        }
        //是否有保险
        if (switchSurance.isChecked() && ListUtil.isNotEmpty(submitravelers)) {//打开了保险

            // Adds the total from the last insurance reply as a single sum, not per traveller.
            double insuranceSum = insuranceTotalPrice;
            totalPrice = totalPrice + insuranceSum;
            priceDetails.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance),
                    getString(R.string.money_unit) + NumUtil.formatStr(insuranceSum)));
        }
        tv_price.setText(NumUtil.formatStr(totalPrice));//总价
    }

    /**
     * Clears the login config and user and dismisses the confirmation dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tbiLoginConfig = null;
        userBaseInfo = null;
        if (null != bSubmitOrderConfirmDialog) {
            bSubmitOrderConfirmDialog.dismiss();
        }
    }

    /**
     * Runs when the confirmation dialog is confirmed. After the stay check it fills the commit
     * form from the flights, remark, insurance id, contact, travellers and travel application,
     * then submits.
     */
    @Override
    public void onClick() {
        if (!limitVisitTime()) {
            return;
        }
        CFlightOrderCommitForm form = new CFlightOrderCommitForm();
        if (null != airAndCabin) {
            form.setBusinessTripId(airAndCabin.getBusinessTripId());
        }
        form.setComment(etBz.getText().toString());
        form.setFlights(flights);
        // The insurance id is sent only while the switch is on.
        if (switchSurance.isChecked()) {//是否配置了保险
            form.setInsuranceCacheId(suranceCacheId);
        }
        ContactPeople contactPeople = contactView.checkInfo();
        if (null != contactPeople) {
            form.setLinkmanName(contactPeople.getContactName());
            form.setLinkmanMobile(contactPeople.getContactPhone());
            form.setLinkmanEmail(contactPeople.getContactMail());
            form.setLinkmanParId(contactPeople.getParId());
            form.setOrderSource("3");
        }
        //设置证件国别
        for (InsuranceTraveler insuranceTraveler : submitravelers) {//防止校验国别不一致
            // For each certificate of the chosen type, the issuing nation is that certificate's
            // nation if present. Otherwise it is "CN" for TBZ, GATXZ, HXZ and TWTXZ, or else the
            // traveller's nation. A later match overwrites an earlier one.
            Integer certType = insuranceTraveler.getCertType();
            List<CNewCertificate> certInfos = insuranceTraveler.getCertInfos();
            if (ListUtil.isNotEmpty(certInfos)) {
                for (CNewCertificate certInfo : certInfos) {
                    if ((certType + "").equals(certInfo.getCertType() + "") && Validator.isNotEmpty(certInfo.getNation())) {
                        insuranceTraveler.setCertIssueNation(certInfo.getNation());
                    } else if ((certType + "").equals(certInfo.getCertType() + "")) {
                        if ((BCertTypeEnum.TBZ.getCode() + "").equals(certType + "")) {
                            insuranceTraveler.setCertIssueNation("CN");
                        } else if ((BCertTypeEnum.GATXZ.getCode() + "").equals(certType + "")) {
                            insuranceTraveler.setCertIssueNation("CN");
                        } else if ((BCertTypeEnum.HXZ.getCode() + "").equals(certType + "")) {
                            insuranceTraveler.setCertIssueNation("CN");
                        } else if ((BCertTypeEnum.TWTXZ.getCode() + "").equals(certType + "")) {
                            insuranceTraveler.setCertIssueNation("CN");
                        } else {
                            insuranceTraveler.setCertIssueNation(insuranceTraveler.getNation());
                        }
                    }
                }
            }
        }
        form.setPassangers(submitravelers);
        if (null != cTravelInfo) {
            form.setHasTravelApply(cTravelInfo.getHasTravel());
            form.setTravelTime(cTravelInfo.getTravelTime());
            form.setTravelRetTime(cTravelInfo.getTravelRetTime());
            form.setTravelDest(cTravelInfo.getTravelDest());
            form.setTravelPurpose(cTravelInfo.getTravelPurpose());
            form.setTravelReason(cTravelInfo.getTravelReason());
        }
        // Sends the app version with the order.
        form.setVersion(getAppVersion());
        getTbiService().createInterOrder(form);
    }

    //停留超过20分钟需重新查询
    private boolean limitVisitTime() {
        // Compares now with the time saved under "INTER_AIR_TIME". Over 20 minutes, for example 21
        // minutes = 1,260,000 ms against 1,200,000 ms, shows the too-long alert and returns false
        // so the caller stops.
        long time = System.currentTimeMillis();
        long oldTime = PrefManager.getLong(ctx, "INTER_AIR_TIME");
        if (time - oldTime > 1000 * 60 * 20) {
            DialogUtil.showAlert(ctx, getString(R.string.inter_air_stay_to_long), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean aBoolean) {
                    // On closing the alert, resets the limit, closes the cabin, passenger and list
                    // screens, reopens the list with the search saved under
                    // "INTER_AIR_ONE_REQUEST" and finishes this screen.
                    getTbiService().setLimitTime();
                    List<Class> classes = new ArrayList<>();
                    classes.add(CInterAirCabinActivity.class);
                    classes.add(HomeAirPassageInfoActivityV2.class);
                    classes.add(CAirplaneQueryListGjActivity.class);
                    getTbiApplication().clearActivityList(classes);
                    String air = PrefManager.getString(ctx, "INTER_AIR_ONE_REQUEST");
                    Gson gson = new Gson();
                    AirListSaveBean airListSaveBean = gson.fromJson(air, AirListSaveBean.class);
                    Intent intent1 = new Intent(ctx, CAirplaneQueryListGjActivity.class);
                    intent1.putExtra("toInterAirList", airListSaveBean);
                    startActivity(intent1);
                    finish();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Stops the RxBus reason subscription and cancels the API calls tracked under this activity's
     * hashCode.
     */
    @Override
    protected void onDestroyByApp() {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        RxApiManager.instance().cancel(hashCode());
    }

    /**
     * RxBus reason subscription, set in onStart only when the cabin breaks policy.
     */
    private Subscription subscribe;

    @Override
    public int getLayout() {
        return R.layout.activity_inter_air_create_order;
    }
}
