package com.tuya.smart.camera.uiview.calendar;

/**
 * The playback calendar's day choice.
 */
public final class Calendar {

    private Calendar() {
    }

    public interface OnChooseListener {
        /** A day chosen; invalidTime when it lies in the future. */
        void onSingleChoose(int year, int month, int day, boolean invalidTime, int week, int position);
    }
}
