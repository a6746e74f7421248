/*
 * Requests visa destinations, product lists, product details and the policy text, and creates visa
 * orders, all through ApiVisaService.Persion. Each method passes the request to the inherited
 * Subscribe with an IApiReturn handler, and most handlers forward content to a CommonCallback only
 * when isSuccess holds. createOrder drives the UI itself: it shows a progress dialog and,
 * depending on the response, opens the pay-result screen or a payment dialog.
 */
package com.brisatix.app.shop.service.impl;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.persion.request.VisaOrderAddResquest;
import com.brisatix.app.shop.entity.persion.request.VisaProductRequest;
import com.brisatix.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.brisatix.app.shop.entity.persion.response.VisaProductResponse;
import com.brisatix.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.brisatix.app.shop.entity.persion.visa.VisaContinent;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiVisaService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.view.dialog.DialogSelectPay;
import com.brisatix.app.shop.view.persion.order.PPayResultActivity;

import java.util.List;

public class VisaService extends ExtandsBaseService {

  /*查询签证国家列表*/
  public void getVisaContinent(final CommonCallback<List<VisaContinent>> callback) {
    Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaCountry(),
        new IApiReturn<List<VisaContinent>>() {
          @Override public void run(ApiResult<List<VisaContinent>> result) {
            // A failed call and an empty list both give the callback null, so callers handle a
            // single null case.
            if (isSuccess(result) && ListUtil.isNotEmpty(result.getContent())) {
              callback.onCallBack(result.getContent());
            } else {
              callback.onCallBack(null);
            }
          }
        });
  }

  /*查询签证产品列表*/
  public void getVisaProductList(VisaProductRequest visaProductRequest,
      final CommonCallback<VisaProductResponse> callback) {
    Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaProduct(visaProductRequest),
        new IApiReturn<VisaProductResponse>() {
          @Override public void run(ApiResult<VisaProductResponse> result) {
            // On failure the callback is never invoked, so the caller gets no signal.
            if (isSuccess(result)) {
              callback.onCallBack(result.getContent());
            }
          }
        });
  }

  /**
   * 分销签证详情页
   */
  public void getVisaDetails(String prodId, final CommonCallback<TourIndependentProductDetail> callback) {
    Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaDetails(prodId),
        new IApiReturn<TourIndependentProductDetail>() {
          @Override public void run(ApiResult<TourIndependentProductDetail> result) {
            // As with the product list, the callback is reached only on success.
            if (isSuccess(result)) {
              callback.onCallBack(result.getContent());
            }
          }
        });
  }

  /*签证政策文档*/
  public void getVisaPolicy(final CommonCallback<String> callback) {
    Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaPolicy(),
        new IApiReturn<String>() {
          @Override public void run(ApiResult<String> result) {
            // The content is forwarded without a success check.
            callback.onCallBack(result.getContent());
          }
        });
  }

  //签证下单
  public void createOrder(final VisaOrderAddResquest resquest) {
    // The progress dialog is shown before the request is sent.
    DialogUtil.showProgress(getActivtiy(),true);
    Subscribe(getApiExService(ApiVisaService.Persion.class).createVisaOrder(resquest),
        new IApiReturn<TourOrderCreateResponse>() {
          @Override
          public void run(ApiResult<TourOrderCreateResponse> result) {
            // Success also requires a non-empty order number, so a successful response without one
            // takes the failure branch. getContent is dereferenced here, so a successful result
            // must carry content.
            if (isSuccess(result) && Validator.isNotEmpty(result.getContent().getOrderNo())) {
              // Order status "1" opens the result screen with the visa success text and skips
              // payment.
              if ("1".equals(result.getContent().getOrderStatus())) {//无需付款完成订单
                IntentUtil.get()
                    .skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil
                        .createMap("result", "true", "status", "nendConfirm", "tips",
                            getString(R.string.pay_success_visa)));
              } else {
                DialogSelectPay selectPay = new DialogSelectPay(getActivtiy());
                // The price shown comes from the request's total rate, not from the response.
                selectPay.setPrice(resquest.getTotalRate() + "");
                selectPay.setOrderNo(result.getContent().getOrderNo());
                selectPay.show();
              }
            } else {
              // The failure screen also gets "result" set to "true"; only the status
              // "createOrderFail" tells it apart from the success case.
              IntentUtil.get()
                  .skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil
                      .createMap("result", "true", "status", "createOrderFail"));
            }
          }
        });
  }
}
