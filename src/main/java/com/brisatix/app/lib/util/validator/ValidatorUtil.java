/*
 * Puts text into views and checks that EditTexts are filled. RequiredByEditText checks once on
 * demand and reports the first blank field through an alert. setBtnEnable keeps a button's enabled
 * state in sync by sharing one TextWatcher across all the fields. Both use the same trimmed-empty
 * test.
 */
package com.brisatix.app.lib.util.validator;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;

/**
 * 界面输入的校验与赋值
 */
public class ValidatorUtil {

    /**
     * 赋值，值为空（见 Validator.isEmpty）时置为 ""
     */
    public static void setTextVal(TextView textView, String value) {
        textView.setText(Validator.isEmpty(value) ? "" : value);
    }

    /**
     * 按 HTML 赋值，值为空时置为 ""
     */
    public static void setTextHtmlVal(TextView textView, String value) {
        textView.setText(Validator.isEmpty(value) ? "" : Html.fromHtml(value));
    }

    /**
     * 必填校验：按顺序检查，遇到第一个没填的输入框就提示（用它的 hint）、让它获得焦点并返回 false
     */
    public static boolean RequiredByEditText(Context context, EditText... editTexts) {
        for (EditText et : editTexts) {
            // The text is trimmed, so input made only of spaces counts as not filled. Fields after
            // the first blank one are not checked.
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                CharSequence hint = et.getHint();
                // Falls back to the generic required-field string when the field has no hint.
                DialogUtil.showAlert(context, TextUtils.isEmpty(hint)
                        ? context.getString(R.string.validator_required) : hint.toString(), null);
                et.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * 输入框都填了（且 result 为 null 或校验通过）时按钮才可点，输入变化时重新判断
     */
    public static void setBtnEnable(final Button button, final IValidatorResult result, final EditText... editTexts) {
        // One watcher instance serves every field, and any change re-evaluates all of the fields,
        // not just the edited one.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(allFilled(result, editTexts));
            }
        };
        for (EditText et : editTexts) {
            et.addTextChangedListener(watcher);
        }
        // Sets the initial state right away, since the watcher fires only on later edits.
        button.setEnabled(allFilled(result, editTexts));
    }

    private static boolean allFilled(IValidatorResult result, EditText... editTexts) {
        for (EditText et : editTexts) {
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                return false;
            }
        }
        // The extra check runs only after every field is non-blank. When no fields are passed, the
        // enabled state depends on result alone.
        return result == null || result.validator();
    }
}
