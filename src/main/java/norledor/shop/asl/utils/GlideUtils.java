/*
 * Wraps Glide requests for image views. Plain loads go straight into the view. The sized variants
 * first get a Bitmap, either passed in or loaded through a CustomTarget, and hand it to showSized.
 * showSized resizes the view's layout params before setting the picture.
 */
package norledor.shop.asl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import norledor.shop.asl.callback.GlideLoadBitmapCallback;

/**
 * Image loading. A width argument is in dp of the 375 dp wide design (see widget/Density); the
 * view then gets that width and the height that keeps the picture's aspect ratio.
 */
public class GlideUtils {

    public static void into(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 整张显示(不裁剪), 高度随图片比例
     */
    public static void into2(Context context, String url, ImageView imageView) {
        // adjustViewBounds lets the view follow the drawable's aspect ratio, and dontTransform
        // stops Glide cropping or fitting the picture by the view's scale type.
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(url).dontTransform().into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void head(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * 题目/答案图片: 宽度铺满, 高度随图片比例
     */
    public static void answer(Context context, String url, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Same sizing as text; both only delegate to showSized.
     */
    public static void answer(Context context, Bitmap bitmap, ImageView imageView, int width) {
        showSized(context, bitmap, imageView, width);
    }

    public static void text(Context context, Bitmap bitmap, ImageView imageView, int width) {
        showSized(context, bitmap, imageView, width);
    }

    /**
     * 网络图片或 data:image;base64 图片, 按给定宽度等比显示
     */
    public static void loadImageSize(final Context context, String url, final ImageView imageView, final int width) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Glide calls this on the main thread once the bitmap is decoded, so the view can
                // be changed here.
                showSized(context, bitmap, imageView, width);
            }

            // Nothing to release here: the bitmap is handed straight to the view and not kept by
            // this target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 加载图片为 Bitmap, 成功后交给回调
     */
    public static void wrapImg(Context context, String url, final GlideLoadBitmapCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The callback hears only of success; if the load fails it is never called.
                callback.getBitmapCallback(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static void showSized(Context context, Bitmap bitmap, ImageView imageView, int width) {
        // Converts dp to px with rounding: 375 dp at density 3.0 gives 1125.5, which the cast
        // turns into 1125 px.
        int widthPx = (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Without layout params the view is not resized, and only the bitmap is set.
        if (params != null) {
            params.width = widthPx;
            // Keeps the aspect ratio with integer division: an 800x600 bitmap at 1125 px wide
            // gives 675000/800 = 843. max(1, ...) avoids dividing by zero.
            params.height = widthPx * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
            imageView.setLayoutParams(params);
        }
        imageView.setImageBitmap(bitmap);
    }
}
