// Stand-in for the MPAndroidChart library (not served by any registry): keeps the data it is given; draws nothing.
package com.github.mikephil.charting.components;

/**
 * Settings shared by the parts of a chart: whether it is shown, its text colour and size.
 */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = 0xFF000000;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
