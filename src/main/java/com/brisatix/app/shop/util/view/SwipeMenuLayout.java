/*
 * ViewGroup that lays out its first child as content and the other children as a row of menus just
 * off one side, then reveals them by scrolling its own content horizontally. onMeasure sizes the
 * menus to the content's height and sums their widths into menuWidth, which bounds the scroll.
 * onInterceptTouchEvent takes a horizontal drag past touchSlop away from the children.
 * onTouchEvent follows the finger and snaps open or closed on release. Both touch methods share
 * the downX, lastX and dragging fields.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单：第一个子控件是内容，其余子控件是菜单，排在内容的右边（leftSwipe）或左边。
 * 横向拖动内容露出菜单，松手时拖过菜单宽度一半则展开，否则收起。
 * ios 模式下菜单展开时点击内容只收起菜单，不响应内容的点击。
 */
public class SwipeMenuLayout extends ViewGroup {

    private boolean ios = true;
    private boolean leftSwipe = true;
    private boolean swipeEnable = true;

    private final int touchSlop;
    /**
     * Total width of the visible menus, recomputed on each measure; the scroll range is
     * 0..menuWidth or -menuWidth..0, depending on the side.
     */
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIos(boolean ios) {
        this.ios = ios;
    }

    /**
     * true：菜单在右边，向左滑动打开；false：菜单在左边
     */
    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        // The scroll is reset because the sign of the open offset flips with the side.
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * false 时不能滑动，已展开的菜单收起
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Menus are measured after the content so they get its height; if the content is
                // GONE, that height stays 0.
                height = child.getMeasuredHeight();
            } else {
                // Each menu takes its own natural width.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        // Without an exact width the view takes the content's measured width, which leaves the
        // menus outside its bounds.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && getChildCount() > 0) {
            width = getChildAt(0).getMeasuredWidth();
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int contentRight = 0;
        int menuLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (i == 0) {
                child.layout(0, top, w, top + h);
                contentRight = w;
            } else if (leftSwipe) {
                // Right-side menus start at the content's right edge, beyond the view's width, and
                // come into view as scrollX grows.
                child.layout(contentRight, top, contentRight + w, top + h);
                contentRight += w;
            } else {
                // Left-side menus stack leftwards into negative x and are shown by a negative
                // scrollX.
                menuLeft -= w;
                child.layout(menuLeft, top, menuLeft + w, top + h);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement is checked; a move past touchSlop claims the gesture
                // from both the children and the parent.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open menu only closes the menu.
                if (ios && getScrollX() != 0 && isOnContent(ev.getX())) {
                    close();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left increases scrollX; for example, lastX 300 and x 280 add
                    // 20 px.
                    int scroll = (int) (getScrollX() + lastX - ev.getX());
                    // Clamped so the content never moves further than the menus are wide, or the
                    // wrong way.
                    scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, scroll))
                            : Math.min(0, Math.max(-menuWidth, scroll)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example with menuWidth 200: a release at scrollX 120, which is over 100, opens
                // to 200, while a release at 80 closes. The jump is immediate, not animated.
                if (Math.abs(getScrollX()) > menuWidth / 2) {
                    scrollTo(leftSwipe ? menuWidth : -menuWidth, 0);
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean isOnContent(float x) {
        // Adds scrollX to turn the touch x into content coordinates; for example, when the menus
        // are open by 200 px, a tap at x 100 lands at 300 on the content.
        float contentX = x + getScrollX();
        return getChildCount() > 0 && contentX >= 0 && contentX <= getChildAt(0).getWidth();
    }

    private void close() {
        scrollTo(0, 0);
    }
}
