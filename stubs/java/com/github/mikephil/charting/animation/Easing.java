// Stand-in for the MPAndroidChart library (not served by any registry): keeps the data it is given; draws nothing.
package com.github.mikephil.charting.animation;

/**
 * Easing curves a chart animation may be asked to use.
 */
public enum Easing {
    EaseInOutQuad
}
