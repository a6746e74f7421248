/*
 * Summarises one order of any type for lists and approvals: identifiers, title and states, route
 * or place text, travellers, times and money. Most members are plain accessors; the exceptions
 * convert types. setAmount takes a Double but stores text, and the two ...Long methods parse the
 * stored time strings with the pattern yyyy-MM-dd HH:mm, returning 0 when the string is empty.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.Validator;

public class Order extends BaseBean {
    /**
     * Boxed Integer, so an unset id is null rather than 0.
     */
    private Integer orderId;
    private String orderNo;
    private String orderType;
    private String orderTitle; //审批APP统一标题
    private String orderState;
    private String reStatus; //子状态
    private String orderDetail; //航线、酒店城市、车次等
    private String orderPsgNames; //出行人
    private String takeOffTime;
    private String arriveTime;
    /**
     * Unlike the two trip times, creation time is already a long, so it needs no parsing.
     */
    private long createTime;
    private String amount; //订单金额
    private String price; //报销金额
    /**
     * Primitive flag, false until setCheck(true) is called.
     */
    private boolean check;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getReStatus() {
        return reStatus;
    }

    public void setReStatus(String reStatus) {
        this.reStatus = reStatus;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getOrderPsgNames() {
        return orderPsgNames;
    }

    public void setOrderPsgNames(String orderPsgNames) {
        this.orderPsgNames = orderPsgNames;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Price has no plain getter; its value is read back through getPriceStr.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Stores the text form of the number while getAmount returns that text: 1280.5 becomes
     * "1280.5", and a whole 100 becomes "100.0" because String.valueOf(double) keeps a decimal
     * part; null stays null.
     */
    public void setAmount(Double amount) {
        this.amount = amount == null ? null : String.valueOf(amount);
    }

    public String getPriceStr() {
        return price;
    }

    /**
     * Returns 0 when takeOffTime is empty per Validator.isNotEmpty; otherwise parses it with the
     * pattern yyyy-MM-dd HH:mm and returns getTime() of the result, so the stored string must
     * follow that pattern.
     */
    public long getTakeOffTimeLong() {
        if (Validator.isNotEmpty(takeOffTime)) {
            return DateUtil.str2Date(takeOffTime, "yyyy-MM-dd HH:mm").getTime();
        }
        return 0L;
    }

    /**
     * Same rule as getTakeOffTimeLong, applied to arriveTime, so 0 again stands for an empty time.
     */
    public long getArriveTimeLong() {
        if (Validator.isNotEmpty(arriveTime)) {
            return DateUtil.str2Date(arriveTime, "yyyy-MM-dd HH:mm").getTime();
        }
        return 0L;
    }
}
