/*
 * Holds the fields for a bind-user request: corporate code, user name, password, phone number,
 * verification code and a source-app marker. All are Strings passed straight through their getters
 * and setters, with no validation or defaults.
 */
package com.brisatix.app.shop.entity.user;

public class BindUserRequest {
    private String corpCode;
    private String userName;
    /**
     * Held as a plain String and returned unchanged by getPassword.
     */
    private String password;
    private String phoneNo;
    private String code; //验证码
    /**
     * No default is set here; it stays null unless setFromApp is called.
     */
    private String fromApp;

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }
}
