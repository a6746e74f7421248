// Stand-in for the MPAndroidChart library (not served by any registry): keeps the data it is given; draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A labelled list of entries with its colours, value text and formatter.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueTextColors = new ArrayList<>();
    private float valueTextSize = 10f;
    private ValueFormatter valueFormatter;
    private int highLightColor = 0xFFBBBBBB;
    private boolean drawIcons = true;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        this.label = label;
    }

    public void setValues(List<T> values) {
        this.values = values != null ? values : new ArrayList<T>();
    }

    /**
     * Only an entry whose x equals x exactly is returned, and null otherwise, in this stub; the
     * MPAndroidChart DataSet returns the entry closest to x instead.
     */
    @Override
    public T getEntryForXValue(float x) {
        for (T e : values) {
            if (e.getX() == x) {
                return e;
            }
        }
        return null;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setValueTextColors(List<Integer> colors) {
        this.valueTextColors = colors;
    }

    @Override
    public void setValueTextColor(int color) {
        this.valueTextColors = new ArrayList<>(Collections.singletonList(color));
    }

    @Override
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }
}
