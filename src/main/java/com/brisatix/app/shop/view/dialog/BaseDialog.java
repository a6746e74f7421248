/*
 * Wraps an Android Dialog built on the given activity. The constructor inflates the subclass's
 * layout into view, sets it as content, and applies isCancelable to both Back and outside touches.
 * Subclasses find their controls in view and adjust size and position through the percentage and
 * gravity setters. show, hide and dismiss act on the wrapped Dialog.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brisatix.app.shop.R;

/**
 * 弹框基类：构造时加载 getLayout() 的布局作为弹框内容，子类再绑定其中的控件。
 * 宽高可按屏幕的百分比设置，默认居中、可取消。
 */
public abstract class BaseDialog {

    private final Activity activity;
    private final Dialog dialog;
    protected View view;

    public BaseDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.MyDialogStyle);
        // getLayout and isCancelable are called from this constructor, before the subclass's own
        // fields are assigned, so they must not depend on those fields.
        view = LayoutInflater.from(activity).inflate(getLayout(), null);
        dialog.setContentView(view);
        // One flag covers both Back and outside touch; setCancel can change both later.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCancelable());
    }

    /**
     * 弹框内容的布局
     */
    protected abstract int getLayout();

    /**
     * 能否用返回键和点击外部关闭，默认可以
     */
    protected boolean isCancelable() {
        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getView() {
        return view;
    }

    /**
     * 能否用返回键和点击外部关闭
     */
    public void setCancel(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 宽度为屏幕宽度的百分比
     */
    public void setWidthPercentage(int percentage) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps the integer result close: a 1080 px wide screen at 70%
        // gives 1080 * 70 / 100 = 756 px.
        params.width = activity.getResources().getDisplayMetrics().widthPixels * percentage / 100;
        window.setAttributes(params);
    }

    /**
     * 高度为屏幕高度的百分比
     */
    public void setHeightPercentage(int percentage) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The same integer arithmetic on the screen height, e.g. 1920 * 70 / 100 = 1344 px.
        params.height = activity.getResources().getDisplayMetrics().heightPixels * percentage / 100;
        window.setAttributes(params);
    }

    /**
     * 弹框在屏幕中的位置，如 Gravity.BOTTOM
     */
    public void setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    /**
     * Nothing is shown once the activity is finishing.
     */
    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * hide keeps the dialog so that show can bring it back, while dismiss removes it.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
