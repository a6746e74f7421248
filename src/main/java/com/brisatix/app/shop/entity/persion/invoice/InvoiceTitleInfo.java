/*
 * Holds one buyer invoice title as read from or written to JSON by Gson, and converts it into the
 * SelectInvoiceTitleInfo form through convert(). The buyer fields are bound to JSON keys by
 * @SerializedName; titleType has no annotation, so Gson uses the field name itself. convert()
 * chooses the title type from whether a tax number is present, then copies the matching subset of
 * fields into a new object and leaves this one unchanged.
 */
package com.brisatix.app.shop.entity.persion.invoice;

import com.google.gson.annotations.SerializedName;
import com.brisatix.app.lib.util.Validator;

import java.io.Serializable;

public class InvoiceTitleInfo implements Serializable {

    /**
     * Defaults to 0 until set; convert() ignores it and derives its own type from buyerTaxNo
     * instead.
     */
    private int titleType;


    /**
     * Each annotation fixes the JSON key, so a field can be renamed in Java without changing the
     * wire format as long as the string stays the same.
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
     * Stored as raw text, not parsed into a boolean, so any value the JSON carries is kept as is.
     */
    @SerializedName("existsFlag")
    private String existsFlag;


    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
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

    public String getExistsFlag() {
        return existsFlag;
    }

    public void setExistsFlag(String existsFlag) {
        this.existsFlag = existsFlag;
    }

    public SelectInvoiceTitleInfo convert() {
        SelectInvoiceTitleInfo info = new SelectInvoiceTitleInfo();
        // A tax number that Validator.isBlank does not treat as blank selects type 1 and copies
        // the tax, registered address and bank fields; for example buyerTaxNo "91A" gives taxId
        // "91A". Otherwise type 2 is set and those fields stay unset on the new object.
        if (!Validator.isBlank(buyerTaxNo)) {
            info.setTitleType(1);
            info.setTaxId(buyerTaxNo);
            // The registered address becomes location; buyerAddress goes to receiverAddress below.
            info.setLocation(buyerRegisterAddress);
            info.setBank(buyerBank);
            info.setBankAccount(buyerBankAccount);
        } else {
            info.setTitleType(2);
        }
        // Copied in both branches, whatever the title type.
        info.setName(buyerTitle);
        info.setMobilePhone(buyerPhone);
        info.setReceiver(buyerRecipient);
        info.setReceiverEmail(buyerEmail);
        info.setReceiverAddress(buyerAddress);
        return info;
    }
}
