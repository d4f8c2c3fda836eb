/*
 * Stand-in for MobSDK (com.mob.MobSDK), the base of the ShareSDK sign-in and share service, which
 * is not served here: keeps the application context and the user's answer to the privacy policy.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    /** Told once the answer is recorded. */
    public interface OperationCallback<T> {
        void onComplete(T data);
    }

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** Whether init has run and the privacy policy is granted, which sign-in and share need. */
    public static boolean isReady() {
        return context != null && policyGranted;
    }
}
