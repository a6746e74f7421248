/*
 * Wraps the app's order, business-trip, expense, approval and flight-follow API calls, and turns
 * air and train order details into display rows and price lines. Most methods pass an Rx
 * observable from getApiExService to the inherited Subscribe with an IApiReturn callback or
 * lambda. That callback then hands the result's content, its message or the whole ApiResult to the
 * caller's CommonCallback; getApproveCount instead builds its own Observer and registers it with
 * RxApiManager. airPriceDetailsV3, airPriceDetailsV5 and trainPriceDetails fill caller-owned lists
 * with OrderDetialsDataBean rows or CustomData price lines, and deepCopy gives them private copies
 * of segment lists before they write status fields. judgeIsApprove stores the activity with
 * setTbiAppActivity before its approver query, because its later branches reach that activity
 * through getActivtiy.
 */
package com.brisatix.app.shop.service.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.core.CommonOutCallBack;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PassengerTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrder1;
import com.brisatix.app.shop.entity.bussinessorder.BusinessOrderList;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripCheckRequest;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripCheckResponse;
import com.brisatix.app.shop.entity.bussinessorder.BusinessTripOrderRequest;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.entity.common.TripDetails;
import com.brisatix.app.shop.entity.expense.ExpenseAddRequest;
import com.brisatix.app.shop.entity.expense.ExpenseOrderInfo;
import com.brisatix.app.shop.entity.expense.ExpensePageToolResponse;
import com.brisatix.app.shop.entity.expense.ExpenseRequest;
import com.brisatix.app.shop.entity.hotel.ReleationHotelOrder;
import com.brisatix.app.shop.entity.order.AddAttentionFlightRequest;
import com.brisatix.app.shop.entity.order.AddRelationOrderRequest;
import com.brisatix.app.shop.entity.order.AgreeApproveVO;
import com.brisatix.app.shop.entity.order.AirOrderListBean;
import com.brisatix.app.shop.entity.order.AirRecorderParamVO;
import com.brisatix.app.shop.entity.order.AirRefundParamVO;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.ApproveDetailResponse;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo.ApproveParInfo;
import com.brisatix.app.shop.entity.order.ApproveRevokeRequest;
import com.brisatix.app.shop.entity.order.CarCancelOrder;
import com.brisatix.app.shop.entity.order.IhtRefundBean;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderAirSegment;
import com.brisatix.app.shop.entity.order.OrderAirSurance;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderListResponse;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleRequest;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.brisatix.app.shop.entity.order.QueryRelationOrderRequest;
import com.brisatix.app.shop.entity.order.TrainReorder;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.entity.persion.visa.DeliveryRequest;
import com.brisatix.app.shop.entity.train.CancelOrderInfo;
import com.brisatix.app.shop.entity.train.CompanyCancelOrderRequest;
import com.brisatix.app.shop.entity.train.TrainStopReponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiApproveService;
import com.brisatix.app.shop.service.ApiBussinessOrderService;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.ApiVariFlightService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.hotel.CHotelQueryActivity;
import com.brisatix.app.shop.view.company.order.COldCommonOrderDetailsActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields of its own, so the only state shared between calls is what the inherited base
 * keeps, such as the activity stored by setTbiAppActivity and read back through getActivtiy.
 */
