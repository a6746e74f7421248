/*
 * Dialog showing a fixed booking-notice title and text from string resources. It is sized to 85%
 * of the screen width and closes from its button or from a touch outside.
 */
package com.brisatix.app.shop.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisatix.app.shop.R;

/**
 * 预订须知：下单前需同意的服务条款，点关闭按钮或外部关闭
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_notice);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is multiplied before it is divided to keep integer precision; a screen 1080
        // pixels wide gives 918 pixels.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
        window.setAttributes(params);
        ((TextView) findViewById(R.id.dialog_notice_tv_title)).setText(R.string.reserve_notice_title);
        ((TextView) findViewById(R.id.dialog_notice_tv_content)).setText(R.string.reserve_notice_content);
        findViewById(R.id.dialog_notice_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
