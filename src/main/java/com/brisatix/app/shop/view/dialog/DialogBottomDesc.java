/*
 * Shows a bottom sheet dialog with a title and a description. The constructor builds the whole
 * dialog once, setData fills the two texts, and show displays it. A tap on the content or outside
 * it, or the back key, closes the dialog, so one instance can be shown again after setting new
 * data.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

public class DialogBottomDesc {

    private Dialog mSheetDlg;

    private PopupWindow popupWindow;

    LinearLayout linZhengce;
    TextView tvTitle, tvDesc;

    private Activity activity;

    private View ppview;

    public DialogBottomDesc(Activity activity) {
        this.activity = activity;
        init();
    }


    private void init() {
        mSheetDlg = new Dialog(activity, R.style.MyDialogStyle);

        // Inflated once, and its title and description views are kept for setData.
        ppview = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_desc, null);
        tvTitle = (TextView) ppview.findViewById(R.id.tv_title);
        tvDesc = (TextView) ppview.findViewById(R.id.tv_desc);

        mSheetDlg.getWindow().getAttributes().gravity = Gravity.BOTTOM;//底部显示
        mSheetDlg.getWindow().setWindowAnimations(R.style.alertTranStyle);

        // Unlike the other dialogs here, the content is set before the first show.
        mSheetDlg.getWindow().setContentView(ppview);

        mSheetDlg.setCanceledOnTouchOutside(true);//外部点击取消
        mSheetDlg.setCancelable(true);//可以用“返回键”取消
        //设置对话框的大小
        mSheetDlg.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, mSheetDlg.getWindow().getAttributes().height);


        // Any tap on the content that no child handles closes the sheet.
        ppview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void dismiss() {

        if (mSheetDlg != null) {
            mSheetDlg.dismiss();
        }
    }

    /**
     * A null or empty title or description leaves that text unchanged, so values from an earlier
     * call stay visible.
     */
    public void setData(String title,String desc ){

        if (Validator.isNotEmpty(title)){

            // Every '>' is removed, so "Policy >" is shown as "Policy ".
            tvTitle.setText(title.replace(">",""));
        }

        if (Validator.isNotEmpty(desc)){

            // Text beginning with "1." is shown as is. Any other text gets two leading tabs as an
            // indent, so "Free cancellation" becomes "\t\tFree cancellation".
            if (desc.startsWith("1.")){
                tvDesc.setText(desc);
            }else {

                tvDesc.setText("\t\t"+desc);
            }

        }

    }

    public void show() {

        mSheetDlg.show();

    }


}
