/*
 * Settings screen. It shows the version, opens the change-password screen, and logs out after a
 * confirmation dialog.
 */
package com.brisatix.app.shop.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.util.Utils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置：修改密码、版本号、退出登录（未登录时不显示退出）
 */
@ContentView(R.layout.activity_common_member_set)
public class CommonMemberSetActivity extends TbiAppActivity {

    @ViewInject(R.id.common_member_set_tv_version)
    private TextView common_member_set_tv_version;
    @ViewInject(R.id.common_member_set_btn_logout)
    private TextView common_member_set_btn_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common_member_set_tv_version.setText(getString(R.string.version) + Utils.packageCode(ctx));
        // The logout button is shown only when a login config exists, so a guest never sees it.
        common_member_set_btn_logout.setVisibility(tbiLoginConfig != null ? View.VISIBLE : View.GONE);
    }

    @Event(R.id.common_member_set_ll_change_pwd)
    private void changePwdClk(View view) {
        toActivityNoClear(CommonMemberChangePwdActvity.class);
    }

    @Event(R.id.common_member_set_btn_logout)
    private void logoutClk(View view) {
        DialogUtil.showAlertOkCancel(ctx, getString(R.string.common_member_set_logout_confirm), ok -> {
            // Boolean.TRUE.equals also treats a null answer as a cancel.
            if (Boolean.TRUE.equals(ok)) {
                // The saved login and the stored user info are cleared, and the open activities
                // are closed, before the login screen is started.
                getTbiApplication().clearLoginConfig();
                PrefManager.remove(ctx, "userInfo");
                getTbiApplication().clearActivity();
                toActivityNoClear(LoginActivity.class);
            }
        });
    }
}
