/*
 * Stand-in for TuSDK's org.lasque.tusdkpulse.core.utils.hardware.CameraHelper (not served here).
 * The stand-in camera's "device" is the picture file named by the system property
 * standin.camera.image (see TuCameraFragment); without a readable file there is no camera.
 */
package org.lasque.tusdkpulse.core.utils.hardware;

import android.app.Activity;
import android.app.AlertDialog;

import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment;

public final class CameraHelper {

    private CameraHelper() {
    }

    /** True, after showing an alert, when there is no camera. */
    public static boolean showAlertIfNotSupportCamera(Activity activity) {
        if (TuCameraFragment.cameraPicture() != null) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前设备不支持相机")
                .setPositiveButton("确定", null)
                .show();
        return true;
    }
}
