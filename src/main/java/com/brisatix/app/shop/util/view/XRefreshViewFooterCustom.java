/*
 * Builds the "loading" row at the foot of a list: a full-width, horizontally centred line holding
 * a 20dp spinner followed by a hint text, with 12dp padding above and below.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisatix.app.shop.R;

/**
 * 列表底部"正在加载"的视图
 */
public class XRefreshViewFooterCustom extends LinearLayout {

    public XRefreshViewFooterCustom(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // At density 2.0 this gives 24px of vertical padding; the spinner becomes 40px square and
        // the text gets 12px on its left.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        addView(new ProgressBar(context), new LayoutParams(size, size));

        TextView textView = new TextView(context);
        textView.setText(R.string.xrefreshview_footer_hint_loading);
        // Half of the vertical padding separates the text from the spinner.
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
    }
}
