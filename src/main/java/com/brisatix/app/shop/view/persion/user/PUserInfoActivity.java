/*
 * Shows and edits a personal user's base profile. initAllData fetches the stored profile through
 * the service and fills the form. Picker dialogs keep the chosen codes in countryCode,
 * sendCountryCode and gender and show the matching labels. submit checks the name, birthday and
 * phone, copies the form back into the fetched UserBaseInfo and sends it. Because submit writes
 * into the object the fetch stored, it does nothing until that callback has run.
 */
package com.brisatix.app.shop.view.persion.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.persion.order.OrderExpense;
import com.brisatix.app.shop.entity.persion.user.UserBaseInfo;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.view.ClearEditText;
import com.brisatix.app.shop.util.view.InvoiceNoSelView;
import com.brisatix.app.shop.view.dialog.BirthDayDidlog;
import com.brisatix.app.shop.view.dialog.DialogSelAddress;
import com.brisatix.app.shop.view.dialog.RangeDateDidlog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 *     desc   : 个人用户基本信息维护
 * </pre>
 */
@ContentView(R.layout.activity_puser_info)
public class PUserInfoActivity extends BaseCommonActivity<UserServiceImpl> {

    @ViewInject(R.id.et_name)
    private EditText mEtName;
    @ViewInject(R.id.et_last_name)
    private EditText mEtLastName;
    @ViewInject(R.id.et_first_name)
    private EditText mEtFirstName;
    @ViewInject(R.id.et_gender)
    private TextView mEtGender;
    @ViewInject(R.id.et_phone)
    private EditText mEtPhone;
    @ViewInject(R.id.et_email)
    private ClearEditText mEtEmail;
    @ViewInject(R.id.et_cert_no)
    private ClearEditText mEtCertNo;
    @ViewInject(R.id.et_born_date)
    private TextView mTvBornDate;
    @ViewInject(R.id.et_nation)
    private TextView mEtNation;
    @ViewInject(R.id.et_passport_no)
    private EditText mEtPassportNo;
    @ViewInject(R.id.et_cert_nation)
    private TextView mEtPassportNation;
    @ViewInject(R.id.et_cert_exet)
    private TextView mEtCertExet;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.et_send_address)
    private TextView mTvSendAddress;
    @ViewInject(R.id.et_address_info)
    private EditText mTvAddressInfo;

    @ViewInject(R.id.invoice_view)
    private InvoiceNoSelView mInvoiceView;

    /**
     * Set only by the nation picker. Null means the user did not pick, so submit keeps the country
     * already stored.
     */
    private String countryCode;
    /**
     * Passport country code from the cert-nation picker, "CN" or "JP". Under the same null rule,
     * the stored passport country is kept unless a pick is made.
     */
    private String sendCountryCode;
    /**
     * 1 or 2, parsed from the gender picker's key. It stays null until the picker is used, so
     * submit then leaves the stored gender unchanged.
     */
    private Integer gender;
    /**
     * Null until the fetch callback runs. submit edits this same instance, so profile fields the
     * form does not show are sent back as they were fetched.
     */
    private UserBaseInfo userBaseInfo;


    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void initAllData() {

        mInvoiceView.setGone();

        getTbiService().getUserBaseInfo(new CommonCallback<UserBaseInfo>() {
            @Override
            public void onCallBack(UserBaseInfo data) {
                if (data != null) {
                    userBaseInfo = data;
                    // A stored Chinese name makes the field non-focusable and unselectable, so it
                    // cannot be typed into. A tap then only reaches benName, which shows the
                    // change notice.
                    if (Validator.isNotEmpty(data.getCnName())) {
                        mEtName.setCursorVisible(false);
                        mEtName.setFocusable(false);
                        mEtName.setTextIsSelectable(false);
                        ValidatorUtil.setTextVal(mEtName, data.getCnName());
                    } else {
                        mEtName.setCursorVisible(true);
                        mEtName.setFocusable(true);
                        mEtName.setTextIsSelectable(true);
                        ValidatorUtil.setTextVal(mEtName, data.getCnName());
                    }

                    ValidatorUtil.setTextVal(mEtLastName, data.getEngSecond());
                    ValidatorUtil.setTextVal(mEtFirstName, data.getEngFirst());
                    if (Validator.isNotEmpty(data.getGender())) {
                        // "1" shows the male label, and any other non-empty value shows the female
                        // label.
                        ValidatorUtil.setTextVal(mEtGender, data.getGender().equals("1") ?
                                getString(R.string.common_flight_surance_male) : getString(R.string.common_flight_surance_female));
                    }
                    ValidatorUtil.setTextVal(mTvBornDate, data.getBirthday());
                    ValidatorUtil.setTextVal(mEtPhone, data.getContactPhone());
                    mEtEmail.setText(data.getEmail());
                    if (Validator.isNotEmpty(data.getCountry())) {
                        // "CN" shows the Chinese label, and any other non-empty code shows the
                        // Japanese one. countryCode is not set here, so an untouched picker leaves
                        // the stored code as is.
                        ValidatorUtil.setTextVal(mEtNation, "CN".equals(data.getCountry())
                                ? getString(R.string.nation_cn) : getString(R.string.nation_jp));
                    }
                    mEtCertNo.setText(data.getCertCardNo());
                    // A certificate number that is already stored locks the field. benCerNo still
                    // shows the change notice when it is tapped.
                    if (Validator.isNotEmpty(data.getCertCardNo())) {
                        mEtCertNo.setEnabledEt(false);
                    } else {
                        mEtCertNo.setEnabledEt(true);
                    }

                    ValidatorUtil.setTextVal(mEtPassportNo, data.getPassportNo());
                    if (Validator.isNotEmpty(data.getPassportCountry())) {
                        ValidatorUtil.setTextVal(mEtPassportNation, "CN".equals(data.getPassportCountry()) ?
                                getString(R.string.nation_cn) : getString(R.string.nation_jp));
                    }
                    ValidatorUtil.setTextVal(mEtCertExet, data.getPassportDate());
                    // Shown as "province/city/district" only when all three parts exist, because
                    // submit splits this text on "/" to rebuild them.
                    if (Validator.isNotEmpty(data.getProvince())
                            && Validator.isNotEmpty(data.getCity())
                            && Validator.isNotEmpty(data.getDistrct())) {
                        ValidatorUtil.setTextVal(mTvSendAddress, data.getProvince()
                                + "/" + data.getCity()
                                + "/" + data.getDistrct());
                    }
                    ValidatorUtil.setTextVal(mTvAddressInfo, data.getAddress());

                    // Existing invoice data is pre-filled. Otherwise the company option is set.
                    OrderExpense orderExpense = data.getOrderExpense();
                    if (orderExpense != null) {
                        mInvoiceView.setData(orderExpense);
                    } else {
                        mInvoiceView.setRbCompany();
                    }
                    mInvoiceView.goneAddress();
                } else {
                    // When no profile comes back, an empty UserBaseInfo is used, so submit can
                    // still fill and send a new record.
                    userBaseInfo = new UserBaseInfo();
                    mInvoiceView.setRbCompany();
                }
            }
        });
    }


    @Event(R.id.et_gender)
    private void selGender(View view) {
        // 提供一个集合
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
        customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer data) {
                // data is the index of the tapped item. Tapping the second entry gives key "2", so
                // gender becomes 2 and is later stored as "2".
                gender = Integer.valueOf(customDataList.get(data).getKey());
                mEtGender.setText(customDataList.get(data).getO() + "");
            }
        });
    }

    @Event(R.id.et_nation)
    private void setTvNation(View view) {
        // 提供一个集合
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("CN", getString(R.string.nation_cn)));
        customDataList.add(new CustomData("JP", getString(R.string.nation_jp)));

        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer data) {
                // The key, "CN" or "JP", is stored separately from the label, so submit never has
                // to map label text back to a code.
                countryCode = customDataList.get(data).getKey();
                mEtNation.setText(customDataList.get(data).getO() + "");
            }
        });
    }

    @Event(R.id.et_cert_nation)
    private void setTvCertNation(View view) {
        // 提供一个集合
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("CN", getString(R.string.nation_cn)));
        customDataList.add(new CustomData("JP", getString(R.string.nation_jp)));

        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer data) {
                sendCountryCode = customDataList.get(data).getKey();
                mEtPassportNation.setText(customDataList.get(data).getO() + "");
            }
        });
    }

    /*
     * 更改证件号提示
     */
    @Event(R.id.et_cert_no)
    private void benCerNo(View view) {
        DialogUtil.showAlert(ctx, getString(R.string.update_ben_sfz), null);
    }

    /*
     * 更改姓名提示
     */
    @Event(R.id.et_name)
    private void benName(View view) {
        // The notice shows only when a name is present, which matches the field being locked in
        // initAllData.
        if (Validator.isNotEmpty(mEtName.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.update_ben_name), null);
        }
    }

    @Event(R.id.et_cert_exet)
    private void setTvCertExet(View view) {
        // The dialog gets the current time in epoch milliseconds. The date string it returns is
        // shown as is and later saved as the passport date.
        RangeDateDidlog dateDialog = new RangeDateDidlog(ctx, 20, Calendar.getInstance().getTime().getTime());
        dateDialog.showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String date) {
                mEtCertExet.setText(date);
            }

        });
    }

    /**
     * 出差人所在城市
     */
    @Event(R.id.et_send_address)
    private void selCity(View view) {
        // The cast requires ctx to be this activity instance.
        DialogSelAddress selAddress = new DialogSelAddress((PUserInfoActivity) ctx);
        selAddress.showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String data) {
                // The selected text is shown unchanged. submit only splits it back into the
                // address fields if it holds at least three "/"-separated parts.
                ValidatorUtil.setTextVal(mTvSendAddress, data);
            }
        });
    }

    @Event(R.id.et_born_date)
    private void selBornDate(View view) {
        BirthDayDidlog dateDialog = new BirthDayDidlog(ctx);
        dateDialog.showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String date) {
                mTvBornDate.setText(date);
            }
        });
    }


    @Event(R.id.btn_ok)
    private void submit(View v) {
        // The checks run in order and only the first failure is shown. The phone must be non-empty
        // and also pass isMobile.
        if (Validator.isEmpty(mEtName.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_contact_name_hint), null);
        } else if (Validator.isEmpty(mTvBornDate.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_birthday_hint), null);
        } else if (Validator.isEmpty(mEtPhone.getText().toString()) || !Validator.isMobile(mEtPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_phone_err), null);
        } else {
            // Tapping submit before the fetch callback has run leaves userBaseInfo null, so
            // nothing is sent and no message is shown.
            if (userBaseInfo != null) {
                userBaseInfo.setCnName(mEtName.getText().toString());
                userBaseInfo.setEngSecond(mEtLastName.getText().toString());
                userBaseInfo.setEngFirst(mEtFirstName.getText().toString());
                // The null checks on gender, countryCode and sendCountryCode keep the fetched
                // values when the matching picker was never used.
                if (gender != null) {
                    userBaseInfo.setGender("" + gender);
                }
                userBaseInfo.setBirthday(mTvBornDate.getText().toString());
                userBaseInfo.setContactPhone(mEtPhone.getText().toString());
                userBaseInfo.setEmail(mEtEmail.getText());
                if (countryCode != null) {
                    userBaseInfo.setCountry(countryCode);
                }
                userBaseInfo.setCertCardNo(mEtCertNo.getText());
                userBaseInfo.setPassportNo(mEtPassportNo.getText().toString());
                if (sendCountryCode != null) {
                    userBaseInfo.setPassportCountry(sendCountryCode);
                }
                userBaseInfo.setPassportDate(mEtCertExet.getText().toString());

                if (Validator.isNotEmpty(mTvSendAddress.getText().toString())) {
                    // For example, "A/B/C" gives province A, city B and district C. Text with
                    // fewer than three parts leaves the stored address fields unchanged.
                    String[] split = mTvSendAddress.getText().toString().split("/");
                    if (split != null && split.length >= 3) {
                        userBaseInfo.setProvince(split[0]);
                        userBaseInfo.setCity(split[1]);
                        userBaseInfo.setDistrct(split[2]);
                    }
                }

                userBaseInfo.setAddress(mTvAddressInfo.getText().toString());

                // A null result leaves every invoice field in the profile as it was fetched.
                OrderExpense orderExpense = mInvoiceView.noCheckInfo();
                if (orderExpense != null) {
                    // The expense type is turned into a string by concatenation, for example 1
                    // becomes "1".
                    userBaseInfo.setInvoiceType(orderExpense.getExType() + "");
                    userBaseInfo.setInvoiceTitle(orderExpense.getExTitle());
                    userBaseInfo.setTaxIdCode(orderExpense.getExItin());
                    userBaseInfo.setBank(orderExpense.getExBank());
                    userBaseInfo.setBankAccount(orderExpense.getExBankNo());
                    userBaseInfo.setCompanyAddress(orderExpense.getExCompanyAddress());
                    userBaseInfo.setBankFax(orderExpense.getExCompanyPhone());
                }

                // Any handling of the result happens inside the service, because this method
                // ignores the outcome.
                getTbiService().submitUserBaseInfo(userBaseInfo);
            }
        }
    }
}
