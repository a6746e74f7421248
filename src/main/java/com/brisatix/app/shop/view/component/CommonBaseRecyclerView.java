/*
 * Base for activities holding a pull-to-refresh, paged list. initAllData creates the list helper
 * from the subclass's refresh view, RecyclerView and adapter, with no empty view and page
 * numbering from 1. It then loads the first page, and the helper calls back into loadData whenever
 * a page is needed.
 */
package com.brisatix.app.shop.view.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.service.view.service.ExtandsBaseService;
import com.brisatix.app.shop.util.view.XRefreshViewUtils;

/**
 * 带下拉刷新列表的Activity，登录校验通过后初始化列表并加载第一页（页码从1开始）
 *
 * @param <T> 列表数据类型
 */
public abstract class CommonBaseRecyclerView<T> extends BaseCommonActivity<ExtandsBaseService> {

    /**
     * Stays null until initAllData runs, so reLoad and getxRefreshViewUtils only work after that.
     */
    private XRefreshViewUtils xRefreshViewUtils;

    @Override
    protected void initAllData() {
        super.initAllData();
        xRefreshViewUtils = new XRefreshViewUtils(getXRefreshView(), getRecyclerView(), getRecyclerViewAdapter(),
                null, 1, new XRefreshViewUtils.OnLoadListener() {
                    @Override
                    public void loadData() {
                        CommonBaseRecyclerView.this.loadData();
                    }
                });
        // Fetches page 1 as soon as the helper exists.
        reLoad();
    }

    public XRefreshViewUtils getxRefreshViewUtils() {
        return xRefreshViewUtils;
    }

    /**
     * 从第一页重新加载
     */
    protected void reLoad() {
        xRefreshViewUtils.reLoad();
    }

    /**
     * 列表向上滑动时把tab移出底部，向下滑动时移回
     */
    protected void initScroll(final View tab) {
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the content moved up, so the tab slides down by its own height out
                // of view. dy < 0 brings it back to 0, and dy == 0 leaves it where it is.
                if (dy > 0) {
                    tab.animate().translationY(tab.getHeight());
                } else if (dy < 0) {
                    tab.animate().translationY(0);
                }
            }
        });
    }

    protected abstract XRefreshView getXRefreshView();

    protected abstract RecyclerView getRecyclerView();

    protected abstract XRefreshviewRecyclerAdapter getRecyclerViewAdapter();

    protected abstract void loadData();
}
