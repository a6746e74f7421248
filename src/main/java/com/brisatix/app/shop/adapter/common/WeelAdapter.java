/*
 * Feeds a wheel picker with one text row per string in the given array, and keeps each row's
 * TextView by index so setCurItem can rewrite the text of the row at a chosen position.
 */
package com.brisatix.app.shop.adapter.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.lib.view.component.wheel.adapters.AbstractWheelAdapter;
import com.brisatix.app.shop.R;

import java.util.ArrayList;

public class WeelAdapter extends AbstractWheelAdapter {

    private String[] list;
    /**
     * TextViews indexed by item position; a slot stays null until getItem has built that row.
     */
    private ArrayList<View> arrayList = new ArrayList<>();

    public WeelAdapter(String[] list){
        this.list = list;
    }
    @Override
    public int getItemsCount() {
        return list.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A new row is inflated on every call; cachedView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        if (index >= 0 && index < getItemsCount()) {
            TextView tv = (TextView) view.findViewById(R.id.item_tv);
            // the text is also refreshed later by setCurItem
            tv.setText(list[index]);
            // Pads with nulls up to the item count so set(index) stays in range; for example, a
            // first call for index 3 of 5 items fills slots 0 to 4.
            while (arrayList.size() < getItemsCount()) {
                arrayList.add(null);
            }
            arrayList.set(index, tv);
        }
        return view;
    }
    @Override
    public  void setCurItem(int pos){
        if (pos < 0 || pos >= arrayList.size() || arrayList.get(pos) == null) {
            return;
        }
        TextView view = (TextView) arrayList.get(pos);
        view.setText(list[pos]);
    }
}
