/*
 * First step of the password reset: reads a phone number and asks the user service to validate it
 * before moving on. An empty field shows the field's hint as an alert. Otherwise the callback from
 * validatePhone either shows the returned text as an error or opens InputCodeActivity with the
 * number in the "phone" extra.
 */
package com.brisatix.app.shop.view.company.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.service.impl.UserServiceImpl;

public class ForgetPwdPhoneActivity extends MyActivity<UserServiceImpl> {


    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    public int getLayout() {
        return R.layout.activity_forget_pwd_phone;
    }

    @Override
    public UserType getUserType() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_find_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_find_code:
                String phone = etPhone.getText().toString();
                if (Validator.isNotEmpty(phone)) {
                    validatePhone(phone);
                } else {
                    DialogUtil.showAlert(ctx, etPhone.getHint().toString(), null);
                }
                break;
        }
    }

    private void validatePhone(String phone) {
        getTbiService().validatePhone(phone,new CommonCallback<String>(){
            @Override
            public void onCallBack(String result) {
                // A null result means the number was accepted; any non-null string is the error
                // text to display.
                if (result!=null) {
                    DialogUtil.showAlert(ctx,result,null);
                }else {
                    Intent intent = new Intent(ForgetPwdPhoneActivity.this,InputCodeActivity.class);
                    // InputCodeActivity reads this back with getStringExtra under the same "phone"
                    // key.
                    intent.putExtra("phone",etPhone.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }
}
