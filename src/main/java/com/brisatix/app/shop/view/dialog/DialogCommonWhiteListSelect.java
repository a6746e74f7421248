/*
 * Shows a full-width list of text choices anchored to the bottom of the screen, built from
 * key/value pairs, and returns the chosen value through a callback. The constructor wires the
 * cancel button, adds one centred text item per pair, and then sets the gravity and width, so the
 * choices are fixed once construction ends.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.KeyValueCheck;
import com.brisatix.app.shop.util.view.CustomViewUtils;

import java.util.List;

/**
 *  通用白名单选择对话框
 * @param <T>
 */
public class DialogCommonWhiteListSelect<T> extends BaseDialog {

    @Override
    protected int getLayout() {
        return R.layout.dialog_common_white_list_select;
    }

    private CommonCallback<T> commonCallback;


    public DialogCommonWhiteListSelect(Activity act, final List<KeyValueCheck<T>> keyValueList, CommonCallback<T> callback) {
        super(act);
        commonCallback = callback;
        LinearLayout ll_box = CustomViewUtils.findViewById(getView(), R.id.dialog_common_white_list_select_ll_box);
        Button btn_cancel = CustomViewUtils.findViewById(getView(), R.id.dialog_common_white_list_select_tv_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        addItems(ll_box, keyValueList);
        this.setGravity(Gravity.BOTTOM);
        this.setWidthPercentage(100);
    }

    /**
     * Each item displays its key and, when clicked, passes its value to the callback and then
     * dismisses the dialog. A null or empty list adds no items and leaves only the cancel button.
     * The callback must be non-null for a click on an item to succeed.
     */
    private void addItems(LinearLayout ll_box, final List<KeyValueCheck<T>> keyValueList) {
        if (ListUtil.isNotEmpty(keyValueList)) {
            for (final KeyValueCheck<T> keyValue : keyValueList) {
                CustomViewUtils.addTextCenter(ll_box, keyValue.getKey(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonCallback.onCallBack(keyValue.getValue());
                        dismiss();
                    }
                });
            }
        }
    }

}
