/*
 * A setter-only holder for a corporate code, a user name and a password. The class declares no
 * getters, so nothing in it reads the values back.
 */
package com.brisatix.app.shop.entity.persion.request;

/**
 * 个人用户绑定企业账号
 */
public class BindBusAccountRequest {
    private String corpCode;//企业编号
    private String userName;
    private String password;

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
