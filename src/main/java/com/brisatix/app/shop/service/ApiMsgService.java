/*
 * Declares two Retrofit GET endpoints that read paged push-message history, one for order messages
 * and one for other messages, as RxJava Observables.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.persion.response.PushHistoryResponse;
import com.brisatix.app.shop.event.ApiResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 消息服务
 */
public interface ApiMsgService {
    String msg_path = "/api/zql-cus-push-api/api/v1/";

    /**
     * pageNo travels as a string query parameter. The order suffix has no leading slash and the
     * others suffix has one, so only the second path has a double slash.
     */
    public interface Persion {
        //获取订单类型的列表
        @GET(msg_path + "push/history/order")
        Observable<ApiResult<PushHistoryResponse>> getOrderMsg(@Query("pageNo") String pageNo);

        //获取其他类型的列表
        @GET(msg_path + "/push/history/others")
        Observable<ApiResult<PushHistoryResponse>> getOtherMsg(@Query("pageNo") String pageNo);

    }
}
