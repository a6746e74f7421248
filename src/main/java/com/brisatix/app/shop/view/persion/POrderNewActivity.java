/*
 * Reuses CommonOrderNewActivity for personal users; the only change is that getUserType reports
 * UserType.PERSION.
 */
package com.brisatix.app.shop.view.persion;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.view.commonview.order.CommonOrderNewActivity;

/**
 * 个人订单列表页面
 */
public class POrderNewActivity extends CommonOrderNewActivity {

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }
}
