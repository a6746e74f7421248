/*
 * Handles a payment that completes in a single server call. The outcome depends only on whether
 * the payInfo response code equals ApiCodeEnum.SUCCESS. Either way PPayResultActivity opens, with
 * extras that mark success or failure, and a failure also carries the order numbers and the price
 * from the stored request.
 */
package com.brisatix.app.shop.view.persion.pay;

import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.view.BaseAppActivity;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.entity.persion.request.PayInfoRequest;
import com.brisatix.app.shop.service.impl.PayServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;

import java.util.Arrays;

public class PayByYJ implements PayManage {
    private BaseAppActivity ctx;
    private  PayInfoRequest payInfoRequest ;

    @Override
    public void toPay(BaseAppActivity context, PayServiceImpl payService, PayInfoRequest payInfoRequest) {
        this.ctx = context;
        this.payInfoRequest = payInfoRequest;
        // No separate payment SDK step follows; the payInfo response itself decides success.
        payService.payInfo(payInfoRequest, result -> {
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                handlePayResult(R.string.corp_pay_result_success);//成功
            } else {
                handlePayResult(R.string.pay_result_fail);//失败
            }
        });
    }
    /**
     * Branches on the resource id picked in toPay, so only corp_pay_result_success leads to the
     * success extras.
     */
    private void handlePayResult(int result) {
        if (result == R.string.corp_pay_result_success) {
            IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class,
                    HashMapUtil.createMap("result", "true", "status", "paySuccess", "tips", ctx.getString(result)));
        } else {
            // The order numbers are sent as one string, so orders A1 and B2 become "[A1, B2]",
            // with the price as its decimal string.
            IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class,
                    HashMapUtil.createMap("result", "false", "status", "payFail", "id", Arrays.toString(payInfoRequest.getOrderNos().toArray()), "price", String.valueOf(payInfoRequest.getPrice())));
        }
    }

}
