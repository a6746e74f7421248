/*
 * Maps one content line of an invoice application through Gson. Amounts are kept as strings,
 * alongside a passenger list and an id. The accessors copy references directly with no validation.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentVOListDTO {
    /**
     * This amount is a string, like invoiceTotalPrice, so any arithmetic needs explicit parsing,
     * which can fail on malformed text.
     */
    @SerializedName("alreadyPrice")
    private String alreadyPrice;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("invoiceContent")
    private String invoiceContent;

    @SerializedName("invoiceTotalPrice")
    private String invoiceTotalPrice;

    /**
     * Unqualified here, this name does not resolve to the class nested in AvailableVOListDTO, so
     * the two passenger lists hold different types.
     */
    @SerializedName("passengerBaseVOList")
    private List<PassengerBaseVOListDTO> passengerBaseVOList;

    /**
     * When the key is absent this stays null. No accessor derives it from the other fields.
     */
    @SerializedName("ticId")
    private String ticId;

    public String getAlreadyPrice() {
        return alreadyPrice;
    }

    public void setAlreadyPrice(String alreadyPrice) {
        this.alreadyPrice = alreadyPrice;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getInvoiceTotalPrice() {
        return invoiceTotalPrice;
    }

    public void setInvoiceTotalPrice(String invoiceTotalPrice) {
        this.invoiceTotalPrice = invoiceTotalPrice;
    }

    public List<PassengerBaseVOListDTO> getPassengerBaseVOList() {
        return passengerBaseVOList;
    }

    public void setPassengerBaseVOList(List<PassengerBaseVOListDTO> passengerBaseVOList) {
        this.passengerBaseVOList = passengerBaseVOList;
    }

    public String getTicId() {
        return ticId;
    }

    public void setTicId(String ticId) {
        this.ticId = ticId;
    }

}
