/*
 * Holds a login result made of two CLoginBean values and one personal account record. The two
 * beans can only be read, and only cusLoginInfo has a setter.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.brisatix.app.shop.entity.company.CLoginBean;
import com.brisatix.app.shop.entity.persion.user.PersonInfo;

/**
 * Desc  个人用户登录返回信息类
 */
public class PersonLoginResponse {
    /**
     * Both CLoginBean fields are getter-only, so no code in this class ever assigns them.
     */
    private CLoginBean loginResponse;
    private CLoginBean busLoginInfo;
    private PersonInfo cusLoginInfo; //个人账户信息类，属性有：用户ID、手机号、用户密码等

    public CLoginBean getLoginResponse() {
        return loginResponse;
    }

    public CLoginBean getBusLoginInfo() {
        return busLoginInfo;
    }

    public PersonInfo getCusLoginInfo() {
        return cusLoginInfo;
    }

    /**
     * The only setter, so cusLoginInfo is the one field a caller can replace through this class.
     */
    public void setCusLoginInfo(PersonInfo cusLoginInfo) {
        this.cusLoginInfo = cusLoginInfo;
    }
}
