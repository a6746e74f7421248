/*
 * One Retrofit endpoint that posts a ContractServicePriceRequest to the CRM service and returns an
 * Observable of ContractServicePriceResponse.
 */
package com.brisatix.app.shop.service;

import com.brisatix.app.shop.entity.persion.request.ContractServicePriceRequest;
import com.brisatix.app.shop.entity.persion.response.ContractServicePriceResponse;
import com.brisatix.app.shop.event.ApiResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiCrmService {

    /**
     * Has no trailing slash, so each method path must begin with "/".
     */
    String CRM_PATH = "/api/zql-obt-crm-api/api/v2";
    //合同服务价格
    @POST(CRM_PATH+"/crm/contract/getService")
    Observable<ApiResult<ContractServicePriceResponse>> getService(@Body ContractServicePriceRequest request);
}
