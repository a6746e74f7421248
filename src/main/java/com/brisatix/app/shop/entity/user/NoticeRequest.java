/*
 * Wraps a list of notices; the field is package-visible and also has a getter and setter.
 */
package com.brisatix.app.shop.entity.user;

import java.util.List;

public class NoticeRequest {

    List<CNewNotice> notices;

    public List<CNewNotice> getNotices() {
        return notices;
    }

    public void setNotices(List<CNewNotice> notices) {
        this.notices = notices;
    }
}
