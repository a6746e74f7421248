/*
 * Shows a bottom sheet, outside the BaseDialog hierarchy, with a policy text, a read-only reason
 * and an amount row. Each call to show builds a new Dialog and inflates a fresh layout, storing
 * the views that setData then fills. setData must therefore follow show, or the view fields are
 * still null. Tapping the sheet or outside it closes it.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

public class DialogWeiBeiInfo {
    private PopupWindow popupWindow;
    private Dialog mSheetDlg;
    private View ppview;
    private Activity activity;
    /**
     * These view fields are set only in show and are replaced on every call.
     */
    TextView tvZhengce, etReason, tvCuoshi;
    LinearLayout llCuoShi, linZhengce;

    public DialogWeiBeiInfo(Activity activity) {
        this.activity = activity;

    }

    public void dismiss() {
        // Does nothing before the first show.
        if (mSheetDlg != null) {
            mSheetDlg.dismiss();
        }
    }

    public void setData(String zhengcNeir, String reason, String cuoshi) {
        // The policy container shows only for non-empty policy text, but the text is written
        // either way.
        if (Validator.isNotEmpty(zhengcNeir)) {
            linZhengce.setVisibility(View.VISIBLE);
        } else {
            linZhengce.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cuoshi)) {
            llCuoShi.setVisibility(View.VISIBLE);
            // Prefixes the money unit string to the amount, e.g. the unit followed by 200.
            tvCuoshi.setText(activity.getString(R.string.money_unit) + cuoshi);
        } else {
            llCuoShi.setVisibility(View.GONE);
        }
        tvZhengce.setText(zhengcNeir);
        // Disabling the reason field keeps it display-only.
        etReason.setClickable(false);
        etReason.setEnabled(false);
        etReason.setText(reason);
    }

    public void show() {
        mSheetDlg = new Dialog(activity, R.style.MyDialogStyle);
        ppview = LayoutInflater.from(activity).inflate(R.layout.layout_order_details_weibei, null);
        linZhengce = (LinearLayout) ppview.findViewById(R.id.c_flight_reserve_common_relativelayout_notfit_policy_container_1);
        tvZhengce = (TextView) ppview.findViewById(R.id.tv_notfit_policy_content);
        etReason = (TextView) ppview.findViewById(R.id.et_notfit_policy_reason_content);
        llCuoShi = (LinearLayout) ppview.findViewById(R.id.ll_cuoshi);
        tvCuoshi = (TextView) ppview.findViewById(R.id.tv_cuoshi);
        mSheetDlg.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mSheetDlg.getWindow().setWindowAnimations(R.style.alertTranStyle);
        // The content is set after show, and the window is then stretched to the screen width
        // while its current height is kept.
        mSheetDlg.show();
        mSheetDlg.getWindow().setContentView(ppview);
        mSheetDlg.setCanceledOnTouchOutside(true);
        mSheetDlg.setCancelable(true);

        mSheetDlg.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, mSheetDlg.getWindow().getAttributes().height);

        ppview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
