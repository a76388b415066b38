/*
 * Describes one day of cloud recording, keyed by a "yyyy-MM-dd" uploadDay string, with its total
 * duration and a selection flag that starts as UN_SELECT. Day bounds are derived on demand. The
 * getters parse uploadDay with FORMAT_SHORT and use a default-zone Calendar to find local
 * midnight, in epoch seconds, for that day and for the next. Each call also stores its result in
 * currentDayStart or currentDayEnd. compareTo sorts by the start bound.
 */
package com.tuya.smart.camera.middleware.cloud.bean;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateStringUtils;

public class CloudDayBean implements Comparable<CloudDayBean> {
    public int sumDuration;//当日视频总时长
    public String uploadDay;//当日时间 "yyyy-MM-dd"
    public CloudDayBean.STATUS status;
    /**
     * Cached copies of the last computed bounds; only the two getters below fill them, so setting
     * uploadDay leaves them stale until a getter runs.
     */
    public long currentDayStart;
    public long currentDayEnd;

    /**
     * Returns local midnight at the start of the following day, in seconds; adding one calendar
     * day instead of 86400 s keeps the bound right across a DST change.
     */
    private int getTodayEnd(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 1);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    private int getTodayStart(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    public int getSumDuration() {
        return this.sumDuration;
    }

    public void setSumDuration(int sumDuration) {
        this.sumDuration = sumDuration;
    }

    public CloudDayBean() {
        this.status = STATUS.UN_SELECT;
    }

    /**
     * Orders older days first, so the newest day is last (CameraCloudManager.getLastCloudDay).
     * Both sides are recomputed through getCurrentStartDayTime, and equal days compare as 0.
     */
    @Override
    public int compareTo(CloudDayBean o) {
        return Long.compare(this.getCurrentStartDayTime(), o.getCurrentStartDayTime());
    }

    public static enum STATUS {
        SELECT,
        UN_SELECT;

        private STATUS() {
        }
    }

    /**
     * Pattern used to parse uploadDay; it is a non-final static, so one value is shared by every
     * instance.
     */
    public static String FORMAT_SHORT = "yyyy-MM-dd";

    public long getCurrentDayEndTime() {
        currentDayEnd = getTodayEnd(DateStringUtils.parse(uploadDay, FORMAT_SHORT));
        return currentDayEnd;
    }

    public long getCurrentStartDayTime() {
        currentDayStart = getTodayStart(DateStringUtils.parse(uploadDay, FORMAT_SHORT));
        return currentDayStart;
    }

    /**
     * Drops the first five characters ("yyyy-") and turns dashes into dots, so "yyyy-MM-dd"
     * becomes "MM.dd". A null day yields null, and a string shorter than five characters throws.
     */
    public String getMonthAndDay() {
        if (uploadDay != null) {
            return uploadDay.substring(5).replace("-", ".");
        }
        return null;
    }

    public CloudDayBean.STATUS getStatus() {
        return status;
    }

    public String getUploadDay() {
        return uploadDay;
    }

    public void setStatus(CloudDayBean.STATUS status) {
        this.status = status;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }
}
