/*
 * Shows the outcome of a submitted order and routes the user onward from it. onCreate reads an
 * OrderSubmitResult parcel plus intent extras and picks a layout: a plain success or failure, a
 * countdown for orders awaiting the user's confirmation, or the expired state that setExpiredView
 * applies. The isCreateOrderSuccess flag is seeded from the intent and cleared on expiry. It
 * decides whether the order button navigates or simply closes the screen. The button handlers open
 * a checkout, confirm tickets through ApiOrderService, open an order detail or query screen, or
 * return to the main screen, many of them clearing the activity stack back to main.
 */
package com.brisatix.app.shop.view.commonview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.OrderSubmitResult;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.PeterTimeCount2TextView;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.car.CCarActivity;
import com.brisatix.app.shop.view.company.hotel.CHotelQueryActivity;
import com.brisatix.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CCarOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.brisatix.app.shop.view.company.order.COrderNewActivity;
import com.brisatix.app.shop.view.company.order.CTrainOrderDetailsActivity;
import com.brisatix.app.shop.view.company.train.CTrainQueryActivity;
import com.brisatix.app.shop.view.company.user.Account12306Activity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_submit_result)
public class CmmonOrderSubmitResultActivity extends TbiAppActivity {
    @ViewInject(R.id.c_approval_employee_success_tv_tip)
    private TextView c_approval_employee_success_tv_tip;
    @ViewInject(R.id.c_approval_employee_success_tv_con)
    private TextView c_approval_employee_success_tv_con;
    @ViewInject(R.id.c_approval_employee_success_return_home_btn)
    TextView cancleOrder;
    @ViewInject(R.id.c_approval_employee_success_order_btn)
    TextView lookOrder;
    @ViewInject(R.id.c_approval_employee_rebook_order_btn)
    TextView btnRebook;
    @ViewInject(R.id.iv_submit_result)
    ImageView ivSubmitResult;
    @ViewInject(R.id.ll_countdown)
    private LinearLayout llCountdown;
    @ViewInject(R.id.tv_countdown_min)
    private TextView tvCountdownMin;
    @ViewInject(R.id.tv_countdown_sec)
    private TextView tvCountdownSec;
    @ViewInject(R.id.ic_top_bg)
    ImageView ivTopbg;
    @ViewInject(R.id.tv_order_tips)
    private TextView tvOrderTips;
    @ViewInject(R.id.tv_sub_title)
    TextView tvSubTitle;
    @ViewInject(R.id.lin_reason)
    RelativeLayout linReson;
    @ViewInject(R.id.tv_confirm_12306)
    TextView tvConfirm12306;
    /**
     * Starts from the winAppovalSuccessType extra, which is true when absent, and setExpiredView
     * sets it false; while it is false, the order button only finishes this screen.
     */
    private boolean isCreateOrderSuccess;
    /**
     * Read from the intent by IntentUtil and may be null; null selects the branch driven only by
     * intent extras.
     */
    OrderSubmitResult orderSubmitResult;
    /**
     * Created only when a positive remaining time starts the countdown, so it stays null otherwise
     * and onDestroy checks for that.
     */
    private PeterTimeCount2TextView timer;
    /**
     * Order type from the intent extra, used here only to choose the default failure message.
     */
    private String orderType;
    private boolean isSuccess;

