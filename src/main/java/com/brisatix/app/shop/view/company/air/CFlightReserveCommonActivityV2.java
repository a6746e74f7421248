/*
 * Drives the order-filling screen for a corporate flight booking or, when the order ID contains
 * "order-", a rebooking. On first start it reads the chosen flight segments from saved JSON, fills
 * the segment and cabin lists, and builds one passenger row and one InsuranceTraveler per
 * traveller. It then asks the service whether insurance is offered and finally fetches the
 * contract service price to compute the total. Price figures live in shared fields
 * (totalPassageNum, content, insuranceTotalNum, totalServicePrice) that calculatePrice reads, so
 * travellers and the insurance result must be set before the service price arrives. Results from
 * the passenger edit screen replace one traveller by index and rerun the insurance and price
 * steps.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.ServicePriceTypeEnum;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.air.AirCheckInsuranceRequest;
import com.brisatix.app.shop.entity.air.AirCommitBean;
import com.brisatix.app.shop.entity.air.CCabin;
import com.brisatix.app.shop.entity.air.CFlight;
import com.brisatix.app.shop.entity.air.SelAirInfoBean;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.InsuranceBean;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.company.CFlightOrderCommitForm;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.company.CTravellerCommitInfo;
import com.brisatix.app.shop.entity.order.AirReBookBean;
import com.brisatix.app.shop.entity.persion.request.ContractServicePriceRequest;
import com.brisatix.app.shop.entity.persion.response.ContractServicePriceResponse;
import com.brisatix.app.shop.entity.user.PassengerDetailResponse;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.util.CommonSaveBeanData;
import com.brisatix.app.shop.util.CommonTimeConvertUtils;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.SPUtils;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.AirRuleDialog;
import com.brisatix.app.shop.util.view.AssetsUtil;
import com.brisatix.app.shop.view.dialog.DialogCenterView;
import com.brisatix.app.shop.view.dialog.DialogOrderDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 填写订单
 */
public abstract class CFlightReserveCommonActivityV2<S extends AirServiceImpl> extends BaseCommonActivity<S> {

    /**
     * Holds one inflated row per traveller, appended by addAirplanePassage in traveller order, so
     * a row's position matches its index in airplanePassageViewList and insuranceTravelers.
     */
    @ViewInject(R.id.c_flight_reserve_common_airplane_linearlayout_passage_container)
    LinearLayout c_flight_reserve_common_airplane_linearlayout_passage_container;
    /**
     * Shows the passenger count, highlighted inside the common_flight_psg_num text by
     * setTravellerInfo.
     */
    @ViewInject(R.id.c_flight_reserve_common_airplane_tv_total_passage_num)
    TextView c_flight_reserve_common_airplane_tv_total_passage_num;

