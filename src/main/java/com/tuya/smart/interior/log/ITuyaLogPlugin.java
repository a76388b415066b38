package com.tuya.smart.interior.log;

import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

public interface ITuyaLogPlugin {
    void beginEvent(String str, Object obj, Map<String, Object> map, Map<String, Object> map2);

    void endEvent(Object obj, Map<String, Object> map, Map<String, Object> map2);

    void event(String str, Map<String, Object> map);

    void eventOnDebugTool(String str, Map<String, String> map);

    void pushTemporaryEvent(String str, String str2, ITemporaryCallBack iTemporaryCallBack);

    void temporaryEvent(String str, String str2, Map<String, Object> map, int i, ITemporaryCallBack iTemporaryCallBack);

    void trackEvent(Object obj, Map<String, Object> map, Map<String, Object> map2);
}
