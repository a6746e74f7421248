/*
 * Callback that receives a wheel and the index of its selected item.
 */
package com.brisatix.app.lib.view.component.wheel;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheels, int selectedIndex);
}
