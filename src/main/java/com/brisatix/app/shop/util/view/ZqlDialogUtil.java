package com.brisatix.app.shop.util.view;

import android.content.Context;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ui.DialogUtil;

/**
 * 带标题的确认框
 */
public class ZqlDialogUtil {

    /**
     * The callback gets true for the yes button and false for the no button.
     */
    public static void showAlertCusTitlel(Context context, String title, String msg, String yesText,
                                          String noText, CommonCallback<Boolean> callback) {
        DialogUtil.showAlertCusTitlel(context, title, msg, yesText, noText, callback);
    }
}
