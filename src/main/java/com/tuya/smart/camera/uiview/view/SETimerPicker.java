package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

import java.util.Locale;

/**
 * A start and an end time ("HH:mm"), each on its own picker in the phone's 12- or 24-hour style;
 * every change reports both times.
 */
public class SETimerPicker extends LinearLayout {

    private final TimePicker startPicker;
    private final TimePicker endPicker;
    private OnTimePickerChangeListener listener;

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        startPicker = new TimePicker(context);
        endPicker = new TimePicker(context);
        addView(startPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(endPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TimePicker.OnTimeChangedListener changed = (picker, hour, minute) -> {
            if (listener != null) {
                listener.onTimeChanged(time(startPicker), time(endPicker));
            }
        };
        startPicker.setOnTimeChangedListener(changed);
        endPicker.setOnTimeChangedListener(changed);
    }

    private static String time(TimePicker picker) {
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    private static void set(TimePicker picker, String time) {
        String[] parts = time == null ? new String[0] : time.split(":");
        if (parts.length == 2) {
            picker.setHour(Integer.parseInt(parts[0].trim()));
            picker.setMinute(Integer.parseInt(parts[1].trim()));
        }
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the times; in 12-hour style when is12Hour. */
    public void setStartEndTime(boolean is12Hour, String start, String end) {
        startPicker.setIs24HourView(!is12Hour);
        endPicker.setIs24HourView(!is12Hour);
        set(startPicker, start);
        set(endPicker, end);
    }
}
