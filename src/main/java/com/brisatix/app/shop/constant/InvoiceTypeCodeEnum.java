/*
 * Maps invoice type codes to constants, each with a Chinese label, and sorts a raw code into
 * electronic or paper. Both checks compare against the constants' own codes. ITINERARY_RECEIPT
 * ("100") and unknown codes therefore count as neither electronic nor paper.
 */
package com.brisatix.app.shop.constant;

import com.brisatix.app.lib.util.Validator;

public enum InvoiceTypeCodeEnum {
    VAT_SPECIAL_INVOICE("004", "增值税专用发票"),

    VAT_ORDINARY_INVOICE("007", "增值税普通发票"),

    VAT_ELECTRONIC_INVOICE("026", "增值税电子普通发票"),

    VAT_ROLL_UP_INVOICE("025", "增值税卷式发票"),

    VAT_ELECTRONIC_SPECIAL_INVOICE("028", "增值税电子专用发票"),

    ITINERARY_RECEIPT("100", "行程单");

    private String code;

    private String desc;

    InvoiceTypeCodeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Linear scan of values(); returns null when nothing matches, a null code included.
     */
    public static InvoiceTypeCodeEnum getInvoiceTypeByCode(String code) {

        for (InvoiceTypeCodeEnum itce : InvoiceTypeCodeEnum.values()) {

            if (itce.getCode().equals(code)) {

                return itce;
            }
        }

        return null;
    }

    /**
     * 是否是电子发票
     * @param code
     * @return
     */
    public static Boolean isETicket(String code) {

        // A blank code answers false before code.equals is reached.
        if (Validator.isBlank(code)) {

            return false;
        }

        // Only "026" and "028" count as electronic; for example "007" falls through to the else
        // branch and returns false.
        if (code.equals(VAT_ELECTRONIC_INVOICE.getCode())
                || code.equals(VAT_ELECTRONIC_SPECIAL_INVOICE.getCode())) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * 是否纸质发票
     * @param code
     * @return
     */
    public static Boolean isPaperTicket(String code) {

        if (Validator.isBlank(code)) {

            return false;
        }

        // Only "004", "007" and "025" count as paper; "026" returns false here but true in
        // isETicket.
        if (code.equals(VAT_SPECIAL_INVOICE.getCode())
                || code.equals(VAT_ORDINARY_INVOICE.getCode())
                || code.equals(VAT_ROLL_UP_INVOICE.getCode())) {

            return true;
        } else {

            return false;
        }
    }
}
