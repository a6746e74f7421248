/*
 * Describes a train passenger or contact with a uid, name, phone, email and a verification flag.
 * It also keeps the certificate chosen for booking and the full list of the person's certificates,
 * each with a getter and setter.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 火车票乘客/联系人
 */
public class CTrainPassage extends BaseBean {
    private String uid;
    private String name;
    private String tel;
    private String email;
    /**
     * Kept as a String rather than a boolean, so callers compare its text value.
     */
    private String isHeYan;//是否核验
    /**
     * Nothing here ties the chosen certificate to certInfos; setting one neither updates nor
     * checks the other.
     */
    private CNewCertificate cCertificate;//所选证件
    private List<CNewCertificate> certInfos;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsHeYan() {
        return isHeYan;
    }

    public void setIsHeYan(String isHeYan) {
        this.isHeYan = isHeYan;
    }

    public CNewCertificate getcCertificate() {
        return cCertificate;
    }

    public void setcCertificate(CNewCertificate cCertificate) {
        this.cCertificate = cCertificate;
    }

    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }
}
