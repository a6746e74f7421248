/*
 * Mirrors a payment-information JSON payload so that Gson can map it field by field by the names
 * in each @SerializedName. The top level carries a form string, a list of order error statuses and
 * a payment request object. That object nests one pay order and a list of reference orders. Every
 * class here is a plain holder with getters and setters and no checks, so whatever the JSON holds
 * or lacks is what callers see. Primitive fields read as 0 when their key is missing, while object
 * and list fields read as null.
 */
package com.brisatix.app.shop.entity.persion.request;

import com.google.gson.annotations.SerializedName;
import com.brisatix.app.shop.entity.persion.response.OrderErrorStatuses;

import java.util.List;

public class PayInfoResponse {

    /**
     * Passed through as an opaque string; nothing in this class parses or checks it.
     */
    @SerializedName("form")
    private String form;
    /**
     * Null when the key is absent and an empty list when the JSON gives [], so the two cases reach
     * callers differently.
     */
    @SerializedName("orderErrorStatuses")
    private List<OrderErrorStatuses> orderErrorStatuses;
    /**
     * Null if the key is missing, so reaching the pay order takes two null checks, first on
     * getPaymentReqVo() and then on getDataPayOrder().
     */
    @SerializedName("paymentReqVo")
    private PaymentReqVoDTO paymentReqVo;

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public List<OrderErrorStatuses> getOrderErrorStatuses() {
        return orderErrorStatuses;
    }

    public void setOrderErrorStatuses(List<OrderErrorStatuses> orderErrorStatuses) {
        this.orderErrorStatuses = orderErrorStatuses;
    }

    public PaymentReqVoDTO getPaymentReqVo() {
        return paymentReqVo;
    }

    public void setPaymentReqVo(PaymentReqVoDTO paymentReqVo) {
        this.paymentReqVo = paymentReqVo;
    }

    /**
     * Static, so it can be created without an outer PayInfoResponse instance. It groups the order
     * being paid with its linked reference orders.
     */
    public static class PaymentReqVoDTO {

        @SerializedName("corp")
        private String corp;
        /**
         * A single object, so each payment request carries at most one pay order, unlike the
         * reference orders below, which arrive as a list.
         */
        @SerializedName("dataPayOrder")
        private DataPayOrderDTO dataPayOrder;
        /**
         * A list, so one payment request can carry several reference entries, each with its own
         * payOrderNo, amount and status.
         */
        @SerializedName("dataPayRefOrder")
        private List<DataPayRefOrderDTO> dataPayRefOrder;
        @SerializedName("orderSource")
        private String orderSource;
        @SerializedName("payWay")
        private String payWay;
        /**
         * An int with no unit given here. A missing key reads as 0, which cannot be told apart
         * from a real zero.
         */
        @SerializedName("remainTime")
        private int remainTime;
        /**
         * Kept as received; this class does not parse or validate it.
         */
        @SerializedName("returnUrl")
        private String returnUrl;

        public String getCorp() {
            return corp;
        }

        public void setCorp(String corp) {
            this.corp = corp;
        }

        public DataPayOrderDTO getDataPayOrder() {
            return dataPayOrder;
        }

        public void setDataPayOrder(DataPayOrderDTO dataPayOrder) {
            this.dataPayOrder = dataPayOrder;
        }

        public List<DataPayRefOrderDTO> getDataPayRefOrder() {
            return dataPayRefOrder;
        }

        public void setDataPayRefOrder(List<DataPayRefOrderDTO> dataPayRefOrder) {
            this.dataPayRefOrder = dataPayRefOrder;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }

        /**
         * Field types follow the JSON: codes and flags are int, the two gmt values are long, the
         * amounts are double and payTime is Object.
         */
        public static class DataPayOrderDTO {

            @SerializedName("delFlag")
            private int delFlag;
            /**
             * A long, so values past 2,147,483,647 fit, which an int would not hold; a missing key
             * reads as 0.
             */
            @SerializedName("gmtCreate")
            private long gmtCreate;
            @SerializedName("gmtModified")
            private long gmtModified;
            /**
             * An int, unlike payAmount, so Gson raises an error when the JSON gives a number with
             * a fractional part here.
             */
            @SerializedName("handlingFee")
            private int handlingFee;
            @SerializedName("id")
            private int id;
            /**
             * Held as a double, so a decimal amount such as 0.1 is stored as the nearest binary
             * value, and sums of several amounts may show tiny rounding differences.
             */
            @SerializedName("payAmount")
            private double payAmount;
            @SerializedName("payChannel")
            private int payChannel;
            /**
             * payOrderNo, payOutTradeNo and payTradeNo are three separate identifier strings, each
             * mapped to its own JSON key; none is derived from another in this class.
             */
            @SerializedName("payOrderNo")
            private String payOrderNo;
            @SerializedName("payOrderSource")
            private int payOrderSource;
            @SerializedName("payOrderType")
            private int payOrderType;
            @SerializedName("payOutTradeNo")
            private String payOutTradeNo;
            @SerializedName("payRemainAmount")
            private double payRemainAmount;
            @SerializedName("payResultDesc")
            private String payResultDesc;
            /**
             * A numeric code taken as given, with no mapping or range check; an absent key and an
             * explicit 0 both read as 0.
             */
            @SerializedName("payStatus")
            private int payStatus;
            @SerializedName("payTicketType")
            private int payTicketType;
            /**
             * Typed as Object, so Gson keeps whatever JSON type arrives: a number becomes a
             * Double, text a String, an object a map, and null stays null. Callers have to check
             * the runtime type before casting.
             */
            @SerializedName("payTime")
            private Object payTime;
            @SerializedName("payTradeNo")
            private String payTradeNo;
            @SerializedName("subType")
            private String subType;

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public long getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(long gmtModified) {
                this.gmtModified = gmtModified;
            }

