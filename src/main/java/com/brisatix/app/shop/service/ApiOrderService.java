/*
 * Declares the Retrofit endpoints for company and personal travel orders, approvals, train stop
 * lists, visa delivery, invoice upload, duplicate-order and trip-approval checks, and file
 * download. Each path is built at compile time by string concatenation of a path constant and the
 * endpoint text, and the query, path, body and part annotations place each argument into the
 * request. Every method returns an rx Observable, and all but the download wrap the parsed body in
 * ApiResult. Paths that begin with a slash resolve from the host root. Paths without one, such as
 * "company/...", "orders" or "hotel/orders/...", resolve against the path of the base URL the
 * Retrofit instance is built with.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.bussinessorder.BusinessTripCheckRequest;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripCheckResponse;
import com.brisatix.app.shop.entity.common.TripDetails;
import com.brisatix.app.shop.entity.company.CJourneysCount;
import com.brisatix.app.shop.entity.company.CNewOrder;
import com.brisatix.app.shop.entity.company.CNewTraveOrder;
import com.brisatix.app.shop.entity.company.COldOrder;
import com.brisatix.app.shop.entity.company.COrderLiteList;
import com.brisatix.app.shop.entity.company.CTravel;
import com.brisatix.app.shop.entity.company.ZqlNewTrip;
import com.brisatix.app.shop.entity.hotel.DupOrderCheckRequest;
import com.brisatix.app.shop.entity.hotel.ReleationHotelOrder;
import com.brisatix.app.shop.entity.order.AddRelationOrderRequest;
import com.brisatix.app.shop.entity.order.AgreeApproveVO;
import com.brisatix.app.shop.entity.order.AirRecorderParamVO;
import com.brisatix.app.shop.entity.order.AirRefundParamVO;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.ApproveDetailResponse;
import com.brisatix.app.shop.entity.order.ApproveResponse;
import com.brisatix.app.shop.entity.order.CarCancelOrder;
import com.brisatix.app.shop.entity.order.IhtRefundBean;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderListResponse;
import com.brisatix.app.shop.entity.order.QueryRelationOrderRequest;
import com.brisatix.app.shop.entity.persion.OrderVO;
import com.brisatix.app.shop.entity.persion.POrderHotelDetail;
import com.brisatix.app.shop.entity.persion.POrderList;
import com.brisatix.app.shop.entity.persion.PTravel;
import com.brisatix.app.shop.entity.persion.response.IntegralPersonalResponse;
import com.brisatix.app.shop.entity.persion.user.PTraveler;
import com.brisatix.app.shop.entity.persion.visa.DeliveryRequest;
import com.brisatix.app.shop.entity.train.CompanyCancelOrderRequest;
import com.brisatix.app.shop.entity.train.TrainStopReponse;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

/**
 * Holds the shared path constants and the top-level endpoints. Retrofit.create on this interface
 * proxies only the methods declared directly in it, so Company and Persion each need their own
 * create call. Their methods can use these constants unqualified because nested interfaces see the
 * enclosing interface's fields.
 */
public interface ApiOrderService {
    /**
     * Ends in a slash, and most endpoints joined to it start with one, so for example
     * journeysCount requests "/api/zql-obt-order-api//api/v2/orders/personal/count". A few
     * endpoints, such as getCarJourneys, getTravels and the Shenzhou car cancel, start without a
     * slash and get a single one. The approval and related-order endpoints spell out the doubled
     * form as literals, so editing this constant does not change their URLs.
     */
    String ORDER_PATH = "/api/zql-obt-order-api/";
    /**
     * Used by cancelOrder and confirmTicket, which pass the ids as one orderIdList query string
     * rather than a list.
     */
    String AIR_PATH = "/api/zql-obt-air-api/";
    /**
     * Personal order API v1 prefix, used by getOrderCount, getPointDetail and updateDelivery.
     * updateDelivery is the one that appends without a leading slash.
     */
    String P_ORDER_PATH = "/api/zql-cus-order-api/api/v1/";
    /**
     * Same personal order API reached through an added "/api/zuul" prefix. In this interface only
     * uploadPic builds its URL from it, so multipart uploads take a different route from the other
     * personal order calls.
     */
    String P_ORDER_PATH_UPLOAD = "/api/zuul/zql-cus-order-api/api/v1/";
    /**
     * Used here only by trainCancelOrder2. ApiTrainService declares its own TRAIN_PATH that
     * already includes "api/v2/", so the two constants are not interchangeable.
     */
    String TRAIN_PATH = "/api/zql-obt-train-api/";
    /**
     * Its text is the prefix written literally in the agree and refuse paths. Those methods do not
     * reference it, so changing it leaves them untouched.
     */
    String APPROVE_PATH = "/api/zql-obt-approve-api/";


