package com.brisatix.app.shop.util.view;

import com.brisatix.app.shop.util.PinyinUtils;

/**
 * 姓名转拼音，用于填写姓名的拼写
 */
public class ChineseToPinYinUtil {

    /**
     * Lower-case pinyin without tones, e.g. "张" gives "zhang"; see {@link PinyinUtils}.
     */
    public static String getPingYin(String inputString) {
        return PinyinUtils.getPingYin(inputString);
    }
}
