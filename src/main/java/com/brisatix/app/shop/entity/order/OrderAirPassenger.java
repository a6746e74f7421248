/*
 * Holds one air-ticket passenger within an order: identity and certificate details, fares and
 * taxes, refund and rebooking state, policy-check results, and the alters, refund and insurance
 * objects attached to that passenger. Most members just store and return a field. A few read-side
 * helpers derive values: getMoneyDouble and getPriceDouble parse amounts kept as text,
 * getCertTypeCh turns a one-character certificate code into display text, getPnr prefers the first
 * alter's PNR, and getIsSpecial maps a flag string to a boolean. The nested refund and insurance
 * objects are held by reference, and their setters replace them rather than merge them.
 */
package com.brisatix.app.shop.entity.order;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.BCertTypeEnum;

import java.util.List;

/**
 * Description:机票订单乘机人
 */
public class OrderAirPassenger extends BaseBean implements Cloneable {
    /**
     * getPnr reads only the first element of this list, and when the list has any entries its PNR
     * takes priority over the pnr field.
     */
    private List<OrderAirAlter> alters;//PNR list

    private String birthday;

    private String certNo;

    private String certType;

    private Integer corpId;

    private String costCenter;

    private String gender;

    private Integer id;


    /**
     * Separate from servicePrice further down: both have getters, but only serverPrice has a
     * setter in this class.
     */
    private Double serverPrice;

    private double ocTax;

    private String psgName;

    private String psgParId;

    private String psgType;

    private String email;

    /**
     * setRefund stores the caller's reference, so changes made later through getRefund are seen by
     * whoever holds the object that was passed in.
     */
    private OrderAirRefund refund;

    private List<OrderAirSurance> surances;

    private String passportcardId;
    private double tcFare;
    private double tcTax;
    private String ticketNo;
    private double total;
    private int type;
    private double unitFare;
    private double unitTax;

    /**
     * The amount is kept as text and converted by getMoneyDouble, so a value that is not a decimal
     * number makes that call throw NumberFormatException.
     */
    private String money;

    private String psgPhone;

    /**
     * Read only through getIsSpecial, where only the exact text "1" counts as true; no setter in
     * this class writes it.
     */
    private String isSpecial;

    private Integer isShow;

    private Integer addPrice;

    private String siteCodeCH;//乘客座位号

    private String refundStatus;//退款状态

    private String reorderStatus;//改签状态

    private double refundAmount;//退款合计

    private double poundage;//退票手续费

    private String siteInfo;

    /**
     * Kept as text and parsed by getPriceDouble, which treats an empty value as 0.
     */
    private String price;

    private String airPolicyShow;

    private Integer isMonthSettlement;

    private Integer frontShow;

    private Double servicePrice;//特供服务费

    private TrainReorder tmcTrainReorderResponse;

    private String accordPolicy;//是否符合政策

    private String disPolicyReason;//不符合政策的原因

    /**
     * Starts as an empty string, so getPnr returns "" rather than null when alters is empty and
     * setPnr was never called.
     */
    private String pnr = "";

    private String passengerName;

    private String passengerId;

    private String reorderId;

    private String orderId;

    /**
     * A different field from isSpecial: getSpecial and getIsSpecialStr return this one, while
     * getIsSpecial reads isSpecial.
     */
    private String special;//是否特殊乘机人

    private Double lostvolume;

