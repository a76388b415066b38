/*
 * Contract for temporary events: one method sends an id, a value, an info map and an upload type,
 * and the other pushes an id and data. Both take an ITemporaryCallBack.
 */
package com.tuya.smart.statsdkapi.api;

import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

public interface TemporaryEventAnalysis {
    void temporaryEvent(String eventId, String eventValue, Map<String, Object> infos, int uptype, ITemporaryCallBack callback);


    void pushTemporaryEvent(String eventId, String data, ITemporaryCallBack callBack);
}
