// Stand-in for XUI's DensityUtils (com.xuexiang.xui.utils, library not served): dp to px with the
// application's display metrics.
package com.xuexiang.xui.utils;

import android.content.res.Resources;

import com.xuexiang.xui.XUI;

public class DensityUtils {

    public static int dp2px(float dpValue) {
        Resources res = XUI.getContext() != null ? XUI.getContext().getResources() : Resources.getSystem();
        return (int) (dpValue * res.getDisplayMetrics().density + 0.5f);
    }
}
