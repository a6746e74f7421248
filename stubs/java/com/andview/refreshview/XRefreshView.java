// Stand-in for the XRefreshView library (not served by any registry): small working replacement that holds its content, refreshes on a pull down and loads more at the end.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Holds one content view (its first child). Pulling the content down from its top, or
 * {@link #startRefresh()}, asks the listener to refresh; scrolling the content to its end asks it
 * to load more, until {@link #setLoadComplete(boolean)} says everything is loaded. An empty view,
 * when set, can be shown in place of the content.
 */
public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /**
     * A listener with nothing to do; override what is needed.
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private View content;
    private View emptyView;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;
    private boolean autoLoadMore = true;
    private boolean releaseToLoadMore;
    private boolean recyclerViewPullUp = true;
    private boolean pullUpWhenLoadCompleted;
    private boolean moveForHorizontal;
    private boolean moveHeadWhenDisablePullRefresh = true;
    private boolean moveFootWhenDisablePullLoadMore = true;
    private int pinnedTime;

    private final int touchSlop;
    private float downY;
    private boolean pulling;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (content != null && content.isShown() && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != emptyView) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /**
     * Starts a refresh as if the content had been pulled down.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        refreshing = false;
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /**
     * @param complete true when all data is loaded and no more is asked for
     */
    public void setLoadComplete(boolean complete) {
        this.loadComplete = complete;
        this.loadingMore = false;
    }

    private void loadMore() {
        if (pullLoadEnable && autoLoadMore && !loadingMore && !loadComplete && !refreshing && listener != null) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Shows the empty view in place of the content, or the content again.
     */
    public void enableEmptyView(boolean enable) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(enable ? VISIBLE : GONE);
        if (content != null) {
            content.setVisibility(enable ? GONE : VISIBLE);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        this.releaseToLoadMore = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        this.recyclerViewPullUp = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        this.pullUpWhenLoadCompleted = enable;
    }

    public void setMoveForHorizontal(boolean enable) {
        this.moveForHorizontal = enable;
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean enable) {
        this.moveHeadWhenDisablePullRefresh = enable;
    }

    public void setMoveFootWhenDisablePullLoadMore(boolean enable) {
        this.moveFootWhenDisablePullLoadMore = enable;
    }

    /**
     * @param pinnedTime how long, in ms, the header stays after a refresh
     */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    // A pull down starts when the content is at its top; the content follows the finger at half
    // speed and a pull of more than a fifth of this view's height refreshes on release.

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnable || refreshing || content == null || content.getVisibility() != VISIBLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        float dy = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                pulling = false;
                content.setTranslationY(0);
                if (dy / 2 > getHeight() / 5f) {
                    startRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                content.setTranslationY(0);
                break;
            default:
                break;
        }
        return true;
    }
}
