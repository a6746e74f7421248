/*
 * Shows a bottom-anchored, full-width, single-column wheel picker over a list of strings. When OK
 * is tapped, it reports the chosen index through a CommonCallback. Empty entries are removed
 * first, so both the wheel and the returned index refer to the filtered list. Cancel or a touch
 * outside closes the dialog without calling the callback. Errors during setup are logged, and the
 * dialog is then not shown.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.view.component.wheel.WheelView;
import com.brisatix.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.brisatix.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class DialogCustomWheelView {


    public static void showDialog(Context ctx, String title, String[] dataArrays, Integer mCurrentItem, final CommonCallback<Integer> callback) {
        // Removing entries shifts positions. If the second of three entries is empty, the array
        // shrinks to two, and choosing the original third entry reports 1. A null array is passed
        // on unchanged.
        if (dataArrays != null) {
            List<String> data = new ArrayList<>();
            for (String tmp : dataArrays) {//去除数组中空项
                if (Validator.isNotEmpty(tmp)) {
                    data.add(tmp);
                }
            }
            dataArrays = data.toArray(new String[data.size()]);
        }
        try {
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            mAlertDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_wheelview,
                    null);

            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView head_title = (TextView) view.findViewById(R.id.dialog_wheelview_header_title);
            // A blank title hides the header text entirely.
            if (Validator.isBlank(title)) {
                head_title.setVisibility(View.GONE);
            } else {
                head_title.setVisibility(View.VISIBLE);
                head_title.setText(title);
            }
            TextView dialog_wv_cancel = (TextView) view.findViewById(R.id.dialog_wheelview_header_cancel);
            dialog_wv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            final WheelView dialog_wheelview_wv = (WheelView) view.findViewById(R.id.dialog_wheelview_wv);
            // mCurrentItem is an index into the filtered array. When it is null, the adapter
            // receives 0 and the wheel's position is left unset.
            dialog_wheelview_wv.setViewAdapter(new ArrayWheelAdapter<>(ctx, dataArrays, mCurrentItem != null ? mCurrentItem : 0));

            if (mCurrentItem != null) {
                dialog_wheelview_wv.setCurrentItem(mCurrentItem);
            }
            TextView dialog_wv_ok = (TextView) view.findViewById(R.id.dialog_wheelview_header_ok);
            dialog_wv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the wheel's index at the moment of the tap, then dismisses the
                    // dialog.
                    callback.onCallBack(dialog_wheelview_wv.getCurrentItem());
                    mAlertDialog.dismiss();
                }
            });
            int width;
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            // Uses the full screen width in pixels, unlike the 89% width of the cost dialogs.
            width = ctx.getResources().getDisplayMetrics().widthPixels;

            mAlertDialog.getWindow().setLayout(width,
                    mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }
}
