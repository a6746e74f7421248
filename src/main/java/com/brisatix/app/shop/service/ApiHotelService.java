/*
 * Declares Retrofit endpoints for hotel city and area lookup, keyword suggestions, hotel lists and
 * details, price and guarantee checks, and order submission. Every method returns an RxJava
 * Observable, so the HTTP call runs only when a caller subscribes. The top-level methods sit
 * beside two nested interfaces, Persion and Company, and Retrofit must create each nested
 * interface separately. Paths that start with a slash resolve from the host root and ignore any
 * path in the base URL. Relative paths such as citys/{cityId} and hotels/calcprice are appended to
 * the base URL's path.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.common.CVVReturn;
import com.brisatix.app.shop.entity.common.HotelDetailEx;
import com.brisatix.app.shop.entity.common.OrderHotelInfo;
import com.brisatix.app.shop.entity.company.CFiliale;
import com.brisatix.app.shop.entity.hotel.GeoKeysRequest;
import com.brisatix.app.shop.entity.hotel.GeoSearchReponse;
import com.brisatix.app.shop.entity.hotel.GuaranteeAmountRequest;
import com.brisatix.app.shop.entity.hotel.HotelAreaResponse;
import com.brisatix.app.shop.entity.hotel.HotelCity;
import com.brisatix.app.shop.entity.hotel.HotelCityRequest;
import com.brisatix.app.shop.entity.hotel.HotelDetailsRequest;
import com.brisatix.app.shop.entity.hotel.HotelDetailsResponse;
import com.brisatix.app.shop.entity.hotel.HotelNew;
import com.brisatix.app.shop.entity.hotel.HotelOrderSubmit;
import com.brisatix.app.shop.entity.hotel.HotelQueryRequest;
import com.brisatix.app.shop.entity.hotel.HotelRecommndBean;
import com.brisatix.app.shop.entity.hotel.HotelSecondCity;
import com.brisatix.app.shop.entity.hotel.SubmitOrderResponse;
import com.brisatix.app.shop.entity.persion.request.SpecialHotelDetailRequest;
import com.brisatix.app.shop.entity.persion.request.SpecialHotelListRequest;
import com.brisatix.app.shop.entity.persion.request.SubmitHotelOrderRequest;
import com.brisatix.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.brisatix.app.shop.entity.persion.response.SpecialHotelDetailResponse;
import com.brisatix.app.shop.entity.persion.response.SpecialHotelListResponse;
import com.brisatix.app.shop.entity.persion.response.SubmitHotelOrderResponse;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiHotelService {

    /**
     * HOTEL_SUPPOTR_CONTROLLER_C and HOTEL_SUPPOTR_CONTROLLER hold the same string, as do
     * HOTEL_PATH_C and HOTEL_PATH. A C and non-C method built on the same suffix, such as
     * geoKeysSuggest and geoKeysSuggestC, therefore reach the same URL.
     */
    String HOTEL_SUPPOTR_CONTROLLER_C = "/api/zql-obt-adapter-api-hotel/";
    String HOTEL_SUPPOTR_CONTROLLER   = "/api/zql-obt-adapter-api-hotel/";
    String HOTEL_NEW_CONTROLLER       = "/api/zql-obt-newhotel-api/";
    String HOTEL_PATH_C               = "/api/zql-obt-hotel-api-hotel/";
    String HOTEL_PATH                 = "/api/zql-obt-hotel-api-hotel/";
    /**
     * These prefixes end with a slash and most suffixes begin with one, so joined paths contain a
     * double slash. For example, CUS_HOTEL_PATHV1 + "/nomalHotel/list" gives
     * /api/zql-cus-hotel-api-hotel/api/v1//nomalHotel/list.
     */
    String CUS_HOTEL_PATHV1           = "/api/zql-cus-hotel-api-hotel/api/v1/";
    String CUS_HOTEL_PATH             = "/api/zql-cus-hotel-api-hotel/api/v2/";
    String CUS_HOTEL_PATHV2           = "/api/zql-cus-subject-api/api/v2/";//推荐类型

    /**
     * The path is relative, so it is appended to the base URL's path, and Retrofit substitutes and
     * URL-encodes cityId into the segment.
     */
    @GET("citys/{cityId}")
    Observable<ApiResult<List<Map<String, String>>>> getArea(@Path("cityId") String cityId);

    /**
     * This calls geoForAppV3, while getCityAreaV2C calls geoForAppV2; both send hotelType along
     * with cityId, travelPolicyId and types.
     */
    @GET(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/geoForAppV3")
    Observable<ApiResult<HotelAreaResponse>> getCityAreaV2(@Query("cityId") String cityId,
                                                           @Query("travelPolicyId") String travelPolicyId,
                                                           @Query("types") String types,
                                                           @Query("hotelType") String hotelType);

    @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/geoForAppV2")
    Observable<ApiResult<HotelAreaResponse>> getCityAreaV2C(@Query("cityId") String cityId,
                                                            @Query("travelPolicyId") String travelPolicyId,
                                                            @Query("types") String types,
                                                            @Query("hotelType") String hotelType);

    /**
     * The GeoKeysRequest is serialized by the configured converter as the POST body.
     */
    @POST(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/geoKeysSuggest")
    Observable<ApiResult<List<GeoSearchReponse>>> geoKeysSuggest(@Body GeoKeysRequest request);

    @POST(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/geoKeysSuggest")
    Observable<ApiResult<List<GeoSearchReponse>>> geoKeysSuggestC(@Body GeoKeysRequest request);

    /**
     * It hits the same geoForAppV3 URL as getCityAreaV2 but sends no hotelType parameter.
     */
    @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/geoForAppV3")
    Observable<ApiResult<HotelAreaResponse>> getCityArea(@Query("cityId") String cityId,
                                                         @Query("travelPolicyId") String travelPolicyId,
                                                         @Query("types") String types);

    /**
     * It resolves to the same URL as getSecondCityByElongId because the two prefixes are equal;
     * cityElongId goes in the query string.
     */
    @GET(HOTEL_PATH_C + "/api/v1/hotel/preSale/getElongCityInfo")
    Observable<ApiResult<HotelSecondCity>> getSecondCityByElongIdC(@Query("cityElongId") String cityElongId);

    @GET(HOTEL_PATH + "/api/v1/hotel/preSale/getElongCityInfo")
    Observable<ApiResult<HotelSecondCity>> getSecondCityByElongId(@Query("cityElongId") String cityElongId);

    public interface Persion {
        /**
         * Query keys such as ArrivalDate and DepartureDate are sent with exactly this
         * capitalisation, and the int ratePlanId and roomNum are written as decimal text.
         */
        @GET("hotels/calcprice")
        Observable<ApiResult<String>> getCalcprice(@Query("hotelId") String hotelId, @Query("ArrivalDate") String ArrivalDate,
            @Query("DepartureDate") String DepartureDate, @Query("roomTypeId") String roomTypeId, @Query("ratePlanId") int ratePlanId,
            @Query("roomNum") int roomNum);

        @POST(CUS_HOTEL_PATH + "/hotel/hotelSupport/allCitys")
        Observable<ApiResult<List<HotelCity>>> getCusHotelCity(@Body HotelCityRequest hotelCityRequest);

        @POST(CUS_HOTEL_PATH + "/hotel/hotelSupport/allCitysWithHot")
        Observable<ApiResult<GeneralHotelCityResponse>> getCusHotelCityWithHot(@Body HotelCityRequest hotelCityRequest);
        /**
         * It sends a request Cache-Control header with max-age 5184000 seconds, which is 60 days
         * (5184000 / 86400).
         */
        @Headers("Cache-Control:public, max-age=5184000")
        @POST(CUS_HOTEL_PATH + "/hotel/hotelSupport/allCitysWithHotNormal")
        Observable<ApiResult<GeneralHotelCityResponse>> getCusHotelCityHotNormal(@Body HotelCityRequest hotelCityRequest);

        /**
         * It uses the same HotelNew body and HotelQueryRequest result type as Company.getHotels,
         * but posts to the cus v1 nomalHotel/list path instead of the preSale list.
         */
        @POST(CUS_HOTEL_PATHV1 + "/nomalHotel/list")
        Observable<ApiResult<HotelQueryRequest>> getHotels(@Body HotelNew hotelNew);

        /**
         * Each map entry becomes a query parameter, so the caller decides which options are sent,
         * and hotelid fills the path segment.
         */
        @GET("hotels/{hotelid}")
        Observable<ApiResult<HotelDetailEx>> getHotelsProduct(@Path("hotelid") String hotelId, @QueryMap Map<String, Object> queryParams);

        @GET("/api/zql-obt-adapter-api-hotel//api/v1/adapter/hotel/support/luhnCheck\n")
        Observable<ApiResult<CVVReturn>> validateCVVCode(@Query("cardNo") String cardNo);

        /**
         * This method is marked deprecated; the other order submission here, submitHotelOrder,
         * posts a SubmitHotelOrderRequest to the v2 hotelOrder/submit path.
         */
        @POST("hotels")
        @Deprecated
        Observable<ApiResult<OrderHotelInfo>> submitPersonHotelOrder(@Body OrderHotelInfo orderHotelInfo);
        
        @POST(CUS_HOTEL_PATH + "/hotel/hotelOrder/submit")
        Observable<ApiResult<SubmitHotelOrderResponse>> submitHotelOrder(@Body SubmitHotelOrderRequest requset);
        
        /**
         * The suffix has no leading slash, so it joins the prefix's trailing slash to give
         * /api/zql-cus-hotel-api-hotel/api/v2/hotel/special/productList, and productDetail below
         * is built the same way.
         */
        @POST(CUS_HOTEL_PATH + "hotel/special/productList")
        Observable<ApiResult<SpecialHotelListResponse>> getSpeciaHotelList(@Body SpecialHotelListRequest requset);
        
        @POST(CUS_HOTEL_PATH + "hotel/special/productDetail")
        Observable<ApiResult<SpecialHotelDetailResponse>> getSpecialHotelDetails(@Body SpecialHotelDetailRequest requset);

        /**
         * It takes no parameters and goes to the cus subject API prefix rather than a hotel
         * service.
         */
        @GET(CUS_HOTEL_PATHV2 + "/promotionHotel/promotionHotelApp")
        Observable<ApiResult<List<HotelRecommndBean>>> findRecommendHotel();

    }

    /**
     * Listing, details, guarantee amount and order submission go to HOTEL_PATH_C preSale paths,
     * and the city and branch lookups go to the adapter prefix.
     */
    public interface Company {
        @POST(HOTEL_PATH_C + "/api/v1/hotel/preSale/list")
        Observable<ApiResult<HotelQueryRequest>> getHotels(@Body HotelNew hotelNew);

        @POST(HOTEL_PATH_C + "/api/v1/hotel/preSale/detail")
        Observable<ApiResult<HotelDetailsResponse>> getHotelDetails(@Body HotelDetailsRequest hotelDetailsRequest);

        /**
         * It shares request and response types with getHotelDetails but calls the cus v1
         * detailForCus path.
         */
        @POST(CUS_HOTEL_PATHV1 + "/nomalHotel/detailForCus")
        Observable<ApiResult<HotelDetailsResponse>> getHotelDetailsCus(@Body HotelDetailsRequest hotelDetailsRequest);

        /**
         * The guarantee amount comes back as a String inside ApiResult, so callers must parse it
         * before any arithmetic.
         */
        @POST(HOTEL_PATH_C + "/api/v1/hotel/preSale/getGuaranteeAmount")
        Observable<ApiResult<String>> getCompanyCalcprice(@Body GuaranteeAmountRequest guaranteeAmountRequest);

        @GET("company/hotels/{hotelid}")
        Observable<ApiResult<HotelDetailEx>> getHotelsProduct(@Path("hotelid") String hotelId, @QueryMap Map<String, Object> queryParams);

        @POST(HOTEL_PATH_C + "/api/v1/hotel/preSale/submitOrderV2")
        Observable<ApiResult<SubmitOrderResponse>> submitCompanyHotelOrder(@Body HotelOrderSubmit hotelOrderSubmit);

        @GET(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/interCityV1")
        Observable<ApiResult<GeneralHotelCityResponse>> getHotelCityV1();

        @GET(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/hotelCitysV2")
        Observable<ApiResult<GeneralHotelCityResponse>> getHotelCityV2();

        @GET(HOTEL_SUPPOTR_CONTROLLER + "/v3/hotel/hotelCitysV2")
        Observable<ApiResult<GeneralHotelCityResponse>> getHotelCityV3(@Query("corpCode") String corpCode);

        /**
         * This uses HOTEL_NEW_CONTROLLER, while getHotelCityV3 uses HOTEL_SUPPOTR_CONTROLLER, so
         * the same suffix reaches two different services. The raw OkHttp ResponseBody must be read
         * and closed by the caller.
         */
        @GET(HOTEL_NEW_CONTROLLER + "/v3/hotel/hotelCitysV2")
        Observable<ResponseBody> getHotelCityV3Json(@Query("corpCode") String corpCode);

        /**
         * It calls the same URL as getHotelCityV2 but skips conversion and returns the raw
         * ResponseBody.
         */
        @GET(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/hotelCitysV2")
        Observable<ResponseBody> getHotelCityV2Json();

        /**
         * Retrofit leaves out a query parameter whose value is null, so a null cityName sends only
         * corpCode.
         */
        @GET(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/branch")
        Observable<ApiResult<List<CFiliale>>> getFiliale(@Query("corpCode") String corpCode, @Query("cityName") String cityName);
    }

}
