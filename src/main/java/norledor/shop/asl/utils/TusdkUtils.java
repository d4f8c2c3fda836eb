/*
 * Drives TuSDK's camera, album and multi-edit components. showSample opens the album and feeds the
 * picked result to openEditMultiple. openEditMultiple closes the album or camera pages, takes the
 * bitmap from the result and opens the editor. When editing completes, it saves the edited image
 * to a new file and passes the path to the callback. showCamara opens the camera and leaves its
 * result to the given delegate.
 */
package norledor.shop.asl.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.lasque.tusdkpulse.TuSdkGeeV1;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.hardware.CameraHelper;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.TuAlbumComponent;
import org.lasque.tusdkpulse.impl.components.TuEditMultipleComponent;
import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment;
import org.lasque.tusdkpulse.impl.components.camera.TuCameraOption;
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent;

import norledor.shop.asl.callback.TuSdkImageEditFinish;

/**
 * TuSDK camera, album and editor. The edited picture is written to a new file
 * (UIHelper.getImgFilePath) and its path goes to TuSdkImageEditFinish.
 */
public class TusdkUtils {

    /**
     * 打开相机, 拍照结果交给 delegate
     */
    public static void showCamara(Activity activity, TuCameraFragment.TuCameraFragmentDelegate delegate) {
        // Nothing opens when showAlertIfNotSupportCamera reports that the device has no supported
        // camera.
        if (CameraHelper.showAlertIfNotSupportCamera(activity)) return;
        TuCameraOption option = new TuCameraOption();
        // Photos are not saved to the album here; the editor flow writes its own file.
        option.setSaveToAlbum(false);
        option.setEnableFilters(false);
        option.setEnablePreview(true);
        option.setDisplayAlbumPoster(false);
        option.setDisplayGuideLine(true);
        TuCameraFragment fragment = option.fragment();
        fragment.setDelegate(delegate);
        new TuSdkHelperComponent(activity).presentModalNavigationActivity(fragment, true);
    }

    /**
     * 关闭相册/相机页面, 用编辑器打开 result 中的图片; 编辑完成后保存并回调 finish
     *
     * @param lastFragment   相册的最后一个页面, 可为 null
     * @param cameraFragment 相机页面, 可为 null
     */
    public static void openEditMultiple(Activity activity, final TuSdkImageEditFinish finish, TuSdkResult result,
                                        TuFragment lastFragment, TuCameraFragment cameraFragment) {
        // Album and camera pages are closed first, whichever of them were passed.
        if (lastFragment != null) {
            lastFragment.hubDismissRightNow();
            lastFragment.dismissActivityWithAnim();
        }
        if (cameraFragment != null) {
            cameraFragment.hubDismissRightNow();
            cameraFragment.dismissActivityWithAnim();
        }
        Bitmap image = null;
        if (result != null) {
            image = result.image;
            // Falls back to decoding the saved file when the result carries only its path.
            if (image == null && result.imageSqlInfo != null) {
                image = BitmapFactory.decodeFile(result.imageSqlInfo.path);
            }
        }
        // Without a bitmap the editor does not open, and finish is never called.
        if (image == null) {
            return;
        }

        TuEditMultipleComponent component = TuSdkGeeV1.editMultipleCommponent(activity, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult editResult, Error error, TuFragment fragment) {
                // A null result ends here without a callback.
                if (editResult == null) return;
                String path = UIHelper.getImgFilePath();
                // finish gets the path only when checkFile returns true for writing
                // editResult.image to it.
                if (UIHelper.checkFile(path, editResult.image)) {
                    finish.TuEditFinish(path);
                }
            }
        });
        TuEditMultipleOption option = component.componentOption().editMultipleOption();
        option.setLimitForScreen(false);
        // 不保存到系统相册和临时文件, 由上面的回调保存
        option.setSaveToAlbum(false);
        option.setSaveToTemp(false);
        // setAutoDismissWhenCompleted closes the editor once editing completes.
        component.setImage(image).setAutoDismissWhenCompleted(true).showComponent();
    }

    /**
     * 从相册选一张图片, 编辑后回调 finish
     */
    public static void showSample(final Activity activity, final TuSdkImageEditFinish finish) {
        TuAlbumComponent component = TuSdkGeeV1.albumCommponent(activity, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                // The album's last page is passed so openEditMultiple can close it; there is no
                // camera page in this flow.
                openEditMultiple(activity, finish, result, lastFragment, null);
            }
        });
        // Keeps the album list on screen instead of jumping straight into a photo list.
        component.componentOption().albumListOption().setDisableAutoSkipToPhotoList(true);
        component.showComponent();
    }
}
