/*
 * Carries login data for a company user. Setters exist for the user name, password, company code
 * and source app. Getters exist for the company token, user status, error message, base info and
 * permission list. The personal token, personal user name, pId, phone number and current version
 * have both. A field that has only a getter, such as token, errorMsg, userBaseInfo or
 * resourceList, can't be written through this class's own methods.
 */
package com.brisatix.app.shop.entity.company;

import com.brisatix.app.lib.entity.BaseBean;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.entity.user.PermissionResource;

import java.util.List;

/**
 * 登录信息
 */
public class CLoginBean extends BaseBean {
    private String userName;
    private String password;
    private String corpCode;
    private String fromApp;
    private String token;//企业token
    /**
     * ptoken has both a getter and a setter, unlike token, so the personal token can be replaced
     * on this object while the company token can only be read.
     */
    private String ptoken;//个人token
    private String puserName;
    private String pId;
    private String phoneNo;
    private String curVersion;
    private String userStatus;
    private String errorMsg;
    private CUserBaseInfo userBaseInfo;
    private List<PermissionResource> resourceList;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getToken() {
        return token;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public String getPuserName() {
        return puserName;
    }

    public void setPuserName(String puserName) {
        this.puserName = puserName;
    }

    /**
     * The accessors keep the lowercase p after get and set to match the field pId; renaming them
     * changes the names every caller uses.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCurVersion() {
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

    public String getErrorMsg() {
        return errorMsg;
    }

    public CUserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public List<PermissionResource> getResourceList() {
        return resourceList;
    }
}
