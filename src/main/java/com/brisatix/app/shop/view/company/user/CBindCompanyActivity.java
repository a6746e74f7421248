/*
 * Binds a phone number and code, taken from the intent, to a company account. The commit button
 * sends them together with the typed company code, user name and password through bindCompany. A
 * reply counts as success only when the API code is SUCCESS and the content's status is "0". On
 * success, saveUserInfo stores the login, opens MainActivity and finishes this screen. Any other
 * reply shows the server message in an alert, and closing that alert dismisses the progress
 * dialog.
 */
package com.brisatix.app.shop.view.company.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.company.CLoginBean;
import com.brisatix.app.shop.entity.company.MobileLoginResponse;
import com.brisatix.app.shop.entity.user.BindUserRequest;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.view.MainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定企业
 */
@ContentView(R.layout.activity_cbind_company)
public class CBindCompanyActivity extends TbiAppActivity {
    @ViewInject(R.id.c_login_et_code)
    private EditText c_login_et_code;//企业编号
    @ViewInject(R.id.c_login_et_password)
    private EditText c_login_et_password;
    @ViewInject(R.id.c_login_et_username)
    private EditText c_login_et_username;//账号
    private String code;
    private String phoneNo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read once here and copied into every bind request; a missing extra
        // leaves the field null.
        code = getIntent().getStringExtra("code");
        phoneNo = getIntent().getStringExtra("phoneNo");
    }

    @Event(value = R.id.btn_commit)
    private void bind(View v){
        // The request is built only when all three fields pass the required-field check; otherwise
        // nothing is sent.
        if (ValidatorUtil.RequiredByEditText(this, c_login_et_code, c_login_et_username, c_login_et_password)) {
            BindUserRequest bindUserRequest = new BindUserRequest();
            bindUserRequest.setCode(code);
            bindUserRequest.setPhoneNo(phoneNo);
            // fromApp is always "1" for requests sent from this screen.
            bindUserRequest.setFromApp("1");
            bindUserRequest.setCorpCode(c_login_et_code.getText().toString());
            bindUserRequest.setUserName(c_login_et_username.getText().toString());
            bindUserRequest.setPassword(c_login_et_password.getText().toString());
            Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).bindCompany(bindUserRequest), new IApiReturn<MobileLoginResponse>() {
                @Override
                public void run(ApiResult<MobileLoginResponse> result) {
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()){
                        MobileLoginResponse content= result.getContent();
                        // A SUCCESS code with null content, or a status other than "0", falls
                        // through to the message alert.
                        if (content != null&&content.getStatus().equals("0")){
                            // Progress is dismissed before saving because saveUserInfo finishes
                            // this activity.
                            DialogUtil.dismissProgress();
                            saveUserInfo(content.getLoginResponse());
                        }else{
                            DialogUtil.showAlert(ctx, result.getMessage(), new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean result) {
                                    DialogUtil.dismissProgress();
                                }
                            });
                        }
                    } else {
                        // This alert is shown for every unsuccessful response, and closing it dismisses the
                        // progress dialog.
                        DialogUtil.showAlert(ctx, result.getMessage(), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean result) {
                                DialogUtil.dismissProgress();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     *保存用户信息到本地
     */
    private void saveUserInfo(CLoginBean result) {
        // The uid comes from the user base info, while the user name and token come from the login
        // bean itself.
        CUserBaseInfo userinfo = result.getUserBaseInfo();//获取用户信息
        LoginConfig loginConfig = new LoginConfig();
        loginConfig.setUserId(userinfo.getUid());
        loginConfig.setUserName(result.getUserName());
        loginConfig.setToken(result.getToken());

        loginConfig.setUserBaseInfo(userinfo);
        Gson gson = new Gson();
        // The login config is saved before the resource-list step and before the JSON copy is
        // written to preferences.
        this.getBaseApplication().saveLoginConfig(loginConfig, true);
        // The resource list is copied onto the base info only when it is non-empty, and this step
        // runs before the "userInfo" JSON below is serialized.
        if(ListUtil.isNotEmpty(result.getResourceList())){
            result.getUserBaseInfo().setResourceList(result.getResourceList());
        }
        PrefManager.saveString(this, "userInfo",gson.toJson(userinfo));
        // Navigation comes last; finish removes this screen so the back button does not return to
        // the bind form.
        toActivity(MainActivity.class);
        finish();
    }

}
