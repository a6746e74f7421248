/*
 * Retrofit endpoints for flight search, booking, refund and rebooking, plus static lookups of
 * cities, airports, stations, countries and hotel cities. Com builds corporate calls from
 * AIR_PATH, surance_PATH and AIRPORT_PATH; Persion mostly posts bodies to literal customer GDS
 * paths. Each Observable sends its request on subscription. In the searches, null Long dates and
 * null Strings drop out of the query, ints are always sent, and travellerUids repeats per element.
 * International search takes preArrTime as a long, domestic as a String, so only the domestic one
 * can omit it.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.TrainNewCity;
import com.brisatix.app.shop.entity.air.AirCalendarlimit;
import com.brisatix.app.shop.entity.air.AirCheckInsuranceRequest;
import com.brisatix.app.shop.entity.air.AirCityResponse;
import com.brisatix.app.shop.entity.air.AirCitySearchBean;
import com.brisatix.app.shop.entity.air.AllAirportListRequest;
import com.brisatix.app.shop.entity.air.CFlightOrderVOResponse;
import com.brisatix.app.shop.entity.air.CFlightTicketSearchResult;
import com.brisatix.app.shop.entity.air.Country;
import com.brisatix.app.shop.entity.air.FitPolicyFlightResponse;
import com.brisatix.app.shop.entity.air.ReBookAirListRequest;
import com.brisatix.app.shop.entity.air.RebookAirCommitRequest;
import com.brisatix.app.shop.entity.air.RightFlightRequest;
import com.brisatix.app.shop.entity.common.FlightOrderDetailsResponse;
import com.brisatix.app.shop.entity.common.InsuranceBean;
import com.brisatix.app.shop.entity.company.AirRecordBean;
import com.brisatix.app.shop.entity.company.CFlightOrderCommitForm;
import com.brisatix.app.shop.entity.company.COldOrder;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.order.AirRefundParamVO;
import com.brisatix.app.shop.entity.order.RefundAirTicketSuranceParam;
import com.brisatix.app.shop.entity.order.RefundPriceCpResultVO;
import com.brisatix.app.shop.entity.order.TicketRefundV0;
import com.brisatix.app.shop.entity.persion.PFlightMainVo;
import com.brisatix.app.shop.entity.persion.POrderFlight;
import com.brisatix.app.shop.entity.persion.air.BaseProForAppVo;
import com.brisatix.app.shop.entity.persion.request.AirActiveSubmitRequest;
import com.brisatix.app.shop.entity.persion.request.AirCommitOrderRequest;
import com.brisatix.app.shop.entity.persion.request.AirInfoListRequest;
import com.brisatix.app.shop.entity.persion.request.AirInvoiceAndSuranceRequest;
import com.brisatix.app.shop.entity.persion.request.FlightAlertViewRequest;
import com.brisatix.app.shop.entity.persion.request.FlightSaleStartCheckRequest;
import com.brisatix.app.shop.entity.persion.request.GeneralAirRequest;
import com.brisatix.app.shop.entity.persion.request.InterFlightAllCabinsRequest;
import com.brisatix.app.shop.entity.persion.request.SpecialAirProductListRequest;
import com.brisatix.app.shop.entity.persion.response.AirCreateOrderResponse;
import com.brisatix.app.shop.entity.persion.response.AirInvoiceAndSuranceResponse;
import com.brisatix.app.shop.entity.persion.response.FlightAlertViewAllResponse;
import com.brisatix.app.shop.entity.persion.response.FlightInfoH5ForBookResponse;
import com.brisatix.app.shop.entity.persion.response.OnSaleAirProductListResponse;
import com.brisatix.app.shop.entity.persion.response.SpecialAirProductResponse;
import com.brisatix.app.shop.entity.persion.response.SpecialAirResponse;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Com and Persion are static nested interfaces, so each comes from its own Retrofit.create call
 * and uses the constants above unqualified.
 */
public interface ApiFlightService {

    /**
     * Prefixes starting with "/" resolve from the host root, ignoring any base URL path, while
     * Persion's "flights" and "flight/orders/..." resolve relative to the base URL.
     */
    String AIR_PATH = "/api/zql-obt-air-api/api/v2/";
    String surance_PATH = "/api/zql-obt-surance-api/api/v1/";
    String AIRPORT_PATH = "/api/zql-obt-staticinfo-api/api/v2/";
    String PERSION_AIR_PATH = "/api/zql-cus-gds-api/";
    String PERSION_ORDER = "/api/zql-cus-order-api/api/v1/";

