/*
 * Holds one order's detail data in a single flat object that mixes shared order fields with fields
 * for air segments, car trips, hotel stays and train journeys, and any of these may stay null.
 * Most members are plain accessors. A few derive their result. The three remaining-time getters
 * parse stored text into a Long and fall back to 0. getRemark falls back from remark to remarks.
 * getLostvolume lazily copies the first passenger's value into its own field. clone gives a
 * shallow copy. No method checks that the filled fields agree with orderType, so readers must pick
 * the fields that fit the order.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.entity.hotel.HotelCheckOutBean;
import com.brisatix.app.shop.entity.hotel.HotelSparepartsVo;
import com.brisatix.app.shop.entity.hotel.ZqlHotelReimbursement;

import java.util.List;

/**
 * Implements Cloneable so that the clone override below can call Object.clone without it throwing
 * CloneNotSupportedException.
 */
public class OrderDetails implements Cloneable {


    private String useStatus;
    private String gmtCreate;
    private String status;
    private String statusCH;
    private String priceDetail;
    private InvoiceResponse invoiceResponse;
    private String orderType;
    private String orderTypeCH;
    private List<ZqlClearCashLog> zqlClearCashLogs;
    private String tcRemarks;
    private String takeoffAirport;
    private String arriveAirport;
    /**
     * Stored as text but read through getChangeRemainTime as a Long, so it must be null, empty, or
     * a decimal integer that Long.parseLong accepts.
     */
    private String changeRemainTime;
    /**
     * A boxed Integer, so it is null until set; unboxing it in callers would then throw
     * NullPointerException.
     */
    private Integer id;
    private String orderNo;
    /**
     * Outbound segments; backSegments below is a second list of the same type, read only through
     * its own getter.
     */
    private List<OrderAirSegment> segments;
    private String takeoffTime;
    private String arriveTime;
    private String pnr;
    private String startTime;

    private String startAddress;
    private String endAddress;
    private String carType;
    private String carTypeCH;
    private String psgName;
    private String actPrice;

    private String hotelName;
    private String bedType;
    private String ratePlanName;
    private String hotelNameEng;
    private String hotelAddress;
    private String roomType;

    private String startStationName;
    private String startStationCode;
    private String endStationName;
    private String endStationCode;

    private List<HotelSparepartsVo> hotelSparepartsVos;
    private List<ZqlHotelReimbursement> hotelReimbursementList;



    public InvoiceResponse getInvoiceResponse() {
        return invoiceResponse;
    }

    public List<ZqlClearCashLog> getZqlClearCashLogs() {
        return zqlClearCashLogs;
    }

    private String totalPrice;
    private String payType;
    private List<OrderAirPassenger> passengers;
    private OrderTravel travel;
    private String tripStart;
    private String tripEnd;
    private String driverName;
    private String driverPhone;
    private String carNumber;
    private List<ApplyRecord> requires;
    private List<ApproveRecord> approves;
    private String latestArrivalTime;
    private String refundRemainTime;
    private String accordPolicy;
    private String remainingTime;
    private String remark;
    private String refundDesc;
    private String remarks;
    /**
     * A primitive double, so an order whose money was never set reads as 0.0 and cannot be told
     * apart from a real zero amount.
     */
    private double money;
    private String reStatusCh;
    private String reStatus;
    private String costCenter;
    private String disPolicyReason;
    private String createTime;
    private List<HotelCheckOutBean> checkOutInfos;
    private String checkOutStatus;


    public String getStartStationCode() {
        return startStationCode;
    }

    public String getEndStationCode() {
        return endStationCode;
    }

    public String getActPrice() {
        return actPrice;
    }

    public String getPriceDetail() {
        return priceDetail;
    }

    public String getPsgName() {
        return psgName;
    }

    private String trainCode;
    private String trainPolicyShow;
    /**
     * A primitive int that defaults to 0 when unset, unlike the boxed mealCount and runTime below,
     * which stay null.
     */
    private int trainDay;

