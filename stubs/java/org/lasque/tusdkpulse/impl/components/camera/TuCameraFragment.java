/*
 * Stand-in for TuSDK's camera screen org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment
 * (not served here). This machine has no camera: the picture the camera "sees" is the image file
 * named by the system property standin.camera.image. The screen shows it (with preview on), a
 * "拍照" button that takes it and, with the album poster on, a "相册" button.
 * Taking the picture calls onTuCameraFragmentCapturedAsync, then onTuCameraFragmentCaptured, with
 * the picture in TuSdkResult.image (the stand-in does none of the SDK's own saving, so the
 * Async call's answer changes nothing); a missing or unreadable file goes to onComponentError.
 */
package org.lasque.tusdkpulse.impl.components.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment {

    public interface TuCameraFragmentDelegate {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        /** Called first with the taken picture; true when the delegate saved it itself. */
        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        /** The album button was tapped. */
        void onTuAlbumDemand(TuCameraFragment fragment);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    private final TuCameraOption option;
    private TuCameraFragmentDelegate delegate;

    public TuCameraFragment() {
        this(new TuCameraOption());
    }

    TuCameraFragment(TuCameraOption option) {
        this.option = option;
    }

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /** The camera's picture file, from standin.camera.image, or null when there is none. */
    public static String cameraPicture() {
        String path = System.getProperty("standin.camera.image");
        return path != null && new java.io.File(path).canRead() ? path : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout ll_main = newScreen("相机");
        String path = cameraPicture();
        if (option.enablePreview && path != null) {
            ImageView iv_preview = new ImageView(getContext());
            iv_preview.setAdjustViewBounds(true);
            iv_preview.setImageBitmap(BitmapFactory.decodeFile(path));
            ll_main.addView(iv_preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        newButton(ll_main, "拍照").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        if (option.displayAlbumPoster) {
            newButton(ll_main, "相册").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) delegate.onTuAlbumDemand(TuCameraFragment.this);
                }
            });
        }
        return ll_main;
    }

    private void capture() {
        if (delegate == null) return;
        String path = cameraPicture();
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            delegate.onComponentError(this, null,
                    new Error("no camera picture: set standin.camera.image to a readable image file"));
            return;
        }
        TuSdkResult result = new TuSdkResult();
        result.image = picture;
        delegate.onTuCameraFragmentCapturedAsync(this, result);
        delegate.onTuCameraFragmentCaptured(this, result);
    }
}
