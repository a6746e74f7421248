/*
 * Maps order state codes "1" to "12" to constants holding an int from R.string; getPOrderStateEnum
 * looks a constant up from its code. Payed uses R.string.order_details_dft, the same resource as
 * OrderStateEnum.Pending.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;

public enum POrderStateEnum {

    WaitCommit("1", R.string.p_order_state_enum_wait_commit),
    Payed("2",R.string.order_details_dft),
    ConfirmRoom("3",R.string.p_order_state_enum_confirm_room),
    ConfirmNoRoom("4",R.string.p_order_state_enum_confrim_no_room),
    Commited("5", R.string.p_order_state_enum_commited),
    Cancel("6", R.string.p_order_state_enum_cancel),
    Line("7", R.string.p_order_state_enum_line),
    Guarantee("8",R.string.p_order_state_enum_guarantee),
    Sumbit("9",R.string.p_order_state_enum_submit),
    BugOrder("10",R.string.p_order_state_enum_bug_order),
    Submited("11",R.string.p_order_state_enum_submited),
    InPay("12",R.string.p_order_state_enum_inpay);

    /**
     * Codes are decimal strings compared as text, so "01" does not match WaitCommit.
     */
    private String code;
    private int value;

     POrderStateEnum(String code, int value){
        this.code = code;
        this.value = value;
    }

    public String getCode(){
        return this.code;
    }
    public int getValue(){
        return this.value;
    }

    public static POrderStateEnum getPOrderStateEnum(String code){
        // Empty and unmatched codes both return null; for example "10" returns BugOrder and "13"
        // returns null.
        if(Validator.isNotEmpty(code)){
            for (POrderStateEnum pose : POrderStateEnum.values()) {
                if(pose.getCode().equals(code)){
                    return pose;
                }
            }
        }
        return null;
    }
}
