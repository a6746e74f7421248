package com.brisatix.app.shop.util;

/**
 * 防止按钮连续点击：同一个实例在间隔时间内的第二次点击被丢弃
 */
public class AntiShake {

    private static final long MIN_INTERVAL = 1000;

    private long lastTime;

    /**
     * True when the previous accepted tap was less than a second ago; the tap is then dropped
     * and does not restart the interval.
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        if (now - lastTime < MIN_INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
