/*
 * Tab background for the middle tab. It starts on index tabCount / 2, so 3 tabs give 1 and 4 give
 * 2, and it also flares left.
 */
package com.brisatix.app.shop.util.view;

import android.view.View;

/**
 * 标签栏背景，用于中间的标签：选中块两边都向外翻
 */
public class CenterTabDrawable extends TabDrawable {

    public CenterTabDrawable(View view, int color) {
        super(view, color);
    }

    @Override
    protected int getDefaultIndex(int tabCount) {
        return tabCount / 2;
    }

    @Override
    protected boolean flareLeft() {
        return true;
    }
}
