/*
 * Maps order state codes to an int from R.string. Codes come in two sets: single characters ("1"
 * to "9" and letters) and three-digit codes ("101" to "110"). Several pairs share a value, for
 * example Set ("4") and SetCode ("103"). getValueStr turns a code into its value.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.shop.R;

public enum  OrderStateEnum {

    PlanIng("1", R.string.order_state_enum_planing),
    PlanIngCode("109", R.string.order_state_enum_planing),
    PlanIngCodeApproval("101", R.string.order_state_enum_planing_approval),
    Approval("2",R.string.fragment_c_order_tab_approval),
    ApprovalCode("110", R.string.fragment_c_order_tab_approval),
    Pending("3",R.string.order_details_dft),
    PendingCode("102",R.string.order_details_dft),
    Set("4",R.string.order_details_ydt),
    SetCode("103",R.string.order_details_ydt),
    Canceled("5",R.string.order_state_enum_canceled),
    CanceledCode("104",R.string.order_state_enum_canceled),
    Passed("6",R.string.order_state_enum_passed),
    Rejected("7",R.string.order_state_enum_rejected),
    Line("8",R.string.order_state_enum_line),
    OrderReturns("9", R.string.no_pay),
    Application("e", R.string.order_state_enum_application),
    CancelApplication("c", R.string.order_state_enum_cancelapplication),
    Change("g", R.string.order_state_enum_change),
    Deling("s", R.string.order_state_enum_deling),
    AirPended("d", R.string.order_state_enum_air_pended),
    Deleted("n", R.string.order_state_enum_deleted),
    ApplyDelete("b", R.string.order_state_enum_applydelete),
    Paying("i", R.string.order_state_enum_papying),
    Balance("w", R.string.order_state_enum_balance),
    Balanceed("j", R.string.order_state_enum_balanceed);

    /**
     * All 25 codes are distinct, so scan order never changes which value a code receives.
     */
    private String code;
    private int value;

    OrderStateEnum(String code, int value){
        this.code = code;
        this.value = value;
    }

    public String getCode(){
        return this.code;
    }
    public int getValue(){
        return this.value;
    }

    /**
     * Returns a boxed Integer, which is null for a null or unknown code. Unboxing the result into
     * an int therefore throws NullPointerException on a miss. For example "103" yields
     * R.string.order_details_ydt.
     */
    public static Integer getValueStr(String code){
        for (OrderStateEnum ose : OrderStateEnum.values()) {
            if(ose.code.equals(code)){
                return ose.value;
            }
        }
        return null;
    }
}
