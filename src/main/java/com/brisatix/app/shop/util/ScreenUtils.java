/*
 * Converts dp to whole pixels using the display density.
 */
package com.brisatix.app.shop.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: with density 1.5, 7 dp gives 10.5 +
        // 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);
    }
}
