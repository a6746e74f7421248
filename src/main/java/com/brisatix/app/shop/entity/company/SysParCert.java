/*
 * Read-only certificate record for one participant: number, nationality, type, name on the
 * certificate, certificate name, expiry date and participant id, each exposed by a getter only.
 */
package com.brisatix.app.shop.entity.company;

public class SysParCert {
    /**
     * 证件号
     */
    private String certNo;

    /**
     * 国籍
     */
    private String nation;

    /**
     * 证件类型
     */
    private Integer certType;

    /**
     * 证件上名字
     */
    private String nameOnCert;

    /**
     * 证件名
     */
    private String certName;

    /**
     * 有效期
     */
    private String expiryDate;

    /**
     * 参与者id
     */
    private String parId;

    public String getCertNo() {
        return certNo;
    }

    public String getNation() {
        return nation;
    }

    /**
     * Boxed Integer, so it may be null; assigning it to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getCertType() {
        return certType;
    }

    public String getNameOnCert() {
        return nameOnCert;
    }

    public String getCertName() {
        return certName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getParId() {
        return parId;
    }
}
