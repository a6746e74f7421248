/*
 * Lets the user edit a reason text and hands it back to whoever listens on RxBus. The field is
 * prefilled from the reason extra. A counter shows the text's current length in orange against the
 * limit from the bussiness_reason_text_length resource. Both the title's right button and the
 * submit button post the text as a String event and finish when it is not empty; when it is empty
 * they show the field's hint in an alert.
 */
package com.brisatix.app.shop.view.commonview;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.CommonTitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dispolicy)
public class DispolicyActivity extends BaseCommonActivity {
    @ViewInject(R.id.et_opinion)
    EditText etOpinion;
    @ViewInject(R.id.tv_words_num)
    TextView tvWordsNum;
    @ViewInject(R.id.title)
    CommonTitleView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String opinion = getIntent().getStringExtra("reason");
        // The counter is set before the listener is attached, so setText below does not trigger
        // onTextChanged. It shows 0 for a missing or empty reason; a 12-character reason shows 12
        // in orange, then "/" and the limit.
        tvWordsNum.setText(Html.fromHtml("<font color='#FF9D03'>" + (Validator.isNotEmpty(opinion) ? opinion.length() : 0) + "</font>/" + getResources().getInteger(R.integer.bussiness_reason_text_length)));
        etOpinion.setText(opinion);
        etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts on every change, so typing, pasting or deleting updates the counter at
                // once.
                tvWordsNum.setText(Html.fromHtml("<font color='#FF9D03'>" + s.length() + "</font>/" + getResources().getInteger(R.integer.bussiness_reason_text_length)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        title.setOnClickListener(new CommonTitleView.OnClickListener() {
            @Override
            public void onRightClickListener() {
                // Empty text is refused with an alert showing the field's hint, so both buttons
                // post a reason only when it is non-empty.
                if (Validator.isNotEmpty(etOpinion.getText().toString())) {
                    RxBus.getDefault().post(etOpinion.getText().toString());
                    finish();
                    // The keyboard is hidden using the decor view's window token, which is
                    // null-checked because peekDecorView can return null.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    DialogUtil.showAlert(ctx, etOpinion.getHint().toString(), null);
                }
            }
        });
    }

    @Override
    public UserType getUserType() {
        // Returns null as this screen's user type.
        return null;
    }

    @Event(R.id.btn_submit)
    private void submit(View view) {
        // Same rule as the title button, but without hiding the keyboard.
        if (Validator.isNotEmpty(etOpinion.getText().toString())) {
            RxBus.getDefault().post(etOpinion.getText().toString());
            finish();
        } else {
            DialogUtil.showAlert(ctx, etOpinion.getHint().toString(), null);
        }
    }
}
