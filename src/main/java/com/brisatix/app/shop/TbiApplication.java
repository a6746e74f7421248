/*
 * Keeps app-wide state behind a static instance: the logged-in user's config, a lazily opened
 * xUtils database, one lazily built Retrofit instance and a list of open Activities. The login
 * config is cached in memory and read from the database on first use, and saveLoginConfig and
 * clearLoginConfig update both the cache and the stored row. Every API service goes through one
 * OkHttp client whose interceptor reads the current login config on each request. The clear
 * methods only see Activities that were passed to addActivity and not yet to removeActivity.
 */
package com.brisatix.app.shop;

import android.app.Activity;

import com.brisatix.app.lib.BaseApplication;
import com.brisatix.app.lib.entity.ILoginConfig;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.entity.LoginConfig;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用入口：登录信息、页面栈、接口服务
 */
public class TbiApplication extends BaseApplication {

    /**
     * Set in onCreate and null before the Application has been created.
     */
    private static TbiApplication instance;

    /**
     * 已打开的页面，按打开顺序
     */
    private final List<Activity> activityList = new ArrayList<>();

    private LoginConfig loginConfig;

    private DbManager db;

    private Retrofit retrofit;

    public static TbiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils is initialized here, before getDb calls x.getDb.
        x.Ext.init(this);
    }

    public DbManager getDb() {
        // If opening fails, the error is logged and null is returned; the next call tries again.
        if (db == null) {
            try {
                db = x.getDb(new DbManager.DaoConfig().setDbName("tbi.db"));
            } catch (DbException e) {
                LogMe.e(e.getMessage(), e);
            }
        }
        return db;
    }

    /**
     * 登录信息，内存中没有时从数据库读取
     */
    @Override
    public ILoginConfig getLoginConfig() {
        // A null result from the database stays null, so each later call queries again until a
        // config is saved.
        if (loginConfig == null) {
            try {
                loginConfig = getDb().findFirst(LoginConfig.class);
            } catch (DbException e) {
                LogMe.e(e.getMessage(), e);
            }
        }
        return loginConfig;
    }

    /**
     * 保存登录信息，isSave为true时同时写入数据库
     */
    public void saveLoginConfig(LoginConfig config, boolean isSave) {
        loginConfig = config;
        if (isSave) {
            try {
                // Deleting every stored LoginConfig before saving leaves a single row for
                // getLoginConfig's findFirst to read.
                getDb().delete(LoginConfig.class);
                getDb().saveOrUpdate(config);
            } catch (DbException e) {
                LogMe.e(e.getMessage(), e);
            }
        }
    }

    public void clearLoginConfig() {
        loginConfig = null;
        try {
            getDb().delete(LoginConfig.class);
        } catch (DbException e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * 接口地址取系统属性booking.url，没有时用BuildConfig.URL_BASE_EXT；请求头带上企业token(Authorization)和个人token(token)
     */
    @Override
    public <T> T getApiExtService(Class<T> service) {
        // Built once; later calls reuse the same base URL and client even if the booking.url
        // property changes afterwards.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                // The config is read per request, not when the client is built, so tokens saved or
                // cleared later still apply; a null config or empty token sends no such header.
                ILoginConfig config = getLoginConfig();
                if (config != null && Validator.isNotEmpty(config.getToken())) {
                    builder.header("Authorization", config.getToken());
                }
                if (config != null && Validator.isNotEmpty(config.getPtoken())) {
                    builder.header("token", config.getPtoken());
                }
                return chain.proceed(builder.build());
            }).build();
            // PATH_PREFIX is resolved against the base URL as a relative reference, with "/"
            // appended because Retrofit requires a base URL whose path ends in "/".
            String url = System.getProperty("booking.url", BuildConfig.URL_BASE_EXT);
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrl.get(url).resolve(BuildConfig.PATH_PREFIX + "/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    public <T> T getApiService(Class<T> service) {
        return getApiExtService(service);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭全部页面
     */
    public void clearActivity() {
        // Iterates over a copy, so that a finish() leading to removeActivity cannot modify the
        // list being looped over.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    /**
     * 关闭除首页外的全部页面
     */
    public void clearActivityByMain() {
        clearActivityKeep(MainActivity.class);
    }

    /**
     * 关闭除keep以外的全部页面
     */
    public void clearActivityKeep(Class<?>... keep) {
        List<Class<?>> list = new ArrayList<>();
        for (Class<?> clz : keep) {
            list.add(clz);
        }
        clearActivitykeepList(list);
    }

    public void clearActivitykeepList(List<? extends Class> keep) {
        for (Activity activity : new ArrayList<>(activityList)) {
            // Matching is by exact class, so a subclass of a kept class is still finished.
            if (!keep.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭classes中的页面
     */
    public void clearActivityList(List<? extends Class> classes) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (classes.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 返回到最近打开的clz页面，关闭它之后打开的页面
     */
    public void clearActivityToActivity(Class<?> clz) {
        // Searches from the newest entry: with the list [A, B, A, C] and clz A, only C is finished
        // and the second A becomes the top page. If no match is found, nothing is finished.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).getClass() == clz) {
                finishAfter(i);
                return;
            }
        }
    }

    /**
     * 返回到订单详情页，关闭它之后打开的页面
     */
    public void clearActivityByOrderDetailsActivity() {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            // Unlike clearActivityToActivity, this uses instanceof, so subclasses of the details
            // page also count as the target.
            if (activityList.get(i) instanceof CommonOrderDetailsActivity) {
                finishAfter(i);
                return;
            }
        }
    }

    /**
     * Finishes the entries newer than index, newest first, and keeps the entry at index itself;
     * the list is not changed here.
     */
    private void finishAfter(int index) {
        for (int i = activityList.size() - 1; i > index; i--) {
            activityList.get(i).finish();
        }
    }
}
