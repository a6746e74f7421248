/*
 * Wraps a phone-login outcome: a status code kept as a string and the login data as a CLoginBean,
 * both readable through getters.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 手机号登录结果
 */
public class MobileLoginResponse extends BaseBean {
    private String status;//0成功 1需绑定企业 -1未关联
    private CLoginBean loginResponse;

    public String getStatus() {
        return status;
    }

    public CLoginBean getLoginResponse() {
        return loginResponse;
    }
}
