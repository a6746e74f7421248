/*
 * Base for list fragments with pull-to-refresh and paged loading. initView hands the subclass's
 * refresh view, recycler view, adapter, empty view and start page to one XRefreshViewUtils, whose
 * load requests come back to the subclass's loadData. initFragment runs afterwards, so subclasses
 * may use getRefreshViewUtils there.
 */
package com.brisatix.app.shop.view.fragment.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.util.view.XRefreshViewUtils;

/**
 * 可下拉刷新、上拉分页加载的列表Fragment基类
 */
public abstract class BaseCommonTabContentFragment extends TbiBaseFragment {

    private XRefreshViewUtils refreshViewUtils;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The four abstract getters are read once, here, so their views must already be bound when
        // initView runs.
        refreshViewUtils = new XRefreshViewUtils(getXRefreshView(), getRecyclerView(), getOrderContextViewAdapter(),
                getEmptyView(), getStartPage(), new XRefreshViewUtils.OnLoadListener() {
                    @Override
                    public void loadData() {
                        BaseCommonTabContentFragment.this.loadData();
                    }
                });
        initFragment(view, savedInstanceState);
    }

    /**
     * 列表初始化之后调用，子类按需重写
     */
    protected void initFragment(View view, Bundle savedInstanceState) {
    }

    /**
     * initView之前为null
     */
    public XRefreshViewUtils getRefreshViewUtils() {
        return refreshViewUtils;
    }

    /**
     * 第一页的页码
     */
    protected Integer getStartPage() {
        // Pages count from 0 unless a subclass overrides this.
        return 0;
    }

    protected abstract RecyclerView getRecyclerView();

    protected abstract XRefreshView getXRefreshView();

    protected abstract XRefreshviewRecyclerAdapter getOrderContextViewAdapter();

    protected abstract View getEmptyView();

    /**
     * 按getRefreshViewUtils()的当前页请求数据，结果交给setLoadData
     */
    protected abstract void loadData();
}
