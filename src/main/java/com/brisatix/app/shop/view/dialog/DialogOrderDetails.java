/*
 * Shows a full-width popup listing order rows, either as a price breakdown (setData) or as an
 * order-status timeline (setOrderStatusChange), placed against the top or bottom of the screen.
 * The constructor inflates the content and builds the popup, then xUtils injects rvData and
 * tvOrderFollow and binds the close handler, so fill methods work only after construction. Each
 * fill method installs an adapter and measures the content to set a first popup height. show or
 * showBottom then resizes the window from an anchor's screen position, caps the list height and
 * notifies the optional DialogShow, which also hears false on every dismissal.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_order_details_price)
public class DialogOrderDetails {
    private View ppview;
    private Activity activity;
    @ViewInject(R.id.rv_data)
    RecyclerView rvData;
    @ViewInject(R.id.tv_order_follow)
    private TextView tvOrderFollow;
    private PopupWindow popupWindow;
    private DialogShow dialogShow;

    public void setDialogShow(DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    public DialogOrderDetails(Activity activity) {
        this.activity = activity;
        // initView runs first because inject looks up the annotated views inside ppview, which is
        // created there.
        initView();
        x.view().inject(this, ppview);
    }

    private void initView() {
        ppview = LayoutInflater.from(activity).inflate(R.layout.dialog_order_details_price, null);
        popupWindow = new PopupWindow(this.activity);
        popupWindow.setContentView(ppview);
        // With clipping off the popup window may extend past the screen edges, so a window placed
        // at 0,0 can reach the very top.
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With a background, outside touch and focus all set, a tap outside or the back key closes
        // the popup and fires the dismiss listener below.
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

    public void setData(List<CustomData> list) {
        // A new layout manager and adapter replace whatever the previous fill call installed, so
        // the last call decides the rows shown.
        rvData.setLayoutManager(new LinearLayoutManager(this.activity));
        rvData.setAdapter(new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_text_text_text) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CustomData data = mdatas.get(position);
                holder.setTextHtml(R.id.tv_left_sub_title, data.getKey());
                if (data.getExtra1() != null) {
                    // Both branches set the text because row views are recycled; skipping the else
                    // would leave an earlier row's text behind.
                    holder.setText(R.id.tv_exera, data.getExtra1());
                } else {
                    holder.setText(R.id.tv_exera, "");
                }
                if (data.getExtra() != null && Validator.isNotEmpty(data.getExtra().toString())) {
                    holder.setText(R.id.tv_unit, data.getExtra().toString());
                } else {
                    holder.setText(R.id.tv_unit, "");
                }
                holder.setTextHtml(R.id.tv_right_content, data.getO().toString());
                // A "+" mark or no mark uses the price colour; any other mark, such as "-", turns
                // the amount green.
                if (data.getMark() != null) {
                    if ("+".equals(data.getMark())) {
                        holder.setTextColor(R.id.tv_right_content, context.getResources().getColor(R.color.p_main_price));
                    } else {
                        holder.setTextColor(R.id.tv_right_content, context.getResources().getColor(R.color.zql_light_green));
                    }
                } else {
                    holder.setTextColor(R.id.tv_right_content, context.getResources().getColor(R.color.p_main_price));
                }
                // 最后一行没有划线
                if (data.isFlag() && mdatas.size() - 1 != position) {
                    holder.setVisable(R.id.view_divider_line, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.view_divider_line, View.GONE);
                }
            }
        });

        // The decor view's measured size is used as an AT_MOST limit, so the content gets its
        // wrapped height up to the window size; show or showBottom later overrides this height.
        FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
        int width = View.MeasureSpec.makeMeasureSpec(decorView.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(decorView.getMeasuredHeight(), View.MeasureSpec.AT_MOST);

        ppview.measure(width, height);
        popupWindow.setHeight(ppview.getMeasuredHeight());
    }

    public interface DialogShow {
        void show(boolean isShow);
    }

    public void setOrderStatusChange(List<CustomData> list) {
        tvOrderFollow.setText(R.string.order_follow);
        rvData.setLayoutManager(new LinearLayoutManager(this.activity));
        rvData.setAdapter(new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_part_order_trail) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                CustomData data = mdatas.get(position);

                holder.setTextHtml(R.id.tv_title, data.getKey());

                holder.setTextColor(R.id.tv_title, context.getResources().getColor(data.getColor()));

                holder.setTextHtml(R.id.tv_date, data.getExtra1());

                holder.setText(R.id.tv_content, "" + data.getO());

                if (position == 0) { // 第一个显示小白圈
                    holder.setVisable(R.id.view_circle, View.VISIBLE);
                    holder.setVisable(R.id.view_circle_gray, View.VISIBLE);
                    holder.setBackgroundResource(R.id.view_circle_gray, R.drawable.shape_white_radio_bg);
                } else {
                    // Later entries hide the inner circle and switch the outer one to the gray
                    // ring drawable; both states are set each time because holders are recycled.
                    holder.setBackgroundResource(R.id.view_circle_gray, R.drawable.zql_shape_gray_radio_white_solid);
                    holder.setVisable(R.id.view_circle, View.INVISIBLE);
                    holder.setVisable(R.id.view_circle_gray, View.VISIBLE);
                }

                // 最后一个隐藏竖线
                if (position == getItemCount() - 1) {
                    holder.setVisable(R.id.view_line, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.view_line, View.VISIBLE);
                }
            }
        });
        FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
        int width = View.MeasureSpec.makeMeasureSpec(decorView.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(decorView.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
        ppview.measure(width, height);
        popupWindow.setHeight(ppview.getMeasuredHeight());
    }


    /**
     * Bound by xUtils to the close button; it dismisses only while the popup is showing, so
     * repeated taps do nothing.
     */
    @Event(R.id.tv_order_follow_close)
    private void dismiss(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * The height becomes the anchor's screen Y, so the popup, drawn from the top-left corner,
     * covers the screen down to the anchor; for example, an anchor at y=900 gives a 900 px window.
     */
    public void show(View parent, View tv_order_follow) {
        int[] xy = new int[2];
        tv_order_follow.getLocationOnScreen(xy);
        int tvOrderFollowY = xy[1];
        popupWindow.setHeight(tvOrderFollowY);

        // The measured height comes from the last fill call's measure pass; a taller list is
        // capped at 230 dp (690 px at density 3), and a shorter one keeps its current layout
        // height.
        int dataHeight = rvData.getMeasuredHeight();
        int rvDataMaxHeighst = DisplayUtil.dipToPx(activity, 230);
        ViewGroup.LayoutParams layoutParams = rvData.getLayoutParams();
        if (dataHeight > rvDataMaxHeighst) {
            layoutParams.height = rvDataMaxHeighst;
        }
        rvData.setLayoutParams(layoutParams);

        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }

    /**
     * Sizing is the same as in show, but the window sits against the bottom edge, so it spans the
     * lower screen with a height equal to the anchor's Y.
     */
    public void showBottom(View parent, View tv_order_follow) {
        int[] xy = new int[2];
        tv_order_follow.getLocationOnScreen(xy);
        int tvOrderFollowY = xy[1];
        popupWindow.setHeight(tvOrderFollowY);

        int dataHeight = rvData.getMeasuredHeight();
        int rvDataMaxHeighst = DisplayUtil.dipToPx(activity, 230);
        ViewGroup.LayoutParams layoutParams = rvData.getLayoutParams();
        if (dataHeight > rvDataMaxHeighst) {
            layoutParams.height = rvDataMaxHeighst;
        }
        rvData.setLayoutParams(layoutParams);

        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }
}
