/*
 * Base for pages of the shop app. On create, it registers with the application, loads the login
 * config and cached user info, builds the business service named by the subclass's type argument,
 * and applies the status bar style. API calls go through the static subscribe, which runs them on
 * the io thread, delivers results on the main thread, and files each subscription in RxApiManager
 * under a tag. The page uses its own hash code as the tag and cancels it, along with its service,
 * in onDestroy. HTTP 401 errors clear the stored login and restart at the login page.
 */
package com.brisatix.app.shop.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.service.impl.RxApiManager;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.view.BaseAppActivity;
import com.brisatix.app.shop.BuildConfig;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.view.LoginActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import retrofit2.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 页面基类：登录信息、业务服务S（按泛型参数创建，原始类型时为null）、接口请求、状态栏
 */
public class TbiAppActivity<S extends ExtandsBaseService> extends BaseAppActivity {

    /**
     * Loaded in onCreate and replaced by getAdditionalLoginConfigInfo after a successful account
     * fetch.
     */
    protected LoginConfig tbiLoginConfig;

    /**
     * Parsed from the stored userInfo JSON, or null when nothing is stored.
     */
    protected CUserBaseInfo userBaseInfo;

    private S tbiService;

    /**
     * Time of the last back press that showed the exit toast, in milliseconds.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroy.
        getTbiApplication().addActivity(this);
        tbiLoginConfig = (LoginConfig) getTbiApplication().getLoginConfig();
        String userInfo = PrefManager.getString(this, "userInfo");
        if (Validator.isNotEmpty(userInfo)) {
            userBaseInfo = new Gson().fromJson(userInfo, CUserBaseInfo.class);
            // The parsed user info is copied into the login config only when a config exists.
            if (tbiLoginConfig != null) {
                tbiLoginConfig.setUserBaseInfo(userBaseInfo);
            }
        }
        // Null when no class in the hierarchy names a concrete service type argument.
        tbiService = newService();
        setStatusColor();
    }

    /**
     * 按子类声明的泛型参数创建业务服务
     */
    @SuppressWarnings("unchecked")
    private S newService() {
        // Walks up from the runtime class toward this class, so a page several levels down still
        // finds the type argument declared by its nearest ancestor.
        for (Class<?> c = getClass(); c != TbiAppActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            // Only the first type argument is read; for example, a page extending
            // MyActivity<FooService> yields FooService.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A type variable, as in an intermediate generic base, is replaced by its first bound.
            // If that bound is ExtandsBaseService itself, it is skipped below and the walk
            // continues.
            if (arg instanceof TypeVariable) {
                arg = ((TypeVariable) arg).getBounds()[0];
            }
            // The base ExtandsBaseService is excluded, so raw or unresolved declarations produce
            // no service.
            if (arg instanceof Class && ExtandsBaseService.class.isAssignableFrom((Class<?>) arg)
                    && arg != ExtandsBaseService.class) {
                try {
                    // Requires an accessible no-argument constructor. A failure is logged, and the
                    // walk continues with the superclass.
                    S service = (S) ((Class<?>) arg).newInstance();
                    service.setTbiAppActivity(this);
                    return service;
                } catch (ReflectiveOperationException e) {
                    LogMe.e(e.getMessage(), e);
                }
            }
        }
        // Reached when no ancestor up to TbiAppActivity names a concrete service.
        return null;
    }

    public S getTbiService() {
        return tbiService;
    }

    public TbiApplication getTbiApplication() {
        return (TbiApplication) getApplication();
    }

    @Override
    public TbiApplication getBaseApplication() {
        return getTbiApplication();
    }

    /**
     * 登录信息，本页已释放时取应用保存的
     */
    public LoginConfig getTbiLoginConfig() {
        return tbiLoginConfig != null ? tbiLoginConfig : (LoginConfig) getTbiApplication().getLoginConfig();
    }

