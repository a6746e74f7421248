/*
 * Asks who a secretary books for in a dialog at the bottom of the screen, as wide as the display.
 * Each of the three buttons dismisses the dialog first, then tells the listener: 0 for self, 1 for
 * someone else, or cancel(). A touch outside also closes it, but does not call the listener's
 * cancel.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brisatix.app.shop.R;

/**
 * 秘书预订时选择为谁预订：按钮0为自己预订，按钮1为他人预订，从底部弹出
 */
public class DialogSecretarySelect extends Dialog {

    public interface OnClickListener {
        /**
         * @param id 0 为自己预订，1 为他人预订
         */
        void buttonClicked(int id);

        void cancel();
    }

    /**
     * Optional; while it is null the buttons only dismiss.
     */
    private OnClickListener onClickListener;

    public DialogSecretarySelect(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_secretary_select);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.alertTranStyle);
        // The window width is set to the display's width in pixels.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);

        findViewById(R.id.dialog_secretary_select_tv_self).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener can open another dialog
                // straight away.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.buttonClicked(0);
                }
            }
        });
        findViewById(R.id.dialog_secretary_select_tv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.buttonClicked(1);
                }
            }
        });
        findViewById(R.id.dialog_secretary_select_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.cancel();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
