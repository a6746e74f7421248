/*
 * Wraps a click callback so that a click within 1000 ms of the last forwarded one is dropped.
 */
package com.brisatix.app.shop.util.view;

import android.view.View;

/**
 * 防止重复点击：距上次有效点击不到1秒的点击被忽略
 */
public class CheckDoubleClickListener implements View.OnClickListener {

    public interface OnCheckDoubleClick {
        void onCheckDoubleClick(View view);
    }

    private static final long MIN_INTERVAL = 1000;

    private final OnCheckDoubleClick onCheckDoubleClick;
    /**
     * Kept per listener instance, unlike the shared time in Utils.isFastClick. It starts at 0, so
     * the first click passes.
     */
    private long lastClickTime;

    public CheckDoubleClickListener(OnCheckDoubleClick onCheckDoubleClick) {
        this.onCheckDoubleClick = onCheckDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        // The time is stored before the callback runs, so a callback that throws still blocks
        // clicks for a second.
        onCheckDoubleClick.onCheckDoubleClick(v);
    }
}