            public int getHandlingFee() {
                return handlingFee;
            }

            public void setHandlingFee(int handlingFee) {
                this.handlingFee = handlingFee;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(double payAmount) {
                this.payAmount = payAmount;
            }

            public int getPayChannel() {
                return payChannel;
            }

            public void setPayChannel(int payChannel) {
                this.payChannel = payChannel;
            }

            public String getPayOrderNo() {
                return payOrderNo;
            }

            public void setPayOrderNo(String payOrderNo) {
                this.payOrderNo = payOrderNo;
            }

            public int getPayOrderSource() {
                return payOrderSource;
            }

            public void setPayOrderSource(int payOrderSource) {
                this.payOrderSource = payOrderSource;
            }

            public int getPayOrderType() {
                return payOrderType;
            }

            public void setPayOrderType(int payOrderType) {
                this.payOrderType = payOrderType;
            }

            public String getPayOutTradeNo() {
                return payOutTradeNo;
            }

            public void setPayOutTradeNo(String payOutTradeNo) {
                this.payOutTradeNo = payOutTradeNo;
            }

            public double getPayRemainAmount() {
                return payRemainAmount;
            }

            public void setPayRemainAmount(double payRemainAmount) {
                this.payRemainAmount = payRemainAmount;
            }

            public String getPayResultDesc() {
                return payResultDesc;
            }

            public void setPayResultDesc(String payResultDesc) {
                this.payResultDesc = payResultDesc;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public int getPayTicketType() {
                return payTicketType;
            }

            public void setPayTicketType(int payTicketType) {
                this.payTicketType = payTicketType;
            }

            public Object getPayTime() {
                return payTime;
            }

            public void setPayTime(Object payTime) {
                this.payTime = payTime;
            }

            public String getPayTradeNo() {
                return payTradeNo;
            }

            public void setPayTradeNo(String payTradeNo) {
                this.payTradeNo = payTradeNo;
            }

            public String getSubType() {
                return subType;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }
        }

        /**
         * A reference entry with its own id, flags, timestamps, amount and status. It shares
         * several field names with the pay order but is a separate class, so a change to one does
         * not affect the other.
         */
        public static class DataPayRefOrderDTO {

            /**
             * Both kept as strings, so identifiers with leading zeros, or numbers beyond the long
             * range, come through unchanged.
             */
            @SerializedName("businessOrderId")
            private String businessOrderId;
            @SerializedName("businessRefId")
            private String businessRefId;
            @SerializedName("delFlag")
            private int delFlag;
            @SerializedName("gmtCreate")
            private long gmtCreate;
            @SerializedName("gmtModified")
            private long gmtModified;
            /**
             * An int, so Gson fails on a JSON value above 2,147,483,647 rather than truncating it.
             */
            @SerializedName("id")
            private int id;
            @SerializedName("payAmount")
            private double payAmount;
            @SerializedName("payOrderNo")
            private String payOrderNo;
            /**
             * Named payOrderStatus here, while the pay order uses payStatus; the JSON keys differ
             * in the same way.
             */
            @SerializedName("payOrderStatus")
            private int payOrderStatus;
            @SerializedName("payOrderType")
            private int payOrderType;

            public String getBusinessOrderId() {
                return businessOrderId;
            }

            public void setBusinessOrderId(String businessOrderId) {
                this.businessOrderId = businessOrderId;
            }

            public String getBusinessRefId() {
                return businessRefId;
            }

            public void setBusinessRefId(String businessRefId) {
                this.businessRefId = businessRefId;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public long getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(long gmtModified) {
                this.gmtModified = gmtModified;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(double payAmount) {
                this.payAmount = payAmount;
            }

            public String getPayOrderNo() {
                return payOrderNo;
            }

            public void setPayOrderNo(String payOrderNo) {
                this.payOrderNo = payOrderNo;
            }

            public int getPayOrderStatus() {
                return payOrderStatus;
            }

            public void setPayOrderStatus(int payOrderStatus) {
                this.payOrderStatus = payOrderStatus;
            }

            public int getPayOrderType() {
                return payOrderType;
            }

            public void setPayOrderType(int payOrderType) {
                this.payOrderType = payOrderType;
            }
        }
    }
}