    //通用机票订单流程-个人、企业差旅
    interface Com {
        /**
         * International counterpart of submitAirOrder: same CFlightOrderCommitForm body and
         * CFlightOrderVOResponse result, posted under inter/airs.
         */
        @POST(AIR_PATH + "/inter/airs")
        Observable<ApiResult<CFlightOrderVOResponse>> createInterOrder(@Body CFlightOrderCommitForm orderForm);

        @POST(AIR_PATH + "airs")
        Observable<ApiResult<CFlightOrderVOResponse>> submitAirOrder(@Body CFlightOrderCommitForm orderForm);

        /**
         * Both cache ids are query parameters; a null one is simply left out of the URL.
         */
        @GET(AIR_PATH + "/inter/airs/allCabins")
        Observable<ApiResult<CFlightTicketSearchResult>> getInterFlightAndCabin(@Query("flightCacheId") String flightCacheId, @Query("airFareCacheId") String airFareCacheId);

        //查国际机票
        @GET(AIR_PATH + "/inter/airs")
        Observable<ApiResult<CFlightTicketSearchResult>> getQueryInterFlightList(@Query("takeOffAirportCode") String takeOffAirportCode, @Query("arriveAirportCode") String arriveAirportCode,
                                                                                 @Query("departureDate") Long departureDate, @Query("returnDate") Long returnDate, @Query("lowestPriceInterval") int lowestPriceInterval,
                                                                                 @Query("type") int type, @Query("travelPolicyId") String travelPolicyId, @Query("travellerUids") List<String> travellerUids,
                                                                                 @Query("preArrTime") long preArrTime, @Query("needFilterPolicy") String needFilterPolicy, @Query("corpCode") String corpCode, @Query("version") String version);

        //查国内机票
        @GET(AIR_PATH + "airs")
        Observable<ApiResult<CFlightTicketSearchResult>> getQueryFlightTicketsList(@Query("takeOffAirportCode") String takeOffAirportCode, @Query("arriveAirportCode") String arriveAirportCode,
                                                                                   @Query("departureDate") Long departureDate, @Query("returnDate") Long returnDate, @Query("lowestPriceInterval") int lowestPriceInterval,
                                                                                   @Query("type") int type, @Query("travelPolicyId") String travelPolicyId, @Query("travellerUids") List<String> travellerUids,
                                                                                   @Query("preArrTime") String preArrTime, @Query("needFilterPolicy") String needFilterPolicy, @Query("corpCode") String corpCode, @Query("version") String version);

        @GET
        Observable<ApiResult<String>> testNetWork(@Url String url);

        @POST(AIR_PATH + "airs/checkInsurance")
        Observable<ApiResult<InsuranceBean>> checkInsurance(@Body AirCheckInsuranceRequest request);

        /**
         * One RightFlightRequest yields a list of FitPolicyFlightResponse rather than a single
         * result.
         */
        @POST(AIR_PATH + "airs/getRightFlight")
        Observable<ApiResult<List<FitPolicyFlightResponse>>> getRightFlight(@Body RightFlightRequest request);

        /**
         * Takes no parameters, so every call requests the same URL.
         */
        @GET(AIR_PATH + "/airs/calendarlimit")
        Observable<ApiResult<AirCalendarlimit>> calendarlimit();

        //企业差旅，旧版差旅提交订单
        @POST("company/old_flights")
        Observable<ApiResult<COldOrder>> companyOldFlightReserve(@Body CFlightOrderCommitForm orderForm);

        //国际联程查询转化
        @GET(AIR_PATH + "/inter/airs/round")
        Observable<ApiResult<CFlightTicketSearchResult>> getQueryInterGoAndBackFlightList(@Query("takeOffAirportCode") String takeOffAirportCode, @Query("arriveAirportCode") String arriveAirportCode,
                                                                                           @Query("departureDate") Long departureDate, @Query("returnDate") Long returnDate, @Query("lowestPriceInterval") int lowestPriceInterval,
                                                                                           @Query("type") int type, @Query("travelPolicyId") String travelPolicyId, @Query("travellerUids") List<String> travellerUids,
                                                                                           @Query("preArrTime") long preArrTime, @Query("needFilterPolicy") String needFilterPolicy,
                                                                                           @Query("corpCode") String corpCode, @Query("goFlightNos") String goFlightNos,
                                                                                           @Query("queryCacheId") String queryCacheId, @Query("cabinCacheId") String cabinCacheId,
                                                                                           @Query("version") String version);
        //退改签
        @POST(AIR_PATH + "/airs/checkRefund")
        Observable<ApiResult<TicketRefundV0>> checkRefund(@Body AirRefundParamVO request);

