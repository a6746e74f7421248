/*
 * Base for fragments with a pull-to-refresh, paged list. Subclasses supply the views, adapter and
 * empty view, and implement loadData. The helper calls loadData whenever a page is needed, and
 * loadData can read the page number through getCurPage.
 */
package com.brisatix.app.shop.view.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.util.view.XRefreshViewUtils;

/**
 * 可下拉刷新、上拉分页加载的列表Fragment，页码从1开始。
 * 列表在第一次用到时按子类给出的控件初始化。
 */
public abstract class BaseFragmentRecycleView extends TbiBaseFragment {

    private XRefreshViewUtils xRefreshViewUtils;

    /**
     * Built lazily on first use, so the abstract view getters are called at that moment and must
     * already return the inflated views; page numbering starts at 1.
     */
    public XRefreshViewUtils getxRefreshViewUtils() {
        if (xRefreshViewUtils == null) {
            xRefreshViewUtils = new XRefreshViewUtils(getXRefreshView(), getRecyclerView(), getRecyclerViewAdapter(),
                    getEmptyView(), 1, new XRefreshViewUtils.OnLoadListener() {
                        @Override
                        public void loadData() {
                            BaseFragmentRecycleView.this.loadData();
                        }
                    });
        }
        return xRefreshViewUtils;
    }

    /**
     * 从第一页重新加载
     */
    protected void reLoad() {
        getxRefreshViewUtils().reLoad();
    }

    protected int getCurPage() {
        return getxRefreshViewUtils().getCurPage();
    }

    protected abstract XRefreshView getXRefreshView();

    protected abstract RecyclerView getRecyclerView();

    protected abstract XRefreshviewRecyclerAdapter getRecyclerViewAdapter();

    protected abstract View getEmptyView();

    /**
     * Called by the helper for each load; it should fetch the page that getCurPage returns.
     */
    protected abstract void loadData();
}
