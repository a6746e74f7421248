// Stand-in for the Tencent MTA analytics SDK (not served by any registry): analytics stand-in; reports nothing.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Usage statistics. Nothing is sent anywhere.
 */
public class StatService {

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void reportAccount(Context context, StatAccount account) {
    }
}
