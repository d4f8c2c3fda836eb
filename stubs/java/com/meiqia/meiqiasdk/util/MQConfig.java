/*
 * Stand-in for Meiqia's com.meiqia.meiqiasdk.util.MQConfig (customer service SDK, not served
 * here). A plain stand-in: init answers on the main thread with this
 * install's client id (made once and kept in the app's preferences), or onFailure for an empty
 * app key.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public final class MQConfig {

    private MQConfig() {
    }

    public static void init(Context context, final String key, final OnInitCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("meiqia_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("clientId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientId", id).apply();
        }
        final String clientId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(key)) {
                    callback.onFailure(400, "appKey is empty");
                } else {
                    callback.onSuccess(clientId);
                }
            }
        });
    }
}
