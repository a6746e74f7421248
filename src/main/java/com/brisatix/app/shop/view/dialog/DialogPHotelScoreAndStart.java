/*
 * Shows a popup with a single-choice list of filter options, highlights the selected row and
 * reports taps by position to an OnDialogItemClickListener. The constructor inflates the content
 * and builds the popup before xUtils injects rvData and binds the close handler, so setData works
 * only after construction. Each show variant sizes the window from a given view before displaying
 * it. DialogShow hears false on every dismissal, and true from both show overloads but not from
 * showAsDropDown1 called alone.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brisatix.app.lib.util.ui.WindowUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描    述：酒店评分和星级筛选
 */
@ContentView(R.layout.dialog_price_details)
public class DialogPHotelScoreAndStart {

    private PopupWindow popupWindow;
    private Activity activity;
    private DialogOrderDetails.DialogShow dialogShow;
    @ViewInject(R.id.rv_data)
    RecyclerView rvData;
    private View view;
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    public DialogPHotelScoreAndStart(Activity activity) {
        this.activity = activity;
        initView();
        x.view().inject(this, view);
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.item_recycle_view2, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT is only the starting height; show(View, View) and, from Android N,
        // showAsDropDown1 replace it.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialogShow != null) {
                    dialogShow.show(false);
                }
            }
        });
    }

    /**
     * 设置选中item
     *
     * @param list
     */
    public void setData(List<CustomData> list) {
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_p_agree_selecter_filter) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_filter_name, mdatas.get(position).getO() + "");
                // The row matching selPosition gets the orange colour and the check icon; every
                // other row is reset because holders are recycled.
                if (selPosition == position) {
                    holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.zql_center_orange));
                    holder.setVisable(R.id.iv_filter, View.VISIBLE);
                } else {
                    holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.base_main_txt));
                    holder.setVisable(R.id.iv_filter, View.INVISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // notifyDataSetChanged rebinds every row, so the branch above moves the
                        // highlight to the tapped row and clears the previous one.
                        selPosition = position;
                        holder.setTextColor(R.id.tv_filter_name, activity.getResources().getColor(R.color.blue));
                        holder.setVisable(R.id.iv_filter, View.VISIBLE);
                        notifyDataSetChanged();
                        if (onDialogItemClickListener != null) {
                            onDialogItemClickListener.onClickItem(position);
                        }
                    }
                });
            }
        };
        // Row index 1, the second option, starts selected.
        adapter.setSelPosition(1);
        rvData.setAdapter(adapter);
    }

    public interface OnDialogItemClickListener {
        void onClickItem(int position);
    }

    public interface DialogShow {
        void show(boolean isShow);
    }


    @Event(R.id.tv_order_follow_close)
    private void dismiss(View view) {
        dismiss();
    }

    /**
     * The close button also routes here; it does nothing while the popup is hidden, and otherwise
     * the dismiss listener reports false.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View view, View tv_order_follow) {
        // The height is the view's measured height minus the status bar and anchor heights, plus
        // 4; for example, 1920 - 72 - 150 + 4 = 1702 px.
        int height = view.getMeasuredHeight() - WindowUtil.getStatusBarHeight(activity) - tv_order_follow.getHeight();
        popupWindow.setHeight(height + 4);

        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    public void showAsDropDown1(View view) {
        // From Android N the height is set to the space below the anchor's visible bottom, for
        // example 1920 - 600 = 1320 px; on older versions the window keeps its last height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(view);
    }

    public void show(View view) {
        showAsDropDown1(view);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

}
