/*
 * Splash screen. It first sets the app locale from the saved "localLanguage" preference and starts
 * DownloadConfigService, then routes the user. On the first launch it opens the welcome pager and
 * clears the "welcome" flag. On later launches, a one-thread scheduler waits two seconds and then
 * opens the main screen if a login config exists, or the login screen if not. onDestroy shuts the
 * scheduler down, so a pending jump is dropped if the screen goes away first.
 */
package com.brisatix.app.shop.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.service.DownloadConfigService;
import com.brisatix.app.shop.util.LanguageSeting;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;

/**
 * 文件描述：开屏图
 */
@ContentView(R.layout.activity_common_start_img)
public class CommonStartImgActivity extends TbiAppActivity {
    /**
     * Created only on non-first launches and null otherwise, hence the null check in onDestroy.
     */
    private ScheduledExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        Configuration config = getResources().getConfiguration(); // 获取设置对象
        if(getLoginConfig()!=null){
            // With no saved preference, version "0" falls back to "zh" (simplified Chinese); any
            // other version, or no login config, falls back to the device language.
            if ("0".equals(getLoginConfig().getCurVsersion())) {
                config.locale = new Locale(
                        PrefManager.getString(this, "localLanguage",
                                Locale.SIMPLIFIED_CHINESE.getLanguage()));
            } else {
                config.locale = new Locale(
                        PrefManager.getString(this, "localLanguage",
                                Locale.getDefault().getLanguage()));
            }
        }else {
                config.locale = new Locale(
                        PrefManager.getString(this, "localLanguage",
                                Locale.getDefault().getLanguage()));
        }
        // Applied before the service starts and before any next screen is launched.
        LanguageSeting.setLanguage(this, config);
        // 更新配置
        startService(new Intent(this, DownloadConfigService.class));

        // 如果是第一次启动应用
        if (PrefManager.getBoolean(this, "welcome", true)) {
            // The flag is cleared right after the welcome screen is started, so the next launch
            // takes the delayed path; this screen is not finished here.
            toActivityNoClear(CommonWelcomeActivity.class);
            PrefManager.saveBoolean(this, "welcome", false);
        } else {
            executorService = new ScheduledThreadPoolExecutor(1);
            // toHome runs on the scheduler thread, so startActivity and finish are called from
            // there rather than from the UI thread.
            executorService.schedule(() -> {
                toHome();
            }, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * 根据情况跳转到主页还是登录页面
     */
    private void  toHome(){
        Intent intent;
        // 如果存在登录配置信息直接进入主页
        if (getTbiLoginConfig() != null) {
            intent =  new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (executorService != null) {
            // shutdownNow cancels the scheduled toHome if two seconds have not yet passed.
            executorService.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusColor() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }


}
