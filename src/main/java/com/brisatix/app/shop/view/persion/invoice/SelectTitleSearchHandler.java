/*
 * Runs the delayed company search for InvoiceSelectTitleActivity. Any message reads the trimmed
 * search field, sends a company search through the activity's service, and passes the result list
 * to showList.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brisatix.app.shop.entity.persion.request.CompanySearchRequest;
import com.brisatix.app.shop.entity.persion.response.CompanySearchResult;

import java.util.List;

class SelectTitleSearchHandler extends Handler {
    final InvoiceSelectTitleActivity activity;

    SelectTitleSearchHandler(InvoiceSelectTitleActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CompanySearchRequest searchRequest = new CompanySearchRequest();
        searchRequest.setCompanyName(activity.etSearch.getText().toString().trim());
        activity.getTbiService().companySearch(searchRequest, r -> {
            List<CompanySearchResult> resp = r.getContent().getResult();
            activity.showList(resp);
        });
    }
}
