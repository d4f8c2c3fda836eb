// Stand-in for XUI's CircleProgressView (com.xuexiang.xui.widget.progress, library not served): a
// progress ring (0-100) that animates from 0 to the end progress, optionally with graduation
// ticks, and reports start, each step and the end to its listener.
package com.xuexiang.xui.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring that animates from 0 to the end progress over 1500 ms and tells its listener
 * when the animation starts, at each step and when it ends. Unlike XUI's CircleProgressView, it
 * reads none of XUI's cpv_ XML attributes: the stroke widths, colours, start value and duration
 * are fixed in this stub, while XUI's view takes them from those attributes.
 */
public class CircleProgressView extends View {

    public interface CircleProgressUpdateListener {
        void onCircleProgressStart(View view);

        void onCircleProgressUpdate(View view, float progress);

        void onCircleProgressFinished(View view);
    }

    private static final int TICKS = 60;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private float endProgress;
    private float progress;
    private boolean graduatedEnabled;
    private CircleProgressUpdateListener listener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#00BAAD"));
        tickPaint.setStrokeWidth(1.5f * density);
        tickPaint.setColor(Color.parseColor("#9E9E9E"));
    }

    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
    }

    public void setGraduatedEnabled(boolean graduatedEnabled) {
        this.graduatedEnabled = graduatedEnabled;
        invalidate();
    }

    public void setProgressViewUpdateListener(CircleProgressUpdateListener listener) {
        this.listener = listener;
    }

    public void startProgressAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, endProgress);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
                if (listener != null) {
                    listener.onCircleProgressUpdate(CircleProgressView.this, progress);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onCircleProgressStart(CircleProgressView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onCircleProgressFinished(CircleProgressView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = trackPaint.getStrokeWidth();
        float inset = stroke / 2 + (graduatedEnabled ? 10 * density : 0);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2 + inset, cy - size / 2 + inset, cx + size / 2 - inset, cy + size / 2 - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        canvas.drawArc(oval, -90, 360 * Math.min(progress, 100f) / 100f, false, progressPaint);
        if (graduatedEnabled) {
            float outer = size / 2;
            float inner = outer - 6 * density;
            for (int i = 0; i < TICKS; i++) {
                double a = 2 * Math.PI * i / TICKS;
                canvas.drawLine(cx + (float) (inner * Math.sin(a)), cy - (float) (inner * Math.cos(a)),
                        cx + (float) (outer * Math.sin(a)), cy - (float) (outer * Math.cos(a)), tickPaint);
            }
        }
    }
}
