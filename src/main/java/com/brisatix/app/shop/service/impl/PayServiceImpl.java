/*
 * Forwards two payment calls from ApiPayNewService, for checkout-counter information and for pay
 * information, to CommonCallback handlers. Each method passes its request through getApiExService
 * and Subscribe. Any non-null ApiResult goes to the callback without a success check.
 */
package com.brisatix.app.shop.service.impl;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.entity.persion.request.PayInfoRequest;
import com.brisatix.app.shop.entity.persion.request.PayInfoResponse;
import com.brisatix.app.shop.entity.persion.response.CheckoutCounterResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiPayNewService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;

public class PayServiceImpl extends ExtandsBaseService{

    public void checkoutCounterInfo(CheckoutCounterRequest checkoutCounterRequest, CommonCallback<ApiResult<CheckoutCounterResponse>> commonCallback) {
        // A null result stops here with no callback, so a caller cannot rely on being called back
        // once per request.
        Subscribe(getApiExService(ApiPayNewService.class).checkoutCounterInfo(checkoutCounterRequest), result -> {
            if (result != null) {
                commonCallback.onCallBack(result);
            }
        });
    }

    public void payInfo(PayInfoRequest payInfoRequest, CommonCallback<ApiResult<PayInfoResponse>> commonCallback) {
        // payInfoRequest goes to the service unchanged, under the same null-only filter as
        // checkoutCounterInfo.
        Subscribe(getApiExService(ApiPayNewService.class).payInfo(payInfoRequest), result -> {
            if (result != null) {
                commonCallback.onCallBack(result);
            }
        });
    }

}