public class OrderServiceImpl extends ExtandsBaseService {
    /**
     * 商旅订单校验
     *
     * @param bussinessTripCheckRequest 校验对象
     * @param basicCallback             校验返回
     */
    public void checkAbleToUser(BusinessTripCheckRequest bussinessTripCheckRequest, CommonCallback<BusinessTripCheckResponse> basicCallback) {
        // The callback gets only the response content, and run does not look at the result code
        // first. A caller therefore receives whatever content the ApiResult carries and has to
        // handle a null or partial check response itself.
        Subscribe(getApiExService(ApiOrderService.class).checkAbleToUser(bussinessTripCheckRequest), new IApiReturn<BusinessTripCheckResponse>() {
            @Override
            public void run(ApiResult<BusinessTripCheckResponse> callBack) {
                // The whole ApiResult is dropped here, so the caller cannot read the server
                // message or code from this path.
                basicCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /*****
     * 获取停站信息
     * @param trainNo
     * @param trainCode
     * @param date
     */
    public void trainStop(String trainNo, String trainCode, String fromStation, String date, CommonCallback<TrainStopReponse> basicCallback) {
        // The four strings go to the trainStop endpoint in the same order they arrive (train
        // number, train code, departure station, date), so swapping arguments at a call site
        // changes the query silently.
        Subscribe(getApiExService(ApiOrderService.class).trainStop(trainNo, trainCode, fromStation, date), new IApiReturn<TrainStopReponse>() {
            @Override
            public void run(ApiResult<TrainStopReponse> callBack) {
                // Content is forwarded with no success check, as in checkAbleToUser.
                basicCallback.onCallBack(callBack.getContent());
            }
        });
    }
    /**
     * Unlike the list and detail queries, this hands the caller the full ApiResult, so the
     * creating screen can read the code and message as well as the created BusinessOrder.
     */
    public void createBussinessOrder(BusinessOrder businessTripOrderRequest, CommonCallback<ApiResult<BusinessOrder>> commonCallback) {
        Subscribe(getApiExService(ApiBussinessOrderService.class).bussinessCreate(businessTripOrderRequest), new IApiReturn<BusinessOrder>() {
            @Override
            public void run(ApiResult<BusinessOrder> callBack) {
                commonCallback.onCallBack(callBack);
            }
        });
    }

    /**
     * 查询商旅订单
     *
     * @param businessTripOrderRequest 商旅请求参数
     * @param commonCallback           返回商旅订单列表
     */
    public void bussinessOrderList(BusinessTripOrderRequest businessTripOrderRequest, CommonCallback<BusinessOrderList> commonCallback) {
        // Calls the AllBussinessOrderList endpoint. passBussinessOrderList below takes the same
        // request and returns the same list type but calls bussinessOrderList, so the two methods
        // differ only in which server list they read.
        Subscribe(getApiExService(ApiBussinessOrderService.class).AllBussinessOrderList(businessTripOrderRequest), new IApiReturn<BusinessOrderList>() {
            @Override
            public void run(ApiResult<BusinessOrderList> callBack) {
                commonCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /**
     * 查询商旅订单
     *
     * @param businessTripOrderRequest 商旅请求参数
     * @param commonCallback           返回商旅订单列表
     */
    public void passBussinessOrderList(BusinessTripOrderRequest businessTripOrderRequest, CommonCallback<BusinessOrderList> commonCallback) {
        // Same request and callback shape as bussinessOrderList, but routed to the
        // bussinessOrderList endpoint; keep the two apart when changing either one.
        Subscribe(getApiExService(ApiBussinessOrderService.class).bussinessOrderList(businessTripOrderRequest), new IApiReturn<BusinessOrderList>() {
            @Override
            public void run(ApiResult<BusinessOrderList> callBack) {
                commonCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /**
     * 查询商旅订单详情
     *
     * @param thirdOrderNo   订单号
     * @param commonCallback 返回商旅订单详情
     */
    public void findBussinessOrderUseUpdate(String thirdOrderNo, CommonCallback<BusinessOrder> commonCallback) {
        // Returns the order as a BusinessOrder, the same type that createBussinessOrder and
        // updateBussinessOrder send, so the result can be edited and sent back through
        // updateBussinessOrder.
        Subscribe(getApiExService(ApiBussinessOrderService.class).findBussinessOrderUseUpdate(thirdOrderNo), new IApiReturn<BusinessOrder>() {
            @Override
            public void run(ApiResult<BusinessOrder> callBack) {
                commonCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /**
     * 查询商旅订单详情
     *
     * @param thirdOrderNo   订单号
     * @param commonCallback 返回商旅订单详情
     */
    public void bussinessOrderWithMod(String thirdOrderNo, CommonCallback<BusinessOrder1> commonCallback) {
        // Reads the same order number from a different endpoint and returns it as BusinessOrder1,
        // a separate type from the one findBussinessOrderUseUpdate returns.
        Subscribe(getApiExService(ApiBussinessOrderService.class).bussinessOrderDetailWithMod(thirdOrderNo), new IApiReturn<BusinessOrder1>() {
            @Override
            public void run(ApiResult<BusinessOrder1> callBack) {
                commonCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /**
     * The full result is forwarded so the caller can tell a successful delete from a failed one by
     * its code or message; the content is a plain String.
     */
    public void delBussinessOrderUseUpdate(String thirdOrderNo, CommonCallback<ApiResult<String>> commonCallback) {
        Subscribe(getApiExService(ApiBussinessOrderService.class).delBussinessOrder(thirdOrderNo), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> callBack) {
                commonCallback.onCallBack(callBack);
            }
        });
    }

    /**
     * Sends the edited order to the updateBussinessCreate endpoint and forwards the whole
     * ApiResult, as createBussinessOrder does.
     */
    public void updateBussinessOrder(BusinessOrder businessTripOrderRequest, CommonCallback<ApiResult<BusinessOrder>> commonCallback) {
        Subscribe(getApiExService(ApiBussinessOrderService.class).updateBussinessCreate(businessTripOrderRequest), new IApiReturn<BusinessOrder>() {
            @Override
            public void run(ApiResult<BusinessOrder> callBack) {
                commonCallback.onCallBack(callBack);
            }
        });
    }

    /**
     * Despite the name, the request goes to the noExpanseOrder endpoint and the content is an
     * OrderListResponse, not an expense list.
     */
    public void findExPenseOrderByUid(ExpenseRequest expenseRequest, CommonCallback<OrderListResponse> commonCallback) {
        Subscribe(getApiExService(ApiBussinessOrderService.class).noExpanseOrder(expenseRequest), new IApiReturn<OrderListResponse>() {
            @Override
            public void run(ApiResult<OrderListResponse> callBack) {
                commonCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /**
     * 查询报销列表(分页获取)
     *
     * @param expenseRequest
     * @param commonCallback
     */
    public void getExpenseList(ExpenseRequest expenseRequest, CommonCallback<ExpensePageToolResponse> commonCallback) {
        // The ExpenseRequest carries the paging values; this method passes it through as is and
        // forwards only the page content.
        Subscribe(getApiExService(ApiBussinessOrderService.class).expressList(expenseRequest), new IApiReturn<ExpensePageToolResponse>() {
            @Override
            public void run(ApiResult<ExpensePageToolResponse> callBack) {
                commonCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /**
     * 查询报销单详情
     *
     * @param expenseOrderNo
     * @param commonCallback
     */
    public void getExpenseDetails(String expenseOrderNo, CommonCallback<ExpenseAddRequest> commonCallback) {
        // The detail comes back as ExpenseAddRequest, the same type createExpenseOrder sends, so
        // the detail screen and the create screen can share one model.
        Subscribe(getApiExService(ApiBussinessOrderService.class).findExpressDetailst(expenseOrderNo), new IApiReturn<ExpenseAddRequest>() {
            @Override
            public void run(ApiResult<ExpenseAddRequest> callBack) {
                commonCallback.onCallBack(callBack.getContent());
            }
        });
    }

    /**
     * Forwards the full ApiResult; the content is a String.
     */
    public void createExpenseOrder(ExpenseAddRequest expenseAddRequest, CommonCallback<ApiResult<String>> commonCallback) {
        Subscribe(getApiExService(ApiBussinessOrderService.class).addExpenseOrder(expenseAddRequest), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> callBack) {
                commonCallback.onCallBack(callBack);
            }
        });
    }

    /**
     * 确认报销订单
     *
     * @param orderNo
     * @param callback
     */
    public void confirmExpense(String orderNo, final CommonCallback callback) {
        // The callback is raw, and what it receives is the server message, not the content, so a
        // caller gets text to show rather than a data object.
        Subscribe(getApiExService(ApiBussinessOrderService.class).confirmExpense(orderNo), new IApiReturn<String>() {

            @Override
            public void run(ApiResult<String> callBack) {
                // getMessage is read whatever the code is, so the caller cannot tell success from
                // failure through this callback alone.
                callback.onCallBack(callBack.getMessage());
            }
        });
    }

    /**
     * 删除报销订单
     *
     * @param orderNo
     * @param callback
     */
    public void delExpense(String orderNo, final CommonCallback<String> callback) {
        // Like confirmExpense, only the server message reaches the caller.
        Subscribe(getApiExService(ApiBussinessOrderService.class).delExpense(orderNo), new IApiReturn<String>() {

            @Override
            public void run(ApiResult<String> callBack) {
                callback.onCallBack(callBack.getMessage());
            }
        });
    }

    /**
     * 查询报销订单信息
     *
     * @param expenseAddRequest
     * @param callback
     */
    public void orderInfos(ExpenseAddRequest expenseAddRequest, final CommonCallback<List<ExpenseOrderInfo>> callback) {
        // The same ExpenseAddRequest type used to create an expense is sent here as the query, and
        // the content is a list of ExpenseOrderInfo forwarded without a success check.
        Subscribe(getApiExService(ApiBussinessOrderService.class).orderInfos(expenseAddRequest), new IApiReturn<List<ExpenseOrderInfo>>() {

            @Override
            public void run(ApiResult<List<ExpenseOrderInfo>> callBack) {
                callback.onCallBack(callBack.getContent());
            }
        });

    }

    /**
     * Subscribes by hand instead of through Subscribe so it can choose its own error handling.
     * Errors show at most an alert and are logged, and the callback fires only for non-empty
     * content.
     */
    public void getApproveCount(final String tips, final CommonCallback<String> commonCallback) {
        Observable<ApiResult<String>> rxResult = getApiExService(ApiOrderService.class).approveListCount(tips);
        // The service instance's hash is the RxApiManager group key, so every subscription this
        // instance registers this way shares one tag.
        final int tag = this.hashCode();
        Observer<ApiResult<String>> observer = new Observer<ApiResult<String>>() {
            @Override
            public void onCompleted() {
                // On normal completion the manager is told both the tag and the observable's hash,
                // so only this request's entry is named.
                RxApiManager.instance().cancel(tag, rxResult.hashCode());
            }

            @Override
            public void onError(Throwable e) {
                // The error path calls cancel with the tag alone, unlike onCompleted.
                RxApiManager.instance().cancel(tag);
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    // An HTTP 401 returns before logging and shows nothing. A 500 shows the
                    // server-failure alert and then falls through to the log line. Any other HTTP
                    // code, and any non-HTTP error, is only logged.
                    if (httpException.code() == 401) {
                        return;
                    } else if (httpException.code() == 500) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.sys_err_server_fail), null);
                    }
                }
                LogMe.e(e.getMessage(), e);
            }

            @Override
            public void onNext(ApiResult<String> result) {
                // The count arrives as a String in the content.
                String status = result.getContent();
                // Null or empty content means the callback is never called, so a screen waiting on
                // it keeps whatever badge value it had.
                if (Validator.isNotEmpty(status)) {
                    commonCallback.onCallBack(status);
                }
            }
        };
        // add stores the Subscription that subscribe returns under the tag and the observable's
        // hash, which is the pair onCompleted names when it cancels. The request starts as soon as
        // subscribe runs.
        RxApiManager.instance().add(tag, rxResult.hashCode(), rxResult.subscribeOn(Schedulers.io())//操作请求执行是在IO
                .observeOn(AndroidSchedulers.mainThread()) // 操作结果处理在主线程中进行
                .subscribe(observer));
    }

    /**
     * The callback fires only when isSuccess accepts the result and the content is non-null. On
     * any failure the caller hears nothing, so it cannot rely on this callback to stop a loading
     * state.
     */
    public void getAirDetails(String orderId, CommonCallback<OrderDetails> commonCallback) {
        Subscribe(getApiExService(ApiOrderService.Company.class).getAirOderDetaisl(orderId), new IApiReturn<OrderDetails>() {
            @Override
            public void run(ApiResult<OrderDetails> callBack) {
                if (isSuccess(callBack) && callBack.getContent() != null) {
                    commonCallback.onCallBack(callBack.getContent());
                }
            }
        });
    }

    /**
     * Same success-and-non-null guard as getAirDetails; an empty but non-null list is still passed
     * on.
     */
    public void queryRelationOrders(QueryRelationOrderRequest queryRelationOrderRequest, CommonCallback<List<ReleationHotelOrder>> commonCallback) {
        Subscribe(getApiExService(ApiOrderService.Company.class).queryRelationOrders(queryRelationOrderRequest), new IApiReturn<List<ReleationHotelOrder>>() {
            @Override
            public void run(ApiResult<List<ReleationHotelOrder>> callBack) {
                if (isSuccess(callBack) && callBack.getContent() != null) {
                    commonCallback.onCallBack(callBack.getContent());
                }
            }
        });
    }

    /**
     * On success the caller gets the server message rather than content; on failure the callback
     * is skipped.
     */
    public void cancelRelationOrderInfos(AddRelationOrderRequest addRelationOrderRequest, CommonCallback<String> commonCallback) {
        Subscribe(getApiExService(ApiOrderService.Company.class).cancelRelationOrderInfos(addRelationOrderRequest), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> callBack) {
                if (isSuccess(callBack)) {
                    commonCallback.onCallBack(callBack.getMessage());
                }
            }
        });
    }

    /**
     * 机票订单详情航段及乘机人信息
     *
     * @param orderDetails
     * @param customDatas
     */
    public void airPriceDetailsV3(List<OrderDetialsDataBean> list, final List<CustomData> customDatas, final OrderDetails orderDetails, String tripType) {
        // Appends air-order detail rows to list in a fixed order: refunded or voided passenger
        // groups first, then changed-only groups, then the unchanged passengers. Each group gets
        // its current segment rows, its original-trip rows and a passenger row. isInter is true
        // when tripType starts with 'i' in any case, so "INT" and "int" give true, while null or
        // empty gives false.
        boolean isInter = false;
        if (Validator.isNotEmpty(tripType) && tripType.toLowerCase().startsWith("i")) {
            isInter = true;
        }
        // The loop below writes the order-level special flag and policy fields onto every
        // passenger object in orderDetails, so these changes stay on the caller's data after the
        // method returns.
        List<OrderAirPassenger> oldPassengers = orderDetails.getPassengers();
        List<OrderAirPassenger> changPassengers = new ArrayList<>();//改或退
        List<OrderAirPassenger> noChangPassengers = new ArrayList<>();//未改未退
        if (ListUtil.isNotEmpty(oldPassengers)) {
            for (OrderAirPassenger passenger : oldPassengers) {
                passenger.setSpecial(orderDetails.getIsSpecial());
                passenger.setAccordPolicy(orderDetails.getAccordPolicy());
                passenger.setDisPolicyReason(orderDetails.getDisPolicyReason());
                passenger.setAirPolicyShow(orderDetails.getAirPolicyShow());
                // The type is turned into text before comparing, so types 2 and 3 match however
                // getType is declared. Any passenger with at least one alter record also counts as
                // changed, even when its type is neither.
                if ("2".equals(passenger.getType() + "") || "3".equals(passenger.getType() + "") || ListUtil.isNotEmpty(passenger.getAlters())) {
                    changPassengers.add(passenger);
                } else {
                    noChangPassengers.add(passenger);
                }
            }
        }
        //先处理改或退的乘机人
        if (ListUtil.isNotEmpty(changPassengers)) {
            List<OrderAirPassenger> passengers = new ArrayList<>();
            List<OrderAirPassenger> passengersNoTh = new ArrayList<>();
            for (OrderAirPassenger oldPassenger : changPassengers) {
                // A changed passenger with a refund record, or of type 3, goes to the refund
                // group. The rest have only been changed.
                if (oldPassenger.getRefund() != null || "3".equals(oldPassenger.getType() + "")) {
                    passengers.add(oldPassenger);
                } else {
                    passengersNoTh.add(oldPassenger);
                }
            }
            //处理退废票之后的乘机人
            if (ListUtil.isNotEmpty(passengers)) {
                // Refund-group passengers are grouped by the PNR on their first alter. pnrList
                // keeps the order in which each PNR first appeared, and that list, not the
                // HashMap, decides the order of the rows.
                Map<String, List<OrderAirPassenger>> pnrMap = new HashMap<>();
                List<String> pnrList = new ArrayList<String>();
                for (OrderAirPassenger p : passengers) {
                    List<OrderAirAlter> okLists = p.getAlters();
                    // A passenger with no alters joins no group and so gets no rows at all here,
                    // even if it was put in the refund group for being type 3.
                    if (ListUtil.isNotEmpty(okLists)) {
                        String pnrStr = okLists.get(0).getPnr();
                        // Every list put into pnrMap already holds one passenger, so a non-empty
                        // lookup means the PNR has been seen before. A null PNR is a valid HashMap
                        // key and forms its own group.
                        if (ListUtil.isNotEmpty(pnrMap.get(pnrStr))) {
                            pnrMap.get(pnrStr).add(p);
                        } else {
                            List<OrderAirPassenger> pas = new ArrayList<>();
                            pas.add(p);
                            pnrMap.put(pnrStr, pas);
                            pnrList.add(pnrStr);
                        }
                    }
                }
                //根据pnr添加航段
                for (String s : pnrList) {
                    List<OrderAirPassenger> ps = pnrMap.get(s);
                    // The group's first passenger stands for the whole group: its latest alter
                    // supplies the segments, and its name is stamped on the cloned segments.
                    OrderAirPassenger preverPer = ps.get(0);
                    if (ListUtil.isNotEmpty(preverPer.getAlters())) {
                        List<OrderAirSegment> okSegments = preverPer.getAlters().get(0).getSegments();//获取改签后的航段
                        
                        if (ListUtil.isNotEmpty(okSegments)) {
                            List<OrderAirSegment> tpOkSegment = new ArrayList<>();
                            List<OrderAirSegment> tpOkSegmentRe = new ArrayList<>();
                            boolean hasRe = false;//是否是往返
                            for (OrderAirSegment okSegment : okSegments) {
                                OrderAirSegment elemt1 = null;
                                try {
                                    // Cloning keeps the alert flag and passenger name off the
                                    // alter's own segment objects. If cloning fails, the segment
                                    // is only printed and left out of both lists.
                                    elemt1 = (OrderAirSegment) okSegment.clone();
                                    elemt1.setAlert(true);
                                    elemt1.setPassageName(preverPer.getPsgName());

                                    // tripOption "2" marks a return leg, so hasRe becomes true as
                                    // soon as any segment of the alter is a return leg.
                                    if ("2".equals(elemt1.getTripOption())) {
                                        hasRe = true;
                                        tpOkSegmentRe.add(elemt1);
                                        hasRe = true;
                                    } else {
                                        tpOkSegment.add(elemt1);
                                    }
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }

                            //改签后航段信息
                            if (hasRe) {
                                // In the round-trip case the outbound clones become an AIRTP row
                                // with a header and extra "1", and the return clones follow as a
                                // second row with extra "2". Only the first outbound clone carries
                                // the order's status text.
                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegment);
                                if (ListUtil.isNotEmpty(tpOkSegment)) {
                                    tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                    tpOkSegment.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                    tpOkSegment.get(0).setOldFlight(false);
                                }
                                mData1.setShowHead(true);
                                mData1.setInter(isInter);
                                mData1.setExtra("1");
                                list.add(mData1);
                                OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegmentRe);
                                if (ListUtil.isNotEmpty(tpOkSegmentRe)) {
                                    tpOkSegmentRe.get(0).setOldFlight(false);
                                }
                                mData2.setExtra("2");
                                mData2.setInter(isInter);
                                list.add(mData2);
                            } else {
                                // For a one-way refund the order's own status is kept only when
                                // the passenger type is not 1, the refund has a non-zero id and
                                // the order status is 12, 13 or 14. Otherwise the row shows 已退票
                                // with status 4. These writes go to the alter's own segment
                                // objects, not to clones.
                                if (preverPer.getType() != 1 && preverPer.getRefund() != null && preverPer.getRefund().getId() != 0 && ("12".equals(orderDetails.getReStatus()) || "13".equals(orderDetails.getReStatus()) || "14".equals(orderDetails.getReStatus()))) {
                                    //只要有一个乘机人状态没更新，退废票状态保持不变
                                    okSegments.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                    okSegments.get(0).setReStatus(orderDetails.getReStatus());
                                } else {
                                    okSegments.get(0).setReStatusCh("已退票");
                                    okSegments.get(0).setReStatus("4");
                                }
                                // The uncloned okSegments list becomes the row, so the status just
                                // set travels with the passenger's alter data.
                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, okSegments);
                                mData1.setShowHead(true);
                                mData1.setInter(isInter);
                                list.add(mData1);
                            }
                        }
                        //原行程信息
                        if (preverPer.getAlters().size() > 1) {
                            List<OrderAirSegment> prSegments = preverPer.getAlters().get(1).getSegments();
                            if (ListUtil.isNotEmpty(prSegments)) {
                                prSegments.get(0).setReStatusCh("原行程");
                                prSegments.get(0).setReStatus(orderDetails.getReStatus());
                                prSegments.get(0).setOldFlight(true);
                            }
                            OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, prSegments);
                            mData1.setShowHead(false);
                            mData1.setInter(isInter);
                            list.add(mData1);
                        } else {
                            // With a single alter, the earlier itinerary is the order's own
                            // segments. They are deep-copied so that marking them here leaves
                            // orderDetails unchanged for the unchanged-passenger rows added later.
                            if (ListUtil.isNotEmpty(orderDetails.getSegments())) {
                                try {
                                    List<OrderAirSegment> orderAirOldSeg = deepCopy(orderDetails.getSegments());
                                    OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderAirOldSeg);
                                    if (ListUtil.isNotEmpty(orderAirOldSeg)) {
                                        orderAirOldSeg.get(0).setReStatus(orderDetails.getReStatus());
                                        orderAirOldSeg.get(0).setReStatusCh("原行程");
                                        orderAirOldSeg.get(0).setOldFlight(true);
                                    }
                                    mData.setInter(isInter);
                                    mData.setShowHead(false);
                                    // When the order has return segments, the outbound copy
                                    // becomes extra "1" and a copy of the return segments follows
                                    // as extra "2", with blank status text so the label appears
                                    // once.
                                    if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                                        mData.setExtra("1");
                                        list.add(mData);
                                        List<OrderAirSegment> backAirs = deepCopy(orderDetails.getBackSegments());
                                        OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, backAirs);
                                        if (ListUtil.isNotEmpty(backAirs)) {
                                            backAirs.get(0).setReStatus(orderDetails.getReStatus());
                                            backAirs.get(0).setReStatusCh("");
                                            backAirs.get(0).setOldFlight(true);
                                        }
                                        mData2.setExtra("2");
                                        mData2.setInter(isInter);
                                        mData2.setShowHead(false);
                                        list.add(mData2);
                                    } else {
                                        list.add(mData);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // 添加乘机人tag信息
                    OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.PASSENGER, ps);
                    list.add(mData);
                }
            }

            //未退废票的乘机人
            if (ListUtil.isNotEmpty(passengersNoTh)) {
                // Same PNR grouping as the refund groups above, now for passengers who were
                // changed but not refunded.
                Map<String, List<OrderAirPassenger>> pnrMap = new HashMap<>();
                List<String> pnrList = new ArrayList<String>();
                for (OrderAirPassenger p : passengersNoTh) {
                    List<OrderAirAlter> okLists = p.getAlters();
                    if (ListUtil.isNotEmpty(okLists)) {
                        String pnrStr = okLists.get(0).getPnr();
                        if (ListUtil.isNotEmpty(pnrMap.get(pnrStr))) {
                            pnrMap.get(pnrStr).add(p);
                        } else {
                            List<OrderAirPassenger> pas = new ArrayList<>();
                            pas.add(p);
                            pnrMap.put(pnrStr, pas);
                            pnrList.add(pnrStr);
                        }
                    }
                }
                //根据pnr添加航段
                for (String s : pnrList) {
                    List<OrderAirPassenger> ps = pnrMap.get(s);
                    // allGq stays true only if every passenger in the PNR group has a ticket
                    // number on its latest alter. With three passengers where the second has none,
                    // the loop sets it to false and stops.
                    boolean allGq = true;
                    for (OrderAirPassenger passenger : ps) {
                        // get(0) is reached only for passengers that joined a group, and grouping
                        // admits only passengers with a non-empty alter list.
                        if (Validator.isEmpty(passenger.getAlters().get(0).getTicketNo())) {
                            allGq = false;
                            break;
                        }
                    }
                    OrderAirPassenger preverPer = ps.get(0);
                    // Grouping admitted only passengers with alters, so this test holds for each
                    // group's first passenger.
                    if (ListUtil.isNotEmpty(preverPer.getAlters())) {
                        List<OrderAirSegment> okSegments = preverPer.getAlters().get(0).getSegments();//获取改签后的航段
                        if (ListUtil.isNotEmpty(okSegments)) {
                            List<OrderAirSegment> tpOkSegment = new ArrayList<>();
                            List<OrderAirSegment> tpOkSegmentRe = new ArrayList<>();
                            boolean hasRe = false;//是否是往返
                            for (OrderAirSegment okSegment : okSegments) {
                                OrderAirSegment elemt1 = null;
                                try {
                                    elemt1 = (OrderAirSegment) okSegment.clone();
                                    elemt1.setAlert(true);
                                    elemt1.setPassageName(preverPer.getPsgName());
                                    if ("2".equals(elemt1.getTripOption())) {
                                        hasRe = true;
                                        tpOkSegmentRe.add(elemt1);
                                        hasRe = true;
                                    } else {
                                        tpOkSegment.add(elemt1);
                                    }
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            //改签后航段信息
                            if (hasRe) {
                                // Changed-only round trips use AIRGQ rows, while the refund branch
                                // above uses AIRTP for the same layout. The outbound row takes the
                                // order's status.
                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, tpOkSegment);
                                if (ListUtil.isNotEmpty(tpOkSegment)) {
                                    tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                    tpOkSegment.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                    tpOkSegment.get(0).setOldFlight(false);
                                }
                                mData1.setInter(isInter);
                                mData1.setExtra("1");
                                list.add(mData1);
                                OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, tpOkSegmentRe);
                                if (ListUtil.isNotEmpty(tpOkSegmentRe)) {
                                    tpOkSegmentRe.get(0).setOldFlight(false);
                                }
                                mData2.setExtra("2");
                                mData2.setInter(isInter);
                                list.add(mData2);
                            } else {
                                // allGq is stored on the first segment so the row can tell whether
                                // the whole group has been reissued.
                                okSegments.get(0).setAllGq(allGq);
                                // While the latest alter has no ticket number and the order status
                                // is 7, 9 or 10, the order's status is kept. Otherwise the row
                                // shows 已改签 with status 2. For example, status "9" with an empty
                                // ticket number keeps the order text, while the same status with a
                                // ticket number shows 已改签.
                                if (TextUtils.isEmpty(preverPer.getAlters().get(0).getTicketNo()) && ("7".equals(orderDetails.getReStatus()) || "9".equals(orderDetails.getReStatus()) || "10".equals(orderDetails.getReStatus()))) {
                                    //只要有一个乘机人状态没更新，改签状态保持不变
                                    okSegments.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                    okSegments.get(0).setReStatus(orderDetails.getReStatus());
                                } else {
                                    okSegments.get(0).setReStatusCh("已改签");
                                    okSegments.get(0).setReStatus("2");
                                }
                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, okSegments);
                                mData1.setShowHead(true);
                                mData1.setInter(isInter);
                                list.add(mData1);
                            }
                        }
                        //原行程信息
                        if (preverPer.getAlters().size() > 1) {
                            List<OrderAirSegment> prSegments = preverPer.getAlters().get(1).getSegments();

                            if (ListUtil.isNotEmpty(prSegments)) {
                                prSegments.get(0).setAllGq(allGq);
                                prSegments.get(0).setReStatusCh("原行程");
                                prSegments.get(0).setReStatus(orderDetails.getReStatus());
                                prSegments.get(0).setOldFlight(true);
                            }
                            OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, prSegments);
                            mData1.setShowHead(false);
                            mData1.setInter(isInter);
                            list.add(mData1);
                        } else {
                            // As in the refund branch, a single alter means the order's own
                            // segments stand for the original trip and are copied before marking.
                            if (ListUtil.isNotEmpty(orderDetails.getSegments())) {
                                try {
                                    List<OrderAirSegment> orderAirOldSeg = deepCopy(orderDetails.getSegments());
                                    OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderAirOldSeg);
                                    if (ListUtil.isNotEmpty(orderAirOldSeg)) {
                                        orderAirOldSeg.get(0).setAllGq(allGq);
                                        orderAirOldSeg.get(0).setReStatus(orderDetails.getReStatus());
                                        orderAirOldSeg.get(0).setReStatusCh("原行程");
                                        orderAirOldSeg.get(0).setOldFlight(true);
                                    }
                                    mData.setInter(isInter);
                                    mData.setShowHead(false);
                                    if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                                        mData.setExtra("1");
                                        list.add(mData);
                                        List<OrderAirSegment> backAirs = deepCopy(orderDetails.getBackSegments());
                                        OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, backAirs);
                                        if (ListUtil.isNotEmpty(backAirs)) {
                                            backAirs.get(0).setReStatus(orderDetails.getReStatus());
                                            backAirs.get(0).setReStatusCh("");
                                            backAirs.get(0).setOldFlight(true);
                                        }
                                        mData2.setExtra("2");
                                        mData2.setInter(isInter);
                                        mData2.setShowHead(false);
                                        list.add(mData2);
                                    } else {
                                        list.add(mData);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // 添加乘机人信息tag
                    OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.PASSENGER, ps);
                    list.add(mData);
                }
            }

        }

        // 未改签未退票的乘客信息
        if (ListUtil.isNotEmpty(noChangPassengers)) {
            // Unchanged passengers share one block built from a deep copy of the order's outbound
            // segments. The order's current status goes on the first segment, and the block has a
            // header.
            try {
                // 添加订单正常的航段信息
                List<OrderAirSegment> orderAirSegment = deepCopy(orderDetails.getSegments());
                OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderAirSegment);
                if (ListUtil.isNotEmpty(orderAirSegment)) {
                    orderAirSegment.get(0).setReStatus(orderDetails.getReStatus());
                    orderAirSegment.get(0).setReStatusCh(orderDetails.getReStatusCh());
                }

                mData.setInter(isInter);
                mData.setShowHead(true);
                if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                    mData.setExtra("1");
                    list.add(mData);
                    // The return row wraps orderDetails' own back-segment list without copying it
                    // and without status text, as an AIRTP row, while the outbound row above is
                    // AIRGQ.
                    OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, orderDetails.getBackSegments());
                    mData2.setExtra("2");
                    mData2.setInter(isInter);
                    list.add(mData2);
                } else {
                    list.add(mData);
                }
                // A single passenger row lists every unchanged passenger, after the segment rows.
                OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.PASSENGER, noChangPassengers);
                list.add(mData2);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the same kind of rows as airPriceDetailsV3, but each block is stored as an
     * AirOrderListBean with a time so blocks can be sorted newest first. The blocks are then
     * flattened into list, and per-passenger price lines are appended to customDatas. Nothing is
     * added when the order has no passengers. tripType must be non-null here, because the price
     * section calls startsWith on it directly.
     */
    public void airPriceDetailsV5(List<OrderDetialsDataBean> list, final List<CustomData> customDatas, final OrderDetails orderDetails, String tripType) {
        boolean isInter = false;
        if (Validator.isNotEmpty(tripType) && tripType.toLowerCase().startsWith("i")) {
            isInter = true;
        }
        List<OrderAirPassenger> oldPassengers = orderDetails.getPassengers();
        if (ListUtil.isNotEmpty(oldPassengers)) {
            List<OrderAirPassenger> changPssengerList = new ArrayList<>();//改或退
            List<OrderAirPassenger> noChangPssengerList = new ArrayList<>();//未改未退
            for (OrderAirPassenger passenger : oldPassengers) {
                passenger.setSpecial(orderDetails.getIsSpecial());
                passenger.setAccordPolicy(orderDetails.getAccordPolicy());
                passenger.setDisPolicyReason(orderDetails.getDisPolicyReason());
                passenger.setAirPolicyShow(orderDetails.getAirPolicyShow());
                // Same changed-or-not split as V3: type 2 or 3, or any alter record, means
                // changed.
                if ("2".equals(passenger.getType() + "") || "3".equals(passenger.getType() + "") || ListUtil.isNotEmpty(passenger.getAlters())) {
                    changPssengerList.add(passenger);
                } else {
                    noChangPssengerList.add(passenger);
                }
            }
            // Collects one block per refund or change group so they can be sorted before being
            // written into list.
            List<AirOrderListBean> airOrderList = new ArrayList<>();
            if (ListUtil.isNotEmpty(changPssengerList)) {
                // Changed or refunded passengers are grouped by the PNR on their latest alter, at
                // index 0. The map only holds the groups. pnrList keeps each PNR in the order
                // it first appeared, and that order, not the map's key order, drives the
                // rows. Passengers whose latest alter has no PNR yet form one group under a null
                // key.
                Map<String, List<OrderAirPassenger>> pnrMap = new HashMap<>();
                List<String> pnrList = new ArrayList<String>();
                for (OrderAirPassenger p : changPssengerList) {
                    List<OrderAirAlter> okLists = p.getAlters();
                    if (ListUtil.isNotEmpty(okLists)) {
                        String pnrStr = okLists.get(0).getPnr();
                        if (ListUtil.isNotEmpty(pnrMap.get(pnrStr))) {
                            pnrMap.get(pnrStr).add(p);
                        } else {
                            List<OrderAirPassenger> pas = new ArrayList<>();
                            pas.add(p);
                            pnrMap.put(pnrStr, pas);
                            pnrList.add(pnrStr);
                        }
                    }
                }
                //根据pnr添加航段
                for (String s : pnrList) {
                    List<OrderAirPassenger> ps = pnrMap.get(s);
                    List<OrderAirPassenger> passengers = new ArrayList<>();//退废票
                    List<OrderAirPassenger> passengersNoTh = new ArrayList<>();//未退废票
                    // Unlike V3, refund state is decided inside each PNR group. allGq drops to
                    // false if any member lacks a ticket on its latest alter or has a refund
                    // record, and the loop does not stop early.
                    boolean allGq = true;
                    for (OrderAirPassenger passenger : ps) {
                        if (Validator.isEmpty(passenger.getAlters().get(0).getTicketNo()) || passenger.getRefund() != null) {
                            allGq = false;
                        }
                        // A member counts as refunded here only if it has a refund, is not type 3,
                        // and the order status is 12, 13 or 14. Everyone else is treated as
                        // change-only, so with order status "4" even a refunded passenger goes to
                        // passengersNoTh.
                        if (passenger.getRefund() != null && passenger.getType() != 3 && ("12".equals(orderDetails.getReStatus()) || "13".equals(orderDetails.getReStatus()) || "14".equals(orderDetails.getReStatus()))) {
                            passengers.add(passenger);
                        } else {
                            passengersNoTh.add(passenger);
                        }
                    }
                    if (ListUtil.isNotEmpty(passengers)) {
                        // The first refunded passenger stands for the refund block, and its refund
                        // creation time becomes the block's sort key, which later has to parse as
                        // a number.
                        OrderAirPassenger preverPer = passengers.get(0);
                        List<OrderDetialsDataBean> pn = new ArrayList<>();
                        String time = preverPer.getRefund().getGmtCreate();//退票时间，用于排序
                        // get(0) is reached only for grouped passengers, and each of them has at
                        // least one alter.
                        List<OrderAirSegment> okSegments = preverPer.getAlters().get(0).getSegments();//获取改签后的航段
                        if (ListUtil.isNotEmpty(okSegments)) {
                            List<OrderAirSegment> tpOkSegment = new ArrayList<>();
                            List<OrderAirSegment> tpOkSegmentRe = new ArrayList<>();
                            boolean hasRe = false;//是否是往返
                            for (OrderAirSegment okSegment : okSegments) {
                                OrderAirSegment elemt1 = null;
                                try {
                                    elemt1 = (OrderAirSegment) okSegment.clone();
                                    elemt1.setAlert(true);
                                    if ("2".equals(elemt1.getTripOption())) {
                                        hasRe = true;
                                        tpOkSegmentRe.add(elemt1);
                                        hasRe = true;
                                    } else {
                                        tpOkSegment.add(elemt1);
                                    }
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            //改签后航段信息
                            if (hasRe) {
                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegment);
                                if (ListUtil.isNotEmpty(tpOkSegment)) {
                                    // The first branch writes 已退票 with status 4. The next writes a
                                    // PassengerTypeEnum label for the passenger type, falling back
                                    // to 退票中, with status 14 whenever the order status is not 12,
                                    // 13 or 14. The last branch copies the order's status and
                                    // text.
                                    if (preverPer.getType() == 1 && preverPer.getType() == 3 || preverPer.getRefund() == null) {
                                        tpOkSegment.get(0).setReStatusCh("已退票");
                                        tpOkSegment.get(0).setReStatus("4");
                                    } else if (!"12".equals(orderDetails.getReStatus()) && !"13".equals(orderDetails.getReStatus()) && !"14".equals(orderDetails.getReStatus())) {
                                        // The type is passed to the enum as text; a blank name
                                        // falls back to 退票中.
                                        String typeName = PassengerTypeEnum.getTypeName(String.valueOf(preverPer.getType()));
                                        if (Validator.isBlank(typeName)) {
                                            typeName = "退票中";
                                        }
                                        tpOkSegment.get(0).setReStatusCh(typeName);
                                        tpOkSegment.get(0).setReStatus("14");
                                    } else {
                                        tpOkSegment.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                        tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                    }
                                }
                                mData1.setShowHead(true);
                                mData1.setInter(isInter);
                                mData1.setExtra("1");
                                pn.add(mData1);
                                OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegmentRe);
                                if (ListUtil.isNotEmpty(tpOkSegmentRe)) {
                                    tpOkSegmentRe.get(0).setOldFlight(false);
                                }
                                mData2.setExtra("2");
                                mData2.setInter(isInter);
                                pn.add(mData2);
                            } else {
                                // In the one-way case the same three-way status choice is written
                                // onto the alter's own first segment rather than a clone, and
                                // allGq goes with it.
                                okSegments.get(0).setAllGq(allGq);
                                if (preverPer.getType() == 1 && preverPer.getType() == 3 || preverPer.getRefund() == null) {
                                    okSegments.get(0).setReStatusCh("已退票");
                                    okSegments.get(0).setReStatus("4");
                                } else if (!"12".equals(orderDetails.getReStatus()) && !"13".equals(orderDetails.getReStatus()) && !"14".equals(orderDetails.getReStatus())) {
                                    String typeName = PassengerTypeEnum.getTypeName(String.valueOf(preverPer.getType()));
                                    if (Validator.isBlank(typeName)) {
                                        typeName = "退票中";
                                    }
                                    okSegments.get(0).setReStatusCh(typeName);
                                    okSegments.get(0).setReStatus("14");
                                } else {
                                    okSegments.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                    okSegments.get(0).setReStatus(orderDetails.getReStatus());
                                }
                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, okSegments);
                                mData1.setInter(isInter);
                                mData1.setShowHead(true);
                                pn.add(mData1);
                            }
                        }
                        //原行程信息
                        if (preverPer.getAlters().size() > 1) {
                            // V5 also splits the earlier itinerary into outbound and return
                            // clones. A round trip there gives two AIRTP rows marked as old
                            // flights; a one-way trip marks the alter's own first segment.
                            List<OrderAirSegment> prSegments = preverPer.getAlters().get(1).getSegments();
                            if (ListUtil.isNotEmpty(prSegments)) {
                                List<OrderAirSegment> tpOkSegment = new ArrayList<>();
                                List<OrderAirSegment> tpOkSegmentRe = new ArrayList<>();
                                boolean hasRe = false;//是否是往返
                                for (OrderAirSegment okSegment : prSegments) {
                                    OrderAirSegment elemt1 = null;
                                    try {
                                        elemt1 = (OrderAirSegment) okSegment.clone();
                                        elemt1.setAlert(true);
                                        if ("2".equals(elemt1.getTripOption())) {
                                            hasRe = true;
                                            tpOkSegmentRe.add(elemt1);
                                            hasRe = true;
                                        } else {
                                            tpOkSegment.add(elemt1);
                                        }
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (hasRe) {
                                    OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegment);
                                    if (ListUtil.isNotEmpty(tpOkSegment)) {
                                        tpOkSegment.get(0).setAllGq(allGq);
                                        tpOkSegment.get(0).setReStatusCh("原行程");
                                        tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                        tpOkSegment.get(0).setOldFlight(true);
                                    }
                                    mData1.setInter(isInter);
                                    mData1.setExtra("1");
                                    pn.add(mData1);
                                    OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegmentRe);
                                    if (ListUtil.isNotEmpty(tpOkSegmentRe)) {
                                        tpOkSegmentRe.get(0).setOldFlight(true);
                                    }
                                    mData2.setExtra("2");
                                    mData2.setInter(isInter);
                                    pn.add(mData2);
                                } else {
                                    prSegments.get(0).setAllGq(allGq);
                                    prSegments.get(0).setReStatusCh("原行程");
                                    prSegments.get(0).setReStatus(orderDetails.getReStatus());
                                    prSegments.get(0).setOldFlight(true);
                                    OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, prSegments);
                                    mData1.setShowHead(false);
                                    mData1.setInter(isInter);
                                    pn.add(mData1);
                                }
                            }

                        } else {
                            // With a single alter the order's segments are copied and marked as
                            // the original trip, matching V3 but also carrying allGq.
                            if (ListUtil.isNotEmpty(orderDetails.getSegments())) {
                                try {
                                    List<OrderAirSegment> orderAirOldSeg = deepCopy(orderDetails.getSegments());
                                    OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderAirOldSeg);
                                    if (ListUtil.isNotEmpty(orderAirOldSeg)) {
                                        orderAirOldSeg.get(0).setAllGq(allGq);
                                        orderAirOldSeg.get(0).setReStatus(orderDetails.getReStatus());
                                        orderAirOldSeg.get(0).setReStatusCh("原行程");
                                        orderAirOldSeg.get(0).setOldFlight(true);
                                    }
                                    mData.setInter(isInter);
                                    mData.setShowHead(false);
                                    if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                                        mData.setExtra("1");
                                        pn.add(mData);
                                        List<OrderAirSegment> backAirs = deepCopy(orderDetails.getBackSegments());
                                        OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, backAirs);
                                        if (ListUtil.isNotEmpty(backAirs)) {
                                            backAirs.get(0).setAllGq(allGq);
                                            backAirs.get(0).setReStatus(orderDetails.getReStatus());
                                            backAirs.get(0).setReStatusCh("");
                                            backAirs.get(0).setOldFlight(true);
                                        }
                                        mData2.setExtra("2");
                                        mData2.setInter(isInter);
                                        mData2.setShowHead(false);
                                        pn.add(mData2);
                                    } else {
                                        pn.add(mData);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // 添加乘机人tag信息
                        OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.PASSENGER, passengers);
                        pn.add(mData);
                        airOrderList.add(new AirOrderListBean(time, pn));
                    }
                    if (ListUtil.isNotEmpty(passengersNoTh)) {
                        OrderAirPassenger p = passengersNoTh.get(0);
                        List<OrderDetialsDataBean> pn = new ArrayList<>();
                        // A change block is sorted by the creation time of its first member's
                        // latest alter.
                        String time = p.getAlters().get(0).getGmtCreate();//改签时间，用于排序
                        if (ListUtil.isNotEmpty(p.getAlters())) {
                            List<OrderAirSegment> okSegments = p.getAlters().get(0).getSegments();//获取改签后的航段
                            if (ListUtil.isNotEmpty(okSegments)) {
                                List<OrderAirSegment> tpOkSegment = new ArrayList<>();
                                List<OrderAirSegment> tpOkSegmentRe = new ArrayList<>();
                                boolean hasRe = false;//是否是往返
                                for (OrderAirSegment okSegment : okSegments) {
                                    OrderAirSegment elemt1 = null;
                                    try {
                                        elemt1 = (OrderAirSegment) okSegment.clone();
                                        elemt1.setAlert(true);
                                        if ("2".equals(elemt1.getTripOption())) {
                                            hasRe = true;
                                            tpOkSegmentRe.add(elemt1);
                                            hasRe = true;
                                        } else {
                                            tpOkSegment.add(elemt1);
                                        }
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //改签后航段信息
                                if (hasRe) {
                                    OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegment);
                                    if (ListUtil.isNotEmpty(tpOkSegment)) {
                                        // The status is chosen in this order. With an empty ticket
                                        // on the latest alter and order status 7, 9 or 10, the
                                        // order status is kept. With status 15 or 16, a blank
                                        // alter PNR keeps the order status; otherwise a passenger
                                        // with neither PNR nor ticket shows 待改签, and anyone else
                                        // 已改签 with status 2. With any other status, the same
                                        // passenger-level PNR and ticket test decides between 待改签
                                        // and 已改签.
                                        if (TextUtils.isEmpty(p.getAlters().get(0).getTicketNo()) && ("7".equals(orderDetails.getReStatus()) || "9".equals(orderDetails.getReStatus()) || "10".equals(orderDetails.getReStatus()))) {
                                            //只要有一个乘机人状态没更新，改签状态保持不变
                                            tpOkSegment.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                            tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                        } else if ("15".equals(orderDetails.getReStatus()) || "16".equals(orderDetails.getReStatus())) {
                                            // This test reads the PNR on the alter, while the next
                                            // one reads the PNR and ticket on the passenger. For
                                            // example, status "16" with alter PNR "ABC" and a
                                            // passenger with no PNR and no ticket shows 待改签.
                                            if (Validator.isBlank(p.getAlters().get(0).getPnr())) {
                                                tpOkSegment.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                                tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                            } else if (TextUtils.isEmpty(p.getPnr()) && TextUtils.isEmpty(p.getTicketNo())) {
                                                tpOkSegment.get(0).setReStatusCh("待改签");
                                                tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                            } else {
                                                tpOkSegment.get(0).setReStatusCh("已改签");
                                                tpOkSegment.get(0).setReStatus("2");
                                            }
                                        } else {
                                            if (TextUtils.isEmpty(p.getPnr()) && TextUtils.isEmpty(p.getTicketNo())) {
                                                tpOkSegment.get(0).setReStatusCh("待改签");
                                                tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                            } else {
                                                tpOkSegment.get(0).setReStatusCh("已改签");
                                                tpOkSegment.get(0).setReStatus("2");
                                            }
                                        }
                                        tpOkSegment.get(0).setOldFlight(false);
                                    }

                                    mData1.setShowHead(true);
                                    mData1.setInter(isInter);
                                    mData1.setExtra("1");
                                    pn.add(mData1);
                                    OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegmentRe);
                                    if (ListUtil.isNotEmpty(tpOkSegmentRe)) {
                                        tpOkSegmentRe.get(0).setOldFlight(false);
                                    }
                                    mData2.setExtra("2");
                                    mData2.setInter(isInter);
                                    pn.add(mData2);
                                } else {
                                    // The one-way change case applies the same status rules to the
                                    // alter's own first segment and also stores allGq there.
                                    okSegments.get(0).setAllGq(allGq);
                                    if (TextUtils.isEmpty(p.getAlters().get(0).getTicketNo()) && ("7".equals(orderDetails.getReStatus()) || "9".equals(orderDetails.getReStatus()) || "10".equals(orderDetails.getReStatus()))) {
                                        //只要有一个乘机人状态没更新，改签状态保持不变
                                        okSegments.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                        okSegments.get(0).setReStatus(orderDetails.getReStatus());
                                    } else if ("15".equals(orderDetails.getReStatus()) || "16".equals(orderDetails.getReStatus())) {
                                        if (Validator.isBlank(p.getAlters().get(0).getPnr())) {
                                            okSegments.get(0).setReStatusCh(orderDetails.getReStatusCh());
                                            okSegments.get(0).setReStatus(orderDetails.getReStatus());
                                        } else if (TextUtils.isEmpty(p.getPnr()) && TextUtils.isEmpty(p.getTicketNo())) {
                                            okSegments.get(0).setReStatusCh("待改签");
                                            okSegments.get(0).setReStatus(orderDetails.getReStatus());
                                        } else {
                                            okSegments.get(0).setReStatusCh("已改签");
                                            okSegments.get(0).setReStatus("2");
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(p.getPnr()) && TextUtils.isEmpty(p.getTicketNo())) {
                                            okSegments.get(0).setReStatusCh("待改签");
                                            okSegments.get(0).setReStatus(orderDetails.getReStatus());
                                        } else {
                                            okSegments.get(0).setReStatusCh("已改签");
                                            okSegments.get(0).setReStatus("2");
                                        }
                                    }
                                    OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, okSegments);
                                    mData1.setInter(isInter);
                                    mData1.setShowHead(true);
                                    pn.add(mData1);
                                }
                            }

                            //原行程信息
                            if (p.getAlters().size() > 1) {
                                // With several alters, a deep copy of the list is taken and its
                                // first entry, the latest change already shown above, is removed.
                                // Each remaining alter, in list order, becomes one or two
                                // original-trip rows. Working on the copy keeps the passenger's
                                // own alter list whole for the fee lines below.
                                List<OrderAirAlter> altersNo = p.getAlters();
                                List<OrderAirAlter> alter = new ArrayList<>();
                                List<OrderAirSegment> orderAirOldSegment = new ArrayList<>();
                                try {
                                    alter = deepCopy(altersNo);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                alter.remove(0);
                                if (alter.size() > 0) {
                                    int size = alter.size();
                                    for (int i = 0; i < size; i++) {
                                        List<OrderAirSegment> prSegments = alter.get(i).getSegments();
                                        if (ListUtil.isNotEmpty(prSegments)) {
                                            List<OrderAirSegment> tpOkSegment = new ArrayList<>();
                                            List<OrderAirSegment> tpOkSegmentRe = new ArrayList<>();
                                            boolean hasRe = false;//是否是往返
                                            for (OrderAirSegment okSegment : prSegments) {
                                                OrderAirSegment elemt1 = null;
                                                try {
                                                    elemt1 = (OrderAirSegment) okSegment.clone();
                                                    elemt1.setAlert(true);
                                                    if ("2".equals(elemt1.getTripOption())) {
                                                        hasRe = true;
                                                        tpOkSegmentRe.add(elemt1);
                                                        hasRe = true;
                                                    } else {
                                                        tpOkSegment.add(elemt1);
                                                    }
                                                } catch (CloneNotSupportedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (hasRe) {
                                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegment);
                                                if (ListUtil.isNotEmpty(tpOkSegment)) {
                                                    tpOkSegment.get(0).setAllGq(allGq);
                                                    tpOkSegment.get(0).setReStatusCh("原行程");
                                                    tpOkSegment.get(0).setReStatus(orderDetails.getReStatus());
                                                    tpOkSegment.get(0).setOldFlight(true);
                                                }
                                                mData1.setInter(isInter);
                                                mData1.setExtra("1");
                                                pn.add(mData1);
                                                OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, tpOkSegmentRe);
                                                if (ListUtil.isNotEmpty(tpOkSegmentRe)) {
                                                    tpOkSegmentRe.get(0).setAllGq(allGq);
                                                    tpOkSegmentRe.get(0).setOldFlight(true);
                                                }
                                                mData2.setExtra("2");
                                                mData2.setInter(isInter);
                                                pn.add(mData2);
                                            } else {
                                                // One-way earlier segments are all marked as old
                                                // flights with the 原行程 label, but each keeps its own
                                                // status value instead of taking the order's.
                                                for (OrderAirSegment prSegment : prSegments) {
                                                    prSegment.setAllGq(allGq);
                                                    prSegment.setReStatusCh("原行程");
                                                    prSegment.setReStatus(prSegment.getReStatus());
                                                    prSegment.setOldFlight(true);
                                                }
                                                OrderDetialsDataBean mData1 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, prSegments);
                                                mData1.setShowHead(false);
                                                mData1.setInter(isInter);
                                                pn.add(mData1);
                                            }
                                        }
                                    }
                                }
                                try {
                                    // After the earlier alters, the order's own segments are
                                    // copied and added as a final original-trip row, with every
                                    // segment marked old and keeping its own status.
                                    List<OrderAirSegment> orderAirOldSeg = deepCopy(orderDetails.getSegments());
                                    for (OrderAirSegment prSegment : orderAirOldSeg) {
                                        prSegment.setAllGq(allGq);
                                        prSegment.setReStatusCh("原行程");
                                        prSegment.setReStatus(prSegment.getReStatus());
                                        prSegment.setOldFlight(true);
                                    }
                                    orderAirOldSegment.addAll(orderAirOldSeg);
                                    OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderAirOldSegment);
                                    mData.setShowHead(false);
                                    mData.setInter(isInter);
                                    pn.add(mData);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A single alter falls back to the order's segments exactly as in
                                // the refund block, return segments included.
                                if (ListUtil.isNotEmpty(orderDetails.getSegments())) {
                                    try {
                                        List<OrderAirSegment> orderAirOldSeg = deepCopy(orderDetails.getSegments());
                                        OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderAirOldSeg);
                                        if (ListUtil.isNotEmpty(orderAirOldSeg)) {
                                            orderAirOldSeg.get(0).setAllGq(allGq);
                                            orderAirOldSeg.get(0).setReStatus(orderDetails.getReStatus());
                                            orderAirOldSeg.get(0).setReStatusCh("原行程");
                                            orderAirOldSeg.get(0).setOldFlight(true);
                                        }
                                        mData.setInter(isInter);
                                        mData.setShowHead(false);
                                        if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                                            mData.setExtra("1");
                                            pn.add(mData);
                                            List<OrderAirSegment> backAirs = deepCopy(orderDetails.getBackSegments());
                                            OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, backAirs);
                                            if (ListUtil.isNotEmpty(backAirs)) {
                                                backAirs.get(0).setAllGq(allGq);
                                                backAirs.get(0).setReStatus(orderDetails.getReStatus());
                                                backAirs.get(0).setReStatusCh("");
                                                backAirs.get(0).setOldFlight(true);
                                            }
                                            mData2.setExtra("2");
                                            mData2.setInter(isInter);
                                            mData2.setShowHead(false);
                                            pn.add(mData2);
                                        } else {
                                            pn.add(mData);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // 添加乘机人信息tag
                        OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.PASSENGER, passengersNoTh);
                        pn.add(mData);
                        airOrderList.add(new AirOrderListBean(time, pn));
                    }
                }
            }
            if (ListUtil.isNotEmpty(noChangPssengerList)) {
                List<OrderAirPassenger> passengers = new ArrayList<>();//退废票
                List<OrderAirPassenger> passengersNoTh = new ArrayList<>();//未退废票
                for (OrderAirPassenger passenger : noChangPssengerList) {
                    // Among unchanged passengers, those with no refund, or of type 1, count as not
                    // refunded; any other passenger with a refund gets a refund block.
                    if (passenger.getRefund() == null || passenger.getType() == 1) {
                        passengersNoTh.add(passenger);
                    } else {
                        passengers.add(passenger);
                    }
                }
                if (ListUtil.isNotEmpty(passengers)) {
                    OrderAirPassenger p = passengers.get(0);
                    List<OrderDetialsDataBean> pn = new ArrayList<>();
                    String time = "";
                    // The refund time of the first refunded passenger replaces the empty default
                    // and becomes this block's sort key.
                    time = p.getRefund().getGmtCreate();//退票时间，用于排序
                    try {
                        // The first copied segment is written to, so the order needs at least one
                        // outbound segment on this path. The status choice follows the same three
                        // branches as the changed-passenger refund blocks.
                        List<OrderAirSegment> orderAirOldSeg = deepCopy(orderDetails.getSegments());
                        if (p.getType() == 1 && p.getType() == 3 || p.getRefund() == null) {
                            orderAirOldSeg.get(0).setReStatusCh("已退票");
                            orderAirOldSeg.get(0).setReStatus("4");
                        } else if (!"12".equals(orderDetails.getReStatus()) && !"13".equals(orderDetails.getReStatus()) && !"14".equals(orderDetails.getReStatus())) {
                            String typeName = PassengerTypeEnum.getTypeName(String.valueOf(p.getType()));
                            orderAirOldSeg.get(0).setReStatusCh(Validator.isBlank(typeName) ? "退票中" : typeName);
                            orderAirOldSeg.get(0).setReStatus("14");
                        } else {
                            orderAirOldSeg.get(0).setReStatusCh(orderDetails.getReStatusCh());
                            orderAirOldSeg.get(0).setReStatus(orderDetails.getReStatus());
                        }
                        OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRTP, orderAirOldSeg);
                        mData.setInter(isInter);
                        mData.setShowHead(true);
                        if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                            mData.setExtra("1");
                            pn.add(mData);
                            // The return row wraps the order's own back-segment list without
                            // copying it.
                            OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRTP, orderDetails.getBackSegments());
                            mData2.setExtra("2");
                            mData2.setInter(isInter);
                            mData2.setShowHead(false);
                            pn.add(mData2);
                        } else {
                            pn.add(mData);
                        }
                        // 添加乘机人tag信息
                        OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.PASSENGER, passengers);
                        pn.add(mData2);
                        airOrderList.add(new AirOrderListBean(time, pn));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Untouched passengers get one block from a copy of the order's outbound segments,
                // with no status written onto them.
                if (ListUtil.isNotEmpty(passengersNoTh)) {
                    try {
                        List<OrderDetialsDataBean> pno = new ArrayList<>();
                        // 添加订单正常的航段信息
                        List<OrderAirSegment> orderAirSegment = deepCopy(orderDetails.getSegments());
                        OrderDetialsDataBean mData = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderAirSegment);
                        mData.setInter(isInter);
                        mData.setShowHead(true);
                        if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                            mData.setExtra("1");
                            pno.add(mData);
                            OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, orderDetails.getBackSegments());
                            mData2.setExtra("2");
                            mData2.setInter(isInter);
                            pno.add(mData2);
                            mData2.setShowHead(false);
                        } else {
                            pno.add(mData);
                        }
                        OrderDetialsDataBean mData2 = new OrderDetialsDataBean(OrderDetailsType.PASSENGER, passengersNoTh);
                        pno.add(mData2);
                        // The fixed time "0" sorts this block below any block whose time parses to
                        // a positive number, so untouched passengers appear last.
                        airOrderList.add(new AirOrderListBean("0", pno));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sorts blocks by time, largest first, by parsing each time as a double. For example,
            // times "1700", "1600" and "0" stay in that order. Equal times return 0, and
            // Collections.sort is stable, so those blocks keep their insertion order. A time that
            // does not parse makes parseDouble throw.
            Collections.sort(airOrderList, (arg0, arg1) -> {
                if (Double.parseDouble(arg0.getTime()) > Double.parseDouble(arg1.getTime())) {
                    return -1;
                } else if (Double.parseDouble(arg0.getTime()) == Double.parseDouble(arg1.getTime())) {
                    return 0;
                } else {
                    return 1;
                }
            });
            // Only after sorting are the blocks written into the caller's list, so rows from one
            // block always stay together.
            for (AirOrderListBean bean : airOrderList) {
                list.addAll(bean.getList());
            }
            //按乘机人添加价格明细
            for (OrderAirPassenger passenger : oldPassengers) {
                // The passenger name is wrapped in a small grey font fragment and added to the
                // fare label, so the view has to render the label as HTML.
                String psgNames = "<font  size=2 color=#888888><small>" + "(" + passenger.getPsgName() + ")" + "</small></font>";//乘机人
                // The base fare line uses the unit fare formatted by NumUtil with the currency
                // unit in front.
                customDatas.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail) + psgNames, null, getString(R.string.money_unit) + NumUtil.formatStr(passenger.getUnitFare())));
                // Only a lowercase leading 'i' counts as international here. Any other trip type
                // gets separate airport-tax and fuel-fee lines, and setInterAirTax below adds
                // nothing for it.
                if (!tripType.startsWith("i")) {
                    customDatas.add(new CustomData(getString(R.string.common_flight_airport_tax), null, getString(R.string.money_unit) + NumUtil.formatStr(passenger.getOcTax())));
                }
                if (!tripType.startsWith("i")) {
                    customDatas.add(new CustomData(getString(R.string.fuel_fee), getString(R.string.money_unit) + NumUtil.formatStr(passenger.getTcTax())));
                }
                // 国际票显示税费
                setInterAirTax(tripType, passenger, customDatas);
                // Only the first insurance entry is looked at, and only when its price is above
                // zero and isFirst is set. Status 2 or 5 shows the plain price; any other status
                // adds the ineffective label.
                if (ListUtil.isNotEmpty(passenger.getSurances()) && passenger.getSurances().get(0).getPrice() > 0) {
                    OrderAirSurance s = passenger.getSurances().get(0);
                    if (s.isFirst()) {
                        if ("2".equals(s.getSuranceStatus()) || "5".equals(s.getSuranceStatus())) {
                            customDatas.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) + NumUtil.formatStr(passenger.getSurances().get(0).getPrice())));
                        } else {
                            customDatas.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) + NumUtil.formatStr(passenger.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));
                        }
                    }
                }
                // The service fee line appears only when a server price exists and isShow equals
                // 1.
                if (passenger.getServerPrice() != null) {
                    if (passenger.getIsShow()==1){
                        customDatas.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + NumUtil.formatStr(passenger.getServerPrice())));
                    }
                }
                // 改签费
                if (ListUtil.isNotEmpty(passenger.getAlters())) {
                    // Change fees walk the alters from last to first, and the suffix counts how
                    // far each one is from the end. With three alters, index 2 gets no suffix,
                    // index 1 gets "(1)" and index 0 gets "(2)". Alters without a ticket number
                    // add no lines.
                    List<OrderAirAlter> alters = passenger.getAlters();
                    int size = alters.size();
                    for (int i = size - 1; i >= 0; i--) {
                        OrderAirAlter orderAirAlter = alters.get(i);
                        if (!TextUtils.isEmpty(orderAirAlter.getTicketNo())) {
                            String tag = "";
                            int no = (size - i - 1);
                            if (no > 0) {
                                tag = "(" + no + ")";
                            }
                            customDatas.add(new CustomData(getString(R.string.gaiqianshouxufei) + tag, getString(R.string.money_unit) + NumUtil.formatStr(orderAirAlter.getReorderPrice())));
                            if (orderAirAlter.getIsShow()==1){
                                // The change service fee is joined to the label as is, without
                                // NumUtil formatting, unlike the lines around it.
                                customDatas.add(new CustomData(getString(R.string.gaiqianfuwufei) + tag, getString(R.string.money_unit) + orderAirAlter.getServerPrice()));
                            }
                            customDatas.add(new CustomData(getString(R.string.gaiqianpiaocha) + tag, getString(R.string.money_unit) + NumUtil.formatStr(orderAirAlter.getDifferFare())));
                            // The tax-difference line is skipped unless the amount is above zero.
                            if (orderAirAlter.getTaxDifferFare()>0){
                                customDatas.add(new CustomData("税费" + tag, getString(R.string.money_unit) + NumUtil.formatStr(orderAirAlter.getTaxDifferFare())));
                            }
                        }
                    }
                }
                // 退废票费 没退废票没显示
                if (passenger.getRefund() != null) {
                    // Refund fees show only for passenger types 1, 3 and 5 that also have a refund
                    // record; the refund service line also needs its isShow to equal 1.
                    if (passenger.getType() == 1 || passenger.getType() == 3 || passenger.getType() == 5) {
                        customDatas.add(new CustomData(getString(R.string.cancel_fee), getString(R.string.money_unit) + NumUtil.formatStr(passenger.getRefund().getExtraPrice())));
                        if (passenger.getRefund().getIsShow()==1){
                            customDatas.add(new CustomData(getString(R.string.refund_service), getString(R.string.money_unit) + passenger.getRefund().getServerPrice()));
                        }
                    }
                }
                // Flags whatever line was added last, which marks the end of this passenger's fee
                // lines. The base fare line is always added first, so the list is never empty at
                // this point.
                if (ListUtil.isNotEmpty(customDatas)) {
                    customDatas.get(customDatas.size() - 1).setFlag(true);
                }
            }


        }

    }

