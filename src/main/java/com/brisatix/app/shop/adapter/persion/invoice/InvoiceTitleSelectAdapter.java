/*
 * A RecyclerView adapter that shows each company search result's name and tax id in two text
 * fields of the row layout. It has no click handling of its own.
 */
package com.brisatix.app.shop.adapter.persion.invoice;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.BaseRecycleViewAdapter;
import com.brisatix.app.shop.adapter.ViewHolder;
import com.brisatix.app.shop.entity.persion.response.CompanySearchResult;

import java.util.List;

/**
 * 发票抬头适配Adapter
 */

public class InvoiceTitleSelectAdapter extends BaseRecycleViewAdapter<CompanySearchResult>{

    public InvoiceTitleSelectAdapter(List<CompanySearchResult> mdatas, int mLayoutId) {
        super(mdatas, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CompanySearchResult companySearchResult = mdatas.get(position);
        holder.setText(R.id.tv_invoice_c_name, companySearchResult.getName());
        holder.setText(R.id.tv_invoice_c_tax_no, companySearchResult.getTaxId());
    }
}
