/*
 * Shrinks a text view's font until its text fits the view's padded box. The size limits are fixed
 * at construction. A text change and a size change both rerun the same pass, which lays the text
 * out off screen with a copied paint and steps the size down one pixel at a time.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoFitTextView extends AppCompatTextView
{
    /**
     * Pixel values, since they are compared with getTextSize and applied with COMPLEX_UNIT_PX.
     */
    private static float DEFAULT_MAX_TEXT_SIZE = 14.0f;
    private static float DEFAULT_MIN_TEXT_SIZE = 10.0f;

    private TextPaint testPaint;
    private float minTextSize;
    private float maxTextSize;

    public AutoFitTextView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initialise();
    }

    /**
     * If the inflated size is 10 px or less, the maximum becomes 14 px, so the maximum always
     * exceeds the 10 px minimum and the fitting loop runs at least once.
     */
    private void initialise()
    {
        testPaint = new TextPaint();
        testPaint.set(this.getPaint());
        maxTextSize = this.getTextSize();
        if(maxTextSize<= DEFAULT_MIN_TEXT_SIZE){
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }

    private void refitText(String text, int textWidth, int textHeight)
    {
        // Before the first layout the view reports zero width and height, so calls from
        // onTextChanged do nothing until onSizeChanged supplies real sizes.
        if (textWidth <= 0 || textHeight <= 0)
            return;

        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        int targetHeight = textHeight - this.getPaddingBottom() - this.getPaddingTop();

        float step = 1.0f; // Step by which the text size shrinks

        // multiplier各行间距的比例  addition额外间距
        float spacingMult = this.getLineSpacingMultiplier();
        float spacingAdd = this.getLineSpacingExtra();

        float currentTextSize = maxTextSize;
        int currentTextHeight = 1;
        testPaint.setTextSize(currentTextSize);

        // Example with a 14 px maximum: 14 overflows, then 13 gives a two-line layout shorter than
        // the box, so the loop stops at size 13 with 2 lines. If nothing fits, the size steps 14,
        // 13, 12, 11 and clamps to 10 with a line count of 1.
        while ((currentTextSize > minTextSize))
        {
            StaticLayout tempLayout = new StaticLayout( text, testPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true);
            currentTextHeight = tempLayout.getHeight();
            if((currentTextHeight < targetHeight)){
                // From here on the variable holds the line count, not a height.
                currentTextHeight = tempLayout.getLineCount();
                break;
            }
            currentTextSize -= step;
            if((currentTextSize <= minTextSize)){
                currentTextSize = minTextSize;
                currentTextHeight = 1;
                break;
            }
            testPaint.setTextSize(currentTextSize);
        }
        // With a single line, earlier single-line and max-line settings are left unchanged.
        if(currentTextHeight> 1){
            this.setSingleLine(false);
            this.setMaxLines(currentTextHeight);
            this.setEllipsize(TextUtils.TruncateAt.END);
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after)
    {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), this.getWidth(), this.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        if (w != oldw || h != oldh)
        {
            refitText(this.getText().toString(), w, h);
        }
    }
}
