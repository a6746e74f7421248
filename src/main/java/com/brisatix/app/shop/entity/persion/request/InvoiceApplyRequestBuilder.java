/*
 * Collects invoice-application fields through chained with* calls and then copies them in one step
 * into a new InvoiceApplyRequest. Each with* method overwrites one field and returns the same
 * builder, so the calls may come in any order and a repeated call keeps its last value. A field
 * never set reaches the request as null, or as 0 for the int title type. Calling build() again
 * yields another request with the same values, including the same list reference.
 */
package com.brisatix.app.shop.entity.persion.request;

import java.util.List;

public final class InvoiceApplyRequestBuilder {
    /**
     * Holds the reference the caller passed in, not a copy, so later changes the caller makes to
     * that list show up in what build() passes on.
     */
    private List<InvoiceApplyRequest.ApplyDetailReqVOListDTO> applyDetailReqVOList;
    private String buyerAddress;
    private String buyerBank;
    private String buyerBankAccount;
    private String buyerEmail;
    private String buyerPhone;
    private String buyerRecipient;
    private String buyerRegisterAddress;
    private String buyerRegisterPhone;
    private String buyerTaxNo;
    private String buyerTitle;
    /**
     * Primitive, so it is never unset: without a withInvoiceTitleType call the request receives 0.
     */
    private int invoiceTitleType;
    private String orderNo;
    private String orderType;
    private String passengerId;

    /**
     * Private, so instances come only from anInvoiceApplyRequest().
     */
    private InvoiceApplyRequestBuilder() {
    }

    /**
     * Start of a chain such as
     * anInvoiceApplyRequest().withOrderNo(no).withBuyerTitle(title).build(); each call returns a
     * fresh builder with every field unset.
     */
    public static InvoiceApplyRequestBuilder anInvoiceApplyRequest() {
        return new InvoiceApplyRequestBuilder();
    }

    /**
     * Takes null or an empty list without any check, and build() hands the value on unchanged.
     */
    public InvoiceApplyRequestBuilder withApplyDetailReqVOList(List<InvoiceApplyRequest.ApplyDetailReqVOListDTO> applyDetailReqVOList) {
        this.applyDetailReqVOList = applyDetailReqVOList;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerBank(String buyerBank) {
        this.buyerBank = buyerBank;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerBankAccount(String buyerBankAccount) {
        this.buyerBankAccount = buyerBankAccount;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerRecipient(String buyerRecipient) {
        this.buyerRecipient = buyerRecipient;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerRegisterAddress(String buyerRegisterAddress) {
        this.buyerRegisterAddress = buyerRegisterAddress;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerRegisterPhone(String buyerRegisterPhone) {
        this.buyerRegisterPhone = buyerRegisterPhone;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
        return this;
    }

    public InvoiceApplyRequestBuilder withBuyerTitle(String buyerTitle) {
        this.buyerTitle = buyerTitle;
        return this;
    }

    public InvoiceApplyRequestBuilder withInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
        return this;
    }

    public InvoiceApplyRequestBuilder withOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public InvoiceApplyRequestBuilder withOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public InvoiceApplyRequestBuilder withPassengerId(String passengerId) {
        this.passengerId = passengerId;
        return this;
    }

    /**
     * Creates a new request on every call and sets all fifteen fields from the builder, whether or
     * not they were given. The builder is not reset afterwards, so it can be adjusted and used for
     * a further request.
     */
    public InvoiceApplyRequest build() {
        InvoiceApplyRequest invoiceApplyRequest = new InvoiceApplyRequest();
        invoiceApplyRequest.setApplyDetailReqVOList(applyDetailReqVOList);
        invoiceApplyRequest.setBuyerAddress(buyerAddress);
        invoiceApplyRequest.setBuyerBank(buyerBank);
        invoiceApplyRequest.setBuyerBankAccount(buyerBankAccount);
        invoiceApplyRequest.setBuyerEmail(buyerEmail);
        invoiceApplyRequest.setBuyerPhone(buyerPhone);
        invoiceApplyRequest.setBuyerRecipient(buyerRecipient);
        invoiceApplyRequest.setBuyerRegisterAddress(buyerRegisterAddress);
        invoiceApplyRequest.setBuyerRegisterPhone(buyerRegisterPhone);
        invoiceApplyRequest.setBuyerTaxNo(buyerTaxNo);
        invoiceApplyRequest.setBuyerTitle(buyerTitle);
        invoiceApplyRequest.setInvoiceTitleType(invoiceTitleType);
        invoiceApplyRequest.setOrderNo(orderNo);
        invoiceApplyRequest.setOrderType(orderType);
        invoiceApplyRequest.setPassengerId(passengerId);
        return invoiceApplyRequest;
    }
}
