/*
 * Editable trip row whose needBook string selects which hint texts and icon the getters return.
 * The hint and icon getters test needBook for the codes "1", "2" and "3" with contains, let a
 * later match override an earlier one, and cache the result in a field before returning it. The
 * three-argument constructor sets start, end and needBook, while the no-argument one leaves
 * needBook null. setNeedBook must therefore run before any hint or icon getter, or they throw
 * NullPointerException.
 */
package com.brisatix.app.shop.entity.bussinessorder;

import com.brisatix.app.shop.R;

public class BussinessTrip {

    private String start;
    private String startCode;
    private String end;
    private String endCode;
    private String last;
    private String lastCode;
    private String needBook;
    private String id;
    private String tripExtra;

    /**
     * Cached results of the last hint and icon lookups; each getter overwrites its field only when
     * a code matches.
     */
    private int startHint;
    private int endHint;
    private int lastHint;
    private int iconLogo;

    public BussinessTrip(String start, String end, String type) {
        this.start = start;
        this.end = end;
        this.needBook = type;
    }

    public BussinessTrip() {
    }

    public String getStart() {
        return start;
    }

    /**
     * Codes "1" and "3" give the same start hint and "2" a different one; contains matches
     * substrings, so "12" yields the code-2 hint. A value with none of the three codes returns
     * whatever was cached before, 0 at first.
     */
    public int getStartHint() {
        if (needBook.contains("1")) {
            startHint = R.string.common_start_city;
        }
        if (needBook.contains("2")) {
            startHint = R.string.common_hotel_query_start;
        }
        if (needBook.contains("3")) {
            startHint = R.string.common_start_city;
        }
        return startHint;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public int getEndHint() {
        if (needBook.contains("1")) {

            endHint = R.string.common_arrive_city;
        }
        if (needBook.contains("2")) {

            endHint = R.string.common_hotel_query_end;
        }
        if (needBook.contains("3")) {

            endHint = R.string.common_arrive_city;
        }
        return endHint;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Same override order as the other hint getters: "23" ends on the code-3 date hint because
     * that test runs last.
     */
    public int getLastHint() {
        if (needBook.contains("1")) {
            lastHint = R.string.common_start_date;
        }
        if (needBook.contains("2")) {

            lastHint = R.string.leave_in_city;
        }
        if (needBook.contains("3")) {

            lastHint = R.string.common_start_date;
        }
        return lastHint;
    }

    public String getLast() {
        return last;
    }

    public String getStartCode() {
        return startCode;
    }

    public void setStartCode(String startCode) {
        this.startCode = startCode;
    }

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public String getLastCode() {
        return lastCode;
    }

    public void setLastCode(String lastCode) {
        this.lastCode = lastCode;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getNeedBook() {
        return needBook;
    }

    public void setNeedBook(String needBook) {
        this.needBook = needBook;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Each code has its own icon, so "13" resolves to the code-3 icon; a code such as "4" matches
     * nothing and returns the cached value.
     */
    public int getIconLogo() {
        if (needBook.contains("1")) {
            iconLogo = R.mipmap.icon_order_small_air;
        }
        if (needBook.contains("2")) {
            iconLogo = R.mipmap.icon_order_small_hotel;
        }
        if (needBook.contains("3")) {
            iconLogo = R.mipmap.ic_order_train_small;
        }
        return iconLogo;
    }

    public String getTripExtra() {
        return tripExtra;
    }

    public void setTripExtra(String tripExtra) {
        this.tripExtra = tripExtra;
    }
}
