/*
 * Stand-in for TuSDK's camera settings org.lasque.tusdkpulse.impl.components.camera.TuCameraOption
 * (not served here). The stand-in camera (see TuCameraFragment) uses the preview and album-button
 * settings; it has no filters, face detection, long-press, ratio or guide lines, and keeps no album.
 */
package org.lasque.tusdkpulse.impl.components.camera;

public class TuCameraOption {

    public boolean enableFaceDetection;
    boolean enablePreview = true;
    boolean displayAlbumPoster;

    public void setSaveToAlbum(boolean saveToAlbum) {
    }

    public void setEnableFilters(boolean enableFilters) {
    }

    /** Whether the camera's picture shows on the screen before it is taken. */
    public void setEnablePreview(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    public void setEnableLongTouchCapture(boolean enable) {
    }

    /** Whether the camera shows the button that asks for the album (onTuAlbumDemand). */
    public void setDisplayAlbumPoster(boolean display) {
        displayAlbumPoster = display;
    }

    public void setRatioType(int ratioType) {
    }

    public void setDisplayGuideLine(boolean display) {
    }

    public TuCameraFragment fragment() {
        return new TuCameraFragment(this);
    }
}
