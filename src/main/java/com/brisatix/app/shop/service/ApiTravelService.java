/*
 * Declares Retrofit endpoints for travel products and orders, each returning an RxJava 1
 * Observable of ApiResult. Hot and Travel mirror each other over special/mains and
 * special/travels. Each can list products, fetch one, list its categories, price a category for a
 * sale date and post an order. Their relative paths resolve against the Retrofit base URL. Person
 * instead prefixes TRAVEL_PATH or TRAVEL_PATH_V2, whose leading slash makes the request path start
 * at the host root. Nested interfaces are separate types that each need their own Retrofit proxy,
 * so the outer interface carries only postCustom.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.persion.DestinationForAppVo;
import com.brisatix.app.shop.entity.persion.POrderTravel;
import com.brisatix.app.shop.entity.persion.PSpecialCategoryListResponse;
import com.brisatix.app.shop.entity.persion.PSpecialPriceListResponse;
import com.brisatix.app.shop.entity.persion.PTravelAdv;
import com.brisatix.app.shop.entity.persion.PTravelDemandVO;
import com.brisatix.app.shop.entity.persion.PTravelDestCity;
import com.brisatix.app.shop.entity.persion.PTravelDestLocalGroupCity;
import com.brisatix.app.shop.entity.persion.PTravelListBase;
import com.brisatix.app.shop.entity.persion.PTravelOrderResult;
import com.brisatix.app.shop.entity.persion.PTravelOrderSpecialInfo;
import com.brisatix.app.shop.entity.persion.SpecialProductType;
import com.brisatix.app.shop.entity.persion.request.SpecialTourRequest;
import com.brisatix.app.shop.entity.persion.response.TourListResponse;
import com.brisatix.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.brisatix.app.shop.entity.persion.tour.TopicBean;
import com.brisatix.app.shop.entity.persion.tour.TourCreateOrder;
import com.brisatix.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiTravelService {

    /**
     * Annotation values must be compile-time constants, so the prefixes are string constants
     * concatenated inside the annotations. Because each starts with '/', any endpoint using one
     * ignores the path part of the base URL.
     */
    public static final String TRAVEL_PATH = "/api/zql-cus-travel-api/api/v1/";
    /**
     * Differs from TRAVEL_PATH only in the version segment; getDestinationForAppVo is the endpoint
     * here built on it.
     */
    public static final String TRAVEL_PATH_V2 = "/api/zql-cus-travel-api/api/v2/";

//产业合作定制游
    @POST("travel/custom")
    Observable<ApiResult<String>> postCustom(@Body PTravelDemandVO paramVo);

//热卖/特卖
    public interface Hot {

        /**
         * Travel.postOrders takes the same body and result types but targets special/orders/travel
         * instead.
         */
        @POST("special/orders")
        Observable<ApiResult<PTravelOrderResult>> postOrders(@Body PTravelOrderSpecialInfo param);

        /**
         * A null orderNo makes Retrofit throw before sending, and the value is URL-encoded, so
         * "A/B" becomes special/orders/A%2FB.
         */
        @GET("special/orders/{orderNo}")
        Observable<ApiResult<POrderTravel>> getOrderTravel(@Path("orderNo") String orderNo);

        /**
         * Every parameter is a String or boxed Integer so callers can pass null, and Retrofit
         * leaves a null query parameter out of the URL. With only pageIndex=1 and pageSize=10 set,
         * the request is special/mains?pageIndex=1&pageSize=10.
         */
        @GET("special/mains")
        Observable<ApiResult<List<PTravelListBase>>> getSpecialMains(@Query("pageIndex") Integer pageIndex
                , @Query("pageSize") Integer pageSize
                , @Query("orderByKey") String orderByKey
                , @Query("orderByAscDesc") String orderByAscDesc
                , @Query("productType") String productType
                , @Query("startCity") String startCity
                , @Query("region") String region
                , @Query("saleDateBegin") String saleDateBegin
                , @Query("saleDateEnd") String saleDateEnd
                , @Query("searchKey") String searchKey);


        /**
         * Both ids are path segments and saleDate is a query parameter, so a null saleDate is
         * dropped while a null id fails before sending.
         */
        @GET("special/mains/{id}/categorys/{specialProductsCategoryId}/prices")
        Observable<ApiResult<List<PSpecialPriceListResponse>>> getPricesByMM(@Path("id") String id,
                                                                             @Path("specialProductsCategoryId") String specialProductsCategoryId,
                                                                             @Query("saleDate") String saleDate);


        @GET("special/mains/{id}")
        Observable<ApiResult<PTravelListBase>> getProductById(@Path("id") String id);


        @GET("special/mains/productTypes")
        Observable<ApiResult<List<SpecialProductType>>> getProductTypes();


        @GET("special/mains/{id}/categorys")
        Observable<ApiResult<List<PSpecialCategoryListResponse>>> getCategorys(@Path("id") String id);


    }

