/*
 * Request holding a single SMS verification code, set through its only setter.
 */
package com.brisatix.app.shop.entity.user;

public class SmsVerify12306Account {
    private String verificationCode;

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
