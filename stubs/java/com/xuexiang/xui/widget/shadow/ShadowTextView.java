// Stand-in for XUI's ShadowTextView (com.xuexiang.xui.widget.shadow, library not served): a
// centred text on a rounded background that casts a shadow. A background set in the layout is
// kept; without one the text sits on a white rounded card.
package com.xuexiang.xui.widget.shadow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

public class ShadowTextView extends AppCompatTextView {

    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = context.getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            setBackground(bg);
        }
        setGravity(Gravity.CENTER);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8 * density);
            }
        });
        setElevation(4 * density);
    }
}
