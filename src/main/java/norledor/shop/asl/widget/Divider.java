/*
 * Reserves a gap below each row with getItemOffsets and fills it with paint in onDraw. The builder
 * only collects the height and colour for the private constructor.
 */
package norledor.shop.asl.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured gap of a fixed height under every row of a vertical list.
 * Built with {@code Divider.builder().height(px).color(color).build()}.
 */
public class Divider extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    private Divider(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Space is added only at the bottom, so the last row also gets a gap and the list's top
        // has none.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY makes the gap follow rows while they animate. Drawing in onDraw
            // puts it under the items.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(child.getLeft(), top, child.getRight(), top + height, paint);
        }
    }

    public static class Builder {
        /**
         * Unset values stay 0: no gap, and colour 0 is fully transparent.
         */
        private int height;
        private int color;

        /** Gap height in px. */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Divider build() {
            return new Divider(height, color);
        }
    }
}
