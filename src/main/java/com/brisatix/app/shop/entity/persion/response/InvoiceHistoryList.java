/*
 * Gson wrapper that binds the applyHistoryList key to a list of ApplyHistoryListDTO. The list
 * stays null when the key is absent.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceHistoryList {

    @SerializedName("applyHistoryList")
    private List<ApplyHistoryListDTO> applyHistoryList;

    public List<ApplyHistoryListDTO> getApplyHistoryList() {
        return applyHistoryList;
    }

    public void setApplyHistoryList(List<ApplyHistoryListDTO> applyHistoryList) {
        this.applyHistoryList = applyHistoryList;
    }

}
