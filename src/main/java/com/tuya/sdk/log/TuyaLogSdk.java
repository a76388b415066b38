/*
 * Forwards analytics events to static methods of the statistics AnalysisManager class, reached by
 * reflection so this code runs without that class. The constructor resolves the class by name
 * once. Each wrapper looks up its target method on first use, caches it in a field, and replaces
 * null params and bean maps with empty HashMaps. It then invokes the method with a null receiver.
 * Exceptions from lookup or call, including an absent class, are caught and logged at debug level
 * rather than passed to the caller. eventOnDebugTool differs: it writes a record locally through
 * StatLogRecorder.
 */
package com.tuya.sdk.log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.stat.db.LBean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.StatLogRecorder;

/**
 * log
 */
public class TuyaLogSdk {

    public static final String TYPE_EVENT_NOTE = "Event";
    /**
     * Null when the lookup in the constructor failed. temporaryEvent and pushTemporaryEvent check
     * it, while the other wrappers rely on their catch block.
     */
    private Class analysisManagerClass = null;
    /**
     * Reflected methods, each resolved on the first call of its wrapper and reused afterwards.
     * They stay null until then, or while the lookup keeps throwing.
     */
    private Method eventMethod;
    private Method beginEventMethod;
    private Method endEventMethod;
    private Method trackEventMethod;
    private Method tempEventMethod;
    private Method tempPushMethod;

    public TuyaLogSdk() {
        try {
            analysisManagerClass = Class.forName("com.tuya.smart.statsdk.AnalysisManager");
        } catch (Exception e) {
            //do not have AnalysisManager, maybe this app is customer's app
            L.i(TYPE_EVENT_NOTE, "do not have AnalysisManager, maybe this app is customer's app");
        }
    }

    public void event(String eventName, Map<String, Object> params) {
        try {
            if (analysisManagerClass != null && eventMethod == null) {
                eventMethod = analysisManagerClass.getMethod("reportEvent", String.class, String.class, Map.class);
            }
            if (params == null) {
                params = new HashMap();
            }
            // A null receiver means reportEvent must be static. The type argument is always
            // TYPE_EVENT_NOTE, and the map is never null after the default above.
            eventMethod.invoke(null, eventName, TYPE_EVENT_NOTE, params);
        } catch (Exception e) {
            L.d(TYPE_EVENT_NOTE, "do not have AnalysisManager, record log failed");
        }
    }

    public void eventOnDebugTool(String eventName, Map<String, String> params) {
        try {
            LBean item = new LBean();
            item.setEventId(eventName);
            // The timestamp comes from TimeStampManager, which TimeManager.initTime updates with
            // the result of ClientBusiness.getTime.
            item.setT(TimeStampManager.instance().getCurrentTimeStamp());
            // All params are serialized by fastjson into one JSON string in the record's log
            // field.
            item.setLog(JSON.toJSONString(params));
            StatLogRecorder.record(item);
        } catch (Exception e) {
            L.d(TYPE_EVENT_NOTE, "do not have AnalysisManager, record log failed");
        }
    }

    public void beginEvent(String eventName, Object extra, Map<String, Object> params, Map<String, Object> bean) {
        try {
            if (beginEventMethod == null) {
                beginEventMethod = analysisManagerClass.getMethod("beginEvent", String.class, Object.class, Map.class, Map.class, Long.class);
            }
            if (params == null) {
                params = new HashMap();
            }
            if (bean == null) {
                bean = new HashMap<String, Object>();
            }
            // 2 * 60 = 120, boxed to Long to fit the Long.class parameter type used in the lookup
            // above.
            Long timeout = 2 * 60l;
            beginEventMethod.invoke(null, eventName, extra, params, bean, timeout);
        } catch (Exception e) {
            L.d(TYPE_EVENT_NOTE, "do not have AnalysisManager, record log failed");
        }
    }

    public void endEvent(Object extra, Map<String, Object> params, Map<String, Object> bean) {
        try {

            if (endEventMethod == null) {
                endEventMethod = analysisManagerClass.getMethod("endEvent", Object.class, Map.class, Map.class);
            }
            if (params == null) {
                params = new HashMap();
            }
            if (bean == null) {
                bean = new HashMap<String, Object>();
            }
            endEventMethod.invoke(null, extra, params, bean);
        } catch (Exception e) {
            L.d(TYPE_EVENT_NOTE, "do not have AnalysisManager, record log failed");
        }
    }

    public void trackEvent(Object extra, Map<String, Object> params, Map<String, Object> bean) {

        try {
            if (trackEventMethod == null) {
                trackEventMethod = analysisManagerClass.getMethod("trackEvent", Object.class, Map.class, Map.class);
            }
            if (params == null) {
                params = new HashMap();
            }
            if (bean == null) {
                bean = new HashMap<String, Object>();
            }
            trackEventMethod.invoke(null, extra, params, bean);
        } catch (Exception e) {
            L.d(TYPE_EVENT_NOTE, "do not have AnalysisManager, record log failed");
        }

    }

    public void temporaryEvent(String eventName, String desc, Map<String, Object> params, int maxTimeout, ITemporaryCallBack cb) {
        if (analysisManagerClass != null) {
            try {

                if (tempEventMethod == null) {
                    // Because the parameter is declared int.class, maxTimeout is boxed for
                    // invoke's varargs and unboxed again by reflection.
                    tempEventMethod = analysisManagerClass.getMethod(
                            "temporaryEvent", String.class, String.class, Map.class, int.class, ITemporaryCallBack.class);
                }
                if (params == null) {
                    params = new HashMap();
                }

                tempEventMethod.invoke(null,
                        eventName, desc, params, maxTimeout, cb);
            } catch (Throwable e) {
                L.d(TYPE_EVENT_NOTE, "do not have AnalysisManager, record log failed");
            }
        }


    }

    public void pushTemporaryEvent(String desc, String eventName, ITemporaryCallBack cb) {
        if (analysisManagerClass != null) {
            try {
                if (tempPushMethod == null) {
                    tempPushMethod = analysisManagerClass.getMethod(
                            "pushTemporaryEvent", String.class, String.class, ITemporaryCallBack.class);
                }

                // No map defaulting is needed because none is passed. desc comes before eventName,
                // matching the looked-up signature.
                tempPushMethod.invoke(null,
                        desc, eventName, cb);
            } catch (Throwable e) {
                L.d(TYPE_EVENT_NOTE, "do not have AnalysisManager, record log failed");
            }
        }

    }

}
