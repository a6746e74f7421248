/*
 * Holds company details: name, tax ID, registered location, phone, bank, bank account and a
 * combined bank-and-account string. It can convert them into an InvoiceTitleInfo. The conversion
 * copies the fields across one by one, so a field added here reaches the title only if it is also
 * copied in getInvoiceTitleInfo.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.persion.invoice.InvoiceTitleInfo;

public class CompanySearchResult {
    private String name;
    private String taxId;
    private String location;
    private String mobilePhone;
    private String bank;
    private String bankAccount;
    private String bankAndAccount;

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

    /**
     * 转成发票抬头，有税号为企业抬头
     */
    public InvoiceTitleInfo getInvoiceTitleInfo() {
        // Each call builds a fresh InvoiceTitleInfo, so changes to the returned object never
        // affect this result or later calls.
        InvoiceTitleInfo info = new InvoiceTitleInfo();
        // Validator.isBlank picks the type: a blank tax ID gives 2 and any other gives 1, so a
        // non-blank tax ID always yields an enterprise title.
        info.setTitleType(Validator.isBlank(taxId) ? 2 : 1);
        info.setBuyerTitle(name);
        info.setBuyerTaxNo(taxId);
        info.setBuyerRegisterAddress(location);
        info.setBuyerPhone(mobilePhone);
        // Only bank and bankAccount are copied; bankAndAccount does not reach the title.
        info.setBuyerBank(bank);
        info.setBuyerBankAccount(bankAccount);
        return info;
    }
}
