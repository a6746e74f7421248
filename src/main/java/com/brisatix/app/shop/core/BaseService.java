/*
 * Base for business services that call the API either on behalf of a page or as a standalone
 * Android service. Typed requests go through the shared TbiAppActivity.subscribe with this
 * object's hash code as the tag. Raw JSON requests are registered under the same tag, and
 * onDestroy cancels everything under it. When a page is attached, it supplies the login data and
 * owns the error dialogs; otherwise the application's login config is used. startServer launches a
 * service again after a fixed delay to drive polling.
 */
package com.brisatix.app.shop.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.event.ApiResult;

import java.io.IOException;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务基类：页面的业务服务（由TbiAppActivity按泛型创建）和后台Service共用
 */
public abstract class BaseService extends Service {

    /**
     * 轮询的间隔：占座状态查12轮，共两分钟
     */
    private static final long POLL_DELAY = 10000;

    /**
     * Null for services started by the system; set by the page that creates this service.
     */
    private TbiAppActivity tbiAppActivity;

    public TbiAppActivity getActivtiy() {
        return tbiAppActivity;
    }

    public void setTbiAppActivity(TbiAppActivity tbiAppActivity) {
        this.tbiAppActivity = tbiAppActivity;
    }

    public TbiApplication getTbiApplication() {
        return TbiApplication.getInstance();
    }

    public LoginConfig getTbiLoginConfig() {
        // Prefers the page's login config, which itself falls back to the application's.
        if (tbiAppActivity != null) {
            return tbiAppActivity.getTbiLoginConfig();
        }
        return (LoginConfig) getTbiApplication().getLoginConfig();
    }

    /**
     * 不是由系统启动的服务没有Context，资源从Application取
     */
    @Override
    public Resources getResources() {
        // A service created with new has no base context, so resources come from the application
        // instead.
        return getBaseContext() != null ? super.getResources() : getTbiApplication().getResources();
    }

    public <T> T getApiExService(Class<T> service) {
        return getTbiApplication().getApiExtService(service);
    }

    public boolean isSuccess(ApiResult result) {
        // Null results count as failure; only code 100 counts as success.
        return result != null && result.getCode() == ApiCodeEnum.SUCCESS.getCode();
    }

    public <T> void Subscribe(Observable<ApiResult<T>> observable, IApiReturn<T> apiReturn) {
        Subscribe(observable, true, apiReturn);
    }

    /**
     * 请求以本服务为tag，onDestroy时取消；isShowErr为false时请求出错不弹提示
     */
    public <T> void Subscribe(Observable<ApiResult<T>> observable, boolean isShowErr, IApiReturn<T> apiReturn) {
        // With no page attached, the activity passed is null, so error alerts are skipped, but a
        // 401 still returns to the login page.
        TbiAppActivity.subscribe(hashCode(), tbiAppActivity, observable, isShowErr, apiReturn);
    }

    /**
     * 原始 json 的请求：回调响应的文本，失败时回调 ""
     */
    public void subscribeJson(Observable<ResponseBody> observable, CommonCallback<String> callBack) {
        // Reads the whole body on the io thread. A read error is logged and becomes an empty
        // string, and the body is closed in every case.
        Observable<String> rxResult = observable.map(body -> {
            try {
                return body.string();
            } catch (IOException e) {
                LogMe.e(e.getMessage(), e);
                return "";
            } finally {
                body.close();
            }
        });
        // Uses the same tag as typed requests, so onDestroy also cancels raw JSON requests.
        final int tag = this.hashCode();
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onCompleted() {
                // Finished requests are removed from the manager under this tag and key.
                RxApiManager.instance().cancel(tag, rxResult.hashCode());
            }

            @Override
            public void onError(Throwable e) {
                RxApiManager.instance().cancel(tag, rxResult.hashCode());
                LogMe.e(e.getMessage(), e);
                // Callers cannot tell a failed request from an empty response, since both deliver
                // an empty string.
                callBack.onCallBack("");
            }

            @Override
            public void onNext(String json) {
                callBack.onCallBack(json);
            }
        };
        // The key is the hash of the mapped observable, matching the two cancel calls above.
        RxApiManager.instance().add(tag, rxResult.hashCode(), rxResult.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * 隔POLL_DELAY毫秒再启动服务（轮询服务用来开始下一轮）
     */
    public void startServer(Class<? extends Service> service) {
        // Posts to the main looper, so it can be called from any thread; with 10000 ms, the next
        // start comes 10 seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> startService(new Intent(this, service)), POLL_DELAY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both typed and raw JSON requests made under this service's tag.
        RxApiManager.instance().cancel(hashCode());
    }
}
