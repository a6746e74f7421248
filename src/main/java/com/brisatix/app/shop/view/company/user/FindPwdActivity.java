/*
 * Final step of a password reset: collects company code, login name and the new password typed
 * twice, checks them locally, and sends them with the phone number passed on by the previous
 * screen to the user service's resetPwd. initData reads that phone from the launching intent and
 * adds two text watchers that brighten the submit button. onViewClicked runs the checks in a fixed
 * order and stops at the first failure with an alert. Dismissing the success alert passes
 * LoginActivity to the application's clearActivityKeep, and showPwd toggles both password fields
 * between masked and plain text.
 */
package com.brisatix.app.shop.view.company.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.user.EditPassword;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.LoginActivity;

public class FindPwdActivity extends MyActivity<UserServiceImpl> {


    @BindView(R.id.tv_corp_code)
    EditText tvCorpCode;
    @BindView(R.id.tv_login_name)
    EditText tvLoginName;
    @BindView(R.id.tv_new_pwd)
    EditText tvNewPwd;
    @BindView(R.id.tv_re_new_pwd)
    EditText tvReNewPwd;
    @BindView(R.id.tv_submit_pwd)
    TextView tvSubmitPwd;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.rl_show_pwd)
    RelativeLayout rlShowPwd;
    /**
     * Phone number that InputCodeActivity hands over through IntentUtil's goActivity; read in
     * initData and sent as phoneNo in the reset request.
     */
    private String phone;


    /**
     * Starts false; each showPwd click flips it, and the icon and both password fields follow its
     * new value.
     */
    private boolean isShowPwd;

    @Override
    public int getLayout() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initData() {
        phone = (String) IntentUtil.get().getSerializableExtra(ctx);
        // Each watcher sets the submit button fully opaque when its own field changes while the
        // other field already holds text, so both fields must have content before the button
        // brightens.
        tvNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Validator.isNotEmpty(tvReNewPwd.getText().toString())) {
                    tvSubmitPwd.setAlpha(1.f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvReNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Validator.isNotEmpty(tvNewPwd.getText().toString())) {
                    tvSubmitPwd.setAlpha(1.f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public UserType getUserType() {
        return null;
    }

    @OnClick(R.id.tv_submit_pwd)
    public void onViewClicked() {
        String companyCode = tvCorpCode.getText().toString();
        String loginName = tvLoginName.getText().toString();
        String newPwd = tvNewPwd.getText().toString();
        String reNewPwd = tvReNewPwd.getText().toString();

        // Checks run in this order and stop at the first failure: blank company code, either
        // password empty, passwords differ, then length under 6. For example, "abc12" typed twice
        // passes the match check and is rejected at the length check because its length is 5.
        if (Validator.isBlank(companyCode)) {
            DialogUtil.showAlert(ctx, getString(R.string.p_bind_c_et_com), null);
            return;
        }
        if (Validator.isEmpty(newPwd) || Validator.isEmpty(reNewPwd)) {
            DialogUtil.showAlert(ctx, getString(R.string.new_pwd), null);
            return;
        }

        if (!newPwd.equals(reNewPwd)) {
            DialogUtil.showAlert(ctx, getString(R.string.pwd_no_difference), null);
            return;
        }
        if (newPwd.length() < 6 || reNewPwd.length() < 6) {
            DialogUtil.showAlert(ctx, getString(R.string.pwd_length_no_6), null);
            return;
        }

        EditPassword editPassword = new EditPassword();
        editPassword.setNewPassword(newPwd);
        editPassword.setNewPasswordAgain(reNewPwd);
        editPassword.setPhoneNo(phone);
        editPassword.setCorpCode(companyCode);
        editPassword.setLoginName(loginName);
        // A progress dialog is shown before the asynchronous resetPwd call, and the callback
        // decides the outcome through isSuccess.
        DialogUtil.showProgress(ctx, true);
        getTbiService().resetPwd(editPassword, result -> {
            if (getTbiService().isSuccess(result)) {
                // The success text comes from the response content. Only when the alert is
                // dismissed does the app call clearActivityKeep with LoginActivity.
                DialogUtil.showAlert(ctx, result.getContent().getMsg(), b -> {
                    getTbiApplication().clearActivityKeep(LoginActivity.class, null);
                });
            } else {
                // A failed response may carry no content, so the top-level message is used in that
                // case; otherwise the content's msg is shown.
                String errorMessage = result.getContent() == null ? result.getMessage() : result.getContent().getMsg();
                DialogUtil.showAlert(ctx, errorMessage, null);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.rl_show_pwd)
    public void showPwd(View v) {
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them. The icon and both fields switch together so
        // they stay in step.
        if (!isShowPwd) {
            isShowPwd = true;
            ivShowPwd.setBackgroundResource(R.mipmap.ic_login_password);
            tvNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            tvReNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            isShowPwd = false;
            ivShowPwd.setBackgroundResource(R.mipmap.ic_login_unpassword);
            tvNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tvReNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and hooks up the @OnClick methods for this
        // activity.
        ButterKnife.bind(this);
    }
}
