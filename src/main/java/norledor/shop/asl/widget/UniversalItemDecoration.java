/*
 * Lets a subclass give each adapter position its own edges. Both getItemOffsets, which reserves
 * the space, and onDraw, which paints it, ask the same abstract method for a position, so it
 * should give the same answer for each position on every call. A null answer means no edges and
 * nothing drawn.
 */
package norledor.shop.asl.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the caller give each position its own edges: getItemOffsets(position) returns the widths of
 * the four edges (px) and how they are painted.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Called at least once for each laid-out item per layout and again for each visible child on
     * every draw, so it should be cheap.
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed can have no adapter position; it then gets no edges.
        Decoration decoration = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
        if (decoration == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // ItemDecoration.onDraw paints beneath the items, into the space reserved by the offsets.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Decoration decoration = getItemOffsets(position);
            if (decoration != null) {
                decoration.draw(c, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
    }

    /**
     * Edge widths around one item, in px.
     */
    public static abstract class Decoration {
        public int left, right, top, bottom;

        /**
         * Paints the edges around the item whose bounds are given.
         */
        public abstract void draw(Canvas c, int l, int t, int r, int b);
    }

    /**
     * Edges filled with one colour.
     */
    public static class ColorDecoration extends Decoration {
        public int decorationColor;
        private final Paint paint = new Paint();

        @Override
        public void draw(Canvas c, int l, int t, int r, int b) {
            paint.setColor(decorationColor);
            // The left and right strips run the full height, from t - top to b + bottom, so they
            // fill the corners. The top and bottom strips span only l to r. For example, an item
            // at l=100 with left=10 gets a left strip from x 90 to 100.
            c.drawRect(l - left, t - top, l, b + bottom, paint);
            c.drawRect(r, t - top, r + right, b + bottom, paint);
            c.drawRect(l, t - top, r, t, paint);
            c.drawRect(l, b, r, b + bottom, paint);
        }
    }
}
