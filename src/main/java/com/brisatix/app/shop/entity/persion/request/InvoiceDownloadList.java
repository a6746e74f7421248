/*
 * Holds the list of apply-history entries that Gson maps to and from the JSON key downloadList;
 * the list stays null when that key is absent.
 */
package com.brisatix.app.shop.entity.persion.request;

import com.google.gson.annotations.SerializedName;
import com.brisatix.app.shop.entity.persion.response.ApplyHistoryListDTO;

import java.util.List;

public class InvoiceDownloadList {

    @SerializedName("downloadList")
    private List<ApplyHistoryListDTO> downloadList;

    public List<ApplyHistoryListDTO> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<ApplyHistoryListDTO> downloadList) {
        this.downloadList = downloadList;
    }

}
