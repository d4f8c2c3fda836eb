/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. The real payV2 talks to the payment
 * service's own hosts, which this machine must never contact, so this plain stand-in pays nothing:
 * it answers unpaid, in the result map the SDK gives ("resultStatus", "memo", "result"):
 * "4000" (order failed) for an empty order string, otherwise "6001" (the user cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call (run it off the main thread); never pays. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息为空");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
