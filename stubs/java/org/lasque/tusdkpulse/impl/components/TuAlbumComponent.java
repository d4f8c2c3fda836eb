/*
 * Stand-in for TuSDK's album component org.lasque.tusdkpulse.impl.components.TuAlbumComponent
 * (not served here). A plain stand-in: the album holds the one picture this machine's stand-in
 * camera sees (the file named by the system property standin.camera.image); tapping it picks it,
 * handing the delegate a TuSdkResult with the picture and its file (imageSqlInfo.path).
 */
package org.lasque.tusdkpulse.impl.components;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent;

public class TuAlbumComponent extends TuSdkComponent {

    private final TuAlbumComponentOption option = new TuAlbumComponentOption();

    public TuAlbumComponent(Activity activity, TuSdkComponentDelegate delegate) {
        super(activity, delegate);
    }

    public TuAlbumComponentOption componentOption() {
        return option;
    }

    @Override
    public void showComponent() {
        AlbumFragment fragment = new AlbumFragment();
        fragment.component = this;
        new TuSdkHelperComponent(activity).presentModalNavigationActivity(fragment, true);
    }

    public static class TuAlbumComponentOption {
        private final TuAlbumListOption albumListOption = new TuAlbumListOption();

        public TuAlbumListOption albumListOption() {
            return albumListOption;
        }
    }

    /** The album list; the stand-in album has a single list, so there is nothing to skip. */
    public static class TuAlbumListOption {
        public void setDisableAutoSkipToPhotoList(boolean disable) {
        }
    }

    /** The album screen. */
    public static class AlbumFragment extends TuFragment {
        TuAlbumComponent component;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout ll_main = newScreen("相册");
            final String path = TuCameraFragment.cameraPicture();
            if (path == null) {
                TextView tv_empty = new TextView(getContext());
                tv_empty.setText("相册中没有照片");
                ll_main.addView(tv_empty);
                return ll_main;
            }
            ImageView iv_photo = new ImageView(getContext());
            iv_photo.setAdjustViewBounds(true);
            iv_photo.setImageBitmap(BitmapFactory.decodeFile(path));
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TuSdkResult result = new TuSdkResult();
                    result.image = BitmapFactory.decodeFile(path);
                    result.imageSqlInfo = new ImageSqlInfo();
                    result.imageSqlInfo.path = path;
                    component.finish(result, AlbumFragment.this);
                }
            });
            ll_main.addView(iv_photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            return ll_main;
        }
    }
}
