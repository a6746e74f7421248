/*
 * Maps an invoice's product details through Gson: an order number, one OrderProductInfoVODTO and a
 * list of passengers. It implements Serializable so instances can pass through Java serialization.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceProductInfo implements Serializable {

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("orderProductInfoVO")
    private OrderProductInfoVODTO orderProductInfoVO;

    /**
     * Declared as a concrete ArrayList, so Gson builds an ArrayList. Java serialization of this
     * object only succeeds if this list's elements and orderProductInfoVO are Serializable too.
     */
    @SerializedName("passengerBaseVOList")
    private ArrayList<PassengerBaseVOListDTO> passengerBaseVOList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderProductInfoVODTO getOrderProductInfoVO() {
        return orderProductInfoVO;
    }

    public void setOrderProductInfoVO(OrderProductInfoVODTO orderProductInfoVO) {
        this.orderProductInfoVO = orderProductInfoVO;
    }

    public ArrayList<PassengerBaseVOListDTO> getPassengerBaseVOList() {
        return passengerBaseVOList;
    }

    public void setPassengerBaseVOList(ArrayList<PassengerBaseVOListDTO> passengerBaseVOList) {
        this.passengerBaseVOList = passengerBaseVOList;
    }
}
