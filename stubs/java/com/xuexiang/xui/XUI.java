// Stand-in for XUI's XUI entry class (com.xuexiang.xui, library not served): keeps the application
// context for the other XUI stand-ins.
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class XUI {
    private static Application sContext;

    public static void init(Application context) {
        sContext = context;
    }

    /** The stand-ins write no log of their own, so there is nothing to switch. */
    public static void debug(boolean isDebug) {
    }

    /**
     * The stand-in widgets draw their own look, so there is no XUI theme to lay over the
     * activity's own; this only makes sure the application context is known.
     */
    public static void initTheme(Activity activity) {
        if (sContext == null) {
            sContext = activity.getApplication();
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