    /**
     * Tapping this toggles the insurance client container below and swaps its title text and arrow
     * icon.
     */
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_client_more)
    LinearLayout c_flight_reserve_common_linearlayout_insurance_bottom_client_more;
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_client_item_container)
    LinearLayout c_flight_reserve_common_linearlayout_insurance_client_item_container;

    /**
     * Divider whose side margins insuranceBottomMoreClk changes: inset when the list is collapsed,
     * full width when expanded.
     */
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line)
    View c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line;

    /**
     * Declared as a TextView, so the name is only set from code: from the logged-in user, or from
     * the rebook contact in rebook mode.
     */
    @ViewInject(R.id.c_flight_reserve_common_et_contact_name)
    protected TextView c_flight_reserve_common_et_contact_name;

    @ViewInject(R.id.c_flight_reserve_common_et_contact_phone_num)
    protected EditText c_flight_reserve_common_et_contact_phone_num;
    @ViewInject(R.id.c_flight_reserve_common_et_contact_email_num)
    protected EditText c_flight_reserve_common_et_contact_email_num;
    /**
     * Contact picker icon, hidden by setTravellerInfo when at most one contact is available.
     */
    @ViewInject(R.id.c_flight_reserve_common_et_contact_name_img)
    protected ImageView c_flight_reserve_common_et_contact_name_img;

    /**
     * Insurance on/off state is kept twice, as the checked state and as the tag "on" or "off";
     * setInsuranceSwitch sets both, calculatePrice reads the tag and calculateInsurancePrice reads
     * the checked state.
     */
    @ViewInject(R.id.btn_insurance_switch_btn)
    Switch btnInsuranceSwitch;

    /**
     * Whole insurance section: checkInsurance hides it first and shows it only when the insurance
     * check returns a result.
     */
    @ViewInject(R.id.c_flight_reserve_out_container_top_title)
    LinearLayout linInsuranceBox;
    @ViewInject(R.id.rl_insurance_box)
    RelativeLayout rlInsuranceBox;

    /**
     * Policy-violation block, shown by setTravelPolicyView only when some selected cabin violates
     * the travel policy.
     */
    @ViewInject(R.id.c_flight_reserve_common_relativelayout_notfit_policy_container_1)
    LinearLayout rlDispolicyContent;

    @ViewInject(R.id.c_flight_reserve_common_linearlayout_notfit_policy_out_tab_1)
    LinearLayout linDispolicy;
    /**
     * Violation reason; when filled from the event bus or saved preferences its tag is set to the
     * manual-input marker.
     */
    @ViewInject(R.id.et_notfit_policy_reason_content)
    protected TextView etDispolicy;
    @ViewInject(R.id.tv_notfit_policy_content)
    TextView tvPolicyContent;

    /**
     * Arrow in the bottom pay bar, swapped by the price detail dialog's unfold callback and by the
     * popup's dismiss listener.
     */
    @ViewInject(R.id.p_flight_reserve_bottom_pay_left_unfold)
    ImageButton c_flight_reserve_bottom_pay_left_unfold;

    @ViewInject(R.id.tv_insurance_name)
    TextView tvInsuranceName;
    @ViewInject(R.id.tv_insurance_count)
    TextView tvInsuranceCount;
    @ViewInject(R.id.viewBottomLine)
    View viewBottomLine;

    /**
     * Anchor for the price detail dialog in rebook mode; normal bookings anchor it at the bottom
     * pay container instead.
     */
    @ViewInject(R.id.lin_root)
    LinearLayout linRoot;
    @ViewInject(R.id.p_flight_reserve_bottom_pay_out_container)
    View p_flight_reserve_bottom_pay_out_container;
    /**
     * Total price text, written by both branches of calculatePrice after every service price
     * response.
     */
    @ViewInject(R.id.p_flight_reserve_bottom_pay_total_price_number)
    TextView p_flight_reserve_bottom_pay_total_price_number;

    @ViewInject(R.id.common_top_title_layout1_middle_title)
    TextView common_top_title_layout1_middle_title;//公共标题栏的中间标题

    /**
     * Total label, set to the rebook total text or the plain total text depending on isGq.
     */
    @ViewInject(R.id.p_flight_reserve_total_price_string)
    TextView p_flight_reserve_total_price_string;

    /**
     * Opens a dialog listing each traveller's cost center, built into costCenterNames.
     */
    @ViewInject(R.id.c_new_hotel_reserve_cost_center)
    private LinearLayout c_new_hotel_reserve_cost_center;

    /**
     * Lists the selected flight segments, one card per SelAirInfoBean; bound by
     * setAirInfoRecycleView.
     */
    @ViewInject(R.id.rv_air_info)
    RecyclerView rvAirinfo;
    @ViewInject(R.id.rv_policy)
    RecyclerView rvPolicy;
    /**
     * Lists one cabin price card per segment from cCabinList; bound by setCabinInfView.
     */
    @ViewInject(R.id.rv_cabin_info)
    RecyclerView rvCabinInfo;

    //界面基础数据参数
    protected List<CarContact> contactList;//联系人列表
    /**
     * Read from the "orderNo" extra in onCreate, defaulting to an empty string.
     */
    protected String orderNo;//订单编号
    /**
     * Read from the "orderId" extra; containing "order-" marks rebook mode here and in several
     * later checks.
     */
    public String orderID;//订单ID
    /**
     * Last insurance check result; null means no insurance offer, and both price methods then
     * count no insurance.
     */
    protected InsuranceBean content;//保险信息
    /**
     * Rows for the price detail dialog, rebuilt from scratch on each calculatePrice call.
     */
    protected List<CustomData> priceDetails;
    /**
     * Trip type from the "AIR_BUSSINESS_TYPE" extra, -1 when absent; compared with the one-way,
     * round-trip and multi-segment codes.
     */
    protected int airBussinessTypeCode;
    /**
     * Set true by setTravelPolicyView when any cabin violates policy; it is never reset to false
     * here.
     */
    protected boolean isContraryPolicy0; //是否违背政策

    //请求参数
    protected CarContact selContact;//选择的联系人
    /**
     * Parsed in onStart from the saved "selAirInfoBean" JSON; its entry order decides the order of
     * selAirInfoBeanList and cCabinList.
     */
    protected Map<Integer, SelAirInfoBean> selAirInfoMap;//选中的进返程信息
    protected CFlightOrderCommitForm requestBean;
    protected String contraryPolicyDesc;
    /**
     * Popup built in setBottomPopWindow; its dismiss listener hides the dimming view and resets
     * the arrow.
     */
    PopupWindow bottomPayBtnLeftFoldPopupWindow;
    /**
     * Dimming view added over the window by setBottomPopWindow; its clicks are taken so the layout
     * beneath cannot be tapped.
     */
    View popWindowBackGroundView;
    /**
     * True when booking for other employees: travellers then come from the saved employee
     * selection instead of the logged-in user.
     */
    boolean isChoiceTicketForOther = false;
    /**
     * Travellers for this order: the saved employee list when booking for others, otherwise just
     * the logged-in user.
     */
    List<CTraveller> cTravellerList = new ArrayList<>();
    /**
     * Insurance check request: flights are filled in onStart and passengers in setTravellerInfo;
     * checkInsurance swaps the passengers for cloned copies before sending.
     */
    AirCheckInsuranceRequest airCheckInsuranceRequest = new AirCheckInsuranceRequest();
    /**
     * One entry per traveller, index-aligned with the passenger rows; onActivityResult replaces an
     * entry at the edited row's position.
     */
    List<InsuranceTraveler> insuranceTravelers = new ArrayList<>();
    double totalPrice = 0;
    double itemInsurancePrice = 20;//写死的
    /**
     * Number of insurance copies to charge: the server count when the switch is on, otherwise 0; a
     * server count of -1 is resolved by getMaxSurance.
     */
    int insuranceTotalNum = 0;
    /**
     * Whole-number insurance total; the cast drops fractions, e.g. 3 copies at 20.5 give 61 rather
     * than 61.5.
     */
    int insuranceTotalPrice = 0;
    /**
     * Traveller count used as the multiplier for every per-person fee in calculatePrice.
     */
    int totalPassageNum = 0;
    List<View> airplanePassageViewList = new ArrayList<>();
    List<View> insuranceClientViewList = new ArrayList<>();
    /**
     * Segments in the iteration order of selAirInfoMap; index 0 is treated as the outbound leg and
     * as the source of rebook fees.
     */
    protected List<SelAirInfoBean> selAirInfoBeanList = new ArrayList<>();

    /**
     * Lets code outside this method reach the passenger row views by the same index as
     * insuranceTravelers.
     */
    public List<View> getAirplanePassageViewList() {
        return airplanePassageViewList;
    }

    /**
     * Last contract service price response, kept after each getService callback.
     */
    private ContractServicePriceResponse servicePriceResponse;

    /**
     * One cabin per segment, filled in the same loop and order as selAirInfoBeanList, so the two
     * lists share indexes.
     */
    private List<CCabin> cCabinList = new ArrayList<CCabin>();
    /**
     * Labels for multi-segment trips are picked by position, so those lists assume no more than
     * six segments.
     */
    private String[] chineseNumerals = {"一", "二", "三", "四", "五", "六"};

    /**
     * Request codes that route results in onActivityResult; 1003 is used by the passenger row
     * click.
     */
    private final int START_ACTIVITY_SELECT_SEX = 1001;
    /**
     * Index into sexList from the sex picker; -1 means nothing chosen, and onActivityResult then
     * returns early.
     */
    int selectSex = -1;
    private final int START_ACTIVITY_SELECT_BIRTH_MONTH_DAY = 1002;
    private final int START_ACTIVITY_CAHNGE_PASSGAE_INFO = 1003;

    /**
     * Receives gender and birthday edits from onActivityResult at selectedPassageInsuranceItemPos.
     */
    protected List<CTravellerCommitInfo> cTravellerCommitInfoList = new ArrayList<>();
    /**
     * Row tag of the last tapped passenger, read back when the edit screen returns its result.
     */
    int selectedTravellerCommitPos = 0;
    int selectedPassageInsuranceItemPos = 0;
    //选择性别Dialog
    ArrayList<String> sexList = new ArrayList<String>();
    //上次选中的生日日期
    String selectedBirthDayStr;
    //显示用的
    TextView selectedShowSexTextView;
    TextView selectedShowBirthDateTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: index 0 is the male text and index 1 the female text, matching the index
        // returned by the sex picker.
        sexList.add(getResources().getString(R.string.common_flight_surance_male));
        sexList.add(getResources().getString(R.string.common_flight_surance_female));
        isChoiceTicketForOther = getIntent().getBooleanExtra("isChoiceTicketForOther", false);
        // getExtras() is read directly, so this screen expects to be started with extras present.
        orderNo = getIntent().getExtras().getString("orderNo", "");
        orderID = getIntent().getExtras().getString("orderId", "");
        airBussinessTypeCode = getIntent().getIntExtra("AIR_BUSSINESS_TYPE", -1);
        Log.d("orderNo-commit", orderNo);
        // Rebook mode is inferred purely from the order ID text, not from a separate extra.
        if (Validator.isNotEmpty(orderID) && orderID.contains("order-")) isGq = true;
    }

    /**
     * onStart runs every time the screen becomes visible again, such as after the passenger edit
     * screen; this flag keeps the one-time loading from duplicating list entries and rows.
     */
    private boolean isFirst = true;
    private double totalServicePrice = 0;
    private Subscription policyReasonSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus subscription from setTravelPolicyView so posted strings no longer reach
        // this destroyed screen's views.
        if (policyReasonSubscription != null) {
            policyReasonSubscription.unsubscribe();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFirst) {
            isFirst = false;
            Gson gson = new Gson();
            // Nothing is loaded when the saved string is empty; the segment lists then stay empty
            // and the insurance request carries no flights.
            String selAirInfoBeanStr = CommonSaveBeanData.getBeanData(getBaseContext(), "selAirInfoBean");
            if (Validator.isNotEmpty(selAirInfoBeanStr)) {
                // The anonymous TypeToken carries the generic map type so Gson builds Integer keys
                // and SelAirInfoBean values.
                selAirInfoMap = gson.fromJson(selAirInfoBeanStr, new TypeToken<HashMap<Integer, SelAirInfoBean>>() {
                }.getType());
                List<AirCommitBean> flights = new ArrayList<>();
                for (Map.Entry<Integer, SelAirInfoBean> entry : selAirInfoMap.entrySet()) {
                    SelAirInfoBean value = entry.getValue();
                    selAirInfoBeanList.add(value);
                    // Each segment becomes one flight entry of the insurance check request; the
                    // same loop fills both display lists.
                    AirCommitBean bean = new AirCommitBean();
                    // The policy flag is sent as text: "1" when the segment's cabin violates
                    // policy, "0" otherwise.
                    bean.setAccordPolicy(value.getcCabin().isContraryPolicy() ? "1" : "0");
                    bean.setCabinCacheId(value.getcCabin().getCacheId());
                    // The search cache ID is sent only when rebooking.
                    if (Validator.isNotEmpty(orderID) && orderID.contains("order-")) {
                        bean.setSearchCacheId(value.getSearchCacheId());
                    }
                    bean.setFlightCacheId(value.getCacheId());
                    bean.setPolicyId(value.getcCabin().getPolicyId());
                    // The policy ID is also sent as bigCustomCodeId.
                    bean.setBigCustomCodeId(value.getcCabin().getPolicyId());
                    flights.add(bean);
                    cCabinList.add(value.getcCabin());
                }
                airCheckInsuranceRequest.setFlights(flights);
            }
            // Both adapters wrap lists already filled above, so no notify call is needed
            // afterwards.
            setAirInfoRecycleView();
            setCabinInfView();
            // Travellers chosen for others, or a missing logged-in user, are handled at once.
            // Otherwise the user's English host name is fetched first; the travellers and the
            // insurance check are built once it answers, with or without a passenger.
            if (isChoiceTicketForOther || userBaseInfo == null) {
                setTravellerInfo();
                checkInsurance();
            } else {
                // The callback runs whether or not a passenger comes back; a missing result only
                // leaves the English host name unset.
                getTbiService().getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                    @Override
                    public void onCallBack(PassengerDetailResponse result) {
                        if (result != null) {
                            if (result.getSysPassenger() != null) {
                                userBaseInfo.setEnHostName(result.getSysPassenger().getPaEngHostname());
                            }
                        }
                        setTravellerInfo();
                        checkInsurance();
                    }
                });
            }

            // initView runs at once, before the passenger-info callback, so the getService it
            // triggers may price with totalPassageNum still 0; the later getService from
            // checkInsurance recomputes with the real count.
            initView();
        }
    }

    //获取服务费并计算价格
    protected void getService() {
        // Each call sends a new request, and every response rebuilds priceDetails and the total,
        // so the latest response to arrive decides what is shown.
        ContractServicePriceRequest request = new ContractServicePriceRequest();
        request.setComCode(getUserBaseInfo().getCorpCode());
        request.setServiceType(ServicePriceTypeEnum.AIR.getCode());
        // Rebooking asks for air range "3" and a new booking for "1".
        if (isGq) {
            request.setServiceAirRange("3");
        } else {
            request.setServiceAirRange("1");
        }
        // The response content may be null; calculatePrice then skips every response-based fee.
        getTbiService().getServicePrice(request, (result) -> {
            servicePriceResponse = result.getContent();
            calculatePrice(result.getContent());
        });
    }

    private double totalFuelPrice;

    private void calculatePrice(ContractServicePriceResponse response) {
        // A fresh list on each call keeps repeated price requests from stacking duplicate detail
        // rows.
        priceDetails = new ArrayList<>();
        if (isGq) {
            p_flight_reserve_total_price_string.setText("改签总费用");
            // Rebook fees come only from the first segment's cabin and are multiplied by the
            // passenger count.
            CCabin cCabin = selAirInfoBeanList.get(0).getcCabin();
            String reissueFeeStr = cCabin.getReissueFeeStr();
            String differFare = cCabin.getDifferFare();
            // Empty fee strings become "0" so parseDouble does not fail; e.g. fee 50, fare
            // difference 100, service 20 and two passengers give 100 + 200 + 40 = 340 when not
            // monthly settled, or 300 when settled.
            if (Validator.isEmpty(reissueFeeStr)) reissueFeeStr = "0";
            if (Validator.isEmpty(differFare)) differFare = "0";
            if (response != null && response.getIsMonthSettlement() == 0) {//月结标识-0不月结
                totalPrice = Double.parseDouble(reissueFeeStr) * totalPassageNum +
                        Double.parseDouble(differFare) * totalPassageNum +
                        response.getServicePrice() * totalPassageNum;
            } else {
                totalPrice = Double.parseDouble(reissueFeeStr) * totalPassageNum +
                        Double.parseDouble(differFare) * totalPassageNum;
            }
            p_flight_reserve_bottom_pay_total_price_number.setText(Utils.doubleTrans(totalPrice));

            priceDetails.add(new CustomData(getString(R.string.gaiqianshouxufei), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(reissueFeeStr)) + " x " + totalPassageNum));
            priceDetails.add(new CustomData(getString(R.string.gaiqianpiaocha), getString(R.string.money_unit) + cCabin.getDifferFare() + " x " + totalPassageNum));
            //服务价 若是前台可见
            if (response != null && "1".equals(response.getFrontShow())) {
                priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + response.getServicePrice() + "x" + totalPassageNum));
            }
        } else {
            p_flight_reserve_total_price_string.setText("总价");
            // Per-passenger sums over all segments, multiplied by totalPassageNum afterwards.
            double totalTicketPrice = 0;
            int totalTcket = 0;
            // This local fuel sum is per passenger and shadows the field; the field gets the
            // all-passenger figure below.
            double totalFuelPrice = 0;
            double totalJiJian = 0;
            double totalService = 0;
            int gongji = 0;
            for (SelAirInfoBean bean : selAirInfoBeanList) {
                CCabin cCabin = bean.getcCabin();
                totalTcket += cCabin.getTax();//建设总费用
                gongji += cCabin.getPrice();
                // Fare plus airport tax per passenger across segments, e.g. segments 800 + 50 and
                // 600 + 50 give 1500.
                totalJiJian = totalJiJian + cCabin.getPrice() + cCabin.getTax();
                totalTicketPrice += cCabin.getPrice();//票总价
                if (cCabin.getFuelTax() != null) {
                    totalFuelPrice += cCabin.getFuelTax().doubleValue();  //燃油总价
                }
                // The logged-in user's flight service price is added once per segment when that
                // info exists.
                totalService += (getUserBaseInfo() != null && userBaseInfo != null
                        && userBaseInfo.getServerPriceInfo() != null) ? Double.valueOf(userBaseInfo.getServerPriceInfo().getFlightPrice()) : 0;
            }
            priceDetails.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail), getString(R.string.money_unit) + NumUtil.formatStr(totalTicketPrice) + "x" + totalPassageNum));
            this.totalFuelPrice = totalFuelPrice * totalPassageNum;
            priceDetails.add(new CustomData(getString(R.string.dialog_cost_details_construction), getString(R.string.money_unit) + totalTcket + "x" + totalPassageNum));
            priceDetails.add(new CustomData(getString(R.string.fuel_fee), getString(R.string.money_unit) + NumUtil.formatStr(totalFuelPrice) + "x" + totalPassageNum));
            //服务价
            if (totalService > 0) {
                totalServicePrice = totalService * totalPassageNum;
                priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + NumUtil.formatStr(totalService) + "x" + totalPassageNum));
            }
            if (response != null && "1".equals(response.getFrontShow())) {
                // The visible service row shows the contract price multiplied by the segment
                // count.
                priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + response.getServicePrice() * selAirInfoBeanList.size() + "x" + totalPassageNum));
            }
            // When not monthly settled, the contract fee replaces any user-based service total:
            // e.g. 30 × 2 segments × 2 passengers = 120.
            if (response != null && response.getIsMonthSettlement() == 0) {//月结标识-0不月结
                totalServicePrice = response.getServicePrice() * selAirInfoBeanList.size() * totalPassageNum;
            }
            // All-passenger tax and fare totals kept as ints in fields.
            detailTotalTax = totalTcket * totalPassageNum;
            detailTotalPrice = gongji * totalPassageNum;
            // Reads the switch tag set by setInsuranceSwitch; initView sets it before any price
            // response can arrive here.
            boolean isInsuranceSwitch = (btnInsuranceSwitch.getTag().toString().trim()).equals("on");
            if (content != null && isInsuranceSwitch) {
                insuranceTotalNum = content.getSuranceCount();
            } else {
                insuranceTotalNum = 0;
            }
            // Adds the insurance detail row and sets insuranceTotalPrice from insuranceTotalNum
            // chosen just above.
            calculateInsurancePrice();
            //计算总费用
            totalPrice = totalServicePrice + (totalJiJian * totalPassageNum + insuranceTotalPrice + this.totalFuelPrice);
            p_flight_reserve_bottom_pay_total_price_number.setText(Utils.doubleTrans(totalPrice));
        }
    }

    /**
     * Does nothing without an insurance offer, so insuranceTotalPrice keeps its previous value in
     * that case.
     */
    private void calculateInsurancePrice() {
        if (content != null) {
            // The detail row follows the checked state, while the charged count was already set to
            // 0 by the caller when the tag is off.
            if (btnInsuranceSwitch.isChecked()) {
                priceDetails.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) + NumUtil.formatStr(content.getSurancePrice()) + "x" + insuranceTotalNum));
            }
            insuranceTotalPrice = (int) (insuranceTotalNum * content.getSurancePrice());
        }
    }

    /**
     * Rebook flag, set in onCreate from the order ID; it switches pricing, cabin display,
     * certificate handling and insurance.
     */
    protected boolean isGq = false;
    int detailTotalPrice = 0;
    int detailTotalTax = 0;
    /**
     * Newline-separated "name costCenter" pairs, one per traveller with a cost center, shown by
     * openCostCenterClk.
     */
    protected String costCenterNames = "";

    /**
     * Builds the contact list, per-traveller insurance records and passenger rows, and sets the
     * passenger count that all pricing multiplies by.
     */
    private void setTravellerInfo() {
        selContact = new CarContact();
        CarContact contactSelf = new CarContact();
        contactList = new ArrayList<>();
        if (isChoiceTicketForOther) {
            // When booking for others the saved employee selection replaces the traveller list
            // entirely.
            CSelectedEmployeeListBean selectedEmployeeListBean = CommonSaveBeanData.getBeanData(this, "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            cTravellerList = selectedEmployeeListBean.getcNewTravellerList();
        } else if (userBaseInfo != null) {
            // Otherwise the logged-in user becomes the only traveller.
            CTraveller cTraveller = new CTraveller();
            cTraveller.init(userBaseInfo);
            cTravellerList.add(cTraveller);
        }

        totalPassageNum = ListUtil.isNotEmpty(cTravellerList) ? cTravellerList.size() : 0;//总旅客数
        // The "?" in the string resource is replaced by the highlighted count.
        c_flight_reserve_common_airplane_tv_total_passage_num.setText(Html.fromHtml(getResources().getString(R.string.common_flight_psg_num).replace("?", "<font color='#FF5307'> " + totalPassageNum + " </font>")));
        LogMe.e("选着的旅客" + cTravellerList);
        //预定人联系方式默认是登录用户
        if (userBaseInfo != null) {
            c_flight_reserve_common_et_contact_name.setText(userBaseInfo.getName());
            selContact.setName(userBaseInfo.getName());
            contactSelf.setName(userBaseInfo.getName());
            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                c_flight_reserve_common_et_contact_phone_num.setText(userBaseInfo.getMobiles().get(0));
                selContact.setPhone(userBaseInfo.getMobiles().get(0));
                contactSelf.setPhone(userBaseInfo.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                c_flight_reserve_common_et_contact_email_num.setText(userBaseInfo.getEmails().get(0));
                selContact.setEmail(userBaseInfo.getEmails().get(0));
                contactSelf.setEmail(userBaseInfo.getEmails().get(0));
            }
        }
        // The logged-in user's contact is always the first contact, even when its fields are
        // empty.
        contactList.add(contactSelf);
        int posIndex = 0;
        for (CTraveller traveller : cTravellerList) {
            CarContact contactTraller = new CarContact();
            contactTraller.setName(traveller.getName());
            if (ListUtil.isNotEmpty(traveller.getMobiles()))
                contactTraller.setPhone(traveller.getMobiles().get(0));
            if (ListUtil.isNotEmpty(traveller.getEmails()))
                contactTraller.setEmail(traveller.getEmails().get(0));
            // A traveller whose contact equals the self contact, by CarContact.equals, is not
            // listed twice.
            if (!contactTraller.equals(contactSelf)) {
                contactList.add(contactTraller);
            }
            if (Validator.isNotEmpty(traveller.getCostInfoName())) {
                if (Validator.isNotEmpty(costCenterNames)) {
                    costCenterNames = costCenterNames + "\n" + traveller.getName() + " " + traveller.getCostInfoName();
                } else {
                    costCenterNames = traveller.getName() + " " + traveller.getCostInfoName();
                }
            }
            InsuranceTraveler insuranceTraveler = new InsuranceTraveler();
            // A birthday containing "-" after its first character is kept as is; any other value
            // is treated as a millisecond timestamp and formatted as yyyy-MM-dd.
            if (!TextUtils.isEmpty(traveller.getBirthday())) {
                if (traveller.getBirthday().indexOf("-") > 0) {
                    insuranceTraveler.setBirthday(traveller.getBirthday());
                } else {
                    insuranceTraveler.setBirthday(DateUtil.date2Str(new Date(Long.valueOf(traveller.getBirthday())), "yyyy-MM-dd"));
                }
            }
            insuranceTraveler.setNation(traveller.getNation());
            insuranceTraveler.setGender(traveller.getSex());
            insuranceTraveler.setIsSpecial(traveller.getIsSpecialStr());
            if (ListUtil.isNotEmpty(traveller.getMobiles()))
                insuranceTraveler.setMobile(traveller.getMobiles().get(0));
            insuranceTraveler.setParId(traveller.getPassagerId());
            insuranceTraveler.setPersonName(traveller.getName());
            insuranceTraveler.setEnHostName(traveller.getEnHostName());
            // Every traveller is sent with person type "1".
            insuranceTraveler.setPersonType("1");
            // The row must be added before bindAirplanePassageView, which looks the view up by
            // posIndex in airplanePassageViewList.
            addAirplanePassage();
            insuranceTraveler.setCertInfos(traveller.getCertInfos());
            // In rebook mode every certificate is marked checkable and default-checked, so
            // bindAirplanePassageView shows them all; otherwise the service's findCanUseCert
            // handles the traveller before binding.
            if (isGq) {
                List<CNewCertificate> certInfos = traveller.getCertInfos();
                if (ListUtil.isNotEmpty(certInfos)) {
                    for (CNewCertificate certInfo : certInfos) {
                        certInfo.setCanCheck(true);
                        certInfo.setDefaultCheck(true);
                    }
                }
            } else {
                getTbiService().findCanUseCert(true, insuranceTraveler, false, false, true);
            }
            bindAirplanePassageView(insuranceTraveler, posIndex);
            posIndex++;
            insuranceTravelers.add(insuranceTraveler);
        }
        airCheckInsuranceRequest.setPassangers(insuranceTravelers);

        // Rebooking replaces the contact list with the rebook's own contact from the "AirReBook"
        // extra, or with the logged-in user's contact when that has no name.
        if (Validator.isNotEmpty(orderID) && orderID.contains("order-")) {
            AirReBookBean airReBookBean = (AirReBookBean) getIntent().getSerializableExtra("AirReBook");
            contactList.clear();
            CarContact contact = airReBookBean.getContact();
            if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                c_flight_reserve_common_et_contact_name.setText(contact.getName());
                c_flight_reserve_common_et_contact_phone_num.setText(contact.getPhone());
                c_flight_reserve_common_et_contact_email_num.setText(contact.getEmail());
                contactList.add(contact);
            } else {
                c_flight_reserve_common_et_contact_name.setText(selContact.getName());
                c_flight_reserve_common_et_contact_phone_num.setText(selContact.getPhone());
                c_flight_reserve_common_et_contact_email_num.setText(selContact.getEmail());
                contactList.add(selContact);
            }
        }

        // With a single contact there is nothing to choose, so the picker icon is hidden.
        if (ListUtil.isNotEmpty(contactList) && contactList.size() <= 1)
            c_flight_reserve_common_et_contact_name_img.setVisibility(View.GONE);
    }

    private void setAirInfoRecycleView() {
        rvAirinfo.setLayoutManager(new LinearLayoutManager(ctx));
        // Binds one segment card per SelAirInfoBean; a segment may hold several CFlight legs when
        // it has connections.
        BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<SelAirInfoBean>(selAirInfoBeanList, R.layout.view_common_flight_reserve_header) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // One-way trips show no badge; round trips label position 0 as outbound and the
                // rest as return; multi-segment trips show an ordinal label.
                if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
                    holder.setVisable(R.id.common_flight_reserve_iv_left_isback_logo, View.GONE);
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    holder.setVisable(R.id.common_flight_reserve_iv_left_isback_logo, View.VISIBLE);
                    if (position == 0) {
                        holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, getResources().getString(R.string.common_flight_go));
                        holder.setBackgroundResource(R.id.common_flight_reserve_iv_left_isback_logo, R.drawable.shape_c_deepgreen_bg_2dp_radious);
                    } else {
                        holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, getResources().getString(R.string.common_flight_back));
                        holder.setBackgroundResource(R.id.common_flight_reserve_iv_left_isback_logo, R.drawable.shape_orange_radio_2dp_bg);
                    }

                } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
                    holder.setVisable(R.id.common_flight_reserve_iv_left_isback_logo, View.VISIBLE);
                    holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, String.format(getString(R.string.c_train_query_list_title_jounery), chineseNumerals[position]));
                }

                SelAirInfoBean bean = mdatas.get(position);
                // The first leg supplies airline, date and departure; the last leg supplies
                // arrival time, arrival airport and craft type.
                CFlight cFlight = bean.getFlightInfos().get(0);
                holder.setText(R.id.common_flight_reserve_tv_left_airplane_company_name, cFlight.getFlightShortName() + " " + bean.getFlightInfos().get(0).getFlightCode() + bean.getFlightInfos().get(0).getFlightNo());
                holder.setImage(R.id.common_flight_reserve_iv_left_airplane_company_logo, cFlight.getAirlineLogo());
                holder.setText(R.id.common_flight_reserve_tv_left_flight_date, CommonTimeConvertUtils.StampToStr(new Long(bean.getFlightInfos().get(0).getTakeOffDate()),
                        getString(R.string.common_trip_info_hotel_format)));
                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_place, bean.getFlightInfos().get(0).getTakeOffCity());
                // The cities are set but then hidden.
                holder.setVisable(R.id.common_flight_reserve_tv_left_flight_start_place, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_place, bean.getFlightInfos().get(0).getArriveCity());
                holder.setVisable(R.id.common_flight_reserve_tv_right_flight_arrive_place,View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_time,
                        CommonTimeConvertUtils.StampToStr((new Long(bean.getFlightInfos().get(0).getTakeOffDate())), "HH:mm"));
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_time,
                        CommonTimeConvertUtils.StampToStr((new Long(bean.getFlightInfos().get(bean.getFlightInfos().size() - 1).getArriveDate())), "HH:mm"));

                getAirDirectOrStop(holder, bean);
                // For a shared flight the operating carrier is shown too, with its logo loaded
                // from assets by carriage code.
                if (ListUtil.isNotEmpty(bean.getFlightInfos()) && bean.getFlightInfos().get(0).isShare()) {//共享航班
                    holder.setVisable(R.id.lin_real_air, View.VISIBLE);
                    holder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(context, bean.getFlightInfos().get(0).getCarriageCode()));
                    holder.setText(R.id.tv_real_company_name, bean.getFlightInfos().get(0).getCarriageShortName() + " " + bean.getFlightInfos().get(0).getCarriageCode() + bean.getFlightInfos().get(0).getCarriageNo());
                } else {
                    holder.setVisable(R.id.lin_real_air, View.GONE);
                    holder.setText(R.id.tv_real_company_name, "");
                }

                // A flyDays value of 1 or more adds a "+N day" marker to the arrival time.
                if (bean.getFlightInfos().get(0).getFlyDays() < 1) {//加几天
                    holder.setVisable(R.id.tv_time_add_oneday, View.GONE);
                } else {
                    holder.setVisable(R.id.tv_time_add_oneday, View.VISIBLE);
                    holder.setText(R.id.tv_time_add_oneday, "+" + bean.getFlightInfos().get(0).getFlyDays() + getString(R.string.day));
                }

                CFlight firstFlightInfo = cFlight;
                CFlight lastFlightInfo = bean.getFlightInfos().get(bean.getFlightInfos().size() - 1);
                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_airport, firstFlightInfo.getTakeOffAirportName() + firstFlightInfo.getTakeOffTerminal());
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_airport, lastFlightInfo.getArriveAirportName() + lastFlightInfo.getArriveTerminal());
                holder.setText(R.id.common_flight_reserve_tv_airplane_name, bean.getFlightInfos().get(bean.getFlightInfos().size() - 1).getCraftType());

                // Meal info is shown only for single-leg segments.
                if (Validator.isNotEmpty(firstFlightInfo.getMealCode()) && bean.getFlightInfos() != null && bean.getFlightInfos().size() == 1) {
                    holder.setText(R.id.tv_meal, firstFlightInfo.getMealCode());
                    holder.setVisable(R.id.tv_meal, View.VISIBLE);
                    holder.setVisable(R.id.view_divider_meal, View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_meal, "");
                    holder.setVisable(R.id.tv_meal, View.GONE);
                    holder.setVisable(R.id.view_divider_meal, View.GONE);
                }

                if (Validator.isNotEmpty(firstFlightInfo.getCraftType())) {
                    holder.setText(R.id.common_flight_detail_tv_airplane_name, getString(R.string.plan_air_type) + ":" + firstFlightInfo.getCraftType());
                } else {
                    holder.setText(R.id.common_flight_detail_tv_airplane_name, "--");
                }

                // The check is on the craft type name, but the text shown is the short class.
                if (Validator.isNotEmpty(firstFlightInfo.getCraftTypeName())) {
                    holder.setText(R.id.tv_craft_type, firstFlightInfo.getCraftTypeClassShort() + getString(R.string.ji));
                } else {
                    holder.setText(R.id.tv_craft_type, "");
                }

                // Total journey time is computed over all legs of the segment.
                String timeTotal = new AirServiceImpl().calculateAirTotalTime(bean.getFlightInfos());
                holder.setText(R.id.tv_total_time, getString(R.string.yue) + timeTotal);
            }
        };
        rvAirinfo.setAdapter(adapter);
    }

    /**
     * Sets the middle label of a segment card: transfer notice for non-direct segments, otherwise
     * a stopover notice if any leg stops.
     */
    private void getAirDirectOrStop(ViewHolder holder, SelAirInfoBean bean) {
        //判断直飞和经停
        if (!bean.isDirect()) {
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.VISIBLE);
            // The transfer wait returned by calculateTranfer is parsed as an integer and formatted
            // by calculateAirTotalTime.
            holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, getString(R.string.zz_notice) + getTbiService().calculateAirTotalTime(Integer.valueOf(getTbiService().calculateTranfer(bean.getFlightInfos()))));
            // The transfer city is shown only when the first leg has an arrival city.
            if (bean.getFlightInfos() != null && bean.getFlightInfos().size() > 0 && Validator.isNotEmpty(bean.getFlightInfos().get(0).getArriveCity())) {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.VISIBLE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, bean.getTransferCity());
            } else {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            }
        } else {
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
            holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            if (bean != null && bean.getFlightInfos() != null) {
                // Legs without a stopover clear the labels; the first leg with a stopover shows
                // them and ends the loop, so the labels end up visible exactly when some leg
                // stops.
                for (CFlight info : bean.getFlightInfos()) {
                    if (info.isStopOver()) {
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.VISIBLE);
                        int stopTime = 0;
                        stopTime = Validator.isEmpty(info.getStopOverTime()) ? 0 : Integer.valueOf(info.getStopOverTime());
                        String stopTimeStr = DateUtil.getTimeHM(stopTime);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, getString(R.string.common_across_stop));
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.VISIBLE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, info.getStopOverCity());
                        break;
                    } else {
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, "");
                    }
                }
            } else {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            }
        }
    }

    /**
     * Decides whether insurance is offered and always ends in a price refresh: directly, via
     * setInsuranceSwitch, or via the check callback.
     */
    private void checkInsurance() {
        linInsuranceBox.setVisibility(View.GONE);
        // In rebook mode no insurance is offered and no price request is made here; pricing comes
        // from the getService in setInsuranceSwitch.
        if (isGq) {
            btnInsuranceSwitch.setVisibility(View.GONE);
        } else {
            if (userBaseInfo != null && Validator.isNotEmpty(userBaseInfo.getNeedInsurance())) {
                // Insurance is checked only when the user's needInsurance is "1"; defultInsurance
                // "1" turns the switch on by default.
                if ("1".equals(userBaseInfo.getNeedInsurance())) {
                    if ("1".equals(userBaseInfo.getDefultInsurance())) {
                        setInsuranceSwitch(true);
                    } else setInsuranceSwitch(false);
                    getTbiService().findCheckCert(airCheckInsuranceRequest.getPassangers());
                    // Each passenger is cloned and the clone's birthday normalized to yyyy-MM-dd;
                    // a passenger whose clone fails is left out of the request.
                    List<InsuranceTraveler> uinsurances = new ArrayList<>();


                    if (ListUtil.isNotEmpty(airCheckInsuranceRequest.getPassangers())) {
                        for (InsuranceTraveler trmp : airCheckInsuranceRequest.getPassangers()) {
                            try {
                                InsuranceTraveler traler = (InsuranceTraveler) trmp.clone();
                                if (Validator.isNotEmpty(traler.getBirthday())) {
                                    if (traler.getBirthday().indexOf("-") > 0) {
                                        traler.setBirthday(traler.getBirthday());
                                    } else {
                                        traler.setBirthday(DateUtil.date2Str(new Date(Long.valueOf(traler.getBirthday())), "yyyy-MM-dd"));
                                    }
                                }
                                uinsurances.add(traler);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The request now holds the clones; onActivityResult resets it to
                    // insuranceTravelers before calling this method again.
                    airCheckInsuranceRequest.setPassangers(uinsurances);
                    getTbiService().checkSurance(airCheckInsuranceRequest, new CommonCallback<InsuranceBean>() {

                        //初始化 保险条件更新
                        @Override
                        public void onCallBack(InsuranceBean result) {
                            content = result;
                            if (content != null) {
                                linInsuranceBox.setVisibility(View.VISIBLE);
                                insuranceTotalNum = content.getSuranceCount();
                                // A count of 0 means no insurance: the switch is turned off and
                                // hidden, and the early return skips getService because
                                // setInsuranceSwitch(false) has already requested a price.
                                if (insuranceTotalNum == 0) {
                                    linInsuranceBox.setVisibility(View.VISIBLE);
                                    tvInsuranceName.setText(getString(R.string.have_7_surance));
                                    setInsuranceSwitch(false);
                                    tvInsuranceCount.setVisibility(View.INVISIBLE);
                                    btnInsuranceSwitch.setVisibility(View.INVISIBLE);
                                    return;
                                } else if (insuranceTotalNum == -1) {
                                    // A count of -1 is resolved from the segment and passenger
                                    // counts and stored back into content, so calculatePrice
                                    // charges that number.
                                    int maxSurcane = getTbiService().getMaxSurance(false, selAirInfoMap.size(), null, insuranceTravelers.size());
                                    content.setSuranceCount(maxSurcane);
                                    insuranceTotalNum = maxSurcane;
                                    tvInsuranceName.setText(content.getSuranceName());
                                    // English text puts the count after a "*"; other languages add
                                    // the copies unit after the count.
                                    if (LanguageSeting.getCurLanguage(ctx).contains("en")) {
                                        tvInsuranceCount.setText(Html.fromHtml(getString(R.string.money_unit) + " " + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FB510D'> * " + maxSurcane + "</font>"));
                                    } else {
                                        tvInsuranceCount.setText(Html.fromHtml(getString(R.string.money_unit) + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FB510D'>" + maxSurcane + "</font>" + getString(R.string.feng)));
                                    }

                                } else {//正常有数据的状态
                                    tvInsuranceName.setText(content.getSuranceName());
                                    if (LanguageSeting.getCurLanguage(ctx).contains("en")) {
                                        tvInsuranceCount.setText(Html.fromHtml(getString(R.string.money_unit) + " " + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FB510D'> * " + content.getSuranceCount() + "</font>"));
                                    } else {
                                        tvInsuranceCount.setText(Html.fromHtml(getString(R.string.money_unit) + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#FB510D'>" + content.getSuranceCount() + "</font>" + getString(R.string.feng)));
                                    }

                                }
                            }
                            getService();
                        }
                    });
                } else {
                    // Insurance not required: price without it and keep the section hidden.
                    getService();
                    linInsuranceBox.setVisibility(View.GONE);
                }
            } else {
                getService();
            }
        }

    }

    private void initView() {
        setTravelPolicyView();
        c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.GONE);
        common_top_title_layout1_middle_title.setText(getResources().getString(R.string.write_order));
        // Reapplies the current checked state, which also sets the tag and sends a price request.
        setInsuranceSwitch(btnInsuranceSwitch.isChecked());


        setBottomPopWindow();
    }

    private void setCabinInfView() {
        rvCabinInfo.setLayoutManager(new LinearLayoutManager(ctx));
        // Binds one price card per cabin, labelled by trip type the same way as the segment cards.
        BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<CCabin>(cCabinList, R.layout.item_air_submit_cabin) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CCabin cabin = mdatas.get(position);
                if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
                    holder.setText(R.id.common_flight_reserve_tv_cabin_name, cabin.getShipping());
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {//去回
                    if (position == 0) {
                        holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name, "<font color='#ffac00'>" + getResources().getString(R.string.common_flight_go)
                                + "</font>" + "-" + cabin.getShipping());
                    } else {
                        holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name, "<font color='#ffac00'>" + getResources().getString(R.string.common_flight_back)
                                + "</font>" + "-" + cabin.getShipping());
                    }
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {//多段
                    holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name, "<font color='#ffac00'>" + String.format(getString(R.string.c_train_query_list_title_jounery), chineseNumerals[position]) + "</font>" + "-" + cabin.getShipping());
                }

                //改签时显示改签票差和改签手续费
                if (isGq) {
                    holder.setText(R.id.common_flight_reserve_tv_ticket_price, getString(R.string.money_unit) + cabin.getDifferFare());
                    holder.setTextResid(R.id.common_flight_reserve_tv_ticket_price_string, R.string.gaiqianpiaocha);

                    holder.setTextResid(R.id.tv_jijian_title, R.string.gaiqianshouxufei);
                    String reissueFeeStr = Validator.isEmpty(cabin.getReissueFeeStr()) ? "0" : cabin.getReissueFeeStr();
                    holder.setText(R.id.common_flight_reserve_airport_build_price, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(reissueFeeStr)));

                    holder.setVisable(R.id.lin_three_price, View.GONE);
                } else {
                    holder.setText(R.id.common_flight_reserve_tv_ticket_price, getString(R.string.money_unit) + NumUtil.formatStr(cabin.getPrice()));
                    holder.setText(R.id.common_flight_reserve_airport_build_price, getString(R.string.money_unit) + NumUtil.formatStr(cabin.getTax()));
                    holder.setText(R.id.common_flight_reserve_airport_oil_price, getString(R.string.money_unit) + NumUtil.formatStr(cabin.getFuelTax()));
                }
            }
        };
        rvCabinInfo.setAdapter(adapter);
    }

    /**
     * Shows the policy-violation block for the first violating cabin, starts listening for reason
     * text, and restores a saved reason.
     */
    public void setTravelPolicyView() {
        // A fresh cabin stands in for "no violation", so the checks below need no null test.
        CCabin cCabin = new CCabin();
        for (CCabin info : cCabinList) {
            if (info.isContraryPolicy()) {
                isContraryPolicy0 = info.isContraryPolicy();
                cCabin = info;
                break;
            }
        }
        if (cCabin.isContraryPolicy()) {
            tvPolicyContent.setText(cCabin.getContraryPolicyDesc());
            rlDispolicyContent.setVisibility(View.VISIBLE);
        } else {
            rlDispolicyContent.setVisibility(View.GONE);
        }

        // Any non-empty String posted on the bus becomes the reason text, while this screen is
        // alive.
        policyReasonSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (Validator.isNotEmpty(s)) {
                    etDispolicy.setTag(getString(R.string.common_flight_manual_input));
                    etDispolicy.setText(s);
                }
            }
        });

        LogMe.e("是否违背" + cCabin.isContraryPolicy());
        if (cCabin.isContraryPolicy()) {
            // A reason saved under "DisPolicyReason" is restored only when some cabin violates
            // policy.
            if (Validator.isNotEmpty(SPUtils.getString(this, "DisPolicyReason", ""))) {
                etDispolicy.setTag(getString(R.string.common_flight_manual_input));
                etDispolicy.setText(SPUtils.getString(this, "DisPolicyReason", ""));
            }
        } else {
            linDispolicy.setVisibility(View.GONE);
            rlDispolicyContent.setVisibility(View.GONE);
        }

    }

    /**
     * 背离政策弹窗，输入背离政策的原因
     */
    @Event(R.id.et_notfit_policy_reason_content)
    private void setEtDispolicy(View view) {
        // Passes the reason view to the service with the AIR order type.
        getTbiService().getDispolicyReason(etDispolicy, OrderTypeEnum.AIR);
    }

    @Event(R.id.common_top_title_layout1_btn1_left)
    private void backFinishActivityClk(View view) {
        finish();
    }

    /**
     * Builds query fragments per segment for the change and refund rule dialog and passes them
     * with the trip kind.
     */
    @Event(R.id.backEndorseRuleClk)
    private void backEndorseRuleClk(View view) {
        String content = "";
        AirRuleDialog dialog = new AirRuleDialog(ctx);
        List<String> listQ = new ArrayList<>();
        if (selAirInfoMap != null) {
            for (Map.Entry<Integer, SelAirInfoBean> entry : selAirInfoMap.entrySet()) {
                SelAirInfoBean bean = entry.getValue();
                // E.g. a two-leg segment yields cabinCacheId, flightCacheId, takeOffCity from leg
                // one, arriveCity from the last leg, transferCity from leg one's arrival and
                // isTransfer=1.
                listQ.add("cabinCacheId=" + bean.getcCabin().getCacheId());
                listQ.add("&flightCacheId=" + bean.getCacheId());
                List<CFlight> flightInfos = bean.getFlightInfos();
                if (ListUtil.isNotEmpty(flightInfos)) {
                    listQ.add("&takeOffCity=" + flightInfos.get(0).getTakeOffCity());
                    listQ.add("&arriveCity=" + flightInfos.get(flightInfos.size() - 1).getArriveCity());
                    if (flightInfos.size() > 1)
                        listQ.add("&transferCity=" + flightInfos.get(0).getArriveCity());
                    listQ.add("&isTransfer=" + (flightInfos.size() > 1 ? "1" : "0"));
                } else {
                    listQ.add("&takeOffCity=");
                    listQ.add("&arriveCity=");
                    listQ.add("&transferCity=");
                    listQ.add("&isTransfer=" + 0);
                }
                // Segments are separated by a "," entry; the last one is removed below so none
                // trails.
                listQ.add(",");
            }
            if (ListUtil.isNotEmpty(listQ)) {
                listQ.remove(listQ.size() - 1);
            }
        }
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {//单程
            // One-way trips read the first cabin, so at least one cabin is expected here.
            CCabin cabinInfo = cCabinList.get(0);
            if (cabinInfo != null) {
                content = cabinInfo.getEi();
            }
            // The first argument is the trip kind: "1&" one-way, "2&" round trip, "3&"
            // multi-segment.
            dialog.setSubmitQ("1&", "0&", "b;", listQ);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {//去回
            CCabin cabinInfo = null;
            for (int i = 0; i < cCabinList.size(); i++) {
                cabinInfo = cCabinList.get(i);
                if (i == 0) {
                    content += getResources().getString(R.string.common_flight_go) + "<br/>";
                    if (Validator.isNotEmpty(cabinInfo.getEi()) && cabinInfo != null) {
                        content += cabinInfo.getEi() + "<br/>";
                    }

                } else {
                    content += getResources().getString(R.string.common_flight_back) + "<br/>";
                    if (Validator.isNotEmpty(cabinInfo.getEi())) {
                        content += cabinInfo.getEi() + "<br/>";
                    }
                }
            }
            dialog.setSubmitQ("2&", "0&", "b;", listQ);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {//多程
            CCabin cabinInfo = null;
            for (int i = 0; i < cCabinList.size(); i++) {
                cabinInfo = cCabinList.get(i);
                content += String.format(getString(R.string.c_train_query_list_title_jounery), chineseNumerals[i]) + "\n";
                if (cabinInfo != null) {
                    content += cabinInfo.getEi() + "\n";
                }
                LogMe.e("-----" + content);
            }
            dialog.setSubmitQ("3&", "0&", "b;", listQ);
        } else {//默认单程
            // Unknown trip types are sent as one-way.
            dialog.setSubmitQ("1&", "0&", "b;", listQ);
        }
        dialog.show();
    }

    @Event(R.id.c_new_hotel_reserve_cost_center)
    private void openCostCenterClk(View view) {
        Log.d("openCostCenterClk", costCenterNames);
        DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300);
    }

    @Event(R.id.btn_insurance_switch_btn)
    private void insuranceSwitchOnClk(View view) {
        // Reapplies the new checked state so the tag matches it and the total is recomputed.
        setInsuranceSwitch(btnInsuranceSwitch.isChecked());
    }

    @Event(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_client_more)
    private void insuranceBottomMoreClk(View view) {
        // Child 0 of the "more" bar must be the title TextView and child 1 the arrow view.
        int visibilityInt = c_flight_reserve_common_linearlayout_insurance_client_item_container.getVisibility();
        TextView titleTextView = (TextView) c_flight_reserve_common_linearlayout_insurance_bottom_client_more.getChildAt(0);
        View arrowBtn = c_flight_reserve_common_linearlayout_insurance_bottom_client_more.getChildAt(1);
        if (visibilityInt == View.VISIBLE) {//当前已经显示了，需要去隐藏
            c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.GONE);
            titleTextView.setText(getResources().getString(R.string.common_flight_info_more));
            arrowBtn.setBackgroundResource(R.mipmap.ic_down);
            // Collapsed: a 1-pixel divider inset 23dp on each side.
            RelativeLayout.LayoutParams p_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
            p_textview.setMargins(DensityUtil.dip2px(23), 0, DensityUtil.dip2px(23), 0);
            c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line.setLayoutParams(p_textview);
        } else {
            c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.VISIBLE);
            titleTextView.setText(getResources().getString(R.string.common_flight_info_hide));
            arrowBtn.setBackgroundResource(R.mipmap.ic_up_blue);
            // Expanded: the same divider spans the full width.
            RelativeLayout.LayoutParams p_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
            p_textview.setMargins(0, 0, 0, 0);
            c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line.setLayoutParams(p_textview);
        }
    }

    /**
     * Both the arrow and the pay bar open the price detail dialog built from priceDetails.
     */
    @Event(value = {R.id.p_flight_reserve_bottom_pay_left_unfold, R.id.p_flight_reserve_bottom_pay_out_container})
    private void payMoneyBeforeChooseChargeDetailClk(View view) {
        // Rebook mode anchors the dialog at the root layout; otherwise at the bottom pay
        // container.
        if (isGq) {
            DialogOrderDetails dialog = new DialogOrderDetails(ctx);
            dialog.setData(priceDetails);
            dialog.setDialogShow(new DialogOrderDetails.DialogShow() {
                @Override
                public void show(boolean isUnfold) {
                    if (isUnfold) {
                        c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_dropdownarrow);
                    } else {
                        c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_dropuparrow);
                    }
                }
            });
            dialog.show(linRoot, viewBottomLine);
        } else {
            DialogOrderDetails dialog = new DialogOrderDetails(ctx);
            dialog.setData(priceDetails);
            dialog.setDialogShow(new DialogOrderDetails.DialogShow() {
                @Override
                public void show(boolean isUnfold) {
                    if (isUnfold) {
                        c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_dropdownarrow);
                    } else {
                        c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_dropuparrow);
                    }
                }
            });
            dialog.show(p_flight_reserve_bottom_pay_out_container, viewBottomLine);
        }
    }

    /**
     * Builds the bottom popup and a dimming view sized to the window minus the bottom bar.
     */
    private void setBottomPopWindow() {
        View contentView = View.inflate(this, R.layout.view_p_popwindow_charge_detail_view, null);
        bottomPayBtnLeftFoldPopupWindow = new PopupWindow(this);
        bottomPayBtnLeftFoldPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bottomPayBtnLeftFoldPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomPayBtnLeftFoldPopupWindow.setContentView(contentView);
        // A background drawable is set so outside touches can dismiss the popup.
        bottomPayBtnLeftFoldPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        bottomPayBtnLeftFoldPopupWindow.setOutsideTouchable(true);
        bottomPayBtnLeftFoldPopupWindow.setFocusable(true);

        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // -1 when the platform has no status bar height resource.
        int statusBarHeight = resourceId > 0 ? this.getResources().getDimensionPixelSize(resourceId) : -1;//状态栏的高度
        int window_height = this.getWindowManager().getDefaultDisplay().getHeight();
        // The status bar height goes through dip2px with the 54 bar height; e.g. 60 on a density
        // of 3 gives dip2px(114) = 342, leaving 1920 − 342 = 1578 on a 1920 high window.
        int bottom_height = DensityUtil.dip2px(statusBarHeight + 54);//54是底部按钮高度
        popWindowBackGroundView = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                window_height - bottom_height);
        popWindowBackGroundView.setLayoutParams(params);
        popWindowBackGroundView.setBackgroundColor(Color.parseColor("#96000000"));
        popWindowBackGroundView.setClickable(true);//抢占环绕点击事件,使下层布局无法点击
        // The overlay is added over the whole window and starts hidden.
        getWindow().addContentView(popWindowBackGroundView, params);
        popWindowBackGroundView.setVisibility(View.GONE);
        bottomPayBtnLeftFoldPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowBackGroundView.setVisibility(View.GONE);
                c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_common_up_arrow_gray);
                popWindowBackGroundView.clearAnimation();
            }
        });
    }

    /**
     * 添加乘客信息Item
     */
    public void addAirplanePassage() {
        int preNum = c_flight_reserve_common_airplane_linearlayout_passage_container.getChildCount();
        final View myView = View.inflate(this, R.layout.view_c_flight_reserve_common_passage_inf_item_view, null);
        // The row's tag is its index in airplanePassageViewList, which matches the traveller's
        // index in insuranceTravelers because both are appended in the same loop.
        airplanePassageViewList.add(myView);
        myView.setTag(airplanePassageViewList.size() - 1);//加入的位置
        c_flight_reserve_common_airplane_linearlayout_passage_container.addView(myView);

        final ImageView arrowImage = (ImageView) myView.findViewById(R.id.btn_arrow);

        //改签单不可编辑乘客
        if (Validator.isNotEmpty(orderID) && orderID.contains("order-")) {
            myView.setClickable(false);
            arrowImage.setVisibility(View.GONE);
        } else {
            myView.setClickable(true);
            arrowImage.setVisibility(View.VISIBLE);
            myView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CFlightReserveCommonActivityV2.this, HomeAirPassageInfoActivityV2.class);
                    intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                    // The tapped row's index is stored so onActivityResult knows which traveller
                    // to replace.
                    selectedTravellerCommitPos = (int) myView.getTag();
                    intent.putExtra("selectedTravellerCommitPos", selectedTravellerCommitPos);
                    InsuranceTraveler insuranceTraveler = insuranceTravelers.get(selectedTravellerCommitPos);
                    intent.putExtra("insuranceTraveler", insuranceTraveler);
                    // Certificates are sent separately as JSON and read back from the "cert"
                    // result extra.
                    intent.putExtra("cert", new Gson().toJson(insuranceTraveler.getCertInfos(), new TypeToken<List<CNewCertificate>>() {
                    }.getType()));
                    startActivityForResult(intent, START_ACTIVITY_CAHNGE_PASSGAE_INFO);
                }
            });
        }
    }

    /**
     * Fills the row at index tag with the traveller's name and certificate.
     */
    private void bindAirplanePassageView(InsuranceTraveler trmp, int tag) {
        LogMe.e("视图Tag" + tag);
        View passageView = getAirplanePassageViewList().get(tag);
        TextView indexTextView = (TextView) passageView.findViewById(R.id.tv_index);
        TextView passageNameTextView = (TextView) passageView.findViewById(R.id.c_flight_reserve_common_passage_inf_item_tv_passage_name);
        TextView c_flight_reserve_common_passage_inf_item_tv_certificate_num = (TextView) passageView.findViewById(R.id.c_flight_reserve_common_passage_inf_item_tv_certificate_num);
        if (ListUtil.isNotEmpty(cTravellerList)) {
            // The last row loses its divider, even when trmp is null.
            if (tag == cTravellerList.size() - 1) {
                passageView.findViewById(R.id.c_flight_reserve_common_passage_1px_line).setVisibility(View.GONE);
            }
        }

        if (trmp == null) return;
        if (LanguageSeting.getCurLanguage(this).contains("en")) {
            // English shows an ordinal index such as 1st; other languages prefix the passenger
            // label.
            indexTextView.setText(Html.fromHtml("<font color='#f1543f'>" + (tag + 1) + NumUtil.ordinalSuffix(tag + 1) + "</font>"));

        } else {
            indexTextView.setText(Html.fromHtml(getString(R.string.c_old_common_order_details_order_info_passenger_name) + "<font color='#f1543f'>" + (tag + 1) + "</font>"));
        }

        passageNameTextView.setText(trmp.getPersonName());
        List<CNewCertificate> certInfos = trmp.getCertInfos();
        if (ListUtil.isNotEmpty(certInfos)) {
            // Each certificate both checkable and default-checked is shown; with several, the last
            // one wins.
            for (CNewCertificate info : certInfos) {
                if (info.isCanCheck() && info.isDefaultCheck()) {
                    // Non-ID-card certificates append the name on the certificate, or the English
                    // host name when that is empty.
                    if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + info.getCertType())) {
                        if (Validator.isNotEmpty(info.getNameOnCert())) {
                            passageNameTextView.setText(trmp.getPersonName() + " " + info.getNameOnCert());
                        } else {
                            passageNameTextView.setText(trmp.getPersonName() + " " + trmp.getEnHostName());
                        }
                    }
                    if (info.getCertType() != null) {
                        c_flight_reserve_common_passage_inf_item_tv_certificate_num.setText(getString(BCertTypeEnum.getCertType(info.getCertType().intValue()).getName()) + ":" + info.getCertNo());
                    }
                }
            }
        }
    }

    /**
     * 设置保险开关状态
     *
     * @param isOn true:开; false:关
     */
    public void setInsuranceSwitch(boolean isOn) {
        // Keeps tag and checked state in step, then always requests a new price.
        if (isOn) {
            btnInsuranceSwitch.setTag("on");
            btnInsuranceSwitch.setChecked(true);
        } else {
            btnInsuranceSwitch.setTag("off");
            btnInsuranceSwitch.setChecked(false);
        }
        getService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_ACTIVITY_SELECT_SEX) {  //处理返回值
            if (resultCode == RESULT_OK) {
                selectSex = data.getIntExtra("SELECTED_ITEM", selectSex);
            }
            // Leaves early when nothing was ever chosen; a cancelled pick keeps the previous
            // selection.
            if (selectSex == -1) {   //未选择值
                return;
            }
            selectedShowSexTextView.setText(sexList.get(selectSex));
            // The chosen index becomes a one-letter gender code stored on the current insurance
            // item.
            String selectSexStr = selectSex == 0 ? "F" : "M";
            cTravellerCommitInfoList.get(selectedPassageInsuranceItemPos).setGender(selectSexStr);
        } else if (requestCode == START_ACTIVITY_SELECT_BIRTH_MONTH_DAY) {  //处理返回值
            if (resultCode == RESULT_OK) {
                Date date = (Date) data.getSerializableExtra("selectedDate");
                // The view shows the date with slashes, but the stored birthday uses dashes; the
                // local variable shadows the field, which keeps the slash form.
                selectedBirthDayStr = CommonTimeConvertUtils.DateToStr(date, "yyyy/MM/dd");
                selectedShowBirthDateTextView.setText(selectedBirthDayStr);
                String selectedBirthDayStr = CommonTimeConvertUtils.DateToStr(date, "yyyy-MM-dd");
                cTravellerCommitInfoList.get(selectedPassageInsuranceItemPos).setBirthday(selectedBirthDayStr);
            }
        } else if (requestCode == START_ACTIVITY_CAHNGE_PASSGAE_INFO) {  //处理返回值
            if (resultCode == RESULT_OK) {
                // The edited traveller comes back as a Parcelable, and its certificates are
                // rebuilt from the "cert" JSON.
                InsuranceTraveler insuranceTraveler = data.getParcelableExtra("insuranceTraveler");
                String cerStr = data.getStringExtra("cert");
                if (cerStr != null) {
                    List<CNewCertificate> cnews = new Gson().fromJson(cerStr, new TypeToken<List<CNewCertificate>>() {
                    }.getType());
                    if (insuranceTraveler != null) insuranceTraveler.setCertInfos(cnews);
                }
                bindAirplanePassageView(insuranceTraveler, selectedTravellerCommitPos);
                // Remove then add at the same index keeps the list aligned with the passenger
                // rows.
                insuranceTravelers.remove(selectedTravellerCommitPos);
                insuranceTravelers.add(selectedTravellerCommitPos, insuranceTraveler);
                // Resets the request to the full updated list, which checkInsurance clones again
                // before checking and repricing.
                airCheckInsuranceRequest.setPassangers(insuranceTravelers);
                checkInsurance();
            }
        }

    }
}
