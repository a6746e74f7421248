package com.brisatix.app.shop.util.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.brisatix.app.shop.adapter.XRefreshviewRecyclerAdapter;

import java.util.List;

/**
 * 下拉刷新、上拉分页加载的列表：管理页码，把每页的数据交给适配器。
 * 下拉或 reLoad 从第一页加载并替换列表，上拉加载下一页并追加到列表末尾。
 */
public class XRefreshViewUtils {

    /**
     * 下拉刷新时、重新加载之前调用
     */
    public interface PullRefreshListener {
        void refresh();
    }

    /**
     * 按 getCurPage() 请求数据，结果交给 setLoadData
     */
    public interface OnLoadListener {
        void loadData();
    }

    /** 每页条数 */
    private static final int PAGE_COUNT = 10;

    private final XRefreshView xRefreshView;
    private final XRefreshviewRecyclerAdapter adapter;
    private final int startPage;
    private final OnLoadListener onLoadListener;
    private PullRefreshListener pullRefreshListener;

    private int curPage;
    /** 当前这次加载是否从第一页开始 */
    private boolean firstPageLoad = true;

    /**
     * @param emptyView shown in place of the list when it is empty; null for none
     * @param startPage the number of the first page, 0 or 1
     */
    public XRefreshViewUtils(XRefreshView xRefreshView, RecyclerView recyclerView, XRefreshviewRecyclerAdapter adapter,
                             View emptyView, int startPage, OnLoadListener onLoadListener) {
        this.xRefreshView = xRefreshView;
        this.adapter = adapter;
        this.startPage = startPage;
        this.curPage = startPage;
        this.onLoadListener = onLoadListener;

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
        if (emptyView != null && xRefreshView.getEmptyView() != emptyView) {
            xRefreshView.setEmptyView(emptyView);
        }
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (pullRefreshListener != null) {
                    pullRefreshListener.refresh();
                }
                reLoad();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                curPage++;
                firstPageLoad = false;
                XRefreshViewUtils.this.onLoadListener.loadData();
            }
        });
    }

    /**
     * 从第一页重新加载
     */
    public void reLoad() {
        curPage = startPage;
        firstPageLoad = true;
        onLoadListener.loadData();
    }

    /**
     * Ends the current load. A first-page load replaces the list, a later page is appended; null
     * data adds nothing. A successful page shorter than getPageCount() marks the end of the
     * list; a failed later page is asked for again by the next load.
     */
    @SuppressWarnings("unchecked")
    public void setLoadData(List data, boolean success) {
        if (firstPageLoad) {
            adapter.getList().clear();
            xRefreshView.stopRefresh(success);
        } else {
            xRefreshView.stopLoadMore();
            if (!success) {
                curPage--;
            }
        }
        if (data != null) {
            adapter.getList().addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (success) {
            xRefreshView.setLoadComplete(data == null || data.size() < PAGE_COUNT);
        }
        xRefreshView.enableEmptyView(adapter.getAdapterItemCount() == 0);
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageCount() {
        return PAGE_COUNT;
    }

    public XRefreshviewRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }
}
