/*
 * Stand-in for TuSDK's com.tusdk.pulse.filter.TuSDKFilter (not served here): registers the SDK's
 * filters. The stand-in camera and editor have no filters, so there is nothing to register.
 */
package com.tusdk.pulse.filter;

public final class TuSDKFilter {

    private TuSDKFilter() {
    }

    public static void register() {
    }
}
