// Stand-in for the Alipay payment SDK (not served by any registry): billing stand-in; every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment. No payment can be made here, so every order string is answered as not paid:
 * resultStatus "6001", the code the app reads as the user having cancelled.
 */
public class PayTask {

    private static final String STATUS_NOT_PAID = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * @return the payment result: resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "not paid");
        return result;
    }
}
