/*
 * Serializable notice with a title, content and publish time, filled either field by field or in
 * one step from a CNewNotice.
 */
package com.brisatix.app.shop.entity.user;

import java.io.Serializable;

public class CNotice implements Serializable {
    private String title;
    private String content;
    private Long pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getPubDate() {
        return pubDate;
    }

    public void setPubDate(Long pubDate) {
        this.pubDate = pubDate;
    }

    /**
     * Overwrites all three fields. A null argument throws NullPointerException at the first
     * getter, and a null start time is copied through as null.
     */
    public void setNoticeData(CNewNotice notice) {
        title = notice.getNoticeName();
        content = notice.getNoticeText();
        pubDate = notice.getNoticeStartTime();
    }
}
