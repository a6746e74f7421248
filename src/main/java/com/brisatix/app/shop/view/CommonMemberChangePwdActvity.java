/*
 * Lets a signed-in member change their password: a submit click runs a chain of input checks, and
 * only when all of them pass does it send the user name with the old and new passwords to the user
 * API. A successful reply stores the returned user id and token in the saved login config and
 * closes the screen; a failure shows the server message in an alert. Views are bound by xUtils
 * annotations from the layout named on the class.
 */
package com.brisatix.app.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiPersionActivity;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.persion.PChangPwd;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_change_pwd)
public class CommonMemberChangePwdActvity extends TbiPersionActivity {


    @ViewInject(R.id.common_member_change_pwd_et_old)
    private EditText common_member_change_pwd_et_old;

    @ViewInject(R.id.common_member_change_pwd_old_tip)
    private TextView common_member_change_pwd_old_tip;

    @ViewInject(R.id.common_member_change_pwd_et_new)
    private EditText common_member_change_pwd_et_new;

    @ViewInject(R.id.common_member_change_pwd_new_tip)
    private TextView common_member_change_pwd_new_tip;

    @ViewInject(R.id.common_member_change_pwd_et_new_again)
    private EditText common_member_change_pwd_et_new_again;

    /**
     * Shown when the confirmation field is empty or differs from the new password.
     */
    @ViewInject(R.id.common_member_change_pwd_inconformity)
    private TextView common_member_change_pwd_inconformity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: old empty, new empty, old shorter
     * than 6, new shorter than 6, confirmation empty, confirmation mismatch. Each passed check
     * hides its own tip before the next runs. For example, old "abc" with new "abcdef" hides both
     * empty tips and then shows the old-field tip with the length hint.
     */
    @Event(R.id.common_member_change_pwd_btn)
    private void submitClk(View view) {
        if (TextUtils.isEmpty(common_member_change_pwd_et_old.getText())) {

            common_member_change_pwd_old_tip.setVisibility(View.VISIBLE);
        } else {
            common_member_change_pwd_old_tip.setVisibility(View.GONE);
            if (TextUtils.isEmpty(common_member_change_pwd_et_new.getText())) {
                common_member_change_pwd_new_tip.setVisibility(View.VISIBLE);
            } else {
                common_member_change_pwd_new_tip.setVisibility(View.GONE);
                if(common_member_change_pwd_et_old.getText().length()<6){
                    // The tip's text is replaced with the length hint here, so the same view
                    // serves both the empty and the too-short message.
                    common_member_change_pwd_old_tip.setText(getString(R.string.common_member_change_pwd_hint));
                    common_member_change_pwd_old_tip.setVisibility(View.VISIBLE);
                }else{
                    common_member_change_pwd_old_tip.setVisibility(View.GONE);
                    if(common_member_change_pwd_et_new.getText().length()<6){
                        common_member_change_pwd_new_tip.setText(getString(R.string.common_member_change_pwd_hint));
                        common_member_change_pwd_new_tip.setVisibility(View.VISIBLE);
                    }else{
                        common_member_change_pwd_new_tip.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(common_member_change_pwd_et_new_again.getText())) {
                            common_member_change_pwd_inconformity.setVisibility(View.VISIBLE);
                        }else if(common_member_change_pwd_et_new.getText().toString().equals(common_member_change_pwd_et_new_again.getText().toString())){
                            common_member_change_pwd_inconformity.setVisibility(View.GONE);
                            DialogUtil.showProgressByApi(this, false);
                            PChangPwd pChangPwd = new PChangPwd();
                            // The user name comes from the stored login config, not from any field
                            // on this screen.
                            pChangPwd.setUserName(this.getTbiLoginConfig().getUserName());
                            pChangPwd.setOldPassword(common_member_change_pwd_et_old.getText().toString());
                            pChangPwd.setPassWord(common_member_change_pwd_et_new.getText().toString());

                            // Subscribe runs the changePwd call and hands its ApiResult to this
                            // callback.
                            Subscribe(getTbiApplication().getApiService(ApiUserService.class).changePwd(pChangPwd), new IApiReturn<LoginConfig>() {
                                @Override
                                public void run(ApiResult<LoginConfig> apiResult) {
                                    if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                        // The reply's user id and token overwrite those in the
                                        // login config, and the whole config is then saved before
                                        // the screen closes.
                                        getTbiLoginConfig().setUserId(apiResult.getContent().getUserId());
                                        getTbiLoginConfig().setToken(apiResult.getContent().getToken());

                                        getTbiApplication().saveLoginConfig(getTbiLoginConfig(), true);

                                        finish();
                                    } else {
                                        // Any non-success code shows the server's message and
                                        // leaves the form as typed, so the user can retry.
                                        DialogUtil.showAlert(CommonMemberChangePwdActvity.this, apiResult.getMessage(), null);
                                    }
                                }
                            });
                        }else{
                            common_member_change_pwd_inconformity.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        }
    }
}
