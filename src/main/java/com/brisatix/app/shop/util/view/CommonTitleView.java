/*
 * Title bar whose init looks up the title and right views and fills them from the ctv_ styled
 * attributes. The back area calls a custom left listener when one is set and otherwise the hosting
 * Activity's onBackPressed; the right text calls its listener if set. Setters change text,
 * visibility and background afterwards.
 */
package com.brisatix.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.view.component.BaseLinearLayout;
import com.brisatix.app.shop.R;

/**
 * 标题栏：左边返回，中间标题，右边可选的操作按钮。
 * 布局中用 ctv_title 设置标题、ctv_right_text 设置右边按钮的文字（不设置则不显示右边按钮）。
 * 没有设置左边的监听时，点击返回关闭所在页面。
 */
public class CommonTitleView extends BaseLinearLayout {

    /**
     * 右边按钮的点击
     */
    public interface OnClickListener {
        void onRightClickListener();
    }

    /**
     * 左边返回的点击
     */
    public interface OnLeftClickListener {
        void onLeftClickListener();
    }

    /**
     * Assigned in init, so the setters below rely on init having run first.
     */
    private TextView tvTitle;
    private TextView tvRight;
    private OnClickListener onClickListener;
    private OnLeftClickListener onLeftClickListener;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_title;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        tvTitle = (TextView) findViewById(R.id.common_title_tv_title);
        tvRight = (TextView) findViewById(R.id.common_title_tv_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        tvTitle.setText(a.getString(R.styleable.CommonTitleView_ctv_title));
        String rightText = a.getString(R.styleable.CommonTitleView_ctv_right_text);
        a.recycle();
        tvRight.setText(rightText);
        // The right button shows only when text was given. setTextRight later does not change
        // visibility, so setVisibleRight is needed to reveal it.
        tvRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);

        findViewById(R.id.common_title_fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a left listener set after init still takes effect.
                if (onLeftClickListener != null) {
                    onLeftClickListener.onLeftClickListener();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (onClickListener != null) {
                    onClickListener.onRightClickListener();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTextRight(String text) {
        tvRight.setText(text);
    }

    /**
     * 右边按钮的显示，View.VISIBLE / View.GONE
     */
    public void setVisibleRight(int visibility) {
        tvRight.setVisibility(visibility);
    }

    /**
     * 右边按钮的背景
     */
    public void setRightStyle(int drawableRes) {
        tvRight.setBackgroundResource(drawableRes);
    }

    /**
     * Takes the title bar's own OnClickListener, not View.OnClickListener. It only serves the
     * right button and does not replace clicks on the whole view.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }
}
