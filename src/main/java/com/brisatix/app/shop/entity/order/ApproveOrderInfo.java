/*
 * Describes one order awaiting approval, with its ids, type, amount, traveller name, route and
 * trip details. Most fields are plain String or number properties. getArriveTimeLong and
 * getTakeOffTimeLong turn the stored time strings into long values and return 0 when
 * Validator.isNotEmpty rejects the string. ApproveGroupInfo and ApproveRevokeRequest both carry
 * lists of this class, and ApproveGroupInfo also keeps lists of the nested ApproveParInfo in its
 * map.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;

import java.util.List;

/**
 * 申请中的订单
 */
public class ApproveOrderInfo {
    private String approveId;
    private String orderId;
    private String orderType;
    private double amount;//订单金额
    private String approveNo;
    /**
     * createTime is a long, while arriveTime and takeOffTime are Strings, and only those two
     * strings have parsing helpers below.
     */
    private long createTime;
    private String orderDetail;//航线、酒店城市、车次、用车接送点、租车取还车时间
    private String orderNo;
    private String orderTitle;//审批APP统一标题
    private String psgName;
    private String arriveTime;//航班到达时间
    private String takeOffTime;//起飞时间
    private String cities;//航线
    private String needBook;//是否预订
    private String purpose;//行程目的
    private String tripReason;//行程理由
    private String approveType;//已买单的订单审批类型
    private String refundOrReorderId;//改签退票审批请求流水ID
    private String thirdId; //第三方工号
    /**
     * Lives beside the single thirdId, and each has its own setter, so nothing here keeps the two
     * consistent.
     */
    private List<String> thirdList;//第三方工号列表

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getApproveNo() {
        return approveNo;
    }

    public List<String> getThirdList() {
        return thirdList;
    }

    public void setThirdList(List<String> thirdList) {
        this.thirdList = thirdList;
    }

    public void setApproveNo(String approveNo) {
        this.approveNo = approveNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    /**
     * Parses arriveTime with DateUtil.str2Date using the pattern yyyy-MM-dd HH:mm and returns the
     * result's getTime(). For example, "2017-08-12 09:30" matches that pattern, while a value
     * Validator.isNotEmpty rejects yields 0. A string in another layout reaches str2Date
     * unchanged, and the result then depends on that method.
     */
    public long getArriveTimeLong(){
        if (Validator.isNotEmpty(arriveTime)){
            return DateUtil.str2Date(arriveTime,"yyyy-MM-dd HH:mm").getTime();
        }else {
            // 0 stands for a missing time, so sorting or comparing these values places missing
            // times before any later real time.
            return 0l;
        }
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    /**
     * Applies the same rule as getArriveTimeLong to takeOffTime, with the same pattern and the
     * same 0 for a rejected value.
     */
    public long getTakeOffTimeLong(){
        if (Validator.isNotEmpty(takeOffTime)){
            return DateUtil.str2Date(takeOffTime,"yyyy-MM-dd HH:mm").getTime();
        }else {
            return 0l;
        }
    }

    /**
     * Shows only orderId and orderType, so a printed ApproveGroupInfo or ApproveRevokeRequest list
     * leaves out amounts, names and times.
     */
    @Override
    public String toString() {
        return "ApproveOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", orderType='" + orderType + '\'' +
                '}';
    }

    /**
     * Holds parName, approveLevel and parId, all Strings, and ApproveGroupInfo groups lists of
     * these under String keys in its approveParInfo map.
     */
    public static class ApproveParInfo {
        private String parName;
        private String approveLevel;
        private String parId;

        public String getApproveLevel() {
            return approveLevel;
        }

        public void setApproveLevel(String approveLevel) {
            this.approveLevel = approveLevel;
        }

        public String getParId() {
            return parId;
        }

        public void setParId(String parId) {
            this.parId = parId;
        }

        public String getParName() {
            return parName;
        }

        public void setParName(String parName) {
            this.parName = parName;
        }
    }

    /**
     * cities, needBook, purpose and tripReason have getters but no setters in this class, so they
     * are read-only through its methods.
     */
    public String getCities() {
        return cities;
    }

    public String getNeedBook() {
        return needBook;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getTripReason() {
        return tripReason;
    }

    public String getApproveType() {
        return approveType;
    }

    public void setApproveType(String approveType) {
        this.approveType = approveType;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    public String getRefundOrReorderId() {
        return refundOrReorderId;
    }

    public void setRefundOrReorderId(String refundOrReorderId) {
        this.refundOrReorderId = refundOrReorderId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
