/*
 * Describes one identity document: a type code and type name, the number, the name as printed, the
 * issuing country, the expiry as a millisecond Long, and two selection flags. certType and
 * expiryDate are boxed and may be null, so check them before unboxing.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 证件
 */
public class CNewCertificate extends BaseBean {
    private String parId;
    private Integer certType;//BCertTypeEnum
    private String certTypeName;//证件类型名称
    private String certNo;
    private String nameOnCert;//证件上的姓名(英文名)
    private String nation;//签发国
    private Long expiryDate;//有效期毫秒
    /**
     * Primitive flags start false, so a certificate is neither selectable nor preselected until a
     * setter says otherwise.
     */
    private boolean canCheck;//可选
    private boolean defaultCheck;//默认选中

    public void setParId(String parId) {
        this.parId = parId;
    }

    public Integer getCertType() {
        return certType;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public String getCertTypeName() {
        return certTypeName;
    }

    /**
     * Writes certTypeName, the same field getCertTypeName reads; no method named setCertTypeName
     * exists.
     */
    public void setCertName(String certName) {
        this.certTypeName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getNameOnCert() {
        return nameOnCert;
    }

    public void setNameOnCert(String nameOnCert) {
        this.nameOnCert = nameOnCert;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public boolean isDefaultCheck() {
        return defaultCheck;
    }

    public void setDefaultCheck(boolean defaultCheck) {
        this.defaultCheck = defaultCheck;
    }
}
