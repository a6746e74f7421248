/*
 * Binds a phone number to a personal account and logs the user in on success. sendCodeClk and
 * bindClk are independent click handlers. The first sends a verification code to a well-formed
 * phone number. The second submits the phone, code and password in a UserDTO and waits for the
 * server's answer. On success it saves the returned login data, opens MainActivity and closes this
 * screen. On any other answer it shows the server's message.
 */
package com.brisatix.app.shop.view.company;

import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.company.MobileLoginResponse;
import com.brisatix.app.shop.entity.persion.UserDTO;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.impl.UserServiceImpl;
import com.brisatix.app.shop.view.MainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 手机号未关联服务商时，用手机号、验证码和密码绑定个人账号，成功后登录进首页
 */
@ContentView(R.layout.activity_c_bind_p)
public class CBindPActivity extends TbiAppActivity<UserServiceImpl> {

    @ViewInject(R.id.c_bind_p_et_phone)
    private EditText c_bind_p_et_phone;
    @ViewInject(R.id.c_bind_p_et_code)
    private EditText c_bind_p_et_code;
    @ViewInject(R.id.c_bind_p_et_password)
    private EditText c_bind_p_et_password;

    @Event(R.id.c_bind_p_btn_send_code)
    private void sendCodeClk(View view) {
        String phone = c_bind_p_et_phone.getText().toString();
        // The phone format is checked before any request. An invalid number shows the phone error
        // alert, and no code is sent.
        if (!Validator.isMobile(phone)) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
            return;
        }
        // The callback shows an alert only when it gets a non-null message, so a null message
        // gives the user no feedback.
        getTbiService().sendCode(phone, msg -> {
            if (msg != null) {
                DialogUtil.showAlert(ctx, msg, null);
            }
        });
    }

    @Event(R.id.c_bind_p_btn_commit)
    private void bindClk(View view) {
        // If any of the three fields fails the required check, nothing is sent to the server.
        if (!ValidatorUtil.RequiredByEditText(this, c_bind_p_et_phone, c_bind_p_et_code, c_bind_p_et_password)) {
            return;
        }
        UserDTO userDTO = new UserDTO();
        // The phone number is sent as the user name.
        userDTO.setUserName(c_bind_p_et_phone.getText().toString());
        userDTO.setVerifyCode(c_bind_p_et_code.getText().toString());
        userDTO.setPassWord(c_bind_p_et_password.getText().toString());
        // The progress dialog is dismissed first thing in the callback, so it closes whatever the
        // result.
        DialogUtil.showProgressByApi(this, false);
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).companyBindPerson(userDTO), result -> {
            DialogUtil.dismissProgress();
            MobileLoginResponse content = result.getContent();
            // All three conditions must hold: the success code, non-null content and a non-null
            // login response. If any one fails, control falls to the else branch and shows the
            // server's message.
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && content != null && content.getLoginResponse() != null) {
                // The login data is saved before MainActivity starts. Calling finish afterwards
                // removes this screen, so Back from the main screen does not return here.
                getTbiService().saveBussUserInfo1(content.getLoginResponse());
                toActivity(MainActivity.class);
                finish();
            } else {
                DialogUtil.showAlert(ctx, result.getMessage(), null);
            }
        });
    }
}
