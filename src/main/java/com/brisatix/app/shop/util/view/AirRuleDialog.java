/*
 * Bottom-anchored dialog that shows a flight rule page in an X5WebView, with an optional bottom
 * action bar. The caller either sets the page address with setUrl, or leaves it empty and supplies
 * query text through either setSubmitQ overload, then calls show. show loads the page and picks a
 * Japanese page when the current language is "ja". The bottom bar appears only when the address
 * contains "btn=1", and its go button closes the dialog and then calls the ShowAlert callback.
 * Every dismiss also calls the web view's onDestory.
 */
package com.brisatix.app.shop.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.util.LanguageSeting;

import java.util.List;

public class AirRuleDialog extends Dialog {
    private Context context;
    private X5WebView webView;
    private ImageView ivClose;
    private String url;
    private LinearLayout linBottom;
    private TextView tvGo, tvFq;
    /**
     * Query text appended after the question mark of the built-in page address; it is used only
     * when url is empty.
     */
    private String submitQ = "";
    private ShowAlert showAlert;

    public AirRuleDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    public void setShowAlert(ShowAlert showAlert) {
        this.showAlert = showAlert;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 拼接机票规则页面的查询参数，queryKeys 为空时不带参数
     */
    public void setSubmitQ(String flightType, String isInter, String bOrC, List<String> queryKeys) {
        // Reset first, so a call with empty or null keys clears text left by an earlier call.
        // Example: flightType "1", isInter "0", bOrC "B" and keys "k1","k2" give
        // "flightType=1isInter=0bOrC=Bk1k2".
        submitQ = "";
        if (ListUtil.isNotEmpty(queryKeys)) {
            submitQ = "flightType=" + flightType + "isInter=" + isInter + "bOrC=" + bOrC;
            for (String key : queryKeys) {
                submitQ += key;
            }
        }
    }

    public void setSubmitQ(String submitQ) {
        this.submitQ = submitQ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*获取Window对象*/
        Window window = getWindow();
        /*设置Dialog的出现位置*/
        window.getAttributes().gravity = Gravity.BOTTOM;
        /*设置Dialog的进出动画*/
        window.setWindowAnimations(R.style.alertTranStyle);
        /*传入布局文件的view*/
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_air_rule, null);
        setContentView(v);
        /*宽度铺满屏幕，高度不变*/
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, getWindow().getAttributes().height);
        /*设置点击屏幕是否取消*/
        setCanceledOnTouchOutside(true);
        webView = findViewById(R.id.webView);
        ivClose = findViewById(R.id.iv_close);
        tvFq = findViewById(R.id.tv_fq);
        tvGo = findViewById(R.id.tv_go);
        linBottom = findViewById(R.id.lin_bottom);


        // onCreate runs once, on the first show, so url must be set before then for the bar to
        // appear; later setUrl calls do not change the bar.
        if (Validator.isNotEmpty(url) && url.contains("btn=1")) {
            linBottom.setVisibility(View.VISIBLE);
        } else {
            linBottom.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvFq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                if (showAlert != null) {
                    showAlert.showAlert();
                }
            }
        });


    }


    @Override
    public void dismiss() {
        super.dismiss();
        // webView is only assigned in onCreate, so a dismiss before the first show skips this.
        if (webView != null) {
            webView.onDestory();
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on first use, and onCreate assigns webView, so loading must
        // come after this call.
        super.show();
        if (Validator.isNotEmpty(url)) {
            // String.replace changes every occurrence of "flight_rule" in the given address to
            // "flight_rule_ja".
            if ("ja".equals(LanguageSeting.getCurLanguage(getContext()))) {
                webView.loadUrl(url.replace("flight_rule", "flight_rule_ja"));
            } else {
                webView.loadUrl(url);
            }

        } else {
            if ("ja".equals(LanguageSeting.getCurLanguage(getContext()))) {
                webView.loadUrl("https://portal.example//static/h5/order/flight_rule_ja.html?" + submitQ);
            } else {
                webView.loadUrl("https://portal.example//static/h5/order/flight_rule.html?" + submitQ);
            }
        }
    }

    public interface ShowAlert {
        void showAlert();
    }
}
