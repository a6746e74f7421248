/*
 * Holds a city's weather text with its low (temp1) and high (temp2) temperatures, all as read-only
 * strings.
 */
package com.brisatix.app.shop.entity.common;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 城市天气
 */
public class CityWeather extends BaseBean {
    private String city;
    private String temp1;//最低温度
    private String temp2;//最高温度
    private String weather;

    public String getCity() {
        return city;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public String getWeather() {
        return weather;
    }
}
