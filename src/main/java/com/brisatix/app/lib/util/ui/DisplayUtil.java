/*
 * Converts between dp and px using the screen density and rounds to the nearest integer; for
 * example, 10dp at density 1.5 gives 15.
 */
package com.brisatix.app.lib.util.ui;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
