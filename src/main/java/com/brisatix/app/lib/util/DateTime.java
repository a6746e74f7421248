/*
 * Date built from an epoch millisecond count, with nothing added.
 */
package com.brisatix.app.lib.util;

import java.util.Date;

/**
 * 由毫秒数构造的时间
 */
public class DateTime extends Date {

    public DateTime(long millis) {
        super(millis);
    }
}
