/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the Alipay SDK is not served). Billing
 * stand-in: no Alipay app or gateway is reachable here, so every payment answers unpaid, as the
 * SDK does when the user leaves the payment: resultStatus 6001 (user cancelled), never 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
