/*
 * Screen for editing one train passenger's certificate and phone. onCreate reads the CTrainPassage
 * from the "trainPassage" extra, fills the form and closes the screen if the extra is missing.
 * initCards builds the two-entry certificate picker. selectClk switches the type and flags the
 * passenger's certificates of that type. submitClk validates the form, makes the flagged
 * certificate the passenger's cCertificate and returns the passenger with RESULT_OK.
 */
package com.brisatix.app.shop.view.company.train;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.BCertTypeEnum;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTrainPassage;
import com.brisatix.app.shop.view.company.user.Account12306PassagerVerifActivity;
import com.brisatix.app.shop.view.dialog.DialogCommonWhiteListSelect;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_train_edit_passage)
public class CTrainEditPassageActivity extends TbiComActivity {

    @ViewInject(R.id.c_train_edit_passage_tv_name)
    private TextView c_train_edit_passage_tv_name;
    @ViewInject(R.id.c_train_edit_passage_tv_card)
    private TextView c_train_edit_passage_tv_card;
    @ViewInject(R.id.pc_train_edit_passage_et_card_num)
    private EditText pc_train_edit_passage_et_card_num;
    @ViewInject(R.id.et_phone)
    EditText etPhone;
    @ViewInject(R.id.tv_heyan)
    TextView tvHeyan;
    private CTrainPassage cTrainPassage;
    @ViewInject(R.id.tv_en_name)
    private TextView tvEnName;
    @ViewInject(R.id.lin_en_name)
    LinearLayout linEnName;
    @ViewInject(R.id.view_divider_enname)
    View viewDividerEnname;
    private List<KeyValueCheck<String>> cardsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number field is never editable; it is filled only from the passenger's stored
        // certificates.
        pc_train_edit_passage_et_card_num.setEnabled(false);
        if (getIntent().hasExtra("trainPassage") && getIntent().getSerializableExtra("trainPassage") != null) {
            cTrainPassage = (CTrainPassage) getIntent().getSerializableExtra("trainPassage");
            c_train_edit_passage_tv_name.setText(cTrainPassage.getName());
            etPhone.setText(cTrainPassage.getTel());
            // An isHeYan of "2" shows tvHeyan, whose click opens Account12306PassagerVerifActivity
            // with this passenger.
            if ("2".equals(cTrainPassage.getIsHeYan())){
                tvHeyan.setVisibility(View.VISIBLE);
            }else {
                tvHeyan.setVisibility(View.GONE);
            }

            CNewCertificate cNewCertificate=cTrainPassage.getcCertificate();//默认初始乘机证件
            if(cNewCertificate!=null) {
                // Certificate types are compared as text against the enum codes. A passport shows
                // the English-name row, an ID card hides it, and any other type hides it and
                // leaves the label and number unset.
                if( ("" + BCertTypeEnum.HZ.getCode()).equals( ""+cNewCertificate.getCertType()) )
                {
                    // showEnname clears tvEnName, so it has to run before the name on the
                    // certificate is written below.
                    showEnname(true);
                    c_train_edit_passage_tv_card.setText(cNewCertificate.getCertTypeName());
                    pc_train_edit_passage_et_card_num.setText(cNewCertificate.getCertNo());
                    ValidatorUtil.setTextVal(tvEnName,cNewCertificate.getNameOnCert());

                }
                else if( ("" + BCertTypeEnum.SFZ.getCode()).equals( ""+cNewCertificate.getCertType()) )
                {
                    c_train_edit_passage_tv_card.setText(cNewCertificate.getCertTypeName());
                    pc_train_edit_passage_et_card_num.setText(cNewCertificate.getCertNo());
                    showEnname(false);
                }
                else
                {
                    showEnname(false);
                }
            }
            else
            {
                // With no default certificate the label shows the ID card text, but the number
                // stays empty, so submitting stops at the number check.
                c_train_edit_passage_tv_card.setText(getString(R.string.c_train_edit_passage_sfz));
                showEnname(false);
            }

        } else {
            finish();
        }
        // Also reached after finish(); initCards handles a null passenger by checking the ID card
        // entry.
        initCards();
    }

    /**
     * Toggles the English-name row and its divider together and clears the English name in both
     * cases.
     */
    private void showEnname(boolean enabled){
        if(enabled){
            linEnName.setVisibility(View.VISIBLE);
            viewDividerEnname.setVisibility(View.VISIBLE);
            ValidatorUtil.setTextVal(tvEnName,"");
        }else{
            linEnName.setVisibility(View.GONE);
            viewDividerEnname.setVisibility(View.GONE);
            ValidatorUtil.setTextVal(tvEnName,"");
        }
    }

    /**
     * Builds the two picker entries, each using its display string as both key and value. The
     * passenger's default certificate decides which entry is checked, and the ID card entry is
     * checked when there is none.
     */
    private void initCards() {
        KeyValueCheck<String> zjCard = new KeyValueCheck<>(getString(R.string.c_train_edit_passage_sfz), getString(R.string.c_train_edit_passage_sfz));
        KeyValueCheck<String> hzCard = new KeyValueCheck<>(getString(R.string.c_train_edit_passage_hz), getString(R.string.c_train_edit_passage_hz));
        if (null != cTrainPassage && null != cTrainPassage.getcCertificate()) {
            if (("" + BCertTypeEnum.SFZ.getCode()).equals("" + cTrainPassage.getcCertificate().getCertType())) {
                zjCard.setCheck(true);
            }
            if (("" + BCertTypeEnum.HZ.getCode()).equals("" + cTrainPassage.getcCertificate().getCertType())) {
                hzCard.setCheck(true);
            }
        }else {
            //若乘机人无证件信息，默认选中证件
            zjCard.setCheck(true);
        }
        cardsList = new ArrayList<>();
        cardsList.add(zjCard);
        cardsList.add(hzCard);
    }

    @Event(R.id.tv_heyan)
    private void tvHeyan(View view){
        startActivity(new Intent(CTrainEditPassageActivity.this, Account12306PassagerVerifActivity.class).putExtra("trainPassage",cTrainPassage));
    }
    @Event(R.id.c_train_edit_passage_ll_card)
    private void selectClk(View view) {

        new DialogCommonWhiteListSelect<String>(this, cardsList, new CommonCallback<String>() {
            @Override
            public void onCallBack(String value) {
                        c_train_edit_passage_tv_card.setText(value);
                String certType="";
                // The picked text is mapped to the literal types "1" or "2" by checking whether
                // each label contains it. If both contain it, "2" wins, and if neither does,
                // certType stays "" and no certificate matches.
                if((getString(R.string.c_train_edit_passage_sfz)).contains(value))
                {
                    certType="1";
                }
                if((getString(R.string.c_train_edit_passage_hz)).contains(value))
                {
                    certType="2";
                }
               if(certType.equals("2"))
               {
                   showEnname(true);
                   ValidatorUtil.setTextVal(tvEnName,"");
               }
               else
               {
                   showEnname(false);
               }
               // The number is cleared and every certificate's flags are reset, so only
               // certificates of the picked type end up flagged. When several share the type, the
               // last one's number and name stay on screen.
               pc_train_edit_passage_et_card_num.setText("");
               List<CNewCertificate> cNewCertificateList=cTrainPassage.getCertInfos();
               if(ListUtil.isNotEmpty(cNewCertificateList))
               {
                   for(CNewCertificate cNewCertificate:cNewCertificateList)
                   {
                       cNewCertificate.setDefaultCheck(false);
                       cNewCertificate.setCanCheck(false);
                       if(certType.equals(""+cNewCertificate.getCertType()))
                       {
                           cNewCertificate.setDefaultCheck(true);
                           cNewCertificate.setCanCheck(true);
                           pc_train_edit_passage_et_card_num.setText(cNewCertificate.getCertNo());
                           if("2".equals( ""+cNewCertificate.getCertType())){
                               ValidatorUtil.setTextVal(tvEnName,cNewCertificate.getNameOnCert());
                           }else {
                               ValidatorUtil.setTextVal(tvEnName,"");
                           }

                       }

                   }

               }

                    }
        }).show();

 
    }

    @Event(R.id.c_train_edit_passage_btn_submit)
    private void submitClk(View view) {
        // Checks run in order: card label, card number, phone present, phone format, then the
        // name. An ID card needs the Chinese name and any other label needs the English name. The
        // first failure shows an alert and returns.
        if (TextUtils.isEmpty(c_train_edit_passage_tv_card.getText())) {
            DialogUtil.showAlert(this, getString(R.string.c_train_edit_passage_card_hint), null);
            return;
        } else if (TextUtils.isEmpty(pc_train_edit_passage_et_card_num.getText())) {
            DialogUtil.showAlert(this, getString(R.string.please_contact_kf), null);
            return;
        }
        else if (Validator.isEmpty(etPhone.getText().toString())) {
            DialogUtil.showAlert(this, etPhone.getHint().toString(), null);
            return;
        } else if (!Validator.isMobile(etPhone.getText().toString())) {
            DialogUtil.showAlert(this, getString(R.string.c_train_edit_contact_err_tel), null);
            return;
        }else if(cTrainPassage!=null) {
            if (c_train_edit_passage_tv_card.getText().toString().contains(getString(R.string.c_train_edit_passage_sfz))) {
                if (Validator.isEmpty(c_train_edit_passage_tv_name.getText().toString())) {
                    DialogUtil.showAlert(this, getString(R.string.please_contact_kf), null);
                    return;
                }
            }else {

                if (Validator.isEmpty(tvEnName.getText().toString())) {
                    DialogUtil.showAlert(this, getString(R.string.please_contact_kf), null);
                    return;
                }


            }

            // The first certificate flagged both canCheck and defaultCheck becomes cCertificate.
            // If the picker was never used, nothing is flagged and the previous cCertificate
            // stays.
            List<CNewCertificate> cNewCertificateList=cTrainPassage.getCertInfos();
            if(ListUtil.isNotEmpty(cNewCertificateList))
            {
                for(CNewCertificate cNewCertificate:cNewCertificateList)
                {
                    if(cNewCertificate.isCanCheck()&&cNewCertificate.isDefaultCheck())
                    {
                        cTrainPassage.setcCertificate(cNewCertificate);
                        break;
                    }

                }

            }



        }
        // The phone is saved and the passenger is sent back under the same "trainPassage" key it
        // arrived with.
        cTrainPassage.setTel(etPhone.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("trainPassage", cTrainPassage);
        this.setResult(RESULT_OK, intent);
        finish();
    }


}
