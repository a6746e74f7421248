/*
 * Runs the first step of registration. The user requests a verification code for a mobile number,
 * then the server validates the number and code, and both are stored for the set-password screen
 * that finishes registration. A countdown on the send button, driven by a Handler and one reusable
 * Runnable, blocks repeated code requests until it ends or a request fails.
 */
package com.brisatix.app.shop.view.persion;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.view.CommonSetPwdActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册：手机号和验证码校验通过后保存，到设置密码页面完成注册
 */
@ContentView(R.layout.activity_p_reg)
public class PRegActivity extends TbiAppActivity {

    private static final String CODE_TYPE = "register";

    @ViewInject(R.id.p_reg_et_phone)
    private EditText pRegEtPhone;
    @ViewInject(R.id.p_reg_et_code)
    private EditText pRegEtCode;
    @ViewInject(R.id.p_reg_tv_send_code)
    private TextView pRegTvSendCode;

    /**
     * Seconds left on the countdown; resetTimer puts it back to 60.
     */
    private int curTimer = 60;
    private Handler handler = new Handler();

    /**
     * 重新获取验证码的倒计时
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the count and reschedules itself one second later. Starting from 60
            // the label reads "60s" down to "1s", and the tick after that, about 60 seconds in,
            // resets the button.
            if (curTimer <= 0) {
                resetTimer();
            } else {
                pRegTvSendCode.setText(curTimer + "s");
                curTimer--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void resetTimer() {
        // Removing pending ticks stops a countdown that is still running, e.g. when the code
        // request fails.
        handler.removeCallbacks(runnable);
        curTimer = 60;
        pRegTvSendCode.setText(R.string.p_code);
        pRegTvSendCode.setEnabled(true);
    }

    @Event(R.id.p_reg_tv_send_code)
    private void sendCode(View view) {
        String phone = pRegEtPhone.getText().toString().trim();
        if (!Validator.isMobile(phone)) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
            return;
        }
        // The button is disabled and the first tick posted before the request, so it cannot be
        // tapped again while the request is pending.
        pRegTvSendCode.setEnabled(false);
        handler.post(runnable);
        Subscribe(getTbiApplication().getApiService(ApiUserService.class).getCode(phone, CODE_TYPE), result -> {
            if (result.getCode() != ApiCodeEnum.SUCCESS.getCode()) {
                resetTimer();
                DialogUtil.showAlert(ctx, result.getMessage(), null);
            }
        });
    }

    @Event(R.id.p_reg_btn_next)
    private void next(View view) {
        final String phone = pRegEtPhone.getText().toString().trim();
        final String code = pRegEtCode.getText().toString().trim();
        if (Validator.isEmpty(phone) || Validator.isEmpty(code)) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_code_not_empty), null);
            return;
        }
        DialogUtil.showProgressByApi(ctx, false);
        // Validation passes the same CODE_TYPE the code was requested with in sendCode.
        Subscribe(getTbiApplication().getApiService(ApiUserService.class).validatePhoneCode(phone, CODE_TYPE, code), result -> {
            DialogUtil.dismissProgress();
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                // 设置密码页面用这两项注册
                PrefManager.saveString(getTbiApplication(), "userphone", phone);
                PrefManager.saveString(getTbiApplication(), "verifyCode", code);
                // This screen finishes after opening the next one, so back does not return to it.
                toActivityNoClear(CommonSetPwdActivity.class);
                finish();
            } else {
                DialogUtil.showAlert(ctx, result.getMessage(), null);
            }
        });
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks keeps the Runnable from updating the button after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
