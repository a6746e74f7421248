/*
 * Static slot for the application Context, set by init from BaseApplication.onCreate. Until init
 * runs, getContext returns null and getColor cannot resolve a color.
 */
package com.brisatix.app.lib.util.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 持有应用的 Context，供没有 Context 的地方取资源；应用启动时调用 init
 */
public class ContextUtil {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
