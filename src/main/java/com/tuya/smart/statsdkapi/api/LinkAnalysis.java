/*
 * Contract for a linked event spread over start, track and end calls that share a key object.
 * start also takes the link id and an optional timeout, end takes an optional interceptor, and
 * getEventId returns the event id for a key.
 */
package com.tuya.smart.statsdkapi.api;

import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.Map;

public interface LinkAnalysis {

    void start(String linkId, Map<String, Object> prefData, Map<String, Object> attrData, Object key, Long timeOut);

    void track(Map<String, Object> prefData, Map<String, Object> attrData, Object key);

    void end(Map<String, Object> perData, Map<String, Object> attrData, Object key, ILinkInterceptor linkInterceptor);

    String getEventId(Object key);
}
