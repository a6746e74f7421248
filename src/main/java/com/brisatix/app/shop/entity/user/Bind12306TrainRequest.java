/*
 * Request body for binding an account by login name, password, user and order, built on the shared
 * base bean.
 */
package com.brisatix.app.shop.entity.user;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.util.Validator;

public class Bind12306TrainRequest  extends BaseBean {

    private String loginName;
    private String loginPwd;
    private String logigPwd;
    private String userId;
    private String orderNo;
    private String status;

    public String getLoginName() {
        return loginName;
    }

    public String getLogigPwd() {
        // Returns logigPwd when it is non-empty and otherwise falls back to loginPwd, which has no
        // setter in this class. Both being empty gives whichever loginPwd holds.
        return Validator.isNotEmpty(logigPwd) ? logigPwd : loginPwd;
    }

    public String getStatus() {
        return status;
    }

    public void setLogigPwd(String logigPwd) {
        this.logigPwd = logigPwd;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
