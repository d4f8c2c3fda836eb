// Stand-in for XUI's XUIRelativeLayout (com.xuexiang.xui.widget.layout, library not served): a
// RelativeLayout whose corners are rounded by setRadius (content is clipped to them).
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class XUIRelativeLayout extends RelativeLayout {

    public XUIRelativeLayout(Context context) {
        super(context);
    }

    public XUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
