/*
 * Shows the outcome of an air booking in which only some parts succeeded, and lets the user act on
 * the successful orders before they expire. initData parses the JSON list of parts from the
 * launching Intent and takes the remaining time, order ids and order numbers from the first
 * successful part. It then decides whether approval is needed, labels the single action button to
 * match, and starts a countdown that hides the actions when it ends. The button handler re-checks
 * the same state to send for approval, open the payment screen, or confirm the ticket after a
 * yes/no prompt.
 */
package com.brisatix.app.shop.view.company.air;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.company.AirOrderPartSuccessAdapter2;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.entity.air.AirPartOrder;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiOrderService;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.PeterTimeCount2TextView;
import com.brisatix.app.shop.view.company.order.COrderNewActivity;
import com.brisatix.app.shop.view.persion.pay.PayCommonActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AirOrderPartSuccessActivity extends MyActivity {
    @BindView(R.id.rv_air_info)
    RecyclerView rvAirInfo;
    @BindView(R.id.btn_op)
    Button btnOp;
    @BindView(R.id.c_part_success_tv_tip)
    TextView c_part_success_tv_tip;
    @BindView(R.id.tv_countdown_min)
    TextView tvCountdownMin;
    @BindView(R.id.tv_countdown_sec)
    TextView tvCountdownSec;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;

    /**
     * Created in initData; its finish callback switches the screen to the expired state, and
     * onDestroy cancels it.
     */
    private PeterTimeCount2TextView timer;
    /**
     * Seconds left on the successful order; converted to milliseconds for the timer and passed
     * unchanged to the approval check.
     */
    private Long remainingTime;
    //是否必须审批
    boolean isNeedAppr = false;
    /**
     * Order ids of the first successful part; joined with commas for ticket confirmation, passed
     * as a list for approval.
     */
    private ArrayList<String> ids;

    /**
     * Stays null when no part succeeded, which the null checks in initData and the click handler
     * account for.
     */
    ArrayList<String> orderNos = null;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void setStatusColor() {
        defaultBar3();
    }

    @Override
    public void initData() {
        String airPart = getIntent().getStringExtra("airPart");

        // The TypeToken keeps the element type, so Gson builds AirPartOrder objects rather than
        // generic maps.
        List<AirPartOrder> datas = new Gson().fromJson(airPart, new TypeToken<List<AirPartOrder>>() {
        }.getType());
        rvAirInfo.setLayoutManager(new LinearLayoutManager(ctx));
        if (ListUtil.isNotEmpty(datas)) {
            // The first part that was booked successfully supplies the remaining time, the
            // order ids and the order numbers. Those ids are used for both approval and ticket
            // confirmation.
            for (AirPartOrder item : datas) {
                if (item.isOrdeSuccess()) {
                    remainingTime = item.getRemainingTime();
                    ids = item.getOrderIds();
                    orderNos = item.getOrderNos();
                    break;
                }
            }
            // Approval counts as required if any successful part needs it, not only the first;
            // failed parts are skipped even when they are flagged for approval.
            for (AirPartOrder item : datas) {
                if (item.isNeedAppr() && item.isOrdeSuccess()) {
                    isNeedAppr = true;
                    break;
                }
            }
        }
        // Approval takes priority. Otherwise a first order number starting with "i" gives the
        // ticket-confirmation label, and anything else, including no order numbers, gives the pay
        // label.
        if (isNeedAppr) {
            btnOp.setText(getResources().getString(R.string.at_once_send_approve));
            btnOp.setBackground(getResources().getDrawable(R.drawable.shape_circle_green_1dp));
            btnOp.setTextColor(getResources().getColor(R.color.zql_light_green));
        } else if (orderNos != null && !orderNos.isEmpty() && orderNos.get(0).startsWith("i")) {
            btnOp.setText(getResources().getString(R.string.p_order_confirm_ticket));
        } else {
            btnOp.setText(getResources().getString(R.string.pay));
        }
        rvAirInfo.setAdapter(new AirOrderPartSuccessAdapter2(datas, R.layout.item_air_part_success));
        // For example, remainingTime 900 gives 900000 ms, counted down in 1000 ms ticks into the
        // minute and second views.
        timer = new PeterTimeCount2TextView(remainingTime * 1000, 1000, tvCountdownMin, tvCountdownSec, () -> setExpiredView());
        timer.start();
    }

    /**
     * Hides the list, the action button and the countdown so nothing can be started after expiry;
     * the main-page button stays usable.
     */
    private void setExpiredView() {
        c_part_success_tv_tip.setText(getString(R.string.zql_order_confirm_expired));
        rvAirInfo.setVisibility(View.GONE);
        btnOp.setVisibility(View.GONE);
        llCountdown.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_main_page)
    public void onViewClicked() {
        getTbiApplication().clearActivityByMain();
    }

    @OnClick(R.id.btn_op)
    public void onViewClickedOp() {
        // Shows the progress dialog before the approval check; this method does not dismiss it on
        // this path.
        if (isNeedAppr) {
            DialogUtil.showProgress(this, true);
            OrderServiceImpl orderService = new OrderServiceImpl();
            orderService.judgeIsApprove(this, ids, null, OrderTypeEnum.AIR.getCode(), "", remainingTime, null, orderNos);
        } else {
            // For a first order number not starting with "i", the payment screen opens. A null or
            // empty list falls through to the ticket-confirmation branch below, even though
            // initData labelled that case as pay.
            if (orderNos != null && Objects.requireNonNull(orderNos).size() > 0 && !orderNos.get(0).startsWith("i")) {
                CheckoutCounterRequest checkoutCounterRequest = new CheckoutCounterRequest();
                // Substitutes an empty string when the user has no corp code, so the request
                // always carries a value.
                checkoutCounterRequest.setCorp(getUserBaseInfo().getCorpCode() != null ? getUserBaseInfo().getCorpCode() : "");
                checkoutCounterRequest.setOrder(PayEnum.OrderEnum.AIR.getValue());
                checkoutCounterRequest.setOrderType(PayEnum.OrderTypeEnum.OUT.getValue());
                checkoutCounterRequest.setOrderNos(orderNos);
                Intent intent = new Intent();
                intent.setClass(ctx, PayCommonActivity.class);
                intent.putExtra("CHECKOUT_COUNTER_REQUEST", checkoutCounterRequest);
                ctx.startActivity(intent);
            } else {
                // Keeps an explicit reference for use inside the nested callbacks below.
                AirOrderPartSuccessActivity activity = this;
                DialogUtil.showAlertYesOrNoOnUIThread(ctx, "是否出票？", b -> {
                    if (b) {
                        String orderIds;
                        // String.join needs API 26. Older devices append each id plus a comma and
                        // then drop the last character, so ["a","b"] becomes "a,b," and then
                        // "a,b".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            orderIds = String.join(",", ids);
                        } else {
                            StringBuilder orderIdsBuilder = new StringBuilder();
                            for (String id : ids) {
                                orderIdsBuilder.append(id).append(",");
                            }
                            orderIds = orderIdsBuilder.substring(0, orderIdsBuilder.length() - 1);
                        }
                        // Subscribe delivers the server result to the lambda. On success the
                        // activity stack is cleared and the company order list is opened.
                        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiOrderService.Company.class).confirmTicket(orderIds), (ApiResult result) -> {
                            DialogUtil.dismissProgress();
                            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                activity.getTbiApplication().clearActivityByMain();
                                IntentUtil.get().goActivity(activity.ctx, COrderNewActivity.class);
                            } else {
                                LogMe.e("确认出票失败：" + result.getMessage());
                                // On failure the server message is shown, and closing the alert
                                // returns to the main screen as well.
                                DialogUtil.showAlertTt(activity.ctx, result.getMessage(), (s) -> {
                                    activity.getTbiApplication().clearActivityByMain();
                                });
                            }
                        });

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before initData created
        // the timer. Cancelling stops the finish callback from touching views that are gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_order_part_success;
    }
}
