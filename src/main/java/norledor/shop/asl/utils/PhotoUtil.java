/*
 * Starts PictureSelector's camera or gallery screens with shared settings. Each call returns at
 * once; the chosen pictures reach the activity later under the request code passed in. Both flows
 * load thumbnails and previews through the private GlideEngine singleton. selectPhotoNoCrop is a
 * fixed-argument shortcut to selectMulitiPhoto.
 */
package norledor.shop.asl.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Camera and gallery through PictureSelector; the caller reads the result in onActivityResult
 * with PictureSelector.obtainMultipleResult (compressed path when the picture was compressed).
 */
public class PhotoUtil {

    /**
     * 拍照, 超过 compressSize KB 时压缩
     */
    public static void takePhoto(Activity activity, int compressSize, int requestCode) {
        // ofImage limits the camera to photos, and compression is always requested here.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .isCompress(true)
                .minimumCompressSize(compressSize)
                .forResult(requestCode);
    }

    /**
     * 相册选图
     *
     * @param maxNum       最多选几张
     * @param minNum       最少选几张
     * @param spanCount    每行显示几张
     * @param compress     是否压缩
     * @param compressSize 超过多少 KB 才压缩
     * @param selected     已选中的图片, 可为 null
     */
    public static void selectMulitiPhoto(Activity activity, int maxNum, int minNum, int spanCount, boolean compress,
                                         int compressSize, List<LocalMedia> selected, int requestCode) {
        // Multi-select when maxNum is above 1, otherwise single-select. Passing the earlier
        // selection keeps those pictures ticked when the gallery reopens. compressSize only
        // matters when compress is true.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxNum)
                .minSelectNum(minNum)
                .imageSpanCount(spanCount)
                .isCompress(compress)
                .minimumCompressSize(compressSize)
                .selectionData(selected)
                .forResult(requestCode);
    }

    /**
     * 相册多选(不裁剪), 每行 4 张
     */
    public static void selectPhotoNoCrop(Activity activity, int maxNum, boolean compress, int compressSize,
                                         List<LocalMedia> selected, int requestCode) {
        // minNum 1 means at least one picture must be picked before confirming.
        selectMulitiPhoto(activity, maxNum, 1, 4, compress, compressSize, selected, requestCode);
    }

    /**
     * 图片选择器中的缩略图和预览图由 Glide 加载
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * Holds no state, so one shared instance serves every selector screen.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells are centre-cropped so each fills its cell; the other
            // loads keep Glide's default fitting.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadAsGifImage(Context context, String url, ImageView imageView) {
            // asGif decodes the source as an animated GIF so it plays in the view.
            Glide.with(context).asGif().load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
