/*
 * Bundles what is sent to place one hotel order. It carries the business trip id, order source and
 * city, one detail entry per customer, and two grouped blocks: HotelSubmitElongData with card,
 * remark and total, and HotelSubmitOwnData with hotel, room, contact and trip details. It also
 * holds a list of per-person cost shares. Callers fill it through setters, and nothing here checks
 * that the parts agree, for example that the customer list and the cost shares name the same
 * people.
 */
package com.brisatix.app.shop.entity.hotel;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

public class HotelOrderSubmit extends BaseBean {
    private String businessTripId;
    /**
     * Primitive, so it reads 0 when never set; HotelSubmitOwnData has its own orderSource, and the
     * two are set separately.
     */
    private int orderSource;
    private String cityId;
    private String cityName;
    private List<HotelSubmitCustomerDetail> submitDetailVOList;
    private HotelSubmitElongData submitElongData;
    private HotelSubmitOwnData submitOwnData;
    private List<HotelSparepartsVo> hotelSparepartsVos; //同住人费用分摊

    public String getBusinessTripId() {
        return businessTripId;
    }

    public void setBusinessTripId(String businessTripId) {
        this.businessTripId = businessTripId;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<HotelSubmitCustomerDetail> getSubmitDetailVOList() {
        return submitDetailVOList;
    }

    public void setSubmitDetailVOList(List<HotelSubmitCustomerDetail> submitDetailVOList) {
        this.submitDetailVOList = submitDetailVOList;
    }

    public HotelSubmitElongData getSubmitElongData() {
        return submitElongData;
    }

    public void setSubmitElongData(HotelSubmitElongData submitElongData) {
        this.submitElongData = submitElongData;
    }

    public HotelSubmitOwnData getSubmitOwnData() {
        return submitOwnData;
    }

    public void setSubmitOwnData(HotelSubmitOwnData submitOwnData) {
        this.submitOwnData = submitOwnData;
    }

    public List<HotelSparepartsVo> getHotelSparepartsVos() {
        return hotelSparepartsVos;
    }

    public void setHotelSparepartsVos(List<HotelSparepartsVo> hotelSparepartsVos) {
        this.hotelSparepartsVos = hotelSparepartsVos;
    }
}
