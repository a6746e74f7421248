/*
 * Shows progress dialogs, alerts, confirm dialogs, a bottom item menu and toasts, and checks every
 * dialog with canShow so none is shown on a missing or finishing Activity. Alerts and confirms
 * share builder, which sets a message, an optional title and no back-key dismissal. confirm adds
 * two buttons and routes clicks through call, which tolerates a null callback. The single progress
 * dialog lives in a static field, so any screen's dismissProgress closes whichever progress dialog
 * was shown last.
 */
package com.brisatix.app.lib.util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.core.CommonOutCallBack;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.CustomData;

import java.util.List;

/**
 * 进度框、提示框、确认框、底部菜单和 Toast。
 * 提示框和确认框不能按返回键关闭，只能点按钮：点第一个（确定/是）按钮回调 true，点第二个按钮回调 false。
 */
public class DialogUtil {

    /**
     * Only one progress dialog is tracked. It belongs to the Activity it was shown on and is
     * cleared by dismissProgress.
     */
    private static ProgressDialog progressDialog;

    /**
     * 显示进度框（同一时间只有一个），cancelable 表示能否按返回键关闭
     */
    public static void showProgress(Context context, boolean cancelable) {
        // The previous dialog is closed before the canShow check, so it goes away even when the
        // new one cannot be shown.
        dismissProgress();
        if (!canShow(context)) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.dialog_progress_loading));
        progressDialog.setCancelable(cancelable);
        // Touching outside never closes it. Only the back key can, and only when cancelable is
        // true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 请求接口前显示的进度框，与 showProgress 相同
     */
    public static void showProgressByApi(Context context, boolean cancelable) {
        showProgress(context, cancelable);
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在页面已经关闭
                LogMe.e(e);
            }
            // The field is reset even when dismiss failed, so the next showProgress starts clean
            // and the Activity is not held.
            progressDialog = null;
        }
    }

    public static boolean progressIsShow() {
        // A dialog closed by the back key stays referenced but reports false here.
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 提示框，只有一个确定按钮，点击后回调 true
     */
    public static void showAlert(Context context, String msg, CommonCallback<Boolean> callback) {
        showAlert(context, null, msg, null, callback);
    }

    /**
     * 带标题的提示框，btnText 为空时用"确定"
     */
    public static void showAlert(Context context, String title, String msg, String btnText,
                                 CommonCallback<Boolean> callback) {
        if (!canShow(context)) {
            return;
        }
        // Only a positive button is added, so the callback can only ever receive true.
        builder(context, title, msg)
                .setPositiveButton(TextUtils.isEmpty(btnText) ? context.getString(R.string.btn_ok) : btnText,
                        (d, w) -> call(callback, true))
                .show();
    }

    /**
     * 标题为"提示"的提示框
     */
    public static void showAlertTt(Context context, String msg, CommonCallback<Boolean> callback) {
        showAlert(context, context.getString(R.string.tishi), msg, null, callback);
    }

    public static void showAlertOkCancel(Context context, String msg, CommonCallback<Boolean> callback) {
        confirm(context, null, msg, context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), callback);
    }

    public static void showAlertYesNo(Context context, String msg, CommonCallback<Boolean> callback) {
        confirm(context, null, msg, context.getString(R.string.btn_yes), context.getString(R.string.btn_no), callback);
    }

    /**
     * 在主线程显示是/否确认框
     */
    public static void showAlertYesOrNoOnUIThread(final Context context, final String msg,
                                                  final CommonCallback<Boolean> callback) {
        // Posted even when already on the main thread, so the dialog appears after the current
        // message finishes and can be requested from a worker thread.
        new Handler(Looper.getMainLooper()).post(() -> showAlertYesNo(context, msg, callback));
    }

    public static void showAlertCusTitlel(Context context, String title, String msg, String yesText,
                                          String noText, CommonCallback<Boolean> callback) {
        confirm(context, title, msg, yesText, noText, callback);
    }

    public static void showAlertCusTitlel8(Context context, String title, String msg, String yesText,
                                           String noText, CommonCallback<Boolean> callback) {
        AlertDialog dialog = confirm(context, title, msg, yesText, noText, callback);
        // confirm has already called show(), so the new window width takes effect. A null dialog
        // from confirm is handled inside setWidth80.
        setWidth80(context, dialog);
    }

    /**
     * 宽为屏幕 80% 的确认框，两个按钮各带文字颜色
     */
    public static void showAlertCusTitlelW80(Context context, String title, String msg, String yesText, int yesColor,
                                             String noText, int noColor, CommonCallback<Boolean> callback) {
        AlertDialog dialog = confirm(context, title, msg, yesText, noText, callback);
        if (dialog != null) {
            // getButton returns the buttons only once the dialog is shown, which confirm has
            // already done.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(yesColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(noColor);
            setWidth80(context, dialog);
        }
    }

    /**
     * 确认框，第一个按钮带文字颜色和背景色，第二个按钮带文字颜色
     */
    public static void showAlertCusTitle2(Context context, String title, String msg, String yesText, int yesTextColor,
                                          int yesBgColor, String noText, int noColor, CommonCallback<Boolean> callback) {
        AlertDialog dialog = confirm(context, title, msg, yesText, noText, callback);
        if (dialog != null) {
            Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            yes.setTextColor(yesTextColor);
            yes.setBackgroundColor(yesBgColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(noColor);
        }
    }

    /**
     * 确认框，回调带上对话框本身（回调前已关闭）和用户的选择
     */
    public static void showAlertCustomer(Context context, String msg, String yesText, String noText,
                                         final CommonOutCallBack<Dialog, Boolean> callback) {
        if (!canShow(context)) {
            return;
        }
        builder(context, null, msg)
                .setPositiveButton(yesText, (d, w) -> {
                    // The DialogInterface given to button listeners is the AlertDialog itself, so
                    // the cast to Dialog holds.
                    if (callback != null) callback.onCallBack((Dialog) d, true);
                })
                .setNegativeButton(noText, (d, w) -> {
                    if (callback != null) callback.onCallBack((Dialog) d, false);
                })
                .show();
    }

    /**
     * 底部菜单，列出每项的显示值（getO），点击后回调该项的下标
     */
    public static void showAlertMenuBottom(Context context, String title, List<CustomData> items,
                                           final CommonCallback<Integer> callback) {
        if (!canShow(context) || items == null) {
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf turns a null getO() result into the text "null".
            labels[i] = String.valueOf(items.get(i).getO());
        }
        // This builder does not use the shared one, so the menu stays cancelable, and the back key
        // closes it without any callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(labels, (d, which) -> call(callback, which));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // Gravity is set before show and the full-width layout after it, pinning the menu to the
        // bottom edge across the whole screen width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 用应用的 Context 显示 Toast
     */
    public static void showToastCust(String msg) {
        // Uses ContextUtil's application Context, so no Activity is needed, but init must have
        // run.
        Toast.makeText(ContextUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCust(Context context, int msgRes) {
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用自定义布局显示在屏幕中间的 Toast，文字放在布局中 id 为 toast_tv_msg 的 TextView 里
     */
    public static void showToastCust(Context context, String msg, int layoutRes) {
        // Inflated with no parent, so the layout's root size attributes are not applied.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView tv = (TextView) view.findViewById(R.id.toast_tv_msg);
        // A layout without toast_tv_msg still shows, just without the message.
        if (tv != null) {
            tv.setText(msg);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static AlertDialog confirm(Context context, String title, String msg, String yesText, String noText,
                                       final CommonCallback<Boolean> callback) {
        if (!canShow(context)) {
            // Callers that style buttons or resize the dialog must check for this null.
            return null;
        }
        // show() returns the dialog it created, so callers get the displayed instance.
        return builder(context, title, msg)
                .setPositiveButton(yesText, (d, w) -> call(callback, true))
                .setNegativeButton(noText, (d, w) -> call(callback, false))
                .show();
    }

    private static AlertDialog.Builder builder(Context context, String title, String msg) {
        // setCancelable(false) blocks the back key, so every close goes through a button and its
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    private static void setWidth80(Context context, AlertDialog dialog) {
        if (dialog != null) {
            // This is 80% of the current display width in pixels, so a 1080 px wide screen gives
            // 864.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static <T> void call(CommonCallback<T> callback, T value) {
        if (callback != null) {
            callback.onCallBack(value);
        }
    }

    /**
     * 对话框只能显示在未关闭的 Activity 上
     */
    private static boolean canShow(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches an Activity or
        // a base that is not a wrapper. An application Context unwraps to a non-Activity base and
        // fails.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // isFinishing rules out an Activity that is already closing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return true;
        }
        LogMe.e("DialogUtil: no running activity to show a dialog on");
        return false;
    }
}
