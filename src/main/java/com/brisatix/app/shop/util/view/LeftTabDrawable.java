/*
 * TabDrawable variant whose default selection is the last tab (index tabCount - 1) and whose
 * selected block flares to the left only, never to the right.
 */
package com.brisatix.app.shop.util.view;

import android.view.View;

/**
 * 标签栏背景，用于最后一个标签：选中块只向左外翻
 */
public class LeftTabDrawable extends TabDrawable {

    public LeftTabDrawable(View view, int color) {
        super(view, color);
    }

    @Override
    protected int getDefaultIndex(int tabCount) {
        return tabCount - 1;
    }

    @Override
    protected boolean flareLeft() {
        return true;
    }

    @Override
    protected boolean flareRight() {
        return false;
    }
}
