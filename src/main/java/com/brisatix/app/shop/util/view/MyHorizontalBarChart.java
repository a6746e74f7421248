/*
 * Plain subclass of MPAndroidChart's HorizontalBarChart with no added behaviour; both constructors
 * pass straight through, so it can be created in code or XML.
 */
package com.brisatix.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * 公司报表中航线采购的横向柱状图
 */
public class MyHorizontalBarChart extends HorizontalBarChart {

    public MyHorizontalBarChart(Context context) {
        super(context);
    }

    public MyHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
