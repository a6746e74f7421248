/*
 * Validates the feedback form, sends it through ApiUserService.feedback, and reports the outcome
 * in an alert. Only a success code closes the screen, and only after that alert is dismissed.
 */
package com.brisatix.app.shop.view;

import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.FeedBack;
import com.brisatix.app.shop.service.ApiUserService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈：内容必填，手机号选填，填了须是手机号
 */
@ContentView(R.layout.activity_common_member_opinion)
public class CommonMemberOpinionActivity extends TbiAppActivity {

    @ViewInject(R.id.common_member_opinion_et_content)
    private EditText common_member_opinion_et_content;
    @ViewInject(R.id.common_member_opinion_et_phone)
    private EditText common_member_opinion_et_phone;

    @Event(R.id.common_member_opinion_btn_submit)
    private void submitClk(View view) {
        String content = common_member_opinion_et_content.getText().toString().trim();
        String phone = common_member_opinion_et_phone.getText().toString().trim();
        // Both fields are trimmed first, so input made of spaces alone counts as empty content.
        if (Validator.isEmpty(content)) {
            DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_input), null);
            return;
        }
        // An empty phone number is accepted. A non-empty one must pass the mobile check, or the
        // request is never sent.
        if (Validator.isNotEmpty(phone) && Validator.isNotMobile(phone)) {
            DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_warn_phone), null);
            return;
        }
        FeedBack feedBack = new FeedBack();
        feedBack.setContent(content);
        feedBack.setPhone(phone);
        // The progress dialog opened here is closed at the top of the result callback, before the
        // result code is checked.
        DialogUtil.showProgressByApi(ctx, false);
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).feedback(feedBack), result -> {
            DialogUtil.dismissProgress();
            // On failure the server's own message is shown and the screen stays open, so the user
            // can edit the form and submit again.
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_success), b -> finish());
            } else {
                DialogUtil.showAlert(ctx, result.getMessage(), null);
            }
        });
    }
}
