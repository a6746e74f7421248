/*
 * Renders chart values with one decimal and a percent sign, so 12.34 becomes "12.3%" and 1234.5
 * becomes "1,234.5%".
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class PieChartValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    /**
     * 饼图按百分比显示
     */
    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + "%";
    }
}
