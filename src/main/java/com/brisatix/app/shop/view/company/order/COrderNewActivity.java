/*
 * Company version of the shared order-entry screen, differing only by reporting UserType.COM from
 * getUserType.
 */
package com.brisatix.app.shop.view.company.order;

import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.view.commonview.order.CommonOrderNewActivity;

/**
 * 企业订单填写页面
 */
public class COrderNewActivity extends CommonOrderNewActivity {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
