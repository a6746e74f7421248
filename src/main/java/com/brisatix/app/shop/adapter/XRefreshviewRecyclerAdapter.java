/*
 * Base adapter that keeps rows in list and, when a load-more view has been set and the list is not
 * empty, appends that view as one extra last position. Data rows come first, so their adapter
 * positions equal list indexes. Subclasses create and bind data rows through the three-argument
 * overloads, which always receive isItem true here. setDatas appends rather than replaces, so a
 * new query needs clear first.
 */
package com.brisatix.app.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * XRefreshView列表使用的适配器：数据保存在list中，可在末尾加一个加载更多的尾部视图
 *
 * @param <T>  数据类型
 * @param <VH> 数据行的ViewHolder
 */
public abstract class XRefreshviewRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 尾部视图的类型，子类的类型不能取这个值
     */
    public static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> list = new ArrayList<>();

    private View customLoadMoreView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /**
     * 数据行的类型，默认都是0
     */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public int getAdapterItemCount() {
        return list.size();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 追加到列表末尾（新的查询先调用clear）
     */
    public void setDatas(List<T> datas) {
        if (datas != null) {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    private boolean showFooter() {
        // With an empty list no footer row is added, so the count is 0.
        return customLoadMoreView != null && !list.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 10 items with a footer give a count of 11, and position 10 is the footer.
        if (showFooter() && position == list.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return getAdapterItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (showFooter() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // The footer View may still be attached to an earlier parent, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            if (customLoadMoreView.getParent() != null) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder from getViewHolder is never bound by subclasses.
        if (showFooter() && position == list.size()) {
            return;
        }
        // The cast holds because every non-footer holder came from the subclass's
        // onCreateViewHolder.
        onBindViewHolder((VH) holder, position, true);
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View view, int position, T data);
    }
}
