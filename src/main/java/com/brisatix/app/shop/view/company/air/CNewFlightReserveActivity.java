/*
 * Runs the corporate domestic flight booking screen, which either submits a new ticket order or,
 * when orderID contains "order-", submits a change (rebook) of an existing order. Tapping the pay
 * button runs goNext, which checks the visit-time limit, the policy reason, agreement consent,
 * travel details and certificates, then calls showConfirmInfo. showConfirmInfo builds the rows of
 * a BSubmitOrderConfirmDialog and checks the contact; confirming the dialog calls onClick. onClick
 * then takes the rebook path (reBookAirCommit, then gotoNext to approval or payment) or the order
 * path (createOrder, then on partial success toPartOrderSuccess and the part-success screen). A
 * fresh requestBean is created in goNext and filled by showConfirmInfo and createOrder, so
 * createOrder must only run after goNext has completed. Much of the state it reads, such as
 * selAirInfoMap, insuranceTravelers, content and orderID, comes from
 * CFlightReserveCommonActivityV2.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.AirBussinessTypeEnum;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.entity.air.AirCommitBean;
import com.brisatix.app.shop.entity.air.AirPartOrder;
import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;
import com.brisatix.app.shop.entity.air.InterAirCabin;
import com.brisatix.app.shop.entity.air.RebookAirCommitRequest;
import com.brisatix.app.shop.entity.air.SelAirInfoBean;
import com.brisatix.app.shop.entity.air.TicketOrderInfoOutVo;
import com.brisatix.app.shop.entity.common.BOrderConfirm;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.entity.company.AirRecordBean;
import com.brisatix.app.shop.entity.company.CFlightOrderCommitForm;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.order.AirRecorderParamVO;
import com.brisatix.app.shop.entity.order.ApproveGroupInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo.ApproveParInfo;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleRequest;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiApproveService;
import com.brisatix.app.shop.service.ApiFlightService;
import com.brisatix.app.shop.service.impl.AirServiceImpl;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.SPUtils;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.util.view.BOldTravelInfo;
import com.brisatix.app.shop.util.view.BSubmitOrderConfirmDialog;
import com.brisatix.app.shop.util.view.DatePickerActivity;
import com.brisatix.app.shop.util.view.NoticeDialog;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新的机票预定
 */
@ContentView(R.layout.activity_c_flight_reserve_not_fit_policy)
public class CNewFlightReserveActivity extends CFlightReserveCommonActivityV2<AirServiceImpl> implements BSubmitOrderConfirmDialog.CallBackListener {

    /**
     * Checkbox image for the booking agreement. Its drawable is kept in step with isCheckIn:
     * ic_check when false, ic_check_in when true.
     */
    @ViewInject(R.id.notice_check)
    ImageView noticeCheck;
    @ViewInject(R.id.notice_layout)
    LinearLayout noticeLayout;
    /**
     * Free-text remark. createOrder sends it as the order comment, and showConfirmInfo adds it as
     * a confirmation row when it is non-empty.
     */
    @ViewInject(R.id.et_bz)
    EditText etbz;//备注

    //是否同意出行规定
    private boolean isCheckIn = false;

    /**
     * Business-trip details panel. onCreate hides it for a rebook; otherwise goNext validates it
     * and showConfirmInfo reads it again to fill the travel fields of the order form.
     */
    @ViewInject(R.id.view_travel_info)
    BOldTravelInfo viewTravelInfo;


    //航班规定
    NoticeDialog noticeDialog;
    /**
     * Rebuilt on every showConfirmInfo call, with this activity as its callback listener.
     * onDestroy dismisses it if one was ever created.
     */
    private BSubmitOrderConfirmDialog bSubmitOrderConfirmDialog;

