/*
 * Shows a short invoice-download-complete toast when a broadcast carries the download manager's
 * completion action.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brisatix.app.shop.R;

/**
 * 发票下载完成的广播：提示已保存到下载目录
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; the download id in the intent is not examined.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            Toast.makeText(context, R.string.invoice_download_complete, Toast.LENGTH_SHORT).show();
        }
    }
}
