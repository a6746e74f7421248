/*
 * Shows a checkout page for one or more orders. It fetches the order summary from the pay service
 * each time the screen resumes, lists the order lines and travellers by order type, offers payment
 * choices by settlement type, and runs a countdown on the pay button. The request comes from the
 * intent in onCreate. The response is kept in checkoutCounterResponse and the chosen method in
 * payType, which toPay reads to build a PayInfoRequest and pass it to a PayManage implementation.
 * When the order expires, an alert calls initData, which rebuilds the view and restarts the
 * countdown.
 */
package com.brisatix.app.shop.view.persion.pay;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.ui.ImageLoader;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.persion.pay.PayAirTripAdapter;
import com.brisatix.app.shop.adapter.persion.pay.PayHotelAdapter;
import com.brisatix.app.shop.adapter.persion.pay.PayTrainAdapter;
import com.brisatix.app.shop.constant.PayEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.request.CheckoutCounterRequest;
import com.brisatix.app.shop.entity.persion.request.PayInfoRequest;
import com.brisatix.app.shop.entity.persion.response.CheckoutCounterResponse;
import com.brisatix.app.shop.entity.persion.response.OrderErrorStatuses;
import com.brisatix.app.shop.entity.persion.response.TrainCounterDetailDTO;
import com.brisatix.app.shop.entity.persion.response.hotelCounterDetailDTO;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.impl.PayServiceImpl;
import com.brisatix.app.shop.view.PeterTimeCountTextView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 支付中间页
 */
@ContentView(R.layout.activity_pay_common)
public class PayCommonActivity extends TbiAppActivity<PayServiceImpl> {
    @ViewInject(R.id.common_top_title_layout1_middle_title_left)
    private TextView commonTopTitleLayout1MiddleTitleLeft;
    @ViewInject(R.id.rv_pay_content)
    private RecyclerView rvPayContent;
    @ViewInject(R.id.cb_pay_type_wechat)
    private CheckBox cbPayTypeWechat;

    @ViewInject(R.id.cb_pay_type_ali)
    private CheckBox cbPayTypeAli;

    @ViewInject(R.id.btn_to_pay)
    private TextView btnToPay;
    @ViewInject(R.id.tv_pay_passenger_name)
    private TextView tvPayPassengerName;
    @ViewInject(R.id.tv_pay_passenger_title)
    private TextView tvPayPassengerTitle;
    @ViewInject(R.id.tv_pay_passenger)
    private TextView tvPayPassenger;
    @ViewInject(R.id.pay_person)
    private ConstraintLayout payPerson;
    @ViewInject(R.id.tv_pay_price)
    private TextView tvPayPrice;
    @ViewInject(R.id.tv_pay_corp_title)
    private TextView tvPayCorpTitle;
    @ViewInject(R.id.pay_corp)
    private ConstraintLayout payCorp;
    @ViewInject(R.id.iv_pay_corp_logo)
    private ImageView ivPayCorpLogo;
    @ViewInject(R.id.cl_ali)
    private ConstraintLayout clAli;
    @ViewInject(R.id.cl_wechat)
    private ConstraintLayout clWechat;


    private CheckoutCounterRequest checkoutCounterRequest;
    private CheckoutCounterResponse checkoutCounterResponse;
    /**
     * A value of -1 means no payment method is chosen yet. updateView's defaults and selectPayType
     * set it, and for XF settlement toPay refuses to continue while it is negative.
     */
    private int payType = -1;
    /**
     * updateView replaces this countdown on every load, and onDestroy cancels it.
     */
    private PeterTimeCountTextView timer;

    private BaseRecycleViewAdapter contentAdapter;

