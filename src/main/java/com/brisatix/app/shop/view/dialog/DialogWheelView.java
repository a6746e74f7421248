/*
 * Shows a bottom sheet with a wheel picker over a list of strings and reports the chosen index
 * through a callback when OK is tapped. Cancel or an outside tap closes it without calling the
 * callback. Empty strings are dropped first, so both the starting index and the reported index
 * refer to the filtered array.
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

public class DialogWheelView {

    public static void showDialog(final Context context, String[] item, Integer selectIndex, final CommonCallback<Integer> callback) {
        // A null array skips filtering and reaches the adapter as null. For example, ["A", "",
        // "B"] becomes ["A", "B"], so B is index 1.
        if (item != null) {
            List<String> list = new ArrayList<>();
            for (String item2 : item) {
                if (Validator.isNotEmpty(item2)) {
                    list.add(item2);
                }
            }
            item = list.toArray(new String[list.size()]);
        }

        final String[] finalItem = item;
        try {
            final Dialog mAlertDialog = new Dialog(context, R.style.MyDialogStyle);
            mAlertDialog.setCanceledOnTouchOutside(true);
            View parentView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
            parentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView cancelTVw = (TextView) parentView.findViewById(R.id.dialog_wheelview_header_cancel);
            cancelTVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });

            final WheelView wv = (WheelView) parentView.findViewById(R.id.dialog_wheelview_wv);


            // Without selectIndex, the adapter gets 0 and the wheel keeps its default current
            // item.
            ArrayWheelAdapter<String> stringArrayWheelAdapter = new ArrayWheelAdapter<>(context, finalItem, selectIndex != null ? selectIndex : 0);
            wv.setViewAdapter(stringArrayWheelAdapter);
            if (selectIndex != null) {
                wv.setCurrentItem(selectIndex);
            }

            TextView okTVw = (TextView) parentView.findViewById(R.id.dialog_wheelview_header_ok);
            okTVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the wheel's current position before closing.
                    callback.onCallBack(wv.getCurrentItem());
                    mAlertDialog.dismiss();
                }
            });

            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            // The content is attached after show; the width then fills the screen, and the height
            // is left as it is.
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(parentView);
            mAlertDialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }

    }
}
