/*
 * Builds business-travel form state and order-submission flows on top of BaseService for the
 * hosting activity. The travel-config methods read the user's CUserBaseInfo, where string flags
 * count as on only when they equal "1". showTravelConfig and showTravelConfigShow set visibility
 * and hints from those flags, and judgeTravelConfig later checks the same flags against the
 * entered text, stopping at the first gap with an alert. The picker methods fill a radio dialog
 * from policy lists plus a manual-entry item and write the choice back into the passed views.
 * Air-booking timing shares preference keys: setHomeLimitTime stamps the clock, saveHomeRequest or
 * saveReBookHomeAirRequest cache the search, and the limitHomeVisit methods enforce a 20-minute
 * window, replaying a cached search once it expires.
 */
package com.brisatix.app.shop.service.view.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.ContextUtil;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.BaseService;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.air.AirQueryBean;
import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;
import com.brisatix.app.shop.entity.air.HomeAirRequest;
import com.brisatix.app.shop.entity.air.ReBookAirListRequest;
import com.brisatix.app.shop.entity.air.RequestQueryHappiness;
import com.brisatix.app.shop.entity.air.VariFlightAirInfo;
import com.brisatix.app.shop.entity.company.CTravelConfig;
import com.brisatix.app.shop.entity.persion.request.ContractServicePriceRequest;
import com.brisatix.app.shop.entity.persion.response.ContractServicePriceResponse;
import com.brisatix.app.shop.entity.user.Bind12306TrainRequest;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.entity.user.DisPolicy;
import com.brisatix.app.shop.entity.user.PassengerDetailResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiCrmService;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.ApiVariFlightService;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.commonview.DispolicyActivity;
import com.brisatix.app.shop.view.commonview.TravelPropuseActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.brisatix.app.shop.view.dialog.DialogHotelFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理TBI的一些方法
 */
public abstract class ExtandsBaseService extends BaseService {

    /**
     * 显示差旅相关配置信息
     *
     * @param orderType           订单的产品类型
     * @param linearLayout
     * @param mStartTime
     * @param mEndTime
     * @param mEtAddr
     * @param reasonLayout
     * @param tvReason
     * @param tvReasonDetails
     */
    public void showTravelConfig(OrderTypeEnum orderType, LinearLayout linearLayout,
                                    TextView mStartTime,
                                    TextView mEndTime, TextView mEtAddr,
                                    RelativeLayout reasonLayout, TextView tvReason,
                                    EditText tvReasonDetails) {
        //差旅相关配置
        CUserBaseInfo userBaseInfo = getActivtiy().getUserBaseInfo();
        // Purpose gathering runs only when user info exists; a null userBaseInfo skips both blocks
        // and leaves every view untouched.
        if (userBaseInfo != null) {
            ArrayList<KeyValueCheck> travelpuse = new ArrayList<>();
            if (userBaseInfo.getTravelPurposes() != null) {
                for (DisPolicy s : userBaseInfo.getTravelPurposes()) {
                    // The policy type is turned into a string by concatenation, so a type of 3
                    // becomes "3" and must equal the order type's code exactly.
                    if (orderType.getCode().equals(s.getType() + "")) {
                        // Only whether this list is empty is used below; its entries just record
                        // which purposes apply to this order type.
                        travelpuse.add(new KeyValueCheck(s.getChDesc() + "", s.getChDesc()));
                    }
                }
            }

            // 出差原因不显示
            if (ListUtil.isEmpty(travelpuse)) {
                // With no purpose for this order type there is nothing to pick, so the reason row
                // is hidden and both purpose flags are set to null on the config object; any later
                // read of this same object then fails every "1" comparison, treating the purpose
                // as absent and not required.
                reasonLayout.setVisibility(View.GONE);
                if (userBaseInfo != null && userBaseInfo.getTravelConfig() != null) {
                    CTravelConfig tc = userBaseInfo.getTravelConfig();
                    tc.setTravelPurposeRequire(null);
                    tc.setHasTravelPurpose(null);
                }
            }
        }

        // A HasTravel value of "1" keeps the block and marks required fields through their hints;
        // any other value hides the whole linearLayout.
        if (userBaseInfo != null && userBaseInfo.getTravelConfig() != null) {
            CTravelConfig travelConfig = userBaseInfo.getTravelConfig();
            // The destination text is cleared on both branches, so any address typed before this
            // call is lost.
            if (travelConfig != null && travelConfig.getHasTravel().equals("1")) {
                //清除目的地
                mEtAddr.setText("");
                // Each Require flag must equal "1" to mark its field; null or "0" keeps the
                // layout's default hint. Only the start time also gets the error color, and the
                // other fields change only their hint text.
                if (travelConfig.getTravelTimeRequire() != null && travelConfig.getTravelTimeRequire().equals("1")) {
                    mStartTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                    mStartTime.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                }
                if (travelConfig.getTravelRetTimeRequire() != null && travelConfig.getTravelRetTimeRequire().equals("1")) {
                    mEndTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                }
                if (travelConfig.getTravelDestRequire() != null && travelConfig.getTravelDestRequire().equals("1")) {
                    mEtAddr.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                }
                if (travelConfig.getTravelPurposeRequire() != null && travelConfig.getTravelPurposeRequire().equals("1")) {
                    tvReason.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                }
                if (travelConfig.getTravelReasonRequire() != null && travelConfig.getTravelReasonRequire().equals("1")) {
                    tvReasonDetails.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                }
            } else {
                // Hiding the block also blanks the address so a stale destination is not
                // submitted; the time fields keep their text here, unlike in showTravelConfigShow.
                linearLayout.setVisibility(View.GONE);
                mEtAddr.setText("");
            }
        }
    }

