/*
 * Implements the StatService contract by forwarding each reporting call to the StatManager
 * singleton, but only while StatManager reports statistics as open; otherwise the call does
 * nothing. The narrower overrides (beginEvent, endEvent, reportEventDefault) delegate to wider
 * public methods with a null timeout, interceptor or info map, and those wider methods check the
 * open flag again themselves. endEventWithInterceptor adapts the statapi ILinkInterceptor to the
 * event module's ILinkInterceptorCallback so that the caller's hook is reached from
 * StatManager.endEvent.
 */
package com.tuya.smart.stat;

import com.tuya.smart.event.stat.api.ILinkInterceptorCallback;
import com.tuya.smart.statapi.ILinkInterceptor;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statapi.TemporaryCallBack;

import java.util.Map;

import unnamed.StatManager;

public class StatServiceImpl extends StatService {
    public StatServiceImpl() {
    }

    @Override
    public void report(String eventName) {
        if (StatManager.getInstance().isStatOpen()) {
            StatManager.getInstance().report(eventName);
        }

    }

    @Override
    public void reportEventMapped(String eventName, Map<String, String> eventInfo) {
        if (StatManager.getInstance().isStatOpen()) {
            // The String-valued map is first passed through StatManager.transformMap to get the
            // Object-valued map that eventStat takes.
            StatManager.getInstance().eventStat(eventName, StatManager.getInstance().transformMap(eventInfo));
        }

    }

    @Override
    public void eventStat(String eventName, Map<String, Object> infos) {
        if (StatManager.getInstance().isStatOpen()) {
            StatManager.getInstance().eventStat(eventName, infos);
        }

    }

    @Override
    public void beginEvent(String eventName, Object impl, Map<String, Object> ext, Map<String, Object> attr) {
        if (StatManager.getInstance().isStatOpen()) {
            // A null timeout leaves the choice of timeout to StatManager.beginEvent;
            // beginEventTimeout repeats the open check, so this outer check only saves the extra
            // call.
            this.beginEventTimeout(eventName, impl, ext, attr, null);
        }

    }

    /**
     * Not declared in StatService, so only callers holding this concrete type can pass an explicit
     * timeout.
     */
    public void beginEventTimeout(String eventName, Object impl, Map<String, Object> ext, Map<String, Object> attr, Long timeout) {
        if (StatManager.getInstance().isStatOpen()) {
            StatManager.getInstance().beginEvent(eventName, impl, ext, attr, timeout);
        }

    }

    @Override
    public void trackEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr) {
        if (StatManager.getInstance().isStatOpen()) {
            StatManager.getInstance().trackEvent(impl, eventInfo, attr);
        }

    }

    @Override
    public void endEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr) {
        if (StatManager.getInstance().isStatOpen()) {
            // Passing no interceptor makes endEventWithInterceptor hand StatManager.endEvent a
            // null callback.
            this.endEventWithInterceptor(impl, eventInfo, attr, null);
        }

    }

    @Override
    public void temporaryEvent(String eventTag, String event, Map<String, Object> infos, int timeout, TemporaryCallBack callBack) {
        if (StatManager.getInstance().isStatOpen()) {
            StatManager.getInstance().temporaryEvent(eventTag, event, infos, timeout, callBack);
        }

    }

    @Override
    public void reportEventDefault(String eventName, Map<String, Object> eventInfo) {
        if (StatManager.getInstance().isStatOpen()) {
            // The third map is passed as null to StatManager.reportEventInfo.
            this.reportEventInfo(eventName, eventInfo, null);
        }

    }

    public void reportEventInfo(String eventName, Map<String, Object> eventInfo, Map<String, Object> infos) {
        if (StatManager.getInstance().isStatOpen()) {
            StatManager.getInstance().reportEventInfo(eventName, eventInfo, infos);
        }

    }

    @Override
    public void reportEventExtra(String eventName, Map<String, Object> eventInfo, Map<String, Object> extra) {
        if (StatManager.getInstance().isStatOpen()) {
            StatManager.getInstance().reportEventExtra(eventName, eventInfo, extra);
        }

    }

    /**
     * A non-null interceptor is wrapped in a callback whose intercept passes the attribute map
     * through and returns the interceptor's result unchanged; a null interceptor becomes a null
     * callback.
     */
    public void endEventWithInterceptor(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr, ILinkInterceptor iLinkInterceptor) {
        if (StatManager.getInstance().isStatOpen()) {
            if (iLinkInterceptor == null) {
                StatManager.getInstance().endEvent(impl, eventInfo, attr, null);
            } else {
                StatManager.getInstance().endEvent(impl, eventInfo, attr, new ILinkInterceptorCallback() {
                    @Override
                    public Map<String, Object> intercept(Map<String, Object> attr) {
                        return iLinkInterceptor.intercept(attr);
                    }
                });
            }
        }

    }
}
