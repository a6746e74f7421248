/*
 * Labels chart axis positions with city names, taken by index from the hotel ranking list.
 * Positions outside the list, or an empty list, show an empty label.
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brisatix.app.lib.util.ListUtil;

import java.util.List;

public class HotelTop6AxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;
    private List<HotelTop10> hotelCityOutputList;

    public HotelTop6AxisValueFormatter(BarLineChartBase<?> chart, List<HotelTop10> hotelCityOutputList) {
        this.chart = chart;
        this.hotelCityOutputList = hotelCityOutputList;
    }

    @Override
    public String getFormattedValue(float value) {
        // Truncation means 0.0 through 0.99 all select the first city, and a NaN value also casts
        // to 0.
        int index = (int)value;
        if(ListUtil.isNotEmpty(hotelCityOutputList) && index >= 0 && index < hotelCityOutputList.size()){
            return hotelCityOutputList.get(index).getCityName();
        }
        return "";
    }
}
