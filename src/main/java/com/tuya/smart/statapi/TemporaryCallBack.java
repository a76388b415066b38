package com.tuya.smart.statapi;

import java.util.List;
import java.util.Map;

/**
 * Turns the logs gathered for one temporary event into the records that are reported for it.
 */
public interface TemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventTag, String event, List<Map<String, Object>> logs);
}
