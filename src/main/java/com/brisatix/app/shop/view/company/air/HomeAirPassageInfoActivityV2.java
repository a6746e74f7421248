/*
 * Shows a company passenger's name, gender, phone and selected certificate, lets the user switch
 * the certificate or pick a gender, then saves the passenger and returns the result. initData
 * reads the traveler and a JSON certificate list from the intent and fills the views.
 * setNameAndCert redraws the certificate fields from the certificate flagged both canCheck and
 * defaultCheck, and rebuilds the certificate-type menu. Choosing a type in that menu moves the
 * defaultCheck flags and redraws. On confirm, saveAndResult checks the fields and sends one
 * NationInfo through updatePassager. On success it hands the traveler and its certificates back
 * with setResult, while the country list asked for during redrawing fills in the nation name in
 * onCallBack.
 */
package com.brisatix.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.air.Country;
import com.brisatix.app.shop.entity.air.NationInfo;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.user.UpdatePsgCertRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.view.CommonTitleView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeAirPassageInfoActivityV2 extends MyActivity<UserServiceImpl> implements CommonCallback<List<Country>>, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.title)
    CommonTitleView title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_en_name)
    RelativeLayout rlEnName;
    @BindView(R.id.tv_en_name)
    TextView tvEname;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.iv_cert_type_go_right)
    ImageView ivCertTypeGoRight;
    @BindView(R.id.et_certificate_num)
    EditText etCertificateNum;
    /**
     * Traveler being edited; after initData it is never null, because a blank one is made when the
     * extra is missing, and its certificate flags are changed in place by the type menu.
     */
    private InsuranceTraveler insuranceTraveler;
    @BindView(R.id.rl_nation)
    RelativeLayout rlNation;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_cert_exet)
    TextView tvCertExet;
    @BindView(R.id.rl_cert_exet)
    RelativeLayout rlCertExet;
    @BindView(R.id.et_gender)
    TextView etGender;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFeMale;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    /**
     * Gender code: 1 male, 2 female, null unset; it is set from the traveler, the radio buttons or
     * the gender menu, and a null value blocks saving while a certificate is selected.
     */
    private Integer gender;

    /**
     * Type-menu entries, one per canCheck certificate with a non-null type, keyed by the type as
     * text; rebuilt on every setNameAndCert call.
     */
    List<CustomData> certTypeList;
    /**
     * Read from the "isEnable" extra, which defaults to true when absent.
     */
    private boolean isEnable;//true表示可编辑

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_flight_change_passage_info;
    }

    @Override
    public void initData() {
        // The intent must be read before any view is filled; the "cert" JSON replaces the
        // traveler's certificate list only when a traveler was passed, otherwise it is parsed and
        // dropped.
        super.initData();
        certTypeList = new ArrayList();
        Intent intent = getIntent();
        insuranceTraveler = intent.getParcelableExtra("insuranceTraveler");
        String cert1 = intent.getStringExtra("cert");
        if (cert1 != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<CNewCertificate> type, which
            // a plain class literal would lose to erasure.
            List<CNewCertificate> cert = gson.fromJson(cert1, new TypeToken<List<CNewCertificate>>() {
            }.getType());
            if (insuranceTraveler!=null){
                insuranceTraveler.setCertInfos(cert);
            }
        }
        isEnable = intent.getBooleanExtra("isEnable", true);

        if (!isEnable) {
            showStatus();
        }
        // The read-only gender text stays hidden unless the traveler already has a gender.
        etGender.setVisibility(View.GONE);
        rbMale.setOnClickListener(this);
        rbFeMale.setOnClickListener(this);
        if (insuranceTraveler!=null){
            ValidatorUtil.setTextVal(tvName, insuranceTraveler.getPersonName());
            // The gender string is parsed as an integer, so "2" gives 2, which checks the female
            // button and hides the male one.
            gender = Validator.isNotEmpty(insuranceTraveler.getGender()) ? Integer.valueOf(insuranceTraveler.getGender()) : null;
            if (gender != null) {
                if (gender.intValue() == 1) {
                    rbMale.setChecked(true);
                    rbFeMale.setVisibility(View.INVISIBLE);
                }
                if (gender.intValue() == 2) {
                    rbFeMale.setChecked(true);
                    rbMale.setVisibility(View.INVISIBLE);
                }
                // A known gender is shown as fixed text with its drawables removed instead of as a
                // choice.
                etGender.setVisibility(View.VISIBLE);
                etGender.setEnabled(false);
                etGender.setCompoundDrawables(null, null, null, null);
                ValidatorUtil.setTextVal(etGender, getString(insuranceTraveler.getGenderCn()));
            } else {
                rgGender.setVisibility(View.VISIBLE);
            }
            ValidatorUtil.setTextVal(etPhoneNum,insuranceTraveler.getMobile());
        }else {
            // A blank traveler lets the later calls and saveAndResult use the field without null
            // checks.
            insuranceTraveler = new InsuranceTraveler();
            rgGender.setVisibility(View.VISIBLE);
        }
        setNameAndCert(insuranceTraveler);
        // Runs for both branches, so a new blank traveler also fills the phone field.
        ValidatorUtil.setTextVal(etPhoneNum,insuranceTraveler.getMobile());
    }

    /**
     * Read-only mode: turns off certificate-type selection and phone editing and hides the confirm
     * button; the radio buttons are not touched here.
     */
    private void showStatus() {
        etGender.setEnabled(false);
        title.setTitle(getString(R.string.passenger_info));
        tvCertificateType.setEnabled(false);
        tvCertificateType.setClickable(false);
        ivCertTypeGoRight.setVisibility(View.GONE);
        etPhoneNum.setEnabled(false);
        btnOk.setVisibility(View.GONE);
    }

    @OnClick({R.id.et_gender,R.id.btn_ok, R.id.tv_certificate_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_gender:
                // Menu keys "1" and "2" match the gender codes, so picking position 1 gives key
                // "2", sets gender 2 and shows the female label.
                List<CustomData> customDataList = new ArrayList<>();
                customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
                customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));
                DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer pos) {
                        gender = Integer.valueOf(customDataList.get(pos).getKey());
                        etGender.setText("" + customDataList.get(pos).getO());
                    }
                });
                break;
            case R.id.btn_ok:
                saveAndResult();
                break;
            case R.id.tv_certificate_type:
                // Menu positions index certTypeList as it was last built by setNameAndCert.
                DialogUtil.showAlertMenuBottom(ctx, "", certTypeList, new CommonCallback<Integer>() {
                    @Override
                    public void onCallBack(Integer pos) {
                        // The picked type is compared with each certificate's type as text; every
                        // certificate loses defaultCheck and each one of that type becomes
                        // selectable and selected, so if two share a type, both end up selected
                        // and the last one drawn fills the views.
                        Integer certType = Integer.valueOf(certTypeList.get(pos).getKey());
                        List<CNewCertificate> cert1 = insuranceTraveler.getCertInfos();
                        for (CNewCertificate certInfo1 : cert1) {
                            certInfo1.setDefaultCheck(false);
                            if (("" + certInfo1.getCertType()).equals("" + certType)) {
                                certInfo1.setCanCheck(true);
                                certInfo1.setDefaultCheck(true);
                            }
                        }
                        // Redrawing also rebuilds certTypeList from the updated flags.
                        setNameAndCert(insuranceTraveler);
                    }
                });
                break;
        }
    }

    private void saveAndResult() {
        // With no certificates at all, nothing is sent and the contact-support alert is shown.
        List<CNewCertificate> cert = insuranceTraveler.getCertInfos();
        if (ListUtil.isNotEmpty(cert)) {
            for (CNewCertificate c : cert) {
                if (c.isCanCheck() && c.isDefaultCheck()) {
                    if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + c.getCertType())) {//护照没有姓名
                        // For a non-SFZ certificate the nation text stands in for the name check;
                        // an SFZ certificate requires the Chinese name instead.
                        if (Validator.isEmpty("" + tvNation.getText()) || gender == null || Validator.isEmpty("" + tvCertificateType.getText()) || Validator.isEmpty("" + etCertificateNum.getText())) {
                            DialogUtil.showAlert(ctx, getString(R.string.please_contact_kf), null);
                            return;
                        }
                    } else {
                        if (Validator.isEmpty("" + tvName.getText()) || gender == null || Validator.isEmpty("" + tvCertificateType.getText()) || Validator.isEmpty("" + etCertificateNum.getText())) {
                            DialogUtil.showAlert(ctx, getString(R.string.please_contact_kf), null);
                            return;
                        }
                    }
                }
            }
            // Phone is required whatever the certificate type.
            if (Validator.isEmpty(""+etPhoneNum.getText())){
                DialogUtil.showAlert(ctx,getString(R.string.p_travel_edit_passage_phone_hint),null);
                return;
            }
            UpdatePsgCertRequest updatePsgCertRequest = new UpdatePsgCertRequest();
            // Gender is written back as text so the returned traveler carries the edited value.
            insuranceTraveler.setGender(gender != null ? "" + gender : null);
            // The request carries a single NationInfo with nation, gender, birthday and passenger
            // id; the certificate list is sent as null.
            List<NationInfo> paNationInfos = new ArrayList<>();
            NationInfo info = new NationInfo();
            info.setNation(insuranceTraveler.getNation());
            info.setGender(gender);
            if (Validator.isNotEmpty(insuranceTraveler.getBirthday())) {
                if (insuranceTraveler.getBirthday().indexOf("-") > 0) {
                    info.setBirthday(insuranceTraveler.getBirthday());
                } else {
                    // A birthday with no "-" after its first character is read as epoch
                    // milliseconds and sent as yyyy-MM-dd.
                    // Text that already has dashes, such as "1990-05-01", is sent as it is.
                    info.setBirthday(DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getBirthday())), "yyyy-MM-dd"));
                }
            }
            info.setPsgId(insuranceTraveler.getParId());
            paNationInfos.add(info);
            // The phone is stored on the traveler before the call, so it stays changed even when
            // the update fails.
            insuranceTraveler.setMobile(etPhoneNum.getText().toString());
            updatePsgCertRequest.setPaNationInfos(paNationInfos);
            updatePsgCertRequest.setPsgCertInfoList(null);

            DialogUtil.showProgress(ctx, true);
            getTbiService().updatePassager(updatePsgCertRequest, new CommonCallback<ApiResult>() {
                @Override
                public void onCallBack(ApiResult val) {
                    // On success the traveler and its certificates go back under the same
                    // "insuranceTraveler" and "cert" keys that initData reads, with the
                    // certificates serialized to JSON by the same generic type.
                    if (val.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        Intent intent = new Intent();
                        intent.putExtra("insuranceTraveler", insuranceTraveler);
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CNewCertificate>>() {
                        }.getType();
                        String json = gson.toJson(insuranceTraveler.getCertInfos(), type);
                        intent.putExtra("cert", json);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        DialogUtil.showAlert(ctx, getString(R.string.update_passager_fail), null);
                    }
                }
            });
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.please_contact_kf), null);
        }
    }

    /**
     * Receives the country list asked for in setNameAndCert; the first country whose code matches
     * the traveler's nation, ignoring case, sets the nation text, and with no match the text stays
     * as it was.
     */
    @Override
    public void onCallBack(List<Country> val) {
        if (ListUtil.isNotEmpty(val)) {
            if (Validator.isNotEmpty(insuranceTraveler.getNation())) {
                for (Country country : val) {
                    if (country.getCountryCode().equalsIgnoreCase(insuranceTraveler.getNation())) {
                        ValidatorUtil.setTextVal(tvNation, country.getCountryName());
                        return;
                    }
                }
            }
        } else {
            // An empty or missing list makes the screen unusable here, so the alert's callback
            // closes it.
            DialogUtil.showAlert(ctx, getString(R.string.find_country_fail), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean val) {
                    finish();
                }
            });
        }
    }


    public void setNameAndCert(InsuranceTraveler traveler) {
        // Clearing first keeps repeated calls from duplicating menu entries.
        certTypeList.clear();
        List<CNewCertificate> cert = traveler.getCertInfos();
        if (ListUtil.isNotEmpty(cert)) {
            for (CNewCertificate certInfo : cert) {
                // Only a certificate flagged both canCheck and defaultCheck drives the displayed
                // name, type and number.
                if (certInfo.isCanCheck() && certInfo.isDefaultCheck()) {
                    if (!("" + BCertTypeEnum.SFZ.getCode()).equals("" + certInfo.getCertType())) {
                        rlEnName.setVisibility(View.VISIBLE);
                        // The name printed on the certificate is preferred, and the traveler's
                        // English name is the fallback.
                        if (Validator.isNotEmpty(certInfo.getNameOnCert())) {
                            ValidatorUtil.setTextVal(tvEname, certInfo.getNameOnCert());
                        } else {
                            ValidatorUtil.setTextVal(tvEname, traveler.getPersonEnName());
                        }
                    } else {
                        rlEnName.setVisibility(View.GONE);
                        ValidatorUtil.setTextVal(tvEname, "");
                    }
                    if (certInfo.getCertType() != null) {
                        // The type label comes from BCertTypeEnum, looked up by the certificate's
                        // type code.
                        ValidatorUtil.setTextVal(tvCertificateType, getString(BCertTypeEnum.getCertType(certInfo.getCertType()).getName()));
                    }
                    ValidatorUtil.setTextVal(etCertificateNum, certInfo.getCertNo());
                    // The nation row appears, and a country lookup starts, only for a non-SFZ
                    // certificate with a known nation; the answer arrives later in onCallBack, and
                    // the expiry row is hidden.
                    if (Validator.isNotEmpty(traveler.getNation()) && !("" + BCertTypeEnum.SFZ.getCode()).equals("" + certInfo.getCertType())) {
                        rlNation.setVisibility(View.VISIBLE);
                        //查询国籍
                        getTbiService().getAirCountry(this);
                        rlCertExet.setVisibility(View.GONE);
                    }
                }
                // Every selectable certificate goes into the menu whether or not it is selected,
                // as key, number and label.
                if (certInfo.isCanCheck()) {
                    if (certInfo.getCertType() != null) {
                        certTypeList.add(new CustomData("" + certInfo.getCertType(), certInfo.getCertNo(), getString(BCertTypeEnum.getCertType(certInfo.getCertType()).getName())));
                    }
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_male:
                gender = 1;
                break;
            case R.id.rb_female:
                gender = 2;
                break;
            default:
                gender = null;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_male:
                gender = 1;
                break;
            case R.id.rb_female:
                gender = 2;
                break;
            default:
                gender = null;
                break;
        }
    }

}
