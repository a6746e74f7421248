/*
 * Holds the search fields for a company lookup (company name, tax id, sort and accuracy settings,
 * plus an app id), each bound by @SerializedName to a JSON key of the same name.
 */
package com.brisatix.app.shop.entity.persion.request;

import com.google.gson.annotations.SerializedName;

public class CompanySearchRequest {


    /**
     * accuracy and accuray are separate fields with separate JSON keys; setting one leaves the
     * other null, and each is serialized on its own.
     */
    @SerializedName("accuracy")
    private String accuracy;
    @SerializedName("accuray")
    private String accuray;
    @SerializedName("appId")
    private String appId;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("sort")
    private String sort;
    @SerializedName("taxId")
    private String taxId;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAccuray() {
        return accuray;
    }

    public void setAccuray(String accuray) {
        this.accuray = accuray;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }
}
