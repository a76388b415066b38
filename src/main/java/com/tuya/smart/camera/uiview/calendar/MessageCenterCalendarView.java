package com.tuya.smart.camera.uiview.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A month of days in the camera's time zone: the days that hold messages stand out, the chosen day
 * is marked, days after today cannot be chosen; arrows show the month before or after.
 */
public class MessageCenterCalendarView extends LinearLayout {

    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int month);

        void onNextMonthClick(int year, int month);

        void cancel();
    }

    private static final int USABLE_COLOR = Color.parseColor("#FF4B5EEF");
    private static final int SELECTED_BACKGROUND = Color.parseColor("#334B5EEF");

    private TimeZone timeZone = TimeZone.getDefault();
    private final TextView monthText;
    private final List<TextView> dayViews = new ArrayList<>();
    private final Map<String, List<String>> usableDays = new HashMap<>();
    private int curYear;
    private int curMonth;
    private int chooseYear;
    private int chooseMonth;
    private int chooseDay;
    private Calendar.OnChooseListener chooseListener;
    private OnCalenderOperateListener shiftListener;

    public MessageCenterCalendarView(Context context) {
        this(context, null);
    }

    public MessageCenterCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView previous = cell(context, "<");
        monthText = cell(context, "");
        TextView next = cell(context, ">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        previous.setOnClickListener(v -> shift(-1));
        next.setOnClickListener(v -> shift(1));
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView day = cell(context, "");
                final int position = row * 7 + column;
                day.setOnClickListener(v -> onDayClick(position));
                dayViews.add(day);
                week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        }
        resetSelectCurrentDay();
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setText(text);
        return view;
    }

    private java.util.Calendar calendar() {
        return java.util.Calendar.getInstance(timeZone);
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /** Chooses today and shows its month. */
    public void resetSelectCurrentDay() {
        java.util.Calendar today = calendar();
        curYear = chooseYear = today.get(java.util.Calendar.YEAR);
        curMonth = chooseMonth = today.get(java.util.Calendar.MONTH) + 1;
        chooseDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        draw();
    }

    /** Chooses the day (month 1 to 12). */
    public void setCurrentSelectedDay(int year, int month, int day) {
        chooseYear = year;
        chooseMonth = month;
        chooseDay = day;
        draw();
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        chooseListener = listener;
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        shiftListener = listener;
    }

    /** Days ("dd") that hold messages, by month ("yyyyMM"). */
    public void addUsableDays(Map<String, List<String>> days) {
        usableDays.putAll(days);
        draw();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    /** The chosen day as "yyyyMMdd". */
    public String getChooseDayString() {
        return String.format(Locale.US, "%04d%02d%02d", chooseYear, chooseMonth, chooseDay);
    }

    /** The chosen day as shown, "yyyy-MM-dd". */
    public String getChooseDayDashedString() {
        return String.format(Locale.US, "%04d-%02d-%02d", chooseYear, chooseMonth, chooseDay);
    }

    public String getTodayDashedString() {
        java.util.Calendar today = calendar();
        return String.format(Locale.US, "%04d-%02d-%02d", today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private void shift(int months) {
        int index = curYear * 12 + curMonth - 1 + months;
        curYear = index / 12;
        curMonth = index % 12 + 1;
        draw();
        if (shiftListener != null) {
            if (months < 0) {
                shiftListener.onPreMonthClick(curYear, curMonth);
            } else {
                shiftListener.onNextMonthClick(curYear, curMonth);
            }
        }
    }

    /** Weekday column (0 = Sunday) of the shown month's first day. */
    private int firstColumn() {
        java.util.Calendar first = calendar();
        first.clear();
        first.set(curYear, curMonth - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = calendar();
        first.clear();
        first.set(curYear, curMonth - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void onDayClick(int position) {
        int day = position - firstColumn() + 1;
        if (day < 1 || day > daysInMonth() || chooseListener == null) {
            return;
        }
        java.util.Calendar today = calendar();
        int todayIndex = (today.get(java.util.Calendar.YEAR) * 12 + today.get(java.util.Calendar.MONTH)) * 32
                + today.get(java.util.Calendar.DAY_OF_MONTH);
        boolean future = (curYear * 12 + curMonth - 1) * 32 + day > todayIndex;
        chooseListener.onSingleChoose(curYear, curMonth, day, future, position % 7, position);
    }

    private void draw() {
        monthText.setText(String.format(Locale.US, "%04d-%02d", curYear, curMonth));
        List<String> usable = usableDays.get(String.format(Locale.US, "%04d%02d", curYear, curMonth));
        int first = firstColumn();
        int count = daysInMonth();
        for (int i = 0; i < dayViews.size(); i++) {
            TextView view = dayViews.get(i);
            int day = i - first + 1;
            boolean inMonth = day >= 1 && day <= count;
            view.setText(inMonth ? String.valueOf(day) : "");
            boolean hasMessages = inMonth && usable != null && usable.contains(String.format(Locale.US, "%02d", day));
            view.setTextColor(hasMessages ? USABLE_COLOR : Color.GRAY);
            view.setTypeface(hasMessages ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            boolean chosen = inMonth && curYear == chooseYear && curMonth == chooseMonth && day == chooseDay;
            view.setBackgroundColor(chosen ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        }
    }
}
