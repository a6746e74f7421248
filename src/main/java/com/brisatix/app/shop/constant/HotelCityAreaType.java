/*
 * Hotel area categories numbered 1 to 3, each with a name resource. No lookup from a code is
 * defined, so callers read getCode and getName directly.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum HotelCityAreaType {
    XZQ(1, R.string.hotel_district),
    LANDMARK(2, R.string.hotel_landmark),
    BUSSINESS(3, R.string.hotel_trade_area);

    private int code;
    private int name;

    HotelCityAreaType(int code, int name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