        /**
         * Uses the same AirRefundParamVO body as checkRefund above but unwraps a list of
         * RefundPriceCpResultVO.
         */
        @POST(AIR_PATH + "/airs/getRefundAmount")
        Observable<ApiResult<List<RefundPriceCpResultVO>>> getRefundAmount(@Body AirRefundParamVO request);

        /**
         * Goes to the insurance service under surance_PATH, not the air service, with a
         * RefundAirTicketSuranceParam body.
         */
        @POST(surance_PATH + "/surance/refundAirTicket")
        Observable<ApiResult<String>> refundAirSurance(@Body RefundAirTicketSuranceParam request);

        /**
         * Commits a rebooking and returns an AirRecordBean; the query for rebookable flights is
         * rebookAirList just below.
         */
        @POST(AIR_PATH+"/reshop/commit")
        Observable<ApiResult<AirRecordBean>> reBookAirCommit(@Body RebookAirCommitRequest rebookAirCommitRequest);
        //机票改签：获取可改签的航班
        @POST(AIR_PATH+"/reshop/query")
        Observable<ApiResult<CFlightTicketSearchResult>> rebookAirList(@Body ReBookAirListRequest rebookAirListRequest);

        /**
         * The request header lets OkHttp's cache, when the client has one, serve a stored response
         * up to 6000 seconds (100 minutes) old instead of going to the network.
         */
        @Headers({"Cache-Control: max-age=6000"})
        @GET(AIRPORT_PATH + "/static/city/cityInfoForApp/{type}")
        Observable<ApiResult<AirCityResponse>> getAirCity(@Path("type") String type);

        /**
         * Same URL and cache header as getAirCity, but returns the raw ResponseBody, which the
         * subscriber must read and close to release the connection.
         */
        @Headers({"Cache-Control: max-age=6000"})
        @GET(AIRPORT_PATH + "/static/city/cityInfoForApp/{type}")
        Observable<ResponseBody> getAirCityJson(@Path("type") String type);

        /**
         * The search text goes into the URL path, so Retrofit URL-encodes it (a space becomes %20)
         * and throws on null while building the request.
         */
        @GET(AIRPORT_PATH + "/static/city/cityAndAirportForApp/{name}")
        Observable<ApiResult<List<AirCitySearchBean>>> searchAirCity(@Path("name") String name);

        /**
         * Sends no version parameter and no cache header, unlike getQueryAirportListCar below.
         */
        @GET(AIRPORT_PATH + "static/airport")
        Observable<ApiResult<AllAirportListRequest>> getQueryAirportList();

        /**
         * max-stale=2419200 accepts a cached response up to 2419200 seconds (28 days) past expiry;
         * a null version is left out of the query.
         */
        @GET(AIRPORT_PATH + "static/airport/terminal")
        @Headers("Cache-Control:public, max-stale=2419200")
        Observable<ApiResult<AllAirportListRequest>> getQueryAirportListCar(@Query("version") String version);

        /**
         * Returns train stations as a TrainNewCity list from the static-info service.
         */
        @GET(AIRPORT_PATH + "/static/train")
        Observable<ApiResult<List<TrainNewCity>>> getStationInfo();

        /**
         * Same URL, cache header and raw ResponseBody return as getAirCityJson; the body must be
         * closed after reading.
         */
        @Headers({"Cache-Control: max-age=6000"})
        @GET(AIRPORT_PATH + "/static/city/cityInfoForApp/{type}")
        Observable<ResponseBody> getAirCityJson1(@Path("type") String type);

        /**
         * Parameterless static-info lookup of countries.
         */
        @GET(AIRPORT_PATH + "/static/country/getCountrySelShow")
        Observable<ApiResult<List<Country>>> getAirCountry();

        /**
         * Parameterless static-info lookup of hotel cities.
         */
        @GET(AIRPORT_PATH + "/static/hotelcity/hotelCitys")
        Observable<ApiResult<List<HotelCity>>> getHotelCity();
    }

    //个人差旅，提交订单
    interface Persion {
        /**
         * Relative path, resolved against the base URL; departDate travels as a String, so its
         * format is whatever the caller passes.
         */
        @GET("flights")
        Observable<ApiResult<PFlightMainVo>> getQueryPFlightTicketsList(@Query("departCityCode") String departCityCode, @Query("arriveCityCode") String arriveCityCode,
                                                                        @Query("departDate") String departDate);

