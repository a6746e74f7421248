package com.brisatix.app.lib.view.component.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Simple interface for wheel adapter
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index
     * @param index the item index
     * @param parent the wheel item container
     * @return the wheel item container
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get empty item
     * @return the empty item container
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Set the cur item.
     * @param index the index of the cur item
     */
    void setCurItem(int index);
}
