/*
 * Builds list-selection dialogs over a RecyclerView of KeyValueCheck items. There are three forms:
 * a bottom sheet whose tap either marks one item or adds a mark depending on the field type, a
 * bottom sheet whose tap marks every item sharing the tapped key, and a centred copy of the first
 * at three quarters of screen width. The short public overloads only choose a layout resource and
 * pass a null height, and the long forms inflate the layout, wire the cancel, item and title
 * clicks, then show and size the window. Tapping an item changes the check flags in the adapter's
 * list, hands that whole list to the callback and closes the dialog, while tapping the title
 * resets the flags in place through resetChecks without calling back.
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
import com.brisatix.app.shop.adapter.EasyRecyclerViewAdapter;
import com.brisatix.app.shop.adapter.common.DialogCheckFilterAdapter;
import com.brisatix.app.shop.constant.CustomFieldTypeEnum;
import com.brisatix.app.shop.entity.KeyValueCheck;

import java.util.List;

/**
 * 显示筛选列表
 *
 */
public class DialogHotelFilter {

    /**
     * Passes layout id 0, which the long form replaces with the default filter layout, and a null
     * height, which keeps the window's own height attribute.
     */
    public static void showDialog(Activity activity,
                                  CustomFieldTypeEnum type,
                                  String okValue,
                                  String cancelValue,
                                  List<KeyValueCheck> datas,
                                  final CommonCallback<List<KeyValueCheck>> callback) {
        showDialog(activity, 0, type, okValue, cancelValue, datas, null, callback);
    }

    /**
     * Same as the default overload but with the bottom radio layout; item taps still follow type,
     * so a non-Radio type passed here still lets several items stay checked.
     */
    public static void showDialogRadioBg(Activity activity,
                                         CustomFieldTypeEnum type,
                                         String okValue,
                                         String cancelValue,
                                         List<KeyValueCheck> datas,
                                         final CommonCallback<List<KeyValueCheck>> callback) {
        showDialog(activity, R.layout.dialog_bottom_list_radio, type, okValue, cancelValue, datas, null, callback);
    }

    /**
     * Uses the no-cancel filter layout with the key-matching tap handler of showCheckDialog, where
     * type does not affect which items end up checked.
     */
    public static void showCheckDialog(Activity activity,
                                       CustomFieldTypeEnum type,
                                       String okValue,
                                       String cancelValue,
                                       List<KeyValueCheck> datas,
                                       final CommonCallback<List<KeyValueCheck>> callback) {
        showCheckDialog(activity, R.layout.dialog_filter_nocancel, type, okValue, cancelValue, datas, null, callback);
    }

    /**
     * Centred variant: the radio layout appears in the middle of the screen and showCenterDialog
     * sizes it to 75% of screen width.
     */
    public static void showCenterDialogRadioBg(Activity activity,
                                         CustomFieldTypeEnum type,
                                         String okValue,
                                         String cancelValue,
                                         List<KeyValueCheck> datas,
                                         final CommonCallback<List<KeyValueCheck>> callback) {
        showCenterDialog(activity, R.layout.dialog_center_list_radio, type, okValue, cancelValue, datas, null, callback);
    }

    /**
     * 显示对话框
     *
     * @param activity
     */
    public static void showDialog(final Activity activity,
                                  int layoutId,
                                  CustomFieldTypeEnum type,
                                  String okValue,
                                  String cancelValue,
                                  List<KeyValueCheck> datas,
                                  Integer height,
                                  final CommonCallback<List<KeyValueCheck>> callback) {
        // The try covers setup only: a view id missing from the chosen layout surfaces as an
        // exception here and is only logged, and the callback is then never called. Listeners run
        // later on click, outside this try, so exceptions thrown there are not caught here.
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            // Layout id 0 selects the default filter layout; any layout passed in must provide
            // tv_cancel, dialog_hotel_filter_rv and the header ok and title ids, since each is
            // dereferenced without a null check.
            final View view = LayoutInflater.from(activity).inflate(layoutId == 0 ? R.layout.dialog_hotel_filter : layoutId, null);
            // The offset comes from the window's width attribute as read before show(), so it
            // reflects the style's initial width rather than the size set by setLayout below.
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            // A null or empty label keeps the text defined in the layout.
            if (Validator.isNotEmpty(cancelValue)) {
                tvCancel.setText(cancelValue);
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });

            final RecyclerView dialog_hotel_filter_rv = view.findViewById(R.id.dialog_hotel_filter_rv);
            final DialogCheckFilterAdapter dialogHotelFilterAdapter = new DialogCheckFilterAdapter(type);
            // Item and title clicks change the check flags on the entries the adapter returns from
            // getmDatas, and those same entries are what the callback receives.
            dialogHotelFilterAdapter.setDatas(datas);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            dialog_hotel_filter_rv.setLayoutManager(manager);
            dialog_hotel_filter_rv.setAdapter(dialogHotelFilterAdapter);

            TextView tvOk = view.findViewById(R.id.dialog_hotel_filter_header_ok);
            if (Validator.isNotEmpty(okValue)) {
                tvOk.setText(okValue);
            }
            dialogHotelFilterAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position, Object data) {
                    // For Radio, every other item is unchecked first. Other types keep their
                    // checked items, so the callback can receive several checked items.
                    if (type.getCode() == CustomFieldTypeEnum.Radio.getCode()) {
                        for (KeyValueCheck item : dialogHotelFilterAdapter.getmDatas()) {
                            item.setCheck(false);
                        }
                    }
                    // Taps never uncheck: tapping an already checked item keeps it checked.
                    // Example with a Check type and items A (checked) and B: tapping B leaves both
                    // checked, and the callback receives [A, B] with both flags true.
                    dialogHotelFilterAdapter.getmDatas().get(position).setCheck(true);
                    // The callback gets the adapter's whole list, checked and unchecked, so
                    // callers filter by the check flag themselves; it runs before dismiss().
                    callback.onCallBack(dialogHotelFilterAdapter.getmDatas());
                    mAlertDialog.dismiss();
                }
            });

            TextView tvTitle = view.findViewById(R.id.dialog_hotel_filter_header_title);
            // The title acts as a reset.
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting only changes the check flags and visible checkboxes; the callback
                    // is not called and the dialog stays open, so a caller sees the reset only
                    // when a later item tap passes the list back.
                    resetChecks(dialog_hotel_filter_rv, dialogHotelFilterAdapter, type);
                }
            });

            // Gravity is written into the window's attribute object before show() so the dialog
            // appears at the bottom.
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            // show() comes before setContentView and setLayout, so the height fallback reads the
            // window's height attribute as it stands after showing.
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            height = height == null ? mAlertDialog.getWindow().getAttributes().height : height;
            // Width is the full screen width in pixels; height is either the caller's value in
            // pixels or the window's existing attribute.
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * 显示对话框
     *
     * @param activity
     */
    public static void showCheckDialog(final Activity activity,
                                  int layoutId,
                                  CustomFieldTypeEnum type,
                                  String okValue,
                                  String cancelValue,
                                  List<KeyValueCheck> datas,
                                  Integer height,
                                  final CommonCallback<List<KeyValueCheck>> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            final View view = LayoutInflater.from(activity).inflate(layoutId == 0 ? R.layout.dialog_hotel_filter : layoutId, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            if (Validator.isNotEmpty(cancelValue)) {
                tvCancel.setText(cancelValue);
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });

            final RecyclerView dialog_hotel_filter_rv = view.findViewById(R.id.dialog_hotel_filter_rv);
            final DialogCheckFilterAdapter dialogHotelFilterAdapter = new DialogCheckFilterAdapter(type);
            dialogHotelFilterAdapter.setDatas(datas);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            dialog_hotel_filter_rv.setLayoutManager(manager);
            dialog_hotel_filter_rv.setAdapter(dialogHotelFilterAdapter);

            TextView tvOk = view.findViewById(R.id.dialog_hotel_filter_header_ok);
            if (Validator.isNotEmpty(okValue)) {
                tvOk.setText(okValue);
            }
            dialogHotelFilterAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position, Object data) {
                    // Every item whose key equals the tapped item's key is checked and all others
                    // are cleared, whatever the type. Example with keys [a, b, a]: tapping
                    // position 0 leaves [true, false, true]. Keys must be non-null, since equals
                    // is called on each key and a null one throws at click time, outside the setup
                    // try.
                    for( KeyValueCheck item:dialogHotelFilterAdapter.getmDatas()){
                        if(item.getKey().equals(dialogHotelFilterAdapter.getmDatas().get(position).getKey())){
                            item.setCheck(true);
                        }else{
                            item.setCheck(false);
                        }
                    }
                    // As in showDialog, the full list goes to the callback and only then does the
                    // dialog close.
                    callback.onCallBack(dialogHotelFilterAdapter.getmDatas());
                    mAlertDialog.dismiss();
                }
            });

            TextView tvTitle = view.findViewById(R.id.dialog_hotel_filter_header_title);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetChecks(dialog_hotel_filter_rv, dialogHotelFilterAdapter, type);
                }
            });

            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            height = height == null ? mAlertDialog.getWindow().getAttributes().height : height;
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * 显示对话框
     *
     * @param activity
     */
    public static void showCenterDialog(final Activity activity,
                                  int layoutId,
                                  CustomFieldTypeEnum type,
                                  String okValue,
                                  String cancelValue,
                                  List<KeyValueCheck> datas,
                                  Integer height,
                                  final CommonCallback<List<KeyValueCheck>> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            final View view = LayoutInflater.from(activity).inflate(layoutId == 0 ? R.layout.dialog_hotel_filter : layoutId, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            if (Validator.isNotEmpty(cancelValue)) {
                tvCancel.setText(cancelValue);
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });

            final RecyclerView dialog_hotel_filter_rv = view.findViewById(R.id.dialog_hotel_filter_rv);
            final DialogCheckFilterAdapter dialogHotelFilterAdapter = new DialogCheckFilterAdapter(type);
            dialogHotelFilterAdapter.setDatas(datas);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            dialog_hotel_filter_rv.setLayoutManager(manager);
            dialog_hotel_filter_rv.setAdapter(dialogHotelFilterAdapter);

            TextView tvOk = view.findViewById(R.id.dialog_hotel_filter_header_ok);
            if (Validator.isNotEmpty(okValue)) {
                tvOk.setText(okValue);
            }
            dialogHotelFilterAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position, Object data) {
                    // Same selection rule as showDialog; only placement and width differ in this
                    // method.
                    if (type.getCode() == CustomFieldTypeEnum.Radio.getCode()) {
                        for (KeyValueCheck item : dialogHotelFilterAdapter.getmDatas()) {
                            item.setCheck(false);
                        }
                    }
                    dialogHotelFilterAdapter.getmDatas().get(position).setCheck(true);
                    callback.onCallBack(dialogHotelFilterAdapter.getmDatas());
                    mAlertDialog.dismiss();
                }
            });

            TextView tvTitle = view.findViewById(R.id.dialog_hotel_filter_header_title);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetChecks(dialog_hotel_filter_rv, dialogHotelFilterAdapter, type);
                }
            });

            // Centre gravity, unlike the two bottom variants.
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            height = height == null ? mAlertDialog.getWindow().getAttributes().height : height;
            // Multiplication happens before division. For example, 1080 px gives 1080 × 75 / 100 = 810 px.
            mAlertDialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels*75/100, height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Resets every data item by position and updates the row of that position when it is
     * currently attached. For Check, only row 0 ends up checked. For Radio, every row whose value
     * is null is checked. Everything else is cleared. Types are compared by code, so type must be
     * non-null.
     */
    private static void resetChecks(RecyclerView rv, DialogCheckFilterAdapter adapter, CustomFieldTypeEnum type) {
        // Iterates by adapter position so each data entry and its on-screen row share the same
        // index.
        for (int i = 0; i < adapter.getmDatas().size(); i++) {
            // findViewHolderForAdapterPosition returns null for rows not currently laid out; those
            // rows only get their data flag changed here, with no adapter notification.
            DialogCheckFilterAdapter.DialogHotelViewHolder holder = (DialogCheckFilterAdapter.DialogHotelViewHolder) rv.findViewHolderForAdapterPosition(i);
            boolean check = (i == 0 && type.getCode() == CustomFieldTypeEnum.Check.getCode())
                    || (type.getCode() == CustomFieldTypeEnum.Radio.getCode() && adapter.getmDatas().get(i).getValue() == null);
            // The checkbox is set directly on visible rows so the change shows without a rebind.
            if (holder != null) holder.dialog_hotel_filter_chk_item.setChecked(check);
            adapter.getmDatas().get(i).setCheck(check);
        }
    }
}