    /**
     * Marks the screen as the corporate (COM) flavour for the shared base-class logic.
     */
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rebook has no business-trip section, so the panel is hidden. For a new order it is
        // bound to the AIR order type and its own title is hidden.
        if (Validator.isNotEmpty(orderID) && orderID.contains("order-")) {
            viewTravelInfo.setVisibility(View.GONE);
        } else {
            viewTravelInfo.setOrderTypeEnum(OrderTypeEnum.AIR);
            viewTravelInfo.setVisibleTitle(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // For one-way and round trips only, pre-fills the trip destination with the arrival city
        // of the first flight of the first selection. It runs only while the panel is visible and
        // the address is empty, so a value the user typed survives later onStart calls.
        // selAirInfoBeanList and its first flight list must be non-empty here, or get(0) throws.
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode() || airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
            if (viewTravelInfo.getVisibility() == View.VISIBLE) {
                if (Validator.isEmpty(viewTravelInfo.getEtAddress().getText().toString())) {
                    viewTravelInfo.setAddress(selAirInfoBeanList.get(0).getFlightInfos().get(0).getArriveCity());
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code both date handlers use for DatePickerActivity. Each returned
        // date is applied only when non-empty, so a result that carries only a start date leaves
        // the panel's end date unchanged.
        if (2001 == requestCode) {//日历返回选择的日期
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (!Validator.isEmpty(bundle.getString("selectdateStartDate"))) {
                        viewTravelInfo.setTravelStartDateStr(bundle.getString("selectdateStartDate"));
                    }
                    if (!Validator.isEmpty(bundle.getString("selectdateEndDate"))) {
                        viewTravelInfo.setTravelEndDateStr(bundle.getString("selectdateEndDate"));
                    }
                }
            }
        }
    }


    @Event(R.id.c_flight_reserve_ll_sel_contact)
    private void selContact(View v) {
        // Opens the contact picker, which writes the chosen contact into the name, phone and email
        // fields. selContact is later validated in showConfirmInfo and read in createOrder.
        getTbiService().selContacDialog(contactList, selContact, c_flight_reserve_common_et_contact_name, c_flight_reserve_common_et_contact_phone_num,
                c_flight_reserve_common_et_contact_email_num);
    }

    /**
     * 出差行程开始、结束日期
     */
    private String travelStartDateStr, travelEndDateStr;

    /**
     * Resets the range passed to the picker to today and the following day (yyyy-MM-dd) on every
     * tap. The picked dates come back through onActivityResult into viewTravelInfo, not into these
     * two fields.
     */
    @Event(R.id.c_flight_reserve_ll_start_date)
    private void businessStartClk(View v) {
        travelStartDateStr = DateUtil.getCurrentDateForSDF();
        travelEndDateStr = DateUtil.date2Str(DateUtil.addDay(new Date(), 1), "yyyy-MM-dd");
        Intent intent = new Intent(this, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", travelStartDateStr);
        bundle.putString("selectdateEndDate", travelEndDateStr);

        intent.putExtras(bundle);

        ctx.startActivityForResult(intent, 2001);

    }

    /**
     * 出差行程结束日期
     *
     * @param v
     */
    @Event(R.id.c_flight_reserve_ll_end_date)
    private void businessEndClk(View v) {
        // Reuses whatever businessStartClk last stored. If the start row has never been tapped,
        // both extras are null when the picker opens.
        Intent intent = new Intent(this, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", travelStartDateStr);
        bundle.putString("selectdateEndDate", travelEndDateStr);

        intent.putExtras(bundle);

        ctx.startActivityForResult(intent, 2001);
    }

    @Event(R.id.notice_layout)
    private void noticeLayout(View v) {
        // The dialog is created lazily and then reused. The isShowing check stops repeated taps
        // from stacking a second show.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(ctx);
        }
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    @Event(R.id.notice_check)
    private void noticeCheck(View view) {
        // Flips the consent flag and swaps the checkbox drawable to match. goNext reads the flag
        // before building the order form.
        if (isCheckIn) {
            isCheckIn = false;
            noticeCheck.setImageResource(R.mipmap.ic_check);
        } else {
            isCheckIn = true;
            noticeCheck.setImageResource(R.mipmap.ic_check_in);
        }
    }


    @Event(R.id.c_flight_reserve_tv_btn_go_pay)
    private void toPayReserveFlightOrderClk(View v) {
        // The pay button only starts validation. Nothing is submitted until the user confirms the
        // dialog that showConfirmInfo opens.
        goNext();
    }

    private void goNext() {
        // Every check below shows its own alert and returns early. The steps run in this order:
        // visit-time limit, policy reason, agreement, order form, travel info and certificates,
        // then the confirmation dialog.
        if (!getTbiService().limitHomeVisitTimeJump()) {
            return;
        } else {

            // When the selection breaks travel policy, a non-empty reason in etDispolicy is
            // required before anything else proceeds.
            if (isContraryPolicy0 && Validator.isEmpty(etDispolicy.getText().toString())) {
                DialogUtil.showAlert(this, getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), null);
                return;
            }

            if (!isCheckIn) {
                // If the agreement box is unticked, the agreement prompt is offered instead of
                // failing. Accepting ticks the box and re-enters goNext so the remaining checks
                // run from the top; cancelling just leaves the screen as it is.
                DialogUtil.showAlertCusTitlel(ctx, "订票服务协议", "我已阅读并同意《国内运输总条件》《客票行李规定》《锂电池运输规定》《购票旅客须知》", "同意并继续", "取消", new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean input) {
                        if (input) {
                            isCheckIn = true;
                            noticeCheck.setImageResource(R.mipmap.ic_check_in);
                            goNext();
                        }
                    }
                });
                return;
            }

            // A new form on each attempt discards values left over from an earlier attempt that
            // was cancelled at the confirmation dialog.
            requestBean = new CFlightOrderCommitForm();

            getTbiService().findCheckCert(insuranceTravelers);

            requestBean.setPassangers(insuranceTravelers);

            if (ListUtil.isNotEmpty(insuranceTravelers)) {
                // The special flag for the whole order is taken from the first traveller only.
                requestBean.setIsSpecial(insuranceTravelers.get(0).getIsSpecial());
            }

            //新增修改下单出差信息
            if (!Validator.isNotEmpty(orderID) || !orderID.contains("order-")) {
                // For new orders only, the travel panel must validate (a null result means it
                // already rejected the input). The travellers' certificates must then pass
                // verifyCert, and a false result from isRequestTravelerHome aborts with the
                // cert_no_repeat alert.
                CTravelInfo travelInfo = viewTravelInfo.checkTravelInfo();
                if (travelInfo == null) {
                    return;
                }


                if (!getTbiService().verifyCert(insuranceTravelers)) {
                    return;
                } else {
                    boolean isDis = getTbiService().isRequestTravelerHome(insuranceTravelers);
                    if (!isDis) {
                        DialogUtil.showAlert(this, getString(R.string.cert_no_repeat), null);
                        return;
                    }
                }
            }


            //清空不符合政策理由
            SPUtils.putString(this, "DisPolicyReason", "");

            // Contact validation happens inside showConfirmInfo, so a bad contact still stops the
            // flow before the dialog appears.
            showConfirmInfo();

        }

    }


