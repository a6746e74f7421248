/*
 * Full-screen dialog over the radio buttons declared in its layout. It shows only the buttons
 * whose text is a key of the given map and pre-checks the one equal to the stored item. Tapping a
 * button closes the dialog and hands the button text to the registered listener.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.brisatix.app.shop.R;

import java.util.Map;

public class DialogChartCatalogue extends Dialog {
    private Activity activity;
    /**
     * Text of the button to check; it is read only in onCreate, so setChheckItem must be called
     * before the dialog is first shown.
     */
    private String checkItem;

    @BindView(R.id.rg)
    RadioGroup rg;


    OnCheckItemListener onCheckItemListener;
    private Map<String, String> rightMenuMap;

    public void setOnCheckItemListener(OnCheckItemListener onCheckItemListener) {
        this.onCheckItemListener = onCheckItemListener;
    }

    public interface OnCheckItemListener {
        void onCheck(String item);
    }

    /**
     * context must be an Activity because it is cast here and later passed to ImmersionBar; the
     * map must be non-null because onCreate calls containsKey on it.
     */
    public DialogChartCatalogue(@NonNull Context context, Map<String, String> map) {
        super(context);
        this.activity = (Activity) context;
        this.rightMenuMap = map;
    }

    public void setChheckItem(String chheckItem) {
        this.checkItem = chheckItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before any content is added, as Android requires
        // requestFeature to come before setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_catalogue, null);
        setContentView(view);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Binding must follow setContentView so that rg is found before the loops below use it.
        ButterKnife.bind(this, view);
        //去除背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0x01000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        ImmersionBar.with(activity, this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .init();
        setCanceledOnTouchOutside(true);
        final int childCount = rg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            // Matching is by exact button text, so a button can end up both checked and hidden
            // when its text is not a key of the map.
            if (rb.getText().toString().equals(checkItem)) {
                rb.setChecked(true);
            }
            if (!rightMenuMap.containsKey(rb.getText().toString())) {
                rb.setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < childCount; i++) {
            final RadioButton rb = (RadioButton) rg.getChildAt(i);
            rb.setOnClickListener(new View.OnClickListener() {
                // The dialog closes first and the listener then gets the button text; with no
                // listener set, the tap only closes the dialog.
                @Override
                public void onClick(View v) {
                    DialogChartCatalogue.this.dismiss();
                    if (null != onCheckItemListener)
                        onCheckItemListener.onCheck(rb.getText().toString());
                }
            });
        }


        //点击空白处关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogChartCatalogue.this.dismiss();
            }
        });
    }
}
