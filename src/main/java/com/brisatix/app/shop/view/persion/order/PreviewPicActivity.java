/*
 * Loads an image, shows it scaled to the screen width, and on confirm saves it to a file and
 * uploads it with the order number taken from the intent. The image comes from the "path" extra,
 * or from a fixed file on external storage when that extra is empty. Decoding and saving each run
 * on a new background thread. Each thread writes the shared showBitmap or file field and then
 * posts a message to handler, which does the UI work or starts the upload. initAllData must
 * install that handler before loading starts, because the loading thread posts to it.
 */
package com.brisatix.app.shop.view.persion.order;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.service.impl.OrderServiceImpl;
import com.brisatix.app.shop.util.PhotoUtils;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_preview_pic)
public class PreviewPicActivity extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.iv_pic)
    ImageView ivPic;
    /**
     * initAllData replaces this instance with the one that reacts to worker messages, and both
     * worker threads post to whichever instance the field holds at that moment.
     */
    private Handler handler = new Handler();
    /**
     * Set by the loading thread to the compressed image; the handler displays it and conifrm saves
     * it.
     */
    private Bitmap showBitmap;
    /**
     * Set by the save thread in conifrm; the handler reads it when message 2 arrives and uploads
     * it.
     */
    private File file;
    private String orderNo;

    /**
     * Fallback image location, used only when the "path" extra is empty.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/tbiphoto.jpg");


    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        orderNo = getIntent().getStringExtra("orderNo");
        String path = getIntent().getStringExtra("path");
        // Message code 1 means the loaded bitmap is ready to show; any other code (conifrm sends
        // 2) means the file was saved and starts the upload.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (showBitmap != null) {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int w_screen = dm.widthPixels;
                        // Only wider-than-screen images are scaled, keeping the aspect ratio: a
                        // 2160x1440 bitmap on a 1080 px screen becomes 1080x720. Multiplying
                        // before dividing keeps integer precision.
                        if (showBitmap.getWidth() > w_screen) {
                            Bitmap bitmap = Bitmap.createScaledBitmap(showBitmap, w_screen,
                                    showBitmap.getHeight() * w_screen / showBitmap.getWidth(), true);
                            ivPic.setImageBitmap(bitmap);
                        } else {
                            ivPic.setImageBitmap(showBitmap);
                        }

                    }
                    // The progress dialog is dismissed even when decoding gave a null bitmap, so
                    // the spinner never stays up.
                    DialogUtil.dismissProgress();
                } else {

                    getTbiService().uploadPic(file, orderNo);

                }
            }
        };
        // Must run after the handler above is assigned, since the loading thread posts message 1
        // to it.
        delImg(path);
    }

    private void delImg(String path) {
        DialogUtil.showProgress(ctx, true);
        Uri uriPath = null;
        if (Validator.isNotEmpty(path)) {
            uriPath = Uri.parse(path);
        } else {
            // From Android N a FileProvider content Uri is used for the fallback file; its
            // authority string must match the provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriPath = FileProvider.getUriForFile(ctx, "com.brisatix.app.shop.fileprovider", fileUri);//通过FileProvider创建一个content类型的Uri
            } else {
                uriPath = Uri.fromFile(fileUri);
            }
        }

        // A final copy is needed so the anonymous Runnable can capture the chosen Uri.
        final Uri fUriPath = uriPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(fUriPath, ctx);
                showBitmap = PhotoUtils.compressImage(bitmap);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();

    }


    @Event(R.id.ll_layout)
    private void cancel(View v) {
        onBackPressed();
    }


    @Event(R.id.fl_back_container)
    private void back(View v) {
        onBackPressed();
    }


    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Event(R.id.btn_bk_mek)
    private void conifrm(View view) {
        DialogUtil.showProgress(ctx, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is fixed, so each confirm overwrites the previous crop_photo.jpg
                // before message 2 starts the upload.
                file = PhotoUtils.saveBitmapFile(showBitmap, Environment.getExternalStorageDirectory().getPath() + "/" + "crop_photo.jpg");
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
