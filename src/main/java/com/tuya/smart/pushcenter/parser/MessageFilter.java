/*
 * Drops duplicate push deliveries that arrive over several channels. addMessage records a
 * message's id, server timestamp, channel and local arrival time in the shared msgList. ifMsgExist
 * scans that list and returns true when a record matches by id or by a near-equal timestamp.
 * Before returning true, it reports to StatService which channel arrived first and by how many
 * milliseconds. Callers check first and add only when the answer is false.
 */
package com.tuya.smart.pushcenter.parser;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder;

/**
 * 保存消息不重复推送
 */
public class MessageFilter {
    public static final String MSG_KEY = "msgId";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String CHANNEL_KEY = "channel";
    private static final String TAG = "Push-MessageFilter";
    public static final String TIMESTAMP_LOCAL_KEY = "timestamp_local";
    /**
     * Its iterators walk a snapshot, so an addMessage during a scan is not seen by that scan and
     * cannot break it.
     */
    public static volatile CopyOnWriteArrayList<Map<String, String>> msgList = new CopyOnWriteArrayList<>();

    /**
     * 判断消息是否存在
     *
     * @param msgId
     * @param timestamp
     * @return
     */
    public static boolean ifMsgExist(String msgId, String timestamp) {
        try {
            // Delegates with the channel "other"; any exception from the three-argument form, such
            // as a non-numeric timestamp, becomes false, meaning not a duplicate.
            return ifMsgExist(msgId, timestamp, "other");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean ifMsgExist(String msgId, String timestamp, String channel) {
        StatService statService = AppContextHolder.getServiceManager().getService(StatService.class.getName());
        // Taken once before the scan, so the reported lead time is measured from when this
        // delivery started checking.
        long disPatchTimeNumber = System.currentTimeMillis();
        L.i(TAG, "msgId:" + msgId + "   timestamp:" + timestamp + "   channel: " + channel);
        // An entry whose timestamp is within 1000 ms but where neither value ends in "000" does
        // not match, and the scan goes on to later entries.
        Iterator iterator = msgList.iterator();
        while (iterator.hasNext()) {
            Map<String, String> entry = (Map<String, String>) iterator.next();
            // containsValue compares msgId with every value of the entry, not only its msgId key.
            // An id match with no stored local time moves on to the next entry without returning.
            if (!TextUtils.isEmpty(msgId) && entry.containsValue(msgId)) {
                String timestampLocalString = entry.get(TIMESTAMP_LOCAL_KEY);
                if (timestampLocalString != null && timestampLocalString.length() > 0) {
                    long timestampLocal = 0;
                    try {
                        // If the stored local time is not numeric, timestampLocal stays 0 and the
                        // error is reported as 110012. The message still counts as a duplicate,
                        // and the reported time then equals the current clock.
                        timestampLocal = Long.parseLong(timestampLocalString);
                    } catch (NumberFormatException e) {
                        L.e(TAG, e.getMessage());
                        Map<String, String> map = new HashMap<>(1);
                        map.put("time", timestampLocalString);
                        PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110012.getErrorCode(), e.getMessage(), map);
                    }
                    L.i(TAG, "msgId is exist！");
                    // Example: an entry stored with channel "A", checked from channel "B" 200 ms
                    // later, gives "A faster than B" and time " 200".
                    String who = entry.get(CHANNEL_KEY) + " faster than " + channel;
                    String time = " " + (disPatchTimeNumber - timestampLocal);
                    L.i(TAG, who + time);
                    if (statService != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("PUSH_WHO_FASTER", who);
                        map.put("PUSH_FASTER_TIME", time);
                        statService.reportEventMapped("4viGcfurQfOgScaFDGMuu", map);
                    }
                    return true;
                }
            } else {
                // Timestamp matching runs only when the id did not match or is empty; an empty
                // incoming timestamp skips the entry.
                if (!TextUtils.isEmpty(timestamp)) {
                    String cacheTimeStampLongString = entry.get(TIMESTAMP_KEY);
                    // Not guarded: a non-numeric incoming timestamp throws out of this method to
                    // the caller.
                    long timestampLong = Long.parseLong(timestamp);
                    if (cacheTimeStampLongString != null && cacheTimeStampLongString.length() > 0) {
                        long cacheTimeStampLong = 0;
                        try {
                            cacheTimeStampLong = Long.parseLong(cacheTimeStampLongString);
                        } catch (Exception e) {
                            L.e(TAG, e.getMessage());
                            Map<String, String> map = new HashMap<>(1);
                            map.put("time", cacheTimeStampLongString);
                            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110013.getErrorCode(), e.getMessage(), map);
                            // A non-numeric stored timestamp is reported as 110013 and only that
                            // entry is skipped.
                            continue;
                        }
                        L.i(TAG, "cacheTimeStampLong：" + cacheTimeStampLong);
                        // Example: incoming "5000" against cached "5400" differs by 400, and
                        // "5000" ends in "000", so it is a duplicate. A gap of exactly 1000 still
                        // qualifies; 1001 does not.
                        if (Math.abs(cacheTimeStampLong - timestampLong) <= 1000) {
                            if (timestamp.endsWith("000") || (cacheTimeStampLongString.endsWith("000"))) {
                                String timestampLocalString = entry.get(TIMESTAMP_LOCAL_KEY);
                                if (timestampLocalString != null && timestampLocalString.length() > 0) {
                                    // Unlike the id branch, this parse is not caught, so a
                                    // non-numeric stored local time throws to the caller.
                                    long timestampLocal = Long.parseLong(timestampLocalString);
                                    L.i(TAG, "timestamp is exist！");
                                    String who = entry.get(CHANNEL_KEY) + " faster than " + channel;
                                    String time = " " + (disPatchTimeNumber - timestampLocal);
                                    L.i(TAG, who + time);
                                    if (statService != null) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("PUSH_WHO_FASTER", who);
                                        map.put("PUSH_FASTER_TIME", time);
                                        statService.reportEventMapped("4viGcfurQfOgScaFDGMuu", map);
                                    }
                                    return true;
                                } else {
                                    L.w(TAG, "timestampLocalString is empty");
                                }
                            } else {
                                continue;
                            }
                        }
                    } else {
                        L.w(TAG, "cacheTimeStampLongString is empty");
                    }
                }
            }
        }

        return false;

    }

    /**
     * 添加消息到消息列表
     **/
    public static void addMessage(String msgId, String timestamp, String channel) {
        // The local time is this device's clock at insert, which ifMsgExist subtracts from its own
        // clock to get the lead time; null arguments are stored as null values.
        Map<String, String> map = new HashMap<>(4);
        map.put(MSG_KEY, msgId);
        map.put(TIMESTAMP_KEY, timestamp);
        map.put(CHANNEL_KEY, channel);
        map.put(TIMESTAMP_LOCAL_KEY, System.currentTimeMillis() + "");
        L.d(TAG, "put in cache");
        msgList.add(map);
    }

}
