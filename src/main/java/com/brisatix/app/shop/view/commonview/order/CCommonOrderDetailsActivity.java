/*
 * Base for company order-detail screens built on one RecyclerView. The subclass fills dataList and
 * the three row groups in initDataList, which runs before the adapter is attached, so the first
 * count already sees the data. Position 0 is the header, the last position is the footer, and
 * everything between is a module item. Every module item gets the same three groups of key/value
 * rows, rebuilt on each bind, and then the subclass binds its own fields through onBindViewItem.
 */
package com.brisatix.app.shop.view.commonview.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiComActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业订单详情：列表首项为订单头，末项为底部，中间每项是一个模块，模块下按三组显示键值行
 * （middletab1_List、middletab2_List、middletab3_List）。布局由子类的@ContentView给出。
 */
public abstract class CCommonOrderDetailsActivity extends TbiComActivity {

    /**
     * View types: header, module item, footer. onCreateViewHolder builds the item holder only for
     * TYPE_ITEM.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BOTTOM = 2;

    @ViewInject(R.id.c_common_order_details_rv)
    private RecyclerView c_common_order_details_rv;

    /**
     * Raw list, one entry per row of the RecyclerView, header and footer included. The adapter
     * counts and indexes it directly.
     */
    protected List dataList = new ArrayList();
    /**
     * These groups are shared: every module item shows the same rows, not rows of its own.
     */
    protected List<MyMap> middletab1_List = new ArrayList<>();
    protected List<MyMap> middletab2_List = new ArrayList<>();
    protected List<MyMap> middletab3_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDataList must fill the lists here. Later changes to them reach the screen only after
        // the adapter is notified.
        initDataList(dataList);
        c_common_order_details_rv.setLayoutManager(new LinearLayoutManager(this));
        c_common_order_details_rv.setAdapter(new OrderDetailsAdapter());
    }

    /**
     * 填充列表数据和三组键值行
     */
    public abstract void initDataList(List dataList);

    /**
     * 是否旧版订单
     */
    public abstract boolean getIsOldVersion();

    /**
     * 绑定一项，RealPosition为其在dataList中的位置
     */
    protected abstract void onBindViewItem(RecyclerView.ViewHolder holder, int RealPosition, Object obj);

    /**
     * 一行键值；有颜色时键和值分别用这两个颜色值
     */
    public static class MyMap {
        /**
         * One key/value line. The colours stay null unless the four-argument constructor is used.
         */
        private String key;
        private String value;
        private Integer keyColor;
        private Integer valueColor;

        public MyMap(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Both colours are set together, so a non-null keyColor always comes with a non-null
         * valueColor.
         */
        public MyMap(String key, String value, int keyColor, int valueColor) {
            this(key, value);
            this.keyColor = keyColor;
            this.valueColor = valueColor;
        }
    }

    public class MyItemViewHolder extends RecyclerView.ViewHolder {
        public TextView common_order_details_top_left_module_name;
        public TextView common_order_details_top_big_title;
        LinearLayout common_order_details_ll_tab1;
        LinearLayout common_order_details_ll_tab2;
        LinearLayout common_order_details_ll_tab3;

        public MyItemViewHolder(View itemView) {
            super(itemView);
            common_order_details_top_left_module_name = (TextView) itemView.findViewById(R.id.common_order_details_top_left_module_name);
            common_order_details_top_big_title = (TextView) itemView.findViewById(R.id.common_order_details_top_big_title);
            common_order_details_ll_tab1 = (LinearLayout) itemView.findViewById(R.id.common_order_details_ll_tab1);
            common_order_details_ll_tab2 = (LinearLayout) itemView.findViewById(R.id.common_order_details_ll_tab2);
            common_order_details_ll_tab3 = (LinearLayout) itemView.findViewById(R.id.common_order_details_ll_tab3);
        }
    }

    private class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Position 0 is tested first, so a one-element list shows only the header. Two
            // elements give a header and a footer with no items.
            if (position == 0) {
                return TYPE_TOP;
            }
            // For a list of five entries, positions 1 to 3 are items and 4 is the footer.
            return position == dataList.size() - 1 ? TYPE_BOTTOM : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_ITEM) {
                return new MyItemViewHolder(inflater.inflate(R.layout.listitem_c_common_order_details_item, parent, false));
            }
            int layout = viewType == TYPE_TOP ? R.layout.listitem_c_common_order_details_top : R.layout.listitem_c_common_order_details_bottom;
            // ViewHolder is abstract, so header and footer use an empty anonymous subclass holding
            // the inflated layout.
            return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only module items get the rows; header and footer go straight to onBindViewItem.
            if (holder instanceof MyItemViewHolder) {
                MyItemViewHolder itemHolder = (MyItemViewHolder) holder;
                addRows(itemHolder.common_order_details_ll_tab1, middletab1_List);
                addRows(itemHolder.common_order_details_ll_tab2, middletab2_List);
                addRows(itemHolder.common_order_details_ll_tab3, middletab3_List);
            }
            // The subclass is called for every position, with the holder and the matching dataList
            // entry.
            onBindViewItem(holder, position, dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        private void addRows(LinearLayout container, List<MyMap> rows) {
            // A recycled holder still carries the rows from its last bind, so they are cleared
            // first to avoid stacking duplicates.
            container.removeAllViews();
            for (MyMap row : rows) {
                // Each row is freshly inflated, so a row without colours keeps the layout's
                // default text colours.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.listitem_c_common_order_details_key_value, container, false);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                tvKey.setText(row.key);
                tvValue.setText(row.value);
                // Colours apply only to rows built with the four-argument constructor.
                if (row.keyColor != null) {
                    tvKey.setTextColor(row.keyColor);
                    tvValue.setTextColor(row.valueColor);
                }
                container.addView(view);
            }
        }
    }
}
