/*
 * Shows a bottom dialog for picking a hotel price band and passes the choice to a callback: a
 * Hotel holding low and high rates, or null for no limit. On opening, bounds that match a fixed
 * band's exact pair preselect that band. Any other bounds go into the two custom fields with the
 * custom option checked. Focusing a field switches to the custom option, and tapping the title
 * resets everything to "all". OK validates custom input before calling back and dismissing. Any
 * exception while building or showing the dialog is only logged, so the caller gets no error.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.hotel.Hotel;

/*
 * Class 价格筛选对话框
 * **/
public class DialogPHotelPriceFilter {

    /**
     * <b>标签:</b>showDialog<br>
     * <b>功能描述:</b>显示价格筛选对话框<br>
     * **/
    public static void showDialog(final TbiAppActivity ctx, final UserType viewType, Integer lowPrice,
                                  Integer highPrice, final CommonCallback<Hotel> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            final View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_p_hotel_price_filter, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            final TextView tv300 = (TextView) view.findViewById(R.id.dialog_p_hotel_price_filter_tv_300);
            final TextView tv350 = (TextView) view.findViewById(R.id.dialog_p_hotel_price_filter_tv_350);
            final TextView tv800 = (TextView) view.findViewById(R.id.dialog_p_hotel_price_filter_tv_800);
            final TextView tv800up = (TextView) view.findViewById(R.id.dialog_p_hotel_price_filter_tv_800up);

            final RadioGroup group = (RadioGroup) view.findViewById(R.id.dialog_filter_rg_all);

            final RadioButton dialog_filter_chk_all = (RadioButton) view.findViewById(R.id.dialog_filter_chk_all);
            // Both bounds null means no filter is active, so "all" starts checked.
            if (lowPrice == null && highPrice == null) {
                dialog_filter_chk_all.setChecked(true);
            }
            final RadioButton dialog_filter_chk_300 = (RadioButton) view.findViewById(R.id.dialog_filter_chk_300);
            if (lowPrice != null && highPrice != null) {
                // The fixed bands are 0-300, 301-350 and 351-800, the same pairs the OK handler
                // sends; for example, bounds 301/350 check the second band, while 300/350 match
                // none.
                if (lowPrice == 0 && highPrice == 300) {
                    dialog_filter_chk_300.setChecked(true);
                }
            }
            final RadioButton dialog_filter_chk_350 = (RadioButton) view.findViewById(R.id.dialog_filter_chk_350);
            if (lowPrice != null && highPrice != null) {
                if (lowPrice == 301 && highPrice == 350) {
                    dialog_filter_chk_350.setChecked(true);
                }
            }
            final RadioButton dialog_filter_chk_800 = (RadioButton) view.findViewById(R.id.dialog_filter_chk_800);
            if (lowPrice != null && highPrice != null) {
                if (lowPrice == 351 && highPrice == 800) {
                    dialog_filter_chk_800.setChecked(true);
                }
            }
            final RadioButton dialog_filter_chk_800up = (RadioButton) view.findViewById(R.id.dialog_filter_chk_800up);
            if (lowPrice != null && highPrice != null) {
                // Only the 800/10000 pair sent on OK preselects this band on reopening.
                if (lowPrice == 800 && highPrice == 10000) {
                    dialog_filter_chk_800up.setChecked(true);
                }
            }
            // This is the custom option; the OK handler reads the two fields only when it is the
            // checked choice.
            final RadioButton dialog_filter_chk_section = (RadioButton) view.findViewById(R.id.dialog_filter_chk_section);

            final EditText dialog_p_hotel_price_filter_et_start = (EditText) view
                    .findViewById(R.id.dialog_p_hotel_price_filter_et_start);
            final EditText dialog_p_hotel_price_filter_et_end = (EditText) view
                    .findViewById(R.id.dialog_p_hotel_price_filter_et_end);

            // Focusing either field checks the custom option, so typing a range needs no extra
            // tap.
            OnFocusChangeListener focusListener = new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        dialog_filter_chk_section.setChecked(true);
                    }
                }
            };
            dialog_p_hotel_price_filter_et_start.setOnFocusChangeListener(focusListener);
            dialog_p_hotel_price_filter_et_end.setOnFocusChangeListener(focusListener);
            // When no fixed band matched, the group reports no checked button, and the bounds are
            // shown as custom text; for example, low 200 with high null fills only the start field
            // and checks the custom option.
            if (group.getCheckedRadioButtonId() <= 0) {
                if (lowPrice != null) {
                    dialog_p_hotel_price_filter_et_start.setText(lowPrice.toString());
                }
                if (highPrice != null) {
                    dialog_p_hotel_price_filter_et_end.setText(highPrice.toString());
                }
                dialog_filter_chk_section.setChecked(true);
            }
            TextView tvOk = (TextView) view.findViewById(R.id.dialog_p_hotel_price_filter_ok);
            TextView tvCancel = (TextView) view.findViewById(R.id.dialog_p_hotel_price_filter_cancel);

            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancel closes without calling back, so the caller keeps its current filter.
                    mAlertDialog.dismiss();
                }
            });

            TextView tvTitle = (TextView) view.findViewById(R.id.dialog_p_hotel_price_filter_title);
            // Tapping the title acts as a reset: it checks "all", unchecks every other option and
            // clears both fields, without closing or calling back.
            tvTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog_filter_chk_all.setChecked(true);

                    dialog_filter_chk_300.setChecked(false);
                    dialog_filter_chk_350.setChecked(false);
                    dialog_filter_chk_800.setChecked(false);
                    dialog_filter_chk_800up.setChecked(false);
                    dialog_filter_chk_section.setChecked(false);
                    dialog_p_hotel_price_filter_et_start.setText("");
                    dialog_p_hotel_price_filter_et_end.setText("");
                }
            });

            tvOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The first checked option in this order decides the result; "all" sends null,
                    // and each fixed band sends a new Hotel with its fixed pair.
                    if (dialog_filter_chk_all.isChecked()) {
                        callback.onCallBack(null);
                    } else if (dialog_filter_chk_300.isChecked()) {
                        Hotel htlPrice = new Hotel();
                        htlPrice.setLowRate(0);
                        htlPrice.setHighRate(300);
                        callback.onCallBack(htlPrice);
                    } else if (dialog_filter_chk_350.isChecked()) {
                        Hotel htlPrice = new Hotel();
                        htlPrice.setLowRate(301);
                        htlPrice.setHighRate(350);
                        callback.onCallBack(htlPrice);
                    } else if (dialog_filter_chk_800.isChecked()) {
                        Hotel htlPrice = new Hotel();
                        htlPrice.setLowRate(351);
                        htlPrice.setHighRate(800);
                        callback.onCallBack(htlPrice);
                    } else if (dialog_filter_chk_800up.isChecked()) {
                        Hotel htlPrice = new Hotel();
                        htlPrice.setLowRate(800);
                        htlPrice.setHighRate(10000);
                        callback.onCallBack(htlPrice);
                    } else if (dialog_filter_chk_section.isChecked()) {
                        Hotel htlPrice = new Hotel();
                        // A filled field is parsed with Integer.valueOf; text that is not a whole
                        // number within int range brings up the warning and keeps the dialog open.
                        try {
                            if (!TextUtils.isEmpty(dialog_p_hotel_price_filter_et_start.getText())) {
                                htlPrice.setLowRate(Integer.valueOf(dialog_p_hotel_price_filter_et_start.getText()
                                        .toString()));
                            }
                            if (!TextUtils.isEmpty(dialog_p_hotel_price_filter_et_end.getText())) {
                                htlPrice.setHighRate(Integer.valueOf(dialog_p_hotel_price_filter_et_end.getText()
                                        .toString()));
                            }
                        } catch (NumberFormatException e) {
                            DialogUtil.showAlert(ctx, ctx.getString(R.string.dialog_p_hotel_warn_err), null);
                            return;
                        }

                        // Both bounds are required. An empty field skips its setter, and this null
                        // check relies on that to catch it; for example, start 100 with an empty
                        // end shows the warning and keeps the dialog open.
                        if (htlPrice.getLowRate() == null || htlPrice.getHighRate() == null) {
                            DialogUtil.showAlert(ctx, ctx.getString(R.string.dialog_p_hotel_warn), null);
                            return;
                        }
                        // The bounds are compared as numbers, so equal bounds such as 300/300
                        // pass, while 500/200 shows the error alert and returns before dismissing.
                        if (htlPrice.getHighRate() < Double.valueOf((htlPrice.getLowRate()))) {
                            DialogUtil.showAlert(ctx, ctx.getString(R.string.dialog_p_hotel_warn_err), null);
                            return;
                        }
                        callback.onCallBack(htlPrice);
                    }
                    // This is reached only when no validation returned early, so a valid pick
                    // closes the dialog; if no option is checked, it closes without calling back.
                    mAlertDialog.dismiss();
                }
            });

            // The back key and outside taps also dismiss without calling back, just as Cancel
            // does.
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);

            // Gravity and animation are set before show(). The content view and the full display
            // width are applied to the window after show(), and the height stays at the window's
            // current attribute value.
            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);

            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
            mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels,
                    mAlertDialog.getWindow().getAttributes().height);

        } catch (Exception ex) {
            LogMe.e(ex.getMessage(), ex);
        }

    }

}
