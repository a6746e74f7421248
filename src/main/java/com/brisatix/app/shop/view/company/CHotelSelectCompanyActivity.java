/*
 * Lists a company's branches in one city and returns the one the user picks. The incoming
 * "cHotelSelectCompany" string and "cHotelSelectCompanyCity" are the two arguments to getFiliale.
 * On return, the same "cHotelSelectCompany" key carries the chosen CFiliale object instead of a
 * string. The adapter is bound to the empty list before the request starts. The response is
 * appended to that same list, and the adapter is then notified. Choosing "unlimited" returns
 * RESULT_OK with no extra.
 */
package com.brisatix.app.shop.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiComActivity;
import com.brisatix.app.shop.entity.company.CFiliale;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiHotelService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店查询选公司：列出企业在该城市的分公司，选中的以"cHotelSelectCompany"返回；选"不限"时不带分公司返回
 */
@ContentView(R.layout.activity_c_hotel_select_company)
public class CHotelSelectCompanyActivity extends TbiComActivity {

    @ViewInject(R.id.c_hotel_select_company_rv)
    private RecyclerView c_hotel_select_company_rv;

    /**
     * This list is given to the adapter and indexed by the click listener. It is only appended to,
     * and only once, so clicked positions match the rows shown.
     */
    private List<CFiliale> filiales = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_hotel_select_company_rv.setLayoutManager(new LinearLayoutManager(this));
        BaseRecycleViewAdapter<CFiliale> adapter = new BaseRecycleViewAdapter<CFiliale>(filiales, R.layout.listitem_c_hotel_select_company) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Each row shows only the branch name.
                holder.setText(R.id.tv_name, mdatas.get(position).getBranchName());
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent();
            // The same key that brought a String in now carries a CFiliale back, so the caller
            // must read it as an object, not as a string.
            intent.putExtra("cHotelSelectCompany", filiales.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        c_hotel_select_company_rv.setAdapter(adapter);

        DialogUtil.showProgressByApi(this, true);
        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.Company.class).getFiliale(
                getIntent().getStringExtra("cHotelSelectCompany"), getIntent().getStringExtra("cHotelSelectCompanyCity")), new IApiReturn<List<CFiliale>>() {
            @Override
            public void run(ApiResult<List<CFiliale>> result) {
                DialogUtil.dismissProgress();
                // If the content is null, the list stays empty, and only the "unlimited" option
                // can close the screen with a result.
                if (result.getContent() != null) {
                    filiales.addAll(result.getContent());
                    c_hotel_select_company_rv.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 不限公司
     */
    @Event(R.id.c_hotel_select_company_tv_unlimited)
    private void unlimitedClk(View view) {
        // An empty intent with RESULT_OK means "no branch restriction". The caller tells it apart
        // from a pick by the missing extra, and from Back by the result code.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
