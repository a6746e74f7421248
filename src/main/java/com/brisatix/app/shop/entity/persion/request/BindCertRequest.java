/*
 * A setter-only holder for a name and a certificate number, with no getters declared.
 */
package com.brisatix.app.shop.entity.persion.request;

/**
 * 绑定身份证
 */
public class BindCertRequest {
    private String name;
    private String certNo;

    public void setName(String name) {
        this.name = name;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
