/*
 * Holds one day of cloud recordings: the day as a yyyy-MM-dd string, a summed duration and a
 * select state. It turns that day into start and end times in seconds, using the bean's time zone.
 * The start and end getters reparse uploadDay on every call and cache the result in fields. When
 * parsing gives null, they return the last cached value, or 0 if none was ever computed. compareTo
 * goes through the same getter, so ordering follows the time zone set on each bean.
 */
package com.tuya.smart.camera.base.bean;

import com.tuya.smart.camera.uiview.timerrulerview.CalendarUtils;

import java.util.Date;
import java.util.TimeZone;

import unnamed.TimeZoneUtils;

public class CloudDayBean implements Comparable<CloudDayBean> {

    private String uploadDay;
    private int sumDuration;

    private long currentDayStart;
    private long currentDayEnd;
    private STATUS status = STATUS.UN_SELECT;
    private TimeZone timeZone = TimeZone.getDefault();

    public enum STATUS {SELECT, UN_SELECT}

    public int getSumDuration() {
        return sumDuration;
    }

    public void setSumDuration(int sumDuration) {
        this.sumDuration = sumDuration;
    }

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }

    /**
     * Drops the first five characters, the year and its dash, and turns the remaining dashes into
     * dots, so yyyy-MM-dd becomes MM.dd.
     */
    public String getMonthAndDay() {
        if (uploadDay != null) {
            return uploadDay.substring(5).replace("-", ".");
        }
        return null;
    }

    /**
     * Divides the millisecond day start by 1000, so the result is in seconds. When parseDate gives
     * null, the field keeps its previous value.
     */
    public long getCurrentStartDayTime() {
        Date date = TimeZoneUtils.parseDate(uploadDay, "yyyy-MM-dd", timeZone);
        if (date != null) {
            currentDayStart = CalendarUtils.getTodayStart(date.getTime(), timeZone) / 1000;
        }
        return currentDayStart;
    }


    /**
     * Same as the start getter but for the end of the day, also in seconds and also falling back
     * to the cached field.
     */
    public long getCurrentDayEndTime() {
        Date date = TimeZoneUtils.parseDate(uploadDay, "yyyy-MM-dd", timeZone);
        if (date != null) {
            currentDayEnd = CalendarUtils.getTodayEnd(date.getTime(), timeZone) / 1000;
        }
        return currentDayEnd;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    @Override
    public int compareTo(CloudDayBean o) {
        // Sorts later days first. Both sides are read through getCurrentStartDayTime, and
        // equal days compare as equal.
        long start = getCurrentStartDayTime();
        long otherStart = o.getCurrentStartDayTime();
        if (start < otherStart) {
            return 1;
        } else if (start > otherStart) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Takes effect on the next getter or compareTo call, because both getters recompute from
     * uploadDay each time.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
