/*
 * Shows a full-width dialog at the bottom of the screen listing KeyValueCheck items in a vertical
 * RecyclerView through DialogCommonAdapter. The OK button passes the adapter's current list to the
 * callback and then closes the dialog. Cancel, the back key or an outside tap close it without any
 * callback. Exceptions during setup are logged and not rethrown.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.common.DialogCommonAdapter;
import com.brisatix.app.shop.entity.KeyValueCheck;

import java.util.List;

public class DialogCommonBottom {


    /**
     * okText and cancelText replace the header labels only when non-empty; otherwise the layout's
     * own texts stay. commonCallback must be non-null, because the OK handler calls it without a
     * check.
     */
    public static void showDialog(Activity activity, String okText, String cancelText, List<KeyValueCheck> datas, final CommonCallback<List<KeyValueCheck>> commonCallback) {
        try {
            final Dialog mAlertDialog;
            mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_hotel_filter, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView dialog_hotel_filter_header_cancel = (TextView) contentView.findViewById(R.id.dialog_hotel_filter_header_cancel);
            if (Validator.isNotEmpty(cancelText))
                dialog_hotel_filter_header_cancel.setText(cancelText);
            dialog_hotel_filter_header_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });
            RecyclerView dialog_hotel_filter_rv = (RecyclerView) contentView.findViewById(R.id.dialog_hotel_filter_rv);
            // The adapter takes the RecyclerView in its constructor and receives datas before it
            // is attached.
            final DialogCommonAdapter dialogHotelFilterAdapter = new DialogCommonAdapter(dialog_hotel_filter_rv);
            dialogHotelFilterAdapter.setDatas(datas);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dialog_hotel_filter_rv.setLayoutManager(linearLayoutManager);
            dialog_hotel_filter_rv.setAdapter(dialogHotelFilterAdapter);

            TextView dialog_hotel_filter_header_ok = (TextView) contentView.findViewById(R.id.dialog_hotel_filter_header_ok);
            if (Validator.isNotEmpty(okText))
                dialog_hotel_filter_header_ok.setText(okText);
            dialog_hotel_filter_header_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback gets whatever list getmDatas returns at the moment of the tap,
                    // and it runs before the dialog is dismissed.
                    commonCallback.onCallBack(dialogHotelFilterAdapter.getmDatas());
                    mAlertDialog.dismiss();
                }
            });
            TextView dialog_hotel_filter_header_title = (TextView) contentView.findViewById(R.id.dialog_hotel_filter_header_title);

            // The header title is hidden, so only the cancel and OK buttons appear above the list.
            dialog_hotel_filter_header_title.setVisibility(View.GONE);
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            // The width is the full screen width in pixels, and the height keeps the window's
            // current value.
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }
}