    private void showConfirmInfo() {
        // The rows are appended in a fixed order: price header, one flight row per selection, the
        // rules row, then travellers, insurance, contact, travel info, policy reason, cost centre
        // and remark. Each optional row is added only when its data is present. interAirCabins is
        // filled in the loop below after the dialog is constructed with it.
        List<InterAirCabin> interAirCabins = new ArrayList<>();
        bSubmitOrderConfirmDialog = new BSubmitOrderConfirmDialog(ctx, interAirCabins, false);
        bSubmitOrderConfirmDialog.setSoucePage("air");
        BOrderConfirm bOrderConfirmFoot = new BOrderConfirm();
        // Type -1 marks a separator. This single instance is inserted between sections several
        // times rather than creating a new one each time.
        bOrderConfirmFoot.setType(-1);

        List<BOrderConfirm> bOrderConfirms = new ArrayList<>();

        // 上头部航班信息
        BOrderConfirm bOrderConfirmHead = new BOrderConfirm();
        bOrderConfirmHead.setPriceDetails(new ArrayList<>());
        // The total price row comes first, followed by the inherited priceDetails rows. totalPrice
        // must be a numeric string, because Double.valueOf throws NumberFormatException otherwise.
        bOrderConfirmHead.getPriceDetails().add(new CustomData(getString(R.string.common_flight_reserve_total_price), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(totalPrice))));
        bOrderConfirmHead.getPriceDetails().addAll(priceDetails);
        bOrderConfirmHead.setInter(false);
        bOrderConfirmHead.setType(1);
        bOrderConfirms.add(bOrderConfirmHead);
        bOrderConfirms.add(bOrderConfirmFoot);
        //组织航班和政策课显示
        int idex = 1;
        for (Map.Entry<Integer, SelAirInfoBean> entry : selAirInfoMap.entrySet()) {
            SelAirInfoBean selAirInfoBean = entry.getValue();
            BOrderConfirm bOrderConfirm = new BOrderConfirm();

            InterAirCabin interAirCabin = new InterAirCabin();

            // Any trip code other than ONE or DOUBLE is treated as MORE (multi-segment), both on
            // the confirmation row and on the cabin used for the rules.
            if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
                bOrderConfirm.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                interAirCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
            } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                bOrderConfirm.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                interAirCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            } else {
                bOrderConfirm.setAirBussinessTypeEnum(AirBussinessTypeEnum.MORE);
                interAirCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.MORE);
            }
            interAirCabin.setInter(false);
            interAirCabin.setCabin(selAirInfoBean.getcCabin());
            interAirCabin.setFlightCacheId(selAirInfoBean.getCacheId());
            bOrderConfirm.setAir(selAirInfoBean.getFlightInfos());
            interAirCabin.setGoFlightInfos(selAirInfoBean.getFlightInfos());
            bOrderConfirm.setCurIndex(idex);
            interAirCabin.setCurIndex(idex);
            bOrderConfirm.setCabin(selAirInfoBean.getcCabin());
            bOrderConfirm.setType(2);

            idex++;

            bOrderConfirms.add(bOrderConfirm);

            interAirCabins.add(interAirCabin);
        }

        bOrderConfirms.add(bOrderConfirmFoot);
        // 规定
        BOrderConfirm bOrderConfirmRule = new BOrderConfirm();
        bOrderConfirmRule.setType(3);
        // The rules row carries the cabins of every segment, so fare rules for the whole trip are
        // shown together.
        bOrderConfirmRule.setAirAndCabinRule(interAirCabins);
        bOrderConfirms.add(bOrderConfirmRule);

        bOrderConfirms.add(bOrderConfirmFoot);

        if (ListUtil.isNotEmpty(insuranceTravelers)) {

            // Each traveller row carries its 1-based position and the total count. For example,
            // three travellers give rows 1/3, 2/3 and 3/3.
            int in = 1;

            for (InsuranceTraveler traveler : insuranceTravelers) {
                BOrderConfirm bOrderConfirmCer = new BOrderConfirm();

                bOrderConfirmCer.setTraveler(traveler);

                bOrderConfirmCer.setType(4);

                bOrderConfirmCer.setCount(insuranceTravelers.size());

                bOrderConfirmCer.setCurIndex(in);

                in++;

                bOrderConfirms.add(bOrderConfirmCer);
            }
        }


        //保险
        boolean isSelectSurance = false;
        // Here insurance counts as chosen when the switch is checked, whereas createOrder decides
        // from the switch's tag being "on".
        if (btnInsuranceSwitch.isChecked()) {
            isSelectSurance = true;
        }

        //保险
        if (null != content && isSelectSurance) {
            bOrderConfirms.add(bOrderConfirmFoot);
            BOrderConfirm bOrderConfirmYB = new BOrderConfirm();
            String temp = null;
            if (content != null) {
                insuranceTotalNum = content.getSuranceCount();
                // A surance count of 0 shows the have_7_surance text, and any other count shows
                // price per person plus a count wrapped in red HTML font. For -1, the count shown
                // is computed by getMaxSurance from the number of selected segments and
                // travellers; for any other value the server's count is shown as is.
                if (insuranceTotalNum == 0) {
                    temp = getString(R.string.have_7_surance);
                } else if (insuranceTotalNum == -1) {
                    int tmpBxNum = getTbiService()
                            .getMaxSurance(false, selAirInfoMap.size(), null, insuranceTravelers.size());
                    temp = getString(R.string.money_unit)
                            + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren)
                            + "<font color='#f1543f'>" + tmpBxNum + "</font>" + getString(R.string.feng);
                } else {
                    temp = getString(R.string.money_unit)
                            + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren)
                            + "<font color='#f1543f'>" + content.getSuranceCount() + "</font>"
                            + getString(R.string.feng);
                }
            }
            bOrderConfirmYB.setOtherInfo(new CustomData(content.getSuranceName(),
                    temp));
            bOrderConfirmYB.setType(8);

            bOrderConfirms.add(bOrderConfirmYB);
        }


        // The typed phone and email are copied onto selContact first, so edits made after picking
        // a contact are the ones validated. Emptiness is checked for name, phone and email before
        // the mobile and email formats are checked, and each failure returns without opening the
        // dialog. When selContact is null, none of these checks or the contact row happen.
        if (selContact != null) {
            selContact.setEmail(c_flight_reserve_common_et_contact_email_num.getText().toString());
            selContact.setPhone(c_flight_reserve_common_et_contact_phone_num.getText()
                    .toString());

            if (TextUtils.isEmpty(selContact.getName())) {
                DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_name), null);
                return;
            }

            if (TextUtils.isEmpty(selContact.getPhone())) {
                DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_tel), null);
                return;
            }


            if (TextUtils.isEmpty(selContact.getEmail())) {
                DialogUtil.showAlert(ctx, getString(R.string.c_old_hotel_reserve_contact_email_hint), null);
                return;
            }

            if (!Validator.isMobile(selContact.getPhone())) {
                DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_warn_phone), null);
                return;
            }


            if (!Validator.isEmail(selContact.getEmail())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_travel_tailor_warn_emial), null);
                return;
            }

            InsuranceTraveler traveler = new InsuranceTraveler();
            traveler.setPersonName(selContact.getName());
            traveler.setMobile(selContact.getPhone());
            traveler.setEmail(selContact.getEmail());

            BOrderConfirm bOrderConfirmContact = new BOrderConfirm();

            bOrderConfirmContact.setTraveler(traveler);

            // Type 41 shows the contact using a traveller object that holds only name, mobile and
            // email.
            bOrderConfirmContact.setType(41);
            bOrderConfirms.add(bOrderConfirmContact);


        }
        bOrderConfirms.add(bOrderConfirmFoot);
        // A rebook adds no travel-info row. A new order reads the panel again, copies its fields
        // onto requestBean, and adds a type-5 row plus a separator only when at least one travel
        // field is filled.
        if (Validator.isNotEmpty(orderID) && orderID.contains("order-")) {
        } else {
            //新增填写出差信息
            CTravelInfo travelInfo = viewTravelInfo.checkTravelInfo();

            if (travelInfo != null) {
                travelInfo.setHasTravel(travelInfo.getHasTravel());
                requestBean.setHasTravelApply(travelInfo.getHasTravel());
                travelInfo.setTravelTime(travelInfo.getTravelTime());
                requestBean.setTravelTime(travelInfo.getTravelTime());
                travelInfo.setTravelRetTime(travelInfo.getTravelRetTime());
                requestBean.setTravelRetTime(travelInfo.getTravelRetTime());
                travelInfo.setTravelDest(travelInfo.getTravelDest());
                requestBean.setTravelDest(travelInfo.getTravelDest());
                travelInfo.setTravelPurpose(travelInfo.getTravelPurpose());
                requestBean.setTravelPurpose(travelInfo.getTravelPurpose());
                travelInfo.setTravelReason(travelInfo.getTravelReason());
                requestBean.setTravelReason(travelInfo.getTravelReason());
                requestBean.setProjectNo(travelInfo.getProjectNo());
                if (!travelInfo.isAllEmpty()) {
                    BOrderConfirm bOrderConfirmTravel = new BOrderConfirm();

                    bOrderConfirmTravel.setcTravelInfo(travelInfo);
                    bOrderConfirmTravel.setType(5);
                    bOrderConfirms.add(bOrderConfirmTravel);
                    bOrderConfirms.add(bOrderConfirmFoot);
                }
            }
        }

        // The policy row appears whenever a reason was typed, pairing the typed reason with the
        // policy text currently shown in tvPolicyContent.
        if (Validator.isNotEmpty("" + etDispolicy.getText())) {
            BOrderConfirm bOrderConfirmPolicy = new BOrderConfirm();
            bOrderConfirmPolicy.setOtherInfo(new CustomData(getString(R.string.common_contrary_policy_reason), "" + etDispolicy.getText()));
            bOrderConfirmPolicy.setOtherInfo2(new CustomData(getString(R.string.common_contrary_policy_reason), "" + tvPolicyContent.getText()));
            bOrderConfirmPolicy.setType(7);
            bOrderConfirms.add(bOrderConfirmPolicy);
            bOrderConfirms.add(bOrderConfirmFoot);
        }

        // Cost-centre and remark rows are added without setType, so they use BOrderConfirm's
        // default type.
        if (Validator.isNotEmpty(costCenterNames)) {
            BOrderConfirm bOrderConfirmCostCenter = new BOrderConfirm();
            bOrderConfirmCostCenter.setOtherInfo(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames));
            bOrderConfirms.add(bOrderConfirmCostCenter);
        }
        if (Validator.isNotEmpty("" + etbz.getText())) {
            BOrderConfirm bOrderConfirmCostCenter = new BOrderConfirm();
            bOrderConfirmCostCenter.setOtherInfo(new CustomData(getString(R.string.bz), "" + etbz.getText()));
            bOrderConfirms.add(bOrderConfirmCostCenter);
        }
        bSubmitOrderConfirmDialog.setbOrderConfirmList(bOrderConfirms);
        // Confirming in the dialog calls back into onClick on this activity.
        bSubmitOrderConfirmDialog.setCallBackListener(this);
        bSubmitOrderConfirmDialog.show();
    }

    @Override
    public void onClick() {
        // The visit-time limit is checked again, because time can pass while the confirmation
        // dialog is open.
        if (!getTbiService().limitHomeVisitTimeJump()) {
            return;
        }
        LogMe.e("--------orderNo---------" + orderNo);
        if (Validator.isNotEmpty(orderID) && orderID.contains("order-")) {
            //机票改签
            RebookAirCommitRequest rebookAirCommitRequest = new RebookAirCommitRequest();
            // For a rebook the server order id is orderID with the "order-" prefix removed; for
            // example "order-123" becomes "123".
            List<AirCommitBean> airCommitBeans = airCheckInsuranceRequest.getFlights();
            rebookAirCommitRequest.setOrderId(orderID.replace("order-", ""));
            if (ListUtil.isNotEmpty(airCheckInsuranceRequest.getFlights())) {
                // The change is marked as breaking policy ("1") only if some flight has
                // accordPolicy "1" and a reason was typed, and that reason is sent with it.
                // Otherwise it is "0", even for a non-compliant flight with an empty reason. With
                // no flights, accordPolicy is left unset.
                boolean isPolicy = true;
                for (AirCommitBean airCommitBean : airCheckInsuranceRequest.getFlights()) {
                    if ("1".equals(airCommitBean.getAccordPolicy()) && Validator.isNotEmpty("" + etDispolicy.getText())) {
                        isPolicy = false;
                        rebookAirCommitRequest.setAccordPolicy("1");
                        rebookAirCommitRequest.setDisPolicyReason("" + etDispolicy.getText());
                        break;
                    }
                }
                if (isPolicy) {
                    rebookAirCommitRequest.setAccordPolicy("0");
                } else {
                    rebookAirCommitRequest.setAccordPolicy("1");
                }
            }


            // The cabin, segment and search cache ids come from the first flight only.
            if (ListUtil.isNotEmpty(airCommitBeans)) {
                AirCommitBean airCommitBean = airCommitBeans.get(0);
                rebookAirCommitRequest.setCabinCacheId(airCommitBean.getCabinCacheId());
                rebookAirCommitRequest.setSegmentCacheId(airCommitBean.getFlightCacheId());
                rebookAirCommitRequest.setSearchCacheId(airCommitBean.getSearchCacheId());
            }
            // The passengers being changed are identified by the passenger ids of cTravellerList.
            if (ListUtil.isNotEmpty(cTravellerList)) {
                List<String> parIdList = new ArrayList<>();
                for (CTraveller cTraveller : cTravellerList) {
                    parIdList.add(cTraveller.getPassagerId());
                }
                rebookAirCommitRequest.setParIdList(parIdList);
            }
            CNewFlightReserveActivity cNewFlightReserveActivity = this;
            getTbiService().reBookAirCommit(rebookAirCommitRequest, result -> {
                OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
                orderSubmitResult.setType("1");
                // Success means the response code reads "100". If the server reports isChange ==
                // 1, the user is shown changeReason and must accept it before the change proceeds.
                if (result != null && ("100".equals(result.getCode() + ""))) {//成功
                    if (result.getContent().getIsChange() == 1) {
                        DialogUtil.showAlertYesOrNoOnUIThread(cNewFlightReserveActivity.ctx, result.getContent().getChangeReason(), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean input) {
                                if (input) {
                                    gotoNext(rebookAirCommitRequest, result, orderSubmitResult);
                                } else {
                                    // Declining cancels the change. This path reloads the order by
                                    // orderNo without its prefix and collects passengers whose
                                    // first alteration has no ticket number yet. It then sends
                                    // those order, passenger and alteration ids to cancleReorder,
                                    // and on success clears the task back to the main screen.
                                    getTbiService().getAirDetails(orderNo.replace("order-", ""), result2 -> {
                                        AirRecorderParamVO airRecorderParamVO = new AirRecorderParamVO();
                                        List<OrderAirPassenger> orderAirPassengers = new ArrayList<>();
                                        // result2.getPassengers() must be non-null here.
                                        // Passengers that are null or have no alterations are
                                        // skipped, not failed.
                                        for (int i = 0; i < result2.getPassengers().size(); i++) {
                                            OrderAirPassenger passenger = new OrderAirPassenger();
                                            if (result2.getPassengers().get(i) != null && ListUtil.isNotEmpty(result2.getPassengers().get(i).getAlters())) {
                                                if (TextUtils.isEmpty(result2.getPassengers().get(i).getAlters().get(0).getTicketNo())) {
                                                    passenger.setOrderId("" + result2.getPassengers().get(i).getOrderId());
                                                    passenger.setPassengerId("" + result2.getPassengers().get(i).getId());
                                                    passenger.setReorderId("" + result2.getPassengers().get(i).getAlters().get(0).getId());
                                                    orderAirPassengers.add(passenger);
                                                }

                                            }
                                        }
                                        airRecorderParamVO.setReorders(orderAirPassengers);
                                        Log.e("取消改签申请参数---", new Gson().toJson(airRecorderParamVO));
                                        getTbiService().cancleReorder(airRecorderParamVO, result1 -> {
                                            if (result1.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                                showToast("取消改签申请成功");
                                                getTbiApplication().clearActivityByMain();
                                            } else {
                                                showToast("取消改签申请失败");
                                            }
                                        });
                                    });
                                }
                            }
                        });
                    } else {
                        // With no change notice, activities are cleared back to the main screen
                        // before gotoNext opens the approval or payment screen.
                        getTbiApplication().clearActivityByMain();
                        gotoNext(rebookAirCommitRequest, result, orderSubmitResult);
                    }

                } else {
                    getTbiApplication().clearActivityByMain();
                    // Any failure, including a null result, opens the shared result screen with
                    // the rebook failure tips, adding the server message when there is a result.
                    orderSubmitResult.setSuccess(false);
                    orderSubmitResult.setOrderType(OrderTypeEnum.AIR.getCode());
                    orderSubmitResult.setTips(getString(R.string.gaiqian_fail_tips));
                    orderSubmitResult.setOrderNo(orderNo);
                    if (result != null) {
                        orderSubmitResult.setFailReason(result.getMessage());
                    }
                    IntentUtil.get().goActivity(cNewFlightReserveActivity.ctx, CmmonOrderSubmitResultActivity.class, orderSubmitResult);
                }
            });
        } else {
            //机票下单
            createOrder();
        }

    }

    private void gotoNext(RebookAirCommitRequest rebookAirCommitRequest, ApiResult<AirRecordBean> result, OrderSubmitResult orderSubmitResult) {
        // Fills the success result for the rebook, then asks the server whether the change order
        // needs approval. The list holds only the rebook order id.
        orderSubmitResult.setSuccess(true);
        orderSubmitResult.setTips(getString(R.string.gaiqian_success_tips));
        orderSubmitResult.setOrderNo(orderNo);
        orderSubmitResult.setRemainingTime(result.getContent().getRemainTime());
        orderSubmitResult.setOrderType(OrderTypeEnum.AIR.getCode());
        ArrayList<String> strings = new ArrayList<>();
        strings.add("" + rebookAirCommitRequest.getOrderId());

        //问服务端要审批流数据
        QueryApprovePeopleRequest queryRequest = new QueryApprovePeopleRequest();
        List<ApproveOrderInfo> approveOrderInfos = new ArrayList<>();
        if (ListUtil.isNotEmpty(strings)) {
            for (String orderId : strings) {
                ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
                approveOrderInfo.setOrderId(orderId);
                // The approval type is "5" when the change breaks policy and "2" otherwise.
                // CApplyActivity receives the same rule below.
                approveOrderInfo.setApproveType("1".equals(rebookAirCommitRequest.getAccordPolicy()) ? "5" : "2");
                approveOrderInfo.setOrderType(OrderTypeEnum.AIR.getCode());
                approveOrderInfos.add(approveOrderInfo);
            }
        }
        queryRequest.setApproveOrderInfos(approveOrderInfos);
        DialogUtil.showProgressByApi(CNewFlightReserveActivity.this, true);
        CNewFlightReserveActivity cNewFlightReserveActivity = this;
        // A non-empty list of approval groups means approval is needed, so the approval screen
        // opens. Otherwise the flow goes straight to payment.
        Subscribe(getBaseApplication().getApiExtService(ApiApproveService.class).getApver(queryRequest), result1 -> {

            if (result1.getContent() != null && result1.getContent().getApproveGroupInfos() != null && ListUtil.isNotEmpty(result1.getContent().getApproveGroupInfos())) {
                //去审批流界面
                Intent goIntent = new Intent(cNewFlightReserveActivity.ctx, CApplyActivity.class);
                goIntent.putStringArrayListExtra("C_ORDER_ID", strings);
                goIntent.putExtra("flag", "1");
                goIntent.putExtra("orderType", OrderTypeEnum.AIR.getCode());
                goIntent.putExtra("approveType", "1".equals(rebookAirCommitRequest.getAccordPolicy()) ? "5" : "2");
                // remainingTime is passed only when positive, so CApplyActivity sees no extra when
                // the server gave no remaining time.
                if (orderSubmitResult.getRemainingTime() > 0) {
                    goIntent.putExtra("remainingTime", orderSubmitResult.getRemainingTime());
                }
                goIntent.putStringArrayListExtra("third_list", (ArrayList<String>) result.getContent().getReorderIdList());
                cNewFlightReserveActivity.startActivity(goIntent);
            } else {
                // The payment path clears back to the order details screen, then opens the
                // checkout for the change order numbers as a CHANGE-type air payment. An empty
                // corp code is sent when the user has none.
                cNewFlightReserveActivity.getTbiApplication().clearActivityByOrderDetailsActivity();
                CheckoutCounterRequest payResuest = new CheckoutCounterRequest();
                payResuest.setCorp(cNewFlightReserveActivity.getUserBaseInfo().getCorpCode() != null ? cNewFlightReserveActivity.getUserBaseInfo().getCorpCode() : "");

                // The AIR order-type code is parsed to an int to look up the matching payment
                // enum.
                payResuest.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(OrderTypeEnum.AIR.getCode())));
                payResuest.setOrderType(PayEnum.OrderTypeEnum.CHANGE.getValue());
                payResuest.setOrderNos(result.getContent().getChangOrderNos());
                Intent payIntent = new Intent();
                payIntent.setClass(cNewFlightReserveActivity.ctx, PayCommonActivity.class);
                payIntent.putExtra("CHECKOUT_COUNTER_REQUEST", payResuest);
                cNewFlightReserveActivity.startActivity(payIntent);
            }
        });
    }


    /**
     * 创建订单
     */
    private void createOrder() {
        // Relies on goNext having created requestBean and on selContact being set, since both are
        // dereferenced without checks.
        requestBean.setComment(etbz.getText().toString());//备注信息
        if (!Validator.isEmpty(orderNo)) {
            requestBean.setBusinessTripId(orderNo);//出差申请单号
        }
        requestBean.setContraryPolicyDesc(etDispolicy
                .getText().toString());//不符合规定理由

        // Phone and email are trimmed here, whereas showConfirmInfo validated the untrimmed text.
        String phoneNum = c_flight_reserve_common_et_contact_phone_num.getText().toString()
                .trim();
        String emailNum = c_flight_reserve_common_et_contact_email_num.getText().toString()
                .trim();
        requestBean.setLinkmanName(selContact.getName());//联系人姓名
        selContact.setEmail(emailNum);//联系人邮箱
        selContact.setPhone(phoneNum);//联系人电话
        requestBean.setLinkmanMobile(selContact.getPhone());
        requestBean.setLinkmanEmail(selContact.getEmail());

        String disPolicy = "";
        // The policy reason is written onto every flight marked accordPolicy "1". finalDisPolicy
        // becomes "1" when at least one such flight exists and stays "" otherwise.
        if (ListUtil.isNotEmpty(airCheckInsuranceRequest.getFlights())) {
            for (AirCommitBean airCommitBean : airCheckInsuranceRequest.getFlights()) {
                if ("1".equals(airCommitBean.getAccordPolicy())) {
                    airCommitBean.setDisPolicyReason(etDispolicy.getText().toString());
                    disPolicy = "1";
                }
            }
        }

        requestBean.setFlights(airCheckInsuranceRequest.getFlights());
        boolean isSelectSurance = false;
        if (btnInsuranceSwitch.getTag().toString().trim().equals("on")) {
            isSelectSurance = true;
        }
        // The insurance cache id is attached only when insurance content exists and the switch tag
        // reads "on".
        if (content != null && isSelectSurance) {
            requestBean.setInsuranceCacheId(content.getSuranceCacheId());// 保险缓存ID
        }
        requestBean.setOrderSource("3");
        requestBean.setVersion(getAppVersion());
        DialogUtil.showProgressByApi(this, false);

        CNewFlightReserveActivity cNewFlightReserveActivity = this;
        String finalDisPolicy = disPolicy;
        Subscribe(
                getTbiApplication().getApiExtService(ApiFlightService.Com.class).submitAirOrder(
                        requestBean),
                result -> {
                    // The progress dialog is dismissed before any branch, so every outcome below
                    // starts with it closed.
                    DialogUtil.dismissProgress();

                    CFlightOrderVOResponse cOldOrder = result.getContent();
                    // A successful call branches on the returned status: "0" means the whole order
                    // was created, "-2" means some segments failed, and anything else, or a null
                    // body, goes to judgeIsApprove. A failed call also goes to judgeIsApprove,
                    // with the server message or order_fail.
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        Log.i("main", "请求成功^_^  cOldOrder=" + cOldOrder);
                        if ((cOldOrder != null)
                                && (cOldOrder.getStatus().equals("0"))) {
                            // 弹框
                            ArrayList<String> orderNumbers = new ArrayList<>(8);
                            for (TicketOrderInfoOutVo outVo : cOldOrder.getTicketOrderInfoOutVos()) {
                                orderNumbers.add(outVo.getOrderNo());
                            }
                            // createOrderShowTips receives every ticket order number and the
                            // remaining time of the first ticket order only.
                            getTbiService().createOrderShowTips(cOldOrder.getAlertMsg(), cOldOrder.getOrderIds(),
                                    null, OrderTypeEnum.AIR.getCode(), finalDisPolicy, cOldOrder.getTicketOrderInfoOutVos().get(0).getRemainingTime(), cOldOrder.getOrderIds(), orderNumbers);
                        } else if ((cOldOrder != null)
                                && (cOldOrder.getStatus().equals("-2"))) {
                            CFlightOrderVOResponse.AlertMsg alertMsg = cOldOrder.getAlertMsg();
                            // For a partial result, the alert is shown only if the Chinese message
                            // is present. The Japanese text is used when the app language is "ja",
                            // and the part-success flow continues after the alert is closed.
                            if (alertMsg != null && Validator.isNotEmpty(alertMsg.getAlertMsgCH())) {
                                String msg = "ja".equalsIgnoreCase(LanguageSeting.getCurLanguage(cNewFlightReserveActivity.ctx)) ? alertMsg.getAlertMsgJP() : alertMsg.getAlertMsgCH();
                                DialogUtil.showAlert(cNewFlightReserveActivity.ctx, msg, new CommonCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean confirmed) {
                                        toPartOrderSuccess(cOldOrder);
                                    }
                                });
                            } else {
                                toPartOrderSuccess(cOldOrder);
                            }
                        } else {
                            if (cOldOrder != null) {
                                new OrderServiceImpl()
                                        .judgeIsApprove(
                                                cNewFlightReserveActivity,
                                                null,
                                                cOldOrder.getMsg(),
                                                OrderTypeEnum.AIR.getCode());
                            } else {
                                new OrderServiceImpl()
                                        .judgeIsApprove(
                                                cNewFlightReserveActivity,
                                                null,
                                                getString(R.string.order_fail),
                                                OrderTypeEnum.AIR.getCode());
                            }
                        }
                    } else {
                        if (cOldOrder != null) {
                            new OrderServiceImpl().judgeIsApprove(
                                    cNewFlightReserveActivity, null,
                                    cOldOrder.getMsg(), OrderTypeEnum.AIR.getCode());
                        } else {
                            new OrderServiceImpl()
                                    .judgeIsApprove(
                                            cNewFlightReserveActivity, null,
                                            getString(R.string.order_fail),
                                            OrderTypeEnum.AIR.getCode());
                        }
                    }
                });

    }

    private void toPartOrderSuccess(CFlightOrderVOResponse cOldOrder) {
        // Builds one entry per selected segment in selAirInfoMap order. Each entry is marked "2"
        // if its cache id appears in failTripIds and "1" otherwise, and this status is set only
        // when failTripIds is non-empty. Every entry gets the full list of ticket order numbers.
        List<AirPartOrder> airPartOrders = new ArrayList<>();
        int idex = 1;
        for (Map.Entry<Integer, SelAirInfoBean> entry : selAirInfoMap.entrySet()) {
            SelAirInfoBean selAirInfoBean = entry.getValue();

            AirPartOrder airPartOrder = new AirPartOrder();
            airPartOrder.setInter(false);
            airPartOrder.setOrderIds(null);
            airPartOrder.setFlights(selAirInfoBean.getFlightInfos());
            airPartOrder.setCurIndex(idex);
            airPartOrder.setChoiceTicketForOther(isChoiceTicketForOther);
            idex++;
            if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                airPartOrder.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
                airPartOrder.setAirBussinessTypeEnum(AirBussinessTypeEnum.MORE);
            } else {
                airPartOrder.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
            }
            boolean isfind = true;
            if (ListUtil.isNotEmpty(cOldOrder.getFailTripIds())) {
                for (String failId : cOldOrder.getFailTripIds()) {
                    if (failId.equals(selAirInfoBean.getCacheId())) {
                        isfind = false;
                        airPartOrder.setOrderStatus("2");
                        break;
                    }
                }

                if (isfind) {
                    airPartOrder.setOrderStatus("1");
                }
            }

            ArrayList<String> orderNumbers = new ArrayList<>(8);
            for (TicketOrderInfoOutVo outVo : cOldOrder.getTicketOrderInfoOutVos()) {
                orderNumbers.add(outVo.getOrderNo());
            }
            airPartOrder.setOrderNos(orderNumbers);
            airPartOrders.add(airPartOrder);
        }
        //按订单状态降序排序
        Collections.sort(airPartOrders, (o1, o2) -> Integer.valueOf(o2.getOrderStatus()).intValue() - Integer.valueOf(o1.getOrderStatus()).intValue());

        if (ListUtil.isNotEmpty(airPartOrders)) {
            int count = 0;
            for (AirPartOrder airPartOrder : airPartOrders) {
                if (airPartOrder.isOrdeSuccess()) {
                    count += 1;
                }
            }
            // When more than one entry reports isOrdeSuccess, an extra status-"1" entry is
            // appended. It carries every order id and the first ticket order's remaining time.
            if (count > 1) {
                //创建一个成功订单
                AirPartOrder airPartOrder = new AirPartOrder();
                airPartOrder.setChoiceTicketForOther(isChoiceTicketForOther);
                airPartOrder.setOrderStatus("1");
                airPartOrder.setInter(false);
                airPartOrder.setOrderIds(cOldOrder.getOrderIds());
                airPartOrder.setRemainingTime(cOldOrder.getTicketOrderInfoOutVos().get(0).getRemainingTime());

                airPartOrders.add(airPartOrder);
            }
        }

        /*判断生成订单是否需要审批*/
        QueryApprovePeopleRequest deskRequest = new QueryApprovePeopleRequest();
        List<ApproveOrderInfo> approveAirOrderInfos = new ArrayList<>();
        // Every created order id is checked for approval with approve type "1".
        for (String orderIds : cOldOrder.getOrderIds()) {
            ApproveOrderInfo airApproveOrderInfo = new ApproveOrderInfo();
            airApproveOrderInfo.setOrderId(orderIds);
            airApproveOrderInfo.setApproveType("1");
            airApproveOrderInfo.setOrderType(OrderTypeEnum.AIR.getCode());
            approveAirOrderInfos.add(airApproveOrderInfo);
        }
        deskRequest.setApproveOrderInfos(approveAirOrderInfos);

        Subscribe(getBaseApplication().getApiExtService(ApiApproveService.class).getApver(deskRequest), result -> {

            // Entries reporting isOrdeSuccess receive every order id and the first remaining time.
            // They are flagged as needing approval when the first approval group has a non-empty
            // participant map. Other entries pass through unchanged.
            for (AirPartOrder order1 : airPartOrders) {

                if (order1.isOrdeSuccess()) {
                    order1.setOrderIds(cOldOrder.getOrderIds());
                    order1.setRemainingTime(cOldOrder.getTicketOrderInfoOutVos().get(0).getRemainingTime());
                    if (result.getContent() != null
                            && result.getContent().getApproveGroupInfos() != null
                            && ListUtil.isNotEmpty(result.getContent().getApproveGroupInfos())) {

                        ApproveGroupInfo approveGroupInfo = result.getContent().getApproveGroupInfos().get(0);
                        Map<String, List<ApproveParInfo>> approveParInfoMap = approveGroupInfo.getApproveParInfo();
                        if (approveParInfoMap != null && approveParInfoMap.size() > 0) {
                            order1.setNeedAppr(true);
                        }
                    }
                }


            }

            goToPartSuccessActivity(airPartOrders);
        });


    }

    private void goToPartSuccessActivity(List<AirPartOrder> airPartOrders) {
        // Clears the stack back to the main screen, then hands the entries to the part-success
        // screen as Gson JSON under the "airPart" extra.
        getTbiApplication().clearActivityByMain();

        Intent intent = new Intent(ctx, AirOrderPartSuccessActivity.class);
        intent.putExtra("airPart", new Gson().toJson(airPartOrders));
        startActivity(intent);
    }


    @Override
    protected void onDestroyByApp() {
        // Releases the service's resources, then cancels what RxApiManager holds under this
        // activity's hashCode.
        if (getTbiService() != null) {
            getTbiService().onDestroy();
        }
        RxApiManager.instance().cancel(hashCode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The confirmation dialog is dismissed so it does not outlive the activity.
        if (bSubmitOrderConfirmDialog != null) {
            bSubmitOrderConfirmDialog.dismiss();
        }
    }
}
