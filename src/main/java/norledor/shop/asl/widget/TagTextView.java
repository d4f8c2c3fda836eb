/*
 * Puts a tag in front of a text. When asked, it inflates a layout, measures it at its natural
 * size, renders it into a bitmap and shows that bitmap as an image span ahead of the text. A new
 * bitmap is made on each call with showTag true.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can put a small tag (a layout drawn as an image, e.g. "默认") in front of its
 * text.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text, preceded by the tag layout tagLayoutRes when showTag is true.
     */
    public void setContentAndTag(String text, boolean showTag, int tagLayoutRes) {
        if (!showTag) {
            setText(text);
            return;
        }
        // With no parent, the root's layout params are dropped, so the tag is measured UNSPECIFIED
        // and takes its wrap-content size.
        View tag = LayoutInflater.from(getContext()).inflate(tagLayoutRes, null);
        tag.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = tag.getMeasuredWidth();
        int h = tag.getMeasuredHeight();
        // Bitmap.createBitmap throws on a zero width or height, so an empty tag falls back to
        // plain text.
        if (w <= 0 || h <= 0) {
            setText(text);
            return;
        }
        // A view must be laid out before draw places its children.
        tag.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        tag.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, w, h);
        // The image span covers only the first space; the second stays as a gap between the tag
        // and the text.
        SpannableString spannable = new SpannableString("  " + text);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
