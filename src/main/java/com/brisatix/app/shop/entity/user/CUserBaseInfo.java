/*
 * Holds the signed-in user's profile, company settings and travel policy data, mostly as raw
 * strings. Several getters turn those strings into booleans or normalized codes: company code
 * checks, secretary and special-user flags, sex codes and permission lookups against the resource
 * list. Most flag getters treat only "1" as true, so null and any other value read as false. The
 * policy list getter depends on the app's current language and returns Japanese descriptions on
 * cloned entries when the language is Japanese and any policy carries one.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.Permission;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CTravelConfig;
import com.brisatix.app.shop.util.LanguageSeting;

import java.util.ArrayList;
import java.util.List;

public class CUserBaseInfo {


    /** 饭店政策展示**/
    private String hotelPolicyShow;
    /** 用户性别**/
    private String sex;
    /** 用户出生日期**/
    private String birthday;
    /** 用户民族**/
    private String nation;
    /** 用户名称**/
    private String name;
    /** 英文名称**/
    private String nameEn;
    /** 饭店类型**/
    private String hotelType;
    /** 是否有审批人**/
    private String aprvId;
    /** 审批id**/
    private String approveId;
    /** 是否有秘书**/
    private String isSecretary;
    /** 公司代码**/
    private String corpCode;
    /** 是否是特殊用户**/
    private String isSpecial;
    /** 是否国际的特殊用户**/
    private String isInterSpecial;
    /** 汽车政策**/
    private String carPolicyShow;
    /** 航班政策展示**/
    private String airPolicyShow;
    /** 国际航班政策展示**/
    private String interAirPolicyShow;
    /** 火车政策展示**/
    private String trainPolicyShow;
    /** 是否可以预订**/
    private String canOrder;
    /** 公司乘机电话，公司租车电话，公司宾馆电话，火车票电话 **/
    private CompanyPhone corpBsaeInfo;
    /** 费用名称**/
    private String costInfoName;
    /** 出差单强制管控**/
    private String businessTripForceControl;
    /** 费用名称**/
    private String costCenterName;
    /** 费用ID**/
    private String costCenterId;
    /** 用户邮箱**/
    private List<String> emails;
    /** 用户电话**/
    private List<String> mobiles;
    /** 行程目的**/
    private List<DisPolicy> travelPurposes;
    /** 出行时间**/
    private CTravelConfig travelConfig;
    /** 差标**/
    private List<DisPolicy> disPolicy;
    /** 公司 Logo**/
    private String corpLogo;
    /** 用户id**/
    private String userId;
    /** 是否OA企业**/
    private String oaCorp;
    /** 默认保险**/
    private String defultInsurance;
    /** 是否强制保险**/
    private String needInsurance;
    /** 证件信息**/
    private List<CNewCertificate> certInfos;
    /** 乘客id**/
    private String passagerId;
    /** 航班服务费**/
    private ServerPriceInfo serverPriceInfo;
    /** 剩余房间数量**/
    private Integer spareRoom;
    /** 用户可登陆账号**/
    private String loginName;
    /** 地址**/
    private String address;
    /** 日志上传uid**/

    private String uid;

    private boolean isHouseMate;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Permission resources whose regex strings isPermission compares against a Permission's value.
     * A null or empty list grants nothing.
     */
    private List<PermissionResource> resourceList;

    public List<PermissionResource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<PermissionResource> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Returns the same raw birthday string as getBirthday, without reformatting.
     */
    public String getAirBirthday() {
        return  birthday ;
    }

    /**
     * Case-insensitive match, so both "FTMS" and "ftms" pass; a null or empty corpCode gives
     * false.
     */
    public boolean isFtms() {
            if (Validator.isNotEmpty(corpCode) && "ftms".equalsIgnoreCase(corpCode)) {
                return true;
            }
        return false;
    }

    /**
     * Same case-insensitive test as isFtms, against "tmci".
     */
    public boolean isTMCI() {
        if (Validator.isNotEmpty(corpCode) && "tmci".equalsIgnoreCase(corpCode)) {
            return true;
        }
        return false;
    }

    public boolean isFTRD() {
        // equalsIgnoreCase is called on the literal, so a null corpCode returns false instead of
        // throwing.
        if ("ftrd".equalsIgnoreCase(corpCode)) {
            return true;
        }

        return false;

    }

    /**
     * Scans the list and returns true at the first resource whose regex string equals the
     * permission's value. The regex is compared as plain text, not matched as a pattern.
     * permission must not be null, because getValue is called on it.
     */
    public boolean isPermission (Permission permission){
        if (ListUtil.isNotEmpty(getResourceList())) {
            for (PermissionResource permissionResource :getResourceList()) {
                if (permission.getValue().equals(permissionResource.getResourceRegex())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getAirPolicyShow() {
        return airPolicyShow;
    }

    public void setAirPolicyShow(String airPolicyShow) {
        this.airPolicyShow = airPolicyShow;
    }

    public String getAprvId() {
        return aprvId;
    }

    public void setAprvId(String aprvId) {
        this.aprvId = aprvId;
    }

    public String getCanOrder() {
        return canOrder;
    }

    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }

    public String getCarPolicyShow() {
        return carPolicyShow;
    }

    public void setCarPolicyShow(String carPolicyShow) {
        this.carPolicyShow = carPolicyShow;
    }

    public String getCorpLogo() {
        return corpLogo;
    }

    public void setCorpLogo(String corpLogo) {
        this.corpLogo = corpLogo;
    }

    public String getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getHotelPolicyShow() {
        return hotelPolicyShow;
    }

    public void setHotelPolicyShow(String hotelPolicyShow) {
        this.hotelPolicyShow = hotelPolicyShow;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public String getTrainPolicyShow() {
        return trainPolicyShow;
    }

    public void setTrainPolicyShow(String trainPolicyShow) {
        this.trainPolicyShow = trainPolicyShow;
    }

    /**
     * Codes "1" and "3" both count as secretary; null or any other code, such as "2", reads as
     * false.
     */
    public boolean isSecretary() {
        return "1".equals(isSecretary) || "3".equals(isSecretary);
    }

    /**
     * This and setIsSecretary write the same field, so either property name sets the secretary
     * code.
     */
    public void setSecretary(String secretary) {
        isSecretary = secretary;
    }

    public void setIsSecretary(String isSecretary) {
        this.isSecretary = isSecretary;
    }

    /**
     * True only for the exact string "1"; getIsSpecialStr exposes the raw value.
     */
    public boolean getIsSpecial() {
        return "1".equals(isSpecial);
    }

    public String getIsSpecialStr() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    /**
     * 差标Id
     */
    private String  policyId;

    /**
     * 用户性别（1、男；2、女；其他为空）
     * @return
     */
    public String getSex() {
        // Normalizes several encodings: "1" or "M" in either case maps to "1", and "2" or "F" maps
        // to "2". So "f" returns "2", while "X" or null falls through to the empty string.
        if("1".equals(sex) || "M".equalsIgnoreCase(sex)){
            return "1";
        }

        if("2".equalsIgnoreCase(sex) || "F".equalsIgnoreCase(sex)){
            return "2";
        }

        return "";
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }

    /**
     * Returns the stored list as is unless the app language is Japanese and at least one policy
     * has a Japanese description. In that case it returns a new list of clones whose Chinese
     * description is replaced by the Japanese one.
     */
    public List<DisPolicy> getDisPolicy() {
        boolean isJP = false;
        // The first pass only detects whether any Japanese description exists and stops at the
        // first hit.
        if(ListUtil.isNotEmpty(disPolicy)){
            for(DisPolicy policy :disPolicy){
                if(Validator.isNotEmpty(policy.getJpDesc())){
                    isJP = true;
                    break;
                }
            }
        }
        // The language is read through the application's static context on each call, so the
        // result follows the current language setting.
        String lang = LanguageSeting.getCurLanguage(TbiApplication.mContext);

        // If either condition fails, the original list reference is returned, which may be null
        // and is shared with this object.
        if(!isJP || !"ja".equalsIgnoreCase(lang)){
            return disPolicy;
        }

        List<DisPolicy> disPolicyTemp = new ArrayList<>();
        if(ListUtil.isNotEmpty(disPolicy)){
            for(DisPolicy policy :disPolicy){
                try {
                    // The description swap is applied to the object returned by clone, not to the
                    // stored policy.
                    DisPolicy policy1 = (DisPolicy)policy.clone();
                    // Policies without a Japanese description are dropped, so from three policies
                    // where only one has Japanese text, the result holds one entry.
                    if(Validator.isNotEmpty(policy1.getJpDesc())){
                        policy1.setChDesc(policy1.getJpDesc());
                        disPolicyTemp.add(policy1);
                    }
                } catch (CloneNotSupportedException e) {
                    // A policy whose clone fails is logged and left out of the result.
                    e.printStackTrace();
                }
            }
        }

        // On this path the result may be empty but is never null.
        return disPolicyTemp;
    }

    public void setDisPolicy(List<DisPolicy> disPolicy) {
        this.disPolicy = disPolicy;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public List<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public List<DisPolicy> getTravelPurposes() {
        return travelPurposes;
    }

    public void setTravelPurposes(List<DisPolicy> travelPurposes) {
        this.travelPurposes = travelPurposes;
    }

    public CTravelConfig getTravelConfig() {
        return travelConfig;
    }

    public void setTravelConfig(CTravelConfig travelConfig) {
        this.travelConfig = travelConfig;
    }

    public CompanyPhone getCorpBsaeInfo() {
        return corpBsaeInfo;
    }

    public void setCorpBsaeInfo(CompanyPhone corpBsaeInfo) {
        this.corpBsaeInfo = corpBsaeInfo;
    }

    public String getDefultInsurance() {
        return defultInsurance;
    }

    public String getNeedInsurance() {
        return needInsurance;
    }

    public String getOaCorp() {
        return oaCorp;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * True only when oaCorp is exactly "1"; null, empty or any other value gives false.
     */
    public boolean isOaCrop(){
        if(Validator.isNotEmpty(oaCorp)){
            return oaCorp.equals("1") ? true : false;
        }
        return false;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInterAirPolicyShow() {
        return interAirPolicyShow;
    }

    public void setInterAirPolicyShow(String interAirPolicyShow) {
        this.interAirPolicyShow = interAirPolicyShow;
    }

    /**
     * True only for the exact string "1".
     */
    public boolean getIsInterSpecial() {
        return "1".equals(isInterSpecial);
    }

    public void setIsInterSpecial(String isInterSpecial) {
        this.isInterSpecial = isInterSpecial;
    }

    public String getNation() {
        return nation;
    }

    public String getEnHostName() {
        return enHostName;
    }

    public void setEnHostName(String enHostName) {
        this.enHostName = enHostName;
    }

    /**
     * 英文酒店名称
     */
    private String enHostName;

    public ServerPriceInfo getServerPriceInfo() {
        return serverPriceInfo;
    }

    public Integer getSpareRoom() {
        return spareRoom;
    }

    /**
     * 部门名称
     */
    private String deptName;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getBusinessTripForceControl() {
        // Logs the raw value at error level on every read before returning it.
        LogMe.e("businessTripForceControl********" + businessTripForceControl) ;
        return businessTripForceControl;
    }

    /**
     * Reads haveAirInfo, which has no setter in this class; true only for "1".
     */
    public boolean isVarFlight() {
        return "1".equals(haveAirInfo);
    }

    /** 是否有行程单**/
    private String haveAirInfo;

    private String depFull;

}
