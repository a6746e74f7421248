/*
 * Request body carrying identity details for a verification-code query: certificate number, name
 * on the certificate, certificate type, mobile number and user id.
 */
package com.brisatix.app.shop.entity.user;

public  class QueryVerifyCodeResultRequest {
    /**
     * 证件号码
     */
    private String certNo;
    /**
     * 真实姓名
     */
    private String certOnName;
    /**
     * 证件类型
     */
    private String certType;

    /**
     * 电话号码
     */
    private String mobileNo;

    private String userId;

    /**
     * Each setter stores its argument as given, with no trimming or validation.
     */
    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertOnName(String certOnName) {
        this.certOnName = certOnName;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
