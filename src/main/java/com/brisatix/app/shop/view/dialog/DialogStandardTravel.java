/*
 * Shows a full-screen dialog with the travel policy text for cars, flights, hotels or, for any
 * other type, trains. The title, subtitle and HTML-rendered body are chosen by comparing the type
 * string with Permission values.
 */
package com.brisatix.app.shop.view.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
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

@ContentView(R.layout.layout_text_view)
public class DialogStandardTravel extends BaseDialog {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_sub_title)
    TextView tvSubTitle;
    @ViewInject(R.id.tv_content)
    TextView tvContent;

    public DialogStandardTravel(Activity context, String type, Policy policy) {
        super(context);
        // A null context returns before injection, so the view fields stay null and init never
        // runs.
        if(context==null)return;
        x.view().inject(this, getView());
        setHeightPercentage(100);
        setWidthPercentage(100);
        init(context, policy,type);
    }

    private void init(Activity context, Policy policy,String type) {
        if(policy==null)return;
        // type must be non-null. Any value that matches none of the Car, Flight or Hotel values
        // falls to the train branch.
        if (type.equals(Permission.Car.getValue())) {
            setTvContent(policy.getCarDesc());
            setTvTitle(context.getString(R.string.car_standard_travel));
            tvSubTitle.setText(context.getText(R.string.car_standard_travel_sub));
        } else if (type.equals(Permission.Flight.getValue())) {
            setTvContent(policy.getFlightDesc());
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

    public void setTvContent(String content) {
        LogMe.e("Miaoshu" + content);
        if (content != null) {
            // Each "。" gains a line break, "</br>" becomes "。<br/>", and newlines become "<br/>"
            // before HTML rendering. For example, "A。B" becomes "A。<br/>B". A null content leaves
            // the view as it was.
            content = content.replaceAll("。", "。<br/>");
            content = content.replaceAll("</br>", "。<br/>");
            content = content.replaceAll("\n", "<br/>");
            tvContent.setText(Html.fromHtml(content));
        }
    }

    /**
     * 关闭
     *
     * @param v
     */
    @Event(value = R.id.btn_ok)
    private void dismiss(View v) {
        // Nothing happens when no dialog exists yet.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    public void setTvTitle(String tvTitle) {
        ValidatorUtil.setTextVal(this.tvTitle, tvTitle);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_text_view;
    }

}
