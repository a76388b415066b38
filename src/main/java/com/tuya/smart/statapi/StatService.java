/*
 * Abstract reporting contract, built on BaseService, for one-off, mapped, extra-data, temporary
 * and begin/track/end events. StatServiceImpl implements it by forwarding each call to StatManager
 * while statistics are open.
 */
package com.tuya.smart.statapi;

import java.util.Map;

import unnamed.BaseService;

public abstract class StatService extends BaseService {
    public StatService() {
    }

    public abstract void trackEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr);

    public abstract void report(String eventName);

    public abstract void beginEvent(String eventName, Object impl, Map<String, Object> ext, Map<String, Object> attr);

    public abstract void temporaryEvent(String eventTag, String event, Map<String, Object> infos, int timeout, TemporaryCallBack callBack);

    /**
     * The only method here whose map takes String values; the others take Object values.
     */
    public abstract void reportEventMapped(String eventName, Map<String, String> eventInfo);

    public abstract void endEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr);

    public abstract void eventStat(String eventName, Map<String, Object> infos);

    public abstract void reportEventExtra(String eventName, Map<String, Object> eventInfo, Map<String, Object> extra);

    public abstract void reportEventDefault(String eventName, Map<String, Object> eventInfo);
}
