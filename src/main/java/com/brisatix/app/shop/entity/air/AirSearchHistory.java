/*
 * Records one departure and arrival pair from the flight search history. equals and hashCode
 * decide when two records count as the same entry, so duplicates can be found with equals or in
 * hash-based collections.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.entity.BaseBean;

/**
 * 机票搜索历史(出发-到达)
 */
public class AirSearchHistory extends BaseBean {
    private AirportVO start;
    private AirportVO end;

    public AirSearchHistory(AirportVO start, AirportVO end) {
        this.start = start;
        this.end = end;
    }

    public AirportVO getStart() {
        return start;
    }

    public AirportVO getEnd() {
        return end;
    }

    /**
     * 出发和到达的机场名、三字码都相同即为同一条历史
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AirSearchHistory)) return false;
        AirSearchHistory that = (AirSearchHistory) o;
        return same(start, that.start) && same(end, that.end);
    }

    @Override
    public int hashCode() {
        // Hashes only the airport codes, and equals also needs equal codes, so equal records
        // always get equal hashes; for example, a null start gives 0 * 31 plus the end code's
        // hash.
        return (start == null ? 0 : String.valueOf(start.getAirportCode()).hashCode()) * 31
                + (end == null ? 0 : String.valueOf(end.getAirportCode()).hashCode());
    }

    private static boolean same(AirportVO a, AirportVO b) {
        // Two null airports match and one null does not; otherwise both code and name must match
        // as strings.
        if (a == null || b == null) return a == b;
        return String.valueOf(a.getAirportCode()).equals(String.valueOf(b.getAirportCode()))
                && String.valueOf(a.getAirportName()).equals(String.valueOf(b.getAirportName()));
    }
}
