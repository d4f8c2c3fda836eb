/*
 * Makes radio buttons exclusive inside a wrapping flexbox. It attaches one shared click listener
 * to each RadioButton child as it is added, and that listener unchecks every other RadioButton
 * child. Exclusivity follows user clicks only: setChecked from code, or a click listener replaced
 * later, leaves other buttons checked.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * A radio group whose buttons (direct children, in order) wrap onto as many lines as they need.
 * Tapping a button unchecks the others.
 */
public class MyRadioGroup extends FlexboxLayout {

    /**
     * Runs after the clicked RadioButton has toggled itself. A RadioButton click only ever checks,
     * so a button that is still unchecked here has nothing to clear.
     */
    private final View.OnClickListener exclusive = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!((RadioButton) v).isChecked()) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != v && child instanceof RadioButton) {
                    ((RadioButton) child).setChecked(false);
                }
            }
        }
    };

    public MyRadioGroup(Context context) {
        this(context, null);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * ViewGroup routes its other addView overloads through this one, so buttons added by inflation
     * or from code all get the listener.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            child.setOnClickListener(exclusive);
        }
    }

    /**
     * Unchecks every button.
     */
    public void clearCheck() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(false);
            }
        }
    }
}
