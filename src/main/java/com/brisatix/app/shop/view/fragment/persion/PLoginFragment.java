/*
 * Logs in with a phone number and an SMS code. sendSms checks the number, disables the send
 * button, requests a code and starts a one-second Handler countdown that keeps the button disabled
 * until it runs out. A failed send cancels the countdown and resets the button. login requires
 * both fields and the checked policy box, saves the returned login data through the activity's
 * service, then opens either the company-binding screen or the main screen. The host must be a
 * LoginActivity, and onDestroyView stops any running countdown.
 */
package com.brisatix.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.company.CLoginBean;
import com.brisatix.app.shop.entity.company.MobileLoginResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.Utils;
import com.brisatix.app.shop.view.LoadHtmlActivity;
import com.brisatix.app.shop.view.LoginActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.user.CBindCompanyActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 手机号验证码登录
 */
@ContentView(R.layout.fragment_p_login)
public class PLoginFragment extends TbiBaseFragment {

    @ViewInject(R.id.p_et_phone)
    EditText pEtPhone;
    @ViewInject(R.id.p_et_code)
    EditText pEtCode;
    @ViewInject(R.id.p_tv_send_code)
    TextView pTvSendCode;
    @ViewInject(R.id.tv_version)
    TextView tvVersion;
    @ViewInject(R.id.cb_yingsi)
    CheckBox cbYingsi;
    @ViewInject(R.id.tv_yingsi)
    TextView tvYingsi;

