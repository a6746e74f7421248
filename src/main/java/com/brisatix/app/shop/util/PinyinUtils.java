/*
 * Converts text to pinyin one char at a time with pinyin4j, using a fixed output format that is
 * built on every call.
 */
package com.brisatix.app.shop.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调，ü 写作 v），如 "张三" 转为 "zhangsan"；多音字取第一个读音，其他字符原样保留。
 */
public class PinyinUtils {

    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder out = new StringBuilder();
        // Each char is looked up on its own, so the surrounding word never picks a reading. A char
        // with no reading, such as a digit or a Latin letter, yields no array, and the char itself
        // is appended.
        for (char c : inputString.toCharArray()) {
            // Stays null if the format is rejected, so in that case the char is kept unchanged.
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 上面的格式组合是合法的，不会走到这里
            }
            out.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return out.toString();
    }
}
