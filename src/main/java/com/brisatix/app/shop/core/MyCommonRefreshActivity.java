/*
 * Variant of the refresh list page for layouts using the ids xrefreshview and rv. It sets the
 * content from getLayout, binds ButterKnife, and points the getters used to build the list at
 * these two views.
 */
package com.brisatix.app.shop.core;

import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;

import butterknife.ButterKnife;

/**
 * 使用butterknife的列表页面基类：布局由getLayout给出，其中需有xrefreshview和rv
 */
public abstract class MyCommonRefreshActivity<S extends ExtandsBaseService> extends CommonRefreshActivity<S> {

    protected XRefreshView xrefreshview;

    protected RecyclerView rv;

    public abstract int getLayout();

    @Override
    protected void injectViews() {
        setContentView(getLayout());
        super.injectViews();
        ButterKnife.bind(this);
        // The overrides below return these views, so the parent's initView builds the list on
        // them.
        xrefreshview = (XRefreshView) findViewById(R.id.xrefreshview);
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected XRefreshView getXRefreshView() {
        return xrefreshview;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return rv;
    }
}
