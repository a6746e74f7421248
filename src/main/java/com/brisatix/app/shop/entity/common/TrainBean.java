/*
 * Carries the state of a train-ticket booking from screen to screen: the searched cities and
 * dates, one-way versus return, the high-speed filter, the train and seat class picked for each
 * leg, the travellers, and the travel-application number. A second group of fields holds the
 * existing order's numbers and contact for a ticket change. The outbound (single) and return
 * (goBack) legs each use a matching pair of fields: a TrainAvailInfosBean for the train and a
 * TrainSit for the seat class. Code that fills or reads one leg must use the pair for that same
 * leg.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.company.CTraveller;

import java.util.Date;
import java.util.List;

/**
 * 火车票(及用车)预订过程中的查询条件、所选车次席别和出行人
 */
public class TrainBean extends BaseBean {
    private CitySortModel startCity;
    private CitySortModel endCity;
    /**
     * Epoch milliseconds, boxed so that null means no date has been picked yet.
     */
    private Long startTime;//出发日期毫秒
    /**
     * Only meaningful for a return trip; a one-way search can leave it null.
     */
    private Long endTime;//返程日期毫秒
    /**
     * Boxed Integer, so null means the trip type is still unset, as opposed to a valid enum code.
     */
    private Integer trainType;//TrainEnum.TrainQueryTypeEnum 单程/往返
    private boolean highSpeed;//只看高铁动车
    /**
     * The outbound train; getSingleTrainSit must describe a seat class on this same train.
     */
    private TrainAvailInfosBean singleTrainAvailInfosBean;//去程车次
    /**
     * The return train, paired with goBackTrainSit. It stays null for a one-way trip.
     */
    private TrainAvailInfosBean goBackTrainAvailInfosBean;//返程车次
    private TrainSit singleTrainSit;//去程席别
    private TrainSit goBackTrainSit;//返程席别
    /**
     * Holds the caller's list reference directly, so edits made elsewhere to that list show up
     * here.
     */
    private List<CTraveller> travellers;
    private String travelNo;//出差申请单号
    //改签
    private CarContact contact;
    private String orderNo;
    private String orderId;
    private String outOrderId;
    private String routId;

    public CitySortModel getStartCity() {
        return startCity;
    }

    public void setStartCity(CitySortModel startCity) {
        this.startCity = startCity;
    }

    public CitySortModel getEndCity() {
        return endCity;
    }

    public void setEndCity(CitySortModel endCity) {
        this.endCity = endCity;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * Wraps the millisecond value in a new Date on every call, so callers can change the returned
     * Date without touching the stored long. A null startTime returns null instead of throwing on
     * unboxing.
     */
    public Date getStartTimeDate() {
        return startTime == null ? null : new Date(startTime);
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Same conversion as getStartTimeDate: null stays null, otherwise a fresh Date built from the
     * epoch milliseconds.
     */
    public Date getEndTimeDate() {
        return endTime == null ? null : new Date(endTime);
    }

    public Integer getTrainType() {
        return trainType;
    }

    public void setTrainType(Integer trainType) {
        this.trainType = trainType;
    }

    /**
     * Uses the "get" prefix rather than "is" for a boolean, so code that looks up properties by
     * name must use getHighSpeed.
     */
    public boolean getHighSpeed() {
        return highSpeed;
    }

    public void setHighSpeed(boolean highSpeed) {
        this.highSpeed = highSpeed;
    }

    public TrainAvailInfosBean getSingleTrainAvailInfosBean() {
        return singleTrainAvailInfosBean;
    }

    public void setSingleTrainAvailInfosBean(TrainAvailInfosBean singleTrainAvailInfosBean) {
        this.singleTrainAvailInfosBean = singleTrainAvailInfosBean;
    }

    public TrainAvailInfosBean getGoBackTrainAvailInfosBean() {
        return goBackTrainAvailInfosBean;
    }

    public void setGoBackTrainAvailInfosBean(TrainAvailInfosBean goBackTrainAvailInfosBean) {
        this.goBackTrainAvailInfosBean = goBackTrainAvailInfosBean;
    }

    public TrainSit getSingleTrainSit() {
        return singleTrainSit;
    }

    public void setSingleTrainSit(TrainSit singleTrainSit) {
        this.singleTrainSit = singleTrainSit;
    }

    public TrainSit getGoBackTrainSit() {
        return goBackTrainSit;
    }

    public void setGoBackTrainSit(TrainSit goBackTrainSit) {
        this.goBackTrainSit = goBackTrainSit;
    }

    public List<CTraveller> getTravellers() {
        return travellers;
    }

    public void setTravellers(List<CTraveller> travellers) {
        this.travellers = travellers;
    }

    public String getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(String travelNo) {
        this.travelNo = travelNo;
    }

    public CarContact getContact() {
        return contact;
    }

    public void setContact(CarContact contact) {
        this.contact = contact;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getRoutId() {
        return routId;
    }

    public void setRoutId(String routId) {
        this.routId = routId;
    }
}
