/*
 * Shows a full-screen dialog of travel-policy text for one booking category, chosen by comparing a
 * type string with Permission values. The constructor injects the views, sizes and dims the
 * window, then init picks the title, subtitle and body from the Policy. Flight policy fills
 * separate domestic and international sections, and every other type fills one body. Body text
 * goes through the same rewrite in htmlToString and setTvContent(String), which turns full stops
 * and newlines into HTML line breaks before Html.fromHtml. Tapping tv_bottom closes the dialog.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.entity.Policy;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 标准差旅
 */
@ContentView(R.layout.layout_text_view_zql)
public class DialogStandardTravelZql extends BaseDialog {
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_home_title)
    TextView tvHomeTitle;
    @ViewInject(R.id.tv_sub_title)
    TextView tvSubTitle;
    @ViewInject(R.id.tv_inter_title)
    TextView tvInterTitle;
    @ViewInject(R.id.tv_inter_content)
    TextView tvInterContent;


    @Override
    protected int getLayout() {
        return R.layout.layout_text_view_zql;
    }

    public DialogStandardTravelZql(Activity context, String type, Policy policy) {
        super(context);
        // With a null context the constructor stops before view injection, so the injected
        // TextViews stay null and nothing is filled.
        if (context == null) {
            return;
        }
        x.view().inject(this, getView());
        setHeightPercentage(100);
        setWidthPercentage(100);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Dims the content behind the window to 0.75 on the 0 to 1 scale that WindowManager uses.
        params.dimAmount = 0.75f;//设置背景昏暗度
        getDialog().getWindow().setAttributes(params);

        init(context, policy, type);
    }


    private void init(Activity context, Policy policy, String type) {
        // A null policy leaves every view with its layout text; type must be non-null because
        // equals is called on it.
        if (policy == null) {
            return;
        }

        if (type.equals(Permission.Car.getValue())) {
            setTvContent(policy.getCarDesc());
            setTvTitle(context.getString(R.string.car_standard_travel));
            tvSubTitle.setText(context.getText(R.string.car_standard_travel_sub));
        } else if (type.equals(Permission.Flight.getValue())) {
            setTvContent(policy);
            setTvTitle(context.getString(R.string.air_ticket_standard_travel));
            tvSubTitle.setText(context.getText(R.string.hotel_standard_travel_sub));
        } else if (type.equals(Permission.Hotel.getValue())) {
            setTvContent(policy.getHotelDesc());
            setTvTitle(context.getString(R.string.hotel_standard_travel));
            tvSubTitle.setText(context.getText(R.string.car_standard_travel_sub));
        } else {
            setTvContent(policy.getTrainDesc());
            setTvTitle(context.getString(R.string.train_standard_travel));
            tvSubTitle.setText(context.getText(R.string.hotel_standard_travel_sub));
        }
    }

    /**
     * 两段，只有机票，因为其他的都是一段
     *
     * @param policy
     */
    private void setTvContent(Policy policy) {
        tvHomeTitle.setText(policy.getHomeTitle());
        tvContent.setText(htmlToString(policy.getHomeflightDesc()));
        tvInterTitle.setText(policy.getInterTitle());
        tvInterContent.setText(htmlToString(policy.getInterflightDesc()));
    }

    public Spanned htmlToString(String s) {
        if (s != null) {
            // Each "。" gets a line break after it, "</br>" becomes "。<br/>" and newlines become
            // <br/>, so "A。B\nC" becomes "A。<br/>B<br/>C"; replaceAll treats these as regexes, but
            // none of them holds a metacharacter.
            String s1 = s.replaceAll("。", "。<br/>").replaceAll("</br>", "。<br/>").replaceAll("\n", "<br/>");
            return Html.fromHtml(s1);
        }
        // Null input gives an empty Spanned, so the caller's TextView is cleared rather than left
        // with old text.
        return Html.fromHtml("");
    }

    public void setTvContent(String msg) {
        LogMe.e("Miaoshu" + msg);
        // Unlike htmlToString, null text leaves tvContent unchanged.
        if (msg != null) {
            String s1 = msg.replaceAll("。", "。<br/>").replaceAll("</br>", "。<br/>").replaceAll("\n", "<br/>");
            tvContent.setText(Html.fromHtml(s1));
        }
    }

    @Event(value = {R.id.tv_bottom})
    private void dismiss(View v) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    public void setTvTitle(String title) {
        ValidatorUtil.setTextVal(tvTitle, title);
    }

}
