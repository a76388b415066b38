/*
 * Hands tracking data and extra fields to the StatService found in the app context, with an empty
 * string as the first argument; if no such service is registered, nothing is sent and no error is
 * raised.
 */
package com.tuya.android.tracker.upload;

import com.tuya.smart.statapi.StatService;

import java.util.Map;

import unnamed.AppContextHolder;

public class TrackerUpload {
    public static void upload(Map<String, Object> data, Map<String, Object> ext) {
        StatService statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
        if (statService != null) {
            statService.reportEventExtra("", data, ext);
        }
    }
}
