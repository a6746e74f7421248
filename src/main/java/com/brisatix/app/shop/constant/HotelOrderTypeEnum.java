/*
 * Hotel order states, each with a server code, a label resource and a display color;
 * getHotelOrderTypeEnum maps a code to its state. Codes come in two forms: numbers "1" to "13",
 * and letter codes such as "CON" and "RES" plus the longer "RESCANING". All codes are compared as
 * exact strings.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum HotelOrderTypeEnum {
    /**
     * Colors group states for display: several states share p_main_price, base_blue,
     * order_status_confirmed or base_con_txt, and base_err marks ABNORMAL_ORDER, GUARANTEE_FAIL
     * and REDUCE_BILL.
     */
    WAIT_CONFIRM("1", R.string.hotel_order_type_enum_wait_confirm, R.color.p_main_price), PAYED("2", R.string.hotel_order_type_enum_payed, R.color.order_status_confirmed),
    CONFIRM_HAVE_HOUSE("3", R.string.hotel_order_type_enum_confirm_have_house, R.color.base_blue), CONFIRM_NO_HOUSE("4", R.string.hotel_order_type_enum_confirm_no_house, R.color.base_blue),
    CONFIRMED("5", R.string.hotel_order_type_enum_confirmed, R.color.order_status_confirmed), CONCELLED("6", R.string.hotel_order_type_enum_concelled, R.color.base_con_txt),
    TURN_OFF_LINE("7", R.string.hotel_order_type_enum_turn_off_line, R.color.base_con_txt),
    COMMITEED_GUARANTEE("8", R.string.hotel_order_type_enum_commiteed_guarantee, R.color.p_main_price),
    COMMITEED_NOINTIME_CONFIRM("9", R.string.hotel_order_type_enum_commiteed_nointime_confirm, R.color.p_main_price),
    ABNORMAL_ORDER("10", R.string.hotel_order_type_enum_abnormal_order, R.color.base_err),
    COMMITEED("11", R.string.hotel_order_type_enum_commiteed, R.color.order_status_confirmed),
    TAKE_INTO_ACCOUNT("12", R.string.hotel_order_type_enum_take_into_account, R.color.order_status_confirmed),
    GUARANTEE_FAIL("13", R.string.hotel_order_type_enum_guarantee_fail, R.color.base_err),
    CONFIRM_BILL("CON", R.string.hotel_order_type_enum_confirm_bill, R.color.base_blue), REQUEST_BILL("RES", R.string.hotel_order_type_enum_request_bill, R.color.base_blue),
    MODIFY_BILL("MOD", R.string.hotel_order_type_enum_modify_bill, R.color.p_main_price), CANCEL_BILL("CAN", R.string.hotel_order_type_enum_cancel_bill, R.color.base_con_txt),
    REDUCE_BILL("HAC", R.string.hotel_order_type_enum_reduce_bill, R.color.base_err),
    TEST_BILL("TST", R.string.hotel_order_type_enum_test_bill, R.color.p_main_price),
    CUSTOM_CANCEL_BILL("XXX", R.string.hotel_order_type_enum_custom_cancel_bill, R.color.base_con_txt),
    ROOM_CONFIRM_BILL("RCM", R.string.hotel_order_type_enum_room_confirm_bill, R.color.base_blue),
    DELETE_REQUESTING("RESCANING", R.string.hotel_order_type_enum_delete_requesting, R.color.p_main_price);

    //待确认:1;已支付:2;已确认有房:3;已确认无房:4;已担保:5;已取消:6;预订不上:7;交了担保金等待确认:8;交纳担保金,无法及时确认:9
    //异常单:10;承诺订单:11;未入账:12;担保失败:13；改名单：MOD；申请取消订单：RES；确认取消订单：CAN；拒绝取消订单：HAC
    private String code;
    /**
     * value holds the label's string resource id and color holds a color resource id, both
     * resolved by the caller.
     */
    private int value;
    private int color;

    HotelOrderTypeEnum(String code, int value, int color) {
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

    /**
     * Calls equals on the argument, so null throws NullPointerException. Matching is exact and
     * case-sensitive: "10" gives ABNORMAL_ORDER and "con" gives null. "RES" gives REQUEST_BILL,
     * not DELETE_REQUESTING, whose code is "RESCANING".
     */
    public static HotelOrderTypeEnum getHotelOrderTypeEnum(String code) {
        for (HotelOrderTypeEnum hotelOrderTypeEnum : HotelOrderTypeEnum.values()) {
            if (code.equals(hotelOrderTypeEnum.getCode())) {
                return hotelOrderTypeEnum;
            }
        }
        return null;
    }
}
