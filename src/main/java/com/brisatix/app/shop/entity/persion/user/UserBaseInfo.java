/*
 * Holds one traveler's profile: Chinese and English names, gender, birthday, contact phone and
 * email, country, ID card and passport details, a province/city/district/street address, and
 * invoice data including title, tax code and bank details. Nearly every field is a String passed
 * straight through its getter and setter. The exceptions are invoiceType, which is stored as text
 * but read back as an Integer, and orderExpense, which has a getter but no setter here.
 */
package com.brisatix.app.shop.entity.persion.user;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.persion.order.OrderExpense;

public class UserBaseInfo {
    private String cnName;
    private String engFirst;
    private String engSecond;
    /**
     * Stored as text, so compare it with "1" or "2" as strings, not as ints.
     */
    private String gender; //1男 2女
    /**
     * Free text; no date format is enforced here, and the same goes for passportDate.
     */
    private String birthday;
    private String contactPhone;
    private String email;
    private String country;
    private String certCardNo;
    private String passportNo;
    private String passportCountry;
    private String passportDate;
    private String province;
    private String city;
    private String distrct;
    private String address;
    /**
     * Keeps the raw String given to setInvoiceType; only getInvoiceType turns it into a number.
     */
    private String invoiceType;
    private String invoiceTitle;
    private String taxIdCode;
    private String bank;
    private String bankAccount;
    private String bankFax;
    private String companyAddress;
    /**
     * No setter is declared, so it stays null unless assigned outside this class's methods.
     */
    private OrderExpense orderExpense;

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEngFirst() {
        return engFirst;
    }

    public void setEngFirst(String engFirst) {
        this.engFirst = engFirst;
    }

    public String getEngSecond() {
        return engSecond;
    }

    public void setEngSecond(String engSecond) {
        this.engSecond = engSecond;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCertCardNo() {
        return certCardNo;
    }

    public void setCertCardNo(String certCardNo) {
        this.certCardNo = certCardNo;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPassportCountry() {
        return passportCountry;
    }

    public void setPassportCountry(String passportCountry) {
        this.passportCountry = passportCountry;
    }

    public String getPassportDate() {
        return passportDate;
    }

    public void setPassportDate(String passportDate) {
        this.passportDate = passportDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrct() {
        return distrct;
    }

    public void setDistrct(String distrct) {
        this.distrct = distrct;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accepts any text. Parsing is deferred to getInvoiceType, so a bad value is not rejected here
     * but surfaces later when it is read.
     */
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxIdCode() {
        return taxIdCode;
    }

    public void setTaxIdCode(String taxIdCode) {
        this.taxIdCode = taxIdCode;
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

    public String getBankFax() {
        return bankFax;
    }

    public void setBankFax(String bankFax) {
        this.bankFax = bankFax;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public OrderExpense getOrderExpense() {
        return orderExpense;
    }

    /**
     * Converts on every call. A value that Validator.isNotEmpty rejects, or the literal text
     * "null", yields null. Anything else goes to Integer.valueOf, so "2" yields 2, while "abc" or
     * " 2" with a leading space throws NumberFormatException.
     */
    public Integer getInvoiceType() {
        // Without the "null" text check, that string would reach Integer.valueOf and throw.
        return Validator.isNotEmpty(invoiceType) && !"null".equals(invoiceType) ? Integer.valueOf(invoiceType) : null;
    }
}
