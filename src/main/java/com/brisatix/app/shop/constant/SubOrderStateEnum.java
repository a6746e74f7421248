/*
 * Maps trip sub-order status codes, the strings "1" to "17" with gaps, to string resources;
 * getValueStr turns a code straight into display text.
 */
package com.brisatix.app.shop.constant;

import android.content.Context;

import com.brisatix.app.shop.R;

/**
 * 行程单状态
 */
public enum SubOrderStateEnum {
    BUFENGAIQIAN("1",R.string.bufengaiqian),//部分改签
    YGAIQIAN("2",R.string.order_status_enum_finished),//已改签
    BUFENTUIPIAO("3",R.string.bufentuipiao),//部分退票
    YTUIPIAO("4",R.string.order_status_enum_exit),//已退票
    TUIFANG("5",R.string.hotel_leave),//已退房
    BUFENTUIFANG("6",R.string.bufentuifang),//部分退房
    GAIQIANZHONG("7",R.string.gaiqianzhong),//改签中
    GQDSS("9",R.string.gxdss),//改签审批中
    GQDSP("10",R.string.gxdsp),//改签审批中
    TPDSS("12",R.string.tpdss),//退票待审批
    TPSPZ("13",R.string.tpspz),//退票审批中
    TPING("14",R.string.tping),//退票中
    GQDBJ("15",R.string.gxdbj),//改签待办理
    GQD("16",R.string.gxd_dzf),//改签待支付
    TKZ("17",R.string.tp_dtk);//退款中
    private String code;
    private int value;

    SubOrderStateEnum(String code, int value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
    /**
     * Needs a Context to resolve the resource id into text. A null or unmatched state never equals
     * a code, so the method returns an empty string rather than null, e.g. "8" gives "".
     */
    public static String getValueStr(Context context,String state) {
        SubOrderStateEnum[] values = SubOrderStateEnum.values();
        for (SubOrderStateEnum e:values) {
            if (e.code.equals(state)){
                return context.getString(e.value);
            }
        }
        return "";
    }
}
