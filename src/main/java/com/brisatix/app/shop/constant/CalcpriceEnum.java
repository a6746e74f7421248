/*
 * Wraps a nested TypeEnum whose constants each expose a lowercase type name through getTypeEnum;
 * Adv, for example, gives "adv".
 */
package com.brisatix.app.shop.constant;

/**
 * 预算类型
 */
public class CalcpriceEnum {

    public enum TypeEnum {
        Hotel("hotel"), Travel("travel"),Special("special"),Adv("adv");

        private String typeName;

        TypeEnum(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeEnum() {
            return typeName;
        }
    }
}
