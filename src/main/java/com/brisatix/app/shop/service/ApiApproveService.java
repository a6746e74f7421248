/*
 * Declares Retrofit endpoints for the approval workflow; each returns an RxJava Observable of
 * ApiResult, so no request is sent until something subscribes. The top-level methods and
 * newEdition's submit call go under APPROVE_PATH, while the other calls use relative company/...
 * paths resolved against the client's base URL. newEdition and oldEdition repeat the same actions
 * (agree, reject, confirm, next approver, order info) on parallel new_ and old_ URL trees, and
 * each needs its own Retrofit.create proxy.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.company.CApprove;
import com.brisatix.app.shop.entity.company.CApverParam;
import com.brisatix.app.shop.entity.company.CNewOrder;
import com.brisatix.app.shop.entity.company.COldOrder;
import com.brisatix.app.shop.entity.company.COrderLiteList;
import com.brisatix.app.shop.entity.order.ApproveRevokeRequest;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleRequest;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.brisatix.app.shop.entity.order.SubmitApproveRequest;
import com.brisatix.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiApproveService {
    /**
     * The leading slash makes Retrofit resolve these URLs from the host root, dropping any path on
     * the base URL; the trailing slash lets method paths append directly, e.g. APPROVE_PATH +
     * "approve/revoke".
     */
    String APPROVE_PATH = "/apizql-obt-approve-api/api/v1/";
    //查询审批人
    @POST(APPROVE_PATH + "approve/getApver")
    Observable<ApiResult<QueryApprovePeopleResponseVO>> getApver(@Body QueryApprovePeopleRequest queryRequest);
    //撤销审批(申请人操作)
    @POST(APPROVE_PATH + "approve/revoke")
    Observable<ApiResult<QueryApprovePeopleResponseVO>> revokeRequest(@Body ApproveRevokeRequest queryRequest);

    /**
     * Nested interfaces are implicitly static and see APPROVE_PATH unqualified; each orderNo below
     * is URL-encoded into the path, and a null one makes building the request throw.
     */
    interface newEdition {
        //新版-同意审批单
        @PATCH("company/new_approvals/{orderNo}/agree")
        Observable<ApiResult<CNewOrder>> leaderAgreeSubmit(@Path("orderNo") String orderNo, @retrofit2.http.Body CApverParam approverParam);
        /**
         * Takes the same CApverParam body as agree, but the result is unwrapped as
         * QueryApprovePeopleResponseVO, not CNewOrder.
         */
        @PATCH("company/new_approvals/{orderNo}/reject")
        Observable<ApiResult<QueryApprovePeopleResponseVO>> leaderRejectSubmit(@Path("orderNo") String orderNo, @retrofit2.http.Body CApverParam approverParam);
        //新版-我出行的订单提交确认
        @PATCH("company/new_orders/{orderNo}/confirm")
        Observable<ApiResult<COldOrder>> confirm(@Path("orderNo") String orderNo);
        //新版-获取审批过程中的订单信息
        @GET("company/new_approvals/{orderNo}/next_apver")
        Observable<ApiResult<String>> fetchNextApverNew(@Path("orderNo") String orderNo);
        //新版-获取审批单需要的数据信息
        @GET("company/new_orders/{orderNo}")
        Observable<ApiResult<CNewOrder>> fetchApprovalOrderInfo(@Path("orderNo") String orderNo);
        //新版-提交审批
        @POST(APPROVE_PATH + "approve/submit")
        Observable<ApiResult<QueryApprovePeopleResponseVO>> submitApprovePersonal(@Body SubmitApproveRequest request);
    }
    /**
     * Agree, reject and confirm here all return COldOrder; in getOldApprovals, offset and limit
     * are ints and always sent, while a null state is left out of the query.
     */
    interface oldEdition {
        //旧版-获取待我审批和已处理的审批单列表
        @GET("company/old_approvals/lite")
        Observable<ApiResult<COrderLiteList>> getOldApprovals(@Query("offset") int offset, @Query("limit") int limit, @Query("state") String state);
        //旧版-同意审批单
        @PATCH("company/old_approvals/{orderNo}/agree")
        Observable<ApiResult<COldOrder>> leaderAgreeSubmitOld(@Path("orderNo") String orderNo, @retrofit2.http.Body CApverParam approverParam);
        @PATCH("company/old_approvals/{orderNo}/reject")
        Observable<ApiResult<COldOrder>> leaderRejectSubmitOld(@Path("orderNo") String orderNo, @retrofit2.http.Body CApverParam approverParam);
        //旧版-我出行的订单提交确认
        @PATCH("company/old_orders/{orderNo}/confirm")
        Observable<ApiResult<COldOrder>> confirm(@Path("orderNo") String orderNo);
        //旧版-获取审批过程中的订单信息
        @GET("company/old_approvals/{orderNo}/next_apver")
        Observable<ApiResult<String>> fetchNextApverOld(@Path("orderNo") String orderNo);
        //旧版-获取审批单需要的数据信息
        @GET("company/old_orders/{orderNo}")
        Observable<ApiResult<COldOrder>> fetchOldApprovalOrderInfo(@Path("orderNo") String orderNo);
        /**
         * Returns the approvers for an old-edition order as a list of CApprove; no body is sent.
         */
        @GET("company/old_orders/{orderNo}/managers")
        Observable<ApiResult<List<CApprove>>> getOldApprovePerson(@Path("orderNo") String orderNo);
        /**
         * PATCHes the order under old_orders, not old_approvals, with the approver data in
         * CApverParam.
         */
        @PATCH("company/old_orders/{orderNo}/submit")
        Observable<ApiResult<COldOrder>> submitApplyInformation(@Path("orderNo") String orderNo, @retrofit2.http.Body CApverParam approverParam);

    }
}
