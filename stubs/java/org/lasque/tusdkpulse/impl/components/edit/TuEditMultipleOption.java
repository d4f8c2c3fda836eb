/*
 * Stand-in for TuSDK's editor settings org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleOption
 * (not served here). The stand-in editor has no modules and hands the picture back unchanged in
 * TuSdkResult.image, so these settings change nothing.
 */
package org.lasque.tusdkpulse.impl.components.edit;

import org.lasque.tusdkpulse.modules.components.edit.TuEditActionType;

public class TuEditMultipleOption {

    public void setLimitForScreen(boolean limitForScreen) {
    }

    public void disableModule(TuEditActionType type) {
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
    }

    public void setSaveToTemp(boolean saveToTemp) {
    }
}
