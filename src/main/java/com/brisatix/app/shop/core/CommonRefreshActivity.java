/*
 * Sets up paged list pages. After the views are found, initAllData builds an XRefreshViewUtils
 * from the refresh view, recycler view, adapter and empty view supplied by subclasses, and starts
 * a reload. Each load goes to the subclass's loadData, which reads the current page from
 * getRefreshViewUtils.
 */
package com.brisatix.app.shop.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.view.XRefreshViewUtils;

/**
 * 带下拉刷新、上拉加载列表的页面基类，布局中需有c_order_xrefreshview和c_order_rv
 */
public abstract class CommonRefreshActivity<S extends ExtandsBaseService> extends BaseCommonActivity<S> {

    protected XRefreshView c_order_xrefreshview;

    private XRefreshViewUtils refreshViewUtils;

    protected abstract XRefreshviewRecyclerAdapter getOrderContextViewAdapter();

    protected abstract View getEmptyView();

    /**
     * 加载getRefreshViewUtils().getCurPage()页的数据
     */
    protected abstract void loadData();

    @Override
    protected void injectViews() {
        super.injectViews();
        // Subclasses whose layouts use other ids override getXRefreshView and getRecyclerView
        // rather than relying on this field.
        c_order_xrefreshview = (XRefreshView) findViewById(R.id.c_order_xrefreshview);
    }

    protected XRefreshView getXRefreshView() {
        return c_order_xrefreshview;
    }

    protected RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.c_order_rv);
    }

    @Override
    protected void initAllData() {
        initView();
    }

    /**
     * 初始化列表并加载第一页
     */
    protected void initView() {
        // The adapter, empty view and loader are fetched only once here, so the subclass getters
        // must return ready objects by the time initAllData runs.
        refreshViewUtils = new XRefreshViewUtils(getXRefreshView(), getRecyclerView(), getOrderContextViewAdapter(),
                getEmptyView(), 1, this::loadData);
        refreshViewUtils.reLoad();
    }

    /**
     * 从第一页重新加载
     */
    protected void reLoad() {
        // Valid only after initView has run; before that, refreshViewUtils is null.
        refreshViewUtils.reLoad();
    }

    public XRefreshViewUtils getRefreshViewUtils() {
        return refreshViewUtils;
    }
}
