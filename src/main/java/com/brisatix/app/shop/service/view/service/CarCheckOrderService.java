/*
 * Backs the car order check screen: it fetches the car travel policy for a policy id and submits
 * the car order through the company car API. Each call hands its result to a lambda that first
 * closes the progress dialog; submitOrder opens that dialog itself and getCarPolicy does not. A
 * successful submit passes the single order id on to the shared tips-and-approval flow. Any
 * failure goes to the order service's approval check, with the server message or a generic failure
 * text.
 */
package com.brisatix.app.shop.service.view.service;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.entity.car.CarPolicy;
import com.brisatix.app.shop.entity.car.SubmitCarOrderResponse;
import com.brisatix.app.shop.entity.car.SubmitCarOrderVo;
import com.brisatix.app.shop.service.ApiCarService;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;

import java.util.ArrayList;

/**
 * 用车核对订单页：用车差标和提交订单
 */
public class CarCheckOrderService extends ExtandsBaseService {

    /**
     * 用车差标，取不到时回调 null
     */
    public void getCarPolicy(String travelPolicyId, CommonCallback<CarPolicy> callBack) {
        Subscribe(getApiExService(ApiCarService.Com.class).getCarPolicy(travelPolicyId), result -> {
            DialogUtil.dismissProgress();
            // A failed result and a successful one with empty content both reach the caller as
            // null, so the caller cannot tell them apart.
            callBack.onCallBack(isSuccess(result) ? result.getContent() : null);
        });
    }

    /**
     * 提交用车订单：成功走超标提示和审批，失败到结果页
     */
    public void submitOrder(SubmitCarOrderVo vo) {
        // Opened before the request so the dialog covers the whole call; the callback dismisses it
        // on both branches.
        DialogUtil.showProgressByApi(getActivtiy(), false);
        Subscribe(getApiExService(ApiCarService.Com.class).createCarOrder(vo), result -> {
            DialogUtil.dismissProgress();
            SubmitCarOrderResponse response = result.getContent();
            // An order id is required: a success flag with a null response or an empty id is
            // treated as a failure and takes the else branch.
            if (isSuccess(result) && response != null && Validator.isNotEmpty(response.getOrderId())) {
                ArrayList<String> orderIds = new ArrayList<>();
                orderIds.add(response.getOrderId());
                // The same one-element list is passed twice, as the order id list and again as the
                // last list argument; the empty string and null fill two of the remaining slots.
                createOrderShowTips(response.getAlertMsg(), orderIds, null, OrderTypeEnum.CAR.getCode(), "",
                        response.getRemainingTime(), orderIds, response.getOrderNo());
            } else {
                // The server's message is used when present, else the localized order-failure
                // string.
                new OrderServiceImpl().judgeIsApprove(getActivtiy(), null,
                        Validator.isNotEmpty(result.getMessage()) ? result.getMessage() : getString(R.string.order_fail), OrderTypeEnum.CAR.getCode());
            }
        });
    }
}
