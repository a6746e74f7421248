// Stand-in for the Umeng analytics SDK (not served by any registry): analytics stand-in; reports nothing.
package com.umeng.analytics;

/**
 * Usage statistics. Nothing is sent anywhere.
 */
public class MobclickAgent {

    public static void enableEncrypt(boolean enable) {
    }
}
