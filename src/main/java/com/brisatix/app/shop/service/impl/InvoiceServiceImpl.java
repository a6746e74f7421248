/*
 * Wraps eight invoice calls from ApiInvoiceService for callers that pass a CommonCallback. Each
 * method builds its request with getApiExService(ApiInvoiceService.class) and hands it to
 * Subscribe with a handler. That handler forwards the whole ApiResult to the caller, without
 * checking whether the call succeeded. The class keeps no fields, so calls share no state and need
 * no particular order.
 */
package com.brisatix.app.shop.service.impl;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.entity.persion.invoice.InvoiceTitleInfo;
import com.brisatix.app.shop.entity.persion.request.CompanySearchRequest;
import com.brisatix.app.shop.entity.persion.request.InvoiceApplyRequest;
import com.brisatix.app.shop.entity.persion.request.InvoiceDownloadList;
import com.brisatix.app.shop.entity.persion.response.CompanySearchResponse;
import com.brisatix.app.shop.entity.persion.response.InvoiceHistoryList;
import com.brisatix.app.shop.entity.persion.response.InvoiceOpenInfo;
import com.brisatix.app.shop.entity.persion.response.InvoiceProductInfo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiInvoiceService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;

/**
 * Subscribe and getApiExService come from ExtandsBaseService; this class adds only pass-through
 * methods.
 */
public class InvoiceServiceImpl extends ExtandsBaseService {


    public void getProductInfo(String tradeId, String scope, CommonCallback<ApiResult<InvoiceProductInfo>> commonCallback) {

        // tradeId and scope go to the service unchanged. If the result is null the callback is
        // never invoked, so a caller waiting on it gets no signal at all.
        Subscribe(getApiExService(ApiInvoiceService.class).getProductInfo(tradeId, scope),
                result -> {
                    // Only null is filtered here; checking the code or content of the ApiResult is
                    // left to the callback.
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }

    public void getInvoiceTitle(CommonCallback<ApiResult<InvoiceTitleInfo>> commonCallback) {
        // Same forwarding rule as getProductInfo: any non-null result reaches the callback
        // unchecked.
        Subscribe(getApiExService(ApiInvoiceService.class).getInvoiceTitle(),
                result -> {
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }

    public void getInvoiceOpenList(String invStartDate, String invEndDate, String tradeStatus, CommonCallback<ApiResult<InvoiceOpenInfo>> commonCallback) {
        // The date strings and tradeStatus go to the service as given; nothing here checks their
        // format or that invStartDate precedes invEndDate.
        Subscribe(getApiExService(ApiInvoiceService.class).getInvoiceOpenList(invStartDate, invEndDate, tradeStatus),
                result -> {
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }

    public void companySearch(CompanySearchRequest companySearchRequest, CommonCallback<ApiResult<CompanySearchResponse>> commonCallback) {
        // companySearchRequest is passed through as it is; a null request is not rejected at this
        // level.
        Subscribe(getApiExService(ApiInvoiceService.class).companySearch(companySearchRequest),
                result -> {
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }

    public void doInvoiceApply(InvoiceApplyRequest invoiceApplyRequest, CommonCallback<ApiResult<String>> commonCallback) {
        // The apply result is a plain String inside ApiResult; a failed application still reaches
        // the callback whenever the result object is non-null.
        Subscribe(getApiExService(ApiInvoiceService.class).doInvoiceApply(invoiceApplyRequest),
                result -> {
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }

    public void getHistoryList(String userId, CommonCallback<ApiResult<InvoiceHistoryList>> commonCallback) {
        // userId is sent as given, with the same null-only filter before the callback.
        Subscribe(getApiExService(ApiInvoiceService.class).getHistoryList(userId),
                result -> {
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }

    public void getDownloadList(String userId, CommonCallback<ApiResult<InvoiceDownloadList>> commonCallback) {
        Subscribe(getApiExService(ApiInvoiceService.class).getDownloadList(userId),
                result -> {
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }

    public void cancelInvoice(String invoiceNo, CommonCallback<ApiResult<String>> commonCallback) {
        // Cancelling is keyed by the invoice number alone, and the ApiResult<String> is forwarded
        // without a success check, so the caller decides whether the cancel took effect.
        Subscribe(getApiExService(ApiInvoiceService.class).cancelInvoice(invoiceNo),
                result -> {
                    if (result != null) {
                        commonCallback.onCallBack(result);
                    }
                });
    }


}