    @Override
    protected void setStatusColor() {
        super.setStatusColor2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTopTitleLayout1MiddleTitleLeft.setText(getResources().getText(R.string.zql_pay_title_name));
        if (!getIntent().hasExtra("CHECKOUT_COUNTER_REQUEST")) {
            finish();
        }
        // The request is read from the intent extras and kept for the whole screen. initData sends
        // it to the server, and toPay reads its orderType and orderNos.
        checkoutCounterRequest = (CheckoutCounterRequest) getIntent().getExtras().get("CHECKOUT_COUNTER_REQUEST");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is loaded in onResume, not onCreate, so the summary is fetched again each time the
        // activity comes back to the foreground.
        initData();
    }

    /**
     * 获取订单详情
     */
    private void initData() {
        // A null result or null content is ignored, so the page stays as it was. Any reported
        // order error status is shown instead of the order view.
        getTbiService().checkoutCounterInfo(checkoutCounterRequest, result -> {
            if (result != null && result.getContent() != null) {
                if (result.getContent().getOrderErrorStatuses() != null && result.getContent().getOrderErrorStatuses().size() > 0) {
                    showErrorAlert(result.getContent().getOrderErrorStatuses());
                } else {
                    updateView(result);
                }
            }
        });
    }

    private void showErrorAlert(List<OrderErrorStatuses> orderErrorStatuses) {
        StringBuilder message = new StringBuilder();
        if (orderErrorStatuses.size() > 0) {
            for (OrderErrorStatuses orderErrorStatus : orderErrorStatuses) {
                // Each status becomes one line, for example order number A1 with status name X
                // gives "订单A1X". The final trim drops the trailing newline.
                message.append("订单").append(orderErrorStatus.getOrderNo()).append(orderErrorStatus.getStatusName()).append("\n");
            }
        }
        // Dismissing the alert always closes the page, whatever the button result.
        DialogUtil.showAlert(ctx, message.toString().trim(), b -> finish());
    }

