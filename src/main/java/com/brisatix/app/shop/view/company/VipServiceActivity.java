/*
 * Shows the VIP service description, and its single button places a call through the inherited
 * call() method.
 */
package com.brisatix.app.shop.view.company;

import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiComActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * VIP服务：服务说明，经客服电话预约
 */
@ContentView(R.layout.activity_vip_service)
public class VipServiceActivity extends TbiComActivity {

    @Event(R.id.vip_service_btn_call)
    private void callClk(View view) {
        call();
    }
}
