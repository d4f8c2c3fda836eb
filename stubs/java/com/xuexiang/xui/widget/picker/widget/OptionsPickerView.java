// Stand-in for XUI's OptionsPickerView (com.xuexiang.xui.widget.picker.widget, library not served):
// a one- to three-level linked picker (e.g. province / city / area) in a dialog; 确定 reports the
// chosen index of each level to the OnOptionsSelectListener, 取消 closes it.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewData;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.options = builder;
        Context c = builder.context;
        final float density = c.getResources().getDisplayMetrics().density;
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barText("取消", Color.parseColor("#757575"), density);
        TextView title = barText(builder.titleText, Color.parseColor("#212121"), density);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", Color.parseColor("#00897B"), density);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        // Lines of the divider colour frame the selected row (the middle third).
        final Paint divider = new Paint();
        divider.setColor(builder.dividerColor);
        divider.setStrokeWidth(density);
        LinearLayout row = new LinearLayout(c) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                float h = getHeight() / 3f;
                canvas.drawLine(0, h, getWidth(), h, divider);
                canvas.drawLine(0, 2 * h, getWidth(), 2 * h, divider);
            }
        };
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(c);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // Below API 29, this stub ignores textColorCenter and contentTextSize and keeps the
            // platform divider, so the wheels use NumberPicker's default look. XUI's picker
            // applies these builder settings on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(builder.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        c.getResources().getDisplayMetrics()));
                wheel.setSelectionDividerHeight(0);
            }
            final int level = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(level + 1);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean keepOpen = options.listener != null && options.listener.onOptionsSelect(v,
                        wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                if (!keepOpen) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (builder.isDialog) {
            window.setLayout((int) (c.getResources().getDisplayMetrics().widthPixels * 0.9f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Levels 2 and 3 may be null for a one- or two-level picker. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        fill(wheels[0], items1, options.option1);
        wheels[1].setValue(0);
        wheels[2].setValue(0);
        refresh(1);
        if (items2 != null) {
            wheels[1].setValue(Math.min(options.option2, wheels[1].getMaxValue()));
            refresh(2);
            if (items3 != null) {
                wheels[2].setValue(Math.min(options.option3, wheels[2].getMaxValue()));
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Refills the levels from {@code level} down after the level above changed. */
    private void refresh(int level) {
        int i1 = wheels[0].getValue();
        int i2 = wheels[1].getValue();
        if (level <= 1) {
            List<T> list2 = items2 == null || i1 >= items2.size() ? null : items2.get(i1);
            fill(wheels[1], list2, options.restoreItem ? 0 : i2);
            i2 = wheels[1].getValue();
        }
        if (level <= 2) {
            List<T> list3 = items3 == null || i1 >= items3.size() || i2 >= items3.get(i1).size()
                    ? null : items3.get(i1).get(i2);
            fill(wheels[2], list3, options.restoreItem ? 0 : wheels[2].getValue());
        }
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, n)];
        texts[0] = "";
        for (int i = 0; i < n; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    private TextView barText(String text, int color, float density) {
        TextView tv = new TextView(options.context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        return tv;
    }
}
