/*
 * Shows price rows in a full-width popup that runs from the top of the screen down to the anchor.
 * setData binds the rows and show1 sizes and opens the popup. dialogShow, when set, is told true
 * on show and false on every dismissal: the close button, a tap on the content root, or a touch
 * outside. A tips row below the list is hidden until a caller shows it through getLinPriceTips.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

/**
 * 预订页底部的价格明细：从屏幕顶部铺到底部价格栏之上，金额为红色。
 * 明细下方有一行价格说明，默认隐藏。
 */
public class DialogPriceDetailsRed {

    private final Activity activity;
    private final View ppview;
    private final RecyclerView rvData;
    private final LinearLayout linPriceTips;
    private final PopupWindow popupWindow;
    /**
     * Optional; notified of showing and hiding, and may be null.
     */
    private DialogOrderDetails.DialogShow dialogShow;

    public DialogPriceDetailsRed(Activity activity) {
        this.activity = activity;
        ppview = LayoutInflater.from(activity).inflate(R.layout.dialog_price_details_red, null);
        rvData = (RecyclerView) ppview.findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        linPriceTips = (LinearLayout) ppview.findViewById(R.id.lin_price_tips);
        linPriceTips.setVisibility(View.GONE);

        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(ppview);
        // Clipping is off, so the popup can sit at the screen's top-left corner with the height
        // chosen in show1 rather than being held inside the screen area.
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Every way of closing passes through here, so the listener hears about all of them.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialogShow != null) {
                    dialogShow.show(false);
                }
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        // The close button and the root view share one listener.
        ppview.findViewById(R.id.tv_order_follow_close).setOnClickListener(close);
        // The dimmed space above the details closes them too.
        ppview.setOnClickListener(close);
    }

    public void setDialogShow(DialogOrderDetails.DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    /**
     * Each row shows its key on the left and its value on the right, in red; a mark other than
     * "+" shows the value in green (a discount).
     */
    public void setData(List<CustomData> list) {
        // A new adapter per call replaces all earlier rows.
        rvData.setAdapter(new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_text_text_text) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CustomData data = mdatas.get(position);
                holder.setTextHtml(R.id.tv_left_sub_title, data.getKey());
                // Cleared to empty text, so a recycled row does not keep the previous row's text.
                if (data.getExtra1() != null) {
                    holder.setText(R.id.tv_exera, data.getExtra1());
                } else {
                    holder.setText(R.id.tv_exera, "");
                }
                // The extra value is shown through its toString, and only when that is non-empty.
                if (data.getExtra() != null && Validator.isNotEmpty(data.getExtra().toString())) {
                    holder.setText(R.id.tv_unit, data.getExtra().toString());
                } else {
                    holder.setText(R.id.tv_unit, "");
                }
                holder.setTextHtml(R.id.tv_right_content, String.valueOf(data.getO()));
                // A mark of "-" shows green; "+" or no mark shows red.
                boolean discount = data.getMark() != null && !"+".equals(data.getMark());
                holder.setTextColor(R.id.tv_right_content, context.getResources().getColor(
                        discount ? R.color.zql_light_green : R.color.p_main_price));
                // The divider is hidden on the last row: three rows give dividers under rows 0 and
                // 1 only.
                holder.setVisable(R.id.view_divider_line, position < mdatas.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public LinearLayout getLinPriceTips() {
        return linPriceTips;
    }

    /**
     * Shows the details from the top of the screen down to the top of the anchor (the price
     * bar), the list at most 230dp high.
     */
    public void show1(View parent, View anchor) {
        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        // The popup height equals the anchor's top on screen, so it ends where the price bar
        // begins: an anchor at y 1700 gives 1700.
        popupWindow.setHeight(xy[1]);

        // Measured at most the parent's width with unlimited height to get the list's full content
        // height.
        rvData.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int maxHeight = DisplayUtil.dipToPx(activity, 230);
        ViewGroup.LayoutParams layoutParams = rvData.getLayoutParams();
        // Taller than 230dp is capped at 230dp so the list scrolls; shorter lists wrap their
        // content.
        layoutParams.height = rvData.getMeasuredHeight() > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        rvData.setLayoutParams(layoutParams);

        // The parent only supplies the window to attach to; the position is the screen's top-left
        // corner.
        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }
}
