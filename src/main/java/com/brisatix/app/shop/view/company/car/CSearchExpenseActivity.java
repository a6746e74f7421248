/*
 * Searches employees by name and returns the one the user picks. On open it fills the field from
 * the "name" extra, if present, and searches immediately. The search button repeats the same
 * search. Each search reads "cMainFragmentType" to choose the all-staff endpoint or the normal
 * one, and replaces the list with the response. Picking a row returns that CTraveller under
 * "ExpensePeople".
 */
package com.brisatix.app.shop.view.company.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiTravellerService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选报销人/费用归属人：按姓名搜员工，选中的以"ExpensePeople"（CTraveller）返回。
 * "cMainFragmentType"为"sel_people_no_policy"时不限差旅范围搜全部员工；"name"为初始搜索内容。
 */
@ContentView(R.layout.activity_c_search_expense)
public class CSearchExpenseActivity extends TbiComActivity {

    @ViewInject(R.id.c_search_expense_et_name)
    private EditText c_search_expense_et_name;
    @ViewInject(R.id.c_search_expense_rv)
    private RecyclerView c_search_expense_rv;

    /**
     * This list is given to the adapter and indexed by the click listener. Each response clears
     * and refills it.
     */
    private List<CTraveller> travellers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_search_expense_rv.setLayoutManager(new LinearLayoutManager(this));
        BaseRecycleViewAdapter<CTraveller> adapter = new BaseRecycleViewAdapter<CTraveller>(travellers, R.layout.listitem_c_search_expense) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_name, mdatas.get(position).getName());
                // Each row shows the name and the full department.
                holder.setText(R.id.tv_dept, mdatas.get(position).getDepFull());
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent();
            intent.putExtra("ExpensePeople", travellers.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        c_search_expense_rv.setAdapter(adapter);
        String name = getIntent().getStringExtra("name");
        if (Validator.isNotEmpty(name)) {
            c_search_expense_et_name.setText(name);
        }
        // The search runs on open even without a "name" extra; the field is then empty, so an
        // empty name is sent.
        search();
    }

    @Event(R.id.c_search_expense_btn_search)
    private void searchClk(View view) {
        search();
    }

    private void search() {
        String name = c_search_expense_et_name.getText().toString().trim();
        ApiTravellerService.Company service = getTbiApplication().getApiExtService(ApiTravellerService.Company.class);
        DialogUtil.showProgressByApi(this, true);
        // The choice of endpoint depends only on the intent extra, so it stays the same for every
        // search on this screen.
        Subscribe("sel_people_no_policy".equals(getIntent().getStringExtra("cMainFragmentType"))
                ? service.getCTravellerListAll(name, "1") : service.getCTravellerList(name, "1"), new IApiReturn<List<CTraveller>>() {
            @Override
            public void run(ApiResult<List<CTraveller>> result) {
                DialogUtil.dismissProgress();
                // The list is cleared before the content is checked. A null response therefore
                // empties the list instead of leaving the previous results.
                travellers.clear();
                if (result.getContent() != null) {
                    travellers.addAll(result.getContent());
                }
                c_search_expense_rv.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
