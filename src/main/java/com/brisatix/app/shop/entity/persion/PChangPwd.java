/*
 * Carries a password change request: the user name, the current password and the new one, each a
 * plain string in a get/set pair with no checks.
 */
package com.brisatix.app.shop.entity.persion;

public class PChangPwd {
    private String userName;
    private String oldPassword;
    /**
     * passWord is the new value, kept apart from oldPassword; nothing here compares the two.
     */
    private String passWord;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