    /**
     * 显示差旅相关配置信息
     *
     * @param orderType           订单的产品类型
     * @param linearLayout
     * @param mStartTimeLayout    出差时间布局
     * @param mStartTime          出差时间
     * @param mEndTime            结束时间
     * @param mEndTimeLayout      结束时间布局
     * @param mEtAddr             出差地点
     * @param mEtAddrLayout       出差地点ui
     * @param tvReason            出差目的
     * @param tvReasonLayout      出差目的布局
     * @param tvReasonDetails     出差原因
     * @param tvReasonDetailLayou 出差原因布局
     */
    public void showTravelConfigShow(OrderTypeEnum orderType, LinearLayout linearLayout,
                                        View mStartTimeLayout,
                                        TextView mStartTime,
                                        TextView mEndTime, View mEndTimeLayout,
                                        EditText mEtAddr, View mEtAddrLayout, View tvReasonLayout,
                                        TextView tvReason,
                                        EditText tvReasonDetails,
                                        View tvReasonDetailLayou) {
        //差旅相关配置
        CUserBaseInfo userBaseInfo = getActivtiy().getUserBaseInfo();
        // Uses the same purpose filter as showTravelConfig; an empty result hides tvReasonLayout
        // and nulls the purpose flags, which also makes the HasTravelPurpose check below fail so
        // the row stays hidden.
        if (userBaseInfo != null) {
            ArrayList<KeyValueCheck> travelpuse = new ArrayList<>();
            if (userBaseInfo.getTravelPurposes() != null) {
                for (DisPolicy s : userBaseInfo.getTravelPurposes()) {
                    if (orderType.getCode().equals(s.getType() + "")) {
                        travelpuse.add(new KeyValueCheck(s.getChDesc() + "", s.getChDesc()));
                    }
                }
            }
            // 出差原因不显示
            if (ListUtil.isEmpty(travelpuse)) {
                tvReasonLayout.setVisibility(View.GONE);
                if (userBaseInfo.getTravelConfig() != null) {
                    CTravelConfig tc = userBaseInfo.getTravelConfig();
                    tc.setTravelPurposeRequire(null);
                    tc.setHasTravelPurpose(null);
                }
            }
        }

        // Each field is driven by a pair of flags: Has* decides whether its layout is shown, and
        // Require* picks a must-fill hint or an optional hint in the tint color. For example,
        // HasTravelDest "1" with TravelDestRequire "0" shows the address row with the optional
        // address hint.
        if (userBaseInfo != null && userBaseInfo.getTravelConfig() != null) {
            CTravelConfig travelConfig = userBaseInfo.getTravelConfig();
            if (travelConfig != null && travelConfig.getHasTravel().equals("1")) {
                //清除目的地
                mEtAddr.setText("");
                // The "1".equals form tolerates absent flags, which simply count as off.
                if ("1".equals(travelConfig.getHasTravelTime())) {
                    mStartTimeLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(travelConfig.getTravelTimeRequire())) {
                        mStartTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        mStartTime.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                    } else {
                        mStartTime.setHint(getString(R.string.c_order_business_change_business_time_hint));
                        mStartTime.setHintTextColor(getActivtiy().getResources().getColor(R.color.zql_text_tint));
                    }

                } else {
                    // A hidden field is also emptied so a value entered earlier does not travel
                    // with the order.
                    mStartTimeLayout.setVisibility(View.GONE);
                    mStartTime.setText("");
                }
                // The end time follows the same pattern, but its must-fill hint keeps the current
                // hint color; only the optional hint is tinted.
                if ("1".equals(travelConfig.getHasTravelRetTime())) {
                    mEndTimeLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(travelConfig.getTravelRetTimeRequire())) {
                        mEndTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                    } else {
                        mEndTime.setHint(getString(R.string.c_order_business_change_business_time_hint));
                        mEndTime.setHintTextColor(getActivtiy().getResources().getColor(R.color.zql_text_tint));
                    }

                } else {
                    mEndTimeLayout.setVisibility(View.GONE);
                    mEndTime.setText("");
                }
                if ("1".equals(travelConfig.getHasTravelDest())) {
                    mEtAddrLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(travelConfig.getTravelDestRequire())) {
                        mEtAddr.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                    } else {
                        mEtAddr.setHint(getString(R.string.c_order_business_change_warn_address));
                        mEtAddr.setHintTextColor(getActivtiy().getResources().getColor(R.color.zql_text_tint));
                    }
                } else {
                    // Besides clearing the hidden address, the EditText is tagged "no" as a marker
                    // of the hidden state; nothing in this class reads that tag.
                    mEtAddrLayout.setVisibility(View.GONE);
                    mEtAddr.setText("");
                    mEtAddr.setTag("no");
                }
                if ("1".equals(travelConfig.getHasTravelPurpose())) {
                    tvReasonLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(travelConfig.getTravelPurposeRequire())) {
                        tvReason.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                    } else {
                        tvReason.setHint(getString(R.string.c_order_business_change_warn_target));
                        tvReason.setHintTextColor(getActivtiy().getResources().getColor(R.color.zql_text_tint));
                    }
                } else {
                    // The purpose and reason rows are only hidden, not cleared, unlike the time
                    // and address fields.
                    tvReasonLayout.setVisibility(View.GONE);
                }
                if ("1".equals(travelConfig.getHasTravelReason())) {
                    tvReasonDetailLayou.setVisibility(View.VISIBLE);
                    if ("1".equals(travelConfig.getTravelReasonRequire())) {
                        tvReasonDetails.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                    } else {
                        tvReasonDetails.setHint(getString(R.string.c_approval_employee_description_hint));
                        tvReasonDetails.setHintTextColor(getActivtiy().getResources().getColor(R.color.zql_text_tint));
                    }
                } else {
                    tvReasonDetailLayou.setVisibility(View.GONE);
                }
            } else {
                // With travel turned off, the whole block is hidden and the address and both times
                // are emptied; the reason texts are left as they are.
                linearLayout.setVisibility(View.GONE);
                mEtAddr.setText("");
                mStartTime.setText("");
                mEndTime.setText("");
            }
        }
    }

    /**
     * 判断差旅是否必填
     *
     * @param orderType     订单的产品类型
     * @param mStartTime
     * @param mEndTime
     * @param mEtAddr
     * @param tvReason
     * @param tvProjectNo
     * @param tvReasonDetails
     * @return
     */
    public boolean judgeTravelConfig(OrderTypeEnum orderType, TextView mStartTime, TextView mEndTime,
                                        TextView mEtAddr, TextView tvReason,
                                        EditText tvProjectNo,
                                        EditText tvReasonDetails) {
        // Missing user info fails validation outright, so submission is blocked and no alert is
        // shown.
        CUserBaseInfo userBaseInfo = getActivtiy().getUserBaseInfo();
        if (userBaseInfo == null) {
            return false;
        }
        //如果不填就不会有
        ArrayList<KeyValueCheck> travelpuse = new ArrayList<>();
        // The purpose list is rebuilt here because the purpose check below applies only when at
        // least one purpose exists for this order type.
        if (userBaseInfo.getTravelPurposes() != null) {
            for (DisPolicy s : userBaseInfo.getTravelPurposes()) {
                if (orderType.getCode().equals(s.getType() + "")) {
                    travelpuse.add(new KeyValueCheck(s.getChDesc() + "", s.getChDesc()));
                }
            }
        }
        // Without a travel config every check is skipped and the method returns true. Otherwise
        // the checks run in a fixed order (start time, end time, destination, purpose with project
        // number, reason), and the first failure shows its alert and returns false, so the user
        // sees one message at a time.
        if (userBaseInfo.getTravelConfig() != null) {
            CTravelConfig travelConfig = userBaseInfo.getTravelConfig();
            if (travelConfig != null) {
                //如果该字段为空或者0就放行
                if (Validator.isNotEmpty(travelConfig.getTravelTimeRequire()) && travelConfig.getTravelTimeRequire().equals("1")) {
                    if (TextUtils.isEmpty(mStartTime.getText())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_start_time), null);
                        return false;
                    }
                }
                if ("1".equals(travelConfig.getTravelRetTimeRequire()) && TextUtils.isEmpty(mEndTime.getText())) {
                    // A non-empty tag on the end-time view overrides the default end-time message,
                    // letting the screen supply its own wording.
                    if (mEndTime.getTag() != null && Validator.isNotEmpty(mEndTime.getTag().toString())) {
                        DialogUtil.showAlert(getActivtiy(), mEndTime.getTag().toString(), null);
                    } else {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_end_time), null);
                    }
                    return false;
                }
                // Destination and reason are checked only when their Has* flag is "1", which
                // matches showTravelConfigShow hiding those rows otherwise; start and end time
                // depend only on their Require flags.
                if ("1".equals(travelConfig.getHasTravelDest())) {
                    if (travelConfig.getTravelDestRequire().equals("1") && TextUtils.isEmpty(mEtAddr.getText())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_address), null);
                        return false;
                    }
                }
                //如果字段为空,但是没有出差目的为空时，也不放行
                if (ListUtil.isNotEmpty(travelpuse) && Validator.isNotEmpty(travelConfig.getTravelPurposeRequire()) && travelConfig.getTravelPurposeRequire().equals("1")) {
                    if (TextUtils.isEmpty(tvReason.getText())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_object), null);
                        return false;
                    } else {
                        //判断是否为项目，是的话再看项目号
                        if (tvReason.getText().toString().contains("因项目")) {
                            // Reason text containing "因项目" marks a project-based trip, which also
                            // needs a non-empty project number; the alert joins the please_input
                            // and project_no strings.
                            if (Validator.isEmpty(tvProjectNo.getText().toString())) {
                                DialogUtil.showAlert(getActivtiy(), getString(R.string.please_input) + getString(R.string.project_no), null);
                                return false;
                            }
                        }
                    }
                }
                if ("1".equals(travelConfig.getHasTravelReason())) {
                    if (travelConfig.getTravelReasonRequire().equals("1") && TextUtils.isEmpty(tvReasonDetails.getText())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_reason), null);
                        return false;
                    }
                }
            }
        }
        // Reaching this point means every enabled check passed.
        return true;
    }

    /**
     * 获取出差目的
     *
     * @param tvProjectNoName
     * @param linProjectNo
     */
    public void getTravelPropuse(TextView tvProjectNoName, LinearLayout linProjectNo, OrderTypeEnum orderType) {
        // Reads user info from the login config, not from getActivtiy().getUserBaseInfo() as the
        // methods above do; with no config or no travel config, no dialog opens.
        if (getTbiLoginConfig() == null) return;
        CUserBaseInfo userBaseInfo = getTbiLoginConfig().getUserBaseInfo();
        if (userBaseInfo != null && userBaseInfo.getTravelConfig() != null) {
            CTravelConfig travelConfig = userBaseInfo.getTravelConfig();
            // When no purpose matches, the dialog still opens with only the manual-entry item.
            ArrayList<KeyValueCheck> travelpuse = new ArrayList<>();

            if (travelConfig != null) {
                if (userBaseInfo.getTravelPurposes() != null) {
                    for (DisPolicy s : userBaseInfo.getTravelPurposes()) {
                        if (orderType.getCode().equals(s.getType() + "")) {
                            travelpuse.add(new KeyValueCheck(s.getChDesc() + "", s.getChDesc()));
                        }
                    }
                }
            }
            // "手动输入" is both key and value, and the callback compares the chosen value with the
            // same literal to tell manual entry from a preset.
            travelpuse.add(new KeyValueCheck("手动输入", "手动输入"));
            DialogHotelFilter.showDialogRadioBg(getActivtiy(), CustomFieldTypeEnum.Radio,
                    getString(R.string.btn_ok),
                    getString(R.string.btn_cancel),
                    travelpuse,
                    new CommonCallback<List<KeyValueCheck>>() {
                        @Override
                        public void onCallBack(List<KeyValueCheck> checkStrings) {
                            // Only the first checked item is used, and return ends the callback
                            // there; if no item is checked the label is cleared, while a null list
                            // leaves it unchanged.
                            if (checkStrings != null) {
                                for (KeyValueCheck ch : checkStrings) {
                                    if (ch.isCheck()) {
                                        if (ch.getValue().equals("手动输入")) {
                                            // Manual entry passes the current label to
                                            // TravelPropuseActivity under the "propuse" extra and
                                            // leaves the label unchanged here.
                                            Intent intent = new Intent(getActivtiy(), TravelPropuseActivity.class);
                                            intent.putExtra("propuse", tvProjectNoName.getText().toString());
                                            getActivtiy().startActivity(intent);

                                        } else {
                                            // Choosing a preset writes its value, then shows the
                                            // project-number row only when the text contains
                                            // "因项目", so switching to another purpose hides the row
                                            // again.
                                            tvProjectNoName.setText(ch.getValue().toString());
                                            //判断是否是项目
                                            if (tvProjectNoName.getText().toString().contains("因项目")) {
                                                linProjectNo.setVisibility(View.VISIBLE);
                                            } else {
                                                linProjectNo.setVisibility(View.GONE);
                                            }
                                            // The label view itself is posted on RxBus, so
                                            // subscribers receive the TextView and read its text
                                            // from it.
                                            RxBus.getDefault().post(tvProjectNoName);
                                        }
                                        return;
                                    }
                                }
                                tvProjectNoName.setText("");
                            }
                        }
                    });
        }
    }

    /**
     * 获取政策原因
     *
     * @param tvReason
     */
    public void getDispolicyReason(TextView tvReason, OrderTypeEnum orderType) {
        // Reason choices come from the user's DisPolicy list filtered by order type, again with
        // the manual-entry item last; without login config or user info no dialog is shown.
        if (getTbiLoginConfig() == null) return;
        CUserBaseInfo userBaseInfo = getTbiLoginConfig().getUserBaseInfo();
        if (userBaseInfo == null) return;
        List<DisPolicy> policies = userBaseInfo.getDisPolicy();
        ArrayList<KeyValueCheck> stringArrayList = new ArrayList<>();
        if (ListUtil.isNotEmpty(policies)) {

            for (DisPolicy s : policies) {
                if (orderType.getCode().equals(s.getType() + "")) {
                    stringArrayList.add(new KeyValueCheck(s.getChDesc() + "", s.getChDesc()));
                }
            }
        }
        stringArrayList.add(new KeyValueCheck("手动输入", "手动输入"));
        DialogHotelFilter.showDialogRadioBg(getActivtiy(), CustomFieldTypeEnum.Radio,
                getString(R.string.btn_ok),
                getString(R.string.btn_cancel),
                stringArrayList,
                new CommonCallback<List<KeyValueCheck>>() {
                    @Override
                    public void onCallBack(List<KeyValueCheck> checkStrings) {
                        if (checkStrings != null) {
                            for (KeyValueCheck ch : checkStrings) {
                                if (ch.isCheck()) {
                                    if (ch.getValue().equals("手动输入")) {
                                        Intent intent = new Intent(getActivtiy(), DispolicyActivity.class);
                                        // The previous text is passed as "reason" only when the
                                        // view's tag equals "手动输入"; a preset reason, whose tag is
                                        // cleared below, is not carried into the editor.
                                        if (tvReason.getTag() != null && Validator.isNotEmpty(tvReason.getTag().toString()) && tvReason.getTag().equals("手动输入")) {
                                            intent.putExtra("reason", tvReason.getText().toString());
                                        }
                                        getActivtiy().startActivity(intent);

                                    } else {
                                        // Selecting a preset removes the manual-entry tag, so a
                                        // later manual edit opens without the preset text.
                                        tvReason.setTag(null);
                                        tvReason.setText(ch.getValue().toString());
                                    }
                                    return;
                                }
                            }
                            // When no item is checked the reason is cleared, as in the purpose
                            // picker.
                            tvReason.setText("");
                        }
                    }
                });
    }

    /**
     * 根据passengerId获取用户信息
     *
     * @param passengerId
     * @param callBack
     */
    public void getPassengerInfo(String passengerId, CommonCallback<PassengerDetailResponse> callBack) {
        // Only the response content reaches the callback, so callers cannot see the result code or
        // message.
        Subscribe(this.getApiExService(ApiUserService.class).getPassengerInfo(passengerId), new IApiReturn<PassengerDetailResponse>() {
            @Override
            public void run(ApiResult<PassengerDetailResponse> result) {
                callBack.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 选择联系人弹框
     *
     * @param selContactList
     * @param selContact
     * @param mTvContactPeople
     * @param mEtContactPhone
     * @param mEtContactMail
     */
    public void selContacDialog(List<CarContact> selContactList, CarContact selContact, TextView mTvContactPeople, EditText mEtContactPhone, EditText mEtContactMail) {

        // 联系人选择
        if (ListUtil.isNotEmpty(selContactList)) {
            // A list with exactly one contact returns without a dialog because there is nothing to
            // choose; a null or empty list also shows nothing, since the dialog is built only for
            // a non-empty list.
            if (selContactList.size() <= 1) {
                return;
            }
        }
        ArrayList<KeyValueCheck> contacs = new ArrayList<KeyValueCheck>();
        if (ListUtil.isNotEmpty(selContactList)) {
            int i = 0;

            for (CarContact c : selContactList) {
                // Each key is the contact's position as a string, e.g. "0", "1", "2", and the
                // callback parses it back into an index into selContactList, so that list must
                // keep its order while the dialog is open.
                contacs.add(new KeyValueCheck(i + "", c.getName()));
                i++;
            }

            // This uses the centered variant of the radio dialog, while the purpose and reason
            // pickers use showDialogRadioBg.
            DialogHotelFilter.showCenterDialogRadioBg(getActivtiy(), CustomFieldTypeEnum.Radio,
                    getString(R.string.btn_ok),
                    getString(R.string.btn_cancel),
                    contacs,
                    new CommonCallback<List<KeyValueCheck>>() {
                        @Override
                        public void onCallBack(List<KeyValueCheck> checkStrings) {
                            if (checkStrings != null) {
                                for (KeyValueCheck ch : checkStrings) {
                                    if (ch.isCheck()) {
                                        // The chosen contact's fields are copied into the caller's
                                        // selContact and then pushed into the three views; the
                                        // name comes from the dialog value and the rest from the
                                        // list entry.
                                        selContact.setParId(selContactList.get(Integer.valueOf(ch.getKey())).getParId());
                                        selContact.setName(ch.getValue().toString());
                                        selContact.setPhone(selContactList.get(Integer.valueOf(ch.getKey())).getPhone());
                                        selContact.setEmail(selContactList.get(Integer.valueOf(ch.getKey())).getEmail());

                                        mTvContactPeople.setText(selContact.getName());
                                        mEtContactPhone.setText(selContact.getPhone());
                                        mEtContactMail.setText(selContact.getEmail());

                                        return;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 提交订单后的超标提示和询问提交解决
     * 1 显示超标原因 2 是否继续搜价
     *
     * @param alertMsg       alertMsg
     * @param orderNo        订单
     * @param predictOrderNo predictOrderNo
     * @param orderType      产品类型
     */
    public void createOrderShowTips(CFlightOrderVOResponse.AlertMsg alertMsg, ArrayList<String> orderNo, String predictOrderNo, String orderType, Long minute, ArrayList<String> orderNos) {
        // The short form forwards with an empty riskResult and a null final list, and the caller's
        // orderNos goes into the otherOrderNo slot.
        createOrderShowTips(alertMsg, orderNo, predictOrderNo, orderType, "", minute, orderNos, null);
    }

    public void createOrderShowTips(CFlightOrderVOResponse.AlertMsg alertMsg, ArrayList<String> orderNo,
                                    String predictOrderNo, String orderType, String riskResult, Long minute, List<String> otherOrderNo, ArrayList<String> orderNos) {
        // With no alert object or an empty Chinese text, no dialog is shown and approval starts at
        // once with the unchanged time limit.
        if (alertMsg == null || Validator.isEmpty(alertMsg.getAlertMsgCH())) {
            DialogUtil.showProgressByApi(getActivtiy(), true);
            new OrderServiceImpl().judgeIsApprove(getActivtiy(), orderNo, null, orderType, riskResult, minute, otherOrderNo, orderNos);
            return;
        }

        String msg = "";
        // A UI language of "ja" (in any case) selects the Japanese text; every other language gets
        // the Chinese text.
        if ("ja".equalsIgnoreCase(LanguageSeting.getCurLanguage(getActivtiy()))) {
            msg = alertMsg.getAlertMsgJP();
        } else {
            msg = alertMsg.getAlertMsgCH();
        }

        //机票的提示不一样
        if (OrderTypeEnum.AIR.getCode().equals(orderType) || OrderTypeEnum.AIRGJ.getCode().equals(orderType)) {

            // The moment the dialog opens is recorded so that the time the user spends deciding
            // can be taken off the remaining limit.
            long airTime = System.currentTimeMillis();
            DialogUtil.showAlertYesOrNoOnUIThread(getActivtiy(), msg, confirmYesNo -> {
                if (confirmYesNo) {
                    // Whole seconds are subtracted from minute: with minute 900 and a decision
                    // after 30.5 s, elapsedSeconds is 30 and judgeIsApprove receives 870.
                    long elapsedSeconds = (System.currentTimeMillis() - airTime) / 1000;
                    long remainingTime = minute - elapsedSeconds;
                    DialogUtil.showProgressByApi(getActivtiy(), true);
                    new OrderServiceImpl().judgeIsApprove(getActivtiy(), orderNo, null, orderType, riskResult, remainingTime, otherOrderNo, orderNos);
                } else {
                    // Declining does not submit; it cancels the orders in otherOrderNo, joined by
                    // commas into a single request.
                    Subscribe(getApiExService(ApiOrderService.Company.class).cancelOrder(ListUtil.toStringByComma(otherOrderNo)), result -> {
                        // Only a success code with non-empty content also sets the "winMainReLoad"
                        // preference before clearActivityByMain runs; any other result shows the
                        // server message and then calls clearActivityByMain.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && Validator.isNotEmpty(result.getContent())) {
                            DialogUtil.showAlert(getActivtiy(), result.getMessage(), confirm -> {
                                PrefManager.saveBoolean(getActivtiy().getApplicationContext(), "winMainReLoad", true);
                                getTbiApplication().clearActivityByMain();
                            });
                        } else {
                            DialogUtil.showAlert(getActivtiy(), result.getMessage(), confirm -> getTbiApplication().clearActivityByMain());
                        }
                    });
                }
            });
        } else {
            //正常下单弹框
            DialogUtil.showAlert(getActivtiy(), msg, confirm -> {
                // Other product types get a single-button notice and continue with the original
                // time limit, since no time is deducted for reading it.
                DialogUtil.showProgressByApi(getActivtiy(), true);
                new OrderServiceImpl().judgeIsApprove(getActivtiy(), orderNo, null, orderType, riskResult, minute, otherOrderNo, orderNos);
            });
        }
    }


    /**
     * 记录时间戳用来判断跳转过期
     */
    public void setLimitTime() {
        // Stores the current time under "INTER_AIR_TIME"; nothing in this class reads that key
        // back.
        PrefManager.saveLong(getActivtiy(), "INTER_AIR_TIME", System.currentTimeMillis());
    }

    /**
     * 记录时间戳用来判断跳转过期
     */
    public void setHomeLimitTime() {
        // "HOME_AIR_TIME" marks the start of the 20-minute window that both limitHomeVisit methods
        // check, so it should be stamped when that window begins.
        PrefManager.saveLong(getActivtiy(), "HOME_AIR_TIME", System.currentTimeMillis());
    }


    /**
     * 限制下单时间跳转
     *
     * @return false 不能跳转，true 能跳转
     */
    public boolean limitHomeVisitTimeJump() {
        long old = PrefManager.getLong(getActivtiy(), "HOME_AIR_TIME");
        // 1000 * 60 * 20 is 1,200,000 ms, or twenty minutes; a stamp that is 1,250,000 ms old
        // fails the check, and one that is 1,000,000 ms old passes.
        if (System.currentTimeMillis() - old > 1000 * 60 * 20) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.air_submit_order_over_time), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean callBack) {
                    // Confirming the alert restarts the window and replays a cached search; the
                    // home search takes precedence over the rebook search when both were saved.
                    setHomeLimitTime();
                    String homeRequest = PrefManager.getString(getActivtiy(), "HOME_AIR_ONE_REQUEST");
                    Gson gson = new Gson();
                    // Gson returns null for a null string, so a missing home cache falls through
                    // to the rebook cache; if neither yields a request, only the timer is reset
                    // and no new screen opens.
                    HomeAirRequest homeAirRequest = gson.fromJson(homeRequest, HomeAirRequest.class);
                    //判断有没有homeRequest
                    if (homeAirRequest != null) {
                        getTbiApplication().clearActivityKeep(MainActivity.class, CAirplaneQueryActivity.class);
                        Intent intent = new Intent(getActivtiy(), CAirplaneQueryListActivity.class);
                        intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", homeAirRequest.getAirQueryBeanList());
                        intent.putExtra("orderNo", homeAirRequest.getOrderNo());
                        intent.putExtra("isChoiceTicketForOther", homeAirRequest.isChoiceTicketForOther);
                        getActivtiy().startActivity(intent);
                    } else {
                        String one = PrefManager.getString(getActivtiy(), "REBOOK_HOME_AIR_ONE_REQUEST");
                        // The rebook replay also passes orderId and the AirReBook selection, which
                        // the home replay does not have.
                        ReBookAirListRequest reBookAirListRequest = gson.fromJson(one, ReBookAirListRequest.class);
                        if (reBookAirListRequest != null) {
                            getTbiApplication().clearActivityKeep(MainActivity.class, CAirplaneQueryActivity.class);
                            Intent intent = new Intent(getActivtiy(), CAirplaneQueryListActivity.class);
                            intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", reBookAirListRequest.getAirQueryBeanList());
                            intent.putExtra("orderNo", reBookAirListRequest.getOrderNo());
                            intent.putExtra("orderId", reBookAirListRequest.getOrderId());
                            intent.putExtra("AirReBook", reBookAirListRequest.getAirReBookSel());
                            intent.putExtra("isChoiceTicketForOther", reBookAirListRequest.isChoiceTicketForOther);
                            getActivtiy().startActivity(intent);
                        }

                    }
                }
            });
            // false is returned immediately while the alert is still open; the replay happens
            // later, in the callback.
            return false;
        }
        return true;
    }


    /**
     * 判断是否超时
     *
     * @return false 不能跳转，true 能跳转
     */
    public boolean limitHomeVisitTime() {
        long old = PrefManager.getLong(getActivtiy(), "HOME_AIR_TIME");
        if (System.currentTimeMillis() - old > 1000 * 60 * 20) {
            // Unlike limitHomeVisitTimeJump, expiry here shows nothing and restarts the window at
            // once, so a second call made right after returns true.
            setHomeLimitTime();
            return false;
        }
        return true;
    }

    /**
     * 缓存主页请求
     */
    public void saveHomeRequest(ArrayList<AirQueryBean> beans, String oderNo, boolean choiceTicketForOther) {
        // The request is serialized with Gson under "HOME_AIR_ONE_REQUEST", the key that
        // limitHomeVisitTimeJump reads to replay the search; each call overwrites the previous
        // cache.
        HomeAirRequest homeAirRequest = new HomeAirRequest();
        homeAirRequest.setAirQueryBeanList(beans);
        homeAirRequest.setOrderNo(oderNo);
        homeAirRequest.setChoiceTicketForOther(choiceTicketForOther);
        PrefManager.saveString(getActivtiy(), "HOME_AIR_ONE_REQUEST", new Gson().toJson(homeAirRequest, HomeAirRequest.class));
    }

    /**
     * 缓存改签主页请求
     */
    public void saveReBookHomeAirRequest(ReBookAirListRequest bookAirListRequest, ArrayList<AirQueryBean> beans) {
        // The beans are set on the caller's own request object before it is stored under
        // "REBOOK_HOME_AIR_ONE_REQUEST", so a null request throws here.
        bookAirListRequest.setAirQueryBeanList(beans);
        PrefManager.saveString(getActivtiy(), "REBOOK_HOME_AIR_ONE_REQUEST", new Gson().toJson(bookAirListRequest, ReBookAirListRequest.class));
    }


    /**
     * 快乐航程查询
     *
     * @param happinessRequest happinessRequest
     */
    public void queryHappiness(RequestQueryHappiness happinessRequest, CommonCallback<VariFlightAirInfo> callBack) {
        // Passes only the content to the callback, as getPassengerInfo does.
        Subscribe(getApiExService(ApiVariFlightService.class).queryHappiness(happinessRequest), new IApiReturn<VariFlightAirInfo>() {
            @Override
            public void run(ApiResult<VariFlightAirInfo> result) {
                callBack.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 校验12306绑定状态，状态为0时只记录日志
     */
    public void checkBind12306Tongzhi(Bind12306TrainRequest content) {
        // A status of "0" only logs and sends nothing, while a null content is still sent to
        // checkBind12306Status.
        if (content != null && "0".equals(content.getStatus())) {
            LogMe.e("账号无效");
            return;
        }
        // The response is ignored; the empty run body leaves callers nothing to observe.
        Subscribe(getApiExService(ApiUserService.class).checkBind12306Status(content), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> stringApiResult) {

            }
        });
    }

    /**
     * 查询用户12306状态
     *
     * @param callBack callBack
     */
    public void get12306BindInfo(CommonCallback<ApiResult<Bind12306TrainRequest>> callBack) {
        // The whole ApiResult goes to the callback, so callers can read the code and message as
        // well as the bind info.
        Subscribe(getApiExService(ApiUserService.class).get12306BindInfo(), new
                IApiReturn<Bind12306TrainRequest>() {
                    @Override
                    public void run(ApiResult<Bind12306TrainRequest> bind12306TrainRequestApiResult) {
                        Bind12306TrainRequest bind12306Info = bind12306TrainRequestApiResult.getContent();
                        callBack.onCallBack(bind12306TrainRequestApiResult);
                    }
                });
    }

    /**
     * 查询服务价格
     *
     * @param request  request
     * @param callBack callBack
     */
    public void getServicePrice(ContractServicePriceRequest request, CommonCallback<ApiResult<ContractServicePriceResponse>> callBack) {
        // Like get12306BindInfo, this forwards the full ApiResult rather than just its content.
        Subscribe(getApiExService(ApiCrmService.class).getService(request), result -> {
            callBack.onCallBack(result);
        });
    }
}