    /**
     * Adds one combined tax line for international trip types, and only when either tax is
     * positive. For example, a TC tax of 100 and an OC tax of 50 give one line of 150, labelled
     * with the passenger's name.
     */
    private void setInterAirTax(String tripType, OrderAirPassenger passenger, List<CustomData> customDatas) {
        if (tripType.startsWith("i")) {
            if (passenger.getTcTax() > 0 || passenger.getOcTax() > 0) {
                customDatas.add(new CustomData(getString(R.string.tax_fee1) + "(" + passenger.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(passenger.getTcTax() + passenger.getOcTax())));
            }
        }
    }


    /**
     * 详情
     *
     * @param orderId
     * @param commonCallback
     */
    public void getHotelDetails(String orderId, CommonCallback<OrderDetails> commonCallback) {
        // Same guard as getAirDetails: the hotel detail reaches the callback only when the result
        // succeeds and has content.
        Subscribe(getApiExService(ApiOrderService.Company.class).getHotelOderDetaisl(orderId), result -> {
            if (isSuccess(result) && result.getContent() != null) {
                commonCallback.onCallBack(result.getContent());
            }
        });
    }


    public void getHotel(String orderId, CommonCallback<ApiResult<IhtRefundBean>> commonCallback) {
        // Passes the whole result for any non-null response, so the caller checks the code itself.
        Subscribe(getApiExService(ApiOrderService.Company.class).getHotel(orderId), result -> {
            if (result != null) {
                commonCallback.onCallBack(result);
            }
        });
    }

