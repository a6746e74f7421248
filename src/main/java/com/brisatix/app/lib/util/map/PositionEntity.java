package com.brisatix.app.lib.util.map;

/**
 * 定位或地址解析得到的位置
 */
public class PositionEntity {
    /** 纬度 */
    public double latitue;
    /** 经度 */
    public double longitude;
    /** 城市名 */
    public String city;
}
