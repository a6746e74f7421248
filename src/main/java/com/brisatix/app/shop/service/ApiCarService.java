/*
 * Retrofit endpoints for corporate car booking: submitting a car order and reading a car travel
 * policy by id.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.car.CarPolicy;
import com.brisatix.app.shop.entity.car.SubmitCarOrderResponse;
import com.brisatix.app.shop.entity.car.SubmitCarOrderVo;
import com.brisatix.app.shop.event.ApiResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiCarService {

    /**
     * Resolved from the host root; getCarPolicy instead uses the manager-service prefix
     * MANAGER_PATH.
     */
    String CAR_PATH = "/api/zql-obt-car-api/";
    //个人差旅，提交用车订单
    interface Persion {

    }
    //企业差旅，提交用车订单
    interface Com {
        @POST(CAR_PATH + "/api/v1/car/preSale/submitV2")
        Observable<ApiResult<SubmitCarOrderResponse>> createCarOrder(@Body SubmitCarOrderVo vo);

        //差标细则-用车差标信息
        @GET(MANAGER_PATH + "/api/v2/travelpolicy/getCarPolicyById/{travelPolicyId}")
        Observable<ApiResult<CarPolicy>> getCarPolicy(@Path("travelPolicyId") String travelPolicyId);
    }
    /**
     * Declared after Com uses it, which compiles because interface fields are constants usable in
     * annotations anywhere in scope.
     */
    String MANAGER_PATH = "/api/zql-obt-manage-api/";
}
