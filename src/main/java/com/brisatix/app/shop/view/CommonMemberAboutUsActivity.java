/*
 * Shows the app version in the about page and opens the privacy policy in LoadHtmlActivity. The
 * page title and address are passed as a map under the keys "TiTLE" and "URL".
 */
package com.brisatix.app.shop.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.HashMapUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.util.IntentUtil;
import com.brisatix.app.shop.util.LanguageSeting;
import com.brisatix.app.shop.util.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们：版本号和隐私政策
 */
@ContentView(R.layout.activity_common_member_about_us)
public class CommonMemberAboutUsActivity extends TbiAppActivity {

    @ViewInject(R.id.common_member_about_tv_version)
    private TextView common_member_about_tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version line is the localized label followed directly by whatever Utils.packageCode
        // returns.
        common_member_about_tv_version.setText(getString(R.string.version) + Utils.packageCode(ctx));
    }

    @Event(R.id.common_member_about_ll_privacy)
    private void privacyClk(View view) {
        // 日文用_ja的页面，其他语言用默认页面
        String language = "ja".equals(LanguageSeting.getCurLanguage(ctx)) ? "_ja" : "";
        // The suffix goes just before ".html": Japanese gives private_policy_ja.html, and any
        // other language gives private_policy.html.
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE",
                getString(R.string.common_member_about_privacy_policy), "URL",
                "https://portal.example//static/h5/info/aboutUs/private_policy" + language + ".html"));
    }
}