    private String disPolicy;

    private Integer mealCount;
    private List<TrainReorderLog> tmcTrainReorderLogs;
    private String orderName;
    private List<OrderAirSegment> backSegments;

    private Integer runTime;

    private String outerOrderId;

    private String policyId;

    private String airPolicyShow;

    private String routId;

    private Integer showServicePrice;
    private Integer servicePrice;

    public Integer getIsMonthSettlement() {
        return isMonthSettlement;
    }

    /**
     * Declared after its getter; as an Integer it is null unless assigned, so callers comparing it
     * to a number must check for null first.
     */
    private  Integer isMonthSettlement;


    public Integer getShowServicePrice() {
        return showServicePrice;
    }

    public Integer getServicePrice() {
        return servicePrice;
    }

    /**
     * Parses the stored text with Long.parseLong. Null or "" gives 0. "90" gives 90. Text that is
     * not a valid long, such as " 90" or "1.5", throws NumberFormatException instead of falling
     * back.
     */
    public Long getChangeRemainTime() {
        if(changeRemainTime!=null && changeRemainTime.length()>0){
            return Long.parseLong(changeRemainTime);
        }else{
            return 0L;
        }

    }

    /**
     * Same rule as getChangeRemainTime but over refundRemainTime: empty or null gives 0, digits
     * give their value, and anything else throws NumberFormatException.
     */
    public Long getRefundRemainTime() {
        if(refundRemainTime!=null && refundRemainTime.length()>0){
            return Long.parseLong(refundRemainTime);
        }else{
            return 0l;
        }
    }

    /**
     * Same parsing rule over remainingTime, which is the one remaining-time field with a setter,
     * so a value written through setRemainingTime round-trips here.
     */
    public Long getRemainingTime() {
        if(remainingTime!=null && remainingTime.length()>0){
            return Long.parseLong(remainingTime);
        }else{
            return 0l;
        }
    }

    /**
     * Stores the decimal text of the Long, so setRemainingTime(120L) saves "120" and
     * getRemainingTime then returns 120.
     */
    public void setRemainingTime(Long time) {
        this.remainingTime = String.valueOf(time);
    }

    public String getReStatusCh() {
        return reStatusCh;
    }

    public void setReStatusCh(String reStatusCh) {
        this.reStatusCh = reStatusCh;
    }

    public String getReStatus() {
        return reStatus;
    }

    public void setReStatus(String reStatus) {
        this.reStatus = reStatus;
    }


    private List<CustomLog> customLog;

    private String isSpecial;

    public String getTrainPolicyShow() {
        return trainPolicyShow;
    }

