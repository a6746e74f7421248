/*
 * Gson wrapper that binds the availableVOList key to a list of AvailableVOListDTO. The list stays
 * null when the key is absent.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceOpenInfo {

    @SerializedName("availableVOList")
    private List<AvailableVOListDTO> availableVOList;

    public List<AvailableVOListDTO> getAvailableVOList() {
        return availableVOList;
    }

    public void setAvailableVOList(List<AvailableVOListDTO> availableVOList) {
        this.availableVOList = availableVOList;
    }
}
