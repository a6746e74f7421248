/*
 * Base for composite views. The constructor inflates the subclass's layout into this LinearLayout
 * and then calls init, so init can find the inflated children.
 */
package com.brisatix.app.lib.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brisatix.app.lib.view.BaseAppActivity;

/**
 * 组合控件基类：构造时把 getLayoutId() 的布局加到自身，再调用 init
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor before subclass fields are set, so getLayoutId must not rely
        // on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init(context, attrs);
    }

    protected abstract int getLayoutId();

    protected abstract void init(Context context, AttributeSet attrs);

    /**
     * 所在的页面
     */
    public BaseAppActivity getActivity() {
        return (BaseAppActivity) getContext();
    }
}
