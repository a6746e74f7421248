/*
 * Groups two nested enums, each mapping a string code to a label resource, with a getEnum lookup
 * that returns null when nothing matches. VehicleOrderStatusEnum also carries a color resource for
 * showing the status. Both lookups call equals on the constant's code, so a null argument matches
 * nothing and returns null rather than throwing.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public class CarEnum {

    public enum OrderTypeEnum {
        /**
         * Codes run "1" to "3" in declaration order; getEnum("2") returns SEND, and any other
         * string returns null.
         */
        GO("1", R.string.car_enum_car_type_go), SEND("2", R.string.car_enum_car_type_send), PLAN("3", R.string.car_enum_car_type_plane);
        private String code;
        private int value;

        OrderTypeEnum(String code, int value) {
            this.code = code;
            this.value = value;
        }

        public String getCode() {
            return code;
        }

        public int getValue() {
            return value;
        }

        public static OrderTypeEnum getEnum(String code) {
            for (OrderTypeEnum orderTypeEnum : OrderTypeEnum.values()) {
                if (orderTypeEnum.getCode().equals(code)) {
                    return orderTypeEnum;
                }
            }
            return null;
        }
    }

    //订车中:1; 未订:0
    public enum VehicleOrderStatusEnum {
        /**
         * PLANNING is paired with the base_green color and UN_SET with base_tip, so getColor gives
         * the status text its color alongside getValue's label.
         */
        PLANNING("1", R.string.car_enum_vehicle_order_status_p, R.color.base_green), UN_SET("0", R.string.car_enum_vehicle_order_status_u, R.color.base_tip);
        private String code;
        private int value;
        private int color;

        VehicleOrderStatusEnum(String code, int value, int color) {
            this.code = code;
            this.value = value;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public String getCode() {
            return code;
        }

        public int getValue() {
            return value;
        }

        public static VehicleOrderStatusEnum getEnum(String code) {
            for (VehicleOrderStatusEnum orderTypeEnum : VehicleOrderStatusEnum.values()) {
                if (orderTypeEnum.getCode().equals(code)) {
                    return orderTypeEnum;
                }
            }
            return null;
        }
    }
}
