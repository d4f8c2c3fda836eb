/*
 * Renders HTML into a TextView. setTextFromHtml gives Html.fromHtml an ImageGetter that returns an
 * empty LevelListDrawable at once and fills it when Glide delivers the bitmap. It then sets the
 * text again so the layout makes room for the picture.
 */
package norledor.shop.asl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class HtmlFromUtils {

    /**
     * 显示 HTML 文本, 其中的 <img> 图片异步加载, 按 TextView 宽度缩放后显示
     */
    public static void setTextFromHtml(final Context context, final TextView textView, String html) {
        // Null is shown as empty text, so Html.fromHtml always gets a string.
        if (html == null) {
            html = "";
        }
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Returned before loading ends; with no level and zero bounds, it takes no space
                // until the bitmap is added.
                final LevelListDrawable drawable = new LevelListDrawable();
                Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (width <= 0) {
                            width = bitmap.getWidth();
                        }
                        // Scales to the inner text width while keeping the ratio: a 1000 px width
                        // and a 500x250 bitmap give 500 px high.
                        int height = width * bitmap.getHeight() / bitmap.getWidth();
                        // Level 1 is the only level, so setLevel(1) switches the drawable from
                        // empty to the bitmap.
                        drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                        drawable.setBounds(0, 0, width, height);
                        drawable.setLevel(1);
                        // 重新设置文本, 让 TextView 按图片的新尺寸重新排版
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                return drawable;
            }
        }, null));
    }

    /**
     * 显示 HTML 文本(不加载图片)
     */
    public static void setTextFromHtml2(Context context, TextView textView, String html) {
        // No ImageGetter is passed, so no picture is fetched for <img> tags.
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }
}