    public Integer getMealCount() {
        return mealCount;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public int getTrainDay() {
        return trainDay;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public String getCarType() {
        return carType;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getCarTypeCH() {
        return carTypeCH;
    }

    public void setCarTypeCH(String carTypeCH) {
        this.carTypeCH = carTypeCH;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeCH() {
        return orderTypeCH;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getTripEnd() {
        return tripEnd;
    }

    public String getTripStart() {
        return tripStart;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public String getAccordPolicy() {
        return accordPolicy;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public List<ApproveRecord> getApproves() {
        return approves;
    }

    public void setApproves(List<ApproveRecord> approves) {
        this.approves = approves;
    }

    public String getArriveAirport() {
        return arriveAirport;
    }

    public void setArriveAirport(String arriveAirport) {
        this.arriveAirport = arriveAirport;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    private String contactEmail;
    private String contactName;
    private String contactPhone;

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDisPolicyReason() {
        return disPolicyReason;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<OrderAirPassenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<OrderAirPassenger> passengers) {
        this.passengers = passengers;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    /**
     * Prefers remark. When Validator.isNotEmpty reports it empty, it returns remarks instead,
     * which may itself be null. So after setRemark("") this getter exposes remarks, while
     * getRemarks always returns remarks alone.
     */
    public String getRemark() {
        return Validator.isNotEmpty(remark) ? remark : remarks;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ApplyRecord> getRequires() {
        return requires;
    }

    public void setRequires(List<ApplyRecord> requires) {
        this.requires = requires;
    }

    public List<OrderAirSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<OrderAirSegment> segments) {
        this.segments = segments;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCH() {
        return statusCH;
    }

    public void setStatusCH(String statusCH) {
        this.statusCH = statusCH;
    }

    public String getTakeoffAirport() {
        return takeoffAirport;
    }

    public void setTakeoffAirport(String takeoffAirport) {
        this.takeoffAirport = takeoffAirport;
    }

    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getTcRemarks() {
        return tcRemarks;
    }

    public void setTcRemarks(String tcRemarks) {
        this.tcRemarks = tcRemarks;
    }

    public OrderTravel getTravel() {
        return travel;
    }

    public void setTravel(OrderTravel travel) {
        this.travel = travel;
    }

    public List<OrderAirSegment> getBackSegments() {
        return backSegments;
    }

    /**
     * super.clone() copies each field reference, so the copy shares its lists and nested objects
     * with the original. Adding to segments or passengers through one is seen by the other.
     * Callers must cast the returned Object to OrderDetails.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public Integer getNeedShowCard() {
        return needShowCard;
    }

    /**
     * Boxed Integer flag with a getter only; null when never assigned.
     */
    private Integer needShowCard;
    public String getBedType() {
        return bedType;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public List<HotelSparepartsVo> getHotelSparepartsVos() {
        return hotelSparepartsVos;
    }

    public void setHotelSparepartsVos(List<HotelSparepartsVo> hotelSparepartsVos) {
        this.hotelSparepartsVos = hotelSparepartsVos;
    }

    public List<ZqlHotelReimbursement> getHotelReimbursementList() {
        return hotelReimbursementList;
    }

    public String getDisPolicy() {
        return disPolicy;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Cache for getLostvolume; null means not yet filled.
     */
    private Double lostvolume;
    /**
     * When the cache is null and ListUtil reports passengers as not empty, it takes the first
     * passenger's value and keeps it; later passengers are ignored. Once a non-null value is
     * cached, changing passengers no longer affects the result. If the first passenger yields
     * null, the lookup repeats on every call. Because the getter writes the field, a clone taken
     * before the first call does not carry the cached value.
     */
    public Double getLostvolume() {
        if (lostvolume == null && ListUtil.isNotEmpty(passengers)) {
            lostvolume = passengers.get(0).getLostvolume();
        }
        return lostvolume;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getAirPolicyShow() {
        return airPolicyShow;
    }


    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }



    public String getRoutId() {
        return routId;
    }


    public List<TrainReorderLog> getTmcTrainReorderLogs() {
        return tmcTrainReorderLogs;
    }

    public List<CustomLog> getCustomLog() {
        return customLog;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public String getCheckOutStatus() {
        return checkOutStatus;
    }

    public List<HotelCheckOutBean> getCheckOutInfos() {
        return checkOutInfos;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Boxed display flags for air, hotel and train. Each is null until set, so a caller testing
     * them must handle null as well as the numeric values.
     */
    private Integer airShow;
    private Integer hotelShow;
    private Integer trainShow;

    public Integer getAirShow() {
        return airShow;
    }

    public void setAirShow(Integer airShow) {
        this.airShow = airShow;
    }

    public Integer getHotelShow() {
        return hotelShow;
    }

    public void setHotelShow(Integer hotelShow) {
        this.hotelShow = hotelShow;
    }

    public Integer getTrainShow() {
        return trainShow;
    }

    public void setTrainShow(Integer trainShow) {
        this.trainShow = trainShow;
    }
    public String getHotelNameEng() {
        return hotelNameEng;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemarks() {
        return remarks;
    }

}
