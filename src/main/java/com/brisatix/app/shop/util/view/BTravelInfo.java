/*
 * Collects trip details for a booking form. init inflates the layout into this LinearLayout, binds
 * views, and lets the hosting activity's service decide which rows to show. Tapping a date opens
 * DatePickerActivity for a result with request code 2001, so the host must handle that result and
 * write the chosen dates into the views from getTvStart and getTvEnd. checkTravelInfo then reads
 * the views back into a CTravelInfo, together with the user's travel flag from the login config.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.company.CTravelInfo;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;

import java.util.Date;

public class BTravelInfo extends LinearLayout {

    //出行信息
    @BindView(R.id.c_new_common_reserve_business)
    LinearLayout c_new_common_reserve_business;

    @BindView(R.id.rl_start)
    View rlStart;

    //出行目的地
    @BindView(R.id.rl_address)
    View rlAddress;

    /**
     * Cast once in init, so this view can only live inside a TbiAppActivity; login config, service
     * and startActivityForResult calls all go through it.
     */
    private TbiAppActivity ctx;

    //出差目的
    @BindView(R.id.c_new_common_reserve_business_ll_object)
    RelativeLayout c_new_common_reserve_business_ll_object;
    //出差事由
    @BindView(R.id.c_new_common_reserve_business_ll_reason)
    View llReason;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.rl_end)
    View rlEnd;
    @BindView(R.id.tv_purpose)
    TextView tvPurpose;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.lin_travel_title)
    LinearLayout linTravelTitle;
    /**
     * Range sent to the date picker; a start tap sets it to today and tomorrow, and
     * checkTravelInfo overwrites it with the shown dates.
     */
    private String travelStartDateStr;
    private String travelEndDateStr;
    /**
     * Defaults to AIR until setOrderTypeEnum is called.
     */
    private OrderTypeEnum orderTypeEnum = OrderTypeEnum.AIR;

    public void setOrderTypeEnum(OrderTypeEnum orderTypeEnum) {
        this.orderTypeEnum = orderTypeEnum;
    }

    public TextView getTvStart() {
        return tvStart;
    }

    public TextView getTvEnd() {
        return tvEnd;
    }

    /**
     * Safe to call only after construction, since etAddress is bound in init.
     */
    public void setAddress(String address) {
        etAddress.setText(address);

    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setVisibleTitle(int visibility) {
        linTravelTitle.setVisibility(visibility);
    }


    public BTravelInfo(Context context) {
        super(context);
        init(context);
    }

    public BTravelInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ctx = (TbiAppActivity) context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_b_travel_info, this, true);
        // Binding the returned view works because inflate with attachToRoot true returns this view
        // itself.
        ButterKnife.bind(v);

        // The service receives every row and input so it can show or hide them from the travel
        // configuration; binding must come first or these fields would be null.
        ctx.getTbiService().showTravelConfigShow(OrderTypeEnum.AIR, c_new_common_reserve_business, rlStart, tvStart,
                tvEnd, rlEnd, etAddress, rlAddress, c_new_common_reserve_business_ll_object, tvPurpose, etReason, llReason);

    }

    @OnClick({R.id.tv_start, R.id.tv_end, R.id.tv_purpose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                businessStartClk();
                break;
            case R.id.tv_end:
                businessEndClk();
                break;
            case R.id.tv_purpose:
                selectPropuseClk();
                break;
        }
    }

    private void businessStartClk() {
        // Each start tap resets the range to today through tomorrow, e.g. start today's date, end
        // one day later, both in yyyy-MM-dd.
        travelStartDateStr = DateUtil.getCurrentDateForSDF();

        travelEndDateStr = DateUtil.date2Str(DateUtil.addDay(new Date(), 1), "yyyy-MM-dd");

        Intent secondIntent = new Intent(this.ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", travelStartDateStr);
        bundle.putString("selectdateEndDate", travelEndDateStr);
        bundle.putString("typeMark", "air1");
        secondIntent.putExtras(bundle);
        this.ctx.startActivityForResult(secondIntent, 2001);
    }

    /**
     * Sends the last range set by a start tap or read by checkTravelInfo; if neither has run, both
     * strings are null. Extras and request code 2001 match the start tap.
     */
    private void businessEndClk() {
        Intent secondIntent = new Intent(this.ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", travelStartDateStr);
        bundle.putString("selectdateEndDate", travelEndDateStr);
        bundle.putString("typeMark", "air1");
        secondIntent.putExtras(bundle);
        this.ctx.startActivityForResult(secondIntent, 2001);

    }

    private void selectPropuseClk() {
        if (ctx.getTbiLoginConfig().getUserBaseInfo() == null) {
            return;
        }

    }


    /**
     * Copies the current view contents into a new CTravelInfo; no field is checked for emptiness.
     */
    public CTravelInfo checkTravelInfo() {
        CTravelInfo travelInfo = new CTravelInfo();
        // With no login config the flag becomes "0"; with a config but no user or travel config,
        // hasTravel keeps whatever CTravelInfo starts with.
        if (ctx.getTbiLoginConfig() != null) {
            CUserBaseInfo userBaseInfo = ctx.getTbiLoginConfig().getUserBaseInfo();
            if (userBaseInfo != null && userBaseInfo.getTravelConfig() != null) {
                travelInfo.setHasTravel(userBaseInfo.getTravelConfig().getHasTravel());
            }
        } else {
            travelInfo.setHasTravel("0");
        }
        // Storing the shown dates means a later end-date tap sends these values to the picker.
        travelStartDateStr = tvStart.getText().toString();
        travelEndDateStr = tvEnd.getText().toString();
        travelInfo.setTravelTime(travelStartDateStr);
        travelInfo.setTravelRetTime(travelEndDateStr);
        // Appending "" turns the Editable into a String; an empty field gives an empty string.
        travelInfo.setTravelDest(etAddress.getText() + "");
        travelInfo.setTravelPurpose(tvPurpose.getText() + "");
        travelInfo.setTravelReason(etReason.getText() + "");
        return travelInfo;
    }

}
