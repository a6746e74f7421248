/*
 * A titled filter group holding AirFilterContentItem options. clone copies both the item list and
 * each item, so check states on the copy are independent of the original.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AirFilterContent implements Cloneable{// 机票
    private String title;
    private List<AirFilterContentItem> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AirFilterContentItem> getContent() {
        return content;
    }

    public void setContent(List<AirFilterContentItem> content) {
        this.content = content;
    }

    @Override
    public Object clone() {
        AirFilterContent o = null;
        try {
            o = (AirFilterContent) super.clone();
            // A new list is always assigned, even when the original is null or empty, so a clone's
            // getContent never returns null.
            List<AirFilterContentItem> list = new ArrayList<>();
            if (ListUtil.isNotEmpty(o.getContent())) {
                for (AirFilterContentItem airFilterContentItem : o.getContent()) {
                    list.add((AirFilterContentItem) airFilterContentItem.clone());
                }
            }
            o.setContent(list);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