    /**
     * 详情
     *
     * @param orderId
     * @param commonCallback
     */
    public void getTrainDetails(String orderId, CommonCallback<OrderDetails> commonCallback) {
        // Train details use the same success-and-content guard as the other detail queries.
        Subscribe(getApiExService(ApiOrderService.Company.class).getTrainOderDetaisl(orderId), result -> {
            if (isSuccess(result) && result.getContent() != null) {
                commonCallback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * Adds price lines for each passenger of a train order, then one total service-fee line. A
     * changed ticket compares the new price with the original: a rise adds a "+" line with the
     * difference, a drop adds a "-" line. Reorder and refund status must be non-null, because
     * equals is called on them.
     */
    public void trainPriceDetails(List<CustomData> customDatas, OrderDetails orderDetails) {
        List<OrderAirPassenger> passengers = orderDetails.getPassengers();
        if (ListUtil.isNotEmpty(passengers)) {
            for (int i = 0; i < passengers.size(); i++) {
                OrderAirPassenger passengerInfo = passengers.get(i);
                String psgNames = "<font  size=2 color=#888888><small>" + "(" + passengerInfo.getPsgName() + ")" + "</small></font>";//乘机人
                String chupiaojia=getString(R.string.chupiaojia)+psgNames;
                String money=getString(R.string.money_unit) + NumUtil.formatStr(passengerInfo.getPriceDouble());
                customDatas.add(new CustomData(chupiaojia, money));
                // Reorder status "1" means the ticket was changed; refund status is checked only
                // on the else path, so a changed ticket's refund comes from the reorder response
                // instead.
                if (passengerInfo.getReorderStatus().equals("1")) {//已改签
                    TrainReorder tmcTrainReorderResponse = passengerInfo.getTmcTrainReorderResponse();
                    if (tmcTrainReorderResponse!=null) {
                        // For example, an original price of 300 and a new price of 320 give +20. A
                        // new price of 250 gives a negative value and takes the else branch.
                        double pirceVal = tmcTrainReorderResponse.getPriceDouble()-passengerInfo.getPriceDouble();
                        if (pirceVal >= 0) {
                            String gaiqianbujiache=getString(R.string.gaiqian)+getString(R.string.buchajia) +psgNames;
                            String specialprice = getString(R.string.money_unit)+ NumUtil.formatStr(pirceVal);
                            CustomData data = new CustomData(gaiqianbujiache, specialprice);
                            data.setMark("+");
                            customDatas.add(data);
                        } else if (pirceVal<0){//退改费用
                            String gaiqiantuichajia=getString(R.string.gaiqian)+getString(R.string.tuichajia)+psgNames;
                            // On a price drop the amount shown is the passenger's refund amount
                            // with any minus sign removed, not the computed difference.
                            String specialprice=getString(R.string.money_unit)+NumUtil.formatStr(passengerInfo.getRefundAmount()).replace("-","");
                            CustomData data=new CustomData(gaiqiantuichajia,specialprice);
                            data.setMark("-");
                            customDatas.add(data);
                        }
                        if (!"0".equals(tmcTrainReorderResponse.getRefundStatus())){
                            String tuipiaotuihui=getString(R.string.tuipiaotuihui) + psgNames;
                            // A null or empty reorder refund amount is treated as "0" before
                            // formatting, and the minus sign is removed so the "-" mark alone
                            // shows the direction.
                            String money1=getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(Validator.isNotEmpty(tmcTrainReorderResponse.getRefundAmount())?tmcTrainReorderResponse.getRefundAmount():"0")).replace("-","");
                            CustomData data = new CustomData(tuipiaotuihui, money1);
                            data.setMark("-");
                            customDatas.add(data);
                        }

                    }
                }else if (passengerInfo.getRefundStatus().equals("1")&&passengerInfo.getTmcTrainReorderResponse()==null){
                    String tuipiaotuihui=getString(R.string.tuipiaotuihui) + psgNames;
                    String money1=getString(R.string.money_unit) + NumUtil.formatStr(passengerInfo.getRefundAmount()).replace("-","");
                    CustomData data = new CustomData(tuipiaotuihui, money1);
                    data.setMark("-");
                    customDatas.add(data);
                }
                // Flags the last line added so far, which marks where this passenger's lines end.
                if (ListUtil.isNotEmpty(customDatas)) {
                    customDatas.get(customDatas.size() - 1).setFlag(true);
                }
            }
            // The service fee comes from the first passenger only and is multiplied by the
            // passenger count. For example, 20.0 for three passengers shows 60.0, built by plain
            // string concatenation without NumUtil. servicePrice must not be null, because it is
            // unboxed for the multiplication.
            OrderAirPassenger passengerInfo = passengers.get(0);
            if (passengerInfo.getFrontShow()==1) {
                Double servicePrice = passengerInfo.getServicePrice();
                String service_price = getString(R.string.service_price);
                String money = getString(R.string.money_unit) + servicePrice * passengers.size();
                customDatas.add(new CustomData(service_price, money));
            }
        }
    }
    /**
     * 详情
     *
     * @param orderId
     * @param commonCallback
     */
    public void getCarDetails(String orderId, CommonCallback<OrderDetails> commonCallback) {
        // Car details follow the same success-and-content guard.
        Subscribe(getApiExService(ApiOrderService.Company.class).getCarOderDetaisl(orderId), result -> {
            if (isSuccess(result) && result.getContent() != null) {
                commonCallback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 审核详情
     *
     * @param approveNo
     * @param serviceType
     * @param commonCallback
     */
    public void approveDetail(String approveNo, String serviceType, CommonCallback<ApproveDetailResponse> commonCallback) {
        // The approval detail content is forwarded with no success check.
        Subscribe(getApiExService(ApiOrderService.Company.class).approveDetail(approveNo, serviceType), result -> {
            commonCallback.onCallBack(result.getContent());
        });
    }

    /**
     * Opens the order detail screen with the order id under the extra key cHotelOrderId, then
     * finishes the current activity so the new screen takes its place.
     */
    private static void reLoadOrderDetailsActivity(TbiAppActivity activity, String orderId) {
        Intent intent = new Intent(activity, COldCommonOrderDetailsActivity.class);
        intent.putExtra("cHotelOrderId", orderId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 取消订单
     *
     * @param orderDetails
     * @param orderType
     */
    public void orderCancel(OrderDetails orderDetails, String orderType, CommonCallback<ApiResult<String>> commonCallback) {
        // Picks the cancel endpoint from the order type code. Air sends the numeric order id as
        // text, car and hotel send the whole OrderDetails, and train builds a request from the
        // logged-in user's id and the outer order id. Any other type sends nothing and never calls
        // the callback.
        if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
            String companyOrderId = String.valueOf(orderDetails.getId());
            Subscribe(getApiExService(ApiOrderService.Company.class).cancelOrder(companyOrderId), result -> {
                commonCallback.onCallBack(result);
            });
        } else if (OrderTypeEnum.CAR.getCode().equals(orderType)) {
            // 专车取消订单

            Subscribe(getApiExService(ApiOrderService.Company.class).carCancelOrder(orderDetails), result -> {
                commonCallback.onCallBack(result);
            });
        } else if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
            CompanyCancelOrderRequest companyCancelOrderRequest = new CompanyCancelOrderRequest();
            companyCancelOrderRequest.setUserId(getTbiLoginConfig().getUserId());
            CancelOrderInfo cancelOrderInfo = new CancelOrderInfo();
            cancelOrderInfo.setCompanyOrderId(orderDetails.getOuterOrderId());
            companyCancelOrderRequest.setCancelOrderInfo(cancelOrderInfo);
            // The method reference passes the full ApiResult, the same thing the lambdas in the
            // other branches pass.
            Subscribe(getApiExService(ApiOrderService.Company.class).trainCancelOrder2(companyCancelOrderRequest), commonCallback::onCallBack);
        } else if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
            // 酒店取消订单
            Subscribe(getApiExService(ApiOrderService.Company.class).hotelCancelOrder(orderDetails), result -> {
                commonCallback.onCallBack(result);
            });
        }
    }

    /**
     * 审批列表撤销
     *
     * @param applyRecord
     * @param commonCallback
     */
    public void handleRequire(ApplyRecord applyRecord, CommonCallback<String> commonCallback) {
        // The revoke request's outcome reaches the caller only as the server message.
        Subscribe(getApiExService(ApiOrderService.Company.class).handleRequire(applyRecord),
                result -> commonCallback.onCallBack(result.getMessage()));
    }

    /**
     * 专车取消订单
     *
     * @param outerOrderId
     * @param reason
     * @param commonCallback
     */
    public void carCancelOrder(String outerOrderId, String reason, CommonCallback<CarCancelOrder> commonCallback) {
        // Only the cancel content reaches the caller, with no success check.
        Subscribe(getApiExService(ApiOrderService.Company.class).carCancelOrder(outerOrderId, reason), result -> {
            commonCallback.onCallBack(result.getContent());
        });
    }

    public void revokeApprove(ApproveRevokeRequest request, final CommonCallback<ApiResult<QueryApprovePeopleResponseVO>> commonCallback) {
        // Forwards the full result of the revoke request.
        Subscribe(getApiExService(ApiApproveService.class).revokeRequest(request), new IApiReturn<QueryApprovePeopleResponseVO>() {
            @Override
            public void run(ApiResult<QueryApprovePeopleResponseVO> callBack) {
                commonCallback.onCallBack(callBack);
            }
        });
    }

    /**
     * 轻量版查询订单列表
     *
     * @param pageNo
     * @param pageSize
     * @param tips
     * @param back
     */
    public static void orderLiteList(TbiAppActivity<?> activity, int pageNo, int pageSize, String tips, final CommonOutCallBack<OrderListResponse, Boolean> back) {
        // Uses the activity's own Subscribe and service lookup, so it can be static. pageNo and
        // tips are sent; the Boolean says whether the code equals ApiCodeEnum.SUCCESS, and the
        // content is passed in both cases.
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiOrderService.Company.class).newOrdersLiteList(pageNo, tips), result -> {
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                back.onCallBack(result.getContent(), true);
            } else {
                back.onCallBack(result.getContent(), false);
            }
        });
    }

    /**
     * 判断是否需要审批
     *
     * @param c_order_id 订单id
     */
    public void judgeIsApprove(TbiAppActivity tbiAppActivity1, ArrayList<String> c_order_id, String failReason,
                               String orderType) {
        // Runs the full flow with an empty approve type and no remaining time, order id list or
        // payment order numbers, so a no-approval outcome ends on the result page, not the pay
        // page.
        judgeIsApprove(tbiAppActivity1, c_order_id, failReason, orderType, "", null, null, null);
    }

    public void judgeIsApproveV2(TbiAppActivity tbiAppActivity1, ArrayList<String> c_order_id, String failReason, Long remainingTime,
                                 String orderType, ArrayList<String> tOrderNos) {
        // Passes remainingTime and the payment order numbers, so a no-approval outcome goes to
        // payment when tOrderNos is non-empty.
        judgeIsApprove(tbiAppActivity1, c_order_id, failReason, orderType, "", remainingTime, null, tOrderNos);
    }

    /**
     * Decides where to go after an order is submitted. For an OA company with ids, it goes
     * straight to the success page. With no ids, it goes to the failure page. Otherwise it asks
     * the server for approvers and goes to the approval screen, payment or the success page, in
     * that order of checks.
     */
    public void judgeIsApprove(TbiAppActivity tbiAppActivity1, ArrayList<String> c_order_id, String failReason,
                               String orderType, String approveType, Long remainingTime, List<String> cOrderIds, ArrayList<String> tOrderNos) {
        // OA企业直接跳转结果页
        if (tbiAppActivity1.getTbiLoginConfig().getUserBaseInfo().isOaCrop() && ListUtil.isNotEmpty(c_order_id)) {
            // 跳转到结果页面
            getTbiApplication().clearActivityByMain();
            // The OA path returns before any approver query, so OA orders never reach the approval
            // or payment screens from here.
            OrderSubmitResult oss = new OrderSubmitResult();
            oss.setTips(tbiAppActivity1.getString(R.string.oa_order_success_tips));
            IntentUtil.get().goActivity(tbiAppActivity1, CmmonOrderSubmitResultActivity.class, oss);
            return;
        }

        // 如果c_order_id为空的话，说明跳转到提交结果页显示失败
        if (ListUtil.isEmpty(c_order_id)) {
            // The back stack keeps MainActivity and the query screen for the order type, and any
            // unlisted type keeps the car screen.
            if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                getTbiApplication().clearActivityKeep(MainActivity.class, CAirplaneQueryActivity.class);
            } else if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                getTbiApplication().clearActivityKeep(MainActivity.class, CHotelQueryActivity.class);
            } else if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
                getTbiApplication().clearActivityKeep(MainActivity.class, CTrainQueryActivity.class);
            } else {
                getTbiApplication().clearActivityKeep(MainActivity.class, CCarActivity.class);
            }

            // 跳结果页
            Intent intent = new Intent(tbiAppActivity1, CmmonOrderSubmitResultActivity.class);
            // The failure page reads winAppovalSuccessType as false together with the order type
            // and the reason passed in.
            intent.putExtra("winAppovalSuccessType", false);
            intent.putExtra("orderType", orderType);
            intent.putExtra("failReason", failReason);
            tbiAppActivity1.startActivity(intent);
            return;
        }

        // Must come before the request: the callback below reaches the activity through
        // getActivtiy, and gotoPay and gotoCmmonOrderSubmitResultActivity do the same.
        setTbiAppActivity(tbiAppActivity1);
        QueryApprovePeopleRequest request = new QueryApprovePeopleRequest();
        List<ApproveOrderInfo> approveOrderInfos = new ArrayList<>();
        // The empty case returned above, so this holds here, and each id becomes one
        // ApproveOrderInfo.
        if (ListUtil.isNotEmpty(c_order_id)) {
            for (int i = 0; i < c_order_id.size(); i++) {
                ApproveOrderInfo helpQueryApproveOrder = new ApproveOrderInfo();
                helpQueryApproveOrder.setOrderId(c_order_id.get(i));
                // Every order is queried with approve type "1", whatever approveType was passed
                // in; that parameter only affects the intent extra further down.
                helpQueryApproveOrder.setApproveType("1");
                helpQueryApproveOrder.setOrderType(orderType);
                approveOrderInfos.add(helpQueryApproveOrder);
            }
        }
        request.setApproveOrderInfos(approveOrderInfos);
        // No content, no approver groups or an empty group list all mean no approval is needed.
        tbiAppActivity1.Subscribe(tbiAppActivity1.getBaseApplication().getApiExtService(ApiApproveService.class).getApver(request), result -> {
            // 查询审核人结果
            if (result.getContent() == null || ((QueryApprovePeopleResponseVO) result.getContent()).getApproveGroupInfos() == null
                    || !ListUtil.isNotEmpty(((QueryApprovePeopleResponseVO) result.getContent()).getApproveGroupInfos())) {
                // 不需要审批就走提交完成的逻辑(展示订单号)
                getTbiApplication().clearActivityByMain();// 清栈
                // A non-empty tOrderNos sends the user to payment; otherwise the success page
                // shows the first order id.
                if (tOrderNos != null && tOrderNos.size() != 0) {
                    gotoPay(orderType, tOrderNos);
                } else {
                    // Here, as in the later branch, only the first id is passed as the order
                    // number.
                    gotoCmmonOrderSubmitResultActivity(orderType, remainingTime, cOrderIds, tOrderNos, c_order_id.get(0));
                }

            } else {
                // Only the first approver group is read. Its approveParInfo map decides the
                // outcome: a non-empty map opens the approval screen, and a null or empty one
                // falls back to the no-approval path.
                Map<String, List<ApproveParInfo>> approveParInfo = ((QueryApprovePeopleResponseVO) result.getContent())
                        .getApproveGroupInfos().get(0).getApproveParInfo();

                if (approveParInfo != null && approveParInfo.size() > 0) {
                    // 需要审批跳转到审批页面

                    Intent intent = new Intent(getActivtiy(), CApplyActivity.class);
                    // The approval screen gets every order id, the order type and the remaining
                    // time.
                    intent.putStringArrayListExtra("C_ORDER_ID", c_order_id);
                    intent.putExtra("orderType", orderType);
                    // An approveType of "1" is sent as "4"; anything else, including the empty
                    // string from the shorter overloads, is sent as "1".
                    if ("1".equals(approveType)) {
                        intent.putExtra("approveType", "4");
                    } else {
                        intent.putExtra("approveType", "1");
                    }
                    intent.putExtra("remainingTime", remainingTime);
                    // 清栈
                    getTbiApplication().clearActivityByMain();
                    // The stack is cleared first, and the approval screen is then started from the
                    // activity stored by setTbiAppActivity.
                    getActivtiy().startActivity(intent);
                } else {
                    // 不需要审批就走提交完成的逻辑(展示订单号)
                    getTbiApplication().clearActivityByMain();// 清栈
                    // Same no-approval handling as the branch above.
                    if (tOrderNos != null && tOrderNos.size() != 0) {
                        gotoPay(orderType, tOrderNos);
                    } else {
                        gotoCmmonOrderSubmitResultActivity(orderType, remainingTime, cOrderIds, tOrderNos, c_order_id.get(0));
                    }
                }
            }

        });
    }

