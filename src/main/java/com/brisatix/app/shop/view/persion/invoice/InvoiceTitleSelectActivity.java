/*
 * Edits the invoice title returned to the caller, either personal (type 2) or company (type 1). A
 * SelectInvoiceTitleInfo passed in the intent prefills the form; without one, the form starts in
 * personal mode. In company mode, typing in the title field triggers a delayed search through
 * InvoiceTitleSearchHandler. The results appear in a popup, and picking one fills the tax, bank,
 * address and phone fields. The OK button builds a new SelectInvoiceTitleInfo from the title data
 * and the receiver fields, then returns it under "selectInvoiceTitleInfo".
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.persion.invoice.InvoiceTitleListAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.invoice.SelectInvoiceTitleInfo;
import com.brisatix.app.shop.entity.persion.response.CompanySearchResult;
import com.brisatix.app.shop.service.impl.InvoiceServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_invoice_title_select)
public class InvoiceTitleSelectActivity extends TbiAppActivity<InvoiceServiceImpl> {
    @ViewInject(R.id.btn_invoice_title_person)
    private Button btnInvoiceTitlePerson;

    @ViewInject(R.id.btn_invoice_title_corp)
    private Button btnInvoiceTitleCorp;

    @ViewInject(R.id.cl_invoice_select_title)
    private ConstraintLayout clInvoiceSelectTitle;

    @ViewInject(R.id.cl_invoice_nsr_code)
    private ConstraintLayout clInvoiceNsrCode;

    @ViewInject(R.id.cl_invoice_title_more)
    private ConstraintLayout clInvoiceTitleMore;

    @ViewInject(R.id.iv_invoice_title_more)
    private ImageView ivInvoiceTitleMore;

    @ViewInject(R.id.tv_invoice_title_more)
    private TextView tvInvoiceTitleMore;

    @ViewInject(R.id.ll_title_more)
    private LinearLayout llTitleMore;

    @ViewInject(R.id.et_invoice_receiver)
    private TextInputEditText etInvoiceReceiver;

    @ViewInject(R.id.et_invoice_phone)
    private TextInputEditText etInvoicePhone;

    @ViewInject(R.id.et_invoice_email)
    private TextInputEditText etInvoiceEmail;

    @ViewInject(R.id.et_invoice_address)
    private TextInputEditText etInvoiceAddress;

    @ViewInject(R.id.et_invoice_remark)
    private TextInputEditText etInvoiceRemark;

    @ViewInject(R.id.et_invoice_title)
    TextInputEditText etInvoiceTitle;

    @ViewInject(R.id.tv_invoice_nsr_code_title)
    private TextView tvInvoiceNsrCodeTitle;

    @ViewInject(R.id.tv_invoice_bank)
    private TextView tvInvoiceBank;

    @ViewInject(R.id.tv_invoice_bank_account)
    private TextView tvInvoiceBankAccount;

    @ViewInject(R.id.tv_invoice_company)
    private TextView tvInvoiceCompany;

    @ViewInject(R.id.tv_invoice_phone)
    private TextView tvInvoicePhone;

    @ViewInject(R.id.common_top_title_layout1_middle_title)
    private TextView commonTopTitleLayout1MiddleTitle;

    /**
     * Holds 2 for a personal title or 1 for a company title. It starts at 2, matching the personal
     * layout shown when nothing is passed in.
     */
    private int isPersonType = 2;

    /**
     * Tracks whether the extra receiver section is expanded, so each tap on the toggle flips it.
     */
    private boolean showMore = false;

    /**
     * Kept so a newer result set can dismiss the popup still showing.
     */
    private ListPopupWindow listPopupWindow;

    /**
     * Set only by a popup pick. In selectOk it takes precedence over the incoming title info.
     */
    private CompanySearchResult selectCompany;
    /**
     * The title info passed in by the caller, or null. It is the fallback source for a company
     * title when nothing is picked.
     */
    SelectInvoiceTitleInfo selectInvoiceTitleInfo;

    private TextWatcher textWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
    }

    @Override
    protected void onDestroy() {
        // Drops a search posted within the last 800 ms, so it does not run after the screen is
        // destroyed.
        searchTitleHander.removeMessages(1);
        super.onDestroy();
    }

    private void initTitleView() {
        commonTopTitleLayout1MiddleTitle.setText(getString(R.string.invoice_title_manage));
        // May be null when the caller passed no title; the else branch covers that case.
        selectInvoiceTitleInfo = (SelectInvoiceTitleInfo) IntentUtil.get().getSerializableExtra(ctx);
        if (selectInvoiceTitleInfo != null){
            // The type is copied first. callOnClick then runs the matching button's click handler,
            // which sets the type again and styles the buttons. Any type other than 1 goes to
            // personal mode.
            isPersonType = selectInvoiceTitleInfo.getTitleType();
            if (selectInvoiceTitleInfo.getTitleType() == 1){
                btnInvoiceTitleCorp.callOnClick();
            }else {
                btnInvoiceTitlePerson.callOnClick();
            }
            // The form is prefilled before the text watcher is attached below, so these setText
            // calls do not start a search.
            setTitleInfoToView2();
        } else {
            // With no incoming title, the personal button is highlighted, and the tax-code row and
            // the "more" toggle are hidden.
            setSelectTitleTypeView(R.drawable.shape_common_radio_4_orange, View.GONE, R.color.orange_ffb427, R.drawable.shape_common_radio_4_white, R.color.dark);
            clInvoiceTitleMore.setVisibility(View.GONE);
        }
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Personal titles are free text and never searched.
                if (isPersonType == 2) {
                    return;
                }
                // Picking a company writes its name into this field, which fires the watcher
                // again. This check stops that name from starting another search.
                if (selectCompany != null && selectCompany.getName().equals(s.toString().trim())) {
                    return;
                }
                // Cancel and re-post debounces typing: only the last edit searches, 800 ms after
                // it. A field cleared to empty just cancels the pending search.
                searchTitleHander.removeMessages(1);
                if (s.length() <= 0) {
                    return;
                }
                searchTitleHander.sendEmptyMessageDelayed(1, 800);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etInvoiceTitle.addTextChangedListener(textWatcher);
    }

    @Event(R.id.common_top_title_layout1_back_iv)
    private void goBack(View view) {
        finish();
    }

    /**
     * Switches to personal mode and hides the tax-code row and the "more" toggle. selectCompany is
     * left as it was.
     */
    @Event(R.id.btn_invoice_title_person)
    private void selectPerson(View view) {
        isPersonType = 2;
        setSelectTitleTypeView(R.drawable.shape_common_radio_4_orange, View.GONE, R.color.orange_ffb427, R.drawable.shape_common_radio_4_white, R.color.dark);
        clInvoiceTitleMore.setVisibility(View.GONE);
    }

    /**
     * Colors and backgrounds the two type buttons. personVisibility applies to the tax-code row:
     * GONE for personal, VISIBLE for company.
     */
    private void setSelectTitleTypeView(int btnInvoiceTitlePersonBg, int personVisibility, int btnInvoiceTitlePersonTextColor, int btnInvoiceTitleCorpBg, int btnInvoiceTitleCorpTextColor) {
        btnInvoiceTitlePerson.setBackground(getResources().getDrawable(btnInvoiceTitlePersonBg));
        clInvoiceNsrCode.setVisibility(personVisibility);
        btnInvoiceTitlePerson.setTextColor(getResources().getColor(btnInvoiceTitlePersonTextColor));
        btnInvoiceTitleCorp.setBackground(getResources().getDrawable(btnInvoiceTitleCorpBg));
        btnInvoiceTitleCorp.setTextColor(getResources().getColor(btnInvoiceTitleCorpTextColor));
    }

    /**
     * Switches to company mode, showing the tax-code row and the "more" toggle.
     */
    @Event(R.id.btn_invoice_title_corp)
    private void selectCorp(View view) {
        isPersonType = 1;
        setSelectTitleTypeView(R.drawable.shape_common_radio_4_white, View.VISIBLE, R.color.dark, R.drawable.shape_common_radio_4_orange, R.color.orange_ffb427);
        clInvoiceTitleMore.setVisibility(View.VISIBLE);
    }

    @Event(R.id.ll_invoice_title_more)
    private void showMore(View view) {
        // The flag, the section's visibility, the label and the arrow icon change together, so
        // they stay in step across taps.
        if (!showMore) {
            showMore = true;
            llTitleMore.setVisibility(View.VISIBLE);
            tvInvoiceTitleMore.setText(getString(R.string.invoice_title_more_close));
            ivInvoiceTitleMore.setBackgroundResource(R.mipmap.ic_common_up_arrow_gray);
        } else {
            showMore = false;
            llTitleMore.setVisibility(View.GONE);
            tvInvoiceTitleMore.setText(getString(R.string.invoice_title_more));
            ivInvoiceTitleMore.setBackgroundResource(R.mipmap.ic_common_down_arrow_gray);
        }
    }

    @Event(R.id.btn_invoice_title_ok)
    private void selectOk(View view) {
        SelectInvoiceTitleInfo titleInfo = new SelectInvoiceTitleInfo();
        titleInfo.setTitleType(isPersonType);
        if (isPersonType == 2) {
            String invoiceTitle = etInvoiceTitle.getText().toString().trim();
            if (!Validator.isNotEmpty(invoiceTitle)) {
                DialogUtil.showAlert(ctx, "请填写发票抬头", null);
                return;
            }
            titleInfo.setName(invoiceTitle);
        } else {
            // Company details are copied field by field from whichever record applies, so the
            // returned object is always a fresh one.
            if (selectCompany == null) {
                if (selectInvoiceTitleInfo == null) {
                    DialogUtil.showAlert(ctx, "请填写发票抬头", null);
                    return;
                }
                titleInfo.setName(selectInvoiceTitleInfo.getName());
                titleInfo.setLocation(selectInvoiceTitleInfo.getLocation());
                titleInfo.setBank(selectInvoiceTitleInfo.getBank());
                titleInfo.setBankAndAccount(selectInvoiceTitleInfo.getBankAndAccount());
                titleInfo.setBankAccount(selectInvoiceTitleInfo.getBankAccount());
                titleInfo.setTaxId(selectInvoiceTitleInfo.getTaxId());
                titleInfo.setMobilePhone(selectInvoiceTitleInfo.getMobilePhone());
            } else {
                titleInfo.setName(selectCompany.getName());
                titleInfo.setLocation(selectCompany.getLocation());
                titleInfo.setBank(selectCompany.getBank());
                titleInfo.setBankAndAccount(selectCompany.getBankAndAccount());
                titleInfo.setBankAccount(selectCompany.getBankAccount());
                titleInfo.setTaxId(selectCompany.getTaxId());
                titleInfo.setMobilePhone(selectCompany.getMobilePhone());
            }
        }
        // The receiver fields are trimmed and returned even when empty; only the title is
        // required.
        titleInfo.setReceiver(etInvoiceReceiver.getText().toString().trim());
        titleInfo.setReceiverPhone(etInvoicePhone.getText().toString().trim());
        titleInfo.setReceiverEmail(etInvoiceEmail.getText().toString().trim());
        titleInfo.setReceiverAddress(etInvoiceAddress.getText().toString().trim());
        titleInfo.setReceiverRemark(etInvoiceRemark.getText().toString().trim());
        Intent intent = new Intent();
        intent.putExtra("selectInvoiceTitleInfo", titleInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates a new modal popup each time results arrive, anchored under the title field, and
     * closes the one before.
     */
    void showListPopupWindow(List<CompanySearchResult> resp) {
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
        }
        listPopupWindow = new ListPopupWindow(this);
        // Picking a row records the company, fills the form from it, and closes this popup.
        InvoiceTitleListAdapter adapter = new InvoiceTitleListAdapter(ctx, resp, newTitle -> {
            selectCompany = newTitle;
            setTitleInfoToView();
            listPopupWindow.dismiss();
        });
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(etInvoiceTitle);
        listPopupWindow.setModal(true);
        listPopupWindow.show();
        // After the popup shows, the title field regains focus and the cursor moves to the end, so
        // the user can keep typing.
        etInvoiceTitle.setFocusable(true);
        etInvoiceTitle.setFocusableInTouchMode(true);
        etInvoiceTitle.requestFocus();
        etInvoiceTitle.setSelection(etInvoiceTitle.getText().length());
    }

    /**
     * Fills the title and company detail fields from selectCompany. The setText on the title fires
     * the watcher, which the name check at the top of onTextChanged absorbs.
     */
    private void setTitleInfoToView() {
        etInvoiceTitle.setText(selectCompany.getName());
        tvInvoiceNsrCodeTitle.setText(selectCompany.getTaxId());
        tvInvoiceBank.setText(selectCompany.getBank());
        tvInvoiceBankAccount.setText(selectCompany.getBankAccount());
        tvInvoiceCompany.setText(selectCompany.getLocation());
        tvInvoicePhone.setText(selectCompany.getMobilePhone());
    }
    /**
     * Fills the same fields from the incoming info, plus the five receiver fields, which a popup
     * pick leaves untouched.
     */
    private void setTitleInfoToView2() {
        etInvoiceTitle.setText(selectInvoiceTitleInfo.getName());
        tvInvoiceNsrCodeTitle.setText(selectInvoiceTitleInfo.getTaxId());
        tvInvoiceBank.setText(selectInvoiceTitleInfo.getBank());
        tvInvoiceBankAccount.setText(selectInvoiceTitleInfo.getBankAccount());
        tvInvoiceCompany.setText(selectInvoiceTitleInfo.getLocation());
        tvInvoicePhone.setText(selectInvoiceTitleInfo.getMobilePhone());

        etInvoiceReceiver.setText(selectInvoiceTitleInfo.getReceiver());
        etInvoiceAddress.setText(selectInvoiceTitleInfo.getReceiverAddress());
        etInvoiceEmail.setText(selectInvoiceTitleInfo.getReceiverEmail());
        etInvoicePhone.setText(selectInvoiceTitleInfo.getReceiverPhone());
        etInvoiceRemark.setText(selectInvoiceTitleInfo.getReceiverRemark());
    }

    /**
     * Built as a field initializer, so it exists before onCreate and the watcher. Bound to the
     * main looper, so the search starts on the UI thread.
     */
    private Handler searchTitleHander = new InvoiceTitleSearchHandler(this, Looper.getMainLooper());
}
