/*
 * Bottom sheet, full width and 70% of the screen height, for choosing international flight
 * filters. setData takes a clone of the config and shows its first category. Clicking a category
 * fills the right-hand list with that category's items, and clicking an item updates their check
 * flags through checkItem. Confirm writes the two check boxes into the clone and hands it to the
 * listener. Clear resets every category and both boxes but keeps the dialog open, and cancel only
 * closes it.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.air.AirFilterConfig;
import com.brisatix.app.shop.entity.air.AirFilterContent;
import com.brisatix.app.shop.entity.air.AirFilterContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机票列表的筛选：左边是筛选类别，右边是该类别的选项；另有"不含税价格"和"只看直飞"。
 * 编辑的是传入条件的副本，确定时才交给调用方。
 * 选项按区域（area）分组：选"不限"(-1)时清掉同组其他选项；多选项可同时选几个，单选项互斥；
 * 一组都不选时回到"不限"。
 */
public class AirDialogFilter extends BaseDialog {

    /**
     * Callbacks for the three buttons; confirm receives the edited clone, or null if setData was
     * given null or never called.
     */
    public interface OnMenuBtnClickListener {
        void confirm(AirFilterConfig airFilterConfig);

        void clear();

        void cancel();
    }

    /**
     * Item value that stands for "no limit" within an area.
     */
    private static final String UNLIMITED = "-1";

    private AirFilterConfig airFilterConfig;
    private OnMenuBtnClickListener onMenuBtnClickListener;

    /**
     * Categories of the current config; showMenu copies one category's items into items, which the
     * right-hand list shows.
     */
    private final List<AirFilterContent> menus = new ArrayList<>();
    private final List<AirFilterContentItem> items = new ArrayList<>();
    private BaseRecycleViewAdapter<AirFilterContent> menuAdapter;
    private BaseRecycleViewAdapter<AirFilterContentItem> itemAdapter;
    private final CheckBox cbNoTax;
    private final CheckBox cbDirect;

