// Stand-in for XUI's AutoFitTextView (com.xuexiang.xui.widget.textview.autofit, library not
// served): shrinks its text size, down to 8sp, until the text fits the view's width and height
// (and its max lines).
package com.xuexiang.xui.widget.textview.autofit;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoFitTextView extends AppCompatTextView {
    private final float maxTextSize;
    private final float minTextSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = 8 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // maxTextSize is still unset while the super constructor sets the first text.
        if (maxTextSize > 0) {
            fit();
        }
    }

    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getHeight() <= height && layout.getLineCount() <= getMaxLines()) {
                break;
            }
            size -= 1;
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
        }
    }
}
