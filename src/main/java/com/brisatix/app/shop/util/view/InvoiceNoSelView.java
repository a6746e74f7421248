/*
 * Invoice form whose block of company-only fields is shown or hidden by the title-type radio
 * group. setData fills every field from an OrderExpense and checks the matching type, which also
 * toggles the company block through the group listener when the check changes. noCheckInfo reads
 * the fields back into a new OrderExpense, dropping the company fields for a person title and the
 * address when its row is hidden. setGone and setRbCompany switch the view's own visibility, and
 * that visibility decides whether noCheckInfo returns anything.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brisatix.app.lib.view.component.BaseLinearLayout;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.constant.PTravelEnum;
import com.brisatix.app.shop.entity.persion.order.OrderExpense;

/**
 * 发票信息填写（不需要选择是否开发票）：抬头类型为公司时填写税号、开户行、账号、公司地址和电话，
 * 为个人时只填抬头。
 */
public class InvoiceNoSelView extends BaseLinearLayout {

    private RadioGroup rgInvoiceType;
    private RadioButton rbCompany;
    private RadioButton rbPersion;
    private EditText etInvoiceTitle;
    private View linCompanyInfo;
    private EditText etTaxId;
    private EditText etBank;
    private EditText etBankNo;
    private EditText etCompanyAddress;
    private EditText etCompanyPhone;
    private View linAddress;
    private EditText etAddress;

    public InvoiceNoSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_invoice_no_sel;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        rgInvoiceType = (RadioGroup) findViewById(R.id.invoice_rg_type);
        rbCompany = (RadioButton) findViewById(R.id.invoice_rb_company);
        rbPersion = (RadioButton) findViewById(R.id.invoice_rb_persion);
        etInvoiceTitle = (EditText) findViewById(R.id.invoice_et_title);
        linCompanyInfo = findViewById(R.id.invoice_lin_company_info);
        etTaxId = (EditText) findViewById(R.id.invoice_et_tax_id);
        etBank = (EditText) findViewById(R.id.invoice_et_bank);
        etBankNo = (EditText) findViewById(R.id.invoice_et_bank_no);
        etCompanyAddress = (EditText) findViewById(R.id.invoice_et_company_address);
        etCompanyPhone = (EditText) findViewById(R.id.invoice_et_company_phone);
        linAddress = findViewById(R.id.invoice_lin_address);
        etAddress = (EditText) findViewById(R.id.invoice_et_address);
        // The listener touches only the company block; the title and address fields are left as
        // they are.
        rgInvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                linCompanyInfo.setVisibility(checkedId == R.id.invoice_rb_company ? VISIBLE : GONE);
            }
        });
    }

    /**
     * 数据加载前隐藏
     */
    public void setGone() {
        setVisibility(GONE);
    }

    /**
     * Shows the view filled from the expense; a person type (1) checks the person option, any
     * other type the company option.
     */
    public void setData(OrderExpense orderExpense) {
        setVisibility(VISIBLE);
        // The null check comes before the comparison, so an expense with no type falls to the
        // company option instead of failing on unboxing.
        if (orderExpense.getExType() != null && orderExpense.getExType() == PTravelEnum.InvoiceType.Persion.getIndex()) {
            rbPersion.setChecked(true);
        } else {
            rbCompany.setChecked(true);
        }
        // All text fields are filled even for a person title; the company ones are only hidden,
        // and noCheckInfo ignores them in that case.
        etInvoiceTitle.setText(orderExpense.getExTitle());
        etTaxId.setText(orderExpense.getExItin());
        etBank.setText(orderExpense.getExBank());
        etBankNo.setText(orderExpense.getExBankNo());
        etCompanyAddress.setText(orderExpense.getExCompanyAddress());
        etCompanyPhone.setText(orderExpense.getExCompanyPhone());
        etAddress.setText(orderExpense.getAddress());
    }

    /**
     * 显示，默认公司抬头
     */
    public void setRbCompany() {
        setVisibility(VISIBLE);
        // Checking the company option shows the company block through the group listener when the
        // checked state actually changes.
        rbCompany.setChecked(true);
    }

    /**
     * 不填写邮寄地址
     */
    public void goneAddress() {
        // Once this row is hidden, noCheckInfo leaves the address of the returned expense unset.
        linAddress.setVisibility(GONE);
    }

    /**
     * The entered invoice as it is, without checking the fields; the company-only fields are
     * left out for a person title and the address when it is hidden. Null while the view is
     * hidden.
     */
    public OrderExpense noCheckInfo() {
        // Any visibility other than VISIBLE, INVISIBLE included, counts as hidden here.
        if (getVisibility() != VISIBLE) {
            return null;
        }
        OrderExpense orderExpense = new OrderExpense();
        boolean isCompany = rbCompany.isChecked();
        // The type is stored as the enum index, the same form that setData compares against.
        orderExpense.setExType(isCompany ? PTravelEnum.InvoiceType.Com.getIndex() : PTravelEnum.InvoiceType.Persion.getIndex());
        orderExpense.setExTitle(etInvoiceTitle.getText().toString());
        if (isCompany) {
            orderExpense.setExItin(etTaxId.getText().toString());
            orderExpense.setExBank(etBank.getText().toString());
            orderExpense.setExBankNo(etBankNo.getText().toString());
            orderExpense.setExCompanyAddress(etCompanyAddress.getText().toString());
            orderExpense.setExCompanyPhone(etCompanyPhone.getText().toString());
        }
        if (linAddress.getVisibility() == VISIBLE) {
            orderExpense.setAddress(etAddress.getText().toString());
        }
        return orderExpense;
    }
}
