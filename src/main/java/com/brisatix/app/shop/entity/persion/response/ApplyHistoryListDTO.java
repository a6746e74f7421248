/*
 * Maps one entry of an invoice application history from JSON through Gson. Each field is bound to
 * the key named in its SerializedName. The nested contentVOList entries become ContentVOListDTO
 * objects. The getters and setters read and write the fields directly with no checks, so any field
 * whose key is absent stays null.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyHistoryListDTO {

    /**
     * Gson picks the concrete List type. An empty JSON array gives an empty list, while a missing
     * key leaves this null, so callers iterating it must check both cases.
     */
    @SerializedName("contentVOList")
    private List<ContentVOListDTO> contentVOList;

    @SerializedName("id")
    private String id;

    @SerializedName("invoiceNo")
    private String invoiceNo;
    /**
     * The date stays as the raw string from the payload, and nothing here parses or validates its
     * format.
     */
    @SerializedName("invoiceOpenDate")
    private String invoiceOpenDate;
    @SerializedName("invoiceTypeDesc")
    private String invoiceTypeDesc;

    public String getInvoiceTypeDesc() {
        return invoiceTypeDesc;
    }

    public void setInvoiceTypeDesc(String invoiceTypeDesc) {
        this.invoiceTypeDesc = invoiceTypeDesc;
    }

    /**
     * These fields are declared after some accessors. Gson binds by field and annotation, so where
     * a field sits in the class does not change deserialization.
     */
    @SerializedName("invoiceStatus")
    private String invoiceStatus;

    @SerializedName("invoiceTypeCode")
    private String invoiceTypeCode;

    /**
     * invoiceUrlBlue and invoiceUrlRed are independent strings. No accessor relates one to the
     * other, and either may be null on its own.
     */
    @SerializedName("invoiceUrlBlue")
    private String invoiceUrlBlue;

    @SerializedName("invoiceUrlRed")
    private String invoiceUrlRed;

    public String getInvoiceOpenDate() {
        return invoiceOpenDate;
    }

    public void setInvoiceOpenDate(String invoiceOpenDate) {
        this.invoiceOpenDate = invoiceOpenDate;
    }

    public List<ContentVOListDTO> getContentVOList() {
        return contentVOList;
    }

    public void setContentVOList(List<ContentVOListDTO> contentVOList) {
        this.contentVOList = contentVOList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceTypeCode() {
        return invoiceTypeCode;
    }

    public void setInvoiceTypeCode(String invoiceTypeCode) {
        this.invoiceTypeCode = invoiceTypeCode;
    }

    public String getInvoiceUrlBlue() {
        return invoiceUrlBlue;
    }

    public void setInvoiceUrlBlue(String invoiceUrlBlue) {
        this.invoiceUrlBlue = invoiceUrlBlue;
    }

    public String getInvoiceUrlRed() {
        return invoiceUrlRed;
    }

    public void setInvoiceUrlRed(String invoiceUrlRed) {
        this.invoiceUrlRed = invoiceUrlRed;
    }

}
