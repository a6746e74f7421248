/*
 * Applies a Locale to an app's resources and can restart the UI so screens reload their strings.
 */
package com.brisatix.app.lib.util.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.brisatix.app.lib.util.ui.ContextUtil;

import java.util.Locale;

/**
 * 切换应用语言
 */
public class SwitchLanguage {

    /**
     * 把 locale 设到应用资源上（context 为 null 时用应用的 Context）；restartActivity 不为 null 时清栈打开该页面
     */
    public static void setLanguage(Context context, Locale locale, Class<? extends Activity> restartActivity) {
        Context ctx = context != null ? context : ContextUtil.getContext();
        Resources res = ctx.getResources();
        Configuration config = res.getConfiguration();
        // The Configuration returned by getResources is changed in place and then pushed back
        // through updateConfiguration.
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        if (context != null && restartActivity != null) {
            Intent intent = new Intent(context, restartActivity);
            // CLEAR_TASK, which needs NEW_TASK, finishes every activity in the task so the
            // restarted screen starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
