/*
 * Pairs a list position with a follow flag; the position defaults to 0 and the flag to false.
 */
package com.brisatix.app.shop.entity.user;

public class AttentionEvent {
    private int position; //行程列表位置
    private boolean attention; //是否关注

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
