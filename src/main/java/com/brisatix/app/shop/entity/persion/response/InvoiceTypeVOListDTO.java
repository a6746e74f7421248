/*
 * Pairs an invoice type code with a name, both strings with getters and setters and no validation.
 */
package com.brisatix.app.shop.entity.persion.response;

public class InvoiceTypeVOListDTO {
    private String invoiceTypeCode;
    private String invoiceTypeName;

    public String getInvoiceTypeCode() {
        return invoiceTypeCode;
    }

    public void setInvoiceTypeCode(String invoiceTypeCode) {
        this.invoiceTypeCode = invoiceTypeCode;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }
}
