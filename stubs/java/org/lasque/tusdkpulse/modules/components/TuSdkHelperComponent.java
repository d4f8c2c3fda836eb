/*
 * Stand-in for TuSDK's org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent (not served
 * here): shows an SDK fragment on its own screen.
 */
package org.lasque.tusdkpulse.modules.components;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity;

public class TuSdkHelperComponent {

    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public void presentModalNavigationActivity(Fragment fragment, boolean animated) {
        activity.startActivity(TuFragmentActivity.intentFor(activity, fragment));
        if (animated) {
            activity.overridePendingTransition(android.R.anim.fade_in, 0);
        }
    }
}
