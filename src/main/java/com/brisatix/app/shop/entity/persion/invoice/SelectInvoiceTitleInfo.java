/*
 * Holds an invoice title together with its delivery details. The title side covers type, buyer
 * name, tax ID, registered address, phone, bank, bank account and a combined bank-and-account
 * string; the delivery side covers receiver name, phone, email, address and remark. Each field is
 * set on its own through its setter with no validation or cross-checks. The class is Serializable,
 * so any field type added later must also be serializable for instances to serialize.
 */
package com.brisatix.app.shop.entity.persion.invoice;

import java.io.Serializable;

public class SelectInvoiceTitleInfo implements Serializable {
    /**
     * This is a primitive int, so it defaults to 0 when never set, a value outside the two codes
     * listed here.
     */
    private int titleType; //1企业 2个人
    private String name;
    /**
     * The tax ID is stored as given, with no length or format check, and it is not tied to
     * titleType here.
     */
    private String taxId;
    private String location; //注册地址
    private String mobilePhone;
    private String bank;
    private String bankAccount;
    /**
     * This is stored on its own. Nothing here builds it from bank and bankAccount, so the three
     * can disagree unless the caller keeps them in step.
     */
    private String bankAndAccount;
    /**
     * The receiver fields are independent of the buyer fields above, and none of them is required
     * or checked here.
     */
    private String receiver;
    private String receiverPhone;
    private String receiverEmail;
    private String receiverAddress;
    private String receiverRemark;

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankAndAccount() {
        return bankAndAccount;
    }

    public void setBankAndAccount(String bankAndAccount) {
        this.bankAndAccount = bankAndAccount;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverRemark() {
        return receiverRemark;
    }

    public void setReceiverRemark(String receiverRemark) {
        this.receiverRemark = receiverRemark;
    }
}
