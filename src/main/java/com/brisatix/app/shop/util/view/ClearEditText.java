/*
 * Wraps an editable text field with a clear button and a read-only text twin. initView inflates
 * the layout, injects views through xUtils, and shows the clear controls only while the field has
 * focus and holds text. setText and setHint write both the EditText and the TextView, setEnabled
 * swaps which one is visible, and getText reads whichever is visible. A registered
 * addTextChangedListener receives every onTextChanged event from the edit field.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClearEditText extends LinearLayout{
    @ViewInject(R.id.et_content)
    EditText etContent;
    @ViewInject(R.id.iv_clear)
    ImageView ivClear;
    @ViewInject(R.id.lin_clear)
    LinearLayout linClear;
    public OnClickListener onClickListener;
    private addTextChangedListener addTextChangedListener;

    @ViewInject(R.id.tv_content)
    TextView tvContent;

    public void setAddTextChangedListener(ClearEditText.addTextChangedListener addTextChangedListener) {
        this.addTextChangedListener = addTextChangedListener;
    }

    /**
     * Takes this class's own OnClickListener type, so it overloads View.setOnClickListener rather
     * than replacing it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_clear_et,this,true);
        // Injection fills the @ViewInject fields and registers the @Event clear method; the
        // listeners below need these fields set.
        x.view().inject(v);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requiring focus keeps the button hidden when text is set from code while the
                // field is not focused.
                if (etContent.getText().length() >0 && etContent.isFocused()) {
                    //显示清除按钮
                    ivClear.setVisibility(VISIBLE);
                    linClear.setVisibility(VISIBLE);
                } else {
                    //隐藏清除按钮
                    ivClear.setVisibility(GONE);
                    linClear.setVisibility(GONE);
                }
                // The outer listener is called after the clear controls are updated.
                if (addTextChangedListener != null) {
                    addTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogMe.e("hasFocus" + hasFocus);
                // Losing focus always hides the clear controls; gaining focus shows them only when
                // there is text.
                if (hasFocus) {
                    if (etContent.getText().length() > 0) {
                        //显示清除按钮
                        ivClear.setVisibility(VISIBLE);
                        linClear.setVisibility(VISIBLE);
                    } else {
                        //隐藏清除按钮
                        ivClear.setVisibility(GONE);
                        linClear.setVisibility(GONE);
                    }
                } else {
                    ivClear.setVisibility(GONE);
                    linClear.setVisibility(GONE);

                }
            }
        });
    }

    /**
     * Bound to both the icon and its container; clears both text views, and the emptied text then
     * makes the watcher hide both clear controls.
     */
    @Event(value = {R.id.iv_clear, R.id.lin_clear})
    private void clear(View view) {
        etContent.setText("");
        tvContent.setText("");
        view.setVisibility(GONE);
    }

    /**
     * Null or empty input becomes an empty string in both views, so the two stay in step.
     */
    public void setText(String text) {
        if (Validator.isEmpty(text) ){
            text = "";
        }
        etContent.setText(text);
        tvContent.setText(text);
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
        tvContent.setHint(hint);

    }

    /**
     * Reads from whichever view setEnabled left visible; if both are hidden, returns an empty
     * string.
     */
    public String getText() {
        if (etContent.getVisibility() == VISIBLE){
            if (Validator.isNotEmpty(etContent.getText().toString())) {
                return etContent.getText().toString();
            } else {
                return "";
            }
        } else if (tvContent.getVisibility() == VISIBLE){
            return tvContent.getText().toString();
        } else {
            return "";
        }
    }
    /**
     * Unlike setEnabled, keeps the EditText visible and only turns off cursor, focus and
     * selection.
     */
    public void setEnabledEt(boolean enabled) {
        etContent.setCursorVisible(enabled);
        etContent.setFocusable(enabled);
        etContent.setTextIsSelectable(enabled);
    }

    /**
     * Disabling shows tvContent in place of etContent, so getText then reads the TextView.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled == false) {
            etContent.setVisibility(GONE);
            tvContent.setVisibility(VISIBLE);
        } else {
            etContent.setVisibility(VISIBLE);
            tvContent.setVisibility(GONE);
        }
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public interface addTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

    }
}