    public AirDialogFilter(Activity activity) {
        super(activity);
        setWidthPercentage(100);
        setHeightPercentage(70);
        setGravity(Gravity.BOTTOM);
        // The base constructor has already inflated the layout into view, so the controls can be
        // looked up here.
        cbNoTax = (CheckBox) view.findViewById(R.id.air_filter_cb_no_tax);
        cbDirect = (CheckBox) view.findViewById(R.id.air_filter_cb_direct);
        initList();
        view.findViewById(R.id.air_filter_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the clone as it is, and the config the caller passed to setData is
                // not written here.
                dismiss();
                if (onMenuBtnClickListener != null) {
                    onMenuBtnClickListener.cancel();
                }
            }
        });
        view.findViewById(R.id.air_filter_tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing does not close the dialog, so the user can still pick again before
                // confirming.
                clearAll();
                if (onMenuBtnClickListener != null) {
                    onMenuBtnClickListener.clear();
                }
            }
        });
        view.findViewById(R.id.air_filter_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check boxes are read only at this point, so toggling them takes effect only
                // on confirm.
                if (airFilterConfig != null) {
                    airFilterConfig.setShowNoTaxPrice(cbNoTax.isChecked());
                    airFilterConfig.setOnlyShowDirect(cbDirect.isChecked());
                }
                dismiss();
                if (onMenuBtnClickListener != null) {
                    onMenuBtnClickListener.confirm(airFilterConfig);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_air_filter;
    }

    private void initList() {
        RecyclerView rvMenu = (RecyclerView) view.findViewById(R.id.air_filter_rv_menu);
        RecyclerView rvContent = (RecyclerView) view.findViewById(R.id.air_filter_rv_content);
        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        menuAdapter = new BaseRecycleViewAdapter<AirFilterContent>(menus, R.layout.item_air_filter_menu) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AirFilterContent menu = mdatas.get(position);
                holder.setText(R.id.item_air_filter_menu_tv_title, menu.getTitle());
                // selPosition is the category chosen most recently through showMenu.
                holder.getView(R.id.item_air_filter_menu_tv_title).setSelected(position == selPosition);
                holder.itemView.setSelected(position == selPosition);
                // The dot marks a category that has any checked item other than "no limit".
                holder.setVisable(R.id.item_air_filter_menu_iv_dot, hasCheck(menu) ? View.VISIBLE : View.INVISIBLE);
            }
        };
        menuAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                showMenu(position);
            }
        });
        rvMenu.setAdapter(menuAdapter);

        itemAdapter = new BaseRecycleViewAdapter<AirFilterContentItem>(items, R.layout.item_air_filter_content) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AirFilterContentItem item = mdatas.get(position);
                // An item without content is a heading: it shows its name, never shows as checked,
                // and checkItem ignores clicks on it.
                boolean isHeader = item.getContent() == null;
                holder.setText(R.id.item_air_filter_content_tv, isHeader ? item.getName() : item.getContent());
                holder.getView(R.id.item_air_filter_content_tv).setSelected(!isHeader && item.isCheck());
                holder.setVisable(R.id.item_air_filter_content_iv_check,
                        !isHeader && item.isCheck() ? View.VISIBLE : View.INVISIBLE);
                // Indented options sit 16dp further in than their heading.
                int left = (int) ((item.isIndent() ? 32 : 16) * holder.itemView.getResources().getDisplayMetrics().density);
                holder.itemView.setPadding(left, holder.itemView.getPaddingTop(),
                        holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
            }
        };
        itemAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                checkItem(items.get(position));
                // Both lists refresh: the item list for check marks and the menu for its dot.
                itemAdapter.notifyDataSetChanged();
                menuAdapter.notifyDataSetChanged();
            }
        });
        rvContent.setAdapter(itemAdapter);
    }

    /**
     * The dialog edits a copy of the conditions; the copy goes to confirm.
     */
    public void setData(AirFilterConfig config) {
        // A null config leaves no categories and both boxes off.
        airFilterConfig = config == null ? null : (AirFilterConfig) config.clone();
        menus.clear();
        if (airFilterConfig != null && ListUtil.isNotEmpty(airFilterConfig.getAirFilterContents())) {
            menus.addAll(airFilterConfig.getAirFilterContents());
        }
        cbNoTax.setChecked(airFilterConfig != null && airFilterConfig.isShowNoTaxPrice());
        cbDirect.setChecked(airFilterConfig != null && airFilterConfig.isOnlyShowDirect());
        // Always opens on the first category; with no categories the item list is simply empty.
        showMenu(0);
    }

    public void setOnMenuBtnClickListener(OnMenuBtnClickListener onMenuBtnClickListener) {
        this.onMenuBtnClickListener = onMenuBtnClickListener;
    }

    private void showMenu(int position) {
        menuAdapter.setSelPosition(position);
        items.clear();
        // An out-of-range position or a category without items leaves the right-hand list empty.
        if (position < menus.size() && ListUtil.isNotEmpty(menus.get(position).getContent())) {
            items.addAll(menus.get(position).getContent());
        }
        menuAdapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();
    }

    private static boolean hasCheck(AirFilterContent menu) {
        if (ListUtil.isNotEmpty(menu.getContent())) {
            for (AirFilterContentItem item : menu.getContent()) {
                if (item.isCheck() && !UNLIMITED.equals(item.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean sameArea(AirFilterContentItem a, AirFilterContentItem b) {
        // Two items share an area when both areas are null or when they are equal.
        return a.getArea() == null ? b.getArea() == null : a.getArea().equals(b.getArea());
    }

    private void checkItem(AirFilterContentItem clicked) {
        if (clicked.getContent() == null) {
            return;
        }
        // "No limit" and single-choice items act like radio buttons within their area: the clicked
        // one becomes checked and the others unchecked. Clicking one that is already checked
        // therefore leaves it checked. Only items of the category on show are compared.
        if (UNLIMITED.equals(clicked.getValue()) || !clicked.isMultiCheck()) {
            for (AirFilterContentItem item : items) {
                if (item.getContent() != null && sameArea(item, clicked)) {
                    item.setCheck(item == clicked);
                }
            }
            return;
        }
        // Multi-choice items toggle, and then "no limit" is checked exactly when no other item of
        // the area is checked. Take an area with "no limit", A and B, where only A is checked.
        // Clicking A unchecks it, anyChecked stays false, and "no limit" is checked again.
        // Clicking B instead checks B and unchecks "no limit".
        clicked.setCheck(!clicked.isCheck());
        boolean anyChecked = false;
        for (AirFilterContentItem item : items) {
            if (item.getContent() != null && sameArea(item, clicked) && !UNLIMITED.equals(item.getValue()) && item.isCheck()) {
                anyChecked = true;
            }
        }
        for (AirFilterContentItem item : items) {
            if (item.getContent() != null && sameArea(item, clicked) && UNLIMITED.equals(item.getValue())) {
                item.setCheck(!anyChecked);
            }
        }
    }

    /**
     * 所有类别回到"不限"，两个开关关闭
     */
    private void clearAll() {
        // Applies to every category, not only the one on show; a category without a "no limit"
        // item ends up with nothing checked.
        for (AirFilterContent menu : menus) {
            if (ListUtil.isNotEmpty(menu.getContent())) {
                for (AirFilterContentItem item : menu.getContent()) {
                    item.setCheck(UNLIMITED.equals(item.getValue()));
                }
            }
        }
        cbNoTax.setChecked(false);
        cbDirect.setChecked(false);
        menuAdapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();
    }
}
