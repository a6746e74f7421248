/*
 * Lets the user enter a phone number for a car rider. The CarContact arrives under
 * "pTravelSelectPersion", and the screen shows its name and any existing phone. On submit the
 * trimmed number is validated and written into the same object, which is returned under the same
 * key. Without the extra, the screen closes at once.
 */
package com.brisatix.app.shop.view.company.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.CarContact;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 乘车人：为没有手机号的乘车人填写手机号，以"pTravelSelectPersion"返回
 */
@ContentView(R.layout.activity_c_rider)
public class CRiderActivity extends TbiComActivity {

    @ViewInject(R.id.c_rider_tv_name)
    private TextView c_rider_tv_name;
    @ViewInject(R.id.c_rider_et_phone)
    private EditText c_rider_et_phone;

    private CarContact carContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carContact = (CarContact) getIntent().getSerializableExtra("pTravelSelectPersion");
        if (carContact == null) {
            finish();
            return;
        }
        c_rider_tv_name.setText(carContact.getName());
        c_rider_et_phone.setText(carContact.getPhone());
    }

    @Event(R.id.c_rider_btn_submit)
    private void submitClk(View view) {
        String phone = c_rider_et_phone.getText().toString().trim();
        // An invalid number shows a toast, and the screen stays open without setting a result.
        if (Validator.isNotMobile(phone)) {
            DialogUtil.showToastCust(this, R.string.c_train_edit_contact_err_tel);
            return;
        }
        // The trimmed value is stored, so spaces around it do not reach the caller.
        carContact.setPhone(phone);
        Intent intent = new Intent();
        intent.putExtra("pTravelSelectPersion", carContact);
        setResult(RESULT_OK, intent);
        finish();
    }
}