    private void updateView(ApiResult<CheckoutCounterResponse> result) {
        Integer totalPrice = result.getContent().getTotalPrice();
        // The Integer is joined directly to the currency sign, so 1200 is shown as "￥1200".
        tvPayPrice.setText("￥" + totalPrice);
        checkoutCounterResponse = result.getContent();
        // Vertical scrolling is turned off for this layout manager, so the list does not scroll by
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPayContent.setLayoutManager(linearLayoutManager);

        //预定人信息
        if (PayEnum.OrderEnum.AIR.getValue().equals(result.getContent().getOrderType())) {
            contentAdapter = new PayAirTripAdapter(result.getContent().getOrderDetail().getFlightCounterDetails(), R.layout.item_pay_content_air);
            rvPayContent.setAdapter(contentAdapter);
            tvPayPassengerName.setText(R.string.zql_travel_information);
            tvPayPassengerTitle.setText(R.string.p_flight_reserve_tv_persion_name);
            // For flights, only the first flight detail's passenger name is shown in the header.
            tvPayPassenger.setText(result.getContent().getOrderDetail().getFlightCounterDetails().get(0).getPassengerName());
        } else if (PayEnum.OrderEnum.HOTEL.getValue().equals(result.getContent().getOrderType())) {
            List<hotelCounterDetailDTO> hotelCounterDetails = result.getContent().getOrderDetail().getHotelCounterDetails();
            // If the hotel list is null or empty, the adapter and labels are left unchanged. The
            // train branch below follows the same rule.
            if (hotelCounterDetails != null && hotelCounterDetails.size() > 0) {
                contentAdapter = new PayHotelAdapter(hotelCounterDetails, R.layout.item_pay_content_hotel);
                rvPayContent.setAdapter(contentAdapter);
                tvPayPassengerName.setText(R.string.check_in_info);
                tvPayPassengerTitle.setText(R.string.common_hotel_reserve_sel_person);
                StringBuilder stringBuilder = new StringBuilder();
                for (hotelCounterDetailDTO hotelCounterDetail : hotelCounterDetails) {
                    // Names are joined with four spaces, and trim removes the last one, so two
                    // guests show as "A    B".
                    stringBuilder.append(hotelCounterDetail.getCheckInPeopleName()).append("    ");
                }
                tvPayPassenger.setText(stringBuilder.toString().trim());
            }
        } else if (PayEnum.OrderEnum.TRAIN.getValue().equals(result.getContent().getOrderType())) {
            List<TrainCounterDetailDTO> trainCounterDetails = result.getContent().getOrderDetail().getTrainCounterDetails();
            if (trainCounterDetails != null && trainCounterDetails.size() > 0) {
                contentAdapter = new PayTrainAdapter(trainCounterDetails, R.layout.item_pay_content_train);
                rvPayContent.setAdapter(contentAdapter);
                tvPayPassengerName.setText(R.string.zql_travel_information);
                tvPayPassengerTitle.setText(R.string.c_train_edit_passage);
                StringBuilder stringBuilder = new StringBuilder();
                for (TrainCounterDetailDTO trainCounterDetail : trainCounterDetails) {
                    stringBuilder.append(trainCounterDetail.getPassengerName()).append("    ");
                }
                tvPayPassenger.setText(stringBuilder.toString().trim());
            }
        }
        //支付方式
        if (checkoutCounterResponse.getSettlementType().equals(PayEnum.SettlementTypeEnum.XF.getType() + "")) {
            payPerson.setVisibility(View.VISIBLE);
            payCorp.setVisibility(View.GONE);


            // The settlement mode is a comma-separated list of integer codes, and each part is
            // parsed. A part that is not numeric makes parseInt throw NumberFormatException. If
            // both Ali and WeChat are listed, Ali ends up selected in either order, because the
            // Ali branch always overrides while WeChat only fills an empty choice.
            String[] split = checkoutCounterResponse.getSettlementMode().split(",");
            for (String s : split) {
                if (Integer.parseInt(s) == PayEnum.SettlementModeEnum.ALI.getType()) {
                    clAli.setVisibility(View.VISIBLE);
                    cbPayTypeWechat.setChecked(false);
                    cbPayTypeAli.setChecked(true);
                    payType = PayEnum.SettlementModeEnum.ALI.getType();
                } else if (Integer.parseInt(s) == PayEnum.SettlementModeEnum.WECHAT.getType()) {
                    clWechat.setVisibility(View.VISIBLE);
                    if (payType == -1) {
                        cbPayTypeWechat.setChecked(true);
                        payType = PayEnum.SettlementModeEnum.WECHAT.getType();
                    }
                }
            }
        } else {
            payPerson.setVisibility(View.GONE);

            payCorp.setVisibility(View.VISIBLE);
            // In company settlement, the logo and code come from the logged-in user's base info.
            // The default hotel image resource is passed to the loader for the logo view.
            String corpLogo = getUserBaseInfo().getCorpLogo();
            ImageLoader.getInstance().displayImage(ctx, corpLogo, ivPayCorpLogo, R.mipmap.img_hotel_default);
            tvPayCorpTitle.setText(getUserBaseInfo().getCorpCode());
        }

        //倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (checkoutCounterResponse.getRemainTime() > 0) {
            // The remaining time is multiplied by 1000, with a 1000 ms tick, so a value of 900
            // gives a 900000 ms countdown updated once a second. When it ends, showAlert is
            // called.
            timer = new PeterTimeCountTextView(checkoutCounterResponse.getRemainTime() * 1000, 1000L, btnToPay, getResources().getString(R.string.confirm_pay)
                    , PayCommonActivity.this::showAlert);
            timer.start();
        }
    }


    /**
     * After the expiry alert is closed, initData asks the server again. That reload may show error
     * statuses, or rebuild the view and restart the countdown.
     */
    private void showAlert() {
        DialogUtil.showAlert(ctx, getResources().getString(R.string.zql_order_confirm_expired), b -> {
            initData();
        });
    }

    @Event(value = {R.id.btn_to_pay})
    private void toPay(View v) {
        // Taps before the first successful load do nothing.
        if (checkoutCounterResponse == null) {
            return;
        }
        if (checkTimeOut()) {
            return;
        }
        PayInfoRequest payInfoRequest = new PayInfoRequest();
        payInfoRequest.setCorp(getUserBaseInfo().getCorpCode());
        payInfoRequest.setOrder(checkoutCounterResponse.getOrderType());
        // The order field takes the response's orderType, while orderType is the request's type
        // mapped through OrderTypeEnum.getTypeEnum and turned into a string.
        payInfoRequest.setOrderType(String.valueOf(PayEnum.OrderTypeEnum.getTypeEnum(checkoutCounterRequest.getOrderType())));
        payInfoRequest.setPrice(checkoutCounterResponse.getTotalPrice());
        payInfoRequest.setOrderNos(checkoutCounterRequest.getOrderNos());
        payInfoRequest.setSettlementType(checkoutCounterResponse.getSettlementType());
        payInfoRequest.setOrderSource("3");

        PayManage payManage=null;
        // The settlement type is parsed to pick a handler. YJ uses PayByYJ. XF needs a chosen
        // method, and Ali uses PayByAli. YF stops with a toast. Any other value leaves payManage
        // null and reaches the empty-method toast below.
        if (Integer.parseInt(checkoutCounterResponse.getSettlementType()) == PayEnum.SettlementTypeEnum.YJ.getType()) {
            payManage=new PayByYJ();

        } else if (Integer.parseInt(checkoutCounterResponse.getSettlementType()) == PayEnum.SettlementTypeEnum.XF.getType()) {
            if (payType < 0) {
                showToast("请选择支付方式");
                return;
            }
            payInfoRequest.setSettlementMode(payType);
            if (payType == PayEnum.SettlementModeEnum.ALI.getType()) {
                payManage=new PayByAli();
            }
        } else if (Integer.parseInt(checkoutCounterResponse.getSettlementType()) == PayEnum.SettlementTypeEnum.YF.getType()) {
            showToast("暂不支持预付功能，请联系管理员");
            return;
        }
        if(payManage==null){
            showToast("支付方式为空，请联系管理员");
        }else {
            // The handler gets the activity context, the shared pay service and the filled
            // request, and carries out the payment from there.
            payManage.toPay(ctx,getTbiService(),payInfoRequest);
        }

    }

    /**
     * A tap on a checkbox or on its row selects the same method, and the two methods exclude each
     * other. Ids not matched below fall through to the default case.
     */
    @Event(value = {R.id.cb_pay_type_wechat, R.id.cb_pay_type_ali, R.id.common_top_title_layout1_left_back, R.id.cl_ali, R.id.cl_wechat, 2131297165})
    private void selectPayType(View v) {
        switch (v.getId()) {
            case R.id.cb_pay_type_ali:
            case R.id.cl_ali:
                cbPayTypeWechat.setChecked(false);
                cbPayTypeAli.setChecked(true);
                payType = PayEnum.SettlementModeEnum.ALI.getType();
                break;
            case R.id.cb_pay_type_wechat:
            case R.id.cl_wechat:
                cbPayTypeAli.setChecked(false);
                cbPayTypeWechat.setChecked(true);
                payType = PayEnum.SettlementModeEnum.WECHAT.getType();
                break;
            case R.id.common_top_title_layout1_left_back:
                // The page closes only if the user confirms. A negative answer keeps the checkout
                // open.
                DialogUtil.showAlertYesNo(ctx, "是否取消支付？", aBoolean -> {
                    if (aBoolean) {
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * The live timer is checked first. A null timer means remainTime was not positive when the
     * view was built, so the fallback check covers the already-expired case. Returns true when the
     * order has expired and the alert is shown.
     */
    private boolean checkTimeOut() {
        if (timer != null && timer.getMillisUntilFinished() <= 0) {
            showAlert();
            return true;
        } else {
            if (checkoutCounterResponse.getRemainTime() <= 0) {
                showAlert();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in updateView when the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
