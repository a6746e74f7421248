/*
 * Base Application that, in onCreate, stores itself in the static mContext field and initialises
 * ContextUtil so static helpers can reach the application Context. Subclasses supply the current
 * login info and the API service lookup.
 */
package com.brisatix.app.lib;

import android.app.Application;
import android.content.Context;

import com.brisatix.app.lib.entity.ILoginConfig;
import com.brisatix.app.lib.util.ui.ContextUtil;

/**
 * Application基类
 */
public abstract class BaseApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        ContextUtil.init(this);
    }

    /**
     * 当前登录信息，未登录为null
     */
    public abstract ILoginConfig getLoginConfig();

    /**
     * 接口服务
     */
    public abstract <T> T getApiExtService(Class<T> service);
}
