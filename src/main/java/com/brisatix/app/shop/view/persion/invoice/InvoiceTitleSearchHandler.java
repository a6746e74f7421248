/*
 * Runs the delayed company search for InvoiceTitleSelectActivity. Any message reads the trimmed
 * title field, sends a search through the activity's service, and hands the result list to
 * showListPopupWindow.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brisatix.app.shop.entity.persion.request.CompanySearchRequest;
import com.brisatix.app.shop.entity.persion.response.CompanySearchResult;

import java.util.List;

class InvoiceTitleSearchHandler extends Handler {
    final InvoiceTitleSelectActivity activity;

    InvoiceTitleSearchHandler(InvoiceTitleSelectActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CompanySearchRequest searchRequest = new CompanySearchRequest();
        searchRequest.setCompanyName(activity.etInvoiceTitle.getText().toString().trim());
        activity.getTbiService().companySearch(searchRequest, r -> {
            List<CompanySearchResult> resp = r.getContent().getResult();
            activity.showListPopupWindow(resp);
        });
    }
}
