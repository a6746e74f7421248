/*
 * Shows a bottom-anchored filter dialog with two linked lists: the left list holds the top-level
 * CustomData groups and the right list shows the children of whichever group is checked. Selection
 * state lives only in the check flags of the CustomData objects passed to setDataList, so that
 * call must come before show(). show() rebuilds both adapters from that list on every call.
 * Clicking a left row or a right item rewrites the flags and rebinds, and binding a checked left
 * row swaps in a new right adapter. OK hands the selected group to the listener, and both OK and
 * cancel dismiss the dialog.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.adapter.company.AirFilterConditionAdapter;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

/**
 * 底部筛选弹框
 */
public class CommonDialogBottomFilter implements View.OnClickListener {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.rv_left_title)
    RecyclerView rvLeftTitle;
    @BindView(R.id.rv_condition)
    RecyclerView rvCondition;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private Dialog mAlertDialog;
    private Context ctx;

    /**
     * Shared by the left adapter and the OK handler; the check flags on these objects and their
     * nested lists are the dialog's only selection state.
     */
    List<CustomData> dataList;

    public void setOnMenuBtnClickListener(OnMenuBtnClickListener onMenuBtnClickListener) {
        this.onMenuBtnClickListener = onMenuBtnClickListener;
    }
    private OnMenuBtnClickListener onMenuBtnClickListener;

    private AirFilterConditionAdapter airFilterConditionAdapter;
    private BaseRecycleViewAdapter<CustomData> baseRecycleViewAdapter;


    /**
     * Inflates the layout, pins the window to the bottom with its animation, and binds the
     * annotated views, so setTvDialogTitle works immediately after construction.
     */
    public CommonDialogBottomFilter(Context context) {
        ctx = context;
        mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);

        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_common_bottom_filter, null);

        mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;//设置为底部弹出的窗口
        mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);//设置窗口的动画效果

        mAlertDialog.getWindow().setContentView(view);

        ButterKnife.bind(this, view);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The title id is registered too but reaches the default branch, so tapping the title does
     * nothing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_ok, R.id.tv_dialog_title})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (onMenuBtnClickListener != null) {
                    CustomData parentData = null;
                    // After the inner break the outer loop keeps going, so if several groups have
                    // a checked child the last one wins; parentData stays null when none does.
                    for (CustomData customData : dataList) {
                        if (customData.isCheck()) {
                            List<CustomData> customDataList = customData.getCustomDataList();
                            if (ListUtil.isNotEmpty(customDataList)) {
                                for (CustomData temp : customDataList) {
                                    if (temp.isCheck()) {
                                        parentData = customData;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // The group itself is passed, not the checked child; the receiver reads the
                    // child flags from its nested list.
                    onMenuBtnClickListener.confirm(parentData);
                }
                // 确认后同样关闭弹框
            case R.id.tv_cancel:
                mAlertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    public void setDataList(List<CustomData> dataList) {
        this.dataList = dataList;
    }

    public void setTvDialogTitle(String title) {
        this.tvDialogTitle.setText(title);
    }

    public void show() {
        // The adapters are rebuilt on each show, so a list replaced through setDataList since the
        // last show is picked up.
        initView();
        mAlertDialog.show();
        // The size is applied after show(): full screen width and a fixed 200dp height.
        mAlertDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        int height = DisplayUtil.dipToPx(ctx, 200);
        //设置窗口宽度为屏幕宽度，高度为200dp
        mAlertDialog.getWindow()
                .setLayout(ctx.getResources().getDisplayMetrics().widthPixels,
                        height);
    }

    private void initView(){
        // This manager, with auto-measure off, is used by the left list only; the right list gets
        // its own default manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setAutoMeasureEnabled(false);
        rvCondition.setLayoutManager(new LinearLayoutManager(ctx));

        rvLeftTitle.setHasFixedSize(false);
        rvLeftTitle.setLayoutManager(layoutManager);
        rvLeftTitle.setAdapter(new BaseRecycleViewAdapter<CustomData>(dataList, R.layout.item_text_inter_air_filter) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final CustomData customData = mdatas.get(position);
                holder.setVisable(R.id.tv_red_point, View.GONE);
                holder.setText(R.id.item_tv, customData.getKey());
                if (customData.isCheck()) {
                    holder.setTextColor(R.id.item_tv, ctx.getResources().getColor(R.color.zql_center_orange));
                    holder.setBackgroundColor(R.id.item_tv, ctx.getResources().getColor(R.color.white));
                    holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                    holder.setBackgroundResource(R.id.fl, R.drawable.shape_left_orange_bg);

                    // Each bind of a checked row replaces the right adapter with that group's
                    // children, so the right pane follows whichever left row is checked on the
                    // latest bind.
                    setRightRv(customData.getCustomDataList(), null);
                } else {
                    holder.setBackgroundColor(R.id.item_tv, ctx.getResources().getColor(R.color.base_bg));
                    holder.setTextColor(R.id.item_tv, ctx.getResources().getColor(R.color.zql_tit_text));
                    holder.setBackgroundColor(R.id.fl, ctx.getResources().getColor(R.color.base_bg));
                    holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.base_bg));
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the whole tree, children of other groups included, so afterwards
                        // exactly this group and its first child are checked; e.g. choosing group
                        // B after A leaves A and all A's children unchecked.
                        resetCheck(mdatas);
                        customData.setCheck(true);
                        List<CustomData> customDataList = customData.getCustomDataList();

                        if (ListUtil.isNotEmpty(customDataList)) {
                            customDataList.get(0).setCheck(true);
                        }

                        // Rebinding the left list is what refreshes the right pane, through the
                        // setRightRv call on the checked row.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Recursively clears the check flag on every item and all its descendants; null or empty lists
     * are skipped.
     */
    private void resetCheck(List<CustomData> dataList) {
        if (ListUtil.isNotEmpty(dataList)) {
            for (CustomData customData : dataList) {
                customData.setCheck(false);

                List<CustomData> customDataList = customData.getCustomDataList();
                if (ListUtil.isNotEmpty(customDataList)) {
                    resetCheck(customDataList);
                }
            }
        }
    }

    /**
     * 切换右边列表
     *
     * @param list       集合
     * @param hotelCheck 未使用
     */
    private void setRightRv(List<CustomData> list, RecyclerView.Adapter hotelCheck) {
        // Assigned to a field so each left-row bind replaces the previous right adapter.
        baseRecycleViewAdapter = new BaseRecycleViewAdapter<CustomData>(list,
                R.layout.listitem_select_flight_condition_other_item) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final CustomData customData = mdatas.get(position);

                holder.setText(R.id.common_select_flight_condition_tv_left_title, customData.getKey());

                if (customData.isCheck()) {
                    holder.setTextColor(R.id.common_select_flight_condition_tv_left_title, context.getResources().getColor(R.color.zql_center_orange));
                    holder.setImageResource(R.id.common_select_flight_condition_iv_right_choose, R.mipmap.ic_cb_orange_checked);
                } else {
                    holder.setTextColor(R.id.common_select_flight_condition_tv_left_title, context.getResources().getColor(R.color.zql_sub_tit_text));
                    holder.setImageResource(R.id.common_select_flight_condition_iv_right_choose, R.mipmap.ic_no_check_black);
                }

                //点击选择
                holder.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates flags in this sibling list, then redraws only the right list;
                        // the left list keeps its current group.
                        setCheckData(customData, mdatas);
                        notifyDataSetChanged();
                    }
                });

            }
        };
        // Scrolls back to the top before the new group's items are attached.
        rvCondition.smoothScrollToPosition(0);
        rvCondition.setAdapter(baseRecycleViewAdapter);
    }

    /**
     * 点击选择做的判断
     * @param temp   被点击的条件
     * @param mdatas 同级条件集合
     */
    private void setCheckData(CustomData temp, List<CustomData> mdatas) {
        // Items whose mark is "2" toggle without touching their siblings; any other item first
        // clears the whole sibling list and its descendants. Example: with A checked, clicking B
        // checks only B, and clicking B again leaves nothing checked. A non-"2" click also clears
        // "2" siblings.
        if (temp == null) {
            return;
        }

        if (temp.isCheck()) {
            if (!"2".equals(temp.getMark())) {
                resetCheck(mdatas);
            }
            temp.setCheck(false);
        } else {
            if (!"2".equals(temp.getMark())) {
                resetCheck(mdatas);
            }
            temp.setCheck(true);
            // As with a left-row click, checking an item that has children also checks its first
            // child.
            List<CustomData> customDataList = temp.getCustomDataList();
            if (ListUtil.isNotEmpty(customDataList)) {
                customDataList.get(0).setCheck(true);
            }
        }
    }

    /**
     * confirm receives the selected group, or null when no group has a checked child.
     */
    public interface OnMenuBtnClickListener {
        void confirm(CustomData data);

        void cancel();
    }
}
