// Stand-in for the MPAndroidChart library (not served by any registry): keeps the data it is given; draws nothing.
package com.github.mikephil.charting.components;

/**
 * A y axis (left or right of the chart).
 */
public class YAxis extends AxisBase {

    private float spaceTop = 10f;
    private boolean drawZeroLine;

    /**
     * @param percent room left above the highest value, in percent of the range
     */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }
}
