/*
 * Builds a settings row in code from two layout attributes: the name text and whether the row is a
 * switch. The constructor creates the name label, the content text and the switch up front, and
 * visibility alone decides which of the last two is seen. setContent and getContent work on the
 * content text, while setChecked and setCheckListener work on the switch. Both calls work
 * whichever mode the row is in; in the other mode they change a hidden view.
 */
package norledor.shop.asl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import norledor.shop.asl.R;

import com.suke.widget.SwitchButton;

/**
 * One settings row: a name on the left, then a content text, or a switch.
 * In a layout the name is {@code android:text}; {@code android:checkable="true"} shows the switch
 * instead of the content text.
 */
public class LineControllerView extends LinearLayout {
    private TextView tv_name;
    private TextView tv_content;
    private SwitchButton switchButton;

    public LineControllerView(Context context) {
        this(context, null);
    }

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 and 1 below follow the order of this array. A missing text gives a null name,
        // so the label shows nothing, and a missing checkable defaults to false, so the row shows
        // the content text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        CharSequence name = a.getText(0);
        boolean isSwitch = a.getBoolean(1, false);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = AppUtils.dpToPx(context, 15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(AppUtils.dpToPx(context, 50));

        tv_name = new TextView(context);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_name.setTextColor(getResources().getColor(R.color.text_33));
        tv_name.setText(name);
        // Width 0 with weight 1 lets the name take all space left over, which pushes the content
        // text or switch to the right edge.
        addView(tv_name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tv_content = new TextView(context);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_content.setTextColor(getResources().getColor(R.color.tx_99));
        addView(tv_content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        switchButton = new SwitchButton(context);
        addView(switchButton, new LayoutParams(AppUtils.dpToPx(context, 50), AppUtils.dpToPx(context, 30)));
        // Only visibility changes here, so a row's mode is fixed when it is built.
        tv_content.setVisibility(isSwitch ? GONE : VISIBLE);
        switchButton.setVisibility(isSwitch ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public String getContent() {
        return tv_content.getText().toString();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public void setCheckListener(SwitchButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
