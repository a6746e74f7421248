/*
 * Collects train booking codes as nested enums that pair numeric or string codes with string and
 * color resources where needed. Lookups behave differently per enum: TrainQueryTypeEnum always
 * returns a constant by falling back to Single, while OrderStatusEnum returns null on no match.
 * Certificate codes here start at 1, unlike UserEnum.CardTypeEnum, where the ID card is 0, so the
 * two numberings are not interchangeable.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

/**
 * 火车枚举类
 */
public class TrainEnum {
    /**
     * 查询类型 单程
     */
    public enum TrainQueryTypeEnum {
        Single(1), GoBack(2);
        private int code;

        TrainQueryTypeEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Only an exact 2 selects GoBack; null, 1 and every other number give Single, so the
         * result is never null.
         */
        public static TrainQueryTypeEnum getEnum(Integer code) {
            if (code != null) {
                if (code.intValue() == GoBack.getCode()) {
                    return GoBack;
                }
            }
            return Single;
        }
    }

    /**
     * 是否热门城市
     */
    public enum HotCityEnum {
        YES("1"), NO("0");
        private String code;

        HotCityEnum(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 乘客类型
     */
    public enum PiaoTypeEnum {
        /**
         * Codes are 1, 2 and 4; there is no passenger type 3.
         */
        ADULT(1),
        CHILDREN(2),
        SOLDIER(4);
        private int code;

        PiaoTypeEnum(int code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }
    }

    /**
     * 订单状态
     */
    public enum OrderStatusEnum {
        PLANNING("1", R.string.c_old_common_order_details_order_content_flight_without, R.color.base_green),
        UN_SET("0", R.string.c_old_common_order_details_order_content_flight_within, R.color.base_tip);
        private String code;
        private int value;
        private int color;

        OrderStatusEnum(String code, int value, int color) {
            this.code = code;
            this.value = value;
            this.color = color;
        }

        public String getCode() {
            return code;
        }

        public int getValue() {
            return value;
        }

        public int getColor() {
            return color;
        }

        /**
         * Compares each constant's code with equals, so null is allowed and returns null, as does
         * any code other than "1" or "0".
         */
        public static OrderStatusEnum getEnum(String code) {
            OrderStatusEnum[] enums = OrderStatusEnum.values();
            for (OrderStatusEnum e : enums) {
                if (e.getCode().equals(code)) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 订单状态
     */
    public enum TripStatus {
        // 0:出票成功 2:出票等待 -1:出票失败 -2: xx 程失败  7:出票等待（先上后下）
        SUCCESS("0"), WAIT("2"), FAIL("-1"), SECT_SUCCESS("-2"),SECT_FAIL("7");
        private String code;

        TripStatus(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 证件类型
     */
    public enum CertTypeEnum {
        ID(1, R.string.c_train_edit_passage_sfz), Passport(2, R.string.c_train_edit_passage_hz);
        private int code;
        private int value;

        CertTypeEnum(int code, int value) {
            this.code = code;
            this.value = value;
        }

        public Integer getCode() {
            return code;
        }

        public Integer getValue() {
            return value;
        }
    }
}
