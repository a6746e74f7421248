/*
 * Declares Retrofit endpoints for flight analysis data, a queryHappiness lookup, adding and
 * deleting an attention flight, and city weather. Each endpoint returns an RxJava Observable of
 * ApiResult. Callers create an implementation from a Retrofit instance and subscribe to an
 * Observable to send its request.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.air.AirAnalyseData;
import com.brisatix.app.shop.entity.air.RequestQueryHappiness;
import com.brisatix.app.shop.entity.air.VariFlightAirInfo;
import com.brisatix.app.shop.entity.common.CityWeather;
import com.brisatix.app.shop.entity.order.AddAttentionFlightRequest;
import com.brisatix.app.shop.entity.order.FlightInfo;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiVariFlightService {
    /**
     * path2 prefixes both analysis-data calls, while path prefixes the queryHappiness, attention
     * and weather calls.
     */
    String path2 = "/api/zql-obt-manage-api/";
    String path = "/api/zql-obt-airopenapi-api/";

    /**
     * Shares its URL with the GET overload below. This POST sends a FlightInfo body and yields a
     * list of AirAnalyseData, while the GET takes query parameters and yields one.
     */
    @POST(path2 + "/api/v2/airtimersetting/getAnalyseData")
    rx.Observable<ApiResult<List<AirAnalyseData>>> getAirAnalyseData(@Body FlightInfo flightInfo);

    /**
     * 单个航班的分析数据，条件放在查询参数里
     */
    @GET(path2 + "/api/v2/airtimersetting/getAnalyseData")
    rx.Observable<ApiResult<AirAnalyseData>> getAirAnalyseData(@Query("depAirCode") String depAirCode, @Query("arrAirCode") String arrAirCode,
                                                                @Query("flightNo") String flightNo, @Query("date") String date, @Query("orderId") String orderId);

    @POST(path + "/api/v2/variflight/queryHappiness")
    rx.Observable<ApiResult<VariFlightAirInfo>> queryHappiness(@Body RequestQueryHappiness requestQueryHappiness);
    /**添加关注航班**/
    @POST(path+"/api/v2/attention/addAttetion")
    Observable<ApiResult<String>> addAttetion(@Body AddAttentionFlightRequest addAttentionFlightRequest);

    @POST(path+"/api/v2/attention/deleteAttetion")
    Observable<ApiResult<String>> deleteAttetion(@Body AddAttentionFlightRequest addAttentionFlightRequest);

    /**
     * The city goes into the URL query string even though the request is a POST.
     */
    @POST(path+"/api/v2/weather/")
    Observable<ApiResult<CityWeather>> weather(@Query("city") String city);

}