    @Override
    protected void setStatusColor() {
        defaultBar2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        orderSubmitResult = (OrderSubmitResult) IntentUtil.get().getParcelableExtra(this);
        isCreateOrderSuccess = getIntent().getBooleanExtra("winAppovalSuccessType", true);
        String failReason = getIntent().getStringExtra("failReason");
        orderType = getIntent().getStringExtra("orderType");
        // With no failReason extra a per-type default message is used; any type other than air,
        // hotel or train, including a missing one, falls back to the car message.
        if (Validator.isEmpty(failReason)) {
            if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                failReason = getString(R.string.air_fail);
            } else if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                failReason = getString(R.string.hotel_fail);
            } else if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
                failReason = getString(R.string.train_fail);
            } else {
                failReason = getString(R.string.car_fail);
            }
        }

        if (orderSubmitResult != null) {
            // Type "1" results show the server tips directly; the reason panel is made INVISIBLE
            // rather than GONE, so it keeps its space in the layout.
            if ("1".equals(orderSubmitResult.getType())) {
                c_approval_employee_success_tv_tip.setText(orderSubmitResult.getTips());
                linReson.setVisibility(View.INVISIBLE);
                if (orderSubmitResult.isSuccess()) {
                    ivSubmitResult.setImageResource(R.mipmap.img_orange_success);
                } else {
                    ivSubmitResult.setImageResource(R.mipmap.ic_failure);
                    // A non-empty failure reason replaces the subtitle with the reason panel; a
                    // reason containing "12306" also reveals the button that leads to the 12306
                    // account screen.
                    if(Validator.isNotEmpty(orderSubmitResult.getFailReason())){
                        tvOrderTips.setText(orderSubmitResult.getFailReason());
                        linReson.setVisibility(View.VISIBLE);

                        tvSubTitle.setVisibility(View.GONE);
                        if(orderSubmitResult.getFailReason().contains("12306")){
                            tvConfirm12306.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (orderSubmitResult.getOrderType().equals(OrderTypeEnum.AIR.getCode()) ||
                    orderSubmitResult.getOrderType().equals(OrderTypeEnum.HOTEL.getCode()) ||
                    orderSubmitResult.getOrderType().equals(OrderTypeEnum.TRAIN.getCode())||
                    orderSubmitResult.getOrderType().equals(OrderTypeEnum.CAR.getCode())) {
                // Results that are not type "1" but belong to one of the four known order types
                // await the user's confirmation. remainingTime is in seconds, so 90 gives a 90000
                // ms countdown ticking every 1000 ms, and a null or non-positive value goes
                // straight to the expired view.
                Long remainingTime = orderSubmitResult.getRemainingTime();
                if (remainingTime != null && remainingTime > 0) {
                    c_approval_employee_success_tv_tip.setText(getString(R.string.zql_order_success_confirm));
                    llCountdown.setVisibility(View.VISIBLE);
                    linReson.setVisibility(View.GONE);
                    btnRebook.setVisibility(View.GONE);
                    // While the countdown runs, the order button is relabelled as confirm ticket.
                    lookOrder.setText(getString(R.string.p_order_confirm_ticket));
                    // If the countdown ends before the user acts, the callback switches the screen
                    // to the expired view.
                    timer = new PeterTimeCount2TextView(orderSubmitResult.getRemainingTime() * 1000, 1000, tvCountdownMin, tvCountdownSec, () -> {
                        //用户未确认超时改变UI
                        setExpiredView();
                    });
                    timer.start();
                } else {
                    setExpiredView();
                }

            } else {
                // Results of any other order type are shown as a success, with the server tips in
                // the tips text.
                c_approval_employee_success_tv_tip.setText(getString(R.string.zql_order_success));
                linReson.setVisibility(View.INVISIBLE);
                tvOrderTips.setText(orderSubmitResult.getTips());
            }

        } else {
            // Without a result parcel, the outcome comes only from the winAppovalSuccessType
            // extra.
            if (isCreateOrderSuccess) {
                c_approval_employee_success_tv_tip.setText(getString(R.string.zql_order_success));
                linReson.setVisibility(View.INVISIBLE);
                tvOrderTips.setText(getString(R.string.update_order_contact));
            } else {
                ivSubmitResult.setImageResource(R.mipmap.ic_failure);
                // Sets the failure title's width to seven ems.
                c_approval_employee_success_tv_tip.setEms(7);
                c_approval_employee_success_tv_tip.setText(getString(R.string.zql_order_fail));
                if (Validator.isNotEmpty(failReason)) {
                    linReson.setVisibility(View.VISIBLE);
                    tvOrderTips.setText(failReason);
                }
                // The order button is relabelled; because isCreateOrderSuccess is false here,
                // tapping it just finishes this screen and returns to the previous one.
                lookOrder.setText(getString(R.string.re_anvance));
            }
        }
    }

    //失效页面变更
    public void setExpiredView() {
        // Clearing the flag makes the order button only finish the screen; that button is also
        // hidden, and rebook is shown in its place.
        isCreateOrderSuccess = false;
        c_approval_employee_success_tv_tip.setText(getString(R.string.zql_order_confirm_expired));
        llCountdown.setVisibility(View.GONE);
        linReson.setVisibility(View.GONE);
        lookOrder.setVisibility(View.GONE);
        btnRebook.setVisibility(View.VISIBLE);
        ivSubmitResult.setImageResource(R.mipmap.ic_failure);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown started in onCreate; timer is null when none was started.
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * 返回主界面
     */
    @Event(value = R.id.c_approval_employee_success_return_home_btn)
    private void returnMainViewClk(View v) {
        getTbiApplication().clearActivityByMain();
    }

    /**
     * 查看订单
     */
    @Event(value = R.id.c_approval_employee_success_order_btn)
    private void returnMyOrderClk(View v) {
        // When the submission succeeded and has not expired, the order button routes by order
        // type; otherwise it only closes this screen.
        if (isCreateOrderSuccess) {
            if (orderSubmitResult != null && Validator.isNotEmpty(orderSubmitResult.getOrderNo())) {
                Class targetClazz = null;
                if (OrderTypeEnum.AIR.getCode().equals(orderSubmitResult.getOrderType())) {
                    // An air order number containing "order-" goes straight to the detail screen;
                    // any other air number first asks whether to issue the ticket.
                    if (Validator.isNotEmpty(orderSubmitResult.getOrderNo())
                            && orderSubmitResult.getOrderNo().contains("order-")) {
                        jumpToDetailActivity(new Intent(ctx,CAirOrderDetailsActivity.class));
                    } else {
                        DialogUtil.showAlertYesOrNoOnUIThread(ctx, "是否出票？", isSuccess -> {
                            if (isSuccess) {
                                // When ticket order numbers exist and the first one does not start
                                // with "i", issuing goes through the checkout screen; otherwise
                                // tickets are confirmed directly by order ID.
                                if (orderSubmitResult.gettOrderNos() != null
                                        && Objects.requireNonNull(orderSubmitResult.gettOrderNos()).size() > 0
                                        && !orderSubmitResult.gettOrderNos().get(0).startsWith("i")) {
                                    CheckoutCounterRequest checkoutCounterRequest = new CheckoutCounterRequest();
                                    // The checkout request carries the corporate code ("" when
                                    // absent), the payment order enum for the integer order type,
                                    // the OUT order kind and the ticket order numbers; orderType
                                    // must parse as an integer here.
                                    checkoutCounterRequest.setCorp(getUserBaseInfo().getCorpCode() != null ? getUserBaseInfo().getCorpCode() : "");
                                    checkoutCounterRequest.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(orderSubmitResult.getOrderType())));
                                    checkoutCounterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());
                                    checkoutCounterRequest.setOrderNos(orderSubmitResult.gettOrderNos());
                                    Intent intent = new Intent();
                                    intent.setClass(ctx, PayCommonActivity.class);
                                    intent.putExtra("CHECKOUT_COUNTER_REQUEST", checkoutCounterRequest);
                                    ctx.startActivity(intent);
                                } else {//否则按订单ID确认出票
                                    // A progress dialog covers the confirmTicket call and is
                                    // dismissed first thing in its callback.
                                    DialogUtil.showProgress(ctx, true);
                                    List<String> list = orderSubmitResult.getOrderIds();
                                    String orderIdStr;
                                    // Order IDs are joined with commas: String.join on API 26 and
                                    // up, otherwise by appending "," after each ID and dropping
                                    // the final character, so ["a","b"] becomes "a,b," and then
                                    // "a,b".
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        orderIdStr = String.join(",", list);
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        for (String s : list) {
                                            sb.append(s).append(",");
                                        }
                                        String miStr = sb.toString().trim();
                                        orderIdStr = miStr.substring(0, miStr.length() - 1);
                                    }
                                    // On success the stack is cleared to main and the order list
                                    // opens; on failure the server message is logged and shown,
                                    // and dismissing that alert clears to main.
                                    Subscribe(getBaseApplication().getApiExtService(ApiOrderService.Company.class).confirmTicket(orderIdStr), r -> {
                                        DialogUtil.dismissProgress();
                                        if (r.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                            List<String> ids = Arrays.asList(orderSubmitResult.getOrderNo());
                                            getTbiApplication().clearActivityByMain();
                                            IntentUtil.get().goActivity(ctx, COrderNewActivity.class);
                                        } else {
                                            LogMe.e("确认出票失败：" + r.getMessage());
                                            DialogUtil.showAlertTt(ctx, r.getMessage(), isSubmit -> {
                                                getTbiApplication().clearActivityByMain();
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else if (OrderTypeEnum.HOTEL.getCode().equals(orderSubmitResult.getOrderType())) {

                    // Hotel results that have ticket order numbers and a type other than "1" ask
                    // whether to issue and then open checkout; otherwise the hotel detail screen
                    // opens.
                    if (orderSubmitResult.gettOrderNos() != null && !"1".equals(orderSubmitResult.getType())) {
                        DialogUtil.showAlertYesOrNoOnUIThread(ctx, "是否出票？", isSuccess -> {
                            if (isSuccess) {
                                // Same checkout request as the air branch, built from this hotel
                                // result.
                                CheckoutCounterRequest checkoutCounterRequest = new CheckoutCounterRequest();
                                checkoutCounterRequest.setCorp(getUserBaseInfo().getCorpCode() != null ? getUserBaseInfo().getCorpCode() : "");
                                checkoutCounterRequest.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(orderSubmitResult.getOrderType())));
                                checkoutCounterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());
                                checkoutCounterRequest.setOrderNos(orderSubmitResult.gettOrderNos());
                                Intent intent = new Intent();
                                intent.setClass(ctx, PayCommonActivity.class);
                                intent.putExtra("CHECKOUT_COUNTER_REQUEST", checkoutCounterRequest);
                                ctx.startActivity(intent);
                            }
                        });
                    } else {
                        jumpToDetailActivity(new Intent(ctx, CHotelOrderDetailsActivity.class));
                    }
                } else if (OrderTypeEnum.TRAIN.getCode().equals(orderSubmitResult.getOrderType())) {
                    // Train results follow the hotel rule: issue through checkout, or open the
                    // train detail screen.
                    if (orderSubmitResult.gettOrderNos() != null && !"1".equals(orderSubmitResult.getType())) {
                        DialogUtil.showAlertYesOrNoOnUIThread(ctx, "是否出票？", isSuccess -> {
                            if (isSuccess) {
                                CheckoutCounterRequest checkoutCounterRequest = new CheckoutCounterRequest();
                                checkoutCounterRequest.setCorp(getUserBaseInfo().getCorpCode() != null ? getUserBaseInfo().getCorpCode() : "");
                                checkoutCounterRequest.setOrder(PayEnum.OrderEnum.getTypeEnum(Integer.parseInt(orderSubmitResult.getOrderType())));
                                checkoutCounterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());
                                checkoutCounterRequest.setOrderNos(orderSubmitResult.gettOrderNos());
                                Intent intent = new Intent();
                                intent.setClass(ctx, PayCommonActivity.class);
                                intent.putExtra("CHECKOUT_COUNTER_REQUEST", checkoutCounterRequest);
                                ctx.startActivity(intent);
                            }
                        });
                    } else {
                        targetClazz = CTrainOrderDetailsActivity.class;
                        jumpToDetailActivity(new Intent(ctx, CTrainOrderDetailsActivity.class));
                    }
                } else {
                    // Any remaining order type is treated as a car order.
                    jumpToDetailActivity(new Intent(ctx, CCarOrderDetailsActivity.class));
                }
            } else {
                // Without a result or an order number there is no detail to open, so the order
                // list opens after clearing to main.
                getTbiApplication().clearActivityByMain();
                IntentUtil.get().goActivity(this, COrderNewActivity.class);
            }
        } else {
            finish();
        }

    }

    /**
     * 重新预订
     */
    @Event(value = R.id.c_approval_employee_rebook_order_btn)
    private void reBook(View v) {
        // Rebooking opens the query screen matching the result's order type, falling back to car,
        // and then clears the stack to main.
        if (OrderTypeEnum.AIR.getCode().equals(orderSubmitResult.getOrderType())) {
            IntentUtil.get().goActivity(ctx, CAirplaneQueryActivity.class);
        } else if (OrderTypeEnum.HOTEL.getCode().equals(orderSubmitResult.getOrderType())) {
            IntentUtil.get().goActivity(ctx, CHotelQueryActivity.class);
        } else if (OrderTypeEnum.TRAIN.getCode().equals(orderSubmitResult.getOrderType())) {
            IntentUtil.get().goActivity(ctx, CTrainQueryActivity.class);
        } else {
            IntentUtil.get().goActivity(ctx, CCarActivity.class);
        }
        getTbiApplication().clearActivityByMain();
    }

    private void jumpToDetailActivity(Intent intent) {
        // Clears to main before starting the detail screen. The order number is passed with each
        // "order-" removed, so "order-123" becomes "123"; a null or empty number is passed
        // unchanged.
        getTbiApplication().clearActivityByMain();
        String orderNo=orderSubmitResult.getOrderNo();
        intent.putExtra("orderNo",Validator.isNotEmpty(orderNo)?orderNo.replace("order-",""):orderNo);
        startActivity(intent);
    }

    /**
     * 12306账号确认
     */
    @Event(value = R.id.tv_confirm_12306)
    private void setTvConfirm12306(View view) {
        // Reached from the 12306 button, which is shown for failure reasons mentioning 12306; it
        // opens the account screen after clearing to main.
        getTbiApplication().clearActivityByMain();
        IntentUtil.get().goActivity(ctx, Account12306Activity.class);
    }

    /**
     * Back presses are consumed with no action, so the user leaves through the on-screen buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroyByApp() {
        // Cancels the RxApiManager entries registered under this activity's hash code.
        RxApiManager.instance().cancel(this.hashCode());
    }

}
