/*
 * Collects the data for a travel order. This covers the product type, the total amount, head
 * counts and unit prices for adults and for children with and without a bed, the room count, the
 * single-room supplement, a traveller list, invoice type and title, and delivery name, phone and
 * address. Counts and prices are boxed Integers, so any of them may be null, and unboxing a null
 * one throws NullPointerException. Travellers are
 * PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean entries, which are Serializable like this
 * class.
 */
package com.brisatix.app.shop.entity.persion;

import java.io.Serializable;
import java.util.List;

public class POrderTravel implements Serializable {
    private String specialProductType;
    /**
     * The total is stored as given. Nothing here recomputes it from the counts and prices below or
     * checks that they agree.
     */
    private Integer totalAmount;
    /**
     * Each count pairs with the price field after it: adultNum with adultPrice, childBedNum with
     * childBedPrice, and childNobedNum with childNobedPrice.
     */
    private Integer adultNum;
    private Integer adultPrice;
    private Integer childBedNum;
    private Integer childBedPrice;
    private Integer childNobedNum;
    private Integer childNobedPrice;
    /**
     * The room count stands apart from the head counts, and no link between rooms and people is
     * enforced here.
     */
    private Integer roomNum;
    private Integer singleRoomDifference; //单房差
    /**
     * The setter keeps the caller's list reference. The list may be null, empty or hold
     * duplicates, and none of this is checked here.
     */
    private List<PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean> orderSpecialPersonInfoList;
    /**
     * Invoice type and title are free text with no allowed values enforced.
     */
    private String invoiceType;
    private String invoiceTitle;
    /**
     * The three delivery fields are independent strings, and none is required here.
     */
    private String logisticsName;
    private String logisticsPhone;
    private String logisticsAddress;

    public String getSpecialProductType() {
        return specialProductType;
    }

    public void setSpecialProductType(String specialProductType) {
        this.specialProductType = specialProductType;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(Integer adultNum) {
        this.adultNum = adultNum;
    }

    public Integer getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(Integer adultPrice) {
        this.adultPrice = adultPrice;
    }

    public Integer getChildBedNum() {
        return childBedNum;
    }

    public void setChildBedNum(Integer childBedNum) {
        this.childBedNum = childBedNum;
    }

    public Integer getChildBedPrice() {
        return childBedPrice;
    }

    public void setChildBedPrice(Integer childBedPrice) {
        this.childBedPrice = childBedPrice;
    }

    public Integer getChildNobedNum() {
        return childNobedNum;
    }

    public void setChildNobedNum(Integer childNobedNum) {
        this.childNobedNum = childNobedNum;
    }

    public Integer getChildNobedPrice() {
        return childNobedPrice;
    }

    public void setChildNobedPrice(Integer childNobedPrice) {
        this.childNobedPrice = childNobedPrice;
    }

    public Integer getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(Integer roomNum) {
        this.roomNum = roomNum;
    }

    public Integer getSingleRoomDifference() {
        return singleRoomDifference;
    }

    public void setSingleRoomDifference(Integer singleRoomDifference) {
        this.singleRoomDifference = singleRoomDifference;
    }

    public List<PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean> getOrderSpecialPersonInfoList() {
        return orderSpecialPersonInfoList;
    }

    public void setOrderSpecialPersonInfoList(List<PTravelOrderSpecialInfo.OrderSpecialPersonInfoListBean> orderSpecialPersonInfoList) {
        this.orderSpecialPersonInfoList = orderSpecialPersonInfoList;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsPhone() {
        return logisticsPhone;
    }

    public void setLogisticsPhone(String logisticsPhone) {
        this.logisticsPhone = logisticsPhone;
    }

    public String getLogisticsAddress() {
        return logisticsAddress;
    }

    public void setLogisticsAddress(String logisticsAddress) {
        this.logisticsAddress = logisticsAddress;
    }
}
