package com.brisatix.app.shop.view.persion.user;

import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.request.BindBusAccountRequest;
import com.brisatix.app.shop.service.impl.UserServiceImpl;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人用户绑定企业帐号：企业编号、帐号、密码，绑定成功后保存登录信息并关闭
 */
@ContentView(R.layout.activity_p_bind_company)
public class PBindCompanyActivity extends TbiAppActivity<UserServiceImpl> {

    @ViewInject(R.id.p_bind_et_corp_code)
    private EditText pBindEtCorpCode;
    @ViewInject(R.id.p_bind_et_username)
    private EditText pBindEtUsername;
    @ViewInject(R.id.p_bind_et_password)
    private EditText pBindEtPassword;

    @Event(R.id.btn_commit)
    private void bind(View view) {
        if (ValidatorUtil.RequiredByEditText(ctx, pBindEtCorpCode, pBindEtUsername, pBindEtPassword)) {
            BindBusAccountRequest request = new BindBusAccountRequest();
            request.setCorpCode(pBindEtCorpCode.getText().toString().trim());
            request.setUserName(pBindEtUsername.getText().toString().trim());
            // The password is sent untrimmed, so leading and trailing spaces are kept, while the
            // code and user name are trimmed.
            request.setPassword(pBindEtPassword.getText().toString());
            // 成功时服务提示后关闭本页，失败时提示原因
            getTbiService().bindCompany(request, data -> {
            });
        }
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }
}
