package norledor.shop.asl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView cut to the ink of its glyphs: the space above the tallest glyph and below the
 * lowest one is left out, so a capture of it holds only the text.
 */
public class TextViewWithoutPaddings extends AppCompatTextView {
    private final Rect bounds = new Rect();

    public TextViewWithoutPaddings(Context context) {
        this(context, null);
    }

    public TextViewWithoutPaddings(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = getText().toString();
        if (text.isEmpty()) {
            return;
        }
        getPaint().getTextBounds(text, 0, text.length(), bounds);
        setMeasuredDimension(getMeasuredWidth(), bounds.height() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves the glyph top (baseline + bounds.top) up to the top padding.
        if (getLayout() != null && getText().length() > 0) {
            canvas.translate(0, -(getLayout().getLineBaseline(0) + bounds.top));
        }
        super.onDraw(canvas);
    }
}
