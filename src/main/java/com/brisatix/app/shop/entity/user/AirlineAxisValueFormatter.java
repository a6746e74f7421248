/*
 * Labels chart axis positions with route strings, reading each axis value as an index into the
 * route list given at construction.
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brisatix.app.lib.util.ListUtil;

import java.util.List;

public class AirlineAxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;
    private List<AirLineOutput> airRouteOutputList;

    public AirlineAxisValueFormatter(BarLineChartBase<?> chart, List<AirLineOutput> airRouteOutputList) {
        this.chart = chart;
        this.airRouteOutputList = airRouteOutputList;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 1.9 picks entry 1 and -0.5 becomes 0 and picks the
        // first entry. Indexes past the end give an empty label.
        int index = (int)value;
        if(ListUtil.isNotEmpty(airRouteOutputList) && index >= 0 && index < airRouteOutputList.size()){
            return airRouteOutputList.get(index).getRoute();
        }
        return "";
    }
}
