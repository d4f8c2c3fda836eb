// Stand-in for XUI's MaterialDialog and its Builder (com.xuexiang.xui.widget.dialog.materialdialog,
// library not served): a dialog with icon and title, content text, an input field with length
// range, a single-choice list, and positive/negative buttons. A button press closes the dialog
// after its callbacks ran.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallbackSingleChoice {
        /** Returns true to accept the choice and let the dialog close. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private EditText inputEditText;
    private TextView positiveButton;
    private RadioGroup radioGroup;
    private int selectedIndex;

    protected MaterialDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context c = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        root.setBackgroundColor(Color.WHITE);
        if (builder.title != null) {
            TextView title = text(builder.title, 18, Color.parseColor("#212121"));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            if (builder.iconRes != 0) {
                title.setCompoundDrawablesWithIntrinsicBounds(builder.iconRes, 0, 0, 0);
                title.setCompoundDrawablePadding(dp(8));
            }
            title.setGravity(Gravity.CENTER_VERTICAL);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = text(builder.content, 15, Color.parseColor("#616161"));
            content.setPadding(0, dp(12), 0, 0);
            root.addView(content);
        }
        if (builder.items != null) {
            selectedIndex = builder.selectedIndex;
            radioGroup = new RadioGroup(c);
            for (int i = 0; i < builder.items.length; i++) {
                RadioButton rb = new RadioButton(c);
                rb.setId(View.generateViewId());
                rb.setText(builder.items[i]);
                rb.setTextSize(15);
                rb.setChecked(i == selectedIndex);
                final int index = i;
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = index;
                        // Without a positive button a tap is the choice.
                        if (builder.positiveText == null && notifySelection()) {
                            dismiss();
                        }
                    }
                });
                radioGroup.addView(rb);
            }
            radioGroup.setPadding(0, dp(8), 0, 0);
            root.addView(radioGroup);
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(c);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                inputEditText.setInputType(builder.inputType);
            }
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkInput();
                }
            });
            root.addView(inputEditText);
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(12), 0, 0);
        if (builder.negativeText != null) {
            buttons.addView(button(builder.negativeText, Color.parseColor("#757575"), DialogAction.NEGATIVE));
        }
        if (builder.positiveText != null) {
            positiveButton = button(builder.positiveText, Color.parseColor("#00897B"), DialogAction.POSITIVE);
            buttons.addView(positiveButton);
        }
        root.addView(buttons);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout((int) (c.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        checkInput();
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    private void onButton(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (builder.singleChoiceCallback != null && !notifySelection()) {
                return;
            }
            if (builder.onPositive != null) {
                builder.onPositive.onClick(this, which);
            }
            if (builder.inputCallback != null) {
                builder.inputCallback.onInput(this, inputEditText.getText());
            }
        }
        dismiss();
    }

    private boolean notifySelection() {
        if (builder.singleChoiceCallback == null || selectedIndex < 0 || selectedIndex >= builder.items.length) {
            return builder.singleChoiceCallback == null;
        }
        View item = radioGroup.getChildAt(selectedIndex);
        return builder.singleChoiceCallback.onSelection(this, item, selectedIndex, builder.items[selectedIndex]);
    }

    /** The positive button is off while the input is empty (when not allowed) or out of range. */
    private void checkInput() {
        if (inputEditText == null || positiveButton == null) {
            return;
        }
        // This stub only enables or disables the positive button for the length range. The library
        // dialog also shows a current/maximum length counter under the field.
        int len = inputEditText.getText().length();
        boolean ok = (len > 0 || builder.inputAllowEmpty)
                && (builder.inputMin <= 0 || len >= builder.inputMin)
                && (builder.inputMax <= 0 || len <= builder.inputMax);
        positiveButton.setEnabled(ok);
        positiveButton.setAlpha(ok ? 1f : 0.4f);
    }

    private TextView text(CharSequence s, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    private TextView button(CharSequence s, int color, final DialogAction which) {
        TextView tv = text(s, 15, color);
        tv.setPadding(dp(16), dp(10), dp(16), dp(10));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(which);
            }
        });
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private int iconRes;
        private int inputType = -1;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean inputAllowEmpty;
        private InputCallback inputCallback;
        private int inputMin;
        private int inputMax;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder inputRange(int minLength, int maxLength) {
            this.inputMin = minLength;
            this.inputMax = maxLength;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
