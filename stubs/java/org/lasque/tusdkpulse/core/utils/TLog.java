/*
 * Stand-in for TuSDK's log helper org.lasque.tusdkpulse.core.utils.TLog (not served here):
 * String.format-style messages to the Android log; d only while TuSdk.enableDebugLog(true).
 */
package org.lasque.tusdkpulse.core.utils;

import android.util.Log;

import org.lasque.tusdkpulse.core.TuSdk;

public final class TLog {

    private static final String TAG = "TuSdk";

    private TLog() {
    }

    public static void d(String format, Object... args) {
        if (TuSdk.isDebugLog()) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
