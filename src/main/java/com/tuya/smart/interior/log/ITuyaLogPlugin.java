/*
 * Declares an event-logging plugin contract. It covers named events with parameter maps, and
 * beginEvent/endEvent, which both take an extra object plus params and bean maps. It also has a
 * tracking call, a debug-tool variant whose parameters are string-only, and temporary events
 * reported through an ITemporaryCallBack, one of which takes a maxTimeout.
 */
package com.tuya.smart.interior.log;

import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

public interface ITuyaLogPlugin {
    void beginEvent(String eventName, Object extra, Map<String, Object> params, Map<String, Object> bean);

    void endEvent(Object extra, Map<String, Object> params, Map<String, Object> bean);

    void event(String eventName, Map<String, Object> params);

    void eventOnDebugTool(String eventName, Map<String, String> params);

    void pushTemporaryEvent(String desc, String eventName, ITemporaryCallBack cb);

    void temporaryEvent(String eventName, String desc, Map<String, Object> params, int maxTimeout, ITemporaryCallBack cb);

    void trackEvent(Object extra, Map<String, Object> params, Map<String, Object> bean);
}
