/*
 * Write-only request carrying a user id and the CheckPassengerInfo entries to be checked; only
 * setters are declared.
 */
package com.brisatix.app.shop.entity.train;

import java.util.List;

public class Check12306Request {
   private String userId;
   private List<CheckPassengerInfo> checkPassengerInfos;

    public void setCheckPassengerInfos(List<CheckPassengerInfo> checkPassengerInfos) {
        this.checkPassengerInfos = checkPassengerInfos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
