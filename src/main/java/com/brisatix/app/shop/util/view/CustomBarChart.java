/*
 * A BarChart subclass with just the two standard constructors, usable from code or from XML
 * layouts.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 航班延误统计的柱状图
 */
public class CustomBarChart extends BarChart {

    public CustomBarChart(Context context) {
        super(context);
    }

    public CustomBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
