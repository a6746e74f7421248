/*
 * Holds a notice's name, text and start time. CNotice.setNoticeData copies these three into its
 * title, content and pubDate. The start time is a boxed Long and may be null.
 */
package com.brisatix.app.shop.entity.user;

public class CNewNotice {
    private String noticeName;
    private String noticeText;
    private Long noticeStartTime;

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public Long getNoticeStartTime() {
        return noticeStartTime;
    }

    public void setNoticeStartTime(Long noticeStartTime) {
        this.noticeStartTime = noticeStartTime;
    }
}
