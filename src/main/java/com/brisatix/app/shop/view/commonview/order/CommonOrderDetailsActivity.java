/*
 * Shows the details of one order (air, train, hotel or car) and the action buttons that fit its
 * state, with subclasses supplying the order type, the middle sections and the loading step. A
 * subclass loads the order into mData and calls setData. setData derives status and cancelStatus,
 * fills the adapter's section list in a fixed order, and calls initBtnStatus to pick the visible
 * buttons and start at most one countdown. Each button handler builds a request from mData,
 * orderId, orderNo, status and orderType, then opens another screen or calls the order service.
 * Most outcomes end in a reload through requestData, often after clear().
 */
package com.brisatix.app.shop.view.commonview.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.OrderDetailsAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.OrderDetailsType;
import com.brisatix.app.shop.constant.OrderStateEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.common.CustomData;
import com.brisatix.app.shop.entity.order.AirRecorderParamVO;
import com.brisatix.app.shop.entity.order.AirRefundParamVO;
import com.brisatix.app.shop.entity.order.ApplyRecord;
import com.brisatix.app.shop.entity.order.ApproveOrderInfo;
import com.brisatix.app.shop.entity.order.ApproveRevokeRequest;
import com.brisatix.app.shop.entity.order.CarCancelOrder;
import com.brisatix.app.shop.entity.order.OrderAirAlter;
import com.brisatix.app.shop.entity.order.OrderAirPassenger;
import com.brisatix.app.shop.entity.order.OrderDetails;
import com.brisatix.app.shop.entity.order.OrderDetialsDataBean;
import com.brisatix.app.shop.entity.order.OrderTrain;
import com.brisatix.app.shop.entity.order.OrderTravel;
import com.brisatix.app.shop.entity.order.QueryApprovePeopleRequest;
import com.brisatix.app.shop.entity.order.TrainReBookBean;
import com.brisatix.app.shop.entity.order.TrainReorder;
import com.brisatix.app.shop.entity.order.TrainReorderLog;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.SPUtils;
import com.brisatix.app.shop.util.view.CancleApproveDialog;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.view.PeterTimeCountTextView;
import com.brisatix.app.shop.view.company.CApplyActivity;
import com.brisatix.app.shop.view.company.order.COrderNewActivity;
import com.brisatix.app.shop.view.company.order.TrainRebookActivity;
import com.brisatix.app.shop.view.company.order.TrainRefundActivity;
import com.brisatix.app.shop.view.dialog.CommonDialogBottomFilter;
import com.brisatix.app.shop.view.dialog.DialogCenterView;
import com.brisatix.app.shop.view.dialog.DialogOrderDetails;
import com.brisatix.app.shop.view.dialog.DialogWeiBeiInfo;
import com.brisatix.app.shop.view.persion.invoice.InvoiceOpenActivity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
public abstract class CommonOrderDetailsActivity<S extends OrderServiceImpl> extends
        BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.ct_title)
    protected CommonTitleView title;

    @ViewInject(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Bottom action buttons. initBtnStatus decides which are visible on each render. Several click
     * handlers read these views back, for example to grey them out while a request is running.
     */
    @ViewInject(R.id.tv_send_approve)
    TextView tvSendApprove; //提交审批
    @ViewInject(R.id.tv_confirm_ticket)
    TextView tvConfirmTicket; //确认出票
    @ViewInject(R.id.tv_cancel_order)
    TextView tvCancelOrder;//取消订单
    /**
     * Second cancel-order button, used when a train order is paying for a rebooking (reStatus
     * "16"). Its handler cancels by the passenger's reorder number, not the main order number.
     */
    @ViewInject(R.id.tv_cancel_order0)
    TextView tvCancelOrder0;//取消订单
    @ViewInject(R.id.tv_cancel_approve)
    TextView tvCancelApprove;  //取消审批
    @ViewInject(R.id.tv_cancel_apply)
    TextView tvCancelApply;    //取消申请
    @ViewInject(R.id.tv_cancel_ticket)
    protected TextView tvCancelTicket;
    /**
     * Alternate refund button. initBtnStatus shows it instead of tvCancelTicket when refund is the
     * only train action left. It shares the refund click handler.
     */
    @ViewInject(R.id.tv_cancel_ticket0)
    protected TextView tvCancelTicket0;   //退票
    @ViewInject(R.id.tv_cancel_status)
    TextView tvCancelStatus;      //退票/订单正在取消确认中
    @ViewInject(R.id.tv_pay)
    protected TextView tvPay;
    @ViewInject(R.id.sw_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.tv_total_price)
    protected TextView tvTotalPrice;

    @ViewInject(R.id.tv_mingxi)
    TextView tvMingxi;
    @ViewInject(R.id.iv_price_details)
    protected ImageView ivPriceDetails;
    /**
     * Also a click target of cancelTicket. refundTicket greys it while a request runs and restores
     * it when the reply contains "未处理".
     */
    @ViewInject(R.id.tv_train_cancel_status)
    TextView tvTeainCancelStatus;
    @ViewInject(R.id.lin_price)
    protected LinearLayout linPrice;
    @ViewInject(R.id.tv_retreat)
    protected TextView tvRetreat; //申请改签
    /**
     * Alternate rebook button. It is shown instead of tvRetreat when rebooking is the only train
     * action left, and it shares the retreat handler.
     */
    @ViewInject(R.id.tv_retreat0)
    protected TextView tvRetreat0; //申请改签
    @ViewInject(R.id.lin_bottom)
    LinearLayout linBottom;
    @ViewInject(R.id.rl)
    protected RelativeLayout rl;
    @ViewInject(R.id.lin_btn_box)
    LinearLayout linBtnBox;
    /**
     * Hotel check-out button, shown only for hotel orders in the set state. It reaches the server
     * through cancelTicket and refundTicket.
     */
    @ViewInject(R.id.tv_tui_fang)
    private TextView tvTuifang;

    /**
     * Sections that back the adapter, one OrderDetialsDataBean per block. setData appends to it in
     * display order and does not empty it first, so reload paths call clear() beforehand.
     */
    protected List<OrderDetialsDataBean> list = new ArrayList<>();

    /**
     * Holds at most one running countdown. Every new PeterTimeCountTextView replaces the
     * reference. initBtnStatus and onDestroy cancel whichever one is held at that moment.
     */
    private PeterTimeCountTextView timer;

    protected int orderId;
    protected String orderNo;
    /**
     * Display status after getOrderStatus has adjusted it. initBtnStatus keys on its last digit.
     * The apply, rebook and refund requests send it as is.
     */
    protected String status;
    protected String orderType;
    /**
     * Request kind sent to handleRequire. "0" is an application cancel for non-train orders, "1"
     * is a train application cancel or a refund, and "2" is a rebooking.
     */
    private String requestType;
    /**
     * Status code that cancelOrder and cancelOrder0 send. getOrderStatus picks it from the order
     * type: "104" for air, "204" for car, "304" for train, "404" for hotel.
     */
    protected String cancelStatus;
    /**
     * Loaded order. It must be non-null before setData runs, because setData, initBtnStatus and
     * every click handler read it without checking.
     */
    protected OrderDetails mData;
    protected List<TrainReorderLog> trainReorderLogList;

    protected List<CustomData> baseInfos = new ArrayList<>();

    protected List<CustomData> hotelInfo = new ArrayList<>();

    protected List<CustomData> carInfo = new ArrayList<>();

    protected List<CustomData> driverInfo = new ArrayList<>();

    protected List<CustomData> contact = new ArrayList<>();

    protected List<CustomData> travelList = new ArrayList<>();

    /**
     * Price breakdown rows shown by the price-details dialog. clear() empties it. Nothing in this
     * class fills it, so rows come only from outside it.
     */
    protected List<CustomData> priceDetails = new ArrayList<>();

    private OrderDetailsAdapter orderDetailsAdapter;

    /**
     * Created on the first tap of the price-details label and reused after that. Its data is set
     * only at creation.
     */
    private DialogOrderDetails dialogOrderDetails;
    private DialogWeiBeiInfo dialogWeiBeiInfo;

    /**
     * Returns the type code that setData copies into orderType. All branching compares it with the
     * OrderTypeEnum codes.
     */
    protected abstract String getOrderType();

    /**
     * Only the order number arrives through the "orderNo" intent extra. Everything else, including
     * orderId, is filled in after requestData has produced mData and setData has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderNo = getIntent().getStringExtra("orderNo");
        requestData();
    }

    /**
     * Call only after mData holds a freshly loaded order. The steps run in order: type, ids,
     * status, then the button state (which reads status), then the sections. Adapter rows
     * therefore appear as progress, base info, subclass centre content, contact, travel, and then
     * any approvals, requirements, reorder log, remark, payment log and invoice log that are
     * non-empty.
     */
    protected void setData() {
        orderType = getOrderType();
        orderId = mData.getId();
        orderNo = mData.getOrderNo();

        getOrderStatus();
        list.add(new OrderDetialsDataBean(OrderDetailsType.ORDERPROGRESS, status));
        initBtnStatus(status);
        initBaseInfo(mData);
        initCenterContent();
        initContact(mData);
        initTravel(mData);
        if (ListUtil.isNotEmpty(mData.getApproves())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.APPROVE, mData.getApproves()));
        }
        if (ListUtil.isNotEmpty(mData.getRequires())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.REQUIRE, mData.getRequires()));
        }
        if (ListUtil.isNotEmpty(trainReorderLogList)) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.REORDERRECORD, trainReorderLogList));
        }
        if (Validator.isNotEmpty(mData.getRemark())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.BEIZHU, mData.getRemark()));
        }
        if (ListUtil.isNotEmpty(mData.getZqlClearCashLogs())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.PAY_LOG, mData.getZqlClearCashLogs()));
        }
        if (mData.getInvoiceResponse() != null && ListUtil.isNotEmpty(mData.getInvoiceResponse().getInvoiceRecordResponse())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.INVOICE_LOG, mData.getInvoiceResponse().getInvoiceRecordResponse()));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        rvContent.setLayoutManager(layoutManager);
        orderDetailsAdapter = new OrderDetailsAdapter(list);
        orderDetailsAdapter.setOrderType(orderType);
        orderDetailsAdapter.setOrderNo(orderNo);
        orderDetailsAdapter.setOrderId(orderId + "");
        // The token and the flight-status flag go to the adapter only when a login config exists.
        // setShowFeichangzhui is turned on only when the user info is present and isVarFlight() is
        // false.
        if (tbiLoginConfig != null) {
            orderDetailsAdapter.setAuthorization(tbiLoginConfig.getToken());
            if (userBaseInfo != null && !userBaseInfo.isVarFlight()) {
                orderDetailsAdapter.setShowFeichangzhui(true);
            }
        }
        rvContent.setAdapter(orderDetailsAdapter);
        // Row taps pass the policy text, the non-policy reason and the lost amount. A fresh dialog
        // is built for each tap, and onStop dismisses the last one.
        orderDetailsAdapter.setItemClickListener((airPolicyShow, disPolicyReason, lostVolume) -> {
            dialogWeiBeiInfo = new DialogWeiBeiInfo(CommonOrderDetailsActivity.this.ctx);
            dialogWeiBeiInfo.show();
            dialogWeiBeiInfo.setData(airPolicyShow, disPolicyReason, lostVolume);
        });
        // Pull-to-refresh is switched off, but a listener is still set. If a subclass enables the
        // gesture, it reloads through requestData.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(() -> requestData());
    }

    /**
     * Dismisses the policy-info dialog when the screen stops, so it is not left attached while the
     * activity is in the background.
     */
    @Override
    protected void onStop() {
        if (dialogWeiBeiInfo != null) {
            dialogWeiBeiInfo.dismiss();
        }
        super.onStop();
    }

    /**
     * Sets status and cancelStatus from orderType and mData. For air and train, the passenger loop
     * either keeps the server status or rewrites it as its last digit followed by "4". For
     * example, "31" becomes 31 % 10 = 1, then "1" + "4" = "14". A type that matches none of the
     * four codes changes neither field.
     */
    private void getOrderStatus() {

        if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
            cancelStatus = "104";
            for (OrderAirPassenger orderAirPassenger : mData.getPassengers()) {
                // The match is a substring test of the passenger type against "024", so types 0, 2
                // and 4 keep the server status and stop the loop. Any other type rewrites status.
                // The rewrite is the same for every passenger, so how many times it runs does not
                // matter.
                if ("024".contains(orderAirPassenger.getType() + "")) {
                    status = mData.getStatus();
                    break;
                } else if (Validator.isNotEmpty(mData.getStatus())) {
                    // Concatenation, not addition: the int remainder becomes text before "4" is
                    // appended.
                    status = Integer.parseInt(mData.getStatus()) % 10 + "4";
                }
            }
        } else if (orderType.equals(OrderTypeEnum.CAR.getCode())) {
            cancelStatus = "204";
            status = mData.getStatus();
        } else if (orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
            cancelStatus = "304";
            for (OrderAirPassenger orderAirPassenger : mData.getPassengers()) {
                // Train keeps the server status at the first passenger whose refund status text is
                // contained in "0". Otherwise the status is rewritten to last digit plus "4", as
                // for air.
                if ("0".contains(orderAirPassenger.getRefundStatus() + "")) {
                    status = mData.getStatus();
                    break;
                } else if (Validator.isNotEmpty(mData.getStatus())) {
                    status = Integer.parseInt(mData.getStatus()) % 10 + "4";
                }
            }
        } else if (orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
            cancelStatus = "404";
            status = mData.getStatus();
        }
    }

    /**
     * Picks the visible buttons for a status string that must parse as an integer. Only the last
     * digit counts: "14" and "4" behave alike, and each branch below compares against the last
     * digit of an OrderStateEnum code. The method starts from resetBtnStatus and a cancelled
     * timer, so a re-render does not leave the previous countdown running.
     */
    protected void initBtnStatus(String status) {

        resetBtnStatus();
        if (timer != null) {
            timer.cancel();
        }
        // Throws NumberFormatException on a non-numeric status. Callers pass the status derived in
        // getOrderStatus.
        int statusCode =Integer.parseInt(status)%10;
        if(mData !=null &&Validator.isNotEmpty(mData.getUseStatus())){
            // When useStatus is "2", the order shows its actual price and returns early. All
            // action buttons stay hidden by the reset, and the invoice button below is not updated
            // on this path.
            if (mData.getUseStatus().equals("2")) {
                //显示价格
                linPrice.setVisibility(View.VISIBLE);
                tvTotalPrice.setText(mData.getActPrice());
                ivPriceDetails.setVisibility(View.GONE);
                tvMingxi.setVisibility(View.INVISIBLE);
                return;
            } else if (Integer.parseInt(OrderStateEnum.CanceledCode.getCode()) % 10 == statusCode && Double.parseDouble(mData.getTotalPrice()) > 0) {
                linPrice.setVisibility(View.VISIBLE);
                tvTotalPrice.setText(NumUtil.formatStr(Double.parseDouble(mData.getTotalPrice())));
                ivPriceDetails.setVisibility(View.GONE);
                tvMingxi.setVisibility(View.INVISIBLE);
                tvCancelStatus.setVisibility(View.VISIBLE);
                return;

            } else {
                linPrice.setVisibility(View.GONE);
            }
        }
        // The price-details label is hidden for any language code that does not contain "zh".
        if (!LanguageSeting.getCurLanguage(this).toLowerCase().contains("zh")) {
            tvMingxi.setVisibility(View.GONE);
        }
        // In this state, OA corporations get neither the approve nor the confirm button. Car
        // orders get send-for-approval with no countdown. Air, hotel and train get confirm-ticket,
        // with a countdown only while remainingTime is positive. The cancel button is always shown
        // in this state.
        if (Integer.parseInt(OrderStateEnum.PlanIngCode.getCode()) % 10 == statusCode) {
            if (userBaseInfo != null) {
                if (userBaseInfo.isOaCrop()) {
                    tvSendApprove.setVisibility(View.GONE);
                } else if (!orderType.equals(OrderTypeEnum.AIR.getCode()) &&
                        !orderType.equals(OrderTypeEnum.HOTEL.getCode()) &&
                        !orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
                    tvConfirmTicket.setVisibility(View.GONE);
                    tvSendApprove.setVisibility(View.VISIBLE);
                } else {
                    tvConfirmTicket.setVisibility(View.VISIBLE);
                    tvSendApprove.setVisibility(View.GONE);
                    if (mData.getRemainingTime() > 0) {
                        // Orders whose number starts with lower-case "i" count down on the
                        // confirm-ticket label. Others count down on the pay label. This matches
                        // confirmTicket, which sends non-"i" orders to the checkout.
                        if (!orderNo.startsWith("i")) {
                            // Remaining time is in seconds: 90 becomes a 90 000 ms countdown
                            // ticking every 1000 ms. The previous timer is cancelled above, and
                            // onDestroy cancels the one held then. When the countdown runs
                            // out, the expiry alert reloads the order.
                            this.timer = new PeterTimeCountTextView(mData.getRemainingTime() * 1000, 1000, tvConfirmTicket, getResources().getString(R.string.pay), () -> {
                                showAlert();
                            });
                        } else {

                            this.timer = new PeterTimeCountTextView(mData.getRemainingTime() * 1000, 1000, tvConfirmTicket, getResources().getString(R.string.p_order_confirm_ticket), () -> {
                                showAlert();
                            });
                        }
                        timer.start();
                    }
                }
            }
            tvCancelOrder.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(OrderStateEnum.PlanIngCodeApproval.getCode()) % 10 == statusCode) {
            if (userBaseInfo != null) {
                if (userBaseInfo.isOaCrop()) {
                    tvConfirmTicket.setVisibility(View.GONE);
                } else if (!orderType.equals(OrderTypeEnum.AIR.getCode()) && !orderType.equals(OrderTypeEnum.TRAIN.getCode()) && !orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
                    tvSendApprove.setVisibility(View.GONE);
                    tvConfirmTicket.setVisibility(View.VISIBLE);

                } else {
                    tvSendApprove.setVisibility(View.VISIBLE);
                    tvConfirmTicket.setVisibility(View.GONE);
                    if (mData.getRemainingTime() > 0) {
                        this.timer = new PeterTimeCountTextView(mData.getRemainingTime() * 1000, 1000, tvSendApprove, getResources().getString(R.string.at_once_send_approve), () -> {
                            showAlert();
                        });
                        timer.start();
                    }
                }
            }
            tvCancelOrder.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(OrderStateEnum.ApprovalCode.getCode()) % 10 == statusCode) {
            if (userBaseInfo != null) {
                if (userBaseInfo.isOaCrop()) {
                    tvCancelApprove.setVisibility(View.GONE);
                } else {
                    tvCancelApprove.setVisibility(View.VISIBLE);
                }
            }
            //取消审批
        } else if (Integer.parseInt(OrderStateEnum.PendingCode.getCode()) % 10 == statusCode) {
            // Cancel-apply stays visible but greyed and unclickable while the newest requirement
            // exists and its Chinese status text lacks "已驳回". An empty requirement list makes it
            // red and clickable. Its visibility is then set per type from the trainShow, airShow
            // and hotelShow flags, where 1 means shown. Car gets cancel-order instead.
            if (!ListUtil.isEmpty(mData.getRequires()) && !mData.getRequires().get(0).getStatusCH().contains("已驳回")) {
                tvCancelApply.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                tvCancelApply.setTextColor(getResources().getColor(R.color.white));
                tvCancelApply.setClickable(false);
            } else {
                tvCancelApply.setClickable(true);
                tvCancelApply.setTextColor(getResources().getColor(R.color.white));
                tvCancelApply.setBackgroundResource(R.drawable.shape_common_red_bg_4dp_radious);
            }

            //取消申请
            if (OrderTypeEnum.CAR.getCode().equals(orderType)) {
                tvCancelOrder.setVisibility(View.VISIBLE);
            }
            // Train reuses the cancel-apply button for the refund application by changing its
            // label.
            if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
                if (mData.getTrainShow() == 1) {
                    tvCancelApply.setVisibility(View.VISIBLE);
                } else {
                    tvCancelApply.setVisibility(View.GONE);
                }
                tvCancelApply.setText(R.string.shenqingtuipiao);
            }
            if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                if (mData.getAirShow() == 1) {
                    tvCancelApply.setVisibility(View.VISIBLE);
                } else {
                    tvCancelApply.setVisibility(View.GONE);
                }
            }
            if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                if (mData.getHotelShow() == 1) {
                    tvCancelApply.setVisibility(View.VISIBLE);
                } else {
                    tvCancelApply.setVisibility(View.GONE);
                }
            }

        } else if (Integer.parseInt(OrderStateEnum.SetCode.getCode()) % 10 == statusCode) {
            //FTRD用户隐藏退改按钮
            if (userBaseInfo != null && userBaseInfo.isFTRD()) {
                // For users where isFTRD() is true, the rebook, refund and train cancel-status
                // buttons are hidden, and no other set-state handling runs.
                tvRetreat.setVisibility(View.GONE);
                tvCancelTicket.setVisibility(View.GONE);
                tvTeainCancelStatus.setVisibility(View.GONE);

            } else {
                // Both air and train start with rebook and refund visible, with both refund views
                // labelled the same way. The train block and the air reStatus chain below then
                // hide or swap them.
                if (orderType.equals(OrderTypeEnum.AIR.getCode()) || orderType.equals(OrderTypeEnum.TRAIN.getCode())) {//退票
                    tvRetreat.setVisibility(View.VISIBLE);
                    tvCancelTicket.setVisibility(View.VISIBLE);
                    tvCancelTicket.setText(getString(R.string.tuipiao));
                    tvCancelTicket0.setText(getString(R.string.tuipiao));
                    if (orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
                        List<OrderAirPassenger> trainPassengers = mData.getPassengers();
                        Map<String, List<OrderAirPassenger>> reorderStatus = new HashMap<>();
                        Map<String, List<OrderAirPassenger>> refundStatus = new HashMap<>();
                        // Ends up true only when every passenger has reorder status "1" or refund
                        // status "1". In that case no passenger is left to rebook, and rebooking
                        // is turned off further down.
                        boolean isAllAlter = true;
                        for (OrderAirPassenger orderAirPassenger : trainPassengers) {
                            if (!"1".equals(orderAirPassenger.getReorderStatus())) {
                                //有非改签
                                if (!"1".equals(orderAirPassenger.getRefundStatus())) {
                                    if(isAllAlter){
                                        isAllAlter = false;
                                    }

                                }
                            }
                            // Passengers are grouped by reorder status and by refund status. The
                            // refund status comes from the train reorder response when there is
                            // one, otherwise from the passenger, so a rebooked seat is judged by
                            // the state of its new ticket.
                            TrainReorder trainReorder = orderAirPassenger.getTmcTrainReorderResponse();
                            String reorderS = orderAirPassenger.getReorderStatus();
                            if (reorderStatus.get(reorderS) != null) {
                                reorderStatus.get(reorderS).add(orderAirPassenger);
                            } else {
                                List<OrderAirPassenger> airPassengers = new ArrayList<>();
                                airPassengers.add(orderAirPassenger);
                                reorderStatus.put(reorderS, airPassengers);
                            }

                            if (trainReorder != null) {
                                String refundS = trainReorder.getRefundStatus();
                                if (refundStatus.get(refundS) != null) {
                                    refundStatus.get(refundS).add(orderAirPassenger);
                                } else {
                                    List<OrderAirPassenger> airPassengers = new ArrayList<>();
                                    airPassengers.add(orderAirPassenger);
                                    refundStatus.put(refundS, airPassengers);
                                }
                            } else {
                                String refundS = orderAirPassenger.getRefundStatus();
                                if (refundStatus.get(refundS) != null) {
                                    refundStatus.get(refundS).add(orderAirPassenger);
                                } else {
                                    List<OrderAirPassenger> airPassengers = new ArrayList<>();
                                    airPassengers.add(orderAirPassenger);
                                    refundStatus.put(refundS, airPassengers);
                                }
                            }
                        }
                        // Any status "2" in either grouping turns off both actions. An empty
                        // passenger list leaves both key sets empty, so isAllReorder and
                        // isAllRefund stay true and both actions are off.
                        boolean isApprove = reorderStatus.containsKey("2") || refundStatus.containsKey("2");
                        boolean isAllReorder = true;   //改签状态全为"1"
                        Iterator<String> iterator = reorderStatus.keySet().iterator();
                        while (iterator.hasNext()) {
                            if (!iterator.next().equals("1")) {
                                isAllReorder = false;
                                break;
                            }
                        }
                        boolean isAllRefund = true;   //退票状态全为"1"
                        Iterator<String> iterator1 = refundStatus.keySet().iterator();
                        while (iterator1.hasNext()) {
                            if (!iterator1.next().equals("1")) {
                                isAllRefund = false;
                                break;
                            }
                        }
                        boolean isRetreatRefund, isCancelRefund; //可以显示申请改签，可以显示退票
                        // Example: passenger A has reorder "0" and refund "0"; passenger B has
                        // reorder "1" and refund "1" with no reorder response. The keys are {0,1}
                        // for both maps, nothing is "2", and isAllAlter is false because of A.
                        // Both flags come out true and both buttons stay. With only B, every key
                        // is "1" and both come out false.
                        isRetreatRefund = !isApprove && !isAllReorder && !isAllRefund;
                        isCancelRefund = !isApprove && !isAllRefund;
                        if (isAllAlter) {
                            isRetreatRefund = false;
                        }

                        // A disabled action is also hidden. Greying it first keeps the button
                        // unclickable if a later reStatus branch makes it visible again.
                        if (!isRetreatRefund) {
                            tvRetreat.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                            tvRetreat.setTextColor(getResources().getColor(R.color.white));
                            tvRetreat.setClickable(false);
                            tvRetreat.setVisibility(View.GONE);
                        }
                        if (!isCancelRefund) {
                            tvCancelTicket.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                            tvCancelTicket.setTextColor(getResources().getColor(R.color.white));
                            tvCancelTicket.setClickable(false);
                            tvCancelTicket.setVisibility(View.GONE);
                        }

                        // When exactly one action remains, the main view is hidden and its
                        // alternate "0" view is shown. With one passenger who has reorder "1" and
                        // a reorder response with refund "0", isAllReorder is true, so only refund
                        // remains and tvCancelTicket0 appears.
                        if (isRetreatRefund && !isCancelRefund) {
                            tvRetreat.setVisibility(View.GONE);
                            tvRetreat0.setVisibility(View.VISIBLE);
                        }
                        if (!isRetreatRefund && isCancelRefund) {
                            tvCancelTicket.setVisibility(View.GONE);
                            tvCancelTicket0.setVisibility(View.VISIBLE);
                        }

                        // These reStatus values change styling and the pay or second-cancel
                        // buttons. The visibility flags worked out above are left alone for "0",
                        // "1" and "2".
                        if ("0".equals(mData.getReStatus())) {
                            //改签按钮
                            tvRetreat.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_4dp_radious);
                            tvRetreat.setTextColor(getResources().getColor(R.color.white));
                            //退票按钮
                            tvCancelTicket.setBackgroundResource(R.drawable.shape_common_red_bg_4dp_radious);
                            tvCancelTicket.setTextColor(getResources().getColor(R.color.white));
                            tvRetreat.setClickable(true);
                            tvCancelTicket.setClickable(true);
                            tvPay.setVisibility(View.GONE);
                            tvCancelOrder0.setVisibility(View.GONE);
                        } else if ("1".equals(mData.getReStatus()) || "2".equals(mData.getReStatus())) {
                            tvPay.setVisibility(View.GONE);
                            tvCancelOrder0.setVisibility(View.GONE);

                        } else if ("16".equals(mData.getReStatus())) {
                            //支付
                            tvPay.setVisibility(View.VISIBLE);
                            tvCancelOrder.setVisibility(View.GONE);
                            tvCancelOrder0.setVisibility(View.VISIBLE);
                            tvCancelTicket.setVisibility(View.GONE);
                            tvRetreat.setVisibility(View.GONE);
                            tvCancelApprove.setVisibility(View.GONE);
                            // A "16" train order shows pay and the reorder-cancel button and hides
                            // the other actions. The pay countdown runs while changeRemainTime is
                            // positive and uses the same seconds-to-milliseconds conversion as the
                            // first timer.
                            if (mData.getChangeRemainTime() > 0) {
                                this.timer = new PeterTimeCountTextView(mData.getChangeRemainTime() * 1000, 1000, tvPay, getResources().getString(R.string.pay), () -> {
                                    showAlert();
                                });
                                timer.start();
                            }

                        } else if ("17".equals(mData.getReStatus())) {
                            tvPay.setVisibility(View.GONE);
                            tvRetreat.setVisibility(View.GONE);
                            tvCancelOrder0.setVisibility(View.GONE);
                            tvCancelTicket.setVisibility(View.GONE);
                            tvRetreat0.setVisibility(View.GONE);
                            tvCancelTicket0.setVisibility(View.GONE);
                            tvCancelApprove.setVisibility(View.GONE);
                        }

                    } else {
                        // Air orders are handled by reStatus value alone. "9" and "12" show
                        // send-for-approval and relabel the refund button so that it withdraws the
                        // pending change or refund, which cancelTicket does for those values. The
                        // countdown runs only while the matching remaining time is positive.
                        if ("9".equals(mData.getReStatus())) {

                            tvSendApprove.setVisibility(View.VISIBLE);
                            tvRetreat.setVisibility(View.GONE);
                            tvCancelTicket.setText(getString(R.string.qxgqsq));

                            if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
                                if (mData.getChangeRemainTime() > 0) {
                                    this.timer = new PeterTimeCountTextView(mData.getChangeRemainTime() * 1000, 1000, tvSendApprove, getResources().getString(R.string.c_old_common_order_details_btn_submit), () -> {
                                        showAlert();
                                    });
                                    timer.start();
                                }
                            }

                        } else if ("10".equals(mData.getReStatus())) {// 改签待审批
                            // For "10" and "13", only the cancel-approval button is offered.
                            // cancelApprove asks for confirmation first for these two values.
                            tvRetreat.setVisibility(View.GONE);
                            tvCancelApprove.setVisibility(View.VISIBLE);
                            tvCancelTicket.setVisibility(View.GONE);

                        } else if ("12".equals(mData.getReStatus())) {// 退票申请
                            tvSendApprove.setVisibility(View.VISIBLE);
                            tvRetreat.setVisibility(View.GONE);
                            tvCancelTicket.setText(getString(R.string.qxtpsq));

                            if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
                                if (mData.getRefundRemainTime() > 0) {
                                    this.timer = new PeterTimeCountTextView(mData.getRefundRemainTime() * 1000, 1000, tvSendApprove, getResources().getString(R.string.at_once_send_approve), () -> {
                                        showAlert();
                                    });
                                    timer.start();
                                }
                            }

                        } else if ("13".equals(mData.getReStatus())) {// 退票待审批
                            tvRetreat.setVisibility(View.GONE);
                            tvCancelApprove.setVisibility(View.VISIBLE);
                            tvCancelTicket.setVisibility(View.GONE);

                        } else if ("14".equals(mData.getReStatus())) {
                            tvCancelTicket.setVisibility(View.GONE);
                            tvRetreat.setVisibility(View.GONE);
                        } else if ("15".equals(mData.getReStatus())) {

                            tvRetreat.setVisibility(View.GONE);
                            tvCancelTicket.setVisibility(View.GONE);
                            tvCancelApprove.setVisibility(View.GONE);
                        } else if ("16".equals(mData.getReStatus())) {// 待支付

                            tvPay.setVisibility(View.VISIBLE);
                            tvRetreat.setVisibility(View.GONE);
                            tvCancelTicket.setVisibility(View.VISIBLE);
                            tvCancelTicket.setText(R.string.qxgqsq);
                            tvCancelApprove.setVisibility(View.GONE);
                            if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
                                if (mData.getChangeRemainTime() > 0) {
                                    this.timer = new PeterTimeCountTextView(mData.getChangeRemainTime() * 1000, 1000, tvPay, getResources().getString(R.string.pay), () -> {
                                        showAlert();
                                    });

                                    timer.start();
                                }
                            }


                        } else if ("17".equals(mData.getReStatus())) {
                            // For "17", rebook and refund come back only if at least one passenger
                            // has no refund record. When every passenger has one, all three
                            // actions are hidden.
                            boolean isregaind = false;
                            for (OrderAirPassenger orderAirPassenger : mData.getPassengers()) {
                                if (orderAirPassenger.getRefund() == null) {
                                    isregaind = true;
                                }
                            }
                            if (!isregaind) {
                                tvCancelTicket.setVisibility(View.GONE);
                                tvRetreat.setVisibility(View.GONE);
                                tvPay.setVisibility(View.GONE);
                                tvCancelTicket.setVisibility(View.GONE);
                            } else {
                                tvRetreat.setVisibility(View.VISIBLE);
                                tvCancelTicket.setVisibility(View.VISIBLE);
                                tvCancelTicket.setText(getString(R.string.tuipiao));
                                tvCancelTicket0.setText(getString(R.string.tuipiao));

                            }


                        } else if ("7".equals(mData.getReStatus())) {
                            tvCancelTicket.setVisibility(View.GONE);
                            tvRetreat.setVisibility(View.GONE);
                            tvRetreat0.setVisibility(View.GONE);
                        } else if ("1".equals(mData.getReStatus())) {
                            tvPay.setVisibility(View.GONE);
                            // For "1", both actions are hidden as soon as any passenger's first
                            // alteration lacks a PNR or a ticket number. Passengers without
                            // alterations do not count against it.
                            boolean isTicket = true;
                            for (OrderAirPassenger orderAirPassenger : mData.getPassengers()) {
                                if (ListUtil.isNotEmpty(orderAirPassenger.getAlters())) {
                                    if (TextUtils.isEmpty(orderAirPassenger.getAlters().get(0).getPnr()) || TextUtils.isEmpty(orderAirPassenger.getAlters().get(0).getTicketNo())) {
                                        isTicket = false;
                                        break;
                                    }
                                }
                            }
                            if (!isTicket) {
                                tvCancelTicket.setVisibility(View.GONE);
                                tvRetreat.setVisibility(View.GONE);
                            }
                        } else if (!"3".equals(mData.getReStatus()) && ("0".equals(mData.getReStatus()) || "2".equals(mData.getReStatus()))) {
                            tvPay.setVisibility(View.GONE);
                        }

                    }
                } else if (orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
                    tvTuifang.setVisibility(View.VISIBLE);
                    if ("1".equals(mData.getCheckOutStatus())) {
                        tvTuifang.setEnabled(false);
                        tvTuifang.setClickable(false);
                        tvTuifang.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
                        tvTuifang.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    tvTeainCancelStatus.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvTeainCancelStatus.setVisibility(View.GONE);
            tvCancelStatus.setVisibility(View.VISIBLE);
        }


        // Invoice entry in the title bar. It appears only when the invoice response is present and
        // its flag is "1", and tapping it opens the invoice screen for this order. On every other
        // path through here it is hidden.
        if (mData.getInvoiceResponse() != null) {
            if ("1".equals(mData.getInvoiceResponse().getShowInvoiceFlag())) {
                title.setVisibleRight(View.VISIBLE);
                title.setRightStyle(R.drawable.shape_radio_stroke_orange_box);
                title.setTextRight(getResources().getString(R.string.invoice_open));
                title.setOnClickListener(() -> openInvoice());
            } else {
                title.setVisibleRight(View.GONE);
            }
        } else {
            title.setVisibleRight(View.GONE);
        }

    }

    /**
     * Shown when a countdown expires or an expired air order is acted on. Dismissing it reloads
     * the order, which re-renders the buttons.
     */
    private void showAlert() {
        DialogUtil.showAlert(ctx, getResources().getString(R.string.zql_order_confirm_expired), result -> {
            requestData();
        });
    }


    /**
     * Asks the service for approvers of this single order with approve type "1". If the first
     * approval group lists any approver, the send-for-approval countdown is shown; in every other
     * case the confirm-ticket countdown is shown. Both start from remainingTime, converted from
     * seconds to milliseconds.
     */
    public void checkApprove() {
        QueryApprovePeopleRequest queryApproveRequest = new QueryApprovePeopleRequest();
        List<ApproveOrderInfo> approveOrderInfos = new ArrayList<>();
        ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
        approveOrderInfo.setOrderId(String.valueOf(orderId));
        approveOrderInfo.setApproveType("1");
        approveOrderInfo.setOrderType(orderType);
        approveOrderInfos.add(approveOrderInfo);
        queryApproveRequest.setApproveOrderInfos(approveOrderInfos);

        getTbiService().getApver(queryApproveRequest, data -> {
            //如果没有审批直接显示确定出票
            if (data.getContent() != null && data.getContent().getApproveGroupInfos() != null && ListUtil.isNotEmpty(data.getContent().getApproveGroupInfos())) {
                if (data.getContent().getApproveGroupInfos().get(0).getApproveParInfo() != null && data.getContent().getApproveGroupInfos().get(0).getApproveParInfo().size() > 0) {
                    tvSendApprove.setVisibility(View.VISIBLE);
                    tvConfirmTicket.setVisibility(View.GONE);
                    this.timer = new PeterTimeCountTextView(mData.getRemainingTime() * 1000, 1000, tvSendApprove, getResources().getString(R.string.c_old_common_order_details_btn_submit), () -> {
                        showAlert();
                    });
                    timer.start();
                } else {
                    tvSendApprove.setVisibility(View.GONE);
                    tvConfirmTicket.setVisibility(View.VISIBLE);
                    this.timer = new PeterTimeCountTextView(mData.getRemainingTime() * 1000, 1000, tvConfirmTicket, getResources().getString(R.string.p_order_confirm_ticket), () -> {
                        showAlert();
                    });
                    timer.start();
                }
            } else {
                tvSendApprove.setVisibility(View.GONE);
                tvConfirmTicket.setVisibility(View.VISIBLE);
                this.timer = new PeterTimeCountTextView(mData.getRemainingTime() * 1000, 1000, tvConfirmTicket, getResources().getString(R.string.p_order_confirm_ticket), () -> {
                    showAlert();
                });
                timer.start();
            }
        });
    }

    /**
     * Subclass hook that setData calls between the base info and contact blocks to add
     * type-specific sections.
     */
    protected abstract void initCenterContent();

    /**
     * Subclass hook that (re)loads the order. onCreate, the expiry alert, pull-to-refresh and the
     * failure paths of most actions call it.
     */
    protected abstract void requestData();

    /**
     * Adds the base-info block. It always holds order number (flagged extra), creation time, cost
     * centre and booker, followed by rows that depend on type. The old rows are cleared first, so
     * a re-render does not duplicate them.
     */
    private void initBaseInfo(OrderDetails orderDetails) {
        baseInfos.clear();

        CustomData orderNoData = new CustomData(getString(R.string.order_no), orderDetails.getOrderNo());
        orderNoData.setExtra(true);
        baseInfos.add(orderNoData);
        CustomData creatTime = new CustomData(getString(R.string.listitem_order_top_details_creat_time), orderDetails.getCreateTime());
        baseInfos.add(creatTime);
        CustomData costCenter = new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), orderDetails.getCostCenter());
        baseInfos.add(costCenter);
        CustomData orderName = new CustomData(getString(R.string.advance_man), orderDetails.getOrderName());
        baseInfos.add(orderName);


        // Train and hotel add a policy row only when accordPolicy is "0" (not fit, with the reason
        // appended after a space) or "1" (fit). Any other value adds nothing. Air gets no policy
        // row here.
        if (orderType.equals(OrderTypeEnum.TRAIN.getCode()) || orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
            if ("0".equals(orderDetails.getAccordPolicy())) {
                CustomData policy = new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + orderDetails.getDisPolicyReason());
                baseInfos.add(policy);
            }

            if ("1".equals(orderDetails.getAccordPolicy())) {
                CustomData policy = new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit));
                baseInfos.add(policy);
            }
        }

        // Car checks disPolicy instead. Only "2" counts as not fit; every other value, null
        // included, shows fit.
        if (orderType.equals(OrderTypeEnum.CAR.getCode())) {
            if ("2".equals(orderDetails.getDisPolicy())) {
                CustomData policy = new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + orderDetails.getDisPolicyReason());
                baseInfos.add(policy);
            } else {
                CustomData policy = new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit));
                baseInfos.add(policy);
            }
        }

        // The lost-amount row appears for non-air orders only when the value is present and above
        // zero. It carries the currency unit and the formatted amount.
        if (mData.getLostvolume() != null && mData.getLostvolume() > 0d && !OrderTypeEnum.AIR.getCode().equals(orderType)) {
            CustomData lost = new CustomData(getString(R.string.lost_price), getString(R.string.money_unit) + NumUtil.formatStr(mData.getLostvolume()), true);
            baseInfos.add(lost);
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.BSAEINFO, baseInfos));
    }


    /**
     * Contact block with name, phone and email, added even when the values are empty.
     */
    protected void initContact(OrderDetails orderDetails) {
        contact.clear();

        CustomData passengerData = new CustomData(getString(R.string.c_old_common_order_details_below_tv_name), orderDetails.getContactName());
        contact.add(passengerData);

        CustomData mobilerData = new CustomData(getString(R.string.phone), orderDetails.getContactPhone());
        contact.add(mobilerData);

        CustomData emailData = new CustomData(getString(R.string.email), orderDetails.getContactEmail());
        contact.add(emailData);

        list.add(new OrderDetialsDataBean(OrderDetailsType.CONTACT, contact));
    }

    /**
     * Travel block. It is led by a traveller row, followed by start–end time, address, purpose,
     * project number and reason, each added only when non-empty. The time row needs both ends.
     */
    protected void initTravel(OrderDetails orderDetails) {
        travelList.clear();

        OrderTravel orderTravel = orderDetails.getTravel();
        List<OrderAirPassenger> orderAirPassengers = orderDetails.getPassengers();

        StringBuilder stringBuilder = new StringBuilder();
        // Each passenger contributes the psgName, or the passengerName when psgName is null,
        // followed by a comma. For example "Li,Wang," becomes "Li,Wang" after the last comma is
        // cut off below.
        if (ListUtil.isNotEmpty(orderAirPassengers)) {
            for (OrderAirPassenger orderAirPassenger : orderAirPassengers) {
                //处理PassengerName为null，或PsgName为null的情况
                stringBuilder.append(orderAirPassenger.getPsgName() == null ? orderAirPassenger.getPassengerName() : orderAirPassenger.getPsgName());
                stringBuilder.append(",");
            }
        }

        // An order-level psgName overrides the names collected from the passengers. With neither,
        // the row value is an empty string.
        if (Validator.isNotEmpty(orderDetails.getPsgName())) {
            String psgName = orderDetails.getPsgName();
            travelList.add(new CustomData(getString(R.string.bussiness_man), psgName));
        } else {
            travelList.add(new CustomData(getString(R.string.bussiness_man),
                    stringBuilder.length() > 0 ? stringBuilder.toString().substring(0, stringBuilder.length() - 1) : ""));
        }

        if (orderTravel != null) {
            if (Validator.isNotEmpty(orderTravel.getStartTime()) && Validator.isNotEmpty(orderTravel.getEndTime())) {
                travelList.add(new CustomData(getString(R.string.listitem_order_top_details_business_time), orderTravel.getStartTime() + getString(R.string.zhi) + orderTravel.getEndTime()));
            }
            if (Validator.isNotEmpty(orderTravel.getAddress())) {
                travelList.add(new CustomData(getString(R.string.re_check_order_business_address), orderTravel.getAddress()));
            }
            if (Validator.isNotEmpty(orderTravel.getTarget())) {
                travelList.add(new CustomData(getString(R.string.re_check_order_business_purposes), orderTravel.getTarget()));
            }
            if (Validator.isNotEmpty(orderTravel.getProjectNo())) {
                travelList.add(new CustomData(getString(R.string.project_no), orderTravel.getProjectNo()));
            }
            if (Validator.isNotEmpty(orderTravel.getReason())) {
                travelList.add(new CustomData(getString(R.string.c_new_hotel_reserve_business_reason), orderTravel.getReason()));
            }
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.TRAVEL, travelList));
    }

    /**
     * Only these eight views are hidden here. The pay, check-out, alternate "0" and train
     * cancel-status views keep whatever visibility a branch last gave them.
     */
    protected void resetBtnStatus() {
        tvSendApprove.setVisibility(View.GONE);
        tvConfirmTicket.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        tvCancelApprove.setVisibility(View.GONE);
        tvCancelApply.setVisibility(View.GONE);
        tvRetreat.setVisibility(View.GONE);
        tvCancelTicket.setVisibility(View.GONE);
        tvCancelStatus.setVisibility(View.GONE);
    }

    @Event(R.id.tv_send_approve)
    private void sendApprove(View view) {
        // An air order still in either planning state with no remaining time gets the expiry alert
        // instead of the approval screen. This check compares the full status string, not just its
        // last digit.
        if (orderType.equals(OrderTypeEnum.AIR.getCode()) && (status.equals(OrderStateEnum.PlanIngCode.getCode()) || status.equals(OrderStateEnum.PlanIngCodeApproval.getCode())) && mData.getRemainingTime() <= 0) {
            showAlert();
            return;
        }
        List<String> orderId = new ArrayList<>();
        orderId.add(this.orderId + "");
        Intent intentToC = new Intent(ctx, CApplyActivity.class);
        intentToC.putStringArrayListExtra("C_ORDER_ID", (ArrayList<String>) orderId);
        intentToC.putExtra("flag", "1");
        intentToC.putExtra("orderType", orderType);
        // reStatus "9" submits a change approval: type "5" when accordPolicy is "1", otherwise
        // "2". third_list carries the first alteration id of each passenger whose first alteration
        // has no ticket number yet.
        if ("9".equals(mData.getReStatus())) {
            intentToC.putExtra("remainingTime", mData.getChangeRemainTime());
            if ("1".equals(mData.getAccordPolicy())) {
                intentToC.putExtra("approveType", "5");
            } else {
                intentToC.putExtra("approveType", "2");
            }
            List<OrderAirPassenger> passengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(passengers)) {
                List<String> thireListString = new ArrayList<>();
                for (OrderAirPassenger orderAirPassenger : passengers) {
                    if (ListUtil.isNotEmpty(orderAirPassenger.getAlters())) {
                        if (TextUtils.isEmpty(orderAirPassenger.getAlters().get(0).getTicketNo())) {
                            List<OrderAirAlter> orderAirAlters = orderAirPassenger.getAlters();
                            if (ListUtil.isNotEmpty(orderAirAlters)) {
                                thireListString.add(orderAirAlters.get(0).getId() + "");
                            }
                        }
                    }
                }
                intentToC.putStringArrayListExtra("third_list", (ArrayList<String>) thireListString);
            }
        } else if ("12".equals(mData.getReStatus())) {
            // reStatus "12" submits a refund approval of type "3". third_list carries the refund
            // ids of passengers that have a refund record and whose type is neither 1 nor 3.
            intentToC.putExtra("remainingTime", mData.getRefundRemainTime());
            intentToC.putExtra("approveType", "3");
            List<OrderAirPassenger> passengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(passengers)) {
                List<String> thireListString = new ArrayList<>();
                for (OrderAirPassenger orderAirPassenger : passengers) {
                    if (orderAirPassenger.getRefund() != null && orderAirPassenger.getType() != 1 && orderAirPassenger.getType() != 3) {
                        thireListString.add(orderAirPassenger.getRefund().getId() + "");
                    }
                }
                intentToC.putStringArrayListExtra("third_list", (ArrayList<String>) thireListString);
            }
        } else {
            if ("1".equals(mData.getAccordPolicy())) {
                intentToC.putExtra("approveType", "4");

            } else {
                intentToC.putExtra("approveType", "1");

            }
            // For a plain order, the remaining time handed on is the live countdown's
            // milliseconds, not mData's value. If no timer is running, no remainingTime extra is
            // sent.
            if (timer != null) {
                intentToC.putExtra("remainingTime", timer.getMillisUntilFinished());

            }
        }
        startActivity(intentToC);
    }

    @Event(R.id.tv_confirm_ticket)
    private void confirmTicket(View view) {
        if (orderType.equals(OrderTypeEnum.AIR.getCode()) && (status.equals(OrderStateEnum.PlanIngCode.getCode()) || status.equals(OrderStateEnum.PlanIngCodeApproval.getCode())) && mData.getRemainingTime() <= 0) {
            showAlert();
            return;
        }
        // Non-"i" orders are paid through the checkout with the out-ticket order type. "i" orders
        // are confirmed by the server after a yes/no prompt.
        if (!orderNo.startsWith("i")) {
            CheckoutCounterRequest counterRequest = new CheckoutCounterRequest();
            counterRequest.setCorp(userBaseInfo.getCorpCode());
            counterRequest.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(orderType)));
            counterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());

            counterRequest.setOrderNos(Collections.singletonList(orderNo));
            Intent intent = new Intent();
            intent.setClass(ctx, PayCommonActivity.class);
            intent.putExtra("CHECKOUT_COUNTER_REQUEST", counterRequest);
            ctx.startActivity(intent);
        } else {
            CommonCallback<Boolean> commonCallback = is -> {
                if (is) {
                    DialogUtil.showProgress(ctx, true);
                    List<String> id = Collections.singletonList(String.valueOf(orderId));
                    String result;
                    // Both branches join the single id without a trailing comma. For id 123,
                    // String.join gives "123", and the loop builds "123," and then cuts the last
                    // character.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        result = String.join(",", id);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (String idNum : id) {
                            sb.append(idNum);
                            sb.append(",");
                        }
                        String str = sb.toString().trim();
                        result = str.substring(0, str.length() - 1);
                    }
                    Subscribe(this.getBaseApplication().getApiExtService(ApiOrderService.Company.class).confirmTicket(result), confir -> {
                        DialogUtil.dismissProgress();
                        // Success leaves an alert that returns the stack to the order list.
                        // Failure logs the message, shows it, and returns to the main screen.
                        if (confir.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            DialogUtil.showAlert(ctx, getResources().getString(R.string.zql_order_confirm_ok), result12 -> {
                                getTbiApplication().clearActivityToActivity(COrderNewActivity.class);
                            });
                        } else {
                            LogMe.e("确认出票失败：" + confir.getMessage());
                            DialogUtil.showAlertTt(ctx, confir.getMessage(), result1 -> {
                                getTbiApplication().clearActivityByMain();
                            });
                        }
                    });
                }
            };
            DialogUtil.showAlertYesOrNoOnUIThread(ctx, getResources().getString(R.string.zql_order_is_confirm), commonCallback);

        }
    }

    /**
     * Cancels the order using cancelStatus as the target status. Success needs both a success code
     * and non-empty content. It then flags the main screen for reload, hands air orders to
     * relationOrderTips(true) and closes the screen for other types. Anything else shows the
     * message and reloads.
     */
    @Event(R.id.tv_cancel_order)
    private void cancelOrder(View view) {
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.setId(orderId);
        orderDetails.setOuterOrderId(mData.getOuterOrderId());
        orderDetails.setOrderNo(orderNo);
        orderDetails.setStatus(cancelStatus);
        DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi), getString(R.string.c_old_order_details_warn_is_cancel), getString(R.string.yes), getString(R.string.no), is -> {
            if (is) {
                getTbiService().orderCancel(orderDetails, orderType, data -> {
                    if (data.getCode() == ApiCodeEnum.SUCCESS.getCode() && Validator.isNotEmpty(data.getContent())) {
                        DialogUtil.showAlert(ctx, data.getMessage(), result -> {
                            PrefManager.saveBoolean(ctx, "winMainReLoad", true);
                            if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                                relationOrderTips(true);
                            } else {
                                CommonOrderDetailsActivity.this.finish();
                            }
                        });
                    } else {
                        DialogUtil.showAlert(ctx, data.getMessage(), result -> {
                            clear();
                            requestData();
                        });
                    }
                });

            }
        });
    }

    /**
     * Same flow as cancelOrder, but the order number is the first non-blank train reorder number
     * among the passengers. It stays null when no passenger has one.
     */
    @Event(R.id.tv_cancel_order0)
    private void cancelOrder0(View view) {
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.setId(orderId);
        String reorderNo = null;
        List<OrderAirPassenger> trainPassengers = mData.getPassengers();
        for (OrderAirPassenger passenger : trainPassengers) {
            if (passenger.getTmcTrainReorderResponse() != null && !Validator.isBlank(passenger.getTmcTrainReorderResponse().getReOrderNo())) {
                reorderNo = passenger.getTmcTrainReorderResponse().getReOrderNo();
                break;
            }
        }
        orderDetails.setOrderNo(reorderNo);
        orderDetails.setOuterOrderId(mData.getOuterOrderId());
        orderDetails.setStatus(cancelStatus);
        DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi), getString(R.string.c_old_order_details_warn_is_cancel), getString(R.string.yes), getString(R.string.no), is -> {
            if (is) {
                getTbiService().orderCancel(orderDetails, orderType, data -> {
                    if (data.getCode() == ApiCodeEnum.SUCCESS.getCode() && Validator.isNotEmpty(data.getContent())) {
                        DialogUtil.showAlert(ctx, data.getMessage(), result -> {
                            PrefManager.saveBoolean(ctx, "winMainReLoad", true);
                            if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                                relationOrderTips(true);
                            } else {
                                CommonOrderDetailsActivity.this.finish();
                            }
                        });
                    } else {
                        DialogUtil.showAlert(ctx, data.getMessage(), result -> {
                            clear();
                            requestData();
                        });
                    }
                });

            }
        });
    }

    @Event(R.id.tv_cancel_approve)
    private void cancelApprove(View view) {

        // Change or refund approvals ("10", "13") go through a confirmation dialog first. Its
        // close action does nothing. Other states revoke straight away.
        if ("10".equals(mData.getReStatus()) || "13".equals(mData.getReStatus())) {
            final CancleApproveDialog approveDialog = new CancleApproveDialog(this, mData.getReStatus(), new CancleApproveDialog.Listener() {
                @Override
                public void approve() {
                    CancleApprove();
                }

                @Override
                public void close() {

                }

            });
            approveDialog.show();
        } else {
            CancleApprove();
        }
    }

    /**
     * Revokes the approval for this order. The approve type and third list mirror sendApprove, but
     * they are keyed on the pending states "10" and "13" instead of the submit states "9" and
     * "12".
     */
    private void CancleApprove() {
        ApproveRevokeRequest approveRevokeRequest = new ApproveRevokeRequest();
        List<ApproveOrderInfo> orderApproveInfos = new ArrayList<>();
        ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
        List<String> thireListString = new ArrayList<>();
        if ("10".equals(mData.getReStatus())) {
            if ("1".equals(mData.getAccordPolicy())) {
                approveOrderInfo.setApproveType("5");
            } else {
                approveOrderInfo.setApproveType("2");
            }
            List<OrderAirPassenger> passengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(passengers)) {
                for (OrderAirPassenger orderAirPassenger : passengers) {
                    if (ListUtil.isNotEmpty(orderAirPassenger.getAlters())) {
                        if (TextUtils.isEmpty(orderAirPassenger.getAlters().get(0).getTicketNo())) {
                            List<OrderAirAlter> orderAirAlters = orderAirPassenger.getAlters();
                            if (ListUtil.isNotEmpty(orderAirAlters)) {
                                thireListString.add(orderAirAlters.get(0).getId() + "");
                            }
                        }
                    }
                }
            }
        } else if ("13".equals(mData.getReStatus())) {
            approveOrderInfo.setApproveType("3");
            List<OrderAirPassenger> passengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(passengers)) {
                for (OrderAirPassenger orderAirPassenger : passengers) {
                    if (orderAirPassenger.getRefund() != null && orderAirPassenger.getType() != 1 && orderAirPassenger.getType() != 3) {
                        thireListString.add(orderAirPassenger.getRefund().getId() + "");
                    }
                }
            }
        } else {
            if ("1".equals(mData.getAccordPolicy())) {
                approveOrderInfo.setApproveType("4");
            } else {
                approveOrderInfo.setApproveType("1");
            }
        }
        // The third list is attached only when it has entries, so plain-order revokes send none.
        if (ListUtil.isNotEmpty(thireListString)) {
            approveOrderInfo.setThirdList(thireListString);
        }
        approveOrderInfo.setOrderId(orderId + "");
        approveOrderInfo.setOrderType(orderType);
        orderApproveInfos.add(approveOrderInfo);
        approveRevokeRequest.setOrderApproveInfos(orderApproveInfos);
        DialogUtil.showProgress(ctx, true);
        // On success, content status "0" shows the server message and any other status shows the
        // content's own msg. A null reply falls back to the generic server-failure text.
        getTbiService().revokeApprove(approveRevokeRequest, data -> {
            if (data != null && data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                if ("0".equals(data.getContent().getStatus())) {
                    showRevokeDialog(data.getMessage());
                } else {
                    showRevokeDialog(data.getContent().getMsg());
                }
            } else {
                showRevokeDialog(data != null ? data.getMessage() : getString(R.string.sys_err_server_fail));
            }
        });
    }

    /**
     * After the message is dismissed, the sections and adapter are cleared when the list holds
     * rows, and the order is always reloaded.
     */
    private void showRevokeDialog(String message) {
        DialogUtil.showAlert(ctx, message, result -> {
            if (ListUtil.isNotEmpty(list)) {
                clear();
                orderDetailsAdapter.clear();
            }
            requestData();
        });
    }

    /**
     * Greys the button before the request so a second tap cannot send it again. The button is left
     * greyed, and a reload re-renders it. An empty reply shows nothing.
     */
    @Event(R.id.tv_cancel_apply)
    private void cancelApply(View view) {
        DialogUtil.showProgress(ctx, true);
        ApplyRecord applyRecord = new ApplyRecord();
        applyRecord.setOrderId(orderId);
        applyRecord.setStatus(status);
        applyRecord.setOrderType(orderType);
        if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
            requestType = "1";
        } else {
            requestType = "0";
        }
        applyRecord.setType(requestType);
        tvCancelApply.setBackgroundResource(R.drawable.shape_button_gray_4dp_bg);
        tvCancelApply.setTextColor(getResources().getColor(R.color.white));
        tvCancelApply.setClickable(false);
        getTbiService().handleRequire(applyRecord, result -> {
            // The reply is plain text. Text without "未处理" is handled as accepted (confirmation
            // dialog and reload). Text containing it is shown as an alert, with no reload.
            if (!TextUtils.isEmpty(result)) {
                if (!result.contains("未处理")) {
                    DialogCenterView.showDialogOrderContact(ctx, DisplayUtil.dipToPx(ctx, 800), getString(R.string.cancle_apply_submit), dialog -> {
                        relationOrderTips(false);
                    });
                    requestData();
                } else {
                    DialogUtil.showAlert(ctx, result, result1 -> {
                        relationOrderTips(false);
                    });
                }
            }
        });

    }

    /**
     * Empty hook. It receives true after an air cancel and false after apply, rebook or refund
     * requests, once their dialog closes.
     */
    protected void relationOrderTips(boolean isRelation) {

    }

    /**
     * 申请改签
     */
    @Event({R.id.tv_retreat, R.id.tv_retreat0})
    private void retreat(View view) {
        // Train orders go to the rebook screen with a JSON list of passengers that have refund
        // status "0" and reorder status "0", each carrying the order's train, contact and ids. Air
        // orders whose number does not start with "i" (in any case) pick voluntary or not first.
        // Every other order submits a rebook request directly with no detail.
        if (OrderTypeEnum.TRAIN.getCode().equals(orderType) && Validator.isNotEmpty(orderNo)) {
            List<TrainReBookBean> trainReBookBeans = new ArrayList<>();
            List<OrderAirPassenger> trainPassengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(trainPassengers)) {
                for (OrderAirPassenger orderAirPassenger : trainPassengers) {
                    // The passenger object itself gets the order's policy id before it is wrapped,
                    // so the change is visible through mData as well.
                    if("0".equals(orderAirPassenger.getRefundStatus()+"")){
                        if ("0".equals(orderAirPassenger.getReorderStatus())) {
                            TrainReBookBean reBookBean = new TrainReBookBean();
                            orderAirPassenger.setPolicyId(mData.getPolicyId());
                            reBookBean.setPassenger(orderAirPassenger);
                            OrderTrain orderTrain = new OrderTrain();
                            orderTrain.setStartTime(mData.getStartTime());
                            orderTrain.setArriveTime(mData.getArriveTime());
                            orderTrain.setStartStationName(mData.getStartStationName());
                            orderTrain.setStartStationCode(mData.getStartStationCode());
                            orderTrain.setEndStationCode(mData.getEndStationCode());
                            orderTrain.setEndStationName(mData.getEndStationName());
                            orderTrain.setTrainCode(mData.getTrainCode());
                            orderTrain.setTrainDay(mData.getTrainDay());
                            orderTrain.setRunTime(mData.getRunTime());
                            reBookBean.setTrain(orderTrain);
                            reBookBean.setTrainPolicyShow(mData.getTrainPolicyShow());
                            CarContact carContact = new CarContact();
                            carContact.setName(mData.getContactName());
                            carContact.setPhone(mData.getContactPhone());
                            carContact.setEmail(mData.getContactEmail());
                            reBookBean.setContact(carContact);
                            reBookBean.setOrderId(mData.getId() + "");
                            reBookBean.setOutOrderId(mData.getOuterOrderId());
                            reBookBean.setOrderNo(mData.getOrderNo());
                            reBookBean.setRoutId(mData.getRoutId());

                            trainReBookBeans.add(reBookBean);
                        }
                    }
                }
            }
            // The explicit TypeToken keeps the list's element type in the JSON. The rebook screen
            // reads it from the "trainRebook" extra.
            String trainReb = new Gson().toJson(trainReBookBeans, new TypeToken<List<TrainReBookBean>>() {
            }.getType());
            Intent trainRebookIntent = new Intent(ctx, TrainRebookActivity.class);
            trainRebookIntent.putExtra("trainRebook", trainReb);
            startActivity(trainRebookIntent);
        } else if (OrderTypeEnum.AIR.getCode().equals(orderType) && Validator.isNotEmpty(orderNo) && !orderNo.toLowerCase().startsWith("i")) {
            // The non-policy reason is stored for the rebook flow only when accordPolicy is "1".
            // Otherwise an empty value replaces whatever was stored before.
            if ("1".equals(mData.getAccordPolicy())) {
                SPUtils.putString(this, "DisPolicyReason", mData.getDisPolicyReason());
            } else {
                SPUtils.putString(this, "DisPolicyReason", "");
            }

            CommonDialogBottomFilter ziyuanFeiZiyuanDialog; //自愿改签
            List<CustomData> ziyuanFeiZiyuanList = initZiyuanFeiziyuan(); //自愿改签
            ziyuanFeiZiyuanDialog = new CommonDialogBottomFilter(ctx);
            ziyuanFeiZiyuanDialog.setTvDialogTitle(getString(R.string.is_ziyuan));
            ziyuanFeiZiyuanDialog.setDataList(ziyuanFeiZiyuanList);
            ziyuanFeiZiyuanDialog.show();
            ziyuanFeiZiyuanDialog.setOnMenuBtnClickListener(new CommonDialogBottomFilter.OnMenuBtnClickListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm(CustomData customData) {
                    // The voluntary entry is recognised by comparing its key with the voluntary
                    // string and goes to the setReorderOprate hook. Otherwise the first checked
                    // sub-option's key becomes the request detail, and with none checked nothing
                    // is sent.
                    if (customData != null) {
                        if (getString(R.string.ziyuan).equals(customData.getKey())) {
                            setReorderOprate();
                        } else {
                            List<CustomData> feiziyuanList = customData.getCustomDataList();
                            if (ListUtil.isNotEmpty(feiziyuanList)) {
                                for (CustomData custom : feiziyuanList) {
                                    if (custom.isCheck()) {
                                        reOrderTicket(custom.getKey());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            reOrderTicket(null);
        }
    }

    //申请改签
    protected void setReorderOprate() {

    }

    //申请退票
    protected void setRefundOprate() {

    }

    /**
     * Builds the two-entry picker list. The voluntary entry is pre-checked and holds one checked
     * child with the same label. The non-voluntary entry holds three unchecked reasons.
     */
    private List<CustomData> initZiyuanFeiziyuan() {
        List<CustomData> ziyuanFeiziyuanList = new ArrayList<>();
        CustomData ziyuanCustom = new CustomData(getString(R.string.ziyuan));
        ziyuanCustom.setCheck(true);
        List<CustomData> ziyuanSubList = new ArrayList<>();
        CustomData ziyuanSubCustom = new CustomData(getString(R.string.ziyuan));
        ziyuanSubCustom.setCheck(true);
        ziyuanSubList.add(ziyuanSubCustom);
        ziyuanCustom.setCustomDataList(ziyuanSubList);
        ziyuanFeiziyuanList.add(ziyuanCustom);

        CustomData feiziyuanCustom = new CustomData(getString(R.string.fei_ziyuan));
        List<CustomData> feiziyuanSubList = new ArrayList<>();
        feiziyuanSubList.add(new CustomData(getString(R.string.hangbanbiandong)));
        feiziyuanSubList.add(new CustomData(getString(R.string.hangbanquxiao)));
        feiziyuanSubList.add(new CustomData(getString(R.string.dialog_train_filter_type_else)));
        feiziyuanCustom.setCustomDataList(feiziyuanSubList);
        ziyuanFeiziyuanList.add(feiziyuanCustom);
        return ziyuanFeiziyuanList;
    }

    /**
     * Sends a rebook request (type "2") with the chosen reason as detail. A reply without "未处理"
     * shows the contact dialog and disables the rebook button. Otherwise the reply text is shown.
     * Neither path reloads.
     */
    private void reOrderTicket(String detail) {
        DialogUtil.showProgress(ctx, true);
        ApplyRecord applyRecord = new ApplyRecord();
        applyRecord.setOrderId(orderId);
        applyRecord.setStatus(status);
        applyRecord.setDetail(detail);
        applyRecord.setOrderType(orderType);
        requestType = "2";
        applyRecord.setType(requestType);
        getTbiService().handleRequire(applyRecord, result -> {
            // Unlike cancelApply, this does not check for an empty reply.
            if (!result.contains("未处理")) {
                DialogCenterView.showDialogOrderContact(ctx, DisplayUtil.dipToPx(ctx, 40), dialog -> {
                    relationOrderTips(false);
                });
                tvRetreat.setEnabled(false);
            } else {
                DialogUtil.showAlert(ctx, result, result1 -> {
                    relationOrderTips(false);

                });
            }
        });
    }

    /**
     * 申请退票
     */
    @Event({R.id.tv_cancel_ticket, R.id.tv_train_cancel_status, R.id.tv_tui_fang, R.id.tv_cancel_ticket0})
    private void cancelTicket(View view) {
        // Train refunds open the refund screen only from the two refund buttons. The train
        // cancel-status and check-out taps fall through to the generic branch. Passengers qualify
        // with refund status "0" and reorder status "0" or "1".
        if (OrderTypeEnum.TRAIN.getCode().equals(orderType) && Validator.isNotEmpty(orderNo)
                && (view.getId() == R.id.tv_cancel_ticket || view.getId() == R.id.tv_cancel_ticket0)) {
            List<TrainReBookBean> trainReBookBeans = new ArrayList<>();
            List<OrderAirPassenger> trainPassengers = mData.getPassengers();
            if (ListUtil.isNotEmpty(trainPassengers)) {
                for (OrderAirPassenger orderAirPassenger : trainPassengers) {
                    if ("0".equals(orderAirPassenger.getRefundStatus() + "") && ("0".equals(orderAirPassenger.getReorderStatus()) || "1".equals(orderAirPassenger.getReorderStatus()))) {
                        TrainReBookBean reBookBean = new TrainReBookBean();
                        orderAirPassenger.setPolicyId(mData.getPolicyId());
                        reBookBean.setPassenger(orderAirPassenger);
                        OrderTrain orderTrain = new OrderTrain();
                        // A rebooked passenger is refunded against the new train from its reorder
                        // response, together with its reorder status and id. Station codes are not
                        // copied on this path. Without a reorder response, the train fields stay
                        // unset.
                        if ("1".equals(orderAirPassenger.getReorderStatus())) {
                            //改签退票详情特殊处理
                            TrainReorder trainReorder = orderAirPassenger.getTmcTrainReorderResponse();
                            if (trainReorder != null) {
                                orderTrain.setStartTime(trainReorder.getStartTime());
                                orderTrain.setArriveTime(trainReorder.getArriveTime());
                                orderTrain.setStartStationName(trainReorder.getStartStationName());
                                orderTrain.setEndStationName(trainReorder.getEndStationName());
                                orderTrain.setTrainCode(trainReorder.getTrainCode());
                                orderTrain.setTrainDay(trainReorder.getTrainDay());
                                orderTrain.setRunTime(trainReorder.getRunTime());
                                orderTrain.setReorderStatus(orderAirPassenger.getReorderStatus());
                                orderTrain.setReorderId(trainReorder.getReorderId());
                            }
                        } else {
                            orderTrain.setStartTime(mData.getStartTime());
                            orderTrain.setArriveTime(mData.getArriveTime());
                            orderTrain.setStartStationName(mData.getStartStationName());
                            orderTrain.setStartStationCode(mData.getStartStationCode());
                            orderTrain.setEndStationCode(mData.getEndStationCode());
                            orderTrain.setEndStationName(mData.getEndStationName());
                            orderTrain.setTrainCode(mData.getTrainCode());
                            orderTrain.setTrainDay(mData.getTrainDay());
                            orderTrain.setRunTime(mData.getRunTime());
                        }
                        reBookBean.setTrain(orderTrain);
                        reBookBean.setOrderId(mData.getId() + "");
                        reBookBean.setTrainPolicyShow(mData.getTrainPolicyShow());
                        reBookBean.setOutOrderId(mData.getOuterOrderId());
                        reBookBean.setOrderNo(mData.getOrderNo());
                        CarContact carContact = new CarContact();
                        carContact.setName(mData.getContactName());
                        carContact.setPhone(mData.getContactPhone());
                        carContact.setEmail(mData.getContactEmail());
                        reBookBean.setContact(carContact);
                        trainReBookBeans.add(reBookBean);
                    }
                }
            }
            String trainReb = new Gson().toJson(trainReBookBeans, new TypeToken<List<TrainReBookBean>>() {
            }.getType());
            Intent trainRebookIntent = new Intent(ctx, TrainRefundActivity.class);
            trainRebookIntent.putExtra("trainRebook", trainReb);
            startActivity(trainRebookIntent);

        } else if (OrderTypeEnum.AIR.getCode().equals(orderType) && Validator.isNotEmpty(orderNo) && !orderNo.toLowerCase().startsWith("i")) {

            // For air, the button's meaning follows reStatus. "12" withdraws the refund for
            // passengers that have a refund record and are not of type 1 or 3. "9", "15" and "16"
            // withdraw the change. Any other value opens the voluntary picker. Success reloads;
            // failure only shows a toast.
            if ("12".equals(mData.getReStatus())) {
                //发送取消退票请求，刷新详情
                AirRefundParamVO airRefundParamVO = new AirRefundParamVO();
                List<String> refundList = new ArrayList<>();
                for (int i = 0; i < mData.getPassengers().size(); i++) {
                    if (mData.getPassengers().get(i) != null && mData.getPassengers().get(i).getRefund() != null && mData.getPassengers().get(i).getType() != 1
                            && mData.getPassengers().get(i).getType() != 3) {
                        refundList.add(mData.getPassengers().get(i).getRefund().getId() + "");
                    }
                }
                airRefundParamVO.setRefundList(refundList);
                getTbiService().cancleRefund(airRefundParamVO, data -> {
                    if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        showToast("取消退票申请成功");
                        requestData();
                    } else {
                        showToast("取消退票申请失败");
                    }
                });
            } else if ("9".equals(mData.getReStatus()) || "15".equals(mData.getReStatus()) || "16".equals(mData.getReStatus())) {
                //发送取消改签请求，刷新详情
                AirRecorderParamVO airRecorderParamVO = new AirRecorderParamVO();
                List<OrderAirPassenger> reorders = new ArrayList<>();
                // Each passenger whose first alteration has no ticket number contributes its order
                // id, passenger id and that alteration's id as the change to withdraw.
                for (int i = 0; i < mData.getPassengers().size(); i++) {
                    OrderAirPassenger reorder = new OrderAirPassenger();
                    if (mData.getPassengers().get(i) != null && ListUtil.isNotEmpty(mData.getPassengers().get(i).getAlters())) {
                        if (TextUtils.isEmpty(mData.getPassengers().get(i).getAlters().get(0).getTicketNo())) {
                            reorder.setOrderId(mData.getPassengers().get(i).getOrderId() + "");
                            reorder.setPassengerId(mData.getPassengers().get(i).getId() + "");
                            reorder.setReorderId(mData.getPassengers().get(i).getAlters().get(0).getId() + "");
                            reorders.add(reorder);
                        }
                    }
                }
                airRecorderParamVO.setReorders(reorders);
                Log.e("取消改签申请参数---", new Gson().toJson(airRecorderParamVO));
                getTbiService().cancleReorder(airRecorderParamVO, data -> {
                    if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        showToast("取消改签申请成功");
                        requestData();
                    } else {
                        showToast("取消改签申请失败");
                    }
                });

            } else {
                // The voluntary choice goes to the setRefundOprate hook. A non-voluntary reason is
                // sent through refundTicket as the detail.
                CommonDialogBottomFilter ziyuanFeiZiyuanDialog; //自愿退票
                List<CustomData> ziyuanFeiZiyuanList = initZiyuanFeiziyuan(); //自愿退票
                ziyuanFeiZiyuanDialog = new CommonDialogBottomFilter(ctx);
                ziyuanFeiZiyuanDialog.setTvDialogTitle(getString(R.string.is_ziyuan));
                ziyuanFeiZiyuanDialog.setDataList(ziyuanFeiZiyuanList);
                ziyuanFeiZiyuanDialog.show();
                ziyuanFeiZiyuanDialog.setOnMenuBtnClickListener(new CommonDialogBottomFilter.OnMenuBtnClickListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm(CustomData customData) {
                        if (customData != null) {
                            if (getString(R.string.ziyuan).equals(customData.getKey())) {
                                setRefundOprate();
                            } else {
                                List<CustomData> feiziyuanList = customData.getCustomDataList();
                                if (ListUtil.isNotEmpty(feiziyuanList)) {
                                    for (CustomData custom : feiziyuanList) {
                                        if (custom.isCheck()) {
                                            refundTicket(view, custom.getKey());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }

        } else {
            // All remaining cases, such as hotel, car, air "i" orders and the non-button train
            // taps, ask for a yes/no confirmation first. Orders starting with "iht" then fetch the
            // hotel deduction so the second prompt can state the amount.
            CommonCallback<Boolean> commonCallback = new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean is) {
                    if (is) {
                        if (orderNo.startsWith("iht")) {
                            getTbiService().getHotel(orderNo, result -> {
                                if (result != null) {
                                    if (result.getContent() != null) {
                                        // A deduction of exactly 0 shows the full-refund text. Any
                                        // other amount is inserted into the message. A reply
                                        // without content shows its message and stops there.
                                        if (result.getContent().getDeductAmount() == 0) {
                                            String message = "现在取消，将全额退款。确定取消订单么？";
                                            DialogUtil.showAlertCusTitlel8(ctx, "温馨提示", message, "确认", "取消", isTrue -> {
                                                if (isTrue) {
                                                    refundTicket(view, null);
                                                }
                                            });
                                        } else {
                                            String tui = "现在取消，预计扣除房费" + result.getContent().getDeductAmount() + "元。确定取消订单么？";
                                            DialogUtil.showAlertCusTitlel8(ctx, "温馨提示", tui, "确认", "取消", isTrue -> {
                                                if (isTrue) {
                                                    refundTicket(view, null);
                                                }
                                            });
                                        }

                                    } else {
                                        DialogUtil.showAlert(ctx, result.getMessage(), result1 -> {

                                        });
                                    }
                                }
                            });
                        } else {
                            refundTicket(view, null);
                        }
                    }
                }
            };
            DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi), getString(R.string.c_old_order_details_warn_is_cancel), getString(R.string.yes), getString(R.string.no), commonCallback);
        }

    }

    /**
     * Sends a refund request of type "1", attaching the detail only when it is non-empty. Car
     * orders go through carCancel instead, so no apply record is sent for them.
     */
    private void refundTicket(View view, String detail) {
        DialogUtil.showProgress(ctx, true);
        ApplyRecord applyRecord = new ApplyRecord();
        if (Validator.isNotEmpty(detail)) {
            applyRecord.setDetail(detail);
        }
        applyRecord.setOrderId(orderId);
        applyRecord.setStatus(status);
        applyRecord.setOrderType(orderType);
        requestType = "1";
        applyRecord.setType(requestType);
        // The train cancel-status button is greyed and made unclickable while the request is
        // running. It is restored only if the reply contains "未处理".
        if (view.getId() == R.id.tv_train_cancel_status) {
            tvTeainCancelStatus.setBackgroundColor(getResources().getColor(R.color.base_bg));
            tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.base_con_txt));
            tvTeainCancelStatus.setClickable(false);
        }
        if (OrderTypeEnum.CAR.getCode().equals(orderType)) {
            carCancel("", orderNo);
        } else {
            getTbiService().handleRequire(applyRecord, result -> {
                // The reload is requested before the reply is shown. "iht" orders only show the
                // reply text and skip the result handling below.
                requestData();
                if (orderNo.startsWith("iht")) {
                    DialogUtil.showAlert(ctx, result, result1 -> {
                    });
                    return;
                }
                if (!result.contains("未处理")) {
                    DialogCenterView.showDialogOrderContact(ctx, 315, dialog -> {
                        relationOrderTips(false);
                    });
                    tvCancelTicket.setEnabled(false);
                    tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.base_con_txt));
                    tvCancelTicket.setBackgroundColor(getResources().getColor(R.color.base_bg));
                } else {
                    DialogUtil.showAlert(ctx, result, result1 -> {
                        relationOrderTips(false);
                    });
                    if (view.getId() == R.id.tv_train_cancel_status) {
                        tvTeainCancelStatus.setClickable(true);
                        tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.white));
                        tvTeainCancelStatus.setBackgroundColor(getResources().getColor(R.color.blue));
                    }
                }
            });
        }
    }

    /**
     * The dialog is anchored to the layout and bottom bar. The callback flips the arrow icon: down
     * after dismissal, up while it is open.
     */
    @Event(R.id.tv_mingxi)
    private void priceDetails(View view) {
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogOrderDetails(ctx);
            dialogOrderDetails.setData(priceDetails);
        }
        dialogOrderDetails.setDialogShow(isDismiss -> {
            if (isDismiss) {
                ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
            } else {
                ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
            }
        });
        dialogOrderDetails.show(rl, linBottom);
    }

    /**
     * Opens the checkout. reStatus "16" pays for changes: air collects the change order numbers of
     * alterations with a blank ticket number, and train collects every non-blank reorder number.
     * Every other state pays for the main order number with the out-ticket type.
     */
    @Event(R.id.tv_pay)
    private void toPay(View view) {
        CheckoutCounterRequest counterRequest = new CheckoutCounterRequest();
        counterRequest.setCorp(userBaseInfo.getCorpCode());
        counterRequest.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(orderType)));
        List<String> orderNos = new ArrayList<>(8);
        if ("16".equals(mData.getReStatus())) {
            counterRequest.setOrderType(PayEnum.OrderTypeEnum.CHANGE.getValue());
            if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
                // Duplicates are skipped. Two passengers on the same change order "C1" add it
                // once, in first-seen order.
                for (OrderAirPassenger trainPassenger : mData.getPassengers()) {
                    for (OrderAirAlter tmcChangeOrderInfo : trainPassenger.getAlters()) {
                        //待支付 票号为空 才可以去支付
                        if (Validator.isBlank(tmcChangeOrderInfo.getTicketNo())) {
                            if (ListUtil.isEmpty(orderNos)) {
                                orderNos.add(tmcChangeOrderInfo.getChangeOrderNo());
                            } else {
                                //去重
                                if (!orderNos.contains(tmcChangeOrderInfo.getChangeOrderNo())) {
                                    orderNos.add(tmcChangeOrderInfo.getChangeOrderNo());
                                }
                            }
                        }
                    }
                }
            } else if (orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
                for (OrderAirPassenger orderAirPassenger : mData.getPassengers()) {
                    TrainReorder trainReorder = orderAirPassenger.getTmcTrainReorderResponse();
                    if (trainReorder != null && !Validator.isBlank(trainReorder.getReOrderNo())) {
                        orderNos.add(trainReorder.getReOrderNo());
                    }
                }
            }

        } else {
            counterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());
            orderNos.add(mData.getOrderNo());
        }
        counterRequest.setOrderNos(orderNos);
        Intent intent = new Intent();
        intent.setClass(ctx, PayCommonActivity.class);
        intent.putExtra("CHECKOUT_COUNTER_REQUEST", counterRequest);
        ctx.startActivity(intent);
    }

    /**
     * Opens the invoice screen for this order's number and type.
     */
    private void openInvoice() {
        Intent intent = new Intent();
        intent.setClass(ctx, InvoiceOpenActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        ctx.startActivity(intent);
    }

    /**
     * Empties the section lists and the adapter. The price-details dialog is not rebuilt by this,
     * so it keeps the data it was given when first created.
     */
    protected void clear() {
        baseInfos.clear();
        hotelInfo.clear();
        carInfo.clear();
        driverInfo.clear();
        contact.clear();
        travelList.clear();
        priceDetails.clear();
        if (orderDetailsAdapter != null) {
            orderDetailsAdapter.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Car cancel runs in two rounds. It is first called with an empty price. A "401" reply shows
     * the fee by replacing "%s" in the tip text, and confirming calls again with the server's
     * price. Any other reply shows its msg and reloads, and a null reply does nothing.
     */
    private void carCancel(String price, String orderNo) {
        getTbiService().carCancelOrder(price, orderNo, new CommonCallback<CarCancelOrder>() {
            @Override
            public void onCallBack(CarCancelOrder data) {
                if (data != null) {
                    if ("401".equals(data.getCode())) {
                        DialogUtil.showAlertCusTitle2(ctx, getString(R.string.car_cancel), getString(R.string.car_cancel_price_tips).replace("%s", data.getPrice()), getString(R.string.conform_tuiding), getResources().getColor(R.color.white), getResources().getColor(R.color.zql_center_orange), getString(R.string.c_old_order_details_btn_cancel_order), getResources().getColor(R.color.zql_center_orange), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean result) {
                                if (result) {
                                    carCancel(data.getPrice(), orderNo);
                                }
                            }
                        });
                    } else {
                        //订单失败直接弹框然后在确定里面请求刷新接口
                        DialogUtil.showAlert(ctx, data.getMsg(), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean aBoolean) {
                                requestData();
                            }
                        });

                    }

                }
            }
        });

    }

    /**
     * Cancels the countdown held at destruction, so its tick and expiry callbacks do not run
     * against a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

}
