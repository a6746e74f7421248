/*
 * Carries a user name, a password and a verification code as plain strings with getters and
 * setters. No check or conversion is applied when any of them is set.
 */
package com.brisatix.app.shop.entity.persion;

public class UserDTO {
    private String userName;
    private String passWord;
    private String verifyCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
