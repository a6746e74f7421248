/*
 * Maps a one-letter sex code to an English word, falling back to "Unknown".
 */
package com.brisatix.app.shop.constant;

public enum GenderEnum {
    F("F", "Female"),
    M("M", "Male"),
    U("U", "Unknown");

    private String sex;
    private String value;

    GenderEnum(String sex, String value) {
        this.sex = sex;
        this.value = value;
    }

    /**
     * Only exact "F" and "M" match. Any other string, including lowercase "f", gives "Unknown",
     * and a null argument throws because equals is called on it.
     */
    public static String getValue(String sex) {
        if(sex.equals(F.sex)) {
            return F.value;
        } else if(sex.equals(M.sex)) {
            return M.value;
        } else {
            return U.value;
        }
    }
}
