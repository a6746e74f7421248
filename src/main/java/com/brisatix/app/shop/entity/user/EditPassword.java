/*
 * Holds a password change request: corporate code, login name, phone number, and the new password
 * entered twice. Nothing here compares newPassword with newPasswordAgain, so any match check has
 * to happen where these values are used.
 */
package com.brisatix.app.shop.entity.user;

public class EditPassword {
    private String corpCode;
    private String loginName;
    private String phoneNo;
    private String newPassword;
    private String newPasswordAgain;

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPasswordAgain() {
        return newPasswordAgain;
    }

    public void setNewPasswordAgain(String newPasswordAgain) {
        this.newPasswordAgain = newPasswordAgain;
    }
}
