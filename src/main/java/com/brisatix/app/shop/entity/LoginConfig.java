/*
 * Login state stored in the local login_config table through xUtils column mapping. It keeps a
 * company identity and a personal identity side by side: the company user id, name and token, and
 * the personal id, name and token. It also stores the active edition, user status and phone. It
 * implements ILoginConfig, which exposes the personal token and the edition through getPtoken and
 * getCurVsersion. The attached base-info object has no column annotation, so it only lives in the
 * object.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.lib.entity.ILoginConfig;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录信息，保存在本地数据库
 */
@Table(name = "login_config")
public class LoginConfig extends BaseBean implements ILoginConfig {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userId")
    private String userId;//企业用户id
    @Column(name = "pId")
    private String pId;//个人用户id
    @Column(name = "userName")
    private String userName;
    @Column(name = "puserName")
    private String puserName;
    @Column(name = "token")
    private String token;//企业token
    @Column(name = "ptoken")
    private String ptoken;//个人token
    /**
     * Read through getCurVsersion, the spelling ILoginConfig declares. The edition is kept as a
     * string, so callers compare it as text rather than as a number.
     */
    @Column(name = "curVersion")
    private String curVersion;//0个人版 1企业版
    @Column(name = "userStatus")
    private String userStatus;
    @Column(name = "phone")
    private String phone;

    /**
     * Not annotated with Column, so it is not written to the table along with the other fields.
     */
    private CUserBaseInfo userBaseInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPuserName(String puserName) {
        this.puserName = puserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    @Override
    public String getCurVsersion() {
        return curVersion;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public CUserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(CUserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }
}
