/*
 * Has no layout of its own. It opens the QR scanner as soon as it is created, and on return turns
 * a successful scan into a qrLogin request. It shows one alert for the outcome and closes when
 * that alert is dismissed; a cancelled scan closes at once.
 */
package com.brisatix.app.shop.view;

import android.content.Intent;
import android.os.Bundle;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.service.ApiUserService;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * 扫一扫：打开扫码，扫到的二维码用于扫码登录，提示结果后关闭
 */
public class CommonMemberScanActvity extends TbiAppActivity {

    private static final int REQUEST_SCAN = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner starts straight from onCreate, so this activity exists only to receive the
        // scan result.
        startActivityForResult(new Intent(ctx, CaptureActivity.class), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored, and the screen stays as it is.
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        // A cancelled scan can return no Intent at all, so a missing Intent or missing extras
        // falls through to the final branch and closes the screen.
        Bundle bundle = data != null ? data.getExtras() : null;
        // result_type 1 扫码成功，2 解析失败，其他（取消）直接关闭
        if (bundle != null && bundle.getInt("result_type") == 1) {
            Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).qrLogin(bundle.getString("result_string")), result -> {
                String content;
                // The login result is read from the response content: "1" means logged in, "0"
                // means the code has expired, and anything else, including null, is shown as a
                // request error.
                if ("1".equals(result.getContent())) {
                    content = getString(R.string.scan_login_success);
                } else if ("0".equals(result.getContent())) {
                    content = getString(R.string.scan_qrcode_expired);
                } else {
                    content = getString(R.string.scan_request_err);
                }
                DialogUtil.showAlert(ctx, content, b -> finish());
            });
        } else if (bundle != null && bundle.getInt("result_type") == 2) {
            DialogUtil.showAlert(ctx, getString(R.string.scan_qrcode_fail), b -> finish());
        } else {
            finish();
        }
    }
}
