/*
 * Adds spacing to the right and bottom of every RecyclerView item, the same for each position.
 */
package com.brisatix.app.shop.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目间距：每个条目右边留horizontalSpace，下边留verticalSpace（单位px）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so the last column and row also get a trailing gap; for example,
        // (8, 12) gives 8px on the right and 12px at the bottom of each item.
        outRect.right = horizontalSpace;
        outRect.bottom = verticalSpace;
    }
}
