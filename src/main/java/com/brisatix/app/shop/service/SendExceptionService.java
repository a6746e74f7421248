/*
 * Declares one Retrofit endpoint that POSTs a PostException body to /api/send/message and emits
 * the WeiXinExceptionResponse through an RxJava Observable.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.PostException;
import com.brisatix.app.shop.entity.WeiXinExceptionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 提交异常日志接口服务类
 */

public interface SendExceptionService {
    @POST("/api/send/message")
    rx.Observable<WeiXinExceptionResponse<String>> sendException(@Body PostException exception);
}
