/*
 * Loads a remote demo page in a WebView with JavaScript on and exposes a small Java object to it
 * under the name android, so page script can call android.aa(text) to show that text as a short
 * toast.
 */
package com.brisatix.app.shop.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.brisatix.app.lib.BaseApplication;
import com.brisatix.app.shop.R;

public class WvJsDemoActivity extends AppCompatActivity {


    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wv_js_demo);
        webView = (WebView) this.findViewById(R.id.wv);
        initView();
    }

    private void initView() {
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = "http://203.0.113.20/jsdemo.html";
        webView.loadUrl(url);

        webView.addJavascriptInterface(new JsInterface(this), "android");
        webView.setWebChromeClient(new WebChromeClient());


    }

    private class JsInterface {

        public JsInterface(WvJsDemoActivity wvJsDemoActivity) {
        }

        @JavascriptInterface
        public void aa(String name) {
            // Uses the application context from BaseApplication, not the activity.
            Toast.makeText(BaseApplication.mContext, name, Toast.LENGTH_SHORT).show();
        }

    }


}
