/*
 * Declares Retrofit endpoints for invoices on orders: applying for and cancelling invoices,
 * reading download and issue history, checking whether an order can be invoiced, loading common
 * invoice titles and searching invoicing companies. Every endpoint is a POST under INVOICE_PATH,
 * even the lookups. Five methods pass their identifiers as path segments, two send a body and one
 * takes nothing. Each returns an RxJava Observable whose request runs on subscription.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.persion.invoice.InvoiceTitleInfo;
import com.brisatix.app.shop.entity.persion.request.CompanySearchRequest;
import com.brisatix.app.shop.entity.persion.request.InvoiceApplyRequest;
import com.brisatix.app.shop.entity.persion.request.InvoiceDownloadList;
import com.brisatix.app.shop.entity.persion.response.CompanySearchResponse;
import com.brisatix.app.shop.entity.persion.response.InvoiceHistoryList;
import com.brisatix.app.shop.entity.persion.response.InvoiceOpenInfo;
import com.brisatix.app.shop.entity.persion.response.InvoiceProductInfo;
import com.brisatix.app.shop.event.ApiResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiInvoiceService {
    /**
     * The prefix ends with a slash and every suffix starts with one, giving paths such as
     * /api/zql-obt-invoice-api/api/v1//invoice/front/doInvoiceApply, resolved from the host root.
     */
    String INVOICE_PATH = "/api/zql-obt-invoice-api/api/v1/";
    //发票信息申请
    @POST(INVOICE_PATH + "/invoice/front/doInvoiceApply")
    Observable<ApiResult<String>> doInvoiceApply(@Body InvoiceApplyRequest invoiceApplyRequest);

    //根据订单号查询下载记录
    @POST(INVOICE_PATH + "/invoice/front/invoiceDownload/{orderNo}")
    Observable<ApiResult<InvoiceDownloadList>> getDownloadList(@Path("orderNo") String orderNo);

    //根据订单号查询申请发票信息
    @POST(INVOICE_PATH + "/invoice/front/invoiceApply/{orderNo}/{orderType}")
    Observable<ApiResult<InvoiceProductInfo>> getProductInfo(@Path("orderNo") String orderNo,
                                                             @Path("orderType") String orderType);

    //根据订单号查询开票记录
    @POST(INVOICE_PATH + "/invoice/front/invoiceApplyHistory/{orderNo}")
    Observable<ApiResult<InvoiceHistoryList>> getHistoryList(@Path("orderNo") String orderNo);

    //根据订单类型，订单号，乘客ID 查询是否可开发票
    @POST(INVOICE_PATH + "/invoice/front/invoiceApply/{orderNo}/{passengerId}/{orderType}")
    Observable<ApiResult<InvoiceOpenInfo>> getInvoiceOpenList(@Path("orderNo") String orderNo,
                                                              @Path("passengerId") String passengerId,
                                                              @Path("orderType") String orderType);

    //常用发票抬头信息
    @POST(INVOICE_PATH + "/invoice/front/queryCommonInvoiceInfo")
    Observable<ApiResult<InvoiceTitleInfo>> getInvoiceTitle();

    //发票申请取消
    @POST(INVOICE_PATH + "/invoice/front/doInvoiceApplyCancel/{invoiceId}")
    Observable<ApiResult<String>> cancelInvoice(@Path("invoiceId") String invoiceId);

    //开票单位企业信息实时查询
    @POST(INVOICE_PATH + "/invoice/sales/bizinfo/companySearch")
    Observable<ApiResult<CompanySearchResponse>> companySearch(@Body CompanySearchRequest companySearchRequest);


}
