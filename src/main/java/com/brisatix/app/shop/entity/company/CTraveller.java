/*
 * Describes one traveller for booking: identity, certificates, contacts, cost centre, policy
 * display text and pricing. Values arrive through setters or through init, which copies them from
 * a CUserBaseInfo. Many string getters turn the literal text "null", in any case, into a real null
 * and store that back into the field, so the first read changes the object's state. getSex maps
 * several spellings of gender onto "1", "2" or "", and the two boolean getters read "1" flag
 * strings.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.shop.entity.user.CUserBaseInfo;

import java.io.Serializable;
import java.util.List;

public class CTraveller implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize against this class.
     */
    private static final long serialVersionUID = 1483445248389914558L;
    private String airPolicyShow;
    private String approveId;
    private String approveName;
    private String birthday;
    private String canOrder;
    private String carPolicyShow;
    private List<CNewCertificate> certInfos;
    private String costInfoId;
    private String costInfoName;
    private String depFull;
    private List<String> emails;
    private String employeeNo;
    private String enHostName;
    private String hotelPolicyShow;
    private String interAirPolicyShow;
    private String is12306Passager;
    private String isHeYan;
    private String isInterSpecial;
    private String isSpecial;
    private List<String> mobiles;
    private String name;
    private String nation;
    /**
     * oriPrice and servicePrice are boxed Doubles, so either may be null, and unboxing a null one
     * into a double throws NullPointerException. price, by contrast, is held as a string.
     */
    private Double oriPrice;
    private String passagerId;
    private String policyId;
    private String policyName;
    private String price;
    private Double servicePrice;
    private String sex;
    private String ticketNo;
    private String trainPolicyShow;

    public Double getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(Double oriPrice) {
        this.oriPrice = oriPrice;
    }

    public Double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTicketNo() {
        return this.ticketNo;
    }

    public String getApproveId() {
        return this.approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getApproveName() {
        return this.approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public String getBirthday() {
        // This getter and the similar ones below share one normalising step: a value such as
        // "NULL" or "null" is replaced by null in the field itself. Once the getter has run, the
        // field stays null for every later read.
        if ("null".equalsIgnoreCase(this.birthday)) {
            this.birthday = null;
        }
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<CNewCertificate> getCertInfos() {
        return this.certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }

    public String getCostInfoId() {
        if ("null".equalsIgnoreCase(this.costInfoId)) {
            this.costInfoId = null;
        }
        return this.costInfoId;
    }

    public void setCostInfoId(String id) {
        this.costInfoId = id;
    }

    public String getCostInfoName() {
        if ("null".equalsIgnoreCase(this.costInfoName)) {
            this.costInfoName = null;
        }
        return this.costInfoName;
    }

    public void setCostInfoName(String costInfoName) {
        this.costInfoName = costInfoName;
    }

    public List<String> getEmails() {
        return this.emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    /**
     * True only for the exact string "1"; null, "0" or "Y" give false. init copies the raw string
     * from the user info's getIsSpecialStr, so the stored form is kept, and getIsSpecialStr here
     * returns it unchanged.
     */
    public boolean getIsSpecial() {
        return "1".equals(this.isSpecial);
    }

    public String getIsSpecialStr() {
        return this.isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public List<String> getMobiles() {
        return this.mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public String getName() {
        if ("null".equalsIgnoreCase(this.name)) {
            this.name = null;
        }
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassagerId() {
        if ("null".equalsIgnoreCase(this.passagerId)) {
            this.passagerId = null;
        }
        return this.passagerId;
    }

    public void setPassagerId(String passagerId) {
        this.passagerId = passagerId;
    }

    public String getPolicyId() {
        if ("null".equalsIgnoreCase(this.policyId)) {
            this.policyId = null;
        }
        return this.policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyName() {
        if ("null".equalsIgnoreCase(this.policyName)) {
            this.policyName = null;
        }
        return this.policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    /**
     * Maps mixed inputs onto two codes: "1", "m" or "M" give "1", and "2", "f" or "F" give "2".
     * Anything else, null included, gives "" rather than null. The raw value stays in the field,
     * so setSex accepts any format.
     */
    public String getSex() {
        if ("1".equals(this.sex) || "M".equalsIgnoreCase(this.sex)) {
            return "1";
        }
        if ("2".equalsIgnoreCase(this.sex) || "F".equalsIgnoreCase(this.sex)) {
            return "2";
        }
        return "";
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmployeeNo() {
        if ("null".equalsIgnoreCase(this.employeeNo)) {
            this.employeeNo = null;
        }
        return this.employeeNo;
    }

    /**
     * The policy-show getters for air, car, train, hotel and international air all apply the same
     * "null"-text rule.
     */
    public String getAirPolicyShow() {
        if ("null".equalsIgnoreCase(this.airPolicyShow)) {
            this.airPolicyShow = null;
        }
        return this.airPolicyShow;
    }

    public void setAirPolicyShow(String airPolicyShow) {
        this.airPolicyShow = airPolicyShow;
    }

    public String getCanOrder() {
        if ("null".equalsIgnoreCase(this.canOrder)) {
            this.canOrder = null;
        }
        return this.canOrder;
    }

    public String getCarPolicyShow() {
        if ("null".equalsIgnoreCase(this.carPolicyShow)) {
            this.carPolicyShow = null;
        }
        return this.carPolicyShow;
    }

    public void setTrainPolicyShow(String trainPolicyShow) {
        this.trainPolicyShow = trainPolicyShow;
    }

    public String getTrainPolicyShow() {
        if ("null".equalsIgnoreCase(this.trainPolicyShow)) {
            this.trainPolicyShow = null;
        }
        return this.trainPolicyShow;
    }

    public String getHotelPolicyShow() {
        if ("null".equalsIgnoreCase(this.hotelPolicyShow)) {
            this.hotelPolicyShow = null;
        }
        return this.hotelPolicyShow;
    }

    /**
     * Same rule as getIsSpecial: true only when isInterSpecial is exactly "1", so a never-set
     * field (null) gives false.
     */
    public boolean getIsInterSpecial() {
        return "1".equals(this.isInterSpecial);
    }

    public String getInterAirPolicyShow() {
        if ("null".equalsIgnoreCase(this.interAirPolicyShow)) {
            this.interAirPolicyShow = null;
        }
        return this.interAirPolicyShow;
    }

    public String getDepFull() {
        if ("null".equalsIgnoreCase(this.depFull)) {
            this.depFull = null;
        }
        return this.depFull;
    }

    public String getNation() {
        if ("null".equalsIgnoreCase(this.nation)) {
            this.nation = null;
        }
        return this.nation;
    }

    public String getEnHostName() {
        if ("null".equalsIgnoreCase(this.enHostName)) {
            this.enHostName = null;
        }
        return this.enHostName;
    }

    /**
     * Returned as stored with no "null"-text normalisation, unlike most getters here; the same
     * holds for getIsHeYan.
     */
    public String getIs12306Passager() {
        return this.is12306Passager;
    }

    public void setIs12306Passager(String is12306Passager) {
        this.is12306Passager = is12306Passager;
    }

    public String getIsHeYan() {
        return this.isHeYan;
    }

    public void setIsHeYan(String isHeYan) {
        this.isHeYan = isHeYan;
    }

    public void setEnHostName(String enHostName) {
        this.enHostName = enHostName;
    }

    /**
     * Fills this traveller from a user's base info; userInfo must not be null, since the first
     * line dereferences it. Only the listed fields are copied, so approve, price, ticket,
     * policy-show and the other fields keep their current values.
     */
    public void init(CUserBaseInfo userInfo) {
        setName(userInfo.getName());
        setSex(userInfo.getSex());// 性别取值格式不统一，由 getSex 统一处理
        setPolicyId(userInfo.getPolicyId());
        // The certInfos, mobiles and emails setters store whatever list object userInfo returns,
        // without copying it here.
        setCertInfos(userInfo.getCertInfos());
        // The cost centre name goes into costInfoName; costInfoId is not set here.
        setCostInfoName(userInfo.getCostCenterName());
        // The birthday comes from the user's air-travel birthday value.
        setBirthday(userInfo.getAirBirthday());
        // The user's uid becomes passagerId.
        setPassagerId(userInfo.getUid());
        setMobiles(userInfo.getMobiles());
        setEmails(userInfo.getEmails());
        setEnHostName(userInfo.getEnHostName());
        setIsSpecial(userInfo.getIsSpecialStr());
        // nation is written straight to the field rather than through a setter.
        this.nation = userInfo.getNation();

    }
}
