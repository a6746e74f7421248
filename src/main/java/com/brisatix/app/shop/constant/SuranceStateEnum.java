/*
 * Maps insurance state codes "0" to "5" to a label string resource and a color resource, so one
 * lookup gives both the text and the color to show it in.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum SuranceStateEnum {
    //定义的所有的类型
    /**
     * 申请中
     */
    Application("0", R.string.surance_state_enum_application, R.color.base_blue),
    /**
     * 已购买
     */
    Already("1", R.string.surance_state_enum_already, R.color.order_status_confirmed),
    /**
     * 取消
     */
    Cancel("2", R.string.surance_state_enum_cancel, R.color.p_main_price),
    /**
     * 购买失败
     */
    PurchaseFailure("3", R.string.surance_state_enum_purchas_failure, R.color.base_err),
    /**
     * 退保失败
     */
    SurrenderFailure("4", R.string.surance_state_enum_surrender_failure, R.color.base_err),
    /**
     * 重复退保
     */
    REPEAT("5", R.string.surance_state_enum_surrender_repeat, R.color.base_err);

    private String code;
    private int value;
    private int color;

    SuranceStateEnum(String code, int value, int color) {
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
     * Calls equals on each constant's own code, so a null argument is accepted and simply matches
     * nothing; unknown or null codes return null, e.g. "4" gives SurrenderFailure.
     */
    public static SuranceStateEnum getSuranceStateEnum(String code) {
        SuranceStateEnum[] values = SuranceStateEnum.values();
        for (SuranceStateEnum cc : values) {
            if (cc.getCode().equals(code)) return cc;
        }
        return null;
    }
}
