package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

import java.util.Locale;

/**
 * A start and an end time of day side by side ("HH:mm" each); every change reports both.
 */
public class SETimerPicker extends LinearLayout {

    private final TimePicker start;
    private final TimePicker end;
    private OnTimePickerChangeListener listener;

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        start = new TimePicker(context);
        end = new TimePicker(context);
        addView(start, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(end, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TimePicker.OnTimeChangedListener changed = (view, hour, minute) -> {
            if (listener != null) {
                listener.onTimeChanged(text(start), text(end));
            }
        };
        start.setOnTimeChangedListener(changed);
        end.setOnTimeChangedListener(changed);
    }

    private static String text(TimePicker picker) {
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the times ("HH:mm"), in a 12-hour clock when asked. */
    public void setStartEndTime(boolean twelveHour, String startTime, String endTime) {
        start.setIs24HourView(!twelveHour);
        end.setIs24HourView(!twelveHour);
        set(start, startTime);
        set(end, endTime);
    }

    private static void set(TimePicker picker, String time) {
        String[] parts = time.split(":");
        picker.setHour(Integer.parseInt(parts[0].trim()));
        picker.setMinute(Integer.parseInt(parts[1].trim()));
    }
}
