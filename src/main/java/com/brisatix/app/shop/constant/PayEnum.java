/*
 * Holds payment-related code tables as nested enums whose static lookups walk values() and convert
 * between a numeric type and either a string resource id or a string value. Each lookup guards its
 * input first (type > 0 or value != null) and signals no match with -1 for int results and null
 * for String results. Callers must check for those sentinels before passing the result on to
 * resource or string handling.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

/**
 * 支付枚举
 */
public class PayEnum {

    public enum SettlementModeEnum {
        ALI(1, R.string.common_paytype_alipay),
        WECHAT(2, R.string.common_paytype_weixin),
        UNION_PAY(3, R.string.common_paytype_union_pay);
        private int type;
        private int value;

        SettlementModeEnum(int type, int value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the payment-name string resource for a type, e.g. 2 gives
         * R.string.common_paytype_weixin; 0, negatives, and 4 or more give -1.
         */
        public static int getTypeEnum(int type) {
            if (type > 0) {
                SettlementModeEnum[] values = SettlementModeEnum.values();
                for (SettlementModeEnum val : values) {
                    if (val.getType() == type) {
                        return val.getValue();
                    }
                }
            }
            return -1;
        }
    }


    public enum SettlementTypeEnum {
        /**
         * Types are 1, 3 and 4 with no 2, so getTypeEnum(2) returns -1.
         */
        YJ(1, R.string.settlement_type_yj),
        XF(3, R.string.settlement_type_xf),
        YF(4, R.string.settlement_type_yf);
        private int type;
        private int value;

        SettlementTypeEnum(int type, int value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /**
         * Uses the same search as SettlementModeEnum.getTypeEnum: the first constant with an equal
         * type wins and its string resource id is returned, otherwise -1.
         */
        public static int getTypeEnum(int type) {
            if (type > 0) {
                SettlementTypeEnum[] values = SettlementTypeEnum.values();
                for (SettlementTypeEnum val : values) {
                    if (val.getType() == type) {
                        return val.getValue();
                    }
                }
            }
            return -1;
        }
    }


    public enum OrderTypeEnum {
        OUT(1, "out"),
        CHANGE(2, "change");
        private int type;
        private String value;

        OrderTypeEnum(int type, String value) {
            this.type = type;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        //输入type  返回value
        public static String getValueEnum(int type) {
            if (type > 0) {
                OrderTypeEnum[] values = OrderTypeEnum.values();
                for (OrderTypeEnum val : values) {
                    if (val.getType() == type) {
                        return val.getValue();
                    }
                }
            }
            return null;
        }

        //输入value  返回 type
        public static int getTypeEnum(String value) {
            if (value != null) {
                OrderTypeEnum[] values = OrderTypeEnum.values();
                for (OrderTypeEnum val : values) {
                    if (value.equals(val.getValue())) {
                        return val.getType();
                    }
                }
            }
            return -1;
        }
    }


    public enum OrderEnum {
        /**
         * Type numbers do not follow declaration order (HOTEL is 2, TRAIN is 3), so look constants
         * up by type, never by ordinal().
         */
        AIR(1, "AIR", R.string.c_main_new_flights),
        TRAIN(3, "TRAIN", R.string.c_main_new_trains),
        HOTEL(2, "HOTEL", R.string.c_main_new_hotels);
        private int type;
        private String value;
        private int desc;

        OrderEnum(int type, String value, int desc) {
            this.type = type;
            this.value = value;
            this.desc = desc;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public int getDesc() {
            return desc;
        }

        //输入type  返回value
        public static String getTypeEnum(int type) {
            if (type > 0) {
                OrderEnum[] values = OrderEnum.values();
                for (OrderEnum val : values) {
                    if (val.getType() == type) {
                        return val.getValue();
                    }
                }
            }
            return null;
        }
    }

}
