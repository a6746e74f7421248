/*
 * A ViewPager that moves itself one page forward after three seconds of idleness, wrapping from
 * the last page to the first. A single Runnable is posted on the view and rescheduled from the
 * scroll-state listener, so each return to idle restarts the timer and a drag cancels it. The
 * smooth scroll of each flip ends in idle, which posts the next flip. setAdapter and attaching
 * start the same task, and detaching stops it.
 */
package com.brisatix.app.shop.view.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager：停止滑动3秒后翻到下一页，最后一页之后回到第一页
 */
public class CommonLoopViewPager extends ViewPager {

    private static final long LOOP_TIME = 3000;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around: with 3 pages, index 2 goes to (2 + 1) % 3 = 0. With fewer than two
                // pages nothing moves.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
        }
    };

    /**
     * 空闲时开始计时翻页，拖动时停止
     */
    public OnPageChangeListener onPageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Removing the task first keeps at most one flip pending, however many state changes
            // arrive.
            removeCallbacks(loopTask);
            if (state == SCROLL_STATE_IDLE) {
                postDelayed(loopTask, LOOP_TIME);
            }
        }
    };

    public CommonLoopViewPager(Context context) {
        super(context);
        addOnPageChangeListener(onPageChangeListener);
    }

    public CommonLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Starts the timer for a new adapter without waiting for a scroll.
        onPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending flip so nothing is posted for a detached view.
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
