/*
 * Supplies one centered, single-line TextView per array element for a wheel picker. The element is
 * shown as-is when it is a CharSequence and through toString() otherwise. getItem records each
 * view it returns under its index in a SparseArray. setCurItem then recolors the views already
 * shown without rebuilding them: dark gray for the current index, light gray for every other one.
 */
package com.brisatix.app.lib.view.component.wheel.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器：每项显示 toString()，当前项用深色
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFF999999;

    private final Context context;
    private final T[] items;
    /**
     * Maps an item index to the TextView last bound to it. A recycled view is removed from its old
     * key before being stored under the new one, so one view never sits under two indexes.
     */
    private final SparseArray<TextView> views = new SparseArray<>();
    private int curItem;

    public ArrayWheelAdapter(Context context, T[] items) {
        this(context, items, 0);
    }

    /**
     * @param curItem 当前项下标
     */
    public ArrayWheelAdapter(Context context, T[] items, int curItem) {
        this.context = context;
        this.items = items;
        this.curItem = curItem;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null elements give null text, which leaves the TextView empty
        // instead of throwing.
        if (index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        tv.setPadding(0, padding, 0, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setSingleLine();
        tv.setText(getItemText(index));
        // The color is also chosen at bind time, so a view recycled after setCurItem still matches
        // the current item.
        tv.setTextColor(index == curItem ? COLOR_CURRENT : COLOR_OTHER);
        int oldPos = views.indexOfValue(tv);
        if (oldPos >= 0) {
            views.removeAt(oldPos);
        }
        views.put(index, tv);
        return tv;
    }

    @Override
    public void setCurItem(int index) {
        curItem = index;
        // Only views returned by getItem are recolored; for example, with views at indexes 3, 4
        // and 5 and index 4 passed in, only the view at 4 turns dark.
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setTextColor(views.keyAt(i) == index ? COLOR_CURRENT : COLOR_OTHER);
        }
    }
}
