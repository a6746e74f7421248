/*
 * Shows a traveller's updated details for confirmation and colours orange each shown value that
 * differs from the earlier version of the same traveller. setData writes each field from the new
 * traveller and compares it with the old one, then hands the certificate block to
 * setEnNameAndCert, which reads each traveller's default certificate. Fields are only ever turned
 * orange and never set back, so calling setData twice on the same instance keeps the colours from
 * the first call. Both buttons dismiss the dialog, and confirm then notifies the optional
 * listener.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.company.CNewCertificate;

import java.util.Date;

public class DialogConfirmTravelerInfo extends BaseDialog {
    private ComfirmListener comfirmListener;

    public void setComfirmListener(ComfirmListener comfirmListener) {
        this.comfirmListener = comfirmListener;
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_cert_type)
    TextView tvCertType;
    @BindView(R.id.tv_cert_no)
    TextView tvCertNo;
    @BindView(R.id.tv_enname)
    TextView tvEnname;
    @BindView(R.id.tv_cert_date)
    TextView tvCertDate;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm_traveler_info;
    }

    public DialogConfirmTravelerInfo(Activity activity) {
        super(activity);
        setWidthPercentage(95);
        // The @BindView fields are null until this call, so binding must happen before setData.
        ButterKnife.bind(this, view);
    }

    /**
     * Both travellers must be non-null, and the old traveller's name, gender, birthday, nation and
     * mobile must be non-null, because each comparison calls equals on the old value. The
     * comparisons use the raw fields, such as gender codes, rather than the displayed text.
     */
    public void setData(InsuranceTraveler oldTraveler, InsuranceTraveler data) {
        ValidatorUtil.setTextVal(tvName, data.getPersonName());
        if (!oldTraveler.getPersonName().equals(data.getPersonName())) {
            tvName.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
        }
        ValidatorUtil.setTextVal(tvGender, getActivity().getString(data.getGenderCn()));
        if (!oldTraveler.getGender().equals(data.getGender())) {
            tvGender.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
        }
        if (Validator.isNotEmpty(data.getBirthday())) {
            // A birthday with a dash after its first character is shown as written, for example
            // "1990-05-01". Any other non-empty value is read as epoch milliseconds and formatted
            // as yyyy-MM-dd, so "-86400000", whose dash sits at index 0, takes the milliseconds
            // path.
            if (data.getBirthday().indexOf("-") > 0) {
                tvBirthday.setText(data.getBirthday());
            } else {
                tvBirthday.setText(DateUtil.date2Str(new Date(Long.valueOf(data.getBirthday())), "yyyy-MM-dd"));
            }
        } else {
            tvBirthday.setText("");
        }
        // This check compares the raw strings, so a milliseconds value and a dashed date for the
        // same day still count as different.
        if (!oldTraveler.getBirthday().equals(data.getBirthday())) {
            tvBirthday.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
        }

        ValidatorUtil.setTextVal(tvGender, getActivity().getString(data.getGenderCn()));
        if (!oldTraveler.getGender().equals(data.getGender())) {
            tvGender.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
        }
        ValidatorUtil.setTextVal(tvNation, data.getNationCn());
        if (!oldTraveler.getNation().equals(data.getNation())) {
            tvNation.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
        }
        setEnNameAndCert(oldTraveler, data);
        ValidatorUtil.setTextVal(tvPhone, data.getMobile());
        if (!oldTraveler.getMobile().equals(data.getMobile())) {
            tvPhone.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
        }
    }

    //显示默认证件信息，与原证件信息不同的项标为橙色
    private void setEnNameAndCert(InsuranceTraveler oldTraveler, InsuranceTraveler data) {
        // Only the first certificate flagged both default and selectable is shown, and if the list
        // has no such certificate, the certificate views keep whatever text they already hold.
        // When data has no nation or no certificate list, the certificate views are cleared and
        // the English name falls back to the traveller's host name.
        if (data != null && Validator.isNotEmpty(data.getNation()) && ListUtil.isNotEmpty(data.getCertInfos())) {
            for (CNewCertificate c : data.getCertInfos()) {
                if (c.isDefaultCheck() && c.isCanCheck()) {
                    if (c.getCertType() != null) {
                        tvCertType.setText(BCertTypeEnum.getName(c.getCertType()));
                    } else {
                        tvCertType.setText("");
                    }
                    // The name printed on the certificate is used first, and the traveller's
                    // English host name is the fallback when that name is empty.
                    if (Validator.isNotEmpty(c.getNameOnCert())) {
                        ValidatorUtil.setTextVal(tvEnname, c.getNameOnCert());
                    } else {
                        ValidatorUtil.setTextVal(tvEnname, data.getEnHostName());
                    }
                    ValidatorUtil.setTextVal(tvCertNo, c.getCertNo());

                    if (c.getExpiryDate() != null) {
                        ValidatorUtil.setTextVal(tvCertDate, DateUtil.date2Str(new Date(Long.valueOf(c.getExpiryDate())), "yyyy-MM-dd"));
                    } else {
                        tvCertDate.setText("");
                    }
                    break;
                }
            }
        } else {
            tvCertType.setText("");
            tvCertDate.setText("");
            ValidatorUtil.setTextVal(tvEnname, data.getEnHostName());
            ValidatorUtil.setTextVal(tvCertNo, "");
        }

        // The old traveller's default certificate is compared with the text now on screen, not
        // with the new traveller's fields. It is therefore rebuilt into the same strings: the type
        // name from the enum resource, the name with the same host-name fallback and null read as
        // empty, and the expiry date formatted as yyyy-MM-dd. When the old traveller has no such
        // certificate, no certificate field turns orange.
        if (oldTraveler != null && ListUtil.isNotEmpty(oldTraveler.getCertInfos())) {
            for (CNewCertificate c : oldTraveler.getCertInfos()) {
                if (c.isDefaultCheck() && c.isCanCheck()) {
                    String type = "";
                    if (c.getCertType() != null) {
                        type = getActivity().getString(BCertTypeEnum.getName(c.getCertType()));
                    }
                    // tvCertType was filled with setText on the enum's resource id, so the old
                    // type is resolved with getString to compare text with text.
                    if (!type.equals(tvCertType.getText() + "")) {
                        tvCertType.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
                    }
                    String name = Validator.isNotEmpty(c.getNameOnCert()) ? c.getNameOnCert() : oldTraveler.getEnHostName();
                    if (!(name == null ? "" : name).equals(tvEnname.getText() + "")) {
                        tvEnname.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
                    }
                    if (!c.getCertNo().equals(tvCertNo.getText() + "")) {
                        tvCertNo.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
                    }
                    String dateStr = "";
                    if (c.getExpiryDate() != null) {
                        dateStr = DateUtil.date2Str(new Date(Long.valueOf(c.getExpiryDate())), "yyyy-MM-dd");
                    }
                    if (!dateStr.equals(tvCertDate.getText() + "")) {
                        tvCertDate.setTextColor(getActivity().getResources().getColor(R.color.zql_center_orange));
                    }
                    break;
                }
            }
        }
    }

    @OnClick({R.id.tv_return_modific, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return_modific:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                if (comfirmListener != null) {
                    comfirmListener.confirm();
                }
                break;
        }
    }


    public interface ComfirmListener {
        public void confirm();
    }
}
