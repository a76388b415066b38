/*
 * Static and instance entry points that hand statistics calls to implementations located at
 * runtime through AnalysisInject. Each method first checks injectIsStatOpen, then fetches its
 * implementation and calls it only when it is non-null, so every call does nothing when statistics
 * are off or the implementation class cannot be found. The two temporary-event methods are static
 * and go to TemporaryEventAnalysis; event goes to EventAnalysis.eventStat; beginEvent, trackEvent
 * and endEvent go to LinkAnalysis and pass the caller's key through unchanged.
 */
package com.tuya.smart.statsdkapi;

import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdkapi.api.EventAnalysis;
import com.tuya.smart.statsdkapi.api.LinkAnalysis;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.util.Map;

public class Analysis {

    /**
     * mType reaches the implementation as its uptype argument.
     */
    public static void temporaryEvent(String eventId, String eventValue, Map<String, Object> infos, int mType, ITemporaryCallBack callback) {
        if (AnalysisInject.injectIsStatOpen()) {
            TemporaryEventAnalysis temporaryEventAnalysis = AnalysisInject.injectTemporaryEventAnalysis();
            if (temporaryEventAnalysis != null) {
                temporaryEventAnalysis.temporaryEvent(eventId, eventValue, infos, mType, callback);
            }
        }
    }

    public static void pushTemporaryEvent(String eventId, String eventValue, ITemporaryCallBack callback) {
        if (AnalysisInject.injectIsStatOpen()) {
            TemporaryEventAnalysis temporaryEventAnalysis = AnalysisInject.injectTemporaryEventAnalysis();
            if (temporaryEventAnalysis != null) {
                temporaryEventAnalysis.pushTemporaryEvent(eventId, eventValue, callback);
            }
        }
    }

    public void event(String eventId, Map<String, Object> map) {
        if (AnalysisInject.injectIsStatOpen()) {
            EventAnalysis eventAnalysis = AnalysisInject.injectEventAnalysis();
            if (eventAnalysis != null) {
                eventAnalysis.eventStat(eventId, map);
            }
        }
    }

    /**
     * Arguments are reordered for LinkAnalysis.start: eventId becomes the link id, and key moves
     * after the two maps.
     */
    public void beginEvent(String eventId, Object key, Map<String, Object> perData, Map<String, Object> attrData) {
        if (AnalysisInject.injectIsStatOpen()) {
            LinkAnalysis linkAnalysis = AnalysisInject.injectLinkAnalysis();
            if (linkAnalysis != null) {
                // A null timeout is passed, which leaves any time limit to the implementation.
                linkAnalysis.start(eventId, perData, attrData, key, null);
            }
        }
    }

    public void trackEvent(Object key, Map<String, Object> perData, Map<String, Object> attrData) {
        if (AnalysisInject.injectIsStatOpen()) {
            LinkAnalysis linkAnalysis = AnalysisInject.injectLinkAnalysis();
            if (linkAnalysis != null) {
                linkAnalysis.track(perData, attrData, key);
            }
        }
    }

    public void endEvent(Object key, Map<String, Object> perData, Map<String, Object> attrData) {
        if (AnalysisInject.injectIsStatOpen()) {
            LinkAnalysis linkAnalysis = AnalysisInject.injectLinkAnalysis();
            if (linkAnalysis != null) {
                // This entry point supplies no ILinkInterceptor.
                linkAnalysis.end(perData, attrData, key, null);
            }
        }
    }
}
