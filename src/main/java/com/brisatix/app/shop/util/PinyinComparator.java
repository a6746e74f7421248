/*
 * Orders city entries by their spell text, ignoring case, through a static helper that the
 * airport-city comparator reuses.
 */
package com.brisatix.app.shop.util;

import com.brisatix.app.shop.entity.common.CitySortModel;

import java.util.Comparator;

/**
 * 城市列表按拼音（spell）A-Z排序，没有拼音的排在最后
 */
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        return compareSpell(o1.getSpell(), o2.getSpell());
    }

    static int compareSpell(String s1, String s2) {
        boolean empty1 = s1 == null || s1.isEmpty();
        boolean empty2 = s2 == null || s2.isEmpty();
        if (empty1 || empty2) {
            // Two empty spells tie, and one empty spell sorts after the other: for example, (null,
            // "a") gives 1 and ("a", "") gives -1.
            return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
        }
        return s1.compareToIgnoreCase(s2);
    }
}
