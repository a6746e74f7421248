/*
 * Maps a company lookup reply through Gson. It holds the queried name and tax id alongside a list
 * of CompanySearchResult matches, with plain getters and setters and a toString for logging.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanySearchResponse {

    @SerializedName("queryName")
    private String queryName;
    @SerializedName("queryTaxId")
    private String queryTaxId;
    /**
     * When the key is absent the list stays null. An empty JSON array instead gives an empty list,
     * so callers should check for both.
     */
    @SerializedName("result")
    private List<CompanySearchResult> result;

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public String getQueryTaxId() {
        return queryTaxId;
    }

    public void setQueryTaxId(String queryTaxId) {
        this.queryTaxId = queryTaxId;
    }

    public List<CompanySearchResult> getResult() {
        return result;
    }

    public void setResult(List<CompanySearchResult> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The result list prints through each element's own toString.
        return "CompanySearchResponse{" +
                "queryName='" + queryName + '\'' +
                ", queryTaxId='" + queryTaxId + '\'' +
                ", result=" + result +
                '}';
    }
}
