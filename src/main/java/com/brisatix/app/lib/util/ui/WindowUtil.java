/*
 * Returns the status bar height in pixels from the system dimen resource. If that lookup yields no
 * id, it uses the top of the window's visible display frame.
 */
package com.brisatix.app.lib.util.ui;

import android.app.Activity;
import android.graphics.Rect;

/**
 * 窗口相关尺寸
 */
public class WindowUtil {

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return activity.getResources().getDimensionPixelSize(resId);
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
