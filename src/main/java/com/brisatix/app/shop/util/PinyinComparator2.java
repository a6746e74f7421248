/*
 * Sorts airport-city entries by their cityPy text using the city comparator's rules: case is
 * ignored, and null or empty spellings go last.
 */
package com.brisatix.app.shop.util;

import com.brisatix.app.shop.entity.air.AirCityAndAirport;

import java.util.Comparator;

/**
 * 机场城市按拼音（cityPy）A-Z排序，没有拼音的排在最后
 */
public class PinyinComparator2 implements Comparator<AirCityAndAirport> {

    @Override
    public int compare(AirCityAndAirport o1, AirCityAndAirport o2) {
        return PinyinComparator.compareSpell(o1.getCityPy(), o2.getCityPy());
    }
}