    /**
     * 用户信息，本页已释放时取本地保存的
     */
    public CUserBaseInfo getUserBaseInfo() {
        String userInfo = PrefManager.getString(this, "userInfo");
        // Returns the cached object when it is set, and null when nothing is stored either.
        // Otherwise, a fresh object is parsed on every call and not cached.
        if (userBaseInfo != null || Validator.isEmpty(userInfo)) {
            return userBaseInfo;
        }
        return new Gson().fromJson(userInfo, CUserBaseInfo.class);
    }

    /**
     * 是否企业用户（有企业token）
     */
    public boolean isComUser() {
        // A login config without a token counts as not a company user.
        return getTbiLoginConfig() != null && Validator.isNotEmpty(getTbiLoginConfig().getToken());
    }

    /**
     * 拨打客服电话
     */
    public void call() {
        toTel(getString(R.string.cus_server_tel));
    }

    /**
     * 打开拨号界面
     */
    public void toTel(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 返回首页时刷新订单
     */
    public void winMainReload() {
        PrefManager.saveBoolean(this, "winMainReLoad", true);
    }

    public <T> void Subscribe(Observable<ApiResult<T>> observable, IApiReturn<T> apiReturn) {
        // Errors show an alert by default.
        Subscribe(observable, true, apiReturn);
    }

    /**
     * 请求以本页面为tag，页面销毁时取消；isShowErr为false时请求出错不弹提示
     */
    public <T> void Subscribe(Observable<ApiResult<T>> observable, boolean isShowErr, IApiReturn<T> apiReturn) {
        // The page's hash code is the tag that onDestroyByApp cancels.
        subscribe(hashCode(), this, observable, isShowErr, apiReturn);
    }

    /**
     * 在io线程请求，主线程回调apiReturn；出错时关闭进度框，401（登录失效）回到登录页
     */
    static <T> void subscribe(final Object tag, final Activity activity, Observable<ApiResult<T>> observable,
                              final boolean isShowErr, final IApiReturn<T> apiReturn) {
        // The observable's hash code is the key, so each request can be removed on its own when it
        // completes or fails.
        final int key = observable.hashCode();
        RxApiManager.instance().add(tag, key, observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResult<T>>() {
                    @Override
                    public void onCompleted() {
                        // Drops the finished subscription from the manager.
                        RxApiManager.instance().cancel(tag, key);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxApiManager.instance().cancel(tag, key);
                        LogMe.e(e.getMessage(), e);
                        // Any progress dialog is closed on error, whether or not this request
                        // opened it.
                        DialogUtil.dismissProgress();
                        TbiApplication app = TbiApplication.getInstance();
                        // A 401 takes priority over isShowErr: the stored login is cleared and the
                        // login page is started.
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            app.clearLoginConfig();
                            Intent intent = new Intent(app, LoginActivity.class);
                            // NEW_TASK is needed to start from the application context; CLEAR_TASK
                            // removes the pages behind the login page.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            app.startActivity(intent);
                        } else if (isShowErr && activity != null && !activity.isFinishing()) {
                            DialogUtil.showAlert(activity, app.getString(R.string.sys_err_server_fail), null);
                        }
                    }

                    @Override
                    public void onNext(ApiResult<T> result) {
                        // Every result, including non-success codes, reaches apiReturn, so callers
                        // check the code themselves.
                        apiReturn.run(result);
                    }
                }));
    }

    /**
     * 检查新版本，有新版本时提示；回调true有新版本，false没有，null查询失败
     */
    public void handleUpdateApp(CommonCallback<Boolean> callback) {
        // isShowErr is false, and doOnError reports null to the callback before the shared error
        // handling runs.
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getVersionNameFromServer("android")
                .observeOn(AndroidSchedulers.mainThread()).doOnError(e -> callback.onCallBack(null)), false, result -> {
            if (result.getCode() != ApiCodeEnum.SUCCESS.getCode()) {
                callback.onCallBack(null);
                return;
            }
            // Versions are compared by string equality only, so any non-empty name that differs
            // from VERSION_NAME counts as new.
            boolean isNew = Validator.isNotEmpty(result.getContent()) && !BuildConfig.VERSION_NAME.equals(result.getContent());
            if (isNew) {
                DialogUtil.showAlert(ctx, getString(R.string.soft_update_info) + result.getContent(), null);
            }
            callback.onCallBack(isNew);
        });
    }

    /**
     * 获取登录用户的附加信息，以token保存为当前登录信息，成功后回调true
     */
    public void getAdditionalLoginConfigInfo(String userId, String token, Activity activity, CommonCallback<Boolean> callback) {
        Subscribe(getTbiApplication().getApiService(ApiUserService.class).fetchAccountInfo(userId), result -> {
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                // The fetched config replaces the page's config, takes the given token, and is
                // saved through the application before the callback runs.
                tbiLoginConfig = result.getContent();
                tbiLoginConfig.setToken(token);
                getTbiApplication().saveLoginConfig(tbiLoginConfig, true);
                callback.onCallBack(true);
            } else {
                // On failure, the callback is never called; the progress dialog is closed and the
                // server message is shown on the given activity.
                DialogUtil.dismissProgress();
                DialogUtil.showAlert(activity, result.getMessage(), null);
            }
        });
    }

    /**
     * 返回键连按两次退出；返回false表示已处理
     */
    public boolean keyExit(int keyCode, KeyEvent event) {
        // Any other key, or any action other than key-down, returns true, meaning not handled.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // A second press within 2000 ms closes all pages; otherwise the toast shows and the timer
        // restarts. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
        // only show the toast twice.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast(getString(R.string.press_again_exit));
            exitTime = System.currentTimeMillis();
        } else {
            getTbiApplication().clearActivity();
        }
        return false;
    }

    /**
     * 设置状态栏，子类可重写
     */
    protected void setStatusColor() {
        // Called from onCreate after the service is built, so an override applies from the page's
        // start.
        defaultBar();
    }

    /**
     * 蓝色状态栏
     */
    protected void setStatusColor2() {
        defaultBar2();
    }

    /**
     * 白色状态栏，深色字体
     */
    protected ImmersionBar defaultBar() {
        // fitsSystemWindows(true) keeps content below the status bar, unlike defaultBar3 and
        // setStatusBarStyle.
        ImmersionBar bar = ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true).navigationBarColor(R.color.black);
        bar.init();
        return bar;
    }

    /**
     * 蓝色状态栏，浅色字体
     */
    protected ImmersionBar defaultBar2() {
        ImmersionBar bar = ImmersionBar.with(this).statusBarColor(R.color.base_blue).statusBarDarkFont(false)
                .fitsSystemWindows(true).navigationBarColor(R.color.black);
        bar.init();
        return bar;
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    protected ImmersionBar defaultBar3() {
        ImmersionBar bar = ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false)
                .fitsSystemWindows(false).navigationBarColor(R.color.black);
        bar.init();
        return bar;
    }

    /**
     * 指定颜色的状态栏，内容延伸到状态栏下
     */
    public void setStatusBarStyle(int colorRes) {
        // Unlike the other bars, the navigation bar colour is left unchanged and no bar object is
        // returned.
        ImmersionBar.with(this).statusBarColor(colorRes).statusBarDarkFont(true).fitsSystemWindows(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        getTbiApplication().removeActivity(this);
        onDestroyByApp();
    }

    /**
     * 页面销毁时取消本页面和业务服务的请求
     */
    protected void onDestroyByApp() {
        if (tbiService != null) {
            // The service is created with newInstance rather than by the system, so its onDestroy
            // is called directly here to cancel requests under the service's own tag.
            tbiService.onDestroy();
        }
        // Cancels requests tagged with this page's hash code, matching Subscribe.
        RxApiManager.instance().cancel(hashCode());
    }
}
