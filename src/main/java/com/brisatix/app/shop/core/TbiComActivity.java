/*
 * Activity base whose login check finishes the screen for any user failing isComUser, after
 * dismissing the progress dialog.
 */
package com.brisatix.app.shop.core;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.view.LoginActivity;

public class TbiComActivity extends TbiPersionActivity {

    @Override
    protected void isLogin() {
        if (!isComUser()) {
            DialogUtil.dismissProgress();
            // The login screen opens only when no login config is held; the activity finishes in
            // both cases.
            if (getTbiApplication().getLoginConfig() == null) {
                toActivityNoClear(LoginActivity.class);
            }
            finish();
        }
    }


}
