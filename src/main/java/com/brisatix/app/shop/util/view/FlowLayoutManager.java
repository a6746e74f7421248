/*
 * Lays out every adapter item at once in wrapped rows and, when enabled, scrolls them by shifting
 * all children. onLayoutChildren places the items and records totalHeight. scrollVerticallyBy
 * clamps verticalOffset against that height and moves the children, and the next layout pass
 * applies the same offset.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：条目从左到右排列，一行放不下时换行。所有条目一次排好，适合条目不多的列表（如搜索历史）。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean scrollEnabled;
    /**
     * Pixels scrolled from the top, kept between 0 and totalHeight minus the view height.
     */
    private int verticalOffset;
    /**
     * Full content height including padding, set by the last layout pass and used to bound
     * scrolling.
     */
    private int totalHeight;

    /**
     * @param scrollEnabled whether the list scrolls itself; false when it is laid out in full
     *                      inside a page
     */
    public FlowLayoutManager(Context context, boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and rebuilt on each pass, so every item is bound and laid out,
        // not only the visible ones.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds an item, so an item wider than the row still
            // gets a row of its own.
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Positions are shifted up by verticalOffset so that a relayout keeps the current
            // scroll.
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + width, y + height - verticalOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // For example, rows 40 and 30 high with 10 px top and bottom padding give 10 + 40 + 30 +
        // 10 = 90.
        totalHeight = y + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Content no taller than the view gives 0, so no scrolling happens.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // With a total of 900, a height of 600 and an offset of 250, a dy of 100 is cut to 50,
        // which is returned as consumed.
        int newOffset = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = newOffset - verticalOffset;
        verticalOffset = newOffset;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