    /**
     * Defaults to an empty string, so getPolicyId returns "" until setPolicyId is called.
     */
    private String policyId = "";

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public Integer getAddPrice() {
        return addPrice;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public Integer getIsMonthSettlement() {
        return isMonthSettlement;
    }

    public Integer getFrontShow() {
        return frontShow;
    }

    public Double getServicePrice() {
        return servicePrice;
    }

    public String getAccordPolicy() {
        return accordPolicy;
    }

    public String getDisPolicyReason() {
        return disPolicyReason;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public String getMoney() {
        return money;
    }

    public double getMoneyDouble() {
        // Returns 0 when the amount is empty; otherwise Double.valueOf parses the text and the
        // result is unboxed, so "1280.5" gives 1280.5.
        return Validator.isNotEmpty(money) ? Double.valueOf(money) : 0d;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<OrderAirAlter> getAlters() {
        return alters;
    }

    public void setAlters(List<OrderAirAlter> alters) {
        this.alters = alters;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }


    public String getCertTypeCh() {
        // A null or empty certType skips the lookup and is returned unchanged by the last line.
        if (Validator.isNotEmpty(certType)) {
            // A value longer than one character is treated as already readable and returned as
            // stored.
            if (certType.length() > 1) {
                return certType;
            }
            // A single character is parsed as an integer, so "1" becomes 1. That number selects an
            // entry through BCertTypeEnum.getCertType, and the entry's getName value goes to the
            // application instance's getString. A non-digit character makes Integer.valueOf throw
            // NumberFormatException.
            return TbiApplication.getInstance().getString(BCertTypeEnum.getCertType(Integer.valueOf(certType)).getName());
        }
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public Integer getCorpId() {
        return corpId;
    }

    public void setCorpId(Integer corpId) {
        this.corpId = corpId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public double getOcTax() {
        return ocTax;
    }

    public void setOcTax(double ocTax) {
        this.ocTax = ocTax;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getPsgParId() {
        return psgParId;
    }

    public void setPsgParId(String psgParId) {
        this.psgParId = psgParId;
    }

    public String getPsgType() {
        return psgType;
    }

    public void setPsgType(String psgType) {
        this.psgType = psgType;
    }

    public OrderAirRefund getRefund() {
        return refund;
    }

    public void setRefund(OrderAirRefund refund) {
        this.refund = refund;
    }

    public List<OrderAirSurance> getSurances() {
        return surances;
    }

    public void setSurances(List<OrderAirSurance> surances) {
        this.surances = surances;
    }

    public double getTcFare() {
        return tcFare;
    }

    public void setTcFare(double tcFare) {
        this.tcFare = tcFare;
    }

    public double getTcTax() {
        return tcTax;
    }

    public void setTcTax(double tcTax) {
        this.tcTax = tcTax;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getUnitFare() {
        return unitFare;
    }

    public void setUnitFare(double unitFare) {
        this.unitFare = unitFare;
    }

    public double getUnitTax() {
        return unitTax;
    }

    public void setUnitTax(double unitTax) {
        this.unitTax = unitTax;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getSiteCodeCH() {
        return siteCodeCH;
    }

    public void setSiteCodeCH(String siteCodeCH) {
        this.siteCodeCH = siteCodeCH;
    }

    public String getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(String siteInfo) {
        this.siteInfo = siteInfo;
    }

    public TrainReorder getTmcTrainReorderResponse() {
        return tmcTrainReorderResponse;
    }


    public Double getServerPrice() {
        return serverPrice;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public Double getLostvolume() {
        return lostvolume;
    }

    public String getEmail() {
        return email;
    }

    public void setReorderStatus(String reorderStatus) {
        this.reorderStatus = reorderStatus;
    }

    public String getReorderStatus() {
        return reorderStatus;
    }

    public Double getPriceDouble() {
        // Unlike getMoneyDouble, this returns a boxed Double: an empty price gives 0.0, and "99"
        // gives 99.0.
        return Validator.isNotEmpty(price) ? Double.valueOf(price) : 0d;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    /**
     * Delegates to super.clone() and returns Object, so callers must cast the result. Implementing
     * Cloneable keeps Object.clone, if the call reaches it, from throwing; that copy is shallow,
     * so alters, surances and refund stay shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getPsgPhone() {
        return psgPhone;
    }

    public String getPnr() {
        // When alters has at least one entry, the first alter's PNR wins, so a value passed to
        // setPnr cannot be seen through this getter.
        if (ListUtil.isNotEmpty(alters)) {
            return alters.get(0).getPnr();
        }
        return pnr;
    }

    public boolean getIsSpecial() {
        // Comparing from the literal lets a null isSpecial return false instead of throwing; any
        // other text, such as "0" or "true", is also false.
        return "1".equals(isSpecial);
    }

    public String getIsSpecialStr() {
        // Returns the special field rather than isSpecial, so its value can disagree with
        // getIsSpecial.
        return special;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getReorderId() {
        return reorderId;
    }

    public void setReorderId(String reorderId) {
        this.reorderId = reorderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAirPolicyShow() {
        return airPolicyShow;
    }

    public void setAirPolicyShow(String airPolicyShow) {
        this.airPolicyShow = airPolicyShow;
    }

    public void setServerPrice(Double serverPrice) {
        this.serverPrice = serverPrice;
    }

    public String getPassportcardId() {
        return passportcardId;
    }

    /**
     * Prints the stored fields, not the derived getters: pnr shows the field even when getPnr
     * would return an alter's PNR, and certType shows the raw code rather than the getCertTypeCh
     * text.
     */
    @Override
    public String toString() {
        return "OrderAirPassenger{" +
                "alters=" + alters +
                ", birthday='" + birthday + '\'' +
                ", certNo='" + certNo + '\'' +
                ", certType='" + certType + '\'' +
                ", corpId=" + corpId +
                ", costCenter='" + costCenter + '\'' +
                ", gender='" + gender + '\'' +
                ", id=" + id +
                ", serverPrice=" + serverPrice +
                ", ocTax=" + ocTax +
                ", psgName='" + psgName + '\'' +
                ", psgParId='" + psgParId + '\'' +
                ", psgType='" + psgType + '\'' +
                ", email='" + email + '\'' +
                ", refund=" + refund +
                ", surances=" + surances +
                ", passportcardId='" + passportcardId + '\'' +
                ", tcFare=" + tcFare +
                ", tcTax=" + tcTax +
                ", ticketNo='" + ticketNo + '\'' +
                ", total=" + total +
                ", type=" + type +
                ", unitFare=" + unitFare +
                ", unitTax=" + unitTax +
                ", money='" + money + '\'' +
                ", psgPhone='" + psgPhone + '\'' +
                ", isSpecial='" + isSpecial + '\'' +
                ", isShow=" + isShow +
                ", addPrice=" + addPrice +
                ", siteCodeCH='" + siteCodeCH + '\'' +
                ", refundStatus='" + refundStatus + '\'' +
                ", reorderStatus='" + reorderStatus + '\'' +
                ", refundAmount=" + refundAmount +
                ", poundage=" + poundage +
                ", siteInfo='" + siteInfo + '\'' +
                ", price='" + price + '\'' +
                ", airPolicyShow='" + airPolicyShow + '\'' +
                ", isMonthSettlement=" + isMonthSettlement +
                ", frontShow=" + frontShow +
                ", servicePrice=" + servicePrice +
                ", tmcTrainReorderResponse=" + tmcTrainReorderResponse +
                ", accordPolicy='" + accordPolicy + '\'' +
                ", disPolicyReason='" + disPolicyReason + '\'' +
                ", pnr='" + pnr + '\'' +
                ", passengerName='" + passengerName + '\'' +
                ", passengerId='" + passengerId + '\'' +
                ", reorderId='" + reorderId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", special='" + special + '\'' +
                ", lostvolume=" + lostvolume +
                ", policyId='" + policyId + '\'' +
                '}';
    }
}
