/*
 * Stand-in for TuSDK's component base org.lasque.tusdkpulse.modules.components.TuSdkComponent
 * (not served here): a component shows its screen and hands its result to the delegate.
 */
package org.lasque.tusdkpulse.modules.components;

import android.app.Activity;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;

public abstract class TuSdkComponent {

    public interface TuSdkComponentDelegate {
        /** result is null when error is set; lastFragment is the component's screen. */
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    protected final Activity activity;
    protected final TuSdkComponentDelegate delegate;
    private boolean autoDismissWhenCompleted;

    protected TuSdkComponent(Activity activity, TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /** Whether the screen closes by itself once the result is handed over. */
    public TuSdkComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        autoDismissWhenCompleted = autoDismiss;
        return this;
    }

    public abstract void showComponent();

    /** Hands the result to the delegate, then closes the screen if asked to. */
    protected void finish(TuSdkResult result, TuFragment fragment) {
        if (delegate != null) {
            delegate.onComponentFinished(result, null, fragment);
        }
        if (autoDismissWhenCompleted) {
            fragment.dismissActivityWithAnim();
        }
    }
}
