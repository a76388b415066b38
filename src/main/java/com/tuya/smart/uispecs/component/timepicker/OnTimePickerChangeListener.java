package com.tuya.smart.uispecs.component.timepicker;

/**
 * Receives the new time text together with its matching day text.
 */
public interface OnTimePickerChangeListener {
    /**
     * On time changed.
     *
     * @param time the time
     */
    public void onTimeChanged(String time, String dayString);
}