        /**
         * Posts a POrderFlight and gets back only a String payload.
         */
        @POST("flights")
        Observable<ApiResult<String>> submitFlight(@Body POrderFlight orderForm);

        /**
         * Reads order details by orderNo, URL-encoded into the path.
         */
        @GET("flight/orders/{orderNo}")
        Observable<ApiResult<FlightOrderDetailsResponse>> showFlightTicketDetail(@Path("orderNo") String orderNo);

        /*************************************************
         * 特价机票  对公对私都可以提交订单
         *************************************************/
        @POST("/api/zql-cus-gds-api//gds/flight/query/list")
        Observable<ApiResult<SpecialAirProductResponse>> getSpecialAir(@Body SpecialAirProductListRequest listRequest);

        /**
         * Parameterless GET that returns promotions as a list of BaseProForAppVo.
         */
        @GET("/api/zql-cus-gds-api/api/v2/promotion/promotionApp")
        Observable<ApiResult<List<BaseProForAppVo>>> promotionApp();

        /**
         * Shares the AirInfoListRequest body with getSpecialReturnAir and
         * getOnSaleAndGeneralAirInfo; this call and the return variant both unwrap
         * SpecialAirResponse.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/query/flightInfo")
        Observable<ApiResult<SpecialAirResponse>> getSpecialAirInfo(@Body AirInfoListRequest listRequest);

        @POST("/api/zql-cus-gds-api//gds/flight/query/flightReturnInfo ")
        Observable<ApiResult<SpecialAirResponse>> getSpecialReturnAir(@Body AirInfoListRequest listRequest);

        /**
         * Same request type as the two calls above, but the result is
         * OnSaleAirProductListResponse, the type also returned by getOGeneralAirInfo and
         * getOnSaleGjCabin.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/query/flightOnsaleInfo")
        Observable<ApiResult<OnSaleAirProductListResponse>> getOnSaleAndGeneralAirInfo(@Body AirInfoListRequest listRequest);

        /**
         * Posts a FlightSaleStartCheckRequest; the result is a bare String.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/query/saleStartCheck ")
        Observable<ApiResult<String>> saleStartCheck(@Body FlightSaleStartCheckRequest request);

        /**
         * submitAirOrder and submitReOrder take the same AirCommitOrderRequest and return
         * AirCreateOrderResponse; their paths differ only by /reorder.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/submit")
        Observable<ApiResult<AirCreateOrderResponse>> submitAirOrder(@Body AirCommitOrderRequest request);

        @POST("/api/zql-cus-gds-api//gds/flight/submit/reorder")
        Observable<ApiResult<AirCreateOrderResponse>> submitReOrder(@Body AirCommitOrderRequest request);

        /**
         * Personal fare query that posts a GeneralAirRequest.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/query/personal")
        Observable<ApiResult<OnSaleAirProductListResponse>> getOGeneralAirInfo(@Body GeneralAirRequest request);

        /**
         * Posts an AirActiveSubmitRequest and returns FlightInfoH5ForBookResponse.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/query/flightH5ForBook")
        Observable<ApiResult<FlightInfoH5ForBookResponse>> flightH5ForBook(@Body AirActiveSubmitRequest activeRequest);

        /**
         * Cabin query that posts an InterFlightAllCabinsRequest.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/query/flightOnsaleInfoCabins")
        Observable<ApiResult<OnSaleAirProductListResponse>> getOnSaleGjCabin(@Body InterFlightAllCabinsRequest infoRequest);

        /**
         * Posts an AirInvoiceAndSuranceRequest and unwraps AirInvoiceAndSuranceResponse.
         */
        @POST("/api/zql-cus-gds-api//gds/flight/query/invoiceAndSurance/")
        Observable<ApiResult<AirInvoiceAndSuranceResponse>> getInvoiceAndSurance(@Body AirInvoiceAndSuranceRequest infoRequest);
        /**
         * Unlike the other Persion calls, this one targets the customer order service rather than
         * the GDS service, with a FlightAlertViewRequest body.
         */
        @POST("/api/zql-cus-order-api/api/v1//personal/order/flight/alertViewDetail/")
        Observable<ApiResult<FlightAlertViewAllResponse>> alertAirViewDetail(@Body FlightAlertViewRequest request);

    }

}
