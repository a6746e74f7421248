/*
 * Turns a chart axis value into a month/day label by reading the value as an index into the
 * statistic list and formatting that entry's date. An empty list or an index out of range gives an
 * empty label.
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brisatix.app.lib.util.DateUtil;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.shop.entity.air.StatisticData;

import java.util.Date;
import java.util.List;

public class AirAnalyseDataAxisValueFormatter extends ValueFormatter {

    private List<StatisticData> statisticData;

    public AirAnalyseDataAxisValueFormatter(List<StatisticData> statisticData) {
        this.statisticData = statisticData;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int)value;
        if(ListUtil.isNotEmpty(statisticData) && index >= 0 && index < statisticData.size()){
            StatisticData data = statisticData.get(index);
            // The date string is parsed as epoch milliseconds, so a non-numeric date throws
            // NumberFormatException. An axis value of 2.7 truncates to index 2.
            return DateUtil.date2Str(new Date(Long.valueOf(data.getDate())), "MM/dd");
        }
        return "";
    }
}
