package com.brisatix.app.shop.view.persion.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.dialog.DialogSelectPay;
import com.brisatix.app.shop.view.persion.POrderNewActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人订单下单、支付结果：result为"false"或下单失败时显示失败图标，status为
 * paySuccess 支付成功、payFail 支付失败（可用id、price重新支付）、noPay 未支付、
 * nendConfirm 下单成功待确认、createOrderFail 下单失败；tips为提示文字
 */
@ContentView(R.layout.activity_p_pay_result)
public class PPayResultActivity extends TbiAppActivity {

    @ViewInject(R.id.iv_pay_result)
    private ImageView ivPayResult;
    @ViewInject(R.id.tv_pay_result)
    private TextView tvPayResult;
    @ViewInject(R.id.tv_pay_result_tips)
    private TextView tvPayResultTips;
    @ViewInject(R.id.btn_pay_again)
    private Button btnPayAgain;

    /**
     * Order number from the "id" extra. payAgain reuses it, so it must be non-empty before the
     * button is shown.
     */
    private String orderNo;
    /**
     * Price kept as the raw string from the intent and passed unchanged to the payment dialog.
     */
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String status = getIntent().getStringExtra("status");
        orderNo = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");

        // 下单失败时result也是"true"，按status显示失败
        boolean success = "true".equals(getIntent().getStringExtra("result")) && !"createOrderFail".equals(status);
        // For example, result "true" with status "paySuccess" shows the success image, while
        // result "true" with status "createOrderFail" shows the failure image.
        ivPayResult.setImageResource(success ? R.mipmap.img_orange_success : R.mipmap.ic_failure);
        // A status outside these five leaves the headline at its layout text.
        if ("paySuccess".equals(status)) {
            tvPayResult.setText(R.string.alipay_result_success);
        } else if ("payFail".equals(status)) {
            tvPayResult.setText(R.string.pay_result_fail);
        } else if ("noPay".equals(status)) {
            tvPayResult.setText(R.string.no_pay);
        } else if ("nendConfirm".equals(status)) {
            tvPayResult.setText(R.string.p_pay_result_need_confirm);
        } else if ("createOrderFail".equals(status)) {
            tvPayResult.setText(R.string.order_fail);
        }
        ValidatorUtil.setTextVal(tvPayResultTips, getIntent().getStringExtra("tips"));
        // 支付失败且知道订单号时可以重新支付
        btnPayAgain.setVisibility("payFail".equals(status) && Validator.isNotEmpty(orderNo) ? View.VISIBLE : View.GONE);
    }

    @Event(R.id.btn_pay_again)
    private void payAgain(View view) {
        DialogSelectPay selectPay = new DialogSelectPay(ctx);
        selectPay.setKip(false);
        selectPay.setOrderNo(orderNo);
        selectPay.setPrice(price);
        selectPay.show();
    }

    @Event(R.id.btn_look_order)
    private void lookOrder(View view) {
        // finish closes this result page after the order list is opened.
        toActivityNoClear(POrderNewActivity.class);
        finish();
    }

    @Event(R.id.btn_back_home)
    private void backHome(View view) {
        toActivity(MainActivity.class);
        finish();
    }
}
