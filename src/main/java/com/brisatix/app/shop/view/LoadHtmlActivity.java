/*
 * Shows a web page from the "URL" extra, with spaces removed, in an X5 WebView. The "TiTLE" extra
 * goes in the title bar; when it is absent, the bar is hidden and a floating back icon is shown
 * instead. The URL client intercepts every navigation. Visa and travel/play detail links open
 * native order screens, carrying the visaName, id and price or travelType extras. Some detail
 * pages open in a new instance of this screen. Marker URLs toggle the back icon, and .mp4 links
 * play through TbsVideo. Anything else loads in place. Back steps through web history before
 * closing.
 */
package com.brisatix.app.shop.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.smtt.sdk.TbsVideo;
import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.util.view.X5WebView;
import com.brisatix.app.shop.view.persion.tour.TourCreateOrderActivity;
import com.brisatix.app.shop.view.persion.visa.VisaCreateOrderActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 加载URL页面
 */
@ContentView(R.layout.activity_load_html)
public class LoadHtmlActivity extends BaseCommonActivity {

    @ViewInject(R.id.title)
    CommonTitleView title;

    @ViewInject(R.id.webView)
    X5WebView webView;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;

    /**
     * Forwarded as the title of the order screens opened from detail links.
     */
    private String visaName;
    private String id,price;
    private String travelType;
    @Override
    protected void setStatusColor() {
        defaultBar()
                .statusBarColor(R.color.white)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("URL");
        if (Validator.isNotEmpty(url)) {
            url = url.replace(" ", "");
        }
         String  titles = getIntent().getStringExtra("TiTLE");
         travelType= getIntent().getStringExtra("travelType");
         visaName= getIntent().getStringExtra("visaName");
         id= getIntent().getStringExtra("id");
          price= getIntent().getStringExtra("price");
        // A non-empty title uses the title bar; otherwise the floating back icon replaces it.
        if (Validator.isNotEmpty(titles)) {
            title.setTitle(titles);
            title.setFitsSystemWindows(true);
        }else {
            title.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setFitsSystemWindows(true);
        }
        // The client is set right after loadUrl; navigations the page starts later go through it.
        webView.loadUrl(url);
        webView.setX5WebViewClient(x5WebViewClient);
    }

    //重写WebViewClient，确保WebView拦截URL
    private X5WebView.X5WebViewClient x5WebViewClient = new X5WebView.X5WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(X5WebView webView, String url) {
            LogMe.e("加载的url"+url);
            // Checks run top to bottom, and the first branch that returns true ends handling.
            if(url.contains("http://api/v1/visa/productdetail") ){
                IntentUtil.get().skipAnotherActivity(ctx, VisaCreateOrderActivity.class, HashMapUtil.createMap("TiTLE", visaName,
                        "id",id,"URL",url,"price",price));
                return true;
            }else if(url.contains("http://api/v1/travel/detail") ||url.contains("http://api/v1/play/detail") ){
                // Both outcomes open TourCreateOrderActivity with the same extras.
                if("2".equals(travelType)||url.contains("http://api/v1/travel/detail")){
                    IntentUtil.get().skipAnotherActivity(ctx, TourCreateOrderActivity.class, HashMapUtil.createMap("TiTLE",visaName,
                            "id",id,"URL",url,"travelType",travelType));
                }else {
                    IntentUtil.get().skipAnotherActivity(ctx, TourCreateOrderActivity.class, HashMapUtil.createMap("TiTLE", visaName,
                            "id",id,"URL",url,"travelType",travelType));
                }
                return true;
            }else if(url.contains("static/testOrder/personalOrder/order_detail.html")){
                // Opens a new instance with only the URL, so that instance has no title and shows
                // the floating back icon.
                IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("URL", url));
                return true;
            }
           else if(url.contains("TTB_travel_calendar_show.html")){
                // Marker URL: hides the back icon and is consumed without loading.
                iv_back.setVisibility(View.INVISIBLE);
                return true;
            }
            else if(url.contains("TTB_travel_calendar_hidden.html")){
                iv_back.setVisibility(View.VISIBLE);
                return true;
            }else  if(url.contains("travel/travel.html")){
                iv_back.setVisibility(View.VISIBLE);

            }else if(url.contains("travel/travel_new.html")||url.contains("travel/play.html")){
                iv_back.setVisibility(View.VISIBLE);
            }
            // Reached by any URL not consumed by the first chain.
            if(url.contains("view_detail.html")){
                IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("URL", url));
                return true;
            }
            else if(url.contains("showmodle")){
                iv_back.setVisibility(View.INVISIBLE);
                return true;
            }else if(url.contains("hidemodle")){
                iv_back.setVisibility(View.VISIBLE);
                return true;
            }
            else if(url.endsWith(".mp4")){
                Bundle bundle = new Bundle();
                //设置视频的显示模式
                bundle.putInt("screenMode", 102);
                bundle.putBoolean("standardFullScreen", true);
                bundle.putInt("DefaultVideoScreen", 2);
                // Strips the suffix, so "x/clip.mp4" becomes "x/clip"; the endsWith check
                // guarantees lastIndexOf finds that suffix.
                String videoUrl = url.substring(0,url.lastIndexOf(".mp4"));
                TbsVideo.openVideo(ctx, videoUrl, bundle);
                return true;
            }
            // Every remaining URL is loaded into the same view by hand, which is why the method
            // returns true.
            webView.loadUrl(url);

            return true;
        }

    };

    @Override
    public void onBackPressed() {
        // Steps back through web history first and leaves the screen only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public UserType getUserType() {
        return null;
    }

    @Event(R.id.iv_back)
    private void back(View v) {
        // The icon goes through the same history-first back logic.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the X5 view and clears the field before the activity is torn down.
            webView.onDestory();
            webView = null;
        }
        super.onDestroy();
    }
}
