/*
 * Pairs a String flag with a list of InvoiceRecordResponse entries. The flag is text, so callers
 * compare string values rather than test a boolean.
 */
package com.brisatix.app.shop.entity.order;

import java.util.List;

/**
 * 接口返回发票详情响应参数类。
 */
public class InvoiceResponse  {

    private String showInvoiceFlag;
    /**
     * Stays null until setInvoiceRecordResponse runs, so check it before iterating.
     */
    private List<InvoiceRecordResponse> invoiceRecordResponse;

    public String getShowInvoiceFlag() {
        return showInvoiceFlag;
    }

    public void setShowInvoiceFlag(String showInvoiceFlag) {
        this.showInvoiceFlag = showInvoiceFlag;
    }

    public List<InvoiceRecordResponse> getInvoiceRecordResponse() {
        return invoiceRecordResponse;
    }

    public void setInvoiceRecordResponse(List<InvoiceRecordResponse> invoiceRecordResponse) {
        this.invoiceRecordResponse = invoiceRecordResponse;
    }
}
