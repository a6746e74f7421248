/*
 * Groups two enums for trip list orders, each mapping an index to an int from R.string.
 * POrderTypeEnum covers type indexes 1 to 5, and POrderTripOrderStateEnum covers state indexes 1
 * to 7. Only the state enum has a lookup, convert, which goes straight from an index to its
 * resource int.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public class POrderTripListEnum {
    /**
     * P订单类型
     */
    public enum POrderTypeEnum{
        Flight(1, R.string.p_order_trip_list_type_flight),
        Hotel(2, R.string.p_order_trip_list_type_hotel),
        Travel(3, R.string.p_order_trip_list_type_travel),
        Shop(4, R.string.p_order_trip_list_type_shop),
        /**
         * CiTS reuses Travel's resource, so both types show the same label.
         */
        CiTS(5, R.string.p_order_trip_list_type_travel);

        private int index;
        private int value;

        POrderTypeEnum(int index, int value){
            this.index = index;
            this.value = value;
        }

        public Integer getIndex(){
            return this.index;
        }
        public int getValue(){
            return this.value;
        }

    }

    /**
     * 状态
     */
    public enum POrderTripOrderStateEnum{
        NoPay(1, R.string.p_order_trip_list_no_pay),
        /**
         * Pay uses R.string.order_details_dft, the same resource as POrderStateEnum.Payed.
         */
        Pay(2,R.string.order_details_dft),
        Cancel(3,R.string.p_order_trip_list_cancel),
        Line(4,R.string.p_order_trip_list_line),
        Exited(5,R.string.p_order_trip_list_exited),
        Exiting(6,R.string.p_order_trip_list_exiting),
        Feedback(7, R.string.p_order_trip_list_feedback);

        private int index;
        private int value;

        POrderTripOrderStateEnum(int index, int value){
            this.index = index;
            this.value = value;
        }

        public Integer getIndex(){
            return this.index;
        }
        public int getValue(){
            return this.value;
        }

        public static Integer convert(Integer index){
            if(index != null){
                for (POrderTripOrderStateEnum potose : POrderTripOrderStateEnum.values()) {
                    // getIndex returns an Integer, which is unboxed here against index.intValue(),
                    // so the comparison is numeric.
                    if(potose.getIndex() == (index.intValue())){
                        return potose.getValue();
                    }
                }
            }
            // A null index, or one outside 1 to 7, yields null; for example 4 yields
            // R.string.p_order_trip_list_line.
            return null;
        }
    }
}
