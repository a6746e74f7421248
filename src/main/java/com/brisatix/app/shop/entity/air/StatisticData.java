/*
 * Holds one punctuality statistic: a millisecond timestamp and a duration in minutes, both kept as
 * strings.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 航班准点统计数据
 */
public class StatisticData extends BaseBean {
    private String date;//毫秒时间戳
    private String time;//分钟

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
