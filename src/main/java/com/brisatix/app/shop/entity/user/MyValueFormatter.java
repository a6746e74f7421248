/*
 * Formats MPAndroidChart values with a DecimalFormat pattern and appends a suffix. The default
 * pattern keeps one decimal and groups thousands, so with suffix " km" a value of 1234.5 formats
 * as "1,234.5 km".
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;

    private String suffix;

    public MyValueFormatter(String suffix) {
        this(suffix, "###,###,###,##0.0");
    }

    protected MyValueFormatter(String suffix, String pattern) {
        mFormat = new DecimalFormat(pattern);
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // X-axis labels never get the suffix. On other axes only positive values get it, so with
        // suffix "%" a value of 12.5 shows as "12.5%", but 0 shows as "0.0".
        if (axis instanceof XAxis) {
            return mFormat.format(value);
        } else if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }
}
