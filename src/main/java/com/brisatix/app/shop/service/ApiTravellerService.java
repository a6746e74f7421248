/*
 * Declares Retrofit endpoints for travellers, each returning an RxJava 1 Observable of ApiResult.
 * Persion manages a personal account's travellers through relative travel/travellers paths.
 * Company covers cost centres, order lists and details, and traveller searches; the searches built
 * on USER_PATH resolve from the host root.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.company.CCostCenter;
import com.brisatix.app.shop.entity.company.CLiteLists;
import com.brisatix.app.shop.entity.company.COrderDetail;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.entity.persion.PTraveller;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiTravellerService {

    /**
     * Holds the same string as ApiUserService.USER_PATH, and its leading slash makes paths built
     * on it ignore the base URL's path.
     */
    public static final String USER_PATH = "/api/zql-obt-user-api/api/v2/";

    public interface Persion {
        /**
         * Delete, update and list share one path and differ only by HTTP method; a null guid is
         * left out of the query.
         */
        @DELETE("travel/travellers")
        Observable<ApiResult<String>> delTraveller(@Query("guid") Integer guid);

        @PUT("travel/travellers")
        Observable<ApiResult<String>> updateTraveller(@Body PTraveller param);

        @GET("travel/travellers")
        Observable<ApiResult<List<PTraveller>>> getTravellers();
    }

    public interface Company {

        @GET("company/travellers/{uid}/cost_center")
        Observable<ApiResult<List<CCostCenter>>> getCCostCenterList(@Path("uid") String uid);

        /**
         * Paging values and the state flag are boxed types, so passing null omits them from the
         * query.
         */
        @GET("company/new_orders/lite_lists")
        Observable<com.brisatix.app.shop.event.ApiResult<CLiteLists>> getCLiteLists(@Query("offset") Integer offset,
                                                                               @Query("limit") Integer limit,
                                                                               @Query("state") Boolean state);

        /**
         * 获取差旅订单详情
         *
         * @param orderNo 订单号
         */
        @GET("company/new_orders/{orderNo}")
        Observable<ApiResult<COrderDetail>> getCOrder(@Path("orderNo") String orderNo);


        /**
         * This is overloaded with a two-argument POST of the same name, and Java picks the
         * overload by argument count. This one-argument form issues a GET with qname.
         */
        @GET("company/travellers/search")
        Observable<ApiResult<List<CTraveller>>> getCTravellerList(@Query("qname") String qname);

        /**
         * A POST that sends its inputs as query parameters and no body, with pageNo passed as a
         * String.
         */
        @POST(ApiTravellerService.USER_PATH + "users/passage/query")
        Observable<ApiResult<List<CTraveller>>> getCTravellerList(@Query("name") String name,@Query("pageNo") String pageNo);

        @POST(ApiTravellerService.USER_PATH + "users/passage/queryNoLimit")
        Observable<ApiResult<List<CTraveller>>> getCTravellerListAll(@Query("name") String name,@Query("pageNo") String pageNo);

        /**
         * Adds an id query parameter to the same name and pageNo inputs.
         */
        @POST(ApiTravellerService.USER_PATH + "users/passage/queryForBusinessTrip")
        Observable<ApiResult<List<CTraveller>>> getCTravellerBusinessTrip(@Query("name") String name,@Query("pageNo") String pageNo,@Query("id") String id);

    }
}
