/*
 * Wraps a single content string behind a getter and setter, with no logic.
 */
package com.brisatix.app.shop.entity.common;

public class TraveResonBean {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
