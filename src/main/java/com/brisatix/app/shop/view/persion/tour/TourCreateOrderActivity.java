package com.brisatix.app.shop.view.persion.tour;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.persion.tour.TourCreateOrder;
import com.brisatix.app.shop.service.impl.PTourServiceImpl;
import com.brisatix.app.shop.view.dialog.DateDialog;

import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 旅游产品下单（跟团游travelType为"2"，其他为周边游）：产品详情页带来产品id和名称（TiTLE），
 * 按产品单价填写出行日期、人数和联系人后下单，需付款时选择支付方式
 */
@ContentView(R.layout.activity_tour_create_order)
public class TourCreateOrderActivity extends BaseCommonActivity<PTourServiceImpl> {

    @ViewInject(R.id.tv_tour_name)
    TextView tvTourName;
    @ViewInject(R.id.tv_travel_date)
    TextView tvTravelDate;
    @ViewInject(R.id.tv_person_num)
    TextView tvPersonNum;
    @ViewInject(R.id.et_contact_name)
    EditText etContactName;
    @ViewInject(R.id.et_contact_phone)
    EditText etContactPhone;
    @ViewInject(R.id.tv_total_price)
    TextView tvTotalPrice;

    private String productId;
    private String travelType;
    private String travelDate;
    /**
     * Stays 0 until the detail callback runs, so the total first shows the formatted value of 0.
     */
    private double price;
    /**
     * Set only in the detail callback. submit checks it so that an order is never sent with the
     * placeholder price of 0.
     */
    private boolean priceLoaded;
    /**
     * Starts at 1, and reduce never lets it go below 1.
     */
    private int personNum = 1;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getStringExtra("id");
        travelType = getIntent().getStringExtra("travelType");
        ValidatorUtil.setTextVal(tvTourName, getIntent().getStringExtra("TiTLE"));
        // Drawn once before the price is known, then drawn again from the callback.
        showPersonNum();
        // 单价从产品详情取
        getTbiService().getAroundTourDetails(productId, detail -> {
            price = detail.getSaleRate();
            priceLoaded = true;
            showPersonNum();
        });
    }

    private void showPersonNum() {
        tvPersonNum.setText(String.valueOf(personNum));
        // For example, a unit price of 299.5 with 3 people gives 898.5, which NumUtil formats
        // after the money-unit prefix.
        tvTotalPrice.setText(getString(R.string.money_unit) + NumUtil.formatStr(price * personNum));
    }

    @Event(R.id.tv_travel_date)
    private void selDate(View view) {
        // Dates can be picked from today up to one year ahead.
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, 1);
        new DateDialog(ctx, new Date(), max.getTime()).showDateDialog(getString(R.string.p_tour_travel_date), new Date(), date -> {
            // Stored as a "yyyy-MM-dd" string. submit uses whether this string is empty to tell if
            // a date was picked.
            travelDate = DateUtil.date2Str(date, "yyyy-MM-dd");
            tvTravelDate.setText(travelDate);
        });
    }

    @Event(R.id.iv_reduce)
    private void reduce(View view) {
        if (personNum > 1) {
            personNum--;
            showPersonNum();
        }
    }

    @Event(R.id.iv_add)
    private void add(View view) {
        // No upper limit is applied to the person count.
        personNum++;
        showPersonNum();
    }

    @Event(R.id.btn_submit)
    private void submit(View view) {
        if (Validator.isEmpty(travelDate)) {
            DialogUtil.showAlert(ctx, getString(R.string.p_tour_travel_date), null);
            return;
        }
        if (!ValidatorUtil.RequiredByEditText(ctx, etContactName, etContactPhone)) {
            return;
        }
        if (!Validator.isMobile(etContactPhone.getText().toString().trim())) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
            return;
        }
        // If the detail has not arrived yet, submit returns without any message.
        if (!priceLoaded) {
            return;
        }
        TourCreateOrder order = new TourCreateOrder();
        order.setProductId(productId);
        order.setTravelType(travelType);
        order.setTravelDate(travelDate);
        order.setPersonNum(personNum);
        order.setContactName(etContactName.getText().toString().trim());
        order.setContactPhone(etContactPhone.getText().toString().trim());
        // The same formula as the displayed total, so the amount sent matches the amount shown.
        order.setTotalRate(price * personNum);
        getTbiService().createOrder(order);
    }
}
