/*
 * Loads the push message history for one id and passes the message list, or null, to a
 * CommonCallback. The type argument picks between the order and the other message endpoints of
 * ApiMsgService.Persion. Subscribe, from ExtandsBaseService, runs the request and hands the
 * ApiResult to the IApiReturn below.
 */
package com.brisatix.app.shop.service.impl;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.persion.response.PushHistoryResponse;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiMsgService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;

import rx.Observable;

public class ApiMsgServiceImpl extends ExtandsBaseService {
    public void getMsgList(String type, String id, final CommonCallback callback) {
        Observable<ApiResult<PushHistoryResponse>> observable;
        // type must be non-null, and any value other than "order" goes to getOtherMsg.
        if (type.equals("order")) {
            observable = getApiExService(ApiMsgService.Persion.class).getOrderMsg(id);
        } else {
            observable = getApiExService(ApiMsgService.Persion.class).getOtherMsg(id);
        }
       Subscribe(observable, new IApiReturn<PushHistoryResponse>() {
           @Override
           public void run(ApiResult<PushHistoryResponse> apiResult) {
               // Both a failed call and a success without content reach the callback as null, so
               // the receiver cannot tell them apart.
               if (isSuccess(apiResult)){
                   if (apiResult.getContent()!=null){
                       callback.onCallBack(apiResult.getContent().getPushLists());
                   }else{
                       callback.onCallBack(null);
                   }
               }else{
                   callback.onCallBack(null);
               }

           }
       });

    }
}
