/*
 * Wraps a PopupWindow that shows the layout_edittext view across the full width. The constructor
 * inflates the view and configures the popup, then lets xUtils inject annotated members against
 * that view. show(anchor) sets the popup height from the anchor's measured height and places it at
 * the top-left of the anchor's window. Tapping the content view or outside the popup closes it.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.lib.util.ui.WindowUtil;
import com.brisatix.app.shop.R;

import org.xutils.x;

public class DialogBottom {

    private Context context;
    private PopupWindow popupWindow;
    private View view;


    public DialogBottom(Context ctx) {
        this.context = ctx;
        initView();

        // Injection must follow initView because it needs the inflated view.
        x.view().inject(this, view);
    }

    private void initView() {

        view = LayoutInflater.from(context).inflate(R.layout.layout_edittext, null);

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);//pop的宽度
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // A tap anywhere on the content view that no child handles closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public void show(View view) {

        // Height is the anchor's measured height minus 54 dp and the status bar. For example, 2000
        // px minus 162 px (54 dp at density 3) minus 72 px gives 1766. The context must be an
        // Activity, or the cast throws.
        int hei = view.getMeasuredHeight() - DisplayUtil.dipToPx(context, 54) - WindowUtil.getStatusBarHeight((Activity) context);
        popupWindow.setHeight(hei);
        // Placed at the top-left of the anchor's window with zero offsets.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, 0, 0);
    }


}
