/*
 * Lets the user look up a company by name and return its invoice title to the calling screen. A
 * search runs at once when Enter is released, or 800 ms after the user stops typing, through
 * SelectTitleSearchHandler. Each new keystroke cancels the search still waiting. Either path ends
 * in showList, which shows the results. Tapping a row stores it in selectCompany, returns its
 * invoice title info under "invoiceTitleInfo" with RESULT_OK, and closes the screen.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.persion.invoice.InvoiceTitleSelectAdapter;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.persion.request.CompanySearchRequest;
import com.brisatix.app.shop.entity.persion.response.CompanySearchResult;
import com.brisatix.app.shop.service.impl.InvoiceServiceImpl;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_invoice_select_title)
public class InvoiceSelectTitleActivity extends TbiAppActivity<InvoiceServiceImpl> {

    @ViewInject(R.id.cp_common_select_city_tv_search)
    TextInputEditText etSearch;

    @ViewInject(R.id.rv_title_list)
    private RecyclerView rvTitleList;

    private CompanySearchResult selectCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key produces both a down and an up event, so checking for ACTION_UP searches once per
        // Enter press. Every path returns false, so the key event is never consumed here.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String title = etSearch.getText().toString();
                // Blank input shows a prompt and sends no request.
                if (Validator.isBlank(title)) {
                    showToast("请输入公司名称");
                    return false;
                }
                CompanySearchRequest searchRequest = new CompanySearchRequest();
                searchRequest.setCompanyName(title);
                // An Enter search bypasses the 800 ms delay and renders its results directly.
                getTbiService().companySearch(searchRequest, r -> {
                    List<CompanySearchResult> resp = r.getContent().getResult();
                    showList(resp);
                });
            }
            return false;
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing that matches the chosen company's name exactly, after trimming, does not
                // schedule a new search.
                if (selectCompany != null && selectCompany.getName().equals(s.toString().trim())){
                    return;
                }
                // Cancelling the pending message before posting a new one debounces input. If
                // "abc" is typed quickly, the searches for "a" and "ab" are dropped, and one
                // search runs 800 ms after "c".
                searchTitleHander.removeMessages(1);
                // A cleared field only cancels the pending search and schedules nothing.
                if (s.length() <= 0) {
                    return;
                }
                searchTitleHander.sendEmptyMessageDelayed(1, 800);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etSearch.addTextChangedListener(textWatcher);
    }

    /**
     * Each call builds a new adapter and layout manager, so the previous result list is replaced,
     * not appended to.
     */
    void showList(List<CompanySearchResult> resp) {
        InvoiceTitleSelectAdapter adapter = new InvoiceTitleSelectAdapter(resp, R.layout.item_invoice_title_info);
        adapter.setOnItemClickListener(position -> {
            // Reads the tapped row from the adapter's own data.
            selectCompany = adapter.mdatas.get(position);
            Intent intent = new Intent();
            intent.putExtra("invoiceTitleInfo", selectCompany.getInvoiceTitleInfo());
            setResult(RESULT_OK, intent);
            finish();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        rvTitleList.setLayoutManager(linearLayoutManager);
        rvTitleList.setAdapter(adapter);
    }

    /**
     * Built as a field initializer, so it exists before onCreate attaches the watcher. Bound to
     * the main looper, so the search is started on the UI thread.
     */
    private Handler searchTitleHander = new SelectTitleSearchHandler(this, Looper.getMainLooper());

    /**
     * The header back button closes the screen without setting a result.
     */
    @Event(R.id.cp_common_select_city_header_back)
    private void back(View view) {
        finish();
    }

}
