/*
 * Holds an order type with Chinese and Japanese description text, and can be copied through clone.
 */
package com.brisatix.app.shop.entity.user;

public class DisPolicy implements Cloneable {
    private String type; //订单类型
    private String chDesc;
    private String jpDesc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChDesc() {
        return chDesc;
    }

    public void setChDesc(String chDesc) {
        this.chDesc = chDesc;
    }

    public String getJpDesc() {
        return jpDesc;
    }

    public void setJpDesc(String jpDesc) {
        this.jpDesc = jpDesc;
    }

    /**
     * Delegates to Object.clone, which copies shallowly; implementing Cloneable keeps it from
     * throwing. The copy shares the three String references, and Strings cannot change.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
