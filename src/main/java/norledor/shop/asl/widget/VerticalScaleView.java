/*
 * A draggable ruler whose value is set by vertical drags and by clamping to min and max. Touches
 * move the value relative to where the finger went down, and setValue clamps it, repaints and
 * reports only real changes. onDraw lays ticks out from the current value, so the middle line
 * always shows the selection. setMin and setMax re-clamp the current value, so they can fire the
 * callback too.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical ruler the user drags up and down. The value under the fixed middle line is the
 * selection; every tick is one value, every interval-th tick is long and labelled with
 * value / interval. Each change is reported to the ScaleCallback.
 */
public class VerticalScaleView extends View {
    /**
     * Defaults until set: the range 0 to 100 with a label every 10 ticks, and value starts at 0.
     */
    private int min = 0;
    private int max = 100;
    private int interval = 10;
    private int textOffset = 20;
    private int value;
    /** Distance between two ticks, px. */
    private final int unit;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleCallback callback;
    private float downY;
    private int downValue;

    public interface ScaleCallback {
        void onRulerSelected(int position, int value);
    }

    public VerticalScaleView(Context context) {
        this(context, null);
    }

    public VerticalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // unit is fixed at construction, and both the drag and draw maths divide or multiply by
        // it.
        unit = AppUtils.dpToPx(context, 8);
        linePaint.setColor(Color.parseColor("#333333"));
        linePaint.setStrokeWidth(AppUtils.dpToPx(context, 1));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(AppUtils.dpToPx(context, 14));
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStrokeWidth(AppUtils.dpToPx(context, 2));
    }

    public void setMin(int min) {
        this.min = min;
        setValue(value);
    }

    public void setMax(int max) {
        this.max = max;
        setValue(value);
    }

    /**
     * An interval of 0 or less turns off the long ticks and the labels, because onDraw checks
     * interval > 0.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        invalidate();
    }

    /** Gap in px between a long tick and its label. */
    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
        invalidate();
    }

    public void setRuleListener(ScaleCallback callback) {
        this.callback = callback;
    }

    public int getValue() {
        return value;
    }

    /**
     * Clamps to [min, max]. The callback gets the offset from min and the value itself. For
     * example, with min 10 and value 0, setMin(10) makes value 10 and reports (0, 10).
     */
    private void setValue(int newValue) {
        newValue = Math.max(min, Math.min(max, newValue));
        boolean changed = newValue != value;
        value = newValue;
        invalidate();
        if (changed && callback != null) {
            callback.onRulerSelected(value - min, value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                // Stops a scrolling parent from taking over the vertical drag partway.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on DOWN is what makes the later MOVE events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings larger values to the middle line.
                setValue(downValue + Math.round((downY - event.getY()) / unit));
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getHeight() / 2;
        int width = getWidth();
        // The number of ticks that fit from the centre to an edge, plus one. For example, a height
        // of 400 and a unit of 24 give a centre at 200 and 9 ticks each way.
        int visible = center / unit + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int v = Math.max(min, value - visible); v <= Math.min(max, value + visible); v++) {
            // Larger values lie above the middle line.
            float y = center - (v - value) * unit;
            float length;
            // Long ticks carry v / interval. For example, with interval 10, tick 30 is labelled 3.
            if (interval > 0 && v % interval == 0) {
                length = width * 0.4f;
                // Subtracting half of ascent + descent centres the label's glyphs on the tick
                // line.
                canvas.drawText(String.valueOf(v / interval), length + textOffset, y - (fm.ascent + fm.descent) / 2, textPaint);
            } else if (interval > 1 && v % interval == interval / 2) {
                length = width * 0.3f;
            } else {
                length = width * 0.2f;
            }
            canvas.drawLine(0, y, length, y, linePaint);
        }
        // Drawn last so the selection line lies over the ticks.
        canvas.drawLine(0, center, width, center, indicatorPaint);
    }
}