//主页推荐和搜索
    public interface Travel {
        @POST("special/orders/travel")
        Observable<ApiResult<PTravelOrderResult>> postOrders(@Body PTravelOrderSpecialInfo param);

        /**
         * Extends the Hot listing with destination, day-count and price-range filters. Day bounds
         * are Integers while price bounds are Strings, and any null filter is omitted from the
         * query string.
         */
        @GET("special/travels")
        Observable<ApiResult<List<PTravelListBase>>> getSpecialMains(@Query("pageIndex") Integer pageIndex
                , @Query("pageSize") Integer pageSize
                , @Query("startCity") String startCity
                , @Query("destId") String destId
                , @Query("arriveCity") String arriveCity
                , @Query("region") String region
                , @Query("saleDateBegin") String saleDateBegin
                , @Query("saleDateEnd") String saleDateEnd
                , @Query("searchKey") String searchKey
                , @Query("type") String type
                , @Query("searchType") String searchType
                , @Query("dayNumBegin") Integer dayNumBegin
                , @Query("dayNumEnd") Integer dayNumEnd
                , @Query("priceAreaBegin") String priceAreaBegin
                , @Query("priceAreaEnd") String priceAreaEnd
                , @Query("orderBy") String orderBy);

        @GET("special/travels/{id}")
        Observable<ApiResult<PTravelListBase>> getProductById(@Path("id") String id );

        @GET("special/travels/{id}/categorys")
        Observable<ApiResult<List<PSpecialCategoryListResponse>>> getCategorys(@Path("id") String id);

        /**
         * The Java parameter depid is sent as the departure query parameter.
         */
        @GET("special/travels/advs")
        Observable<ApiResult<List<PTravelAdv>>> getAdvs(@Query("type") String type, @Query("departure") String depid);

        /**
         * This method and getDestinationsByLocalGroup hit the same cits/destinations path. The
         * response is decoded into whichever element type the called method declares,
         * PTravelDestCity here.
         */
        @GET("cits/destinations")
        Observable<ApiResult<List<PTravelDestCity>>> getDestinations(@Query("type") String type, @Query("departure") String depid, @Query("destId") String destid, @Query("destName") String destname, @Query("keyWord") String keyword);

        /**
         * Sends no destName parameter and decodes into PTravelDestLocalGroupCity.
         */
        @GET("cits/destinations")
        Observable<ApiResult<List<PTravelDestLocalGroupCity>>> getDestinationsByLocalGroup(@Query("type") String type, @Query("departure") String depid, @Query("destId") String destid, @Query("keyWord") String keyword);

        @GET("special/travels/{id}/categorys/{specialProductsCategoryId}/prices")
        Observable<ApiResult<List<PSpecialPriceListResponse>>> getPricesByMM(@Path("id") String id, @Path("specialProductsCategoryId") String specialProductsCategoryId, @Query("saleDate") String saleDate);

    }

    /**
     * Paths here are built from TRAVEL_PATH or TRAVEL_PATH_V2, so they do not depend on the base
     * URL's path.
     */
    public interface Person {
        @POST(ApiTravelService.TRAVEL_PATH + "/travel/list")
        Observable<ApiResult<List<TourListResponse>>> tourProductList(@Body SpecialTourRequest param);

        /**
         * Needs both id and stockId, while getAroundTourDetails decodes the same
         * TourIndependentProductDetail type from a path with only an id.
         */
        @GET(ApiTravelService.TRAVEL_PATH + "/travel/independent/detail/{id}/{stockId}")
        Observable<ApiResult<TourIndependentProductDetail>> getFreeTourDetails(@Path("id") String id , @Path("stockId") String stockId);

        @GET(ApiTravelService.TRAVEL_PATH + "/travel/single/detail/{id}")
        Observable<ApiResult<TourIndependentProductDetail>> getAroundTourDetails(@Path("id") String id);

        /**
         * Returns TourOrderCreateResponse rather than the PTravelOrderResult returned by both
         * postOrders methods.
         */
        @POST(ApiTravelService.TRAVEL_PATH + "/travel/add")
        Observable<ApiResult<TourOrderCreateResponse>> createTourOrder(@Body TourCreateOrder order);

        @GET(ApiTravelService.TRAVEL_PATH_V2 + "/destination/destinationApp")
        Observable<ApiResult<List<DestinationForAppVo>>> getDestinationForAppVo();

        @GET(ApiTravelService.TRAVEL_PATH + "/travel/topic/")
        Observable<ApiResult<List<TopicBean>>> getTravelTopic();
    }
}
