package com.brisatix.app.shop.view.persion.pay;

import com.brisatix.app.lib.view.BaseAppActivity;
import com.brisatix.app.shop.entity.persion.request.PayInfoRequest;
import com.brisatix.app.shop.service.impl.PayServiceImpl;

/**
 * One implementation per payment route; PayCommonActivity.toPay picks it from the settlement type
 * and mode.
 */
public interface PayManage {
    /**
     * 支付操作
     * @param activity 对应的activity
     * @param service 支付服务
     * @param payInfoRequest 扣款内容
     */
    void toPay(BaseAppActivity activity, PayServiceImpl service,PayInfoRequest payInfoRequest);
}
