/*
 * Screen shown while a payment awaits its result; its one button opens the order list and closes
 * this screen.
 */
package com.brisatix.app.shop.view.persion.order;

import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.view.persion.POrderNewActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 支付宝支付进行中：等待支付结果，可到订单列表查看支付状态
 */
@ContentView(R.layout.activity_pay_waiting)
public class PayWaitingActivity extends TbiAppActivity {

    @Event(R.id.btn_look_order)
    private void lookOrder(View view) {
        toActivityNoClear(POrderNewActivity.class);
        // Finishing removes the waiting screen, so going back from the order list does not return
        // here.
        finish();
    }
}
