/*
 * Base page that sets its content from getLayout, binds ButterKnife fields, and hands initAllData
 * to initData, which does nothing unless overridden.
 */
package com.brisatix.app.shop.core;

import com.brisatix.app.shop.service.view.service.ExtandsBaseService;

import butterknife.ButterKnife;

/**
 * 使用butterknife的页面基类：布局由getLayout给出，登录校验通过后调用initData
 */
public abstract class MyActivity<S extends ExtandsBaseService> extends BaseCommonActivity<S> {

    public abstract int getLayout();

    @Override
    protected void injectViews() {
        // The content view must be set before super.injectViews and ButterKnife.bind look up
        // views.
        setContentView(getLayout());
        super.injectViews();
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllData() {
        initData();
    }

    public void initData() {
    }
}
