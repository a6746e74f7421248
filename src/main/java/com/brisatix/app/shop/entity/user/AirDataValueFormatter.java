/*
 * Formats chart numbers as whole numbers with thousands grouping. Axis labels get a fixed prefix,
 * and values get a unit suffix, as do positive labels on axes other than the X axis.
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class AirDataValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;

    private String suffix;

    private String lable;

    public AirDataValueFormatter(String lable, String suffix) {
        // The pattern has no fraction digits, so DecimalFormat rounds half-even: 1234.5 becomes
        // 1,234 and 1235.5 becomes 1,236.
        mFormat = new DecimalFormat("###,###,###,##0");
        this.suffix = suffix;
        this.lable = lable;
    }


    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {

        if(axis instanceof XAxis){
            return lable + mFormat.format(value);
        }else{
            // Zero and negative values skip the suffix, so with suffix "%" a value of 0 shows only
            // the label and 0.
            if(value > 0){
                return lable + mFormat.format(value) + suffix;
            }else{
                return lable + mFormat.format(value);
            }
        }
    }


}
