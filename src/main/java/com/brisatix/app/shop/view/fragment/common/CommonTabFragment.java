/*
 * Base for a fragment with a tab strip over a ViewPager, both injected from fragment_c_order.
 * initView only delegates to loadViewPage, where subclasses set up the pages.
 */
package com.brisatix.app.shop.view.fragment.common;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiBaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 顶部标签加ViewPager的Fragment，子类在loadViewPage中装载各页
 */
@ContentView(R.layout.fragment_c_order)
public abstract class CommonTabFragment extends TbiBaseFragment {

    @ViewInject(R.id.c_order_tl)
    protected TabLayout c_order_tl;
    @ViewInject(R.id.c_order_viewpager)
    protected ViewPager c_order_viewpager;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Nothing else is set up here; the tabs and the pager are left entirely to the subclass.
        loadViewPage();
    }

    protected abstract void loadViewPage();
}
