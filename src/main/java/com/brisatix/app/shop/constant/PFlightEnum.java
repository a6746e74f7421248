/*
 * Groups the outbound and return leg markers, each pairing an index with a string resource id for
 * its label.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public class PFlightEnum {

    /**
     * 航班去程、返程，value为显示的文字
     */
    public enum FlightTypeEnum {
        /**
         * index 0 and 1 order the legs; value is a resource id to pass to getString, not text.
         */
        Depart(0, R.string.p_flight_go_logo),
        Return(1, R.string.p_flight_back_logo);

        private int index;
        private int value;

        FlightTypeEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }
    }
}
