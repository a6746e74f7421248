/*
 * Receives the result of a WeChat payment. WeChat opens this activity with an intent, the SDK's
 * handleIntent passes the response back through onResp, and onResp opens the pay-result screen. A
 * successful payment sends result true with a success tip. Any other error code sends result false
 * with the order number and price that setOrderNo and setPrice stored statically. The activity
 * finishes after every response it handles.
 */
package com.brisatix.app.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信带着结果打开本页，按结果到支付结果页面，失败时带上订单号和金额以便重新支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 发起微信支付时记下的订单号和金额
     */
    private static String orderNo;
    private static String price;

    private IWXAPI api;

    /**
     * The fields are static, so a value set here before the payment is still there when a later
     * instance of this activity reads it in onResp.
     */
    public static void setOrderNo(String orderNo) {
        WXPayEntryActivity.orderNo = orderNo;
    }

    public static void setPrice(String price) {
        WXPayEntryActivity.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent holds nothing the SDK recognizes, and the
        // activity then closes at once.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when WeChat reopens an activity
        // that is still alive.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogMe.d("微信支付结果：" + resp.errCode + " " + resp.errStr);
        // A response of any other type opens no screen but still reaches finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; a cancel or any other error code takes the failure
            // branch.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                IntentUtil.get().skipAnotherActivity(this, PPayResultActivity.class, HashMapUtil.createMap("result", "true",
                        "status", "paySuccess", "tips", getString(R.string.pay_success_visa)));
            } else {
                IntentUtil.get().skipAnotherActivity(this, PPayResultActivity.class, HashMapUtil.createMap("result", "false",
                        "status", "payFail", "id", orderNo, "price", price));
            }
        }
        finish();
    }
}