    /**
     * Company order endpoints cover trip lists, per-product order details (flight, hotel, train
     * and car all parse into OrderDetails), counts, cancel, change, refund, old and new orders,
     * approvals and related hotel orders. Two names are overloaded: carCancelOrder (POST body
     * versus GET price and orderNo returning CarCancelOrder) and newOrders (POST create versus GET
     * by orderNo). Retrofit reads the annotations per Method, so the argument types decide which
     * request is sent. Old-order lists page with offset and limit, while the newer lists use
     * pageNo. getHotel starts at the host root without the "/api" prefix the others carry.
     */
    interface Company {

        /**
         * 获取历史行程列表
         * @param pageNo 页码
         * @param month 月份
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/app/journey/history")
        Observable<ApiResult<CTravel>> getHistoryTravels(@Query("pageNo") String pageNo, @Query("month") String month);

        /**
         * 获取用车行程列表
         * @param pageNo 页码
         * @return
         */
        @GET(ORDER_PATH + "api/v2/orders/personal/list/flight")
        Observable<ApiResult<CTravel>> getCarJourneys(@Query("pageNo") String pageNo);

        /**
         * 获取机票订单详情
         *
         * @param orderNo
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/flight/{orderNo}")
        Observable<ApiResult<OrderDetails>> getAirOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 获取酒店订单详情
         * @param orderNo
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/hotel/{orderNo}")
        Observable<ApiResult<OrderDetails>> getHotelOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 获取酒店退款金额信息
         * @param orderNo
         * @return
         */
        @GET("/zql-obt-hotel-api-hotel/api/v2/hotel/interPreSale/hbeCancelAmount/{orderNo}")
         Observable<ApiResult<IhtRefundBean>> getHotel(@Path("orderNo") String orderNo);


        /**
         * 获取火车票订单详情
         * @param orderNo
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/train/{orderNo}")
        Observable<ApiResult<OrderDetails>> getTrainOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 获取用车订单详情
         * @param orderNo
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/car/{orderNo}")
        Observable<ApiResult<OrderDetails>> getCarOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 获取订单数量（用于计算当前行程的数量 flight 有现在的行程 history 有历史的行程）
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/count")
        Observable<ApiResult<CJourneysCount>> journeysCount();

        /**
         * 获取主页行程列表
         *
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/app/journeyForFirst")
        Observable<ApiResult<ZqlNewTrip>> getNewMainPageTravels();

        /**
         * 获取幸福行程列表
         *
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/app/journeyWithHappiness")
        Observable<ApiResult<ZqlNewTrip>> getNewTravels();

        /**
         * 获取航班行程详情
         *
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/app/journeyWithHappiness/detail")
        Observable<ApiResult<TripDetails>> getAirTrip(@Query("orderId") String orderId,@Query("flightNo") String flightNo,@Query("type") String type);

        /**
         * 获取行程列表
         *
         * @return
         */
        @GET(ORDER_PATH + "api/v2/orders/personal/app/journey")
        Observable<ApiResult<CTravel>> getTravels(@Query("pageNo") String pageNo);

        /**
         * 机票取消订单
         *
         * @param orderDetails
         * @return
         */
        @POST(ORDER_PATH + "/api/v2/orders/delete")
        Observable<ApiResult<String>> airCancelOrder(@Body OrderDetails orderDetails);

