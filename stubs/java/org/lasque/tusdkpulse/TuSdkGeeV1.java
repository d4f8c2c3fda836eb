/*
 * Stand-in for TuSDK's component factory org.lasque.tusdkpulse.TuSdkGeeV1 (not served here).
 */
package org.lasque.tusdkpulse;

import android.app.Activity;

import org.lasque.tusdkpulse.impl.components.TuAlbumComponent;
import org.lasque.tusdkpulse.impl.components.TuEditMultipleComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

public final class TuSdkGeeV1 {

    private TuSdkGeeV1() {
    }

    public static TuAlbumComponent albumCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuAlbumComponent(activity, delegate);
    }

    public static TuEditMultipleComponent editMultipleCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent(activity, delegate);
    }
}
