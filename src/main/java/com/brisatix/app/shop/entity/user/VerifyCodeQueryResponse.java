/*
 * Holds the result of a verification code lookup: the code, its expiry, status, user id and
 * passenger name, all as strings with plain getters and setters.
 */
package com.brisatix.app.shop.entity.user;

/**
 * 验证码查询
 */
public class VerifyCodeQueryResponse {

    /**
     * The expiry is kept as raw text. Nothing here parses it or compares it to the current time,
     * so callers must judge expiry themselves.
     */
    private String expireDate;

    private String passengerName;

    private String status;

    private String userId;

    private String verifyCode;

    public String getExpireDate() {
        return this.expireDate;
    }

    public String getPassengerName() {
        return this.passengerName;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
