/*
 * Exposes a points value, held as a String, through a getter only.
 */
package com.brisatix.app.shop.entity.persion.response;

public class IntegralPersonalResponse {

    String points;//积分可用

    public String getPoints() {
        return points;
    }
}
