/*
 * Fits the image inside the view keeping its aspect ratio, keeps a crop frame in view pixels, and
 * maps that frame back to image pixels on request. layoutImage sets imageRect and a centred frame
 * whenever the image or the view size changes. onTouchEvent picks a drag mode on touch down, then
 * on each move shifts or resizes the frame, clamped to imageRect. onDraw dims everything outside
 * the frame, and getCropImage scales the frame by the source width over the imageRect width.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted in the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging a corner resizes it; the frame stays on the image. getCropImage gives the part of the
 * image under the frame at the image's own resolution.
 */
public class CropImageView extends View {
    /**
     * Drag modes, picked on touch down and kept until the gesture ends.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private Drawable drawable;
    /** Frame size asked for, in dp. */
    private int frameWidth, frameHeight;
    /** Where the image is drawn. */
    private final Rect imageRect = new Rect();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    /**
     * How close, in px, a touch must be to a frame edge to grab it (24 dp).
     */
    private final int touchRange;
    /**
     * Smallest frame side in px while resizing (40 dp).
     */
    private final int minSize;
    private int mode = NONE;
    /**
     * Last touch point; each move is applied as the change since this point.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(AppUtils.dpToPx(context, 2));
        touchRange = AppUtils.dpToPx(context, 24);
        minSize = AppUtils.dpToPx(context, 40);
    }

    /**
     * Shows drawable with a crop frame of w x h dp (smaller if the image is smaller), centred.
     */
    public void setDrawable(Drawable drawable, int w, int h) {
        this.drawable = drawable;
        this.frameWidth = w;
        this.frameHeight = h;
        // The frame is re-centred on every call, so any earlier crop position is lost.
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change lays the image out again and re-centres the frame, which also discards the
        // user's frame.
        layoutImage();
    }

    private void layoutImage() {
        // Before the first layout the view has no size; onSizeChanged calls this again later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as plain colours, report -1 and cannot be
        // fitted.
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // Fit-centre example: a 1080x1920 view and a 2000x1000 image give scale min(0.54, 1.92) =
        // 0.54, so the image rect is 1080x540 at top 690.
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        int iw = Math.round(dw * scale);
        int ih = Math.round(dh * scale);
        int left = (getWidth() - iw) / 2;
        int top = (getHeight() - ih) / 2;
        imageRect.set(left, top, left + iw, top + ih);
        drawable.setBounds(imageRect);
        // The frame is the requested dp size in px, cut down to the image size when larger.
        float fw = Math.min(AppUtils.dpToPx(getContext(), frameWidth), iw);
        float fh = Math.min(AppUtils.dpToPx(getContext(), frameHeight), ih);
        frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2, imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null || imageRect.isEmpty()) {
            return;
        }
        drawable.draw(canvas);
        // Four strips cover the image above, below, left and right of the frame, so only the frame
        // area stays undimmed. The side strips span only the frame's height, so no area is
        // darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, maskPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, maskPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mode = hitMode(x, y);
                lastX = x;
                lastY = y;
                // Returning false when the touch misses the frame lets the parent take the
                // gesture, and later events of it do not come here.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (mode == MOVE) {
                    // Clamping dx keeps the whole frame inside the image: with 10 px left of the
                    // frame and a drag of -30, dx becomes -10.
                    dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                    dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                    frame.offset(dx, dy);
                } else if (mode != NONE) {
                    if (mode == LEFT_TOP || mode == LEFT_BOTTOM) {
                        // Each moved edge stays inside the image and at least minSize from the
                        // opposite edge.
                        frame.left = Math.max(imageRect.left, Math.min(frame.right - minSize, frame.left + dx));
                    } else {
                        frame.right = Math.min(imageRect.right, Math.max(frame.left + minSize, frame.right + dx));
                    }
                    if (mode == LEFT_TOP || mode == RIGHT_TOP) {
                        frame.top = Math.max(imageRect.top, Math.min(frame.bottom - minSize, frame.top + dy));
                    } else {
                        frame.bottom = Math.min(imageRect.bottom, Math.max(frame.top + minSize, frame.bottom + dy));
                    }
                }
                invalidate();
                return true;
            // UP, CANCEL and any other action end the drag.
            default:
                mode = NONE;
                return true;
        }
    }

    private int hitMode(float x, float y) {
        boolean nearLeft = Math.abs(x - frame.left) < touchRange;
        boolean nearRight = Math.abs(x - frame.right) < touchRange;
        boolean nearTop = Math.abs(y - frame.top) < touchRange;
        boolean nearBottom = Math.abs(y - frame.bottom) < touchRange;
        // Corners are tested before the frame body and in this order, so on a small frame where
        // ranges overlap the top-left corner wins.
        if (nearLeft && nearTop) return LEFT_TOP;
        if (nearRight && nearTop) return RIGHT_TOP;
        if (nearLeft && nearBottom) return LEFT_BOTTOM;
        if (nearRight && nearBottom) return RIGHT_BOTTOM;
        return frame.contains(x, y) ? MOVE : NONE;
    }

    /**
     * The part of the image under the frame, or null when no image is laid out yet.
     */
    public Bitmap getCropImage() {
        if (drawable == null || imageRect.isEmpty()) {
            return null;
        }
        Bitmap source;
        // A bitmap drawable is cropped from its own bitmap at full resolution.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are drawn into a temporary bitmap at their intrinsic size, then
            // given back their on-screen bounds so the next onDraw is unchanged.
            source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            drawable.setBounds(0, 0, source.getWidth(), source.getHeight());
            drawable.draw(canvas);
            drawable.setBounds(imageRect);
        }
        // View px to image px: a 2000 px wide source shown 1080 px wide gives a scale of about
        // 1.85, so a frame 100 px in from the image's left edge starts at pixel 185.
        float scale = (float) source.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
        // Rounding can push the area a pixel past the source, so it is clipped to the bitmap. At
        // least 1 px is kept because createBitmap rejects a zero size.
        int width = Math.min(source.getWidth() - left, Math.round(frame.width() * scale));
        int height = Math.min(source.getHeight() - top, Math.round(frame.height() * scale));
        return Bitmap.createBitmap(source, left, top, Math.max(1, width), Math.max(1, height));
    }
}