    /**
     * Seconds left before another code can be requested. It is reset to 60 when the countdown
     * ends, when a send fails and when the view is destroyed.
     */
    private int curTimer = 60;
    private Handler handler;
    /**
     * Each tick shows the remaining seconds, decrements the counter and reposts itself one second
     * later. Ticks show 60s down to 1s, and the 61st tick restores the label and re-enables the
     * button, about 61 seconds after the tap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (curTimer <= 0) {
                curTimer = 60;
                pTvSendCode.setText(R.string.p_code);
                pTvSendCode.setEnabled(true);
                // No repost has been queued at this point, so this removal only ensures no stray
                // copy of the runnable keeps ticking.
                handler.removeCallbacks(this);
            } else {
                pTvSendCode.setText(curTimer + "s");
                pTvSendCode.setEnabled(false);
                curTimer--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The app's package version is appended after the localized version label.
        tvVersion.setText(getString(R.string.version)+Utils.packageCode(ctx));
        String color = "#FF9D03";
        // The policy title is wrapped in a font tag so Html.fromHtml shows it in orange after the
        // agreement text.
        String tempShowStr = getString(R.string.yuedubingtongyi) + "<font color='" + color +
                "'>" + "《" + getString(R.string.common_member_about_privacy_policy) + "》" + "</font>";
        tvYingsi.setText(Html.fromHtml(tempShowStr));
    }

    /**
     * 验证码发送
     */
    @Event(R.id.p_tv_send_code)
    private void sendSms(TextView verfyByAuthTv) {
        String phone = pEtPhone.getText().toString();
        // An empty or non-mobile number only shows an alert; no request is sent and no countdown
        // starts.
        if (TextUtils.isEmpty(phone) || !Validator.isMobile(phone)) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
        } else {
            // The button is disabled at once, because the first tick only runs a second later and
            // could otherwise be tapped again.
            verfyByAuthTv.setEnabled(false);
            sendVerifyCodeApiService(phone);
            // The handler is created once and reused, so removeCallbacks in other methods targets
            // the same queue as the posts.
            if (handler == null) {
                handler = new Handler();
            }
            // The first tick runs one second after the tap.
            handler.postDelayed(runnable, 1000);
        }

    }

    private void sendVerifyCodeApiService(String phone) {

        // The field is read again here and trimmed before sending, rather than using the phone
        // parameter.
        if (Validator.isEmpty(pEtPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_contact_phone_hint), null);
            return;
        }

        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).sendCode(pEtPhone.getText().toString().trim()), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                // On success, the server's content text is shown and the countdown keeps running.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    DialogUtil.showAlert(ctx, result.getContent(), null);
                } else {
                    // On failure, the countdown is cancelled and the button re-enabled at once.
                    // Its label becomes the ververify_code string, not the p_code string used when
                    // the countdown ends.
                    handler.removeCallbacks(runnable);
                    curTimer = 60;
                    pTvSendCode.setText(R.string.ververify_code);
                    pTvSendCode.setEnabled(true);

                }
            }
        });
    }


    /**
     * 登录
     */
    @Event(R.id.btn_login)
    private void login(View view) {
        // The empty-field check runs before the policy check, so missing input is reported first.
        if (Validator.isEmpty(pEtPhone.getText().toString()) || Validator.isEmpty(pEtCode.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_code_not_empty), null);
        } else if (!cbYingsi.isChecked()) {
            DialogUtil.showAlert(ctx, getString(R.string.please_yuedubingtongyi) + "《" + getString(R.string.common_member_about_privacy_policy) + "》", null);
        } else {
            // The phone number is sent as typed and the code trimmed, while the saved phone number
            // later in this method is trimmed.
            getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).mobieLogin(pEtPhone.getText().toString(), pEtCode.getText().toString().trim()), new IApiReturn<MobileLoginResponse>() {
                @Override
                public void run(ApiResult<MobileLoginResponse> result) {

                    // Success needs both the success code and a non-null content; anything else
                    // falls through to the server message alert.
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                        MobileLoginResponse mobileLoginResponse = result.getContent();
                        // The fresh bean is used only when the response has no login data;
                        // otherwise the server's own object is modified and saved.
                        CLoginBean cLoginBean = new CLoginBean();
                        if (mobileLoginResponse != null && mobileLoginResponse.getLoginResponse() != null) {
                            cLoginBean = mobileLoginResponse.getLoginResponse();
                        }
                        // The current version is always saved as "0".
                        cLoginBean.setCurVersion("0");
                        if (mobileLoginResponse != null && mobileLoginResponse.getLoginResponse() != null) {
                            CLoginBean loginResponse = mobileLoginResponse.getLoginResponse();
                            // The user name and token are copied into the puserName and ptoken
                            // fields of the bean being saved.
                            cLoginBean.setUserStatus(loginResponse.getUserStatus());
                            cLoginBean.setPuserName(loginResponse.getUserName());
                            cLoginBean.setPtoken(loginResponse.getToken());
                        }
                        cLoginBean.setPhoneNo(pEtPhone.getText().toString().trim());
                        ((LoginActivity) getTbiAppActivity()).getTbiService().saveBussUserInfo1(cLoginBean);

                        // Status "1" sends the user to bind a company, passing the entered code
                        // and phone number as strings; any other status opens the main screen.
                        if (mobileLoginResponse != null && mobileLoginResponse.getStatus().equals("1")) {//跳转到绑定公司页面
                            IntentUtil.get().skipAnotherActivity(ctx, CBindCompanyActivity.class, HashMapUtil.createMapStr("code", pEtCode.getText().toString(), "phoneNo", pEtPhone.getText().toString()));
                        } else {
                            IntentUtil.get().goActivity(ctx, MainActivity.class);
                        }
                    } else {
                        DialogUtil.showAlert(ctx, result.getMessage(), null);
                    }
                }
            });

        }
    }

    //账号登录
    @Event(R.id.tv_huozhu_login)
    private void acountLogin(View view) {
        ((LoginActivity) ctx).getViewPager().setCurrentItem(0);
    }

    //商旅认证
    @Event(R.id.tv_auth_business)
    private void toBussiness(View view) {
        ((LoginActivity) ctx).getViewPager().setCurrentItem(0);
    }

    //隐私政策页面
    @Event(value = R.id.cb_yingsi, type = View.OnClickListener.class)
    private void setCbYingsi(View view) {
        // Only Japanese gets a language suffix, "_ja", placed before ".html"; every other language
        // loads the default page.
        String language = LanguageSeting.getCurLanguage(ctx);
        String urlLan = "";
        if ("ja".equals(language)) {
            urlLan = "_" + language;
        }
        String url = "https://portal.example//static/h5/info/aboutUs/private_policy" + urlLan + ".html";
        // This is a click listener on the checkbox, so every tap both toggles the box and opens
        // the policy page.
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.common_member_about_privacy_policy), "URL", url));
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed so the runnable does not update views after they are
        // destroyed; the counter is reset for the next view.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        curTimer = 60;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page becomes visible, the host's title is set to the app name. This is skipped
        // while ctx is still null.
        if (isVisibleToUser && ctx != null) {
            TextView tvVName = ((LoginActivity) ctx).getTvVName();
            if (tvVName != null) {
                tvVName.setText(getString(R.string.app_name));
            }
        }
    }
}
