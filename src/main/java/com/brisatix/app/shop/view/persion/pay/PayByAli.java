/*
 * Pays through Alipay in three steps. toPay asks the server, via payService.payInfo, for the order
 * string to pay. pay then runs the SDK's blocking payV2 call on a new thread. That thread posts
 * the result map to mHandler on the main looper, which maps the resultStatus code to a string
 * resource. Only the success case opens PPayResultActivity; every other outcome shows a toast.
 * toPay stores ctx, which the handler uses, so toPay has to run before any result arrives.
 */
package com.brisatix.app.shop.view.persion.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.view.BaseAppActivity;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.persion.request.PayInfoRequest;
import com.brisatix.app.shop.service.impl.PayServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.PayResult;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;

import java.util.Map;

public class PayByAli implements PayManage {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private BaseAppActivity ctx;
    private PayInfoRequest payInfoRequest;
    /**
     * Bound to the main looper so that navigation and toasts run on the UI thread, even though the
     * payment thread is the one sending messages.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the Map<String, String> that payV2 returned on the payment
                    // thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogMe.d("支付宝返回支付结果状态码：" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogMe.d("支付宝支付成功");
                        handleDialogPayResult(R.string.alipay_result_success);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        LogMe.d("支付宝支付结果确认中");
                        handleDialogPayResult(R.string.alipay_result_makesure);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LogMe.d("支付宝用户中途取消支付");
                        handleDialogPayResult(R.string.pay_result_cancel);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        LogMe.d("支付宝支付失败");
                        handleDialogPayResult(R.string.pay_result_fail);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        LogMe.d("支付宝支付重复请求");
                        handleDialogPayResult(R.string.alipay_result_repeat);
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        LogMe.d("支付宝支付网络连接错误");
                        handleDialogPayResult(R.string.alipay_connect_fail);
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        LogMe.d("支付宝支付结果未知");
                        handleDialogPayResult(R.string.alipay_result_unknown);
                    } else {
                        LogMe.d("其他支付失败情况");
                        handleDialogPayResult(R.string.alipay_result_failure);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    DialogUtil.dismissProgress();
                    break;
                }
                default:
                    break;
            }
        }

        // Branches on the resource id chosen above, not on the status code, so success is
        // recognised only by alipay_result_success. The success screen gets result "true", status
        // "paySuccess" and a fixed tips text.
        private void handleDialogPayResult(int result) {
            if (result == R.string.alipay_result_success) {
                IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class,
                        HashMapUtil.createMap("result", "true", "status", "paySuccess", "tips", ctx.getString(R.string.pay_success_visa)));
            } else {
                ctx.showToast(ctx.getString(result));
            }
        }
    };

    @Override
    public void toPay(BaseAppActivity context, PayServiceImpl payService, PayInfoRequest payInfoRequest) {
        this.ctx = context;
        this.payInfoRequest = payInfoRequest;
        // The order string handed to Alipay is the form field of the payInfo response content,
        // turned into a String.
        payService.payInfo(payInfoRequest, result -> pay(String.valueOf(result.getContent().getForm()), context));

    }

    public void pay(String orderInfo, Activity context) {
        // payV2 blocks until the user finishes in the Alipay flow, so it runs off the calling
        // thread, and its result comes back only through mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(context);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            LogMe.d("调用支付宝支付接口后返回的支付结果 Result: " + result);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
