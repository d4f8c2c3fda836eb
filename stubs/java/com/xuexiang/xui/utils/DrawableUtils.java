// Stand-in for XUI's DrawableUtils (com.xuexiang.xui.utils, library not served): draws a view, the
// whole content of a scroll view, or the whole page of a WebView into a bitmap.
package com.xuexiang.xui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public class DrawableUtils {

    public static Bitmap createBitmapFromView(View view) {
        return createBitmapFromView(view, 1f);
    }

    /**
     * A scroll view gives its whole child, not just the part on screen. A view that has not been
     * laid out yet is measured at its wanted size first.
     */
    public static Bitmap createBitmapFromView(View view, float scale) {
        View target = view;
        if ((view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView)
                && ((ViewGroup) view).getChildCount() > 0) {
            target = ((ViewGroup) view).getChildAt(0);
        }
        if (target.getWidth() <= 0 || target.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            target.measure(spec, spec);
            target.layout(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
        }
        int w = Math.max(1, (int) (target.getWidth() * scale));
        int h = Math.max(1, (int) (target.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.scale(scale, scale);
        target.draw(canvas);
        return bitmap;
    }

    /** The whole loaded page, at the WebView's width. */
    public static Bitmap createBitmapFromWebView(WebView webView) {
        int w = Math.max(1, webView.getWidth());
        int h = Math.max(1, Math.max(webView.getHeight(), (int) (webView.getContentHeight() * webView.getScale())));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }
}
