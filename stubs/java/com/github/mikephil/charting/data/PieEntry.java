// Stand-in for the MPAndroidChart library (not served by any registry): keeps the data it is given; draws nothing.
package com.github.mikephil.charting.data;

/**
 * One pie slice: its value and label. Slices are found by their place in the data set.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        this(value, label, null);
    }

    public PieEntry(float value, String label, Object data) {
        super(0f, value, null, data);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
