// Stand-in for MagicIndicator's WrapPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators, library not served): a
// filled rounded rectangle wrapping the selected title, sliding to the next title as the pager
// scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float padding;
    private List<Rect> positions;

    public WrapPagerIndicator(Context context) {
        super(context);
        padding = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        Rect from = positions.get(Math.min(position, positions.size() - 1));
        Rect to = positions.get(Math.min(position + 1, positions.size() - 1));
        rect.set(from.left + (to.left - from.left) * positionOffset,
                from.top + (to.top - from.top) * positionOffset,
                from.right + (to.right - from.right) * positionOffset,
                from.bottom + (to.bottom - from.bottom) * positionOffset);
        // Insets the title's whole bounds 6dp top and bottom, with no horizontal padding;
        // MagicIndicator's WrapPagerIndicator instead pads outward from the bounds of the title's
        // text.
        rect.inset(0, padding);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
