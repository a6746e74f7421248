/*
 * Registers a new user from a password typed twice, using the phone number and verification code
 * saved in preferences earlier in the flow. Local checks run first: both fields must be filled, at
 * least six characters long and identical. Then the register call is made. On a success code the
 * returned login config is stored globally and additional login info is fetched, after which the
 * company binding screen opens and this one closes. On any other code the progress dialog is
 * hidden and the server's message is shown.
 */
package com.brisatix.app.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.persion.UserDTO;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.view.persion.user.PBindCompanyActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：设置密码页面
 */
@ContentView(R.layout.activity_common_set_pwd)
public class CommonSetPwdActivity extends TbiAppActivity {


    /**
     * Its text becomes the password sent in the register request.
     */
    @ViewInject(R.id.common_set_new_et_pwd)
    private EditText common_set_new_et_pwd;

    /**
     * Confirmation field; its text must equal the first field exactly.
     */
    @ViewInject(R.id.common_set_new_et_pwd_new)
    private EditText common_set_new_et_pwd_new;

    @ViewInject(R.id.common_set_pwd_btn_submit)
    private Button common_set_pwd_btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the injected fields, so it stays after super.onCreate; the null middle argument is
        // passed through unchanged.
        ValidatorUtil.setBtnEnable(common_set_pwd_btn_submit,
                null,
                common_set_new_et_pwd, common_set_new_et_pwd_new);
    }

    @Event(R.id.common_set_pwd_btn_submit)
    private void submitClk(View view) {
        // Checks run in order and return at the first failure, so the user sees one alert at a
        // time; either empty field gives the same hint.
        if (TextUtils.isEmpty(common_set_new_et_pwd.getText())) {
            DialogUtil.showAlert(this, getString(R.string.common_set_pwd_et_hit), null);
            return;
        }
        if (TextUtils.isEmpty(common_set_new_et_pwd_new.getText())) {
            DialogUtil.showAlert(this, getString(R.string.common_set_pwd_et_hit), null);
            return;
        }
        String tvPwd = common_set_new_et_pwd.getText().toString();
        String tvPwdNew = common_set_new_et_pwd_new.getText().toString();
        // Length counts chars: "12345" (5) shows the hint, while "123456" passes.
        if (tvPwd.length() < 6) {
            DialogUtil.showAlert(this, getString(R.string.common_member_change_pwd_hint), null);
            return;
        }
        if (tvPwdNew.length() < 6) {
            DialogUtil.showAlert(this, getString(R.string.common_member_change_pwd_hint), null);
            return;
        }
        // If ValidatorUtil reports a field as missing, nothing more happens here and no mismatch
        // alert is shown.
        if (ValidatorUtil.RequiredByEditText(this,
                common_set_new_et_pwd, common_set_new_et_pwd_new)) {
            // Comparison is exact and case-sensitive, so "abc123" and "ABC123" lead to the
            // mismatch alert.
            if (tvPwd.equals(tvPwdNew)) {
                // The progress dialog is dismissed here only on the failure branch; on success the
                // screen finishes instead.
                DialogUtil.showProgressByApi(CommonSetPwdActivity.this, false);
                // The phone and code come from preferences written by an earlier step, not from
                // this screen's fields.
                String userPhone = PrefManager.getString(getTbiApplication(), "userphone");
                String verifyCode = PrefManager.getString(getTbiApplication(), "verifyCode");
                UserDTO userDTO = new UserDTO();
                userDTO.setUserName(userPhone);
                userDTO.setPassWord(tvPwd);
                userDTO.setVerifyCode(verifyCode);
                // 用户注册并登陆
                Subscribe(getBaseApplication().getApiService(ApiUserService.class)
                                .register(userDTO),
                        new IApiReturn<LoginConfig>() {
                            @Override
                            public void run(ApiResult<LoginConfig> o) {
                                // Only a code equal to ApiCodeEnum.SUCCESS counts as success, and
                                // getContent is read only in that branch.
                                if (o.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                    String userId = o.getContent().getUserId();
                                    String accessToken = o.getContent().getToken();
                                    // 全局保存loginConfig
                                    getBaseApplication().saveLoginConfig(o.getContent(), true);
                                    //获取附加信息
                                    getAdditionalLoginConfigInfo(userId, accessToken, CommonSetPwdActivity.this, new CommonCallback<Boolean>() {
                                        @Override
                                        public void onCallBack(Boolean datas) {
                                            // The Boolean result is ignored, so the binding screen
                                            // opens whatever the fetch returns; finishing keeps
                                            // back from returning here.
                                            toActivityNoClear(PBindCompanyActivity.class);
                                            CommonSetPwdActivity.this.finish();
                                        }
                                    });

                                } else {
                                    DialogUtil.dismissProgress();
                                    DialogUtil.showAlert(CommonSetPwdActivity.this,
                                            o.getMessage(), null);
                                }
                            }

                        });
            } else {
                // Reached only when both fields passed every check but differ.
                DialogUtil.showAlert(this, getString(R.string.common_set_new_pwd_warn_pwd_err), null);
            }
        }
    }
}
