/*
 * Holds one travel date with its price text, remaining stock, state text and three flags: not
 * selectable, selected and last row. The flags default to false until set, and stock is a boxed
 * Integer that may be null.
 */
package com.brisatix.app.shop.entity.persion;

public class PTravelDate {
    private String date;
    /**
     * The price is text, so no numeric formatting or comparison happens here.
     */
    private String price;
    /**
     * Boxed, so an unset stock reads as null; unboxing it into an int throws NullPointerException.
     */
    private Integer stock; //余位
    private String stateTxt;
    /**
     * This field is read through isNull() and written through setIsNull(), so the getter and
     * setter names differ in shape.
     */
    private boolean isNull;
    private boolean select;
    /**
     * Set by the caller; nothing here works out whether a date falls in the last row.
     */
    private boolean lastRow;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public void setStateTxt(String stateTxt) {
        this.stateTxt = stateTxt;
    }

    public void setIsNull(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isLastRow() {
        return lastRow;
    }

    public void setLastRow(boolean lastRow) {
        this.lastRow = lastRow;
    }

    /**
     * 当天不可选
     */
    public boolean isNull() {
        return isNull;
    }
}