        /**
         * 取消订单
         *
         * @param orderDetailsList
         * @return
         */
        @GET(AIR_PATH + "/api/v2/airs/cancelOrder")
        Observable<ApiResult<String>> cancelOrder(@Query("orderIdList") String orderDetailsList);

        /**
         * 出票
         *
         * @param orderIdList
         * @return
         */
        @GET(AIR_PATH + "/api/v2/airs/confirmTicket")
        Observable<ApiResult<String>> confirmTicket(@Query("orderIdList") String orderIdList);

        /**
         * 火车票取消订单2
         * @param trainCancelOrderRequest
         * @return
         */
        @POST(TRAIN_PATH + "/api/v2/trains/cancelOrder")
        Observable<ApiResult<String>> trainCancelOrder2(@Body CompanyCancelOrderRequest trainCancelOrderRequest);

        /**
         * 酒店取消订单
         *
         * @param orderDetails
         * @return
         */
        @POST(ORDER_PATH + "/api/v2/orders/hotel_edit")
        Observable<ApiResult<String>> hotelCancelOrder(@Body OrderDetails orderDetails);

        /**
         * 用车取消订单
         *
         * @param orderDetails
         * @return
         */
        @POST(ORDER_PATH + "/api/v2/orders/car_edit")
        Observable<ApiResult<String>> carCancelOrder(@Body OrderDetails orderDetails);

        /**
         * 神州订单取消
         *
         * @param orderNo
         * @return
         */
        @GET(ORDER_PATH + "api/v2/orders/car/cancle/shenzhou")
        Observable<ApiResult<CarCancelOrder>> carCancelOrder(@Query("price") String price, @Query("orderNo") String orderNo);

        /**
         * 订单申请记录
         *
         * @param applyRecord
         * @return
         */
        @POST(ORDER_PATH + "/api/v2/orders/require")
        Observable<ApiResult<String>> handleRequire(@Body ApplyRecord applyRecord);

        /**
         * 订单改签
         *
         * @param airRecorderParamVO
         * @return
         */
        @POST(ORDER_PATH + "/api/v2/orders/cancleReorder")
        Observable<ApiResult<String>> cancleRecord(@Body AirRecorderParamVO airRecorderParamVO);

        /**
         * 订单退款
         *
         * @param airRefundParamVO
         * @return
         */
        @POST(ORDER_PATH + "/api/v2/orders/cancleRefund")
        Observable<ApiResult<Object>> cancleRefund(@Body AirRefundParamVO airRefundParamVO);

        /**
         * 老订单详情
         *
         * @param orderNo
         * @return
         */
        @GET("company/old_orders/{orderNo}")
        Observable<ApiResult<COldOrder>> oldOrders(@Path("orderNo") String orderNo);

        /**
         * 老订单查看列表
         *
         * @return
         */
        @GET("company/old_orders/lite")
        Observable<ApiResult<COrderLiteList>> oldOrdersLiteList(@Query("offset") int offset,
                @Query("limit") int limit, @Query("state") String state);

        /**
         * 新订单列表
         *
         * @return
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/app/list ")
        Observable<ApiResult<OrderListResponse>> newOrdersLiteList(@Query("pageNo") int pageNo, @Query("orderStatus") String state);

        /**
         * 老订单撤销
         *
         * @param orderNo
         * @return
         */
        @PATCH("company/old_orders/{orderNo}/cancel")
        Observable<ApiResult<COldOrder>> oldOrdersCancel(@Path("orderNo") String orderNo);

        /**
         * 老订单撤销
         *
         * @param orderNo
         * @return
         */
        @PATCH("company/old_orders/{orderNo}/approvals/revoke")
        Observable<ApiResult<COldOrder>> oldRevoke(@Path("orderNo") String orderNo);

        /**
         * 新订单创建
         *
         * @param cNewTraveOrder
         * @return
         */
        @POST("company/new_orders")
        Observable<ApiResult<CNewOrder>> newOrders(@Body CNewTraveOrder cNewTraveOrder);

        /**
         * 根据订单号查询详情
         *
         * @param orderNo
         * @return
         */
        @GET("company/new_orders/{orderNo}")
        Observable<ApiResult<CNewOrder>> newOrders(@Path(value = "orderNo") String orderNo);

