/*
 * Write-only passenger entry used in Check12306Request's list, holding a certificate type, a
 * certificate number, the name on the certificate and a mobile number, all settable only through
 * setters.
 */
package com.brisatix.app.shop.entity.train;

public class CheckPassengerInfo {
    private String certNo;
    private String certOnName;
    private String certType;
    private String mobileNo;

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
}
