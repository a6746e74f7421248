/*
 * Lets the user edit one text value passed in through the launching intent's "reason" extra, with
 * a character counter kept in step with the field. The counter is filled once from the initial
 * value, then refreshed by a text watcher as the user types. The title bar's right action either
 * posts the non-empty text as a TraveResonBean on the RxBus, hides the keyboard and finishes, or
 * shows an alert when the field is empty.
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
import com.brisatix.app.shop.entity.common.TraveResonBean;
import com.brisatix.app.shop.util.RxBus;
import com.brisatix.app.shop.util.view.CommonTitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dispolicy)
public class TravelResonActivity extends BaseCommonActivity {
    @ViewInject(R.id.title)
    CommonTitleView title;
    @ViewInject(R.id.tv_words_num)
    TextView tvWordsNum;
    @ViewInject(R.id.et_opinion)
    EditText etOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the "reason" extra and null if none was supplied; the length check below turns
        // null or empty into 0.
        String propuse = getIntent().getStringExtra("reason");

        // Renders the count in orange, then a slash and the limit from resources, so a
        // ten-character reason shows as 10/ plus that limit.
        tvWordsNum.setText(Html.fromHtml("<font color='#FF9D03'>"
                + (Validator.isNotEmpty(propuse) ? propuse.length() : 0) + "</font>/"
                + getResources().getInteger(R.integer.bussiness_reason_text_length)));
        etOpinion.setHint(getString(R.string.please_input)
                + getString(R.string.c_new_hotel_reserve_business_reason));
        title.setTitle(getString(R.string.c_new_hotel_reserve_business_reason));

        // Set before the watcher is added, so this initial text does not trigger onTextChanged and
        // the counter keeps the value computed above.
        etOpinion.setText(propuse);
        etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes from the whole text length on every change rather than adding or
                // subtracting, so multi-character edits stay correct.
                tvWordsNum.setText(Html.fromHtml("<font color='#FF9D03'>" + s.length() + "</font>/"
                        + getResources().getInteger(R.integer.bussiness_reason_text_length)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        title.setOnClickListener(new CommonTitleView.OnClickListener() {
            @Override
            public void onRightClickListener() {
                // Empty input is not posted; the else branch alerts using the hint text as the
                // message.
                if (Validator.isNotEmpty(etOpinion.getText().toString())) {

                    TraveResonBean traveResonBean = new TraveResonBean();
                    traveResonBean.setContent(etOpinion.getText().toString());
                    // Delivers the content to any subscriber on the default bus that listens for
                    // TraveResonBean.
                    RxBus.getDefault().post(traveResonBean);

                    // The keyboard is hidden before finish, using the decor view's window token;
                    // when peekDecorView returns null the step is skipped.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    finish();
                } else {
                    DialogUtil.showAlert(ctx, etOpinion.getHint().toString(), null);
                }
            }
        });
    }

    @Override
    public UserType getUserType() {
        return null;
    }

}
