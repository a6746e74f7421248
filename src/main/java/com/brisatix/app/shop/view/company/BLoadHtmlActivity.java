/*
 * Shows a web page in an X5WebView: the URL comes from the "URL" extra with spaces removed, and
 * the "TiTLE" extra either fills the title bar or, when empty, is replaced by a bare back icon.
 * Links open inside the same view, and back steps through the page history before leaving the
 * screen. After loading, the app language is set from the stored "localLanguage" preference, with
 * a fallback that depends on the login config.
 */
package com.brisatix.app.shop.view.company;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.sys.SwitchLanguage;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.MyActivity;
import com.brisatix.app.shop.util.view.CommonTitleView;
import com.brisatix.app.shop.util.view.X5WebView;

import java.util.Locale;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_load_html)
public class BLoadHtmlActivity extends MyActivity {

    @BindView(R.id.title)
    CommonTitleView titleView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.webView)
    X5WebView webView;
    private String title;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_load_html;
    }
    @Override
    protected void setStatusColor() {
        defaultBar2()
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("URL");
        if (Validator.isNotEmpty(url)) {
            // Removes every space, not just the ends; for example, "a b.html" becomes "ab.html".
            // This only runs when the extra is non-empty.
            url = url.replace(" ", "");

        }
        title = getIntent().getStringExtra("TiTLE");
        if (Validator.isNotEmpty(title)) {
            titleView.setTitle(title);
            titleView.setFitsSystemWindows(true);
        }else {
            titleView.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setFitsSystemWindows(true);
        }

        webView.loadUrl(url);
        webView.setX5WebViewClient(x5WebViewClient);
        // The locale default passed to PrefManager is simplified Chinese when the login config's
        // getCurVsersion is "0", and the device language otherwise.
        if (this.getLoginConfig() != null && "0".equals(this.getLoginConfig().getCurVsersion())) {
            SwitchLanguage.setLanguage(null, new Locale(PrefManager.getString(this, "localLanguage", Locale.SIMPLIFIED_CHINESE.getLanguage())), null);
        } else {
            SwitchLanguage.setLanguage(null, new Locale(PrefManager.getString(this, "localLanguage", Locale.getDefault().getLanguage())), null);
        }
    }

    /**
     * Loading the URL here and returning true keeps followed links inside this WebView.
     */
    private X5WebView.X5WebViewClient x5WebViewClient = new X5WebView.X5WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(X5WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and only closes the screen when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after onDestory so the view is not touched again.
        if (webView!=null) {
            webView.onDestory();
            webView = null;
        }
    }

}
