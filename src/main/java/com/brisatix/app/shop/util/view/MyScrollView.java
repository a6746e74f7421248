/*
 * ScrollView that forwards every scroll change to a listener and reports a stop once the vertical
 * position has stayed the same for 100 ms. Each scroll change records the position and restarts a
 * delayed check. The check then either reports the stop or records the new position and schedules
 * itself again.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动和停止滚动的ScrollView：位置不再变化100毫秒后视为停止
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollStopped();

        void onScrolling();

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private static final long STOP_DELAY = 100;

    private OnScrollListener onScrollListener;
    private int lastScrollY;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStopped();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, STOP_DELAY);
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // onScrolling fires on every change, so a listener sees it many times during one gesture.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            onScrollListener.onScrolling();
        }
        lastScrollY = t;
        // Removing the pending check first keeps at most one in the queue, so the stop is timed
        // from the last change.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending check so no stop callback runs after the view has left the window.
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }
}
