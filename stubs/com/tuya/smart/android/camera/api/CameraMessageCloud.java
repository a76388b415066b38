// Stands in for the cloud's store of camera alarm messages: it holds the messages put on it for each
// camera (JSON objects with id, msgCode, time in epoch seconds, texts and attachments) and the message
// classes it names; it lists a camera's messages of a time range and codes, newest first, a page at a
// time, tells the days of a month that hold messages and deletes messages by id. It invents none.
package com.tuya.smart.android.camera.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraMessageCloud {

    private static final Map<String, List<JSONObject>> MESSAGES = new ConcurrentHashMap<>();
    private static final List<JSONObject> CLASSES = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CameraMessageCloud() {
    }

    /** A message the camera devId sent to the cloud. */
    public static void put(String devId, JSONObject message) {
        MESSAGES.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(message);
    }

    /** A message class the cloud offers: its name and the codes it holds. */
    public static void putClass(String describe, String... msgCodes) {
        JSONObject bean = new JSONObject();
        bean.put("describe", describe);
        bean.put("msgCode", msgCodes);
        CLASSES.add(bean);
    }

    public static void clear() {
        MESSAGES.clear();
        CLASSES.clear();
    }

    /** The messages of devId held now. */
    public static List<JSONObject> messages(String devId) {
        List<JSONObject> list = MESSAGES.get(devId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Messages of devId from startTime to endTime (epoch seconds, both included) whose code is one
     * of msgCodes (any code when null), newest first, limit of them from offset.
     */
    public static void queryMessages(String devId, long startTime, long endTime, String[] msgCodes, int offset, int limit,
                                     ITuyaResultCallback<JSONArray> callback) {
        List<String> codes = msgCodes == null ? null : Arrays.asList(msgCodes);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : messages(devId)) {
            long time = message.getLongValue("time");
            if (time >= startTime && time <= endTime && (codes == null || codes.contains(message.getString("msgCode")))) {
                found.add(message);
            }
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, offset); i < found.size() && page.size() < limit; i++) {
            page.add(found.get(i));
        }
        MAIN.post(() -> callback.onSuccess(page));
    }

    /** The days ("dd") of the month ("yyyyMM") that hold messages of devId, in timeZone. */
    public static void queryMessageDays(String devId, String month, TimeZone timeZone, ITuyaResultCallback<List<String>> callback) {
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);
        monthFormat.setTimeZone(timeZone);
        dayFormat.setTimeZone(timeZone);
        TreeSet<String> days = new TreeSet<>();
        for (JSONObject message : messages(devId)) {
            Date date = new Date(message.getLongValue("time") * 1000);
            if (month.equals(monthFormat.format(date))) {
                days.add(dayFormat.format(date));
            }
        }
        MAIN.post(() -> callback.onSuccess(new ArrayList<>(days)));
    }

    /** The message classes the cloud offers. */
    public static void queryClasses(ITuyaResultCallback<JSONArray> callback) {
        JSONArray classes = new JSONArray(new ArrayList<>(CLASSES));
        MAIN.post(() -> callback.onSuccess(classes));
    }

    /** Deletes the messages of devId with these ids; an id the cloud does not hold is refused. */
    public static void deleteMessages(String devId, Collection<String> ids, ITuyaResultCallback<Boolean> callback) {
        List<JSONObject> list = MESSAGES.get(devId);
        List<JSONObject> doomed = new ArrayList<>();
        if (list != null) {
            for (JSONObject message : list) {
                if (ids.contains(message.getString("id"))) {
                    doomed.add(message);
                }
            }
        }
        if (ids.isEmpty() || doomed.size() < new TreeSet<>(ids).size()) {
            MAIN.post(() -> callback.onError("MESSAGE_NOT_FOUND", "no such message"));
            return;
        }
        list.removeAll(doomed);
        MAIN.post(() -> callback.onSuccess(true));
    }
}
