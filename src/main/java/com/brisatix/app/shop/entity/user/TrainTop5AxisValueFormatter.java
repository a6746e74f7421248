/*
 * Turns a bar chart's x-axis value into a route label by using that value as an index into the
 * supplied train route list.
 */
package com.brisatix.app.shop.entity.user;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;

import java.util.List;

/**
 * 火车线路排行柱状图x轴格式化
 */
public class TrainTop5AxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;

    private List<TrainLineTop10> trainLineTop5;

    public TrainTop5AxisValueFormatter(BarLineChartBase<?> chart, List<TrainLineTop10> trainLineTop5) {
        this.chart = chart;
        this.trainLineTop5 = trainLineTop5;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 2.7 reads entry 2 and -0.5 reads entry 0. A value of
        // -1.2 becomes -1 and falls through to the blank label.
        int index = (int) value;
        if (ListUtil.isNotEmpty(trainLineTop5) && index >= 0 && index < trainLineTop5.size()) {
            TrainLineTop10 trainLineTop10 = trainLineTop5.get(index);
            if (Validator.isEmpty(trainLineTop10.getStartPoint()) || Validator.isEmpty(trainLineTop10.getArrivePoint())) {
                return "";
            } else {//出发地-到达地
                // When both ends are present, start A and end B give "A-B". If either end is
                // empty, the label is blank.
                return trainLineTop10.getStartPoint() + "-" + trainLineTop10.getArrivePoint();
            }
        } else {
            return "";
        }
    }

}
