/*
 * Wraps a data list with an optional header view at adapter position 0 and an optional footer view
 * at the last position, so subclasses only create and bind data rows. When a header exists,
 * positions are translated by subtracting one. Each data row gets a click listener that reports
 * its data index and item. Every mutator calls notifyDataSetChanged, so the whole list rebinds on
 * each change.
 */
package com.brisatix.app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部、尾部的RecyclerView适配器。子类只需创建和绑定数据行，位置已去掉头部。
 */
public abstract class EasyRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values at the bottom of the int range keep the header and footer types apart from
     * TYPE_NORMAL.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    public static final int TYPE_NORMAL = 0;

    protected Context context;
    /**
     * Starts empty and is replaced, not copied, by setList, so the caller's list and this adapter
     * see the same changes.
     */
    private List<T> mDatas = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;
    private OnItemClickListener<T> mListener;

    public EasyRecyclerViewAdapter() {
    }

    public EasyRecyclerViewAdapter(List<T> datas) {
        setList(datas);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * 直接使用传入的集合，null视为空集合
     */
    public void setDatas(List<T> datas) {
        setList(datas);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // Takes a data index, not an adapter position: with a header, adapter position 3 is data
        // index 2.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    private void setList(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With both views set and no data, the count is 2: position 0
        // is the header and position 1 the footer.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            return new EasyViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new EasyViewHolder(mFooterView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the same tests as getItemViewType, so header and footer holders are never bound and
        // never get the row click listener.
        if ((mHeaderView != null && position == 0) || (mFooterView != null && position == getItemCount() - 1)) {
            return;
        }
        // For example, with a header, adapter position 1 reads mDatas.get(0).
        final int pos = mHeaderView == null ? position : position - 1;
        final T data = mDatas.get(pos);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // pos and data are captured at bind time, so the listener reports the row as
                    // it was when last bound.
                    mListener.OnItemClick(v, pos, data);
                }
            }
        });
        onBind(viewHolder, pos, data);
    }

    @Override
    public int getItemCount() {
        // The data size plus one for each of header and footer; for example, 5 items with both
        // give 7.
        int count = mDatas.size();
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return count;
    }

    /**
     * Called only for view types other than header and footer; context has already been set by
     * then.
     */
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

    public class EasyViewHolder extends RecyclerView.ViewHolder {
        public EasyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void OnItemClick(View view, int position, T data);
    }
}
