/*
 * A Tencent X5 WebView that sets itself up in both constructors. It enables JavaScript and DOM
 * storage and makes the page fit the view width. It installs a plain client so links load inside
 * the view. setX5WebViewClient swaps that client for one that passes link clicks to a screen
 * callback. onDestory tears the view down when the screen closes.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯X5内核的WebView：开启JavaScript和本地存储，页面内的链接在本控件中打开
 */
public class X5WebView extends WebView {

    /**
     * 页面内点击链接时调用，返回 true 表示已处理
     */
    public interface X5WebViewClient {
        boolean shouldOverrideUrlLoading(X5WebView view, String url);
    }

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode lays the page out at its own width and then
        // zooms it out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Links open here rather than in a browser until a client of the screen's own is set.
        setWebViewClient(new WebViewClient());
    }

    public void setX5WebViewClient(final X5WebViewClient client) {
        // This replaces the default client set in initSettings. The given client is called on
        // every link click, so it must not be null.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(X5WebView.this, url);
            }
        });
    }

    /**
     * 页面关闭时释放：停止加载，从父控件移除并销毁
     */
    public void onDestory() {
        // Loading is stopped and the view is detached from its parent before destroy(), so a
        // destroyed view is never left in the hierarchy.
        stopLoading();
        clearHistory();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
