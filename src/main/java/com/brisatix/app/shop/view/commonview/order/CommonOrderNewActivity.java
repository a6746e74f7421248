/*
 * Hosts the company order-list fragment in a container. One fragment instance is created with the
 * activity and added in onCreate under the tag "mainTagCMain". On each resume it is activated, but
 * only for company users.
 */
package com.brisatix.app.shop.view.commonview.order;

import android.os.Bundle;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.view.fragment.company.COrderFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 订单列表
 */
@ContentView(R.layout.activity_common_order_new)
public abstract class CommonOrderNewActivity extends BaseCommonActivity {

    private COrderFragment cOrderFragment = COrderFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(R.id.common_order_new_fl, cOrderFragment,"mainTagCMain",false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getUserType() == UserType.COM){
            // Runs on every resume, including the first one right after onCreate, and only when
            // the user type is COM.
            cOrderFragment.onActivate();
        }
    }
}
