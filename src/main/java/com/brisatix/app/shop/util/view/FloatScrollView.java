/*
 * A ScrollView that forwards each scroll position change to one optional listener, passing itself
 * with the new and old offsets.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView，用于滚动到某处时显示悬浮的标题
 */
public class FloatScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(View view, int x, int y, int oldX, int oldY);
    }

    private OnScrollListener onScrollListener;

    public FloatScrollView(Context context) {
        super(context);
    }

    public FloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds a single listener: setting another replaces it, and null stops the callbacks.
     */
    public void setScrollViewListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The ScrollView's own handling runs before the listener sees the new and old offsets.
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
