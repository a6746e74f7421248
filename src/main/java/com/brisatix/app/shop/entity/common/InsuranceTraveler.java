package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.company.CNewCertificate;

import java.util.List;

/**
 * 机票乘机人(下单、保险校验)
 */
public class InsuranceTraveler extends BaseBean implements Cloneable {
    private String parId;
    private String personName;
    private String personEnName;
    private String enHostName;//英文名
    private String personType;//1乘机人
    private String gender;//1男 2女
    private String birthday;//yyyy-MM-dd
    private String nation;//国籍二字码
    private String nationCn;//国籍名称
    private String certIssueNation;//证件签发国
    private String mobile;
    private String email;
    private String isSpecial;
    private Integer certType;
    private String certNo;
    private List<CNewCertificate> certInfos;
    private int curIndex;//在乘机人列表中的位置

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonEnName() {
        return personEnName;
    }

    public void setPersonEnName(String personEnName) {
        this.personEnName = personEnName;
    }

    public String getEnHostName() {
        return enHostName;
    }

    public void setEnHostName(String enHostName) {
        this.enHostName = enHostName;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 性别的文字资源："2"为女，其余为男
     */
    public int getGenderCn() {
        return "2".equals(gender) ? R.string.common_flight_surance_female : R.string.common_flight_surance_male;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationCn() {
        return nationCn;
    }

    public void setCertIssueNation(String certIssueNation) {
        this.certIssueNation = certIssueNation;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public Integer getCertType() {
        return certType;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }

    /**
     * 默认选中且可用的证件，没有为 null
     */
    public CNewCertificate getDefaultCheckCert() {
        if (certInfos != null) {
            for (CNewCertificate c : certInfos) {
                if (c.isDefaultCheck() && c.isCanCheck()) {
                    return c;
                }
            }
        }
        return null;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
