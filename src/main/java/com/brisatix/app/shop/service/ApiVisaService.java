/*
 * Declares Retrofit endpoints for visas: countries grouped as VisaContinent, a product list query,
 * the policy text, order creation and product details by id. All of them sit in the nested Persion
 * interface, so callers create ApiVisaService.Persion rather than the outer type.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.persion.request.VisaOrderAddResquest;
import com.brisatix.app.shop.entity.persion.request.VisaProductRequest;
import com.brisatix.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.brisatix.app.shop.entity.persion.response.VisaProductResponse;
import com.brisatix.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.brisatix.app.shop.entity.persion.visa.VisaContinent;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiVisaService {
    /**
     * VISA is the base for every Persion call except getVisaPolicy, which uses VISA_STATIC.
     */
    final static String VISA = "/api/zql-cus-travel-api/api/v1/";
    final static String VISA_STATIC = "/api/zql-cus-subject-api/api/v2/";

    interface Persion {

        //查询签证的国家
        @GET(VISA + "visa/country")
        rx.Observable<ApiResult<List<VisaContinent>>> getVisaCountry();

        //查询签证的产品列表
        @POST(VISA + "visa/list")
        rx.Observable<ApiResult<VisaProductResponse>> getVisaProduct(@Body VisaProductRequest visaProductRequest);

        //查询签证政策
        @GET(VISA_STATIC + "static/info")
        rx.Observable<ApiResult<String>> getVisaPolicy();

        //提交签证订单
        @POST(VISA + "visa/orderVisa")
        Observable<ApiResult<TourOrderCreateResponse>> createVisaOrder(@Body VisaOrderAddResquest visaOrderAddRequest);

        /**
         * The id argument replaces the {id} segment of the path.
         */
        @GET(VISA + "/visa/detail/{id}")
        rx.Observable<ApiResult<TourIndependentProductDetail>> getVisaDetails(
                @Path("id") String id);
    }

    /**
     * Com declares no endpoints.
     */
    interface Com {

    }
}
