/*
 * Declares what an activity exposes: application and login configuration access, a memory card
 * check, notification setup, internet validation, and toasts with an optional duration.
 */
package com.brisatix.app.lib.view;

import com.brisatix.app.lib.BaseApplication;
import com.brisatix.app.lib.entity.ILoginConfig;

public interface IActivitySupport {
    BaseApplication getBaseApplication();

    ILoginConfig getLoginConfig();

    void checkMemoryCard();

    void setNotiType(int iconRes, String title, String content,
                     Class activityClass, String message);

    boolean validateInternet();

    void showToast(String msg);

    void showToast(String msg, int duration);
}
