/*
 * Builds centered informational dialogs through static methods. Each one creates a Dialog with a
 * shared style, inflates a layout, wires an optional dismiss button, then shows the dialog and
 * sets its size. Two methods render a title and an HTML message in a scroll area whose height
 * comes from a dp value. The showDialogOrderContact overloads show a fixed contact layout 255 dp
 * wide, optionally with custom text and a callback on the dismiss button. Every method catches any
 * exception and only logs it, so callers get no failure signal.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DisplayUtil;
import com.brisatix.app.shop.R;

public class DialogCenterView {


    /**
     * Shows a title and an HTML message with no dismiss button: the known button is hidden, so the
     * dialog closes only through the back key or a tap outside, both enabled below. height is in
     * dp and sets the height of the scroll area.
     */
    public static void showDialog(Activity activity, String title, String msg, float height) {
        try {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_common_center_view, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView tv_title = (TextView) contentView.findViewById(R.id.dialog_common_center_view_title);

            TextView tv_known = (TextView) contentView.findViewById(R.id.tv_known);
            tv_known.setVisibility(View.GONE);

            tv_title.setText(title);
            TextView textView = (TextView) contentView.findViewById(R.id.dialog_common_center_view_tv);
            // Raw newlines become <br/> because HTML rendering treats line breaks as plain
            // whitespace; for example, "a\nb" becomes "a<br/>b" and shows on two lines.
            if (com.brisatix.app.lib.util.Validator.isNotEmpty(msg))
                msg = msg.replace("\n", "<br/>");
            // The fromHtml overload that takes a mode exists only from Android N; older versions
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT));
            } else {

                textView.setText(Html.fromHtml(msg));
            }
            ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.dialog_common_center_view_scroll_view);
            ViewGroup.LayoutParams mLayoutParams = scrollView.getLayoutParams();
            // The layout params object is changed in place, so the new height takes effect when
            // the content view is laid out.
            mLayoutParams.height = DisplayUtil.dipToPx(activity, height);

            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            // The content view is set after show(), and setLayout comes after that, so the final
            // setLayout call decides the window size.
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            // Integer division happens first: a 1080 px wide screen gives 1080 / 100 = 10, times
            // 89 = 890 px rather than 961. The width is always a multiple of 89.
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels / 100 * 89;
            mAlertDialog.getWindow().setLayout(screenWidth, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            // Any failure during setup, such as a missing view, is logged here and never rethrown.
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Same as showDialog, except the known button stays visible and closes the dialog when tapped.
     */
    public static void showDialogOrder(Activity activity, String title, String msg, float height) {
        try {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_common_center_view, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView tv_title = (TextView) contentView.findViewById(R.id.dialog_common_center_view_title);
            tv_title.setText(title);
            TextView tv_known = (TextView) contentView.findViewById(R.id.tv_known);
            tv_known.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();

                }
            });

            TextView textView = (TextView) contentView.findViewById(R.id.dialog_common_center_view_tv);
            if (Validator.isNotEmpty(msg))
                msg = msg.replace("\n", "<br/>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT));
            } else {

                textView.setText(Html.fromHtml(msg));
            }
            ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.dialog_common_center_view_scroll_view);
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = DisplayUtil.dipToPx(activity, height);

            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            // Same width rule as showDialog; for example, a 720 px screen gives 7 × 89 = 623 px.
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels / 100 * 89;
            mAlertDialog.getWindow().setLayout(screenWidth, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Contact dialog showing the default text of the dialog_contact_we layout; the known button
     * only dismisses it.
     */
    public static void showDialogOrderContact(Activity activity, float height) {
        try {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_contact_we, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView tv_known = (TextView) contentView.findViewById(R.id.tv_known);
            tv_known.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();

                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // The width is a fixed 255 dp converted to pixels whatever the screen width, and the
            // height keeps the window's current value.
            int dipToPx = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dipToPx, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Like the two-argument overload, but the known button also notifies commonCallback after
     * dismissing.
     */
    public static void showDialogOrderContact(Activity activity, float height, CommonCallback commonCallback) {
        try {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_contact_we, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView tv_known = (TextView) contentView.findViewById(R.id.tv_known);
            tv_known.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The callback runs after dismiss() and receives null; it is skipped when none
                    // is given. Closing by back key or outside tap never calls it.
                    mAlertDialog.dismiss();
                    if (null != commonCallback)
                        commonCallback.onCallBack(null);
                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int dipToPx = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dipToPx, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }


    /**
     * Replaces the text of the layout's tv_content with content; the known button only dismisses.
     */
    public static void showDialogOrderContact(Activity activity, float height, String content) {
        try {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_contact_we, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView tv_known = (TextView) contentView.findViewById(R.id.tv_known);
            TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
            tv_content.setText(content);
            tv_known.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();

                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int dipToPx = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dipToPx, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Combines custom content text with the dismiss-then-callback behaviour; the callback fires
     * only from the known button, not on a back-key or outside-tap cancel.
     */
    public static void showDialogOrderContact(Activity activity, float height, String content, CommonCallback commonCallback) {
        try {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_contact_we, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView tv_known = (TextView) contentView.findViewById(R.id.tv_known);
            TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
            tv_content.setText(content);
            tv_known.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                    if (null != commonCallback)
                        commonCallback.onCallBack(null);

                }
            });
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int dipToPx = DisplayUtil.dipToPx(activity, 255);
            mAlertDialog.getWindow().setLayout(dipToPx, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }
}
