/*
 * Defines member ID card types, 0 for the ID card and 1 for the passport, each with a display
 * string resource.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

/**
 * 成员枚举
 */
public class UserEnum {
    public enum CardTypeEnum {
        CardId(0, R.string.USER_ENUM_CARD_TYPE_CARDID),
        PassPort(1, R.string.USER_ENUM_CARD_TYPE_PASSPORT);

        private int index;
        private int value;

        CardTypeEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }

        /**
         * Compares unboxed ints; null or any index other than 0 or 1 returns null.
         */
        public static CardTypeEnum getCardTypeByIndex(Integer index) {
            if (index != null) {
                CardTypeEnum[] values = CardTypeEnum.values();
                for (CardTypeEnum value : values) {
                    if (value.getIndex().intValue() == index.intValue()) {
                        return value;
                    }
                }
            }
            return null;
        }
    }
}
