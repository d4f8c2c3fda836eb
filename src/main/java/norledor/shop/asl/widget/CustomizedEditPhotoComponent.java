/*
 * Opens the TuSdk multi-edit screen on an image, either decoded from a file path or passed in as a
 * Bitmap. In both cases ten edit modules are switched off, and saving to the system album and to
 * temp files is turned off. This object registers itself as the component's delegate, so when
 * editing completes, onComponentFinished gets the edited bitmap. It passes the bitmap, with a path
 * from UIHelper.getImgFilePath, to UIHelper.checkFile, then starts ImagePrintActivity with that
 * path as the IMGADDRESS extra. An open method must run before the callback fires, because the
 * callback launches from the activity stored by the latest open call.
 */
package norledor.shop.asl.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import norledor.shop.asl.activity.ImagePrintActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.utils.UIHelper;

import org.lasque.tusdkpulse.TuSdkGeeV1;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.TuEditMultipleComponent;
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.lasque.tusdkpulse.modules.components.edit.TuEditActionType;

public class CustomizedEditPhotoComponent implements TuSdkComponent.TuSdkComponentDelegate {

    /**
     * Set by each open method and read in onComponentFinished to launch the next screen; if one
     * instance is reused, it holds only the most recent caller.
     */
    private Activity activity;

    @Override
    public void onComponentFinished(TuSdkResult result, Error error, TuFragment fragment) {
        // Logs at error level on every completion, whether or not an error was reported.
        TLog.e("onEditMultipleComponentReaded: %s | %s", result, error);

        Bitmap bm = result.image;

        // Any Throwable from getting the path, handling the file or starting the activity is only
        // printed, so in that case the print screen just doesn't open.
        try {
            String path = UIHelper.getImgFilePath();
            UIHelper.checkFile(path, bm);
            activity.startActivity(
                    new Intent(activity, ImagePrintActivity.class)
                            .putExtra(Constan.IntentParameter.IMGADDRESS, path));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void openEditMultiple(Activity context, String path) {

        activity = context;

        // Passing this as the delegate is what routes the finished edit back to
        // onComponentFinished.
        TuEditMultipleComponent component = TuSdkGeeV1.editMultipleCommponent(context, this);

        component.componentOption().editMultipleOption().setLimitForScreen(false);

        // 功能设置
        TuEditMultipleOption option = component.componentOption().editMultipleOption();
        // 是否禁用模块, 参照 TuEditActionType 定义
        option.disableModule(TuEditActionType.TypeFilter);
        option.disableModule(TuEditActionType.TypeAdjust);
        option.disableModule(TuEditActionType.TypeSticker);
        option.disableModule(TuEditActionType.TypeSkin);
        option.disableModule(TuEditActionType.TypeSharpness);
        option.disableModule(TuEditActionType.TypeWipeFilter);
        option.disableModule(TuEditActionType.TypeVignette);
        option.disableModule(TuEditActionType.TypeAperture);
        option.disableModule(TuEditActionType.TypeHolyLight);
        option.disableModule(TuEditActionType.TypeHDR);

        // 不保存到系统相册和临时文件
        component.componentOption().editMultipleOption().setSaveToAlbum(false);
        component.componentOption().editMultipleOption().setSaveToTemp(false);

        // decodeFile reads the whole image at full size, with no sampling options.
        Bitmap bm = BitmapFactory.decodeFile(path);
        component.setImage(bm).setAutoDismissWhenCompleted(true).showComponent();
    }

    public void openEditBitmap(Activity context, Bitmap bitmap){
        activity = context;

        TuEditMultipleComponent component = TuSdkGeeV1.editMultipleCommponent(context, this);

        component.componentOption().editMultipleOption().setLimitForScreen(false);

        // 功能设置
        TuEditMultipleOption option = component.componentOption().editMultipleOption();
        // 是否禁用模块, 参照 TuEditActionType 定义
        option.disableModule(TuEditActionType.TypeFilter);
        option.disableModule(TuEditActionType.TypeAdjust);
        option.disableModule(TuEditActionType.TypeSticker);
        option.disableModule(TuEditActionType.TypeSkin);
        option.disableModule(TuEditActionType.TypeSharpness);
        option.disableModule(TuEditActionType.TypeWipeFilter);
        option.disableModule(TuEditActionType.TypeVignette);
        option.disableModule(TuEditActionType.TypeAperture);
        option.disableModule(TuEditActionType.TypeHolyLight);
        option.disableModule(TuEditActionType.TypeHDR);

        // 不保存到系统相册和临时文件
        component.componentOption().editMultipleOption().setSaveToAlbum(false);
        component.componentOption().editMultipleOption().setSaveToTemp(false);

        // Same setup as openEditMultiple except for the image source, so changes to the disabled
        // modules or save flags have to be made in both methods.
        component.setImage(bitmap).setAutoDismissWhenCompleted(true).showComponent();
    }
}
