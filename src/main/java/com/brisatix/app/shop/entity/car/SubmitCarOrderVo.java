/*
 * Request object for submitting a car order, filled field by field through setters. It carries the
 * order identity and source, a car type code that decides which time fields apply, contact
 * details, start and end city, address and coordinates, travel-approval and trip data, prices,
 * expense cost-center ids and names, a policy key with an over-policy reason, and the passenger
 * list. Every value except the prices (double), status (int) and the passenger list is a plain
 * String. Each setter stores its argument as given with no conversion or check, so formats such as
 * times and coordinates are whatever the caller supplies.
 */
package com.brisatix.app.shop.entity.car;

import com.brisatix.app.shop.entity.CarContact;

import java.util.List;

/**
 * Mutable bean: numeric fields default to 0 and object fields to null, so any value a caller never
 * sets stays 0 or null.
 */
public class SubmitCarOrderVo {
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 001-twp,009-去哪儿，行程来源
     */
    private String orderSource;
    /**
     * 002-用车类型
     */
    private String orderType;
    /**
     * 用车类型
     * 0-hever等用车,
     * 1-接机,
     * 2-送机,
     * 3-半天包车,
     * 4-全天包车,
     * 5-按日租车,
     * 6-极速用车
     */
    private String carType;
    /**
     *      * 用车起始时间
     * carType=6，填当前时间
     *      *carType=1，填航班抵达时间
     *      *carType=2，用车开始时间，尽量提前1小时
     *      *carType=3,4,5用车开始时间
     */
    private String startTime;
    /**
     * 用车结束时间
     *   * carType=6，填当前时间
     *   *carType=3,4,5用车结束时间
     *   *carType=0 空
     */
    private String endTime;
    /**
     * 乘客名称
     */
    private String contactName;
    /**
     * 乘客手机号
     */
    private String contactPhone;
    /**
     * 出发城市
     */
    private String startCity;
    /**
     * 开始地点位置
     */
    private String startAddress;
    /**
     * 出发地点纬度
     */
    private String startLat;
    /**
     * 出发地点经度
     */
    private String startLong;
    /**
     * 目的地城市
     */
    private String endCity;
    /**
     * 结束地点位置
     */
    private String endAddress;
    /**
     * 目的地退行纬度
     */
    private String endLat;
    /**
     * 目的地退行经度
     */
    private String endLong;
    /**
     * 是否有出差单
     */
    private String hasTravelApply;
    /**
     * 出差ID
     */
    private String travelApplyId;
    /**
     * 行程目的
     */
    private String travelPurpose;
    /**
     * 行程原因
     */
    private String travelReason;
    /**
     * 行程时间
     */
    private String travelTime;
    /**
     * 回程时间
     */
    private String travelRetTime;
    /**
     * 目的城市名称
     */
    private String travelDest;
    /**
     * 预估价格
     */
    private double totalPrice;
    /**
     * 余约个数
     */
    private int status;
    /**
     * 补充接机下车费用
     */
    private double extraPrice;
    /**
     * 附加价格说明
     */
    private String remark;
    /**
     * contactEmail and contactParid carry no notes of their own, and each is filled only by its
     * own setter and stored unchecked.
     */
    private String contactEmail;
    private String contactParid;
    /**
     *预估每人价格
     */
    private double personPrice;
    /**
     * 费用ID
     */
    private String expenseCostid;
    /**
     * 费用名称
     */
    private String expenseCostname;
    /**
     * 费用父级ID
     */
    private String expenseParid;
    /**
     * 费用父级名称
     */
    private String expenseName;
    /**
     * 差标的key值
     */
    private String travelPolicyKey;
    /**
     * 超标原因
     */
    private String disPolicyReason;
    /**
     * 没有政策的时候必传
     */
    private String projectNo;
    /**
     * 支持往返必传
     */
    private String businessTripId;

    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show up here.
     */
    private List<CarContact> submitCarPassengerVOList;

    /**
     * carType=0 contactName  MobilePhone
     * carType=1  ContactName，ContactPhone，FlightID，Terminal，ArrivalTime，UserRemarks，OrderDate
     * carType=2  ContactName，ContactPhone，ContactPhone，FlightID，Terminal，DepartureTime，，UserRemarks，OrderDate
     * carType=3  ContactName，ContactPhone，CarLevel，OrderDate，UserRemarks
     * carType=4 ContactName，ContactPhone，CarLevel，OrderDate，UserRemarks
     * carType=6  ContactName，ContactPhone，UserRemarks，
     */

    public void setCarType(String carType) {
        // Stored as a raw string, and the car type code decides, per the field notes, which of
        // startTime and endTime are meaningful for this order.
        this.carType = carType;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }


    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactParid(String contactParid) {
        this.contactParid = contactParid;
    }


    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    /**
     * Latitude and longitude are strings, so any precision or number format passes through exactly
     * as the caller wrote it.
     */
    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLong(String endLong) {
        this.endLong = endLong;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Cost id, cost name, parent id and parent name are four independent fields, and setting one
     * never fills in the others.
     */
    public void setExpenseCostid(String expenseCostid) {
        this.expenseCostid = expenseCostid;
    }

    public void setExpenseCostname(String expenseCostname) {
        this.expenseCostname = expenseCostname;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public void setExpenseParid(String expenseParid) {
        this.expenseParid = expenseParid;
    }

    /**
     * extraPrice is a primitive double, so an extra charge that is never set reads 0.0 rather than
     * null.
     */
    public void setExtraPrice(double extraPrice) {
        this.extraPrice = extraPrice;
    }

    /**
     * A String rather than a boolean, so any text is accepted as the flag value.
     */
    public void setHasTravelApply(String hasTravelApply) {
        this.hasTravelApply = hasTravelApply;
    }

    /**
     * A single order number string here, whereas SubmitCarOrderResponse returns order numbers as a
     * list.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * The per-person estimate is set separately from totalPrice, and nothing here derives one from
     * the other.
     */
    public void setPersonPrice(double personPrice) {
        this.personPrice = personPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLong(String startLong) {
        this.startLong = startLong;
    }

    /**
     * Kept as an unparsed string, so the time format is fixed by whoever builds the request, not
     * by this class.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * An int, so status reads 0 when it is never set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitCarPassengerVOList(List<CarContact> submitCarPassengerVOList) {
        this.submitCarPassengerVOList = submitCarPassengerVOList;
    }

    /**
     * The estimate comes from the caller, and this class does no pricing of its own.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTravelApplyId(String travelApplyId) {
        this.travelApplyId = travelApplyId;
    }

    public void setTravelDest(String travelDest) {
        this.travelDest = travelDest;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    public void setTravelRetTime(String travelRetTime) {
        this.travelRetTime = travelRetTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }





    public void setTravelPolicyKey(String travelPolicyKey) {
        this.travelPolicyKey = travelPolicyKey;
    }

    /**
     * Passed through unchecked, and this class does not itself decide whether the order is over
     * policy.
     */
    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    /**
     * The required-when notes on projectNo and businessTripId are not enforced by these setters,
     * so the caller must supply them.
     */
    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public void setBusinessTripId(String businessTripId) {
        this.businessTripId = businessTripId;
    }
}
