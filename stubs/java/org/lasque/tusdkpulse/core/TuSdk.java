/*
 * Stand-in for TuSDK's org.lasque.tusdkpulse.core.TuSdk (camera and editor SDK, not served here).
 * A plain stand-in: its screens need no set-up and no licence service, so init has nothing to do;
 * enableDebugLog turns TLog.d on.
 */
package org.lasque.tusdkpulse.core;

import android.content.Context;

public final class TuSdk {

    private static boolean debugLog;

    private TuSdk() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static boolean isDebugLog() {
        return debugLog;
    }
}
