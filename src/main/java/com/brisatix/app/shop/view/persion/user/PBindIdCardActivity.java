package com.brisatix.app.shop.view.persion.user;

import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.request.BindCertRequest;
import com.brisatix.app.shop.service.impl.UserServiceImpl;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人用户绑定身份证：姓名和身份证号，绑定成功后回到首页
 */
@ContentView(R.layout.activity_p_bind_id_card)
public class PBindIdCardActivity extends TbiAppActivity<UserServiceImpl> {

    @ViewInject(R.id.p_bind_et_name)
    private EditText pBindEtName;
    @ViewInject(R.id.p_bind_et_cert_no)
    private EditText pBindEtCertNo;

    @Event(R.id.btn_commit)
    private void bind(View view) {
        if (ValidatorUtil.RequiredByEditText(ctx, pBindEtName, pBindEtCertNo)) {
            BindCertRequest request = new BindCertRequest();
            request.setName(pBindEtName.getText().toString().trim());
            request.setCertNo(pBindEtCertNo.getText().toString().trim());
            // The progress dialog is shown before the call, and the callback dismisses it whatever
            // the result.
            DialogUtil.showProgressByApi(ctx, false);
            // 成功时服务保存登录信息并提示，确认后回到首页；失败时提示原因
            getTbiService().bindCert(request, result -> DialogUtil.dismissProgress());
        }
    }
}