        /**
         * 更新订单
         *
         * @param orderNo
         * @return
         */
        @PUT("company/new_orders/{orderNo}")
        Observable<ApiResult<CNewOrder>> updateNewOrders(@Path(value = "orderNo") String orderNo, @Body CNewTraveOrder cNewTraveOrder);

        /**
         * 新订单撤销
         *
         * @param orderNo
         * @return
         */
        @PATCH("company/new_orders/{orderNo}/cancel")
        Observable<ApiResult<COldOrder>> newOrdersCancel(@Path("orderNo") String orderNo);

        /**
         * 新订单撤销审批
         *
         * @param orderNo
         * @return
         */
        @PATCH("company/new_orders/{orderNo}/revoke")
        Observable<ApiResult<COldOrder>> newRevoke(@Path("orderNo") String orderNo);

        /**
         * 放弃酒店
         *
         * @param orderNo
         * @params hotelOrderNo 酒店订单Id
         * @return
         */
        @PATCH("company/new_orders/{orderNo}/hotels/{hotelOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newHotelsOrderNoCancel(@Path("orderNo") String orderNo, @Path("hotelOrderNo") String hotelOrderNo);

        /**
         * 放弃火车
         *
         * @param orderNo
         * @params trainOrderNo 火车订单Id
         * @return
         */
        @PATCH("company/new_orders/{orderNo}/trains/{trainOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newTrainsOrderNoCancel(@Path("orderNo") String orderNo, @Path("trainOrderNo") String trainOrderNo);

        /**
         * 放弃机票
         *
         * @param orderNo
         * @params flightOrderNo 机票订单Id
         * @return
         */
        @PATCH("company/new_orders/{orderNo}/flights/{flightOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newFlightsOrderNoCancel(@Path("orderNo") String orderNo, @Path("flightOrderNo") String flightOrderNo);

        /**
         * 放弃用车
         *
         * @param orderNo
         * @params carOrderNo 用车订单Id
         * @return
         */
        @PATCH("company/new_orders/{orderNo}/cars/{carOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newCarsOrderNoCancel(@Path("orderNo") String orderNo, @Path("carOrderNo") String carOrderNo);

        /**
         * 审批列表记录
         *
         * @param page   当亲页
         * @param status 状态
         * @return
         */
        @GET("/api/zql-obt-order-api//api/v2/approvelist/app/list")
        Observable<ApiResult<ApproveResponse>> approveLis(@Query("pageNo") String page, @Query("status") String status);

        /**
         * 获取审批详情
         *
         * @param orderNo     订单号
         * @param approveType 审批类型
         * @return
         */
        @GET("/api/zql-obt-order-api//api/v2/approvelist/detail")
        Observable<ApiResult<ApproveDetailResponse>> approveDetail(@Query("orderNo") String orderNo, @Query("approveType") String approveType);

        /**
         * 同意审批
         *
         * @return
         */
        @POST("/api/zql-obt-approve-api//api/v1/approve/agree")
        Observable<ApiResult<AgreeApproveVO>> agree(@Body AgreeApproveVO agreeApproveVO);

        /**
         * 拒绝审批
         *
         * @param agreeApproveVO
         * @return
         */
        @POST("/api/zql-obt-approve-api//api/v1/approve/reject")
        Observable<ApiResult<AgreeApproveVO>> refuse(@Body AgreeApproveVO agreeApproveVO);

        /**
         * 查询相关订单信息
         *
         * @param queryRelationOrderRequest
         * @return
         */
        @POST("/api/zql-obt-order-api//api/v2/orders/queryRelationOrders")
        Observable<ApiResult<List<ReleationHotelOrder>>> queryRelationOrders(@Body QueryRelationOrderRequest queryRelationOrderRequest);

        /**
         * 取消关联的酒店订单
         *
         * @param addRelationOrderRequest
         * @return
         */
        @POST("/api/zql-obt-order-api//api/v2/orders/hotel/cancelRelationHotels")
        Observable<ApiResult<String>> cancelRelationOrderInfos(@Body AddRelationOrderRequest addRelationOrderRequest);
    }

    /*********个人接口********/
    interface Persion {

        /**
         * 获取个人订单列表
         *
         * @param orderStatus 订单状态
         * @param orderType   订单类型
         * @param pageIndex   页码
         * @param pageSize    页面大小
         * @return
         */
        @GET("orders")
        Observable<ApiResult<List<POrderList>>> getOrderList(
                @Query("orderStatus") String orderStatus,
                @Query("orderType") String orderType,
                @Query("pageIndex") Integer pageIndex,
                @Query("pageSize") Integer pageSize
        );

        /**
         * 获取个人订单数量
         *
         * @return
         */
        @GET(P_ORDER_PATH + "/personal/order/count")
        Observable<ApiResult<String>> getOrderCount();


        /**
         * 获取行程列表
         *
         * @return
         */
        @GET("orders/myTrip")
        Observable<ApiResult<List<PTravel>>> getTravelList();


        /**
         * 查询个人积分明细
         *
         * @param pTraveler
         * @return
         */
        @POST(P_ORDER_PATH + "/integral/queryDetail")
        Observable<ApiResult<IntegralPersonalResponse>> getPointDetail(@Body PTraveler pTraveler);

        /**
         * 个人酒店订单详情
         *
         * @param orderNo
         * @return
         */
        @GET("hotel/orders/{orderNo}")
        Observable<ApiResult<POrderHotelDetail>> hotelOrdersByOrderNo(@Path("orderNo") String orderNo);

        /**
         * 查询出票剩余时间
         *
         * @param orderNo
         * @return
         */
        @GET("orders/{orderNo}/time_remaining")
        Observable<ApiResult<OrderVO>> timeRemaining(@Path("orderNo") String orderNo);

    }

    /**
     * 获取审批数量
     *
     * @return
     */
    @GET("/api/zql-obt-order-api//api/v2/approvelist/listcount/{parId}")
    Observable<ApiResult<String>> approveListCount(@Path("parId") String parId);

    /**
     * 获取火车车次经过站信息
     *
     * @param fromStation 站名
     * @param toStation   站名
     * @param trainNo     车次
     * @param travelDate  日期
     * @return
     */
    @GET("/api/zql-obt-train-api//api/v2/tieyouTrains/{fromStation}/{toStation}/{trainNo}/{travelDate}")
    Observable<ApiResult<TrainStopReponse>> trainStop(
            @Path("fromStation") String fromStation,
            @Path("toStation") String toStation,
            @Path("trainNo") String trainNo,
            @Path("travelDate") String travelDate
    );


    /**
     * Sends the DeliveryRequest as the POST body and returns the server's answer as a String
     * inside ApiResult. Because the endpoint text has no leading slash, the URL is
     * "/api/zql-cus-order-api/api/v1/order/visa/visa/update/delivery" with a single slash at the
     * join, unlike most endpoints here.
     */
    @POST(P_ORDER_PATH + "order/visa/visa/update/delivery")
    Observable<ApiResult<String>> updateDelivery(@Body DeliveryRequest deliveryRequest);

    /**
     * 上传发票
     * 文件名通过 part 名称传递
     *
     * @return
     */
    @Multipart
    @POST(P_ORDER_PATH_UPLOAD + "/order/expense/upload")
    Observable<ApiResult<String>> uploadPic(@Part("thumbnail\";filename=\"kd.png") RequestBody file);

    /**
     * 校验重复订单
     */

    @POST(ORDER_PATH + "/api/v2/ordersApi/submitDupOrderCheck")
    Observable<ApiResult<String>> submitDupOrderCheck(@Body DupOrderCheckRequest dupOrderCheckRequest);
    /**
     * 校验出差单据
     */

    @POST(ORDER_PATH + "/api/v2/businesstripapprove/tripapprove/checkAbleToUser")
    Observable<ApiResult<BusinessTripCheckResponse>> checkAbleToUser(@Body BusinessTripCheckRequest businessTripCheckRequest);


    @GET("{fileName}")
    @Streaming
    Observable<ResponseBody> downLoadFile(@Path("fileName") String fileName);


}
