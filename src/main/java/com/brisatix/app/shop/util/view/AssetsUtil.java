package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets里的图片
 */
public class AssetsUtil {

    /** 航空公司图标所在目录，文件名为两字代码，如 airline/CA.png */
    private static final String AIRLINE_DIR = "airline/";

    /**
     * The logo of the airline with the given code, or null when the code is empty or there is
     * no such logo.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String airlineCode) {
        if (airlineCode == null || airlineCode.isEmpty()) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(AIRLINE_DIR + airlineCode.toUpperCase() + ".png");
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
