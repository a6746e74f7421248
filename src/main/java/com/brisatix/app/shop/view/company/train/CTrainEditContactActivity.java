/*
 * Edits the name, phone and email of a train passenger passed in as the serializable extra
 * "trainPassage". It then returns that same object, updated, to the caller under the same key with
 * RESULT_OK. onCreate fills the three fields from the passenger, and the submit handler checks
 * them before writing them back. Leaving the screen any other way sets no result.
 */
package com.brisatix.app.shop.view.company.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.company.CTrainPassage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_train_edit_contact)
public class CTrainEditContactActivity extends TbiComActivity {

    /**
     * Set only when the extra is present; submitClk writes the edits into this same instance.
     */
    private CTrainPassage cTrainPassage;


    @ViewInject(R.id.c_train_edit_contact_tv_name)
    private EditText c_train_edit_contact_tv_name;

    @ViewInject(R.id.c_train_edit_contact_et_phone)
    private EditText c_train_edit_contact_et_phone;

    @ViewInject(R.id.c_train_edit_contact_et_email)
    private EditText c_train_edit_contact_et_email;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a passenger there is nothing to edit, so the screen closes at once.
        if (!this.getIntent().hasExtra("trainPassage") || this.getIntent().getSerializableExtra("trainPassage") == null) {
            finish();
        } else {
            cTrainPassage = (CTrainPassage) this.getIntent().getSerializableExtra("trainPassage");
            findViewByIdText(R.id.c_train_edit_contact_tv_name, cTrainPassage.getName());
            findViewByIdText(R.id.c_train_edit_contact_et_phone, cTrainPassage.getTel());
            findViewByIdText(R.id.c_train_edit_contact_et_email, cTrainPassage.getEmail());

        }

    }


    @Event(R.id.contact_submit)
    private void submitClk(View view) {
        // Checks run in this order: name and phone must be filled in, then the email must be valid
        // if given, then the phone must be a mobile number. The first failure shows its message
        // and stops the submit.
        if (ValidatorUtil.RequiredByEditText(this, c_train_edit_contact_tv_name, c_train_edit_contact_et_phone)) {
            if (!TextUtils.isEmpty(c_train_edit_contact_et_email.getText()) && !Validator.isEmail(c_train_edit_contact_et_email.getText().toString())) {
                DialogUtil.showToastCust(this, R.string.c_train_edit_contact_err_email);
            } else {

                if (Validator.isNotMobile(c_train_edit_contact_et_phone.getText().toString())) {
                    DialogUtil.showToastCust(this, R.string.c_train_edit_contact_err_tel);
                } else {
                    cTrainPassage.setName(c_train_edit_contact_tv_name.getText().toString());
                    cTrainPassage.setTel(c_train_edit_contact_et_phone.getText().toString());
                    // An empty email field leaves the stored email as it was, so clearing the
                    // field does not erase it.
                    if (!TextUtils.isEmpty(c_train_edit_contact_et_email.getText())) {
                        cTrainPassage.setEmail(c_train_edit_contact_et_email.getText().toString());
                    }
                    Intent intent = new Intent();
                    // Uses the same key as the input extra, so the caller reads the result the
                    // same way it passed the passenger in.
                    intent.putExtra("trainPassage", cTrainPassage);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }

    }
}
