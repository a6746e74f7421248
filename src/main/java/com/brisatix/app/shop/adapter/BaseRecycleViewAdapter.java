/*
 * Generic RecyclerView adapter that inflates one layout for every row, optionally forces a fixed
 * width or height, and wraps the row in the shared ViewHolder. Binding here only wires a whole-row
 * click to the listener; filling the row's views is left to overriding code. The adapter holds the
 * list reference it was given, so changes made through that list or clear() need a notify call
 * from the caller.
 */
package com.brisatix.app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用RecyclerView适配器：按布局id生成ViewHolder，整行点击回调位置
 */
public class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    public List<T> mdatas;
    protected int mLayoutId;
    protected OnItemClickListener onItemClickListener;
    /**
     * 选中的位置，-1为不选中
     */
    protected int selPosition;
    /**
     * 列表的分组标记
     */
    protected String flag;

    /**
     * 0表示沿用布局里的宽高
     */
    private int itemWidth;
    private int itemHeight;

    public BaseRecycleViewAdapter(List<T> mdatas, int mLayoutId) {
        this.mdatas = mdatas;
        this.mLayoutId = mLayoutId;
    }

    public BaseRecycleViewAdapter(List<T> mdatas, int mLayoutId, String flag) {
        this(mdatas, mLayoutId);
        this.flag = flag;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    /**
     * 不选中任何条目
     */
    public BaseRecycleViewAdapter<T> setDefaultSelPosition() {
        selPosition = -1;
        return this;
    }

    public void clear() {
        // Empties the caller's list itself and sends no change notification.
        mdatas.clear();
    }

    /**
     * 之后创建的条目使用该宽高
     */
    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is only set once a ViewHolder has been created, so it is null before the first
        // row is laid out.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
        // Width and height are applied independently; for example, setItemSize(200, 0) sets a
        // width of 200px and keeps the layout's height.
        if (itemWidth != 0 || itemHeight != 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (itemWidth != 0) {
                lp.width = itemWidth;
            }
            if (itemHeight != 0) {
                lp.height = itemHeight;
            }
            view.setLayoutParams(lp);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured at bind time, so after inserts or removals without a rebind the
        // callback reports the old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mdatas == null ? 0 : mdatas.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
