/*
 * Keeps the observers that wheels register and calls each of them on notifyDataChangedEvent;
 * subclasses supply the items.
 */
package com.brisatix.app.lib.view.component.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮适配器基类：管理数据观察者，没有空白项
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private final List<DataSetObserver> observers = new ArrayList<>();

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returns null, meaning there is no filler view for empty slots.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Duplicates are kept, so registering twice makes each change notify twice; remove takes
        // out one copy.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void setCurItem(int index) {
    }

    /**
     * 数据变化后通知滚轮重建
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
