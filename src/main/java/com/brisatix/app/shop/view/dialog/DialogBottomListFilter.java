/*
 * Shows a single-choice list of KeyValueCheck items in a dialog that slides up from the bottom.
 * Tapping a row marks only that item as checked in the caller's own list, passes the whole list to
 * the callback and closes the dialog. The two showDialog overloads differ only in that one takes a
 * height, and showDialogWhitColor also gives the adapter a text color for the selected item. Any
 * exception while the dialog is built or shown is logged and swallowed, and the callback is not
 * called.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.common.DialogBottomListAdapter;
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.entity.KeyValueCheck;

import java.util.List;

/**
 * 底部滑出来的筛选项
 */

public class DialogBottomListFilter {

    //显示可以过行的过滤
    public static void showDialog(final Activity activity, final CustomFieldTypeEnum customFieldTypeEnum, String title,
                                  String subtitle, List<KeyValueCheck> keyValues, final CommonCallback<List<KeyValueCheck>> callback) {
        // A null height makes the dialog keep its window's own height attribute.
        showDialog(activity, customFieldTypeEnum, title, subtitle, keyValues, null, callback);
    }

    //显示可以过行的过滤
    public static void showDialog(final Activity activity, final CustomFieldTypeEnum customFieldTypeEnum, String title,
                                  String subtitle, final List<KeyValueCheck> keyValues, Integer height, final CommonCallback<List<KeyValueCheck>> callback) {


        // A failure anywhere below is only logged, so the caller gets no callback and no error.
        try {

            final Dialog mAlertDialog = new Dialog(activity, R.style.BottomListDialogStyle);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_list_filter, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            RecyclerView rv = view.findViewById(R.id.dialog_hotel_filter_rv);
            // The adapter gets the caller's list itself, so the check changes made on tap are made
            // on that same list.
            final DialogBottomListAdapter adapter = new DialogBottomListAdapter(keyValues, 0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Only the tapped item is set to checked, and all others are cleared.
                    // The callback receives the whole list, changed in place.
                    KeyValueCheck bean = keyValues.get(position);
                    for (KeyValueCheck k : keyValues) {
                        k.setCheck(k == bean);
                    }
                    callback.onCallBack(keyValues);
                    // The callback runs before the dialog closes, so it sees the updated list
                    // while the dialog is still showing.
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_top_white_radio);//背景
            // The dialog is shown before its content and size are set.
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            // A null height falls back to the height attribute read after show. Passing 800 gives
            // a dialog 800 px tall, always as wide as the screen.
            if (height == null) {
                height = mAlertDialog.getWindow().getAttributes().height;
            }
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, height);
        } catch (Exception e) {
            // The exception message may be null; the exception itself is passed along with it.
            LogMe.e(e.getMessage(), e);
        }
    }





    //显示可以过行的过滤，选中项使用colorRes指定的字体颜色
    public static void showDialogWhitColor(final Activity activity, final CustomFieldTypeEnum customFieldTypeEnum, String title,
                                  String subtitle, final List<KeyValueCheck> keyValues, Integer height,int colorRes,final CommonCallback<List<KeyValueCheck>> callback) {


        // Builds the same dialog as showDialog, with the extra color applied to the adapter.
        try {

            final Dialog mAlertDialog = new Dialog(activity, R.style.BottomListDialogStyle);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_list_filter, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            RecyclerView rv = view.findViewById(R.id.dialog_hotel_filter_rv);
            final DialogBottomListAdapter adapter = new DialogBottomListAdapter(keyValues, 0);
            adapter.setColorRes(colorRes);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {

                    KeyValueCheck bean = keyValues.get(position);
                    // Items are compared by identity. An equal but distinct item stays unchecked,
                    // while the same object listed twice is checked in both places.
                    for (KeyValueCheck k : keyValues) {
                        if (k == bean) {
                            k.setCheck(true);
                        } else {
                            k.setCheck(false);
                        }
                    }
                    // The same list object is passed back, not a copy.
                    callback.onCallBack(keyValues);
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_top_white_radio);//背景
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            // As in showDialog, a null height keeps the window's own height attribute read after
            // show.
            if (height == null) {
                height = mAlertDialog.getWindow().getAttributes().height;
            }
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, height);
        } catch (Exception e) {
            // Logged and swallowed, as in showDialog.
            LogMe.e(e.getMessage(), e);
        }
    }
}
