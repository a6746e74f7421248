/*
 * Holds the signed-in user's id, name, phone number, token and status code, all as Strings.
 * userStatus is text, so it has to be compared against string values, not ints.
 */
package com.brisatix.app.shop.entity.persion.user;

public class PersonInfo {
    private String userId;
    private String userName;
    private String phoneNo;
    /**
     * Returned unchanged by getToken; this class neither creates nor checks it.
     */
    private String token;
    private String userStatus; //1禁用

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
