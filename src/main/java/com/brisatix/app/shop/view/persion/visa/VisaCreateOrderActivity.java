package com.brisatix.app.shop.view.persion.visa;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisatix.app.lib.util.NumUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.lib.util.validator.ValidatorUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.UserType;
import com.brisatix.app.shop.core.BaseCommonActivity;
import com.brisatix.app.shop.entity.persion.request.VisaOrderAddResquest;
import com.brisatix.app.shop.service.impl.VisaService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 签证下单：签证详情页带来产品id、名称（TiTLE）和单价（price），填写办理人数和联系人后下单，
 * 需付款时选择支付方式
 */
@ContentView(R.layout.activity_visa_create_order)
public class VisaCreateOrderActivity extends BaseCommonActivity<VisaService> {

    @ViewInject(R.id.tv_visa_name)
    TextView tvVisaName;
    @ViewInject(R.id.tv_person_num)
    TextView tvPersonNum;
    @ViewInject(R.id.et_contact_name)
    EditText etContactName;
    @ViewInject(R.id.et_contact_phone)
    EditText etContactPhone;
    @ViewInject(R.id.tv_total_price)
    TextView tvTotalPrice;

    private String prodId;
    /**
     * Parsed from the "price" string extra; a missing or non-numeric value gives 0.
     */
    private double price;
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
        prodId = getIntent().getStringExtra("id");
        String priceStr = getIntent().getStringExtra("price");
        // For example, "120" parses to 120.0, so 3 people show a total of 360. The parse trims the
        // string first.
        price = Validator.isNumeric(priceStr) ? Double.valueOf(priceStr.trim()) : 0;
        ValidatorUtil.setTextVal(tvVisaName, getIntent().getStringExtra("TiTLE"));
        showPersonNum();
    }

    private void showPersonNum() {
        tvPersonNum.setText(String.valueOf(personNum));
        tvTotalPrice.setText(getString(R.string.money_unit) + NumUtil.formatStr(price * personNum));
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
        if (!ValidatorUtil.RequiredByEditText(ctx, etContactName, etContactPhone)) {
            return;
        }
        if (!Validator.isMobile(etContactPhone.getText().toString().trim())) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
            return;
        }
        VisaOrderAddResquest resquest = new VisaOrderAddResquest();
        resquest.setProdId(prodId);
        resquest.setPersonNum(personNum);
        resquest.setContactName(etContactName.getText().toString().trim());
        resquest.setContactPhone(etContactPhone.getText().toString().trim());
        // The same product as the displayed total, so the amount sent matches what the user saw.
        resquest.setTotalRate(price * personNum);
        getTbiService().createOrder(resquest);
    }
}
