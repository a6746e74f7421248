/*
 * Declares the train booking endpoints: station list, refund price, ticket search, order submit
 * and reorder, 12306 account check, booking calendar limits, refund or change, and ticket status
 * check. Every endpoint sits in the nested Com interface, which must be created with
 * Retrofit.create on Com itself. URLs come from TRAIN_PATH, Order_PATH and
 * ApiFlightService.AIRPORT_PATH joined by compile-time concatenation. Results are wrapped in
 * ApiResult and returned as rx Observables.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.TrainNewCity;
import com.brisatix.app.shop.entity.air.AirCalendarlimit;
import com.brisatix.app.shop.entity.common.TrainQuery;
import com.brisatix.app.shop.entity.common.TrainSubmit;
import com.brisatix.app.shop.entity.common.TrainSubmitResponse;
import com.brisatix.app.shop.entity.company.CTrainTripStatus;
import com.brisatix.app.shop.entity.order.RefundTrainParam;
import com.brisatix.app.shop.entity.order.RefundTrainResponse;
import com.brisatix.app.shop.entity.train.Check12306Request;
import com.brisatix.app.shop.entity.user.VerifyCodeQueryResponse;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 火车API服务
 */

public interface ApiTrainService {
    /**
     * Ends in "api/v2/". trains appends "trains/..." with no slash, while the other Com endpoints
     * start with "/trains", giving for example "/api/zql-obt-train-api/api/v2//trains/refund".
     */
    String TRAIN_PATH ="/api/zql-obt-train-api/api/v2/";
    /**
     * Used by trainRefundPrice, whose "/orders/..." text produces a doubled slash after "api/v2/".
     */
    String Order_PATH ="/api/zql-obt-order-api/api/v2/";

    /**
     * Declares no endpoints, so a proxy created from it exposes no calls.
     */
    interface Persion{

    }

    /**
     * trains binds its second parameter, named returnStation, to the {toStation} segment, and
     * passes policyId as a query. checkStatus posts an arbitrary String map as the body, so its
     * keys are not checked against any type. submitTrains and reorderTrains send the same
     * TrainSubmit type and return the same response type, differing only in path.
     */
    interface Com{
        /**
         * 获取火车站信息
         * @return TrainNewCity 列表
         */
        @GET(ApiFlightService.AIRPORT_PATH + "static/train")
        Observable<ApiResult<List<TrainNewCity>>> getStationInfo();

        @GET(Order_PATH+"/orders/train/refundPrice/{orderNo}/{psgParId}")
        Observable<ApiResult<String>> trainRefundPrice(
                @Path("orderNo")String orderno,@Path("psgParId")String psgParId);

        /**
         * 根据日期，起止车站查询火车票信息列表
         *
         * @return TrainQuery
         */
        @GET(TRAIN_PATH+"trains/{fromStation}/{toStation}/{travelDate}")
        Observable<ApiResult<TrainQuery>> trains(
                @Path("fromStation")String fromStation,
                @Path("toStation")String returnStation,
                @Path("travelDate")String travelDate,
                @Query("policyId") String policyId);

        /**
         * 提交火车票订单
         *
         * @return TrainSubmitResponse
         */
        @POST(TRAIN_PATH+"/trains")
        Observable<ApiResult<TrainSubmitResponse>> submitTrains(
                @Body  TrainSubmit trainSubmit
        );
        /**
         * 重选火车票订单
         *
         * @return TrainSubmitResponse
         */
        @POST(TRAIN_PATH+"/trains/reorderTicket")
        Observable<ApiResult<TrainSubmitResponse>> reorderTrains(
                @Body  TrainSubmit trainSubmit
        );

        /**
         * 查询12306账号状态
         * @return VerifyCodeQueryResponse
         */
        @POST(TRAIN_PATH+"/trains/check12306Status")
        Observable<ApiResult<VerifyCodeQueryResponse>> check12306Status(@Body Check12306Request check12306Request);




        /**
         * 获取火车票改签退票等预订时间
         * @return AirCalendarlimit
         */
        @GET(TRAIN_PATH+"/trains/calendarlimit")
        Observable<ApiResult<AirCalendarlimit>> trainCalendarlimit();


        /**
         * 火车票退票和改签
         *
         * @return RefundTrainResponse
         */
        @POST(TRAIN_PATH+"/trains/refund")
        Observable<ApiResult<RefundTrainResponse>> trainRefund(
                @Body RefundTrainParam refundTrainParam
        );

        /**
         * 判断火车票是否可用
         *
         * @return CTrainTripStatus
         */
        @POST(TRAIN_PATH+"/trains/checkStatus")
        Observable<ApiResult<CTrainTripStatus>> checkStatus(
                @Body Map<String,String> stringMap
        );
    }


}
