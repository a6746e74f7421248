/*
 * Lets a company approver submit an opinion on the approval numbers passed in the intent, either
 * agreeing or rejecting. onCreate reads the numbers and the mode once. The submit button sends
 * them through one of two service paths. Both paths report to onResult, which opens the
 * approval-finished screen on success or shows an alert otherwise.
 */
package com.brisatix.app.shop.view.company.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.order.AgreeApproveVO;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.company.CApproveFinishActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 审批意见：对"approve"中的审批单填写意见后提交；"flag"为"pass"时同意，没有"flag"时驳回（驳回须填意见）。
 * 提交成功后进入审批完成页。
 */
@ContentView(R.layout.activity_approve_opinion)
public class ApproveOpinionActivity extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.title)
    CommonTitleView title;
    @ViewInject(R.id.et_opinion)
    EditText etOpinion;

    private ArrayList<String> approveNos;
    private boolean isPass;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        approveNos = getIntent().getStringArrayListExtra("approve");
        // "pass".equals tolerates a missing extra, so any other flag value, or none at all, means
        // reject mode.
        isPass = "pass".equals(getIntent().getStringExtra("flag"));
        title.setTitle(getString(isPass ? R.string.approve_opinion_pass : R.string.approve_opinion_refuse));
    }

    @Event(R.id.btn_submit)
    private void submitClk(View view) {
        String opinion = etOpinion.getText().toString().trim();
        // Only a rejection needs an opinion. The check runs after trimming, so spaces alone count
        // as empty, while an agreement may go out with an empty comment.
        if (!isPass && Validator.isEmpty(opinion)) {
            DialogUtil.showAlert(ctx, getString(R.string.approve_opinion_input), null);
            return;
        }
        if (isPass) {
            AgreeApproveVO agreeApproveVO = new AgreeApproveVO();
            agreeApproveVO.setApproveNos(approveNos);
            agreeApproveVO.setComment(opinion);
            // The progress dialog shown here is closed in onResult.
            DialogUtil.showProgressByApi(ctx, true);
            Subscribe(getTbiApplication().getApiExtService(ApiOrderService.Company.class).agree(agreeApproveVO), this::onResult);
        } else {
            // The rejection goes through the activity's own service and reports to the same
            // onResult as the agreement path.
            getTbiService().submitApproveOpinion(approveNos, opinion, this::onResult);
        }
    }

    private void onResult(ApiResult<AgreeApproveVO> result) {
        DialogUtil.dismissProgress();
        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
            // finish() follows so that Back from the finished screen does not return to this form.
            toActivityNoClear(CApproveFinishActivity.class);
            finish();
        } else {
            // Falls back to a generic failure text when the server sends no message.
            DialogUtil.showAlert(ctx, Validator.isNotEmpty(result.getMessage()) ? result.getMessage() : getString(R.string.approve_fail), null);
        }
    }
}
