package norledor.shop.asl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A paper ruler from 0 to the end value (in mm), for printing. The printer adds a 108 px white
 * border to the right of the bitmap and scales the whole to the 72 mm head (576 dots at 8 dots per
 * mm), so the view's width plus that border stands for 72 mm and the ruler prints true to scale;
 * the height follows the length. Ticks every mm, longer ones every 5 mm and labelled ones
 * every cm, with a closing line at the end value.
 */
public class ShowRoleView extends View {
    private static final float PAPER_WIDTH_MM = 72f;
    private static final int PRINT_BORDER_PX = 108;
    private int endValue;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShowRoleView(Context context) {
        this(context, null);
    }

    public ShowRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.BLACK);
        textPaint.setColor(Color.BLACK);
    }

    /** Length of the ruler in mm. */
    public void setEndValue(int endValue) {
        this.endValue = endValue;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float mm = (width + PRINT_BORDER_PX) / PAPER_WIDTH_MM;
        // Room of 5 mm before 0 and after the end line.
        setMeasuredDimension(width, Math.round((endValue + 10) * mm));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mm = (getWidth() + PRINT_BORDER_PX) / PAPER_WIDTH_MM;
        float top = 5 * mm;
        linePaint.setStrokeWidth(Math.max(1, mm / 4));
        textPaint.setTextSize(4 * mm);
        canvas.drawLine(0, top, 0, top + endValue * mm, linePaint);
        for (int v = 0; v <= endValue; v++) {
            float y = top + v * mm;
            float length = v % 10 == 0 ? 8 * mm : (v % 5 == 0 ? 5 * mm : 3 * mm);
            canvas.drawLine(0, y, length, y, linePaint);
            if (v % 10 == 0) {
                canvas.drawText(String.valueOf(v / 10), length + mm, y + 1.5f * mm, textPaint);
            }
        }
        float end = top + endValue * mm;
        canvas.drawLine(0, end, getWidth(), end, linePaint);
    }
}
