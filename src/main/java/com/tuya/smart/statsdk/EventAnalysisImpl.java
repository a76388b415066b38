/*
 * Builds BigData records for one-off events and hands them to EventStorage. The public entry
 * points except eventWithInfos funnel into a private event method. That method assigns a generated
 * event ID, stamps the provider's server time, and attaches auto-collected info unless an info map
 * is given. It then stores the record either synchronously or asynchronously. eventWithInfos
 * instead takes the ID, tag and event from the caller's map and always stores asynchronously. The
 * single instance is held in a nested interface constant and created when that holder is first
 * used.
 */
package com.tuya.smart.statsdk;

import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.EventAnalysis;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventIdGenerator;
import unnamed.EventInfoCollector;
import unnamed.EventStorage;

public class EventAnalysisImpl implements EventAnalysis {
    private static final String TAG = "EventAnalysisImpl";

    public static final String TYPE_EVENT_NOTE = "Event";

    private EventAnalysisImpl() {

    }

    public static EventAnalysis getInstance() {
        return EventAnalysisFactory.instance;
    }

    @Override
    public void event(String eventId, String event, boolean isException, Map<String, Object> attributes) {
        event(eventId, event, isException, attributes, null, false);
    }

    @Override
    public void eventSync(String eventId, String event, boolean isException, Map<String, Object> attributes) {
        event(eventId, event, isException, attributes, null, true);
    }

    @Override
    public void eventStat(String eventId, Map<String, Object> attributes) {
        event(eventId, TYPE_EVENT_NOTE, false, attributes, null, false);
    }

    @Override
    public void eventWithInfos(Map<String, String> eventInfo, Map<String, Object> attributes, Map<String, Object> infoMap) {
        if (attributes == null) {
            attributes = new HashMap<>(12);
        }
        BigData bigData = new BigData();
        bigData.setEventID(eventInfo.get("eventID"));
        bigData.setEventTag(eventInfo.get("eventTag"));
        bigData.setEvent(eventInfo.get("event"));

        bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getServerTime()));
        bigData.setAttributes(attributes);
        if (infoMap != null) {
            Map<String, Object> autoInfos = EventInfoCollector.collect(false);
            for (Map.Entry<String, Object> entry : autoInfos.entrySet()) {
                infoMap.put(entry.getKey(), entry.getValue());
            }
            bigData.setInfos(infoMap);
        } else {
            bigData.setInfos(EventInfoCollector.collect(false));
        }

        EventStorage.getInstance().insert(bigData, new LogSetAsyn.InsertFinishListener() {
            @Override
            public void onInserted(long index) {
            }
        });
    }

    @Override
    public void reportCrashEvent(String eventId, String clazz, String method, Map<String, Object> attributes, boolean isException) {
        Map<String, Object> infoMap = EventInfoCollector.collect(true);
        infoMap.put("category", method);
        event(eventId, clazz, true, attributes, infoMap, isException);
    }

    /**
     * The eventId parameter becomes the tag, while the stored event ID comes from
     * EventIdGenerator. A null attributes map is replaced by an empty one, so records never carry
     * null attributes.
     */
    private void event(String eventId, String event, boolean isException, Map<String, Object> attributes, Map<String, Object> infoMap, boolean isImmediate) {
        if (attributes == null) {
            attributes = new HashMap<>(12);
        }
        BigData bigData = new BigData();
        bigData.setEventID(EventIdGenerator.generate());
        bigData.setEventTag(eventId);
        bigData.setEvent(event);

        bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getServerTime()));
        bigData.setAttributes(attributes);
        if (infoMap != null) {
            bigData.setInfos(infoMap);
        } else {
            bigData.setInfos(EventInfoCollector.collect(isException));
        }

        // insertSync is used for immediate events; otherwise insert is used with a listener that
        // ignores the returned index.
        if (isImmediate) {
            EventStorage.getInstance().insertSync(bigData);
        } else {
            EventStorage.getInstance().insert(bigData, new LogSetAsyn.InsertFinishListener() {
                @Override
                public void onInserted(long index) {
                }
            });
        }
    }

    interface EventAnalysisFactory {
        EventAnalysisImpl instance = new EventAnalysisImpl();
    }

}
