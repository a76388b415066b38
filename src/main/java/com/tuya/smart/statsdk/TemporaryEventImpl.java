/*
 * Builds a BigData record for a temporary event and passes it to EventStorage.insertTemporary
 * together with the tag, event name, timeout and callback. pushTemporaryEvent forwards a network
 * and id straight to EventStorage.pushTemporary. The record carries the tag but an empty event
 * name, since the event goes to storage separately.
 */
package com.tuya.smart.statsdk;

import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventIdGenerator;
import unnamed.EventStorage;

class TemporaryEventImpl implements TemporaryEventAnalysis {
    private static final String TAG = "EventAnalysisImpl";

    private TemporaryEventImpl() {

    }

    @Override
    public void temporaryEvent(String eventTag, String event, Map<String, Object> attributes, int timeout, ITemporaryCallBack callback) {
        // A null attributes map becomes an empty one, so the stored record never has null
        // attributes.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        BigData bigData = new BigData();

        bigData.setEventID(EventIdGenerator.generate());

        bigData.setEventTag(eventTag);
        bigData.setEvent("");

        bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getServerTime()));
        bigData.setAttributes(attributes);
        EventStorage.getInstance().insertTemporary(bigData, eventTag, event, timeout, callback);
    }

    @Override
    public void pushTemporaryEvent(String network, String id, ITemporaryCallBack callback) {
        EventStorage.getInstance().pushTemporary(network, id, callback);
    }

    public static TemporaryEventAnalysis getInstance() {
        return TemporaryEventImplFactory.instance;
    }

    interface TemporaryEventImplFactory {
        TemporaryEventAnalysis instance = new TemporaryEventImpl();
    }

}
