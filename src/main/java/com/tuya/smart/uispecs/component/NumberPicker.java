package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scroll wheel of numbers (or of displayed labels by index) whose listener and formatter receive
 * this picker's own types.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface Formatter {
        String format(int value);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (android.widget.NumberPicker.OnValueChangeListener) (picker, oldVal, newVal) -> listener.onValueChange(NumberPicker.this, oldVal, newVal));
    }

    public void setFormatter(final Formatter formatter) {
        super.setFormatter(formatter == null ? null : (android.widget.NumberPicker.Formatter) formatter::format);
    }

    /** Stops the wheel from running on past its last value back to its first. */
    public void disableWrapSelectorWheel() {
        setWrapSelectorWheel(false);
    }
}
