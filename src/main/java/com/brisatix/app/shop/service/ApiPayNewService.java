/*
 * Two POST endpoints: checkoutCounterInfo loads cashier details from the pay service, and payInfo
 * submits a payment request to the order service. Both parse into ApiResult.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.entity.persion.request.PayInfoRequest;
import com.brisatix.app.shop.entity.persion.request.PayInfoResponse;
import com.brisatix.app.shop.entity.persion.response.CheckoutCounterResponse;
import com.brisatix.app.shop.event.ApiResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 支付相关接口
 */

public interface ApiPayNewService {

    /**
     * Joined without a slash, so the counter call resolves to
     * "/api/zql-clear-pay/api/checkoutCounter/counter".
     */
    String PAY_PATH = "/api/zql-clear-pay/api/";
    /**
     * Unlike ApiOrderService.ORDER_PATH, this already ends in "api/", so payInfo resolves to
     * "/api/zql-obt-order-api/api/pay".
     */
    String ORDER_PATH = "/api/zql-obt-order-api/api/";
    /**
     * 查询收银台信息
     */
    @POST(PAY_PATH+"checkoutCounter/counter")
    Observable<ApiResult<CheckoutCounterResponse>> checkoutCounterInfo(@Body CheckoutCounterRequest request);

    /*pay*/
    @POST(ORDER_PATH+"pay")
    Observable<ApiResult<PayInfoResponse>> payInfo(@Body PayInfoRequest request);

}
