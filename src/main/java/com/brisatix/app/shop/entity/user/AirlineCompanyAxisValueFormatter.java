/*
 * Labels chart axis positions with airline names, reading each axis value as an index into the
 * airline list given at construction.
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brisatix.app.lib.util.ListUtil;

import java.util.List;

public class AirlineCompanyAxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;
    private List<AirCompanyOutput> airlineOutputList;

    public AirlineCompanyAxisValueFormatter(BarLineChartBase<?> chart, List<AirCompanyOutput> airlineOutputList) {
        this.chart = chart;
        this.airlineOutputList = airlineOutputList;
    }

    @Override
    public String getFormattedValue(float value) {
        // With three airlines, 2.0 shows the third name, while 3.0 or any negative index of -1 or
        // below falls outside the range and shows an empty label.
        int index = (int)value;
        if(ListUtil.isNotEmpty(airlineOutputList) && index >= 0 && index < airlineOutputList.size()){
            return airlineOutputList.get(index).getAirlineName();
        }
        return "";
    }
}
