/*
 * Retrofit endpoints for business-trip applications and express-mail expense records, all built on
 * the order-service prefix in path. Each method returns an RxJava Observable of ApiResult, so the
 * HTTP call runs only on subscription. Applications are listed with a BusinessTripOrderRequest
 * body (the caller's own or all), created and updated by posting a BusinessOrder, and read by id
 * either as BusinessOrder1 or, through tripapproveForUpdate, as BusinessOrder. Express records are
 * listed with an ExpenseRequest and read by expenseNo, and the resend and delete calls change
 * state through a GET or a body-less POST that carries only a path value.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrderList;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripOrderRequest;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.entity.expense.ExpenseOrderInfo;
import com.brisatix.app.shop.entity.expense.ExpensePageToolResponse;
import com.brisatix.app.shop.entity.expense.ExpenseRequest;
import com.brisatix.app.shop.entity.order.OrderListResponse;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The id and expenseNo arguments go into the URL path and are URL-encoded by Retrofit; a null
 * value makes building the request throw instead of reaching the server.
 */
public interface ApiBussinessOrderService {
    /**
     * Starts with a slash and has no trailing slash, so each method path adds its own "/", giving
     * e.g. /api/zql-obt-order-api/api/v2/order/express, resolved from the host root rather than
     * the base URL path.
     */
    public static final String path = "/api/zql-obt-order-api";

    //我的申请
    @POST(path + "/api/v2/businesstripapprove/list/ordertripapproves")
    Observable<ApiResult<BusinessOrderList>> bussinessOrderList(@Body BusinessTripOrderRequest orderRequest);

    //我的所有申请
    @POST(path + "/api/v2/businesstripapprove/list/tripapproves")
    Observable<ApiResult<BusinessOrderList>> AllBussinessOrderList(@Body BusinessTripOrderRequest orderRequest);

    //我的申请根据申请单id获取申请单
    @GET(path + "/api/v2/businesstripapprove/tripapprove/{id}")
    Observable<ApiResult<BusinessOrder1>> bussinessOrderDetailWithMod(@Path("id") String id);

    //更新已经提交的出差申请单
    @POST(path + "/api/v2/businesstripapprove/updateTripapprove")
    Observable<ApiResult<BusinessOrder>> updateBussinessCreate(@Body BusinessOrder bussinessOrder);

    //创建申请单
    @POST(path + "/api/v2/businesstripapprove/tripapprove")
    Observable<ApiResult<BusinessOrder>> bussinessCreate(@Body BusinessOrder bussinessOrder);


    //获取目标申请单详细信息
    @GET(path + "/api/v2/businesstripapprove/tripapproveForUpdate/{id}")
    Observable<ApiResult<BusinessOrder>> findBussinessOrderUseUpdate(@Path("id") String id);


    //删除申请单
    @POST(path + "/api/v2/businesstripapprove/deltripapprove/{id}")
    Observable<ApiResult<String>> delBussinessOrder(@Path("id") String id);


    //快递信息列表
    @POST(path + "/api/v2/order/express")
    Observable<ApiResult<ExpensePageToolResponse>> expressList(@Body ExpenseRequest orderRequest);

    //快递记录详情
    @GET(path + "/api/v2/order/express/{expenseNo}")
    Observable<ApiResult<ExpenseAddRequest>> findExpressDetailst(@Path("expenseNo") String expenseNo);

    //重寄
    @GET(path + "/api/v2/order/express/status/{expenseNo}")
    Observable<ApiResult<String>> confirmExpense(@Path("expenseNo") String expenseNo);

    //删除快递记录
    @GET(path + "/api/v2/order/expense/delete/{expenseNo}")
    Observable<ApiResult<String>> delExpense(@Path("expenseNo") String expenseNo);

    //添加快递页面费用列表点击下一步提交
    @POST(path + "/api/v2/order/expense/add")
    Observable<ApiResult<String>> addExpenseOrder(@Body ExpenseAddRequest ExpenseAddRequest);

    //添加费用页面步骤，新建寄送快递页面获取订单集合
    @POST(path + "/api/v2/order/orderInfos")
    Observable<ApiResult<List<ExpenseOrderInfo>>> orderInfos(@Body ExpenseAddRequest ExpenseAddRequest);

    //获取所有列表
    @POST(path + "/api/v2/order/notexpress")
    Observable<ApiResult<OrderListResponse>> noExpanseOrder(@Body ExpenseRequest orderRequest);


}
