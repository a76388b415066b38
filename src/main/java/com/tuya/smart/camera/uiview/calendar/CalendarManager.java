package com.tuya.smart.camera.uiview.calendar;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The playback calendar's state: the selected day, the days of each month ("yyyyMM") that hold
 * recordings, whether a month's query is running, and who hears of month shifts and choices.
 */
public class CalendarManager {

    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void onTodayClick();

        void cancel();
    }

    private final Map<String, List<String>> usableDays = new HashMap<>();
    private int curYear;
    private int curMonth;
    private int curDay;
    private boolean query;
    private OnCalenderOperateListener shiftListener;
    private Calendar.OnChooseListener chooseListener;

    public CalendarManager(Context context) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        setCurrentSelectedDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        curYear = year;
        curMonth = month;
        curDay = day;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void addUsableDays(Map<String, List<String>> daysOfMonth) {
        for (Map.Entry<String, List<String>> entry : daysOfMonth.entrySet()) {
            usableDays.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public void setQuery(boolean query) {
        this.query = query;
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        shiftListener = listener;
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        chooseListener = listener;
    }
}
