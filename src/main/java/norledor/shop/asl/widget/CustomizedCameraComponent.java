/*
 * Opens a configured camera screen from a third-party imaging SDK and sends the chosen image to a
 * crop activity. showSample stores the activity and presents the camera fragment with this object
 * as its delegate. A capture is written to a file path from UIHelper, while an album request opens
 * the SDK's album picker. Both paths end in toCrop, which starts the crop screen with the image
 * path and then calls the optional finish callback.
 */
package norledor.shop.asl.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import norledor.shop.asl.activity.MindCamera.NewCropActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.utils.UIHelper;

import com.meiqia.meiqiasdk.callback.OnFinishCallback;

import org.lasque.tusdkpulse.TuSdkGeeV1;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.hardware.CameraHelper;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.TuAlbumComponent;
import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment;
import org.lasque.tusdkpulse.impl.components.camera.TuCameraOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent;

public  class CustomizedCameraComponent implements TuCameraFragment.TuCameraFragmentDelegate {
    /**
     * Set only by showSample, so toCrop and the album picker need showSample to have run first.
     */
    private Activity activity;
    private OnFinishCallback callback;

    public void setCallback(OnFinishCallback callback) {
        this.callback = callback;
    }

    public void showSample(Activity activity) {
        if (activity == null) return;
        this.activity = activity;

        if (CameraHelper.showAlertIfNotSupportCamera(activity)) return;

        TuCameraOption option = new TuCameraOption();

        // 是否保存到相册
        option.setSaveToAlbum(true);

        // 开启滤镜支持
        option.setEnableFilters(false);

        // 摄像头画面是否输出到屏幕
        option.setEnablePreview(true);

        // 是否允许拍摄按钮长按拍摄
        option.setEnableLongTouchCapture(true);

        // 是否显示人脸识别区域
        option.enableFaceDetection = false;

        // 显示相册海报图
        option.setDisplayAlbumPoster(true);

        // 裁剪比例类型
        option.setRatioType(1);

        // 是否显示相机辅助线
        option.setDisplayGuideLine(true);
        TuCameraFragment fragment = option.fragment();
        fragment.setDelegate(this);
        (new TuSdkHelperComponent(activity)).presentModalNavigationActivity(fragment, true);
    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        // Only closes the camera screen and logs; this class saves the captured image in the
        // asynchronous callback below.
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        Log.e("onTuCameredAsync", "onTuCameraFragmentCaptured: ");
        TLog.d("onTuCameraFragmentCaptured: %s", result);
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {

        TLog.d("onTuCameraFragmentCapturedAsync: %s", result);
        Log.e("onTuCameredAsync", "onTuCameraFragmentCapturedAsync: ");

        // Any failure while saving or starting the crop screen is printed and swallowed, and true
        // is still returned.
        try {
            String path = UIHelper.getImgFilePath();

            UIHelper.checkFile(path, result.image);
            toCrop(path);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {

        Log.e("onTuAlbumDemand","onTuAlbumDemand: " );
        TuAlbumComponent component = TuSdkGeeV1.albumCommponent(this.activity, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {

                // A null result or image record makes this throw, which is caught, so the screens
                // below are still dismissed.
                try {

                    String path = result.imageSqlInfo.path;
                    toCrop(path);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Closes both the album picker and the camera screen beneath it, after the crop
                // screen has been started.
                lastFragment.hubDismissRightNow();
                lastFragment.dismissActivityWithAnim();
                fragment.hubDismissRightNow();
                fragment.dismissActivityWithAnim();
            }
        });

        component.componentOption().albumListOption().setDisableAutoSkipToPhotoList(true);
        component.showComponent();
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        TLog.d("onComponentError: fragment - %s, result - %s, error - %s", fragment, result, error);
    }

    /**
     * The path travels under the key Constan.IntentParameter.IMGADDRESS. The callback fires right
     * after startActivity returns, not when cropping finishes.
     */
    private void toCrop(String address) {
        activity.startActivity(new Intent(activity, NewCropActivity.class)
                .putExtra(Constan.IntentParameter.IMGADDRESS, address));
        if (callback != null) {
            callback.onFinish();
        }
    }
}
