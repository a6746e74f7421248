// Stand-in for the AndroidAutoSize library (not served by any registry): the interface a screen implements to give its own design size.
package me.jessyan.autosize.internal;

/**
 * Implemented by a screen that is adapted to its own design size.
 */
public interface CustomAdapt {

    /**
     * @return true to adapt by width, false by height
     */
    boolean isBaseOnWidth();

    /**
     * @return the design size, in dp, along the side chosen by {@link #isBaseOnWidth()}
     */
    float getSizeInDp();
}