    /**
     * 需要三方支付-调起支付（跳转支付页面 PayCommonActivity）
     *
     * @param orderType : 产品线
     * @param tOrderNos : 三方支付订单号批量
     */
    private void gotoPay(String orderType, ArrayList<String> tOrderNos) {
        // Builds the checkout request from the user's corp code, or "" when it is null. orderType
        // must be a numeric string, because Integer.parseInt throws NumberFormatException
        // otherwise.
        CheckoutCounterRequest checkoutCounterRequest = new CheckoutCounterRequest();
        checkoutCounterRequest
                .setCorp(getActivtiy().getUserBaseInfo().getCorpCode() != null ? getActivtiy().getUserBaseInfo().getCorpCode() : "");
        checkoutCounterRequest.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(orderType)));
        // The order type is always the OUT value of PayEnum.OrderTypeEnum, whatever product line
        // is paying.
        checkoutCounterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());
        checkoutCounterRequest.setOrderNos(tOrderNos);
        Intent intent = new Intent();
        intent.setClass(getActivtiy(), PayCommonActivity.class);
        // PayCommonActivity reads the request under CHECKOUT_COUNTER_REQUEST, so the key must
        // match on both sides.
        intent.putExtra("CHECKOUT_COUNTER_REQUEST", checkoutCounterRequest);
        getActivtiy().startActivity(intent);

    }

    /**
     * 不需要审批展示订单号界面
     *
     * @param orderType  产品线
     * @param cOrderIds  订单批量
     * @param tOrderNos: 托管订单号批量（非必填）
     * @param orderNo    订单号
     */
    private void gotoCmmonOrderSubmitResultActivity(String orderType, Long remainingTime, List<String> cOrderIds, ArrayList<String> tOrderNos,
                                                    String orderNo) {
        // Builds a success result holding the order id list, the single order number shown, the
        // product line, the remaining time and any payment order numbers. IntentUtil then opens
        // the result page with it.
        OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
        orderSubmitResult.setTips(getString(R.string.zql_order_success_confirm));
        orderSubmitResult.setOrderIds(cOrderIds);
        orderSubmitResult.setOrderNo(orderNo);
        orderSubmitResult.setOrderType(orderType);
        orderSubmitResult.setSuccess(true);
        orderSubmitResult.setRemainingTime(remainingTime);
        orderSubmitResult.settOrderNos(tOrderNos);
        IntentUtil.get().goActivity(getActivtiy(), CmmonOrderSubmitResultActivity.class, orderSubmitResult);
    }

    /**
     * 提交审批意见
     */
    public void submitApproveOpinion(List<String> approveNos, String opinion, CommonCallback<ApiResult<AgreeApproveVO>> commonOutCallBack) {
        // A progress dialog is shown before the request, and nothing in this method hides it.
        DialogUtil.showProgress(getActivtiy(), true);
        AgreeApproveVO agreeApproveVO = new AgreeApproveVO();
        agreeApproveVO.setComment(opinion);
        agreeApproveVO.setApproveNos(approveNos);
        // The comment and approval numbers go to the refuse endpoint, and the full ApiResult is
        // forwarded.
        Subscribe(getApiExService(ApiOrderService.Company.class).refuse(agreeApproveVO), result -> {
            commonOutCallBack.onCallBack(result);
        });
    }

    public void uploadPic(File file, final String orderId) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // The file is sent as an image/png body. The uploaded picture's URL comes back as content;
        // a successful upload with a non-empty URL triggers updateDelivery, and any other outcome
        // shows the upload-failed toast.
        Subscribe(getApiExService(ApiOrderService.class).uploadPic(requestFile), result -> {
            // 上传结果
            LogMe.e("上传结果" + result.getContent());
            if (isSuccess(result) && Validator.isNotEmpty(result.getContent())) {
                // 更新签收信息
                updateDelivery(result.getContent(), orderId);
            } else {
                DialogUtil.showToastCust(getActivtiy().getString(R.string.upload_fail));
            }
        });
    }

    /**
     * 更新签收信息
     *
     * @param imgUrl  签收照片url
     * @param orderId 订单id为了刷新详情
     */
    public void updateDelivery(String imgUrl, String orderId) {
        // Saves the delivery photo URL against the order.
        DeliveryRequest request = new DeliveryRequest();
        request.setDeliveryUrl(imgUrl);
        request.setOrderId(orderId);
        Subscribe(getApiExService(ApiOrderService.class).updateDelivery(request), result -> {
            // The server message is shown in an alert whatever the result code is, and closing the
            // alert presses back on the current activity, so the user leaves the screen after
            // either outcome.
            DialogUtil.showAlert(getActivtiy(), result.getMessage(), b -> {
                getActivtiy().onBackPressed();
            });
        });
    }

    /**
     * 获取航班行程日期
     */
    public void getTripDateils(String dCode, String aCode, String flightNo, final CommonCallback<TripDetails> tripDetailsCallBack) {
        // Departure code, arrival code and flight number go to the trip endpoint in that order;
        // only the content is returned, with no success check.
        Subscribe(getApiExService(ApiOrderService.Company.class).getAirTrip(dCode, aCode, flightNo),
                result -> tripDetailsCallBack.onCallBack(result.getContent()));
    }

    /**
     * 关注或取消关注航班
     *
     * @param isFocus true:取消关注
     */
    public void focusOnAir(boolean isFocus, AddAttentionFlightRequest flight, final CommonCallback<ApiResult<String>> commonCallback) {
        // true means the flight is already followed, so it is unfollowed; false follows it.
        if (isFocus) {
            deleteAttetion(flight, commonCallback);
        } else {
            addAttetion(flight, commonCallback);
        }
    }

    /**
     * 关注航班
     */
    public void addAttetion(AddAttentionFlightRequest addAttentionFlightRequest, CommonCallback<ApiResult<String>> commonCallback) {
        // Forwards the full result so the caller can update the follow state from the code.
        Subscribe(getApiExService(ApiVariFlightService.class).addAttetion(addAttentionFlightRequest),
                result -> commonCallback.onCallBack(result));
    }

    /**
     * 取消关注航班
     */
    public void deleteAttetion(AddAttentionFlightRequest addAttentionFlightRequest, CommonCallback<ApiResult<String>> commonCallback) {
        // Same as addAttetion, but against the delete endpoint.
        Subscribe(getApiExService(ApiVariFlightService.class).deleteAttetion(addAttentionFlightRequest),
                result -> commonCallback.onCallBack(result));
    }

    /*
      撤销退票
     */

    public void cancleRefund(AirRefundParamVO paramVO, CommonCallback<ApiResult<Object>> objectApiResult) {
        // The full result is passed on for any non-null response.
        Subscribe(getApiExService(ApiOrderService.Company.class).cancleRefund(paramVO), result -> {
            if (result != null) {
                objectApiResult.onCallBack(result);
            }
        });
    }

    /*
    撤销改签
     */

    public void cancleReorder(AirRecorderParamVO recorderParamVO, CommonCallback<ApiResult<String>> objectApiResult) {
        // Calls the cancleRecord endpoint and forwards any non-null result.
        Subscribe(getApiExService(ApiOrderService.Company.class).cancleRecord(recorderParamVO), result -> {
            if (result != null) {
                objectApiResult.onCallBack(result);
            }
        });
    }

    /**
     * 借用流的方式进行深拷贝
     *
     * @param src
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Copies the list by writing it to an in-memory stream with Java serialization and reading
        // it back, which gives new objects for the list and everything reachable from it. The list
        // and every object in it must be Serializable, or writeObject throws
        // NotSerializableException, an IOException. The caller's list is never modified.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        // readObject returns Object, so the cast is unchecked; it is correct only because the same
        // list was just written.
        return (List<T>) in.readObject();
    }

    /**
     * 查询审批审批信息
      * @param request
     */
    public void getApver(QueryApprovePeopleRequest request,final CommonCallback<ApiResult<QueryApprovePeopleResponseVO>> callback){
        // Forwards any non-null approver-query result. Unlike judgeIsApprove, it leaves all
        // decisions to the caller.
        Subscribe(getApiExService(ApiApproveService.class).getApver(request),result ->{
            if(result!=null){
                callback.onCallBack(result);
            }
        } );
    }
}
