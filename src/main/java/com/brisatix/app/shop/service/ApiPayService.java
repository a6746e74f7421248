/*
 * GET endpoints keyed by orderNo fetch WeChat and Alipay order info, cancel an abandoned payment,
 * and report an Alipay client failure with its payStatus. Each returns an ApiResult<String>. The
 * two fetch calls use PAY_PATH and resolve from the host root. handleCancleOrder and
 * handleAlipayClientErrorMessage have relative paths, so they resolve against the Retrofit base
 * URL.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.event.ApiResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 支付相关接口
 */

public interface ApiPayService {
    /**
     * Same text as ApiOrderService.P_ORDER_PATH, so these payment fetches reach the same personal
     * order API v1.
     */
    String PAY_PATH = "/api/zql-cus-order-api/api/v1/";

    /**
     * 微信支付
     *
     * @param orderNo
     */
    @GET(PAY_PATH + "weixinpay/{orderNo}/fetchWeixinPayOrderInfo")
    Observable<ApiResult<String>> fetchWeixinPayOrderInfo(@Path("orderNo") String orderNo);

    /**
     * 支付宝支付车订单信息
     */
    @GET(PAY_PATH + "alipay/{orderNo}/fetchAlipayOrderInfo")
    Observable<ApiResult<String>> fetchAlipayOrderInfo(@Path("orderNo") String orderNo);

    /**
     * 当用户放弃支付时，取消支付订单
     */
    @GET("alipay/{orderNo}/handleCancleOrder")
    Observable<ApiResult<String>> handleCancleOrder(@Path("orderNo") String orderNo);

    /**
     * 当支付宝支付失败或支付中断时候,查询订单支付状态
     *
     * @param orderNo
     * @param payStatus
     */
    @GET("alipay/{orderNo}/{payStatus}/handleAlipayClientErrorMessage")
    Observable<ApiResult<String>> handleAlipayClientErrorMessage(@Path("orderNo") String orderNo, @Path("payStatus") String payStatus);

}
