/*
 * Holds an invoice application for an order as JSON fields bound by @SerializedName: the buyer's
 * title, tax and bank details, contact and delivery data, the title type, order number and type,
 * passenger id, and a list of detail entries. Each detail entry, the nested
 * ApplyDetailReqVOListDTO, pairs an invoice type code with a list of related items. The class has
 * no logic beyond getters and setters; callers fill it and Gson maps it to and from JSON.
 */
package com.brisatix.app.shop.entity.persion.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceApplyRequest {


    /**
     * The buyer keys match those in InvoiceTitleInfo, so values can be copied across field by
     * field.
     */
    @SerializedName("buyerAddress")
    private String buyerAddress;
    @SerializedName("buyerBank")
    private String buyerBank;
    @SerializedName("buyerBankAccount")
    private String buyerBankAccount;
    @SerializedName("buyerEmail")
    private String buyerEmail;
    @SerializedName("buyerPhone")
    private String buyerPhone;
    @SerializedName("buyerRecipient")
    private String buyerRecipient;
    @SerializedName("buyerRegisterAddress")
    private String buyerRegisterAddress;
    @SerializedName("buyerRegisterPhone")
    private String buyerRegisterPhone;
    @SerializedName("buyerTaxNo")
    private String buyerTaxNo;
    @SerializedName("buyerTitle")
    private String buyerTitle;
    /**
     * A primitive int, so it is 0 when never set; Gson writes that 0, while unset String fields
     * are left out under its default settings.
     */
    @SerializedName("invoiceTitleType")
    private int invoiceTitleType;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("orderType")
    private String orderType;
    @SerializedName("passengerId")
    private String passengerId;

    /**
     * Holds the detail entries and stays null until setApplyDetailReqVOList is called.
     */
    @SerializedName("applyDetailReqVOList")
    private List<ApplyDetailReqVOListDTO> applyDetailReqVOList;

    public List<ApplyDetailReqVOListDTO> getApplyDetailReqVOList() {
        return applyDetailReqVOList;
    }

    /**
     * Stores the given list itself, so entries added to it later show up in this object.
     */
    public void setApplyDetailReqVOList(List<ApplyDetailReqVOListDTO> applyDetailReqVOList) {
        this.applyDetailReqVOList = applyDetailReqVOList;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getBuyerBank() {
        return buyerBank;
    }

    public void setBuyerBank(String buyerBank) {
        this.buyerBank = buyerBank;
    }

    public String getBuyerBankAccount() {
        return buyerBankAccount;
    }

    public void setBuyerBankAccount(String buyerBankAccount) {
        this.buyerBankAccount = buyerBankAccount;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerRecipient() {
        return buyerRecipient;
    }

    public void setBuyerRecipient(String buyerRecipient) {
        this.buyerRecipient = buyerRecipient;
    }

    public String getBuyerRegisterAddress() {
        return buyerRegisterAddress;
    }

    public void setBuyerRegisterAddress(String buyerRegisterAddress) {
        this.buyerRegisterAddress = buyerRegisterAddress;
    }

    public String getBuyerRegisterPhone() {
        return buyerRegisterPhone;
    }

    public void setBuyerRegisterPhone(String buyerRegisterPhone) {
        this.buyerRegisterPhone = buyerRegisterPhone;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getBuyerTitle() {
        return buyerTitle;
    }

    public void setBuyerTitle(String buyerTitle) {
        this.buyerTitle = buyerTitle;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    /**
     * InvoiceTitleInfo.convert uses 1 for a title with a tax number and 2 otherwise; this setter
     * accepts any int without checking it.
     */
    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    /**
     * 明细
     */
    public static class ApplyDetailReqVOListDTO {
        @SerializedName("invoiceTypeCode")
        private String invoiceTypeCode;
        /**
         * The wildcard gives Gson no element type, so items read from JSON become its default
         * forms, such as maps, lists, strings and doubles.
         */
        @SerializedName("unionList")
        private List<?> unionList;

        public String getInvoiceTypeCode() {
            return invoiceTypeCode;
        }

        public void setInvoiceTypeCode(String invoiceTypeCode) {
            this.invoiceTypeCode = invoiceTypeCode;
        }

        public List<?> getUnionList() {
            return unionList;
        }

        /**
         * Accepts a list of any element type; callers reading it back get a List<?> and must cast
         * each item.
         */
        public void setUnionList(List<?> unionList) {
            this.unionList = unionList;
        }
    }
}
