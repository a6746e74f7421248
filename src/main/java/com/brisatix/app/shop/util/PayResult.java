/*
 * Pulls the payment status and result text out of the raw result map under "resultStatus" and
 * "result".
 */
package com.brisatix.app.shop.util;

import java.util.Map;

/**
 * 支付宝支付返回结果：resultStatus 为状态码（9000成功），result 为需要验证的信息
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
